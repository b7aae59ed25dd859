/*
 * Holds a mobile number, a device imei and a code, all set together by the only constructor in
 * that order.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class CaptchaLoginRequest extends ServiceRequest {

    public String mobile;
    public String imei;
    public String code;

    public CaptchaLoginRequest(String mobile, String imei, String code) {
        this.mobile = mobile;
        this.imei = imei;
        this.code = code;
    }
}
