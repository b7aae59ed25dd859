/*
 * Holds an entry trade and a session id. The constructor takes entryTrade before sessionId.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetNewTradeRequest extends ServiceRequest{
    public String entryTrade="";
    public String sessionId="";
    public GetNewTradeRequest(String entryTrade,String sessionId) {
        this.entryTrade = entryTrade;
        this.sessionId = sessionId;
    }
}
