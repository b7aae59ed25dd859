package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 获取投资人&项目方 “我的信息推送” 红点状态
 */
public class InvtSelfCenterResponse extends ServiceResponse {
	
	public Entity entity = new Entity();	// 实体
	public class Entity extends ServiceResponse
    {
		/**
		 * Flags are strings, not ints. The 0/1 values are text, and an unset flag is the empty
		 * string rather than 0.
		 */
		public String customerServiceRP = "";	//	客服红点
		public String recordPushInfoRP = "";	//	已推项目红点 0：无 1：有
		public String updateRP = "";			//	更新红点标记 0：无 1：有
		public String invtpersnCardRP = "";		//	项目方未处理 0：无 1：有
		public String projectenpCardRP = "";	//	投资人未处理 0：无 1：有
		public String privletterRP = "";		//	私信红点标记 0：无 1：有
		public String cardRP = "";				//	卡片红点标记 0：无 1：有
		public String recruitmentRP = "";		//	招聘红点
		public String logoUrlpath = "";			//	logo
		public String name = "";					//	姓名
		public String accID = "";
		public String projRedDotRP = "";		//	推荐项目红点标记
		public String projInterviewedRP = "";	//	邀约我的红点标记 0：无 1：有
		public String privletterVnextRP = "";	//	消息入口V停红点
    }
	/**
	 * Entity is an inner class; this method lets outside code build one without a
	 * response-qualified new.
	 */
	public Entity newEntity() { return new Entity(); }

	public String lastTime = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
