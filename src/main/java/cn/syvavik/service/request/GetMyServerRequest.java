/*
 * Holds one session id, and the constructor argument overwrites the empty default.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetMyServerRequest extends ServiceRequest{
    public String sessionId="";
    public GetMyServerRequest(String sessionId){
        this.sessionId = sessionId;
    }
}
