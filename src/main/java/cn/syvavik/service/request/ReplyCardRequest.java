/*
 * Holds a session id, while setReplayCardID puts the card id onto the static reply-card URL in
 * UrlMgr for every later reader.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * @see 名片回复
 */
public class ReplyCardRequest extends ServiceRequest {
	public String sessionId = "";
	public ReplyCardRequest(String ssid){
		this.sessionId = ssid;
	}
		public void setReplayCardID(int ID){
			   	int k = UrlMgr.URL_ReplyCard.lastIndexOf("/");
			   	UrlMgr.URL_ReplyCard = UrlMgr.URL_ReplyCard.substring(0, k+1)+ID;
		}
}
