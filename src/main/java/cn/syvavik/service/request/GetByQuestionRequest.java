/*
 * Holds a session id and a version number. setPageNum writes a page into the static
 * URL_myprojects_byQuestion, which is shared across instances.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//查询自己的项目是否有人提问
public class GetByQuestionRequest extends ServiceRequest {
    public String sessionId;
    public String versionNumber;

    public GetByQuestionRequest(String sessionId, String versionNumber) {
        this.sessionId = sessionId;
        this.versionNumber = versionNumber;
    }

    /**
     * Keeps the URL up to its last slash and appends the page. For example, "my/q/1" with 3 gives
     * "my/q/3". A URL with no slash becomes the page number alone.
     */
    public void setPageNum(int page) {
        int index = UrlMgr.URL_myprojects_byQuestion.lastIndexOf("/");
        UrlMgr.URL_myprojects_byQuestion = UrlMgr.URL_myprojects_byQuestion.substring(0, index + 1) + String.valueOf(page);
    }
}
