/*
 * Carries a score for a pushed project, together with the version number and session id; each is
 * stored exactly as passed.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 给项目评分
 */
public class ProjScoreRequest extends ServiceRequest {
	/**
	 * Kept as a String; this class checks neither its format nor its range.
	 */
	public String projScore;
	public String versionNumber;
	public String sessionId;
	public String  pushProjID;

	public ProjScoreRequest(String projScore,String versionNumber,String sessionId,String pushProjID){
		this.projScore=projScore;
		this.versionNumber=versionNumber;
		this.sessionId=sessionId;
		this.pushProjID=pushProjID;
	}
}
