/*
 * Holds a session id. setConfirmID rewrites the last path segment of the static
 * URL_privletter_confirm rather than any instance field.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//同意添加好友
public class ConfirmFriendRequest extends ServiceRequest {
    public String sessionId = "";

    public ConfirmFriendRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The id replaces whatever follows the last slash, so repeated calls swap the id instead of
     * adding to it. For example, "p/4" followed by 9 gives "p/9".
     */
    public void setConfirmID(int contactId) {
        int index = UrlMgr.URL_privletter_confirm.lastIndexOf("/");
        UrlMgr.URL_privletter_confirm = UrlMgr.URL_privletter_confirm.substring(0, index + 1) + String.valueOf(contactId);
    }

}
