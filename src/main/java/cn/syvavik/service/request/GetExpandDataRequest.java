/*
 * Holds only the session id given to the constructor, as a public field.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetExpandDataRequest extends ServiceRequest{

    public String sessionId;

    public GetExpandDataRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
