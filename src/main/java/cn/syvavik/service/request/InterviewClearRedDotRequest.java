/*
 * Request object holding version number, session id and pushProjID strings; the constructor takes
 * the version number first, before the session id.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class InterviewClearRedDotRequest extends ServiceRequest {
	public String versionNumber;
	public String sessionId;
	public String pushProjID;
	
	public InterviewClearRedDotRequest(String versionNumber ,String sessionId,String pushProjID){
		this.versionNumber = versionNumber;
		this.sessionId = sessionId;
		this.pushProjID = pushProjID;
	}
}
