/*
 * Response with a String entity and lastTime, sessionId, message and code, each initialised to an
 * empty string.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class DeleteFriendResponse extends ServiceResponse {
    public String entity = "";
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
