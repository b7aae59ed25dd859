/*
 * Carries the session, activity type and data for a video detail page. Paging works by rewriting
 * the last segment of UrlMgr.URL_GetVideoDetail.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/*
 * page  页情况
 */
public class GetVideoDetailRequest extends ServiceRequest {
    /**
     * Leaves activityTypeCs and data null.
     */
    public GetVideoDetailRequest(String sessionId) {
        this.sessionId=sessionId;
    }

    public GetVideoDetailRequest(String sessionId, String activityTypeCs, String data) {
        this.sessionId=sessionId;
        this.activityTypeCs=activityTypeCs;
        this.data=data;

    }
    public String sessionId;
    public String activityTypeCs;
    public String data;

    public void  setPageNum(int pageNum){
        // The rewrite is global, so any request that uses this URL afterwards gets the same page.
        int index= UrlMgr.URL_GetVideoDetail.lastIndexOf("/");
        UrlMgr.URL_GetVideoDetail=UrlMgr.URL_GetVideoDetail.substring(0,index+1)+pageNum;
    }
}
