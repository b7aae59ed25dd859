/*
 * Request object carrying a profile submission of identity, contact, location, company, duty, card
 * image, industry, region, stage, fund and case details, all held as plain public strings. The
 * constructor takes 26 positional String arguments and copies each into the field of the same
 * name, with no checks or conversion. Because every parameter is a String, swapping two arguments
 * still compiles, so callers have to match the declared order exactly.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class InvtpersnAuthRequest extends ServiceRequest {
	public String imei;//手机唯一标识
	public String sessionId;//sessionId
	public String type;//类型
	public String logoUrlPath;//LOGO图片地址
	public String name;//姓名
	public String institutionsName;//机构名称
	public String email;//邮箱
	public String telephone;//电话
	public String areaType;//区域类型
	public String prov;//省
	public String city;//市
	public String companyType;//公司类型
	public String companyTypeOther;//其他公司类型
	public String position;//职位
	public String duty;//职责
	public String wxID;//微信号
	public String uploadCardUrlPath;//名片图片路径
	public String trades;//机构从事行业
	public String invtArea;//投资区域
	public String invtAreaEn;//投资区域英
	public String invtpersnStage;//投资阶段
	/**
	 * Fund sizes are strings, so no numeric parsing or range check happens here; the value keeps
	 * whatever format the caller supplies.
	 */
	public String amountFund;//人民币基金规模
	public String foreignCurrencyFunds;//外币基金规模
	public String descri;//机构背景描述
	public String invtpersnCase;//投资案例
	public String uid;//设备唯一标识
	
	/**
	 * Parameter order matches the field declarations above one for one, from imei first to uid
	 * last, so the field list serves as the argument guide.
	 */
	public InvtpersnAuthRequest(String imei,String sessionId,String type,String logoUrlPath,String name,String institutionsName,String email,
			String telephone,String areaType,String prov,String city,String companyType,String companyTypeOther,String position,String duty,
			String wxID,String uploadCardUrlPath,String trades,String invtArea,String invtAreaEn,String invtpersnStage,String amountFund,String foreignCurrencyFunds,String descri,String invtpersnCase,String uid){
		this.imei = imei;
		this.sessionId = sessionId;
		this.type = type;
		this.logoUrlPath = logoUrlPath;
		this.name = name;
		this.institutionsName = institutionsName;
		this.email = email;
		this.telephone = telephone;
		this.areaType = areaType;
		this.prov = prov;
		this.city = city;
		this.companyType = companyType;
		this.companyTypeOther = companyTypeOther;
		this.position = position;
		this.duty = duty;
		this.wxID = wxID;
		this.uploadCardUrlPath = uploadCardUrlPath;
		this.trades = trades;
		this.invtArea = invtArea;
		this.invtAreaEn = invtAreaEn;
		this.invtpersnStage = invtpersnStage;
		this.amountFund = amountFund;
		this.foreignCurrencyFunds = foreignCurrencyFunds;
		this.descri = descri;
		this.invtpersnCase = invtpersnCase;
		this.uid = uid;
	}
}
