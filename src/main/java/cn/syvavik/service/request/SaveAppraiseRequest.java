/*
 * Bundles session id, project id, appraisal content and score, all kept as strings; the score is
 * not parsed or range-checked here.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class SaveAppraiseRequest  extends ServiceRequest{
	public String sessionId = "";
	public String projId = "";
	public String content = "";
	public String projScore="";
	public SaveAppraiseRequest(String ssid,String projId,String content,String projScore){
		this.sessionId = ssid;
		this.projId = projId;
		this.content = content;
		this.projScore = projScore;
	}
}
