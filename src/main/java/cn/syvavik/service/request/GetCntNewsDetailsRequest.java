/*
 * Holds a session id and a news id.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

//获取最新消息详情
public class GetCntNewsDetailsRequest extends ServiceRequest {

    public String sessionId;
    public String id = "";

    public GetCntNewsDetailsRequest(String sessionId, String id) {
        this.sessionId = sessionId;
        this.id = id;
    }
}
