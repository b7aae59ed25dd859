/*
 * Holds a session id, a page number as a string and an account id. The page is a field and is not
 * written into a URL.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetLookProjsRequest extends ServiceRequest{
    public String sessionId;
    public String pageNum;
    public String accID;


    public GetLookProjsRequest(String sessionId, String pageNum,String accID) {
        this.sessionId = sessionId;
        this.pageNum=pageNum;
        this.accID = accID;
    }
}
