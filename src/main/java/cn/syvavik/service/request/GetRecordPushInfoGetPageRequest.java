/*
 * Carries the session and a last-time value for listing pushed messages. Paging works by rewriting
 * the final path segment of UrlMgr.URL_recordPushInfo_getPage.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetRecordPushInfoGetPageRequest extends ServiceRequest { /*显示推送的消息*/

    public String sessionId;
    public String lastTime;

    public GetRecordPushInfoGetPageRequest(String sessionId, String lastTime) {

        this.sessionId = sessionId;
        this.lastTime = lastTime;
    }

    public void setPageNum(int pageNum) {
        // The static URL changes for all callers, so the page set last wins.
        int index = UrlMgr.URL_recordPushInfo_getPage.lastIndexOf("/");
        UrlMgr.URL_recordPushInfo_getPage = UrlMgr.URL_recordPushInfo_getPage.substring(0, index + 1) + pageNum;
    }
}
