/*
 * Request object holding only a session id, set by its single constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class IndexPicRequest extends ServiceRequest {
	public String sessionId;
	
	public IndexPicRequest(String sessionId ){
		this.sessionId = sessionId;

	}
}
