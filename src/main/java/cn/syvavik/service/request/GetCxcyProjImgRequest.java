/*
 * Holds a session id. setPageNum writes into the static URL_getCxcyProjImg, not into this
 * instance.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetCxcyProjImgRequest extends ServiceRequest {

    public String sessionId;

    public GetCxcyProjImgRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Cuts after the last slash and appends the number, so "img/1" with 2 gives "img/2". Every
     * later reader of that URL sees the change.
     */
    public void setPageNum(int pageNum) {
        int index = UrlMgr.URL_getCxcyProjImg.lastIndexOf("/");
        UrlMgr.URL_getCxcyProjImg = UrlMgr.URL_getCxcyProjImg.substring(0, index + 1) + String.valueOf(pageNum);
    }
}
