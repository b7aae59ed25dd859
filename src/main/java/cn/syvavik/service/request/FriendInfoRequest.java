/*
 * Holds a session id. setConfirmID changes the static URL_friendInfo shared by every instance and
 * caller.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//获取好友信息
public class FriendInfoRequest extends ServiceRequest {
    public String sessionId = "";

    public FriendInfoRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Keeps the URL up to the last slash and appends the contact id. For example, "fr/info/2" with
     * 6 gives "fr/info/6".
     */
    public void setConfirmID(int contactId) {
        int index = UrlMgr.URL_friendInfo.lastIndexOf("/");
        UrlMgr.URL_friendInfo = UrlMgr.URL_friendInfo.substring(0, index + 1) + String.valueOf(contactId);
    }

}
