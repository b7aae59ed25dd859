/*
 * Carries the session for a recommended-video list and pages it through the static
 * UrlMgr.URL_GetVideoRecommend.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetVideoRecommendRequest extends ServiceRequest {
    public GetVideoRecommendRequest(String sessionId) {
        this.sessionId=sessionId;

    }
    public String sessionId="";


    // Replaces the trailing path segment with the page number
    public void  setPageNum(int pageNum){
        // With no '/' in the URL, index is -1 and the URL becomes the bare number.
        int index= UrlMgr.URL_GetVideoRecommend.lastIndexOf("/");
        UrlMgr.URL_GetVideoRecommend=UrlMgr.URL_GetVideoRecommend.substring(0,index+1)+pageNum;
    }

}
