/*
 * The entity field starts as a new Entity, while lastTime, sessionId, message and code start null.
 * Entity carries its own code field, separate from the outer code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ActRegisterStatusResponse extends ServiceResponse {
    public Entity entity = new Entity();
    public String lastTime;
    public String sessionId;
    public String message;
    public String code;

    public class Entity extends ServiceResponse {
        public String code = "";

    }
}
