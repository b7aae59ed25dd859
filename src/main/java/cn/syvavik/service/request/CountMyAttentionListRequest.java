/*
 * Holds just the session id passed to the constructor. There is no default value and no other
 * state.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class CountMyAttentionListRequest extends ServiceRequest {

    public String sessionId;

    public CountMyAttentionListRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
