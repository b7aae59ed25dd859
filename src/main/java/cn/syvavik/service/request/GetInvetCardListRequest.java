/*
 * Holds a session id and pages by rewriting the static UrlMgr.URL_GetInvetCardList.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetInvetCardListRequest  extends ServiceRequest{
    public String sessionId = "";
    public GetInvetCardListRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The URL is static, so this change applies to every later use of it, not only to this
     * request.
     */
    public void setPageNum(int num){
        int end = UrlMgr.URL_GetInvetCardList.lastIndexOf("/");
        UrlMgr.URL_GetInvetCardList = UrlMgr.URL_GetInvetCardList.substring(0, end+1) + num;
    }
}
