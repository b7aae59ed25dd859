/*
 * Holds a session id and a page number carried as text, not written into a URL.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetLookProjRequest extends ServiceRequest{
    public String sessionId;
    public String pageNum;

    public GetLookProjRequest(String sessionId, String pageNum) {
        this.sessionId = sessionId;
        this.pageNum = pageNum;
    }
}
