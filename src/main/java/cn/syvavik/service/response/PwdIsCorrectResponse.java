/*
 * Holds a reply whose entity carries an account's name, type, email, mobile, ID and its own
 * sessionId, beside the top-level sessionId, message and code. All of these start empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class PwdIsCorrectResponse extends ServiceResponse{
    public class Entity extends ServiceResponse{
        public String name = "";
        public String accType = "";
        public String email = "";
        public String mobile = "";
        public String sessionId = "";
        public String ID = "";
    }
    public Entity newEntity(){
        return new Entity();
    }
    public Entity entity = newEntity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
