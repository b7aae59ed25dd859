/*
 * Holds one Entity of account details beside top-level sessionId, message and code, with newEntity
 * creating Entity through the outer instance.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class RegisterResponse extends ServiceResponse {

	public Entity newEntity() {
		return new Entity();
	}

	public class Entity extends ServiceResponse {

		public String ID = "";

		/**
		 * Separate from the outer sessionId; nothing in this class copies one into the other.
		 */
		public String sessionId = "";

		public String mobile = "";

		public String email = "";
		
		public String accBizType = "";
		
		public String accType = "";
		
		public String name = "";

	}

	public Entity entity = new Entity();

	public String sessionId = "";

	public String message = "";

	public String code = "";

}
