/*
 * Holds only a session id, which the constructor assigns with no default value.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ClearRedHasLookRequest extends ServiceRequest {

    public String sessionId;

    public ClearRedHasLookRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
