/*
 * Request object for an account registration, carrying personal, contact, login, device,
 * organisation, logo and card-image values, plus saltCode and type, all as public strings. The
 * constructor copies each argument into the field of the same name with no validation, so every
 * check has to happen before construction.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class NewRegisterRequest extends ServiceRequest {
	public String realName;
	public String accType;
	public String name;
	public String pwd;
	public String rePwd;
	public String email;
	public String mobile;
	public String sessionId;
	public String imei;
	public String captcha;
	public String logoUrlpath;
	public String duty;
	public String area;
	public String institutionsName;
	public String uploadCardUrlPath;
	public String wxID;
	public String saltCode;
	public String type;

	/**
	 * Eighteen positional String arguments: realName comes before name, and pwd and rePwd are
	 * stored separately without being compared, so argument order alone decides which field gets
	 * which value.
	 */
	public NewRegisterRequest(String realName, String accType, String name,
			String pwd, String rePwd, String email, String mobile,
			String sessionId, String imei, String captcha, String logoUrlpath,
			String duty, String area, String institutionsName,
			String uploadCardUrlPath, String wxID, String saltCode, String type) {
		this.realName = realName;
		this.accType = accType;
		this.name = name;
		this.pwd = pwd;
		this.rePwd = rePwd;
		this.email = email;
		this.mobile = mobile;
		this.sessionId = sessionId;
		this.imei = imei;
		this.captcha = captcha;
		this.logoUrlpath = logoUrlpath;
		this.duty = duty;
		this.area = area;
		this.institutionsName = institutionsName;
		this.uploadCardUrlPath = uploadCardUrlPath;
		this.wxID = wxID;
		this.saltCode = saltCode;
		this.type = type;
	}
}
