/*
 * Holds a device imei. The no-argument constructor keeps it as the empty string.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetChannelledIDRequest extends ServiceRequest {

    public String imei = "";

    public GetChannelledIDRequest() {

    }

    public GetChannelledIDRequest(String imei) {
        this.imei = imei;
    }
}
