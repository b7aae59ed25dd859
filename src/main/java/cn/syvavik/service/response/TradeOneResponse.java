/*
 * Holds a list of entries, each with name, number and id Strings that start empty, plus code,
 * message and sessionId.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class TradeOneResponse extends ServiceResponse {
	public String code = "";
	public String message = "";
	public String sessionId = "";
	public ArrayList<Entity> entity = new ArrayList<TradeOneResponse.Entity>();

	/**
	 * Builds an Entity bound to this response, which is needed because Entity is an inner class.
	 */
	public Entity newEntity() {
		return new Entity();
	}
	public class Entity extends ServiceResponse {
		
		public String investortradename="";
		public String investortradeno="";
		public String investortradeid="";
	}
	
}
