/*
 * Request object holding a session id, project id, type and label as public strings, each copied
 * unchanged by the constructor in argument order.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GethotAndLabelClickRequest extends ServiceRequest {
	public String sessionId;//sessionId
	public String projId;
	public String type;
	public String label;
	
	public GethotAndLabelClickRequest(String sessionId ,String projId,String type,String label){
		this.sessionId = sessionId;
		this.projId = projId;
		this.type = type;
		this.label = label;
	}
}
