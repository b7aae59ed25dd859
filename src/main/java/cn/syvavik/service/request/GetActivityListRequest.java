/*
 * Holds a session id. setPageNum edits the static activity list URL, which is shared by all
 * instances.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetActivityListRequest extends ServiceRequest {

    public String sessionId;

    public GetActivityListRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Cuts the URL after its last slash and appends the number. For example, "act/l/1" with 3
     * gives "act/l/3".
     */
    public void setPageNum(int pageNum) {
        int index = UrlMgr.URL_activityApp_activityList.lastIndexOf("/");
        UrlMgr.URL_activityApp_activityList = UrlMgr.URL_activityApp_activityList.substring(0, index + 1) + String.valueOf(pageNum);
    }
}
