package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 项目方用户信息修改
 */
public class ProjectUserInfoUpdateRequest extends ServiceRequest {
	/**
	 * No field has a default; each holds whatever the constructor was given.
	 */
	public String logoUrlpath;
	public String address;
	public String name;
	public String shortName;
	public String area;
	public String trade;
	public String contact;
	public String contactDuty;
	public String contactMobile;
	public String contactEmail;
	public String sessionId;

	/**
	 * @param logoUrlpath
	 * @param address
	 * @param name
	 * @param shortName
	 * @param area
	 * @param trade
	 * @param contact
	 * @param contactDuty
	 * @param contactMobile
	 * @param contactEmail
	 * @param sessionId
	 */
	public ProjectUserInfoUpdateRequest(String logoUrlpath, String address, String name, String shortName, String area, String trade, String contact, String contactDuty, String contactMobile, String contactEmail, String sessionId){
		// Parameters come in field order with sessionId last. All are strings, so swapped contact
		// fields would compile unnoticed.
		this.logoUrlpath=logoUrlpath;
		this.address=address;
		this.name=name;
		this.shortName=shortName;
		this.area=area;
		this.trade=trade;
		this.contact=contact;
		this.contactDuty=contactDuty;
		this.contactMobile=contactMobile;
		this.contactEmail=contactEmail;

		this.sessionId=sessionId;
	}
}
