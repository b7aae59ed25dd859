/*
 * Holds one Entity of flag and setting strings, such as the many RP fields, version and download
 * details and elasticFrame values, plus sessionId, lastTime, message and code. Entity is an inner
 * class, so it is created through the outer instance, which newEntity does. Most String fields
 * start as "", but a few have no initializer and start null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class RedpointAllResponse extends ServiceResponse {

	public Entity newEntity() {
		return new Entity();
	}

	/**
	 * =================================== Entity Variable
	 * ===================================
	 */

	public class Entity extends ServiceResponse {
		public String areRoadshow = "";

		public String privletterRP = "";

		public String privletterVnextRP = "";

		public String cardRP = "";

		public String recordPushInfoRP = "";

		public String recruitmentRP = "";

		public String projRedDotRP = "";

		public String projInterviewedRP = "";

		public String scinsparkRP = "";

		public String followRP = "";

		public String versionCode = "";

		public String downloadUrl = "";

		public String fileName = "";

		public String createTime = "";

		public String listedCompany = "";

		/**
		 * An int, unlike its neighbours, so it defaults to 0 rather than an empty string and
		 * cannot hold a missing value.
		 */
		public int pushPrecomd;

		public String precomd = "";

		public String os = "";

		public String isPublish = "";

		public String versionLog = "";

		public String winning = "";

		/**
		 * status, winningTime, versionFlag and legalProvisions have no initializer and stay null
		 * until set.
		 */
		public String status;

		public String customerServiceRP = "";

		public String downloadPicUrl = "";

		public String sourceData = "";

		public String ID = "";

		public String winningTime;

		public String elasticFrameFlag = "";

		public String elasticFramePic = "";

		public String elasticFrameUrl = "";

		public String approvalStatus = "";

		public String intellgentRP = "";
		
		public String chainFikeRed = "";
		
		public String versionFlag;
		
		public String legalProvisions;

	}

	public Entity entity = new Entity();

	public String sessionId = "";

	public String lastTime = "";

	public String message = "";

	public String code = "";

}
