/*
 * Holds session id, time and page number strings; the constructor always replaces the empty-string
 * defaults with its arguments, including nulls.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetmoreLookProjRequest extends ServiceRequest {
	public String sessionId = "";
	public String time = "";
	public String pageNum="";
	
	public GetmoreLookProjRequest(String sessionId,String time,String pageNum){
		this.sessionId = sessionId;
		this.time = time;
		this.pageNum = pageNum;
	}
}
