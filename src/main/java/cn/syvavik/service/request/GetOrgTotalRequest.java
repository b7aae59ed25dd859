/*
 * Holds a session id, data, sort and page. Paging sets page and rewrites the static
 * UrlMgr.URL_Orgenp.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetOrgTotalRequest extends ServiceRequest{
    public String sessionId;
    public String data;
    public String sort="";
    public String page;
    /**
     * Leaves data and page null and sort as the empty string.
     */
    public GetOrgTotalRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    public GetOrgTotalRequest(String sessionId,String data,String sort) {
        this.sessionId = sessionId;
        this.data = data;
        this.sort = sort;
    }

    /**
     * Stores num as text in page, then replaces everything after the URL's last slash with num, so
     * ".../t/1" with 6 gives ".../t/6".
     */
    public void setPageNum(int num){
        this.page = num+"";
        int end = UrlMgr.URL_Orgenp.lastIndexOf("/");
        UrlMgr.URL_Orgenp = UrlMgr.URL_Orgenp.substring(0, end+1) + num;
    }

    /**
     * Shows only sessionId and sort, not data or page.
     */
    @Override
    public String toString() {
        return "GetOrgTotalRequest{" +
                "sessionId='" + sessionId + '\'' +

                ", sort='" + sort + '\'' +
                '}';
    }

}
