/*
 * Holds feedback content and a session id.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

//保存意见反馈
public class FeedBackSaveRequest extends ServiceRequest {

    public String sessionId = "";
    public String content = "";

    /**
     * Takes content first and session id second, the reverse of the field order.
     */
    public FeedBackSaveRequest(String content, String sessionId) {
        this.content = content;
        this.sessionId = sessionId;
    }

}
