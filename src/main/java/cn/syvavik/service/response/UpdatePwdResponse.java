/*
 * Wraps one eagerly created Entity of account details beside the reply's sessionId, message and
 * code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class UpdatePwdResponse extends ServiceResponse {
	
	public Entity entity = new Entity();
	public String sessionId = "";
	public String message = "";
	public String code = "";
	
	public Entity newEntity() {
		return new Entity();
	}
	
	public class Entity extends ServiceResponse {
		public String name = "";
		public String accType = "";
		public String email = "";
		public String mobile = "";
		/**
		 * This sessionId is separate from the outer response's sessionId field, and each one is
		 * set on its own.
		 */
		public String sessionId = "";
		public String ID = "";		
		
	}
}
