/*
 * Holds a single Entity record plus top-level status strings. The entity is created with the outer
 * object, so it is non-null until replaced, and newEntity() builds further Entity instances, which
 * as a non-static inner class need this outer object.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 获取推送ID
 */
public class GetChannelledIDResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        public String modifyTime = "";
        public String createTime = "";
        public String userId = "";
        public String baiduId = "";
        public String channelId = "";
        public String imei = "";
        public String sysType = "";
        public String id = "";
    }

    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public Entity newEntity() {
        return new Entity();
    }

}
