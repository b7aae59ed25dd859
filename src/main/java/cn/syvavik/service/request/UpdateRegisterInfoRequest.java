/*
 * Holds fourteen registration-profile strings, all assigned by the one constructor and declared
 * after it; no field has a default, so each null argument stays null.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class UpdateRegisterInfoRequest extends ServiceRequest{
	/**
	 * Parameter order is accType, name, pwd, mobile, realName, area, institutionsName, duty,
	 * email, wxID, logoUrlpath, uploadCardUrlPath, imei, accId; all are String, so swapped
	 * arguments compile without error.
	 */
	public UpdateRegisterInfoRequest(String accType,String name,String pwd,String mobile,String realName,
			String area,String institutionsName,String duty,String email,String wxID,String logoUrlpath,String uploadCardUrlPath,String imei,String accId){
		this.accType = accType;
		this.name = name;
		this.pwd = pwd;
		this.mobile = mobile;
		this.realName = realName;
		this.area = area;
		this.institutionsName = institutionsName;
		this.duty = duty;
		this.email=email;
		this.wxID=wxID;
		this.logoUrlpath=logoUrlpath;
		this.uploadCardUrlPath=uploadCardUrlPath;
		this.imei=imei;
		this.accId=accId;
	}
		public String accType;
	    public String name;
	    public String pwd;
	    public String mobile;
	    public String realName;
	    public String area;
	    public String institutionsName;
	    public String duty;
	    public String email;
	    public String wxID;
	    public String logoUrlpath;
	    public String uploadCardUrlPath;
	    public String imei;
	    public String accId;
	
}
