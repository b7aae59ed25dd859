/*
 * Carries the session id, a version code and a last-time value for the personal-centre request.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 个人中心信息请求
 */
public class ProSelfCenterRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";
	public String versionCode = "";
	public String lastTime="";

	/**
	 * The "" defaults apply only before construction. The constructor overwrites all three fields,
	 * so a null argument leaves a null field.
	 */
	public ProSelfCenterRequest(String sessionId,String versionCode,String lastTime){
		this.sessionId=sessionId;
		this.versionCode=versionCode;
		this.lastTime=lastTime;
	}
}
