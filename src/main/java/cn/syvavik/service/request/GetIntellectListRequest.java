/*
 * Holds a session id, account id, page and type as strings, each set by the one constructor. The
 * page is a field here and is not written into a URL.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetIntellectListRequest extends ServiceRequest{
    public String sessionId,accId,page,type;

    public GetIntellectListRequest(String sessionId, String accId,String page,String type) {
        this.sessionId = sessionId;
        this.accId = accId;
        this.page = page;
        this.type = type;
    }
}
