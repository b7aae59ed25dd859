/*
 * Request object with a session id and a type string, both assigned directly by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class MainPageBuryingPointRequest extends ServiceRequest {
	public String sessionId;
	public String type;
	
	public MainPageBuryingPointRequest(String sessionId,String type){
		this.sessionId = sessionId;
		this.type = type;
	}
}
