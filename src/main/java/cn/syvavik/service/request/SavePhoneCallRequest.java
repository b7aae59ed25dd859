/*
 * Carries session id, user id and a type string, with no defaults; the constructor sets all three.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class SavePhoneCallRequest extends ServiceRequest{
	public String sessionId;
	public String userId;
	public String type;
	public SavePhoneCallRequest(String ssid,String userId,String type){
		 this.sessionId=ssid;
		 this.userId=userId;
	     this.type=type;
	}
}
