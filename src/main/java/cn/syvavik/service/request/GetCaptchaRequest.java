/*
 * Holds only the device imei, set by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetCaptchaRequest extends ServiceRequest {

    public String imei;

    public GetCaptchaRequest(String imei) {
        this.imei = imei;
    }

}
