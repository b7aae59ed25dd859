/*
 * Response with one Entity of ID, validMinute, captcha and imei. It matches the Entity in
 * GetBackPwdSMSResponse without mobile and mode.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetCaptchaResponse extends ServiceResponse {
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    /**
     * Returns a new Entity bound to this response. The inner class cannot be created without an
     * outer instance.
     */
    public Entity newEntity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String ID = "";
        public String validMinute = "";
        public String captcha = "";
        public String imei = "";
    }
}
