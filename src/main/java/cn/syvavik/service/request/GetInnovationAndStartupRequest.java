/*
 * Holds a session id and an activity status, and pages by rewriting the static
 * UrlMgr.URL_innovation_startup_events.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetInnovationAndStartupRequest extends ServiceRequest {

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    /**
     * activityStatus stays null unless setActivityStatus is called, because the constructor sets
     * only sessionId.
     */
    public String sessionId,activityStatus;

    public GetInnovationAndStartupRequest(String sessionId) {
        this.sessionId = sessionId;
    }


    /**
     * Replaces the URL's last segment, so ".../e/1" with num 5 gives ".../e/5".
     */
    public void setPageNum(int num){
        int end = UrlMgr.URL_innovation_startup_events.lastIndexOf("/");
        UrlMgr.URL_innovation_startup_events = UrlMgr.URL_innovation_startup_events.substring(0, end+1) + num;
    }
}
