/*
 * Bundles the session, tab name and version number for a user middle-tab request; the constructor
 * sets all three.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetUserMiddleTabRequest extends ServiceRequest {

    public GetUserMiddleTabRequest(String sessionId, String tabName, String versionNumber) {
        this.sessionId = sessionId;
        this.tabName = tabName;
        this.versionNumber = versionNumber;
    }

    public String sessionId;
    public String tabName;
    public String versionNumber;
}
