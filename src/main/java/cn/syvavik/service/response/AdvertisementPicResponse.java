/*
 * Response carrying a list of Entity records. Each record holds type, title, time, status, picture
 * and link paths, platform and ID, all empty strings by default. The list starts empty, not null,
 * so iterating over a new instance does nothing.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class AdvertisementPicResponse extends ServiceResponse {
    public ArrayList<Entity> entity = new ArrayList<>();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    /**
     * Entity is a non-static inner class, so creating one needs this outer instance, and this
     * method supplies it.
     */
    public Entity newEntity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String type = "";
        public String title = "";
        public String actiTime = "";
        public String status = "";
        public String picUrlPath = "";
        public String annualSummary = "";
        public String picLinkUrlPath = "";
        public String platform = "";
        public String ID = "";

    }
}
