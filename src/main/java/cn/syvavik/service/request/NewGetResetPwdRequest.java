/*
 * Request object for a password reset, carrying the mobile number, identify code, device id,
 * session id, salt code and type, together with two password pairs: pwd/rePwd and
 * plaintextPwd/plaintextConfirmPwd.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class NewGetResetPwdRequest extends ServiceRequest {
	public String mobile;
	public String pwd;
	public String rePwd;
	public String identifyCode;
	public String imei;
	public String sessionId;
	public String saltCode;
	public String plaintextPwd;
	public String plaintextConfirmPwd;
	public String type;
	
	/**
	 * Ten String parameters in field order, copied as given; this class never compares pwd with
	 * rePwd or the plaintext pair, so any match check happens elsewhere.
	 */
	public NewGetResetPwdRequest(String mobile,String pwd,String rePwd,String identifyCode,String imei,String sessionId,String saltCode,String plaintextPwd,String plaintextConfirmPwd,String type){
		this.mobile = mobile;
		this.pwd = pwd;
		this.rePwd = rePwd;
		this.identifyCode = identifyCode;
		this.imei = imei;
		this.sessionId = sessionId;
		this.saltCode = saltCode;
		this.plaintextPwd = plaintextPwd;
		this.plaintextConfirmPwd = plaintextConfirmPwd;
		this.type = type;
	}
}
