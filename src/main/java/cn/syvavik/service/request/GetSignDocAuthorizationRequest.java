/*
 * Carries the session, project id and file id for a signature authorization request. Each one
 * defaults to the empty string until the constructor assigns it.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetSignDocAuthorizationRequest extends ServiceRequest {/*签名*/

    public GetSignDocAuthorizationRequest(String sessionId, String projectId, String fileId) {
        this.sessionId = sessionId;
        this.projectId = projectId;
        this.fileId = fileId;
    }

    public String sessionId = "";
    public String projectId = "";
    public String fileId = "";

}
