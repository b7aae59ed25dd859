/*
 * Holds the reply to clearing a red-dot marker. entity holds the red-dot flags for each section
 * together with version details (versionCode, versionFlag, versionLog, fileName, downloadUrl,
 * isPublish), so one reply can refresh both the badges and the update state.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class InterviewClearRedDotResponse extends ServiceResponse {
	
	public Entity entity = new Entity();	// 实体
	public class Entity extends ServiceResponse
    {
		public String areRoadshow = "";		
		public String projInterviewedRP = "";	//	推介项目红点标记
		public String privletterRP = "";		//	私信红点标记
		public String cardRP = "";			//	卡片红点标记
		public String projRedDotRP = "";	//	推荐项目红点标记
		public String versionCode = "";		//	版本号
		public String recordPushInfoRP = "";	//	推介项目红点标记
		public String downloadUrl = "";
		/**
		 * pushPrecomd is an int and starts at 0, and versionFlag has no initializer, so it starts
		 * as null rather than "".
		 */
		public int pushPrecomd;
		public String versionFlag;
		public String fileName = "";
		public String createTime = "";
		public String listedCompany = "";
		public String recruitmentRP = "";		//	招聘红点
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
