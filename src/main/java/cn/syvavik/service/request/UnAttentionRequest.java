/*
 * Carries a session id; setAttentionID, unlike the int-based setters in sibling requests, takes a
 * String and appends it after the last slash of static UrlMgr.URL_UnAttention.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * @see 取消关注
 */
public class UnAttentionRequest extends ServiceRequest {
	public String sessionId = "";
	public UnAttentionRequest(String ssid){
		this.sessionId = ssid;
	}
		public void setAttentionID(String ID){
			   	int k = UrlMgr.URL_UnAttention.lastIndexOf("/");
			   	UrlMgr.URL_UnAttention = UrlMgr.URL_UnAttention.substring(0, k+1)+ID;
		}		
}
