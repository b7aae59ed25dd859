/*
 * Holds the session, version, project type, activity name, data and type values for a video detail
 * request. setPageNum only rewrites the page segment of UrlMgr.URL_GetProjectDetail.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetProjectVideoDetailRequest extends ServiceRequest {    //右下角video信息

    public GetProjectVideoDetailRequest(String sessionId, String versionNumber, String projectTypeCs, String activityNameCs, String data, String type) {

        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
        this.projectTypeCs = projectTypeCs;
        this.activityNameCs = activityNameCs;
        this.data = data;
        this.type = type;
    }

    public String sessionId;
    public String versionNumber;
    public String projectTypeCs;
    public String activityNameCs;
    public String data;
    public String type;

    /**
     * No field keeps the number. The last path segment of the static URL is the only place the
     * page is recorded, and it is shared with every user of that URL.
     */
    public void setPageNum(int pageNum) {
        int index = UrlMgr.URL_GetProjectDetail.lastIndexOf("/");
        UrlMgr.URL_GetProjectDetail = UrlMgr.URL_GetProjectDetail.substring(0, index + 1) + pageNum;
    }
}
