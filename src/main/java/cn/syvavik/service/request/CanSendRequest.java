/*
 * Holds a session id. setSendId puts an id at the end of the static URL_canSend, a value shared by
 * all instances.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

//判断是否可以投递
public class CanSendRequest extends ServiceRequest {
    public String sessionId = "";

    public CanSendRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Cuts after the last slash and appends the int. For example, "s/can/2" with 40 gives
     * "s/can/40", and repeated calls swap the id.
     */
    public void setSendId(int sendId) {
        int index = UrlMgr.URL_canSend.lastIndexOf("/");
        UrlMgr.URL_canSend = UrlMgr.URL_canSend.substring(0, index + 1) + String.valueOf(sendId);
    }
}
