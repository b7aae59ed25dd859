/*
 * Holds a session id and a page number as text. Paging goes through this field, not through a URL
 * rewrite.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetMoreNewsProjectRequest extends ServiceRequest{

    public String sessionId;
    public String pageNum;

    public GetMoreNewsProjectRequest(String sessionId, String pageNum) {
        this.sessionId = sessionId;
        this.pageNum = pageNum;
    }
}
