/*
 * Carries a session id and an id. The constructor overwrites the empty-string defaults even when
 * it is given null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetEvidenceDetailRequest extends ServiceRequest{
    public String sessionId="";
    public String id="";

    public GetEvidenceDetailRequest(String sessionId, String id) {
        this.sessionId = sessionId;
        this.id = id;
    }
}
