/*
 * Holds a message and session id, with the constructor taking the message first; setConfirmID
 * rewrites the tail of the static URL_sendFriendRequest in UrlMgr.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * @see 加关注
 */
public class SendFriendRequest extends ServiceRequest {
	public String sessionId = "";
	public String  Message = "";
	public SendFriendRequest(String Message,String ssid){
		this.sessionId = ssid;
		this.Message = Message;
	}
		public void setConfirmID(int ID){
			   	int k = UrlMgr.URL_sendFriendRequest.lastIndexOf("/");
			   	UrlMgr.URL_sendFriendRequest = UrlMgr.URL_sendFriendRequest.substring(0, k+1)+ID;
		}
}
