/*
 * Carries a session id; setConfirmID puts an id into the static refuse-friend URL in UrlMgr rather
 * than into this object.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * @see 拒绝好友
 */
public class RefuseFriendRequest extends ServiceRequest {
	public String sessionId = "";
	public RefuseFriendRequest(String ssid){
		this.sessionId = ssid;
	}
		public void setConfirmID(int ID){
			   	// Keeps the URL up to and including its last slash, so "a/b/5" with ID 12 becomes
			   	// "a/b/12".
			   	int k = UrlMgr.URL_refuseFriendRequest.lastIndexOf("/");
			   	UrlMgr.URL_refuseFriendRequest = UrlMgr.URL_refuseFriendRequest.substring(0, k+1)+ID;
		}		
}
