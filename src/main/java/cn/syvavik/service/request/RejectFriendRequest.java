/*
 * Carries a session id; setConfirmID rewrites the last path segment of the static
 * URL_privletter_reject in UrlMgr with the given id.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * @see 拒绝加关注
 */
public class RejectFriendRequest extends ServiceRequest {
	public String sessionId = "";
	public RejectFriendRequest(String ssid){
		this.sessionId = ssid;
	}
		public void setConfirmID(int ID){
			   	int k = UrlMgr.URL_privletter_reject.lastIndexOf("/");
			   	UrlMgr.URL_privletter_reject = UrlMgr.URL_privletter_reject.substring(0, k+1)+ID;
		}	
}
