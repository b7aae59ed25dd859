/*
 * Holds a reply's entity, sessionId, message and code as Strings that start empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class UnAttentionResponse extends ServiceResponse {
    public String entity ="";
	public String  sessionId = "";
	public String message = "";
	public String code = "";
}
