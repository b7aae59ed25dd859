/*
 * Response with one Entity holding mobile, ID, validMinute, mode, captcha and imei, all strings
 * that default to empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 获取找回密码短信
 */
public class GetBackPwdSMSResponse extends ServiceResponse {
    public Entity entity = new Entity();
    public String sessionId = "";
    public String message = "";
    public String code = "";

    /**
     * Returns a new Entity bound to this response, which the non-static inner class needs.
     */
    public Entity newEntity() {
        return new Entity();
    }

    public class Entity extends ServiceResponse {
        public String mobile = "";
        public String ID = "";
        /**
         * validMinute is a String, so a value such as "5" must be parsed before it can be used as
         * a number.
         */
        public String validMinute = "";
        public String mode = "";
        public String captcha = "";
        public String imei = "";
    }
}
