/*
 * Holds a version number, session id and project id, taken in that constructor order as strings
 * and set once.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetMyProjectInfoRequest extends ServiceRequest{

    public String versionNumber;
    public String sessionId;
    public String projID;

    public GetMyProjectInfoRequest(String versionNumber, String sessionId, String projID) {
        this.versionNumber = versionNumber;
        this.sessionId = sessionId;
        this.projID = projID;
    }
}
