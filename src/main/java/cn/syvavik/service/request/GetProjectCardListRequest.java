/*
 * Holds a session id and pages by rewriting the static UrlMgr.URL_GetProjectCardList.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetProjectCardListRequest extends ServiceRequest{
    public String sessionId = "";

    /**
     * Leaves sessionId as the empty string.
     */
    public GetProjectCardListRequest(){}

    public GetProjectCardListRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Swaps the URL's last segment, so ".../c/1" with num 2 gives ".../c/2".
     */
    public void setPageNum(int num){
        int end = UrlMgr.URL_GetProjectCardList.lastIndexOf("/");
        UrlMgr.URL_GetProjectCardList = UrlMgr.URL_GetProjectCardList.substring(0, end+1)+num;
    }
}
