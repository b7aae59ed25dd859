/*
 * Holds the parameters for a project query in two shapes, and pages that query by rewriting the
 * static UrlMgr.URL_getCxcyProj. The first constructor fills the sort fields and the second fills
 * the filter fields. Fields the chosen constructor does not set stay null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetCxcyProjectRequest extends ServiceRequest{
    public String sessionId;
    public String entryTrade;
    public String versionNumber;
    public String sort;

    public String area;
    public String proStage;
    public String startAvailFund;
    public String endAvailFund;
    public String projName;

    /**
     * This is the sort-shaped constructor, so area, proStage, both fund bounds and projName stay
     * null.
     */
    public GetCxcyProjectRequest(String sessionId, String entryTrade, String versionNumber, String sort) {
        this.sessionId = sessionId;
        this.entryTrade = entryTrade;
        this.versionNumber = versionNumber;
        this.sort=sort;
    }

    public GetCxcyProjectRequest(String sessionId, String entryTrade,String area, String proStage,String startAvailFund,String endAvailFund,String projName) {
        this.sessionId = sessionId;
        this.entryTrade = entryTrade;
        this.area = area;
        this.proStage = proStage;
        this.startAvailFund = startAvailFund;
        this.endAvailFund = endAvailFund;
        this.projName=projName;
    }

    /**
     * Keeps the URL up to its last slash and appends num, so ".../p/1" with 4 gives ".../p/4". The
     * field is static, so every instance sees the change.
     */
    public void setPageNum(int num){
        int end = UrlMgr.URL_getCxcyProj.lastIndexOf("/");
        UrlMgr.URL_getCxcyProj = UrlMgr.URL_getCxcyProj.substring(0,end+1)+num;
    }

}
