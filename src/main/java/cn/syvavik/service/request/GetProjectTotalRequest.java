/*
 * Carries the session, roadshow flag and data value for a project overview request. Its private
 * page number is written by setPageNum into the last path segment of the shared
 * UrlMgr.URL_Projectenp.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/*
 * 项目的概况
 */
public class GetProjectTotalRequest extends ServiceRequest {    //项目概览

    public GetProjectTotalRequest(String sessionId, String areRoadshow, String data) {

        this.sessionId = sessionId;
        this.areRoadshow = areRoadshow;
        this.data = data;
    }

    public String sessionId;
    /**
     * Private, so the page only changes through setPageNum, which also rewrites the URL.
     */
    private int pageNum = 1;
    public String areRoadshow;
    public String data;


    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        // If the URL holds no '/', lastIndexOf gives -1, substring(0, 0) is empty, and the whole
        // URL becomes just the number.
        int index = UrlMgr.URL_Projectenp.lastIndexOf("/");
        UrlMgr.URL_Projectenp = UrlMgr.URL_Projectenp.substring(0, index + 1) + pageNum;
        this.pageNum = pageNum;
    }

    @Override
    public String toString() {
        return "GetProjectTotalRequest{" +
                "sessionId='" + sessionId + '\'' +
                ", areRoadshow='" + areRoadshow + '\'' +
                ", pageNum=" + pageNum +
                '}';
    }
}
