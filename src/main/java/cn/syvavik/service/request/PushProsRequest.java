/*
 * Carries the version number, session id and push data for pushing projects by label; each is
 * stored as passed.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 根据标签推送项目接口
 */
public class PushProsRequest extends ServiceRequest {
	public String versionNumber;
	public String sessionId;
	public String pushData;

	public PushProsRequest( String versionNumber, String sessionId, String pushData){
		this.versionNumber = versionNumber;
		this.sessionId = sessionId;
		this.pushData = pushData;
	}
}
