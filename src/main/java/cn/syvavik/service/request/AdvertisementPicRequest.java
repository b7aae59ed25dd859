/*
 * Holds only a session id. The constructor always overwrites the empty-string default, even when
 * the argument is null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class AdvertisementPicRequest extends ServiceRequest {
    public String sessionId = "";

    public AdvertisementPicRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
