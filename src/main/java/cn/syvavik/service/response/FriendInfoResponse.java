/*
 * Response carrying one Entity (type, name, logoUrlpath, accId) plus sessionId, message, code and
 * lastTime. Everything starts as an empty string and entity is created up front, so a new instance
 * can be read without null checks.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 获取好友或符合要求 得人得名片信息
 */
public class FriendInfoResponse extends ServiceResponse {
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String lastTime = "";

    /**
     * The inner Entity needs an outer instance, and this method builds one tied to this response.
     */
    public Entity newEntity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String type = "";
        public String name = "";
        public String logoUrlpath = "";
        public String accId = "";
    }
}
