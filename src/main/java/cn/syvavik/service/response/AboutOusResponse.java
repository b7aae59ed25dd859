/*
 * Response with one Entity (content and id) plus sessionId, message and code. Every field starts
 * as an empty string or a fresh Entity, so a new instance holds no nulls.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class AboutOusResponse extends ServiceResponse {
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public Entity newEntity() {
        return new Entity();
    }

    /**
     * Entity is a non-static inner class, so it needs an enclosing instance. newEntity gives
     * callers one bound to this response.
     */
    public class Entity extends ServiceResponse {
        public String content = "";
        public String id = "";

    }
}
