/*
 * Holds a partner user's summary in entity: account ID, logo, name, version code, menu flag and
 * several RP flag strings, all starting empty. lastTime, sessionId, message and code sit at the
 * top level, and entity is built through newEntity while the response is constructed.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class PartnerUserInfoResponse extends ServiceResponse {
    public class Entity extends ServiceResponse {
        public String accID = "";
        public String logoUrlpath = "";
        public String name = "";
        public String privletterRP = "";
        public String cardRP = "";
        public String projectenpCardRP = "";
        public String invtpersnCardRP = "";
        public String recordPushInfoRP = "";
        public String versionCode = "";
        public String customerServiceRP = "";
        public String scinsparkRP = "";
        public String menuFlag = "";
    }

    public Entity newEntity() {
        return new Entity();
    }

    public Entity entity = newEntity();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
