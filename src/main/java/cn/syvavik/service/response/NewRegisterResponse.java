/*
 * Holds a registration reply: entity carries an account record that has its own sessionId beside
 * the top-level one, with message and code alongside. Every string starts empty, not null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class NewRegisterResponse extends ServiceResponse{
    public Entity entity = new Entity();
    public class Entity extends ServiceResponse{
        public String ID = "";
        public String sessionId = "";
        public String mobile = "";
        public String email = "";
        public String accBizType = "";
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
