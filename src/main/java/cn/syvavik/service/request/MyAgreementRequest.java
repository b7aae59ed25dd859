/*
 * Request object with a version number and a session id; the constructor takes the version number
 * first.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class MyAgreementRequest extends ServiceRequest {
	public String versionNumber;
	public String sessionId;
	public MyAgreementRequest(String versionNumber,String sessionId){
		this.versionNumber = versionNumber;
		this.sessionId = sessionId;
	}
}
