/*
 * Holds a registration reply: entity carries an account record with ID, mobile, email, type and
 * name fields and its own sessionId. The top-level sessionId, message and code sit beside it, and
 * all start empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class OrgRegisterResponse extends ServiceResponse{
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
