/*
 * Carries only a session id; the constructor always overwrites the empty default, even with null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class RedpointInvtPersnRequest extends ServiceRequest{
	 public String sessionId ="";
	 public RedpointInvtPersnRequest(String ssid){
	    	this.sessionId = ssid;
	    }
}
