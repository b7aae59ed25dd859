/*
 * Carries version, session, platform and user-agent strings plus a user id, all assigned by the
 * single constructor in the order they are declared.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ShenCeWatchVideoRequest extends ServiceRequest {
	public String versionNumber;
	public String sessionId;
	public String androidOrIos;
	public String appUserAgent;
	
	public String userId;
	
	public ShenCeWatchVideoRequest(String versionNumber,String sessionId,String androidOrIos,String appUserAgent,String userId){
		 this.versionNumber = versionNumber;
		 this.sessionId=sessionId;
		 this.androidOrIos = androidOrIos;
		 this.appUserAgent = appUserAgent;
		 this.userId = userId;
	}
}
