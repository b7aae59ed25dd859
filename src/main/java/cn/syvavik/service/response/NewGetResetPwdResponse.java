/*
 * Holds a password-reset reply as plain public fields: one account record in entity, plus
 * top-level sessionId, message and code strings. Each field starts as an empty string, so a field
 * that is never assigned reads as "" rather than null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class NewGetResetPwdResponse extends ServiceResponse{
    public Entity entity = new Entity();
    public class Entity extends ServiceResponse{
        public String ID = "";
        public String sessionId = "";
        public String bizID = "";
        public String mobile = "";
        public String email = "";
        public String accType = "";
        public String name = "";
    }
    public Entity newEntity(){
        return new Entity();
    }
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
