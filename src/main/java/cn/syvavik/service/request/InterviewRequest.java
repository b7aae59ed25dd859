/*
 * Request object carrying session id, version number and entpProjId; unlike
 * InterviewClearRedDotRequest, its constructor takes the session id first.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class InterviewRequest extends ServiceRequest {
	public String sessionId;
	public String versionNumber;
	public String entpProjId;
	
	public InterviewRequest(String sessionId,String versionNumber,String entpProjId){
		this.sessionId = sessionId;
		this.versionNumber = versionNumber;
		this.entpProjId = entpProjId;
	}
}
