/*
 * Request object for a login, carrying the account name, password, captcha, device id, version
 * number and salt code as public strings.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class LoginRequest extends ServiceRequest {
	public String captcha;
	public String imei;
	public String name;
	public String pwd;
	public String versionNumber;
	public String saltCode;
	
	/**
	 * Parameter order (name, pwd, captcha, imei, ...) differs from field order, and since all are
	 * Strings a swapped pair compiles unnoticed.
	 */
	public LoginRequest(String name,String pwd,String captcha,String imei,String versionNumber,String saltCode){
		this.captcha = captcha;
		this.imei = imei;
		this.name = name;
		this.pwd = pwd;
		this.versionNumber = versionNumber;
		this.saltCode = saltCode;
	}
}
