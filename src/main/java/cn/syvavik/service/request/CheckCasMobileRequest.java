/*
 * Holds imei, session id, captcha and mobile number. All four are assigned by one constructor in
 * that argument order with no defaults, so any value left out must be passed as null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

//验证手机号是否被绑定
public class CheckCasMobileRequest extends ServiceRequest {

    public String imei;
    public String sessionId;
    public String captcha;
    public String mobile;

    public CheckCasMobileRequest(String imei, String sessionId, String captcha, String mobile) {
        this.imei = imei;
        this.sessionId = sessionId;
        this.captcha = captcha;
        this.mobile = mobile;
    }
}
