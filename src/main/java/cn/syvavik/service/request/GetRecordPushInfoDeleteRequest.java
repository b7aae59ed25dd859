/*
 * Carries the session for deleting a pushed message. The message is picked by writing its id as
 * the last path segment of UrlMgr.URL_recordPushInfo_delete.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetRecordPushInfoDeleteRequest extends ServiceRequest {
    /*删除推送的消息*/
    public String sessionId;

    public GetRecordPushInfoDeleteRequest(String sessionId) {

        this.sessionId = sessionId;
    }

    public void setMessageId(int messageId) {
        int index = UrlMgr.URL_recordPushInfo_delete.lastIndexOf("/");
        UrlMgr.URL_recordPushInfo_delete = UrlMgr.URL_recordPushInfo_delete.substring(0, index + 1) + messageId;
    }
}
