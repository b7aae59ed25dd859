/*
 * Carries the fourteen strings an organisation user fills in to complete registration at first
 * login. The only constructor copies each argument unchanged into the field with the same name,
 * with no validation.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 机构注册完善信息接口（第一次登录时的投资人信息）
 */
public class OrgUserInfoRegisterRequest extends ServiceRequest {
	public String realName;
	public String mobile;
	public String captcha;
	public String duty;
	public String area;
	public String institutionsName;
	public String uploadCardUrlPath;
	public String logoUrlpath;
	public String pwd;
	/**
	 * Stored next to pwd; nothing in this class compares the two.
	 */
	public String rePwd;
	public String sessionId;
	public String imei;
	public String email;
	public String wxID;

	/**
	 * Every parameter is a String, so swapping two arguments still compiles. Callers must keep
	 * this exact positional order.
	 */
	public OrgUserInfoRegisterRequest(String realName, String mobile, String captcha, String duty, String area, String institutionsName, String uploadCardUrlPath, String logoUrlpath, String pwd, String rePwd, String sessionId, String imei, String email, String wxID){
		this.realName=realName;
		this.mobile=mobile;
		this.captcha=captcha;
		this.duty=duty;
		this.area=area;
		this.institutionsName=institutionsName;
		this.uploadCardUrlPath=uploadCardUrlPath;
		this.logoUrlpath=logoUrlpath;
		this.pwd=pwd;
		this.rePwd=rePwd;
		this.sessionId=sessionId;
		this.imei=imei;
		this.email=email;
		this.wxID=wxID;
	}
}
