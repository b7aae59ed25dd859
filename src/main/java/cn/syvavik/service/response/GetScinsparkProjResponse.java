/*
 * Holds a paged list of project records with trade, finance, label and service details, plus
 * session, message, code and errorMsg fields. The entity list starts empty and page comes from
 * newPage() during construction. Entity and Page are inner classes bound to a response.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 获得入驻项目
 */
public class GetScinsparkProjResponse extends ServiceResponse {
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	public Page newPage() {
		return new Page();
	}
	public Page page = newPage();
	public class Entity extends ServiceResponse {

		/**
		 * These trade fields have no initializer, so unlike the rest they stay null until
		 * assigned.
		 */
		public String tradeNo;
		public String tradeNoName;
		public String tradeNoTwo;
		public String tradeNoTwoName;
		/** ID */
		public String ID = "";
		public String fileContInfoDTOList = "";
		/** 财务负责人*/
		public String entpCtrlEmpeeDTOList = "";
		/**核心高管*/
		public String entpCoreEmperDTOList = "";
		public String entpFinaceInfoDTO = "";
		public String contactDuty = "";
		public String contactName = "";
		public String actiTime = "";
		public String applyStatus = "";
		public String tradeName = "";
		public String areaName = "";
		public String passCardStatus = "";
		public String isAttention = "";
		/**
		 * An int set to 0, so an unset record reports status 0.
		 */
		public int status = 0;
		public String address = "";
		public String area = "";
		/**融资额*/
		public String regifund = "";
		public String createTime = "";
		public String intrds = "";
		/**
		 * Java names are case-sensitive, so logoUrlpath here and logoUrlPath further down are two
		 * separate fields.
		 */
		public String logoUrlpath = "";
		public String subtrade = "";
		/**行业*/
		public String trade = "";
		public String companyName = "";
		/**fincStatus融资状态*/
		public String fincStatus = "";
		public String endAvailFund = "";
		/**startAvailFund下限*/
		public String startAvailFund = "";
		/*
		 * 融资股份比例
		 */
		public String fincNum = "";
		/**融资方式*/
		public String fincType = "";
		public String descri = "";
		public String name = "";
		/**项目名称*/
		public String projName = "";
		public String linkUrl = "";
		public String projStatus = "";
		public String accID = "";
		/** proStage融资阶段*/
		public String proStage = "";
		public String entryTrade = "";
		public String entryProj = "";
		/** entryTradeName入驻信息*/
		public String entryTradeName = "";
		public String totalHot = "";
		/**
		 * Starts as an empty list and sits beside the single projectLabel string; neither one
		 * updates the other.
		 */
		public ArrayList<String> projectLabelList = new ArrayList<String>();
		public String eprojName = "";
		public String showPicUrlPath = "";
		public String projectLabel = "";
		/**走过路演*/
		public String areRoadshow = "";
		/** recruitmentProjNumber推荐项目数*/
		public String recommendProjNumber = "";
		/**服务号logo*/
		public String logoUrlPath = "";
		public String duty = "";
		public String institutionsName = "";
		public String chainTag = "";
	}
	public class Page extends ServiceResponse {
		public String pageSize  = "";
		public String totalPageNum  = "";
		public String curPage  = "";

		/**
		 * The paging strings default to "" and must be parsed before arithmetic.
		 */
		public String totalNum = "";
	}
	public String sessionId = "";
	//请求成功返回"login"；失败返回相应提示信息
	public String message = "";
	//请求成功返回"success"；失败返回对应错误码
	public String code = "";

	/**
	 * Holds error text apart from message, defaulting to "".
	 */
	public String errorMsg = "";

}
