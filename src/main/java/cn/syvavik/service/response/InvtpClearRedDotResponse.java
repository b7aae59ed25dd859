/*
 * Declares the same twenty Entity fields as the interview clear-red-dot reply, in a different
 * order: red-dot flags, version details for an update prompt, and account flags such as
 * areRoadshow and listedCompany.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class InvtpClearRedDotResponse extends ServiceResponse{
	
	public Entity entity = new Entity();	// 实体
	public class Entity extends ServiceResponse
    {
		public String areRoadshow = "";
		public String privletterRP = "";
		public String cardRP = "";
		public String recordPushInfoRP = "";	//	推介项目红点标记
		public String recruitmentRP = "";
		public String projInterviewedRP = "";	//	邀约我的红点标记
		public String projRedDotRP = "";		//	推荐项目红点标记
		public String versionCode = "";		//	版本号
		public String downloadUrl = "";
		public String fileName = "";
		public String createTime = "";
		public String listedCompany = "";
		/**
		 * pushPrecomd starts at 0 and versionFlag at null; every other string in Entity starts as
		 * "".
		 */
		public int pushPrecomd;
		public String versionFlag;
		public String precomd = "";
		public String os = "";
		public String isPublish = "";	//0：未发布，1：已发布
		public String versionLog = "";
		public String winning = "";	//版本号大版本号
		public String ID = "";
    }
	public Entity newEntity() { return new Entity(); }

	public String sessionId = "";
	public String message = "";
	public String code = "";
}
