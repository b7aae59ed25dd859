/*
 * Holds a session id and pages by rewriting the static UrlMgr.URL_GetFeedBackList.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetFeedBackListRequest extends ServiceRequest{
    public String sessionId;

    public GetFeedBackListRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Keeps the text up to the last slash and appends num. If the URL has no slash, it becomes
     * just num.
     */
    public void setPageNum(int num){
        int end = UrlMgr.URL_GetFeedBackList.lastIndexOf("/");
        UrlMgr.URL_GetFeedBackList = UrlMgr.URL_GetFeedBackList.substring(0, end+1)+num;
    }

}
