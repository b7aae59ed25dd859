/*
 * Packs the version and session for the accepted recommendation list. The page number lives only
 * in the last path segment of UrlMgr.URL_queryRecruitment, which setPageNum rewrites in place.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetReceiveProRequest extends ServiceRequest { /*已接荐*/

    public String versionNumber;
    public String sessionId;

    public GetReceiveProRequest(String versionNumber, String sessionId) {
        this.versionNumber = versionNumber;
        this.sessionId = sessionId;
    }

    public void setPageNum(int pageNum) {
        int index = UrlMgr.URL_queryRecruitment.lastIndexOf("/");
        UrlMgr.URL_queryRecruitment = UrlMgr.URL_queryRecruitment.substring(0, index + 1) + pageNum;
    }
}
