/*
 * Carries the session, version number and a string page number for the matching-project search;
 * sessionId defaults to the empty string.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*找匹配的项目*/
public class GetVenxtMatchingProjRequest extends ServiceRequest {

    public GetVenxtMatchingProjRequest(String sessionId, String versionNumber, String pageNum) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
        this.pageNum = pageNum;
    }

    public String sessionId = "";
    public String versionNumber;
    public String pageNum;
}
