/*
 * Bundles the same version, session, platform and user-agent strings as the other ShenCe requests
 * plus four activity fields: address, type, title and id.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ShenCeSignInActRequest extends ServiceRequest {
	public String versionNumber;
	public String sessionId;
	public String androidOrIos;
	public String appUserAgent;
	
	public String activAddRess;
	public String activtype;
	public String activTitle;
	public String actID;
	
	/**
	 * Eight String parameters in field order; swapping adjacent ones still compiles since all
	 * share one type.
	 */
	public ShenCeSignInActRequest(String versionNumber,String sessionId,String androidOrIos,String appUserAgent,String activAddRess,String activtype,String activTitle,String actID){
		 this.versionNumber = versionNumber;
		 this.sessionId=sessionId;
		 this.androidOrIos = androidOrIos;
		 this.appUserAgent = appUserAgent;
		 this.activAddRess = activAddRess;
		 this.activtype = activtype;
		 this.activTitle = activTitle;
		 this.actID = actID;
	}
}
