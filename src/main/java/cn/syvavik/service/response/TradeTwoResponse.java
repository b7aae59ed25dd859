/*
 * Holds a list of entries, each with name, number, id, level and belonging Strings, beside code,
 * message and sessionId.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class TradeTwoResponse extends ServiceResponse {
	public String code = "";
	public String message = "";
	public String sessionId = "";
	public ArrayList<Entity> entity = new ArrayList<TradeTwoResponse.Entity>();

	
	/**
	 * An inner class, so creating one from outside needs an existing TradeTwoResponse, as in
	 * response.new Entity().
	 */
	public class Entity extends ServiceResponse {
		
		public String enterprisetradename="";
		public String enterprisetradeno="";
		public String enterprisetradeid="";
		public String enterprisetradelevel="";
		public String enterprisetradebelonging="";
		
	}
	
}
