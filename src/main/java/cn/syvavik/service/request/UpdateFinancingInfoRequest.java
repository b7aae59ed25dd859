/*
 * Bundles a project's financing update: state, reason, experience and project id default to empty,
 * while financingList has no default and stays null if passed null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class UpdateFinancingInfoRequest extends ServiceRequest{
	 public String sessionId = "";
	 public String financingState = "";
	 public String financingReason = "";
	 public String financingExperience = "";
	 public String projectId = "";//项目Id
	 /**
	  * A single String, not a collection; the constructor stores it as given.
	  */
	 public String financingList;
	    public UpdateFinancingInfoRequest(String sessionId,String financingState,
	    		String financingReason,String financingExperience,String projectId,String financingList){
	    	this.sessionId = sessionId;
	    	this.financingState = financingState;
	    	this.financingReason = financingReason;
	    	this.financingExperience = financingExperience;
	    	this.projectId = projectId;
	    	this.financingList = financingList;
	    }
}
