/*
 * Holds a session id and a version number, taken by the constructor in that order, with no paging.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetProjectLocationRequest extends ServiceRequest{
    public String sessionId;
    public String versionNumber;

    public GetProjectLocationRequest(String sessionId, String versionNumber) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
    }
}
