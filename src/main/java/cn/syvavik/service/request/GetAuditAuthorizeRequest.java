/*
 * Holds a session id, an id and a status, all set by one constructor in that order.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetAuditAuthorizeRequest extends ServiceRequest {

    public String sessionId = "";
    public String id = "";
    public String status = "";

    public GetAuditAuthorizeRequest(String sessionId, String id, String status) {
        this.sessionId = sessionId;
        this.id = id;
        this.status = status;
    }
}
