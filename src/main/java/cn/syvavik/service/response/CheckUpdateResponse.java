/*
 * Response with one Entity describing a version record, including its flags. Every value, flags
 * included, is a String. Checks must therefore compare strings, for example with equals, rather
 * than numbers or booleans.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class CheckUpdateResponse extends ServiceResponse {

    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    public Entity newEntity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String versionCode = "";
        public String downloadUrl = "";
        public String createTime = "";
        public String versionLog = "";
        public String os = "";
        public String isPublish = "";
        public String isNew = "";
        public String ID = "";
    }
}
