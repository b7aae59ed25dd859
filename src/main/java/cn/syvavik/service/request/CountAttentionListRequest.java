/*
 * A request type carrying only a session id, which its single constructor assigns.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class CountAttentionListRequest extends ServiceRequest {
    public String sessionId;

    public CountAttentionListRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
