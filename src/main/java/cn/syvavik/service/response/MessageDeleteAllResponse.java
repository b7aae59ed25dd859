/*
 * Delete-all reply that carries only plain strings: entity, sessionId, message and code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class MessageDeleteAllResponse extends ServiceResponse{
	public String entity = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
