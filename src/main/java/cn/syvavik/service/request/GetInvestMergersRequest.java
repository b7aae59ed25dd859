/*
 * Holds a session id and a type string, both set by the constructor without checks.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetInvestMergersRequest extends ServiceRequest{
    public String sessionId,type;

    public GetInvestMergersRequest(String sessionId, String type) {
        this.sessionId = sessionId;
        this.type = type;
    }
}
