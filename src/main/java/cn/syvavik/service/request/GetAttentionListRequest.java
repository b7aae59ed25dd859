/*
 * Holds a session id and a page number. The page number is tracked both in the static
 * URL_GetAttentionList and in this instance.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//收藏列表
public class GetAttentionListRequest extends ServiceRequest {

    public String sessionId = "";

    /**
     * Keeps sessionId as the empty string.
     */
    public GetAttentionListRequest() {

    }

    public GetAttentionListRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Starts at 1. getPageNum returns this value, not the number in the URL.
     */
    private int pageNum = 1;

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Updates the URL tail first and then the field, so "att/1" with 4 gives "att/4" and
     * getPageNum returns 4.
     */
    public void setPageNum(int pageNum) {
        int index = UrlMgr.URL_GetAttentionList.lastIndexOf("/");
        UrlMgr.URL_GetAttentionList = UrlMgr.URL_GetAttentionList.substring(0, index + 1) + String.valueOf(pageNum);
        this.pageNum = pageNum;
    }


}
