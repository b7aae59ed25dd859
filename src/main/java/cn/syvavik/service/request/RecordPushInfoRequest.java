/*
 * Carries the session id and read flag for recording a push message's read state. setPushInfoId
 * writes the message id into the last path segment of the static UrlMgr.URL_recordPushInfo.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 记录推送信息的阅读状态
 */
public class RecordPushInfoRequest extends ServiceRequest {
    //注册登录返回字段；
    public String sessionId;
    public String isRead;

    public RecordPushInfoRequest(String sessionId, String isRead){
        this.sessionId=sessionId;
        this.isRead=isRead;
    }

    /**
     * 把推送信息ID写入请求路径的最后一段
     */
    public void setPushInfoId(int pushInfoId) {
        // For example, "…/record/20" with pushInfoId 21 becomes "…/record/21". With no '/' in the
        // URL, the whole URL becomes "21".
        int start = UrlMgr.URL_recordPushInfo.lastIndexOf("/");
        UrlMgr.URL_recordPushInfo =  UrlMgr.URL_recordPushInfo.substring(0,start+1)+pushInfoId;
    }
}
