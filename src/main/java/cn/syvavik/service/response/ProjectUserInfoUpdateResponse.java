/*
 * Holds a project user's profile in entity, using a subset of the fields in the plain project
 * user-info reply, with sessionId, message and code beside it. Every field is a string that starts
 * empty, and newEntity builds the entity as an inner instance tied to this response.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ProjectUserInfoUpdateResponse extends ServiceResponse{
    public class Entity extends ServiceResponse{
        public String ID = "";
        public String address = "";
        public String contactEmail = "";
        public String contactMobile = "";
        public String contactDuty = "";
        public String contact = "";
        public String trade = "";
        public String area = "";
        public String username = "";
        public String shortName = "";
        public String name = "";
        public String logoUrlpath = "";
        public String accId = "";
    }
    public Entity newEntity(){
        return new Entity();
    }
    public Entity entity = newEntity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

}
