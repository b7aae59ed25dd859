/*
 * Holds a session id and accId, assigned in that order by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetCultureInfoRequest extends ServiceRequest {

    public String sessionId;
    public String accId;

    public GetCultureInfoRequest(String sessionId, String accId) {
        this.sessionId = sessionId;
        this.accId = accId;
    }
}
