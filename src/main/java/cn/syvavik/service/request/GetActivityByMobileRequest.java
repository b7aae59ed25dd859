/*
 * Holds a mobile number and an activity id, assigned by the constructor in that order.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetActivityByMobileRequest extends ServiceRequest {
    public String mobile;
    public String actId;

    public GetActivityByMobileRequest(String mobile, String actId) {
        this.mobile = mobile;
        this.actId = actId;
    }
}
