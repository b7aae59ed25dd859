/*
 * A String entity plus lastTime, sessionId, message and code, each starting as an empty string.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class CanSendResponse extends ServiceResponse {
    public String entity = "";
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
