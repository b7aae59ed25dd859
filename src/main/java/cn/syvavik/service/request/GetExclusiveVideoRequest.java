/*
 * Holds session and account ids plus a page number, and keeps that page in step with the tail of
 * the static UrlMgr.URL_getExclusivePage.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetExclusiveVideoRequest extends ServiceRequest{
    public String sessionId;
    public String accID;
    /**
     * Stays "1" until setPageNum runs.
     */
    public String actPage ="1";

    public GetExclusiveVideoRequest(String sessionId, String accID){
        super();
        this.sessionId = sessionId;
        this.accID = accID;
    }


    /**
     * Stores pageNum as text, then swaps the URL segment after its last slash, so ".../v/1" with 2
     * gives ".../v/2".
     */
    public void setPageNum(int pageNum){
        actPage = pageNum+"";
        int end = UrlMgr.URL_getExclusivePage.lastIndexOf("/");
        UrlMgr.URL_getExclusivePage = UrlMgr.URL_getExclusivePage.substring(0, end+1)+pageNum;
    }

    /**
     * Leaves out actPage.
     */
    @Override
    public String toString() {
        return "GetExclusiveVideoRequest{" +
                "sessionId='" + sessionId + '\'' +
                ", accID='" + accID + '\'' +
                '}';
    }
}
