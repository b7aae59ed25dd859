/*
 * Response with a list of Entity rows, each pairing an addressActiv string with a raw ArrayList.
 * Here page is a plain String rather than a Page object.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetAddressCSResponse extends ServiceResponse {

    public ArrayList<Entity> entity = new ArrayList<>();
    public String sessionId = "";
    public String message = "";
    public String page = "";
    public String code = "";

    public Entity newEntity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String addressActiv = "";

        /**
         * A raw ArrayList has no element type, so reads return Object and need casts.
         */
        public ArrayList list = new ArrayList();
    }
}
