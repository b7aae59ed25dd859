/*
 * Holds one session id, and the constructor argument replaces the empty default.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetMyCardRequest extends ServiceRequest{
    public String sessionId="";
    public GetMyCardRequest(String sessionId){
        this.sessionId = sessionId;
    }
}
