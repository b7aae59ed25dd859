package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 请求消息列表
 */
public class GetMessageListRequest  extends ServiceRequest{

    /**
     * sort stays empty when the one-argument constructor is used.
     */
    public String sort="";
    public String sessionId="";
    /**
     * The page asked for; left null (not sent) by callers that read one page only.
     */
    public String pageNum;

    public GetMessageListRequest(String sessionId) {
        this.sessionId = sessionId;
    }
    public GetMessageListRequest(String sessionId, String sort) {
        this.sessionId = sessionId;
        this.sort=sort;
    }

    /**
     * Puts num after the last "/" of the shared message list URL, so 3 gives ".../3".
     */
    public void setPageNum(int num){
        int end = UrlMgr.URL_GetMessageList.lastIndexOf("/");
        UrlMgr.URL_GetMessageList = UrlMgr.URL_GetMessageList.substring(0,end+1)+num;
    }

}
