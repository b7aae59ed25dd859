/*
 * Holds versionNumber, sessionId and pushProjID, with no paging.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetInterviewProjectRequest extends ServiceRequest{

    public String versionNumber;
    public String sessionId;
    public String pushProjID;

    /**
     * Takes versionNumber first and sessionId second. Swapping them still compiles, since both are
     * strings.
     */
    public GetInterviewProjectRequest(String versionNumber, String sessionId, String pushProjID) {
        this.versionNumber = versionNumber;
        this.sessionId = sessionId;
        this.pushProjID = pushProjID;
    }
}
