/*
 * Holds a session id and a version number, in that constructor order, which is the reverse of the
 * interview and project-info requests.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetIntvWinningRequest extends ServiceRequest{
    public String sessionId;
    public String versionNumber;

    public GetIntvWinningRequest(String sessionId, String versionNumber) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
    }
}
