/*
 * Holds a session id. setPageNum writes a number into the static activity detail URL in UrlMgr,
 * not into this object.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetActivityDetailRequest extends ServiceRequest {

    public String sessionId;

    public GetActivityDetailRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Replaces the part after the last slash, so "act/d/1" with 5 gives "act/d/5". Later calls
     * overwrite it again.
     */
    public void setPageNum(int pageNum) {
        int index = UrlMgr.URL_activityApp_activityDetail.lastIndexOf("/");
        UrlMgr.URL_activityApp_activityDetail = UrlMgr.URL_activityApp_activityDetail.substring(0, index + 1) + String.valueOf(pageNum);
    }

}
