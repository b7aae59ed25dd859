/*
 * Carries a session id and user id; setReplayCardID swaps the segment after the last slash of
 * UrlMgr.URL_replyScinspark, a static value shared by all callers.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * @see 名片回复
 */
public class ReplyScinsparkCardRequest extends ServiceRequest {
	public String sessionId = "";
	public String userId = "";
	public ReplyScinsparkCardRequest(String ssid,String userId){
		this.sessionId = ssid;
		this.userId = userId;
	}
		public void setReplayCardID(int ID){
			   	int k = UrlMgr.URL_replyScinspark.lastIndexOf("/");
			   	UrlMgr.URL_replyScinspark = UrlMgr.URL_replyScinspark.substring(0, k+1)+ID;
		}
}
