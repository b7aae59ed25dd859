/*
 * Wraps one eagerly created Entity that combines version-update details with a set of red-dot
 * indicator Strings, beside the usual sessionId, message and code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class clearRedPointResponse extends ServiceResponse {
	public Entity entity = new Entity();
	public String sessionId = "";
	public String message = "";
	public String code = "";

	public Entity newEntity() {
		return new Entity();
	}

	public class Entity extends ServiceResponse {
		/**
		 * versionFlag is the only String in Entity with no initialiser, so it starts null while
		 * the others start empty.
		 */
		public String versionFlag; // 是否更新
		public String downloadUrl = ""; // 最新版本url
		public String versionCode = ""; // 版本code
		public String createTime = ""; // 上次更新时间
		public String listedCompany = ""; // 新上市公司推送投资者数量
		public String precomd = ""; // 新推荐股票推送投资者数量
		public String winning = "";//是否中签
		public String recruitmentRP = "";//每日力荐
		/**
		 * pushPrecomd is the only int field here and defaults to 0, while the other flags are
		 * Strings that need string comparison.
		 */
		public int pushPrecomd = 0;// 0不显示 1显示
		public String versionLog = "";
		public String os = "";
		public String fileName = "";
		public String projInterviewedRP = ""; //已面试项目中是否有小红点
		public String projRedDotRP = ""; //已面试项目中是否有小红点
		public String recordPushInfoRP = ""; //推荐信息列表中是否有小红点
		public String cardRP = ""; //名片夹中是否有小红点
		public String privletterRP = ""; //私信中是否有小红点
		public String ID = ""; // 版本id
		public String isPublish = ""; //是否发布到银行（0、否，1、是）
		public String areRoadshow = "";
	}
}
