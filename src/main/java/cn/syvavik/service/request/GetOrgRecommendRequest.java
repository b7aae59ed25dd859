/*
 * Holds a session id and a page, and keeps the page field and the tail of the static
 * UrlMgr.URL_GetOrgRecommend in step.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetOrgRecommendRequest extends ServiceRequest{
    public String sessionId="";
    /**
     * Stays empty until setPageNum runs.
     */
    public String page = "";
    public GetOrgRecommendRequest(String sessionId){
        this.sessionId = sessionId;
    }

    /**
     * Sets page to num as text, then swaps the URL's last segment, so ".../r/1" with 2 gives
     * ".../r/2".
     */
    public void setPageNum(int num){
        this.page = num+"";
        int end = UrlMgr.URL_GetOrgRecommend.lastIndexOf("/");
        UrlMgr.URL_GetOrgRecommend=UrlMgr.URL_GetOrgRecommend.substring(0,end+1)+num;
    }

    @Override
    public String toString() {
        return "GetOrgRecommendRequest{" +
                "sessionId='" + sessionId + '\'' +
                ", page='" + page + '\'' +
                '}';
    }
}
