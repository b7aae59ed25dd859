/*
 * Holds one Entity of contact and profile strings, such as descri, httpaddr, address, telephone,
 * email, webchat, accID and logoUrlpath, beside lastTime, sessionId, message and code; every field
 * starts as an empty string.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class SaveScinsparkInfoResponse extends ServiceResponse {
	
	/**
	 * =================================== 
	 * NewXXX Methods
	 * ===================================
	 */
	public Entity newEntity(){
		// Binds the new Entity to this outer response, which Java requires for an inner class.
		return new Entity();
	}
	
	/**
	 * =================================== 
	 * Class
	 * ===================================
	 */
	
	public class Entity extends ServiceResponse{
		
		public String descri = "";
		
		public String httpaddr = "";
		
		public String address = "";
		
		public String telephone = "";
		
		public String email = "";
		
		public String webchat = "";
		
		public String accID = "";
		
		public String logoUrlpath = "";
	}
	
	
	/**
	 * =================================== 
	 * Variable
	 * ===================================
	 */
	public Entity entity = new Entity();
	
	public String lastTime = "";


	public String sessionId = "";

	public String message = "";

	public String code = "";

}
