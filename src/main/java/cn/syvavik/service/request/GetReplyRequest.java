/*
 * Carries the session and, when given, a message id for a message reply request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 留言
 */

public class GetReplyRequest extends ServiceRequest {
    /**
     * Leaves messageId null.
     */
    public GetReplyRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    public GetReplyRequest(String sessionId, String messageId) {
        this.sessionId = sessionId;
        this.messageId = messageId;

    }

    public String sessionId;
    public String messageId;
}
