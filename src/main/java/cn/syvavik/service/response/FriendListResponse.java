/*
 * Response with a single Entity of follow ids, time, status, read flag, message and ID, all
 * strings. The Entity's message field is separate from the outer message, so the two must not be
 * confused when reading.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 获取好友列表
 */
public class FriendListResponse extends ServiceResponse {
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public Entity newEntity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String followId = "";
        public String followbyID = "";
        public String followTime = "";
        public String status = "";
        public String isRead = "";
        public String message = "";
        public String ID = "";
    }
}
