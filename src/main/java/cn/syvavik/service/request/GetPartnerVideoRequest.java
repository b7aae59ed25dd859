/*
 * Holds a session id, sparkAccID and data, and pages by rewriting the static
 * UrlMgr.URL_getScinsparkActivities.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//精彩视频
public class GetPartnerVideoRequest extends ServiceRequest{
    public String sessionId,sparkAccID,data;

    public GetPartnerVideoRequest(String sessionId, String sparkAccID, String data) {
        this.sessionId = sessionId;
        this.sparkAccID = sparkAccID;
        this.data = data;
    }

    /**
     * Keeps everything up to the last slash and appends num. If there is no slash, only num is
     * left.
     */
    public void setPageNum(int num){

        int end = UrlMgr.URL_getScinsparkActivities.lastIndexOf("/");
        UrlMgr.URL_getScinsparkActivities = UrlMgr.URL_getScinsparkActivities.substring(0, end+1)+num;
    }
}
