/*
 * Response with an initially empty list of Entity rows. Each row holds ID, districtName,
 * districtLevel and parentId, all empty strings by default.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class AreaOneResponse extends ServiceResponse {

    public String code = "";
    public String message = "";
    public String sessionId = "";
    public ArrayList<Entity> entity = new ArrayList<>();

    /**
     * The method is spelled newEnity. It returns an Entity bound to this response, which the
     * non-static inner class requires.
     */
    public Entity newEnity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String ID = "";
        public String districtName = "";
        public String districtLevel = "";
        public String parentId = "";
    }

}
