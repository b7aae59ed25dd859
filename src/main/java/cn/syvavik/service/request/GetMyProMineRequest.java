/*
 * Holds a session id and a version number, and pages by rewriting the static
 * UrlMgr.URL_myprojects_mine.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 我的项目 我home的请求
 */

public class GetMyProMineRequest extends ServiceRequest{
    public String sessionId;
    public String versionNumber;

    public GetMyProMineRequest(String sessionId, String versionNumber) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
    }

    /**
     * Drops the old last segment and appends num, so ".../mine/2" with 3 becomes ".../mine/3".
     */
    public void setPageNum(int num){
        int end = UrlMgr.URL_myprojects_mine.lastIndexOf("/");
        UrlMgr.URL_myprojects_mine = UrlMgr.URL_myprojects_mine.substring(0, end+1)+num;
    }
}
