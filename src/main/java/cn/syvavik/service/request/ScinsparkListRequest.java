package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ScinsparkListRequest extends ServiceRequest{
	    
	    public String sessionId; 
	    /**
	     * Holds only the session id; a null argument stays null.
	     */
	    public ScinsparkListRequest(String ss){
	    	this.sessionId = ss;
	    } 
}
