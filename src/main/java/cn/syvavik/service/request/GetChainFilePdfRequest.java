/*
 * Holds a session id, file id, project id and thirdPartyId. The constructor overwrites all four
 * empty-string defaults in that order.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetChainFilePdfRequest extends ServiceRequest {

    public String sessionId = "";
    public String fileId = "";
    public String projectId = "";
    public String thirdPartyId = "";

    public GetChainFilePdfRequest(String sessionId, String fileId, String projectId, String thirdPartyId) {
        this.sessionId = sessionId;
        this.fileId = fileId;
        this.projectId = projectId;
        this.thirdPartyId = thirdPartyId;
    }
}
