/*
 * Holds the session, roadshow flag and page number for a recommended-project list request. It
 * keeps the page number mirrored in the last path segment of the shared
 * UrlMgr.URL_GetProjectRecommend.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/*
 *  项目推介
 */
public class GetProjectRecommendRequest extends ServiceRequest {   //推荐项目列表

    public GetProjectRecommendRequest(String sessionId, String areRoadshow) {
        this.sessionId = sessionId;
        this.areRoadshow= areRoadshow;
    }

    public String sessionId = "";
    /**
     * Starts at 1. Assigning it directly does not touch the URL; only setPageNum updates both.
     */
    public int pageNum = 1;
    public String areRoadshow;

    @Override
    public String toString() {
        return "GetProjectRecommendRequest{" +
                "sessionId='" + sessionId + '\'' +
                ", areRoadshow='" + areRoadshow + '\'' +
                ", pageNum=" + pageNum +
                '}';
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        // Everything after the last '/' is replaced, so ".../x/1" with pageNum 3 becomes
        // ".../x/3". The static URL changes for every later reader.
        int index = UrlMgr.URL_GetProjectRecommend.lastIndexOf("/");
        UrlMgr.URL_GetProjectRecommend = UrlMgr.URL_GetProjectRecommend.substring(0, index + 1) + pageNum;
        this.pageNum = pageNum;
    }
}
