/*
 * Wraps the session id for the unified token request; it defaults to the empty string.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/*统一token请求*/
public class GetTokenRequest extends ServiceRequest {
    public GetTokenRequest(String sessionId) {

        this.sessionId = sessionId;
    }

    public String sessionId = "";
}
