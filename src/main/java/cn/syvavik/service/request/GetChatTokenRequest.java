/*
 * Holds a session id, which the constructor assigns over the empty default.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

//获取聊天token
public class GetChatTokenRequest extends ServiceRequest {

    public String sessionId = "";

    public GetChatTokenRequest(String sessionId) {
        this.sessionId = sessionId;
    }

}
