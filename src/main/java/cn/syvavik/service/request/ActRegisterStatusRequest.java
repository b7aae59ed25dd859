/*
 * Holds a session id and an activity id in public fields. Both are set once by the only
 * constructor and have no defaults.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ActRegisterStatusRequest extends ServiceRequest {

    public String sessionId;
    public String actId;

    public ActRegisterStatusRequest(String sessionId, String actId) {
        this.sessionId = sessionId;
        this.actId = actId;
    }

}
