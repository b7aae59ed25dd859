/*
 * Holds only the session id given to its constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

//获取最新消息
public class GetCntNewsRequest extends ServiceRequest {

    public String sessionId;

    public GetCntNewsRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
