/*
 * Request object carrying a session id, a trade name and a page number as strings, stored in the
 * order the constructor receives them.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class MoreHotProjectRequest extends ServiceRequest {
	public String sessionId;
	public String tradeName;
	public String pageNum;
	
	public MoreHotProjectRequest(String sessionId ,String tradeName,String pageNum){
		this.sessionId = sessionId;
		this.tradeName = tradeName;
		this.pageNum = pageNum;
	}
}
