/*
 * Request object with a session id, a version code and a lastTime string, each assigned from the
 * constructor argument in the same order.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class InvtSelfCenterRequest extends ServiceRequest {
	public String sessionId;//用户sessionId
	public String versionCode;//版本识别码
	public String lastTime;
	public InvtSelfCenterRequest(String sessionId ,String versionCode,String lastTime){
		this.sessionId = sessionId;
		this.versionCode = versionCode;
		this.lastTime = lastTime;
	}
}
