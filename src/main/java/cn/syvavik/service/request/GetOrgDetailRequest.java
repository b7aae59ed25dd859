/*
 * Holds a session id plus optional data and type, and pages by rewriting the static
 * UrlMgr.URL_GetOrgDetail.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetOrgDetailRequest extends ServiceRequest{
    public String sessionId;
    public String data;
    public String type;

    /**
     * Leaves data and type null.
     */
    public GetOrgDetailRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    public GetOrgDetailRequest(String sessionId,String data,String type) {
        this.sessionId = sessionId;
        this.data = data;
        this.type = type;

    }

    /**
     * Keeps the URL up to its last slash and appends num, so ".../o/1" with 3 gives ".../o/3".
     */
    public void setPageNum(int num){
        int end = UrlMgr.URL_GetOrgDetail.lastIndexOf("/");
        UrlMgr.URL_GetOrgDetail = UrlMgr.URL_GetOrgDetail.substring(0, end+1)+num;
    }
}
