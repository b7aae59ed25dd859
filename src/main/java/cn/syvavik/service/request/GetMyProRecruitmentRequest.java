/*
 * Holds a session id and a version number, and pages by rewriting the static
 * UrlMgr.URL_myprojects_recruitment.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 我的项目 我的招聘请求
 */

public class GetMyProRecruitmentRequest extends ServiceRequest{
    public String sessionId;
    public String versionNumber;

    public GetMyProRecruitmentRequest(String sessionId, String versionNumber) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
    }

    /**
     * The URL is static, so a later call from any instance replaces the page set here. If the URL
     * has no slash, it becomes just num.
     */
    public void setPageNum(int num){
        int end = UrlMgr.URL_myprojects_recruitment.lastIndexOf("/");
        UrlMgr.URL_myprojects_recruitment = UrlMgr.URL_myprojects_recruitment.substring(0, end+1)+num;
    }
}
