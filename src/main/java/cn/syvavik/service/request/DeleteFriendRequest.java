/*
 * Holds a session id. setConfirmID edits the static URL_deleteFriend, so the change outlives this
 * instance.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//删除好友
public class DeleteFriendRequest extends ServiceRequest {
    public String sessionId = "";

    public DeleteFriendRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Drops the text after the last slash and appends the contact id. For example, "f/del/7" with
     * 21 becomes "f/del/21".
     */
    public void setConfirmID(int contactId) {
        int index = UrlMgr.URL_deleteFriend.lastIndexOf("/");
        UrlMgr.URL_deleteFriend = UrlMgr.URL_deleteFriend.substring(0, index + 1) + String.valueOf(contactId);
    }

}
