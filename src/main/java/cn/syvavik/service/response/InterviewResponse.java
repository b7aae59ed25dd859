/*
 * Minimal reply whose entity holds only a code string. The top-level sessionId, lastTime, message
 * and code have no initializer, so they start as null, not "".
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class InterviewResponse extends ServiceResponse{
	public class Entity extends ServiceResponse{
		public String code = "";
	}
	
	public Entity entity = new Entity();
	public String sessionId;
	public String lastTime;
	public String message;
	public String code;
}
