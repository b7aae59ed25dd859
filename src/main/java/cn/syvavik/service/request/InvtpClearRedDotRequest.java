/*
 * Request object holding version number, session id and recruitmentID; as in the interview
 * variant, the constructor expects the version number before the session id.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class InvtpClearRedDotRequest extends ServiceRequest {
	public String versionNumber;
	public String sessionId;
	public String recruitmentID;
	
	public InvtpClearRedDotRequest(String versionNumber ,String sessionId,String recruitmentID){
		this.versionNumber = versionNumber;
		this.sessionId = sessionId;
		this.recruitmentID = recruitmentID;
	}
}
