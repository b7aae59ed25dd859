/*
 * Wraps only a session id for a secretary request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetSecretaryRequest extends ServiceRequest {

    public GetSecretaryRequest(String sessionId) {

        this.sessionId = sessionId;
    }

    public String sessionId;
}
