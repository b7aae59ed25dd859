/*
 * Holds a session id. It also offers a setter that rewrites the shared static agree-friend URL in
 * UrlMgr, not any field of this instance.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//同意添加好友
public class AgreeFriendRequest extends ServiceRequest {
    public String sessionId = "";

    public AgreeFriendRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Keeps the URL up to and including its last slash and appends the id, so "x/y/3" with 15
     * becomes "x/y/15". Every user of that static field sees the change.
     */
    public void setConfirmID(int contactId) {
        int index = UrlMgr.URL_agreeFriendRequest.lastIndexOf("/");
        UrlMgr.URL_agreeFriendRequest = UrlMgr.URL_agreeFriendRequest.substring(0, index + 1) + String.valueOf(contactId);
    }

}
