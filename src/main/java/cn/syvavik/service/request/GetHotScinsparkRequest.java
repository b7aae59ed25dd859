/*
 * Holds a session id, a page number as text and a search string, all set by the constructor and
 * not changed afterwards.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetHotScinsparkRequest extends ServiceRequest{
    public String sessionId;
    public String pageNum;
    public String search;

    public GetHotScinsparkRequest(String sessionId, String pageNum, String search) {
        this.sessionId = sessionId;
        this.pageNum = pageNum;
        this.search =search;
    }
}
