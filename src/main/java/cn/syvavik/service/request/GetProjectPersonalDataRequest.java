/*
 * Holds only the session id given to the constructor, as a public field.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetProjectPersonalDataRequest extends ServiceRequest{

    public String sessionId;

    public GetProjectPersonalDataRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
