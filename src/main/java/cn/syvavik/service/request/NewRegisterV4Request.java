/*
 * Request object for a registration with account type and business type, identity, organisation,
 * contact, card image, identifying code, password and regFrom strings, each copied unchanged by
 * the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class NewRegisterV4Request extends ServiceRequest {
	public String imei;
	public String sessionId;
	public String accType;
	public String accBizType;
	public String name;
	public String institutionsName;
	public String email;
	public String mobile;
	public String uploadCardUrlPath;
	public String identifyingCode;
	public String password;
	public String regFrom;

	/**
	 * Twelve String arguments in field order, from imei to regFrom; unlike NewRegisterRequest, it
	 * has a single password field and no saltCode or repeated-password field.
	 */
	public NewRegisterV4Request(String imei, String sessionId, String accType,
			String accBizType, String name, String institutionsName,
			String email, String mobile, String uploadCardUrlPath,
			String identifyingCode, String password, String regFrom) {
		this.imei = imei;
		this.sessionId = sessionId;
		this.accType = accType;
		this.accBizType = accBizType;
		this.name = name;
		this.institutionsName = institutionsName;
		this.email = email;
		this.mobile = mobile;
		this.uploadCardUrlPath = uploadCardUrlPath;
		this.identifyingCode = identifyingCode;
		this.password = password;
		this.regFrom = regFrom;
	}
}
