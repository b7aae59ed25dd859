/*
 * Carries the session for the special-session card list. setPageNum pages it by replacing the last
 * path segment of the static UrlMgr.URL_scinspark.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/*
 * 融新会专场
 */
public class GetScinsparkCardListRequest extends ServiceRequest {
    public GetScinsparkCardListRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    public String sessionId = "";

    public void setPageNum(int pageNum) {
        int index = UrlMgr.URL_scinspark.lastIndexOf("/");
        UrlMgr.URL_scinspark = UrlMgr.URL_scinspark.substring(0, index + 1) + pageNum;
    }
}
