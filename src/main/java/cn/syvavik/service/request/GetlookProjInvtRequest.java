/*
 * Request object carrying a session id, a page number and entpfincprojID as public strings, all
 * assigned unchanged in the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetlookProjInvtRequest extends ServiceRequest {
	public String sessionId;//sessionId
	public String pageNum;
	public String entpfincprojID;
	
	public GetlookProjInvtRequest(String sessionId ,String pageNum,String entpfincprojID){
		this.sessionId = sessionId;
		this.pageNum = pageNum;
		this.entpfincprojID = entpfincprojID;
	}
}
