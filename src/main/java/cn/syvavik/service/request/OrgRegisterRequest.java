package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 机构注册
 */
public class OrgRegisterRequest extends ServiceRequest {
	public String accType;
	public String name;
	public String bizID;
	public String pwd;
	public String email;
	public String mobile;
	/**
	 *
	 * @param accType B 是否为投资机构 Y投资机构， N 被投企业
	 * @param name
	 * @param bizID B 注册号（营业执照号）
	 * @param pwd
	 * @param email
	 * @param mobile
	 */
	public OrgRegisterRequest(String accType, String name, String bizID, String pwd, String email, String mobile){
		// Argument order matches field order; all six are strings, so swapped arguments still
		// compile.
		this.accType=accType;
		this.name=name;
		this.bizID=bizID;
		this.pwd=pwd;
		this.email=email;
		this.mobile=mobile;
	}
}
