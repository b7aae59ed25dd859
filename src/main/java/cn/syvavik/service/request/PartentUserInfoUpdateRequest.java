/*
 * Carries the session id and the contact details (logo path, telephone, email, web address, street
 * address, description) that the user edits in personal settings. The constructor copies each
 * value unchanged.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 机构修改（投资人）信息请求接口（个人设置）
 */
public class PartentUserInfoUpdateRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId;
	public String logoUrlpath;
	public String telephone;
	public String email;
	public String httpaddr;
	public String address;
	public String descri;

	/**
	 * sessionId is the first parameter, although its assignment is written last; the assignments
	 * are independent, so their order does not matter.
	 */
	public PartentUserInfoUpdateRequest(String sessionId,String logoUrlpath,String telephone,String email,String httpaddr,String address,String descri){
		this.logoUrlpath=logoUrlpath;
		this.telephone=telephone;
		this.email=email;
		this.httpaddr=httpaddr;
		this.address=address;
		this.descri=descri;

		this.sessionId=sessionId;
	}
}
