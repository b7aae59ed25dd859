/*
 * Holds a session id, a page and a row count.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetChainFileListRequest extends ServiceRequest {
    public String sessionId;
    public String rows;
    public String page;

    public GetChainFileListRequest(String sessionId, String page) {
        this.sessionId = sessionId;
        this.page = page;
        // rows is fixed at "5" for every instance, and the page is taken as a string.
        this.rows = "5";
    }

}
