/*
 * Carries the editable profile of an organisation user for the update call. There are two
 * constructors. The 28-argument one fills every field. The 20-argument one fills only the original
 * fields and leaves the other eight (areaType, companyType, companyTypeOther, position,
 * foreignCurrencyFunds, invtAreaEn, amountFund, redFlag) null. Because the arities differ, each
 * call resolves to only one of them.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 登录后修改投资机构用户信息接口（个人设置中的投资人信息）
 */
public class OrgUserInfoUpdateRequest extends ServiceRequest {
	/**
	 * None of these fields has an initializer, so any field a constructor skips stays null rather
	 * than "".
	 */
	public String logoUrlpath;
	public String area;
	public String name;
	public String institutionsName;
	public String duty;
	public String username;
	public String attenttrade;
	public String telephone;
	public String wxID;
	public String email;
	public String invtArea;
	public String invtpersnCase;
	public String descri;
	public String invtpersnStage;
	public String startAvailFund;
	public String endAvailFund;
	public String sessionId;
	public String tradeNoTwo;

	/**
	 * Set by both constructors.
	 */
	public String customLableID;
	public String versionNumber;
	public String areaType;//国内海外
	public String  companyType;//公司类型（数字）
	public String companyTypeOther;//公司类型（其他的时候编辑）

	public String position;//职务
	public String foreignCurrencyFunds;//外币金额
	public String invtAreaEn;//海外投资领域
	public String amountFund;//国内投资金额
	/**
	 * Set only by the 28-argument constructor.
	 */
	public String redFlag;


	/**
	 * The parameter order differs from the field order: areaType sits between name and area,
	 * position comes before duty, foreignCurrencyFunds comes before attenttrade, and amountFund
	 * comes before startAvailFund. Positional callers must follow this signature, not the field
	 * list.
	 */
	public OrgUserInfoUpdateRequest(String logoUrlpath, String name,String areaType,String area, String institutionsName,String companyType,String companyTypeOther,String position,String duty,String username,String foreignCurrencyFunds,String attenttrade,String telephone,String invtArea,String invtAreaEn, String email, String wxID, String invtpersnCase, String descri, String invtpersnStage,String amountFund,String startAvailFund, String endAvailFund,String redFlag, String sessionId, String tradeNoTwo, String customLableID, String versionNumber){
		this.logoUrlpath=logoUrlpath;
		this.areaType=areaType;
		this.area=area;
		this.name=name;
		this.institutionsName=institutionsName;
		this.companyType=companyType;
		this.companyTypeOther=companyTypeOther;
		this.duty=duty;
		this.position=position;
		this.username=username;
		this.attenttrade=attenttrade;
		this.telephone=telephone;
		this.wxID=wxID;
		this.email=email;
		this.foreignCurrencyFunds=foreignCurrencyFunds;
		this.invtArea=invtArea;
		this.invtAreaEn=invtAreaEn;
		this.invtpersnCase=invtpersnCase;
		this.descri=descri;
		this.invtpersnStage=invtpersnStage;
		this.amountFund=amountFund;
		this.startAvailFund=startAvailFund;
		this.endAvailFund=endAvailFund;
		this.redFlag=redFlag;

		this.sessionId=sessionId;
		this.tradeNoTwo=tradeNoTwo;
		this.customLableID=customLableID;
		this.versionNumber=versionNumber;
	}
	/**
	 * @param logoUrlpath
	 * @param name
	 * @param area
	 * @param institutionsName
	 * @param duty
	 * @param username
	 * @param attenttrade
	 * @param telephone
	 * @param invtArea
	 * @param email
	 * @param wxID
	 * @param invtpersnCase
	 * @param descri
	 * @param invtpersnStage
	 * @param startAvailFund
	 * @param endAvailFund
	 * @param sessionId
	 * @param tradeNoTwo
	 * @param customLableID
	 * @param versionNumber
	 */
	public OrgUserInfoUpdateRequest(String logoUrlpath, String name, String area, String institutionsName, String duty,String username,String attenttrade,String telephone,String invtArea,
									String email, String wxID, String invtpersnCase, String descri, String invtpersnStage,String startAvailFund, String endAvailFund,String sessionId,
									String tradeNoTwo, String customLableID, String versionNumber){
		// Assigns the twenty shared fields only. A caller who switches from the longer constructor
		// to this one silently clears the eight extra fields to null.
		this.logoUrlpath=logoUrlpath;
		this.area=area;
		this.name=name;
		this.institutionsName=institutionsName;
		this.duty=duty;
		this.username=username;
		this.attenttrade=attenttrade;
		this.telephone=telephone;
		this.wxID=wxID;
		this.email=email;
		this.invtArea=invtArea;
		this.invtpersnCase=invtpersnCase;
		this.descri=descri;
		this.invtpersnStage=invtpersnStage;
		this.startAvailFund=startAvailFund;
		this.endAvailFund=endAvailFund;
		this.sessionId=sessionId;
		this.tradeNoTwo=tradeNoTwo;
		this.customLableID=customLableID;
		this.versionNumber=versionNumber;
	}
}
