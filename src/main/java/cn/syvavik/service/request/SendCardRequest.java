/*
 * Carries a session id and optional sort; setSendID puts an id after the last slash of the static
 * URL_SendCard in UrlMgr.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * @see 发送名片
 */
public class SendCardRequest extends ServiceRequest {
	public String sessionId = "";
	public String sort = "";
	/**
	 * Leaves sort as the empty string.
	 */
	public SendCardRequest(String ssid){
		this.sessionId = ssid;
	}
	public SendCardRequest(String ssid,String sort){
		this.sessionId = ssid;
		this.sort= sort;
	}
		public void setSendID(int ID){
			   	int k = UrlMgr.URL_SendCard.lastIndexOf("/");
			   	UrlMgr.URL_SendCard = UrlMgr.URL_SendCard.substring(0, k+1)+ID;
		}
}
