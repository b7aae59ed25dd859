/*
 * Wraps only a session id for a scinspark info request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetScinsparkInfoRequest extends ServiceRequest {
    public GetScinsparkInfoRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    public String sessionId;

}
