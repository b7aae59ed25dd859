/*
 * Holds a version number, session id, user name, company, trade name and trade id, all assigned in
 * one constructor whose parameter order matches the field order; no field has a default.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class SaveUserCustomLableRequest extends ServiceRequest {
	public String versionNumber;
	public String sessionId;
	public String userName;
	public String company;
	public String tradeName;
	public String tradeID;
	
	public SaveUserCustomLableRequest(String versionNumber,String sessionId,String userName,String company,String tradeName,String tradeID){
		 this.versionNumber = versionNumber;
		 this.sessionId=sessionId;
		 this.userName = userName;
		 this.company = company;
		 this.tradeName = tradeName;
		 this.tradeID = tradeID;
	}
}
