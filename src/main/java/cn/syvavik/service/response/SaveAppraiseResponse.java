/*
 * Holds one Entity with appraiseFlag, aver and a list of AppraiseLabel items, beside sessionId,
 * message and code. Both nested classes are inner classes: newEntity builds an Entity from the
 * outer instance, while AppraiseLabel has no factory and needs outer.new.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class SaveAppraiseResponse extends ServiceResponse {

	/**
	 * =================================== 
	 * NewXXX Methods
	 * ===================================
	 */
	public Entity newEntity(){
		return new Entity();
	}
	
	/**
	 * =================================== 
	 * Class
	 * ===================================
	 */
	public class AppraiseLabel extends ServiceResponse {

		public String name = "";

		public String total = "";

		public String ID = "";

	}
	
	public class Entity extends ServiceResponse{
		public String appraiseFlag = "";
		
		public String aver = "";
		
		/**
		 * Starts empty rather than null, so it can be iterated without a check.
		 */
		public ArrayList<AppraiseLabel> appraiseLabel = new ArrayList<AppraiseLabel>();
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
