/*
 * Carries only the session id, used to fetch the logged-in organisation user's information.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 登录后请求投资机构用户信息接口
 */
public class OrgUserInfoRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";

	public OrgUserInfoRequest(String sessionId){
		this.sessionId=sessionId;
	}
}
