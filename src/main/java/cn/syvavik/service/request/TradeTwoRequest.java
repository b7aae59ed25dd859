/*
 * Holds a single trade1 string set by the constructor, with no default.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class TradeTwoRequest extends ServiceRequest {

	 public TradeTwoRequest(String trade1){
	    	this.trade1 = trade1;
	    }
	
	public String trade1;
}
