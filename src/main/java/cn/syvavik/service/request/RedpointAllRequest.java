/*
 * Bundles a session id, an os value and a date, all set by the one constructor over their
 * empty-string defaults.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class RedpointAllRequest extends ServiceRequest{
	public String sessionId="";
	public String os="";
	public String date="";
	public RedpointAllRequest(String ssid,String os,String date) {
		this.sessionId=ssid;
		this.os = os;
		this.date = date;
	}
}
