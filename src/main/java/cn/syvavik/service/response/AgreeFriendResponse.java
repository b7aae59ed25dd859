/*
 * Response whose entity is a plain String, alongside lastTime, sessionId, message and code, all
 * empty by default.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class AgreeFriendResponse extends ServiceResponse {
    public String entity = "";
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
