/*
 * Holds the result of an SMS request in entity, which newEntity() builds at construction, plus
 * session, message and code fields. Every string starts empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetSendSMSResponse extends ServiceResponse {
    public Entity newEntity() {
        return new Entity();
    }
    public Entity entity = newEntity();
    public class Entity extends ServiceResponse {
        /**
         * Separate from the response-level sessionId below.
         */
        public  String sessionId = "";
        /**时间戳+接收的手机号组成的字符串（不带+号）采用base64进行加密所获得*/
        public String uuidKey = "";
        /**短信内容 */
        public String msg = "";

        public String ID = "";
        public String validMinute = "";
        public String mode = "";
        public String mobile = "";
        /**
         * The captcha, validMinute and mode values are text and default to "".
         */
        public String captcha = "";
        public String imei = "";
    }
    public String sessionId = "";
    //失败内容
    public String message = "";
    //失败编码
    public String code = "";
}
