/*
 * Holds a version number and a session id, and pages by rewriting the static
 * UrlMgr.URL_queryCompanyMyInterviewProj.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetMeetProRequest extends ServiceRequest{
    public String sessionId;
    public String versionNumber;

    /**
     * Takes versionNumber first, then sessionId, which is the reverse of the field order.
     */
    public GetMeetProRequest(String versionNumber, String sessionId) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
    }

    public void setPageNum(int num){
        int end = UrlMgr.URL_queryCompanyMyInterviewProj.lastIndexOf("/");
        UrlMgr.URL_queryCompanyMyInterviewProj = UrlMgr.URL_queryCompanyMyInterviewProj.substring(0, end+1)+num;
    }
}
