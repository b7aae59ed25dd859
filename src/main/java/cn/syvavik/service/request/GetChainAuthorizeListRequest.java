/*
 * Holds a session id and a page number kept as a string.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetChainAuthorizeListRequest extends ServiceRequest {

    public String sessionId;
    public String pageNum;

    public GetChainAuthorizeListRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Converts the int to text, so 3 becomes "3". pageNum stays null until this is called, and no
     * URL is changed.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum + "";
    }

}
