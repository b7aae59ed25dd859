/*
 * Send reply whose entity is an Enity class with no fields, so only sessionId, message and code
 * carry data.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class MessageSendResponse extends ServiceResponse {
	
	public class Enity extends ServiceResponse
    {
		
    }
	public Enity entity = new Enity();
	public Enity newEnity() { return new Enity(); }
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
