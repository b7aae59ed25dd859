/*
 * Request object bundling a device identifier, a mobile number and a verification code, each
 * stored exactly as the constructor receives it.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetnextMobileRequest extends ServiceRequest {
	public String imei;//手机标识
	public String mobile;//手机号码
	public String captcha;//验证码
	
	public GetnextMobileRequest(String imei,String mobile,String captcha){
		this.imei = imei;
		this.mobile = mobile;
		this.captcha = captcha;
	}
}
