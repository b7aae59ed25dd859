/*
 * Holds a paged list of project records with finance, contact and visit counters, plus session,
 * message and code. The entity list starts empty, and newEntity() gives entries bound to this
 * response that callers can add to it. page is created directly at construction, but its fields
 * start null, unlike the Page classes in the other responses.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 服务号项目（项目列表页面）；
 */
public class GetScinsparkProjsResponse extends ServiceResponse {
	/**
	 * Not called by any initializer here; use it to create entries for the entity list, since
	 * Entity is an inner class.
	 */
	public Entity newEntity() {
		return new Entity();
	}
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	/**
	 * Inside an instance initializer, new Page() binds the inner class to this response, so page
	 * is never null.
	 */
	public Page page = new Page();
	public class Entity extends ServiceResponse {
		public String accID = "";
		/**
		 * ReceiverID and receiverID are distinct fields because names are case-sensitive, so
		 * setting one leaves the other empty.
		 */
		public String ReceiverID = "";
		/** 项目ID，打点用*/
		public String entpfincprojID = "";
		public String projStatus = "";
		public String linkUrl = "";
		/** 项目名称*/
		public String projName = "";
		public String descri = "";
		/** 融资方式 收盒筑梦类型*/
		public String fincType = "";
		public String fincNum = "";
		/**融资额下限*/
		public String startAvailFund = "";
		/**融资额上限*/
		public String endAvailFund = "";
		/** 2024已融资；2023融资中；2025未融资*/
		public String fincStatus = "";
		/**公司名称*/
		public String companyName = "";
		public String trade = "";
		public String subtrade = "";
		/**logo路径*/
		public String logoUrlpath = "";
		/** 图片题目路径*/
		public String picUrlPath = "";
		public String intrds = "";
		public String createTime = "";
		public String establishTime = "";
		public String regifund = "";
		public String area = "";
		public String address = "";
		public String mobile = "";
		public String status = "";

		public String isAttention = "";
		public String passCardStatus = "";
		public String areaName = "";
		public String tradeName = "";
		public String tradeNo = "";
		public String tradeNoTwo = "";
		public String tradeNoName = "";

		public String tradeNoTwoName = "";

		public String scinsparkName = "";
		public String applyStatus = "";
		/**activity*/
		public String actiTime = "";
		public String contactName = "";
		public String contactDuty = "";
		public String contactEmail = "";
		public String contactMobile = "";
		/**appQueryProject*/
		public String appQueryProject = "";
		/**entpFinaceInfoDTO*/
		public String entpFinaceInfoDTO = "";
		/** entpCoreEmperDTOList*/
		public String entpCoreEmperDTOList = "";
		/**entpCtrlEmpeeDTOList*/
		public String entpCtrlEmpeeDTOList = "";
		/**fileContInfoDTOList*/
		public String fileContInfoDTOList = "";
		/** activityDTOList*/
		public String activityDTOList = "";
		/**recommendScore缩写*/
		public String recommendScore = "";
		/** 融资阶段*/
		public String proStage = "";
		public String recomd = "";
		public String accBizType = "";
		public String accType = "";
		public String recommend = "";
		/**走过路演*/
		public String areRoadshow = "";
		/** 进入类型*/
		public String entryType = "";
		public String entryTrade = "";
		public String entryTradeName = "";
		public String entryProj = "";
		/**项目浏览量*/
		public String projShowView = "";
		public String interviewStatus = "";
		public String whetherPublicly = "";
		public String cxcyEndMessage = "";
		public String sendBpTotal = "";
		public String bpTotal = "";
		public String phoneCall = "";
		public String sendCreditReportTotal = "";
		public String creditReportTotal = "";
		/*
		 * 总访问量
		 */
		public String projectQuery = "";
		public String projectPhone = "";
		public String projectPrivletter = "";
		public String projectCollection = "";
		public String phoneCallBoolean = "";
		public String projectBP = "";
		public String projectCard = "";
		public String receiverID = "";

		public String roadTotal = "";
		/**projectSum 所有访问量统计*/
		public String projectSum = "";
		/** 登录时间*/
		public String loginDate = "";
		/**ID*/
		public String ID = "";
	}
	/**
	 * None of these fields has an initializer, so each stays null until set;
	 * Integer.parseInt(null) throws NumberFormatException.
	 */
	public class Page extends ServiceResponse {
		public String pageSize;
		public String totalPageNum;
		public String curPage;

		public String totalNum;
	}
	public String sessionId = "";
	//请求成功返回"login"；失败返回相应提示信息
	public String message = "";
	//请求成功返回"success"；失败返回对应错误码
	public String code = "";

}
