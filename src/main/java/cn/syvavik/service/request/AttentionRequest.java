/*
 * Holds a session id. setAttentionId rewrites the tail of the shared static URL_Attention in
 * UrlMgr.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class AttentionRequest extends ServiceRequest {
    public String sessionId = "";

    public AttentionRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Replaces everything after the last slash with the given string. An id that itself contains a
     * slash shifts where the next call cuts.
     */
    public void setAttentionId(String attentionId) {
        int index = UrlMgr.URL_Attention.lastIndexOf("/");
        UrlMgr.URL_Attention = UrlMgr.URL_Attention.substring(0, index + 1) + attentionId;
    }

}
