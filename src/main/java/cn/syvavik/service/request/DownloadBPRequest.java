/*
 * Holds session and project ids. setID separately rewrites the static URL_downloadBP, so the id in
 * the URL and the projectId field are not tied together.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//下载商业计划书
public class DownloadBPRequest extends ServiceRequest {
    public String sessionId = "";
    public String projectId = "";

    public DownloadBPRequest(String sessionId, String projectId) {
        this.sessionId = sessionId;
        this.projectId = projectId;
    }

    /**
     * Replaces the text after the last slash with the int id. For example, "bp/1" with 33 gives
     * "bp/33".
     */
    public void setID(int id) {
        int index = UrlMgr.URL_downloadBP.lastIndexOf("/");
        UrlMgr.URL_downloadBP = UrlMgr.URL_downloadBP.substring(0, index + 1) + String.valueOf(id);
    }

}
