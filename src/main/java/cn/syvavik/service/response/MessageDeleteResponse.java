/*
 * Single-delete reply with the same four string fields as the delete-all reply.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class MessageDeleteResponse extends ServiceResponse {
	public String entity = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
