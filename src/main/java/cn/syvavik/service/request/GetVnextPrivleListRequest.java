package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*
 * 专场列表
 */
public class GetVnextPrivleListRequest extends ServiceRequest {

    /**
     * A null argument replaces the "" default of sessionId with null.
     */
    public GetVnextPrivleListRequest(String sessionId){
        this.sessionId=sessionId;

    }
    public String sessionId="";
    /**
     * The page asked for; null (not sent) asks for the first.
     */
    public String pageNum;
}
