/*
 * Holds one Entity of three string flags beside sessionId, message and code; every field starts as
 * an empty string.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class RedpointCardResponse extends ServiceResponse {

	
	/**
	 * Creates an Entity bound to this outer instance, which the inner class requires.
	 */
	public Entity newEntity() {
		return new Entity();
	}


	/**
	 * =================================== 
	 * Entity Variable
	 * ===================================
	 */

	public class Entity extends ServiceResponse {

		public String cardRedPoint = "";

		public String projectenpRedPoint = "";

		public String invtpersnRedPoint = "";
	}
	
	

	public Entity entity = new Entity();

	public String sessionId = "";

	public String message = "";

	public String code = "";

}
