/*
 * Bundles version, session, platform and user-agent strings with a tab name, all set by one
 * constructor in field order; nothing has a default, so null arguments stay null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ShenCeClickedOrgTabRequest extends ServiceRequest {
	public String versionNumber;
	public String sessionId;
	public String androidOrIos;
	public String appUserAgent;
	
	public String tabName;
	
	public ShenCeClickedOrgTabRequest(String versionNumber,String sessionId,String androidOrIos,String appUserAgent,String tabName){
		 this.versionNumber = versionNumber;
		 this.sessionId=sessionId;
		 this.androidOrIos = androidOrIos;
		 this.appUserAgent = appUserAgent;
		 this.tabName = tabName;
	}
}
