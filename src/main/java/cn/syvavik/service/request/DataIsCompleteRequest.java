/*
 * Holds only the session id given to its constructor and keeps no other state.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class DataIsCompleteRequest extends ServiceRequest {

    public String sessionId;

    public DataIsCompleteRequest(String sessionId) {
        this.sessionId = sessionId;
    }


}
