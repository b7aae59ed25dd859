/*
 * Holds one Entity of contact strings that start null, plus outer status strings that start empty.
 * Here page is a plain string, and newEntity() builds an Entity through this outer instance.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetIntroDetailResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        public String descri;
        public String httpaddr;
        public String email;
        public String address;
        public String webchat;
        public String telephone;
    }

    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String lastTime = "";
    public String page = "";

    public Entity newEntity() {
        return new Entity();
    }

}
