/*
 * Holds a session id, a project id and a source as strings. The constructor overwrites their empty
 * defaults in that order.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetApplyAuthorizeRequest extends ServiceRequest {

    public String sessionId = "";
    public String projId = "";
    public String source = "";

    public GetApplyAuthorizeRequest(String sessionId, String projId, String source) {
        this.sessionId = sessionId;
        this.projId = projId;
        this.source = source;
    }
}
