/*
 * Carries only status fields, sessionId, message, code and lastTime, and each stays null until
 * assigned.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetSecretaryResponse extends ServiceResponse {
	public String sessionId;
	//请求成功返回"login"；失败返回相应提示信息
	public String message;
	//请求成功返回"success"；失败返回对应错误码
	public String code;
	public String lastTime;
}
