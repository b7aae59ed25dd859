/*
 * Holds one Entity of account and profile strings plus code, sessionId, message and lastTime.
 * Entity is an inner class with no factory here, so it is built through an outer instance with
 * outer.new.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class RegisterInfoResponse extends ServiceResponse {

	public class Entity extends ServiceResponse {

		/**
		 * No Entity field has an initializer, so every one is null until assigned, unlike the four
		 * top-level strings, which start as "".
		 */
		public String area;

		public String wxID;

		public String tradeName;

		public String invtArea;

		public String startAvailFund;
		
		public String descri;
		
		public String mobile;
		
		public String name;
		
		public String telephone;
		
		public String accType;
		
		public String accId;
		
		public String ID;
		
		public String areaName;
		
		public String username;
		
		public String uploadCardUrlPath;
		
		public String invtpersnStage;
		
		public String unlimited;
		
		public String logoUrlpath;
		
		public String email;
		
		public String attenttrade;
		
		public String institutionsName;
		
		public String duty;
		
		public String invtpersnCase;
		
		public String endAvailFund;
		
		public String realName;
		

	}

	public Entity entity = new Entity();

	public String code = "";

	public String sessionId = "";

	public String message = "";
	
	public String lastTime = "";

}
