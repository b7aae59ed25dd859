/*
 * Has the same two public fields as the invite-page push request: a session id and an accId, both
 * set only by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 获取推送的项目发现页信息
 */
public class OpenBaiduPushProjViewInfoRegRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId;
	/**
	 * Has no default value, so it stays null if the constructor is given null.
	 */
	public String accId;

	public OpenBaiduPushProjViewInfoRegRequest(String sessionId, String accId){
		this.sessionId=sessionId;
		this.accId = accId;
	}
}
