package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class ScinsparkListRequest extends ServiceRequest{
	    
	    public String sessionId; 
	    /**
	     * The page asked for; null (not sent) asks for the first.
	     */
	    public String pageNum;
	    /**
	     * Sets only the session id; a null argument stays null.
	     */
	    public ScinsparkListRequest(String ss){
	    	this.sessionId = ss;
	    } 
}
