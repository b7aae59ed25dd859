/*
 * Holds a session id and a reload flag, which is kept as a string exactly as passed to the
 * constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetMainPageRequest extends ServiceRequest{

    public String sessionId;
    public String reload;
    public GetMainPageRequest(String sessionId, String reload) {
        this.sessionId = sessionId;
        this.reload = reload;
    }
}
