package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * Request carrying a single imei value, which its constructor sets.
 */
public class saveSessionidRequest extends ServiceRequest {
    public String imei;

    public saveSessionidRequest(String imei) {
        this.imei = imei;

    }
}
