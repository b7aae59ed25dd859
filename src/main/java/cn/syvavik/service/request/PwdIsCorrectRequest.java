/*
 * Carries the session id, name and password whose correctness is to be checked. The constructor
 * stores them as given.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 校验密码是否正确
 */
public class PwdIsCorrectRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId;
	public String name;
	public String pwd;

	public PwdIsCorrectRequest(String sessionId,String name,String pwd){
		this.sessionId=sessionId;
		this.name = name;
		this.pwd = pwd;
	}
}
