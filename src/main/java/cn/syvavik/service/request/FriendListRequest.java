/*
 * Holds a session id. The empty default is always replaced by the constructor argument.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

//获取好友列表
public class FriendListRequest extends ServiceRequest {

    public String sessionId = "";

    public FriendListRequest(String sessionId) {
        this.sessionId = sessionId;
    }

}
