/*
 * Holds a parse reply whose entity has name, company, duty, phone, mobile, email, address and logo
 * strings, all starting empty, with sessionId, message and code alongside.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ParseImgResponse extends ServiceResponse{
    public Entity entity = new Entity();
    public Entity newEntity(){
        return new Entity();
    }
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public class Entity extends ServiceResponse{
        public String name = "";
        public String company = "";
        public String duty = ""; //职务头衔
        public String telephone = "";
        public String mobile = "";
        public String email = "";
        public String address = "";
        public String logoUrlpath = ""; //logo
    }

}
