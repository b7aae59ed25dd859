/*
 * Carries a session id and the name of a bottom tab, both set by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class UserBottomTabRequest extends ServiceRequest {
	public String sessionId;
	public String tabName;
	public UserBottomTabRequest(String ssid,String tabName){
		this.sessionId=ssid;
		this.tabName=tabName;
	}
}
