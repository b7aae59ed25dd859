/*
 * Holds only a session id, which its constructor assigns.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

//城市配置
public class GetAddressCSRequest extends ServiceRequest {
    public String sessionId = "";

    public GetAddressCSRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
