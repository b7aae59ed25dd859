/*
 * Holds an id and a mobile number, both assigned by its only constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class EventSignInRequest extends ServiceRequest {

    public String id;
    public String mobile;

    public EventSignInRequest(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
