/*
 * Carries only a session id, declared after the constructor that sets it.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ToSendFileScinsparkMailRequest extends ServiceRequest{
	public ToSendFileScinsparkMailRequest(String ssid){
		this.sessionId=ssid;
	}
	public String sessionId;
}
