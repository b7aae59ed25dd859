/*
 * Holds a project sign-up record; the constructor fills nine of the twelve fields, leaving id,
 * addr and enrollTime null until code assigns them directly.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

import java.util.Date;

public class ShzzProjSignUpInfoRequest extends ServiceRequest {
	 public ShzzProjSignUpInfoRequest(String sessionId,String projectId,String xmbh,
			 String userName,String userType,String companyName,String telPhone,String post,String planCooperationMatters) {
			this.sessionId = sessionId;
			this.projectId = projectId;
			this.xmbh = xmbh;
			this.userName = userName;
			this.userType = userType;
			this.telPhone = telPhone;
			this.post = post;
			this.companyName = companyName;
			this.planCooperationMatters = planCooperationMatters;
		}

	/**
	 * Boxed Long, so it stays null rather than 0 when unset.
	 */
	public Long id;
	public String sessionId;
	public String projectId;
	public String xmbh;//编号
	public String userName;//用户名
	public String userType;
	public String companyName;//公司名称
	public String telPhone;//联系方式
	public String post;
	public String addr;
	public String planCooperationMatters;//合作意向
	/**
	 * The only Date field, and the constructor never sets it.
	 */
	public Date enrollTime;//报名时间
}
