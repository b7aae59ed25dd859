/*
 * Holds one Entity whose only field is tradeName, beside sessionId, message and code, all empty by
 * default.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class SaveUserCustomLableResponse extends ServiceResponse {
	
	/**
	 * =================================== 
	 * NewXXX Methods
	 * ===================================
	 */
	public Entity newEntity(){
		// Creates an Entity through this outer instance, which the inner class requires.
		return new Entity();
	}

	/**
	 * =================================== 
	 * Class
	 * ===================================
	 */
	public class Entity extends ServiceResponse {

		public String tradeName = "";

	}
	
	/**
	 * =================================== 
	 * Variable
	 * ===================================
	 */
	public Entity entity = new Entity();

	public String sessionId = "";

	public String message = "";

	public String code = "";

}
