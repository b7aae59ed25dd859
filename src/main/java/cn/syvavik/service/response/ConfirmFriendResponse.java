/*
 * Response with a String entity plus sessionId, message and code, each empty by default.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ConfirmFriendResponse extends ServiceResponse {
    public String entity = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
