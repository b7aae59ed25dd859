/*
 * Wraps the session id for a request about the user's negotiation details and review status.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 商洽 用户需要填写的信息(审核状态）
 */
public class GetProjectUserInfoRequest extends ServiceRequest {
    /**
     * Leaves sessionId as the empty string.
     */
    public GetProjectUserInfoRequest() {

    }

    public GetProjectUserInfoRequest(String sessionId) {
        this.sessionId = sessionId;

    }

    public String sessionId = "";


}
