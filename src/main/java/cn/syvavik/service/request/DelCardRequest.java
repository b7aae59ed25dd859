/*
 * Holds a session id. setDelCardID writes a card id into the shared static URL_DelCard.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * @文件名称：删除名片
 */
public class DelCardRequest extends ServiceRequest {

    public String sessionId = "";

    public DelCardRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Writes the id after the last slash, so "c/del/1" with 8 gives "c/del/8". A URL without any
     * slash is replaced by the id alone.
     */
    public void setDelCardID(int cardId) {
        int index = UrlMgr.URL_DelCard.lastIndexOf("/");
        UrlMgr.URL_DelCard = UrlMgr.URL_DelCard.substring(0, index + 1) + String.valueOf(cardId);
    }
}
