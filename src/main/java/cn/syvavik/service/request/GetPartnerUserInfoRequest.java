/*
 * Holds only a session id set by the constructor, with no paging or URL changes.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 获取合作的头部用户信息
 */
public class GetPartnerUserInfoRequest extends ServiceRequest{

    public String sessionId;

    public GetPartnerUserInfoRequest(String sessionId){
        this.sessionId = sessionId;
    }
}
