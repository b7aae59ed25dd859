package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class MoreHotProjectResponse extends ServiceResponse{
	
	public class Entity extends ServiceResponse
	{
		/**
		 * Only voteFlag lacks an initializer, so it stays null while the other strings default to
		 * empty.
		 */
		public String voteFlag; // 投票标志 0：可投，1：不可投
		public String accID = "";
		public String projStatus = "";	
		public String linkUrl = "";			// 宣传片链接
		public String descri = "";				//	项目描述
		public String fincType = "";		//	融资类型
		public String fincNum = "";		//	融资额
		public String fincStatus = "";		//	融资阶段
		public String companyName = "";	//	单位名称
		public String trade = "";			//	行业 trade_no
		public String subtrade = "";		//	行业 trade_no_Two
		public String picUrlPath = "";		//	发布项目者图片
		public String intrds = "";			//	项目标签
		public String createTime = "";		//	项目创建时间
		public String establishTime = "";	//	单位成立时间
		public String regifund = "";		//	单位注册资金
		public String address = "";		// 	单位地址
		public String status = "";			//	项目状态: 0 待审核；1 审核通过；2 驳回; 3 已撤销	;	4 系统撤销 ;	5 尊贵专享
		public String isAttention = "";		//	是已关注到项目
		public String passCardStatus = "";
		public String areaName = ""; //所在地区
		public String tradeName = ""; //	行业名
		public String applyStatus = ""; // 报名状态  0 未报名   1 已报名   3 被邀约
		public String actiTime = ""; // 活动时间
		public String contactName = ""; // 联系人姓名
		public String contactDuty = ""; // 联系人职务
		public String contactEmail = ""; // 联系人邮箱
		public String contactMobile = ""; // 联系人电话
		public String appQueryProject = "";  //	用户是否被限制查看项目 0：不受限 2：受限
		/**
		 * These DTO and list fields are typed as plain strings, not objects or lists.
		 */
		public String entpFinaceInfoDTO = ""; //企业财务信息
		public String entpCoreEmperDTOList = ""; //核心成员信息
		public String entpCtrlEmpeeDTOList = ""; //控股关联企业
		public String fileContInfoDTOList = ""; //附件材料
		public String activityDTOList = "";// 活动列表
		public String recommendScore = "";
		public String recomd=""; //null 非推介项目，1：被投资人看过系统内短信通               推送提醒 ，   2：被推过项目
		public String recommend="";// null 非推介项目，1：被投资人看过系统内短信通知推送提醒 ，   2：被推过项目
		public String areRoadshow = "";	//	项目是否需要路演，1：需要路演，0：不需要
		public String entryType = ""; //	入口类型1：创投入口，2：企业入口
		public String projShowView = ""; // 项目弹窗开关0：关  1：开
		/**
		 * votingTotal and voteTotal are two separate fields, as are recomd and recommend above.
		 */
		public String votingTotal = ""; // 总票数
		public String cxcyEndMessage = ""; //成长空间结束提示文案
		public String ID = "";
		public String chainTag = ""; // 所属概念
		public String entryTrade = "";
		public String entryProj = "";
		public String entryTradeName = "";
		public String scinsparkName = "";
		public String voteTotal = ""; // 总    票数
		public String userVoted = ""; // 用户已投票数
		public String userSurplusVoted = ""; // 剩余可投票数
		public String division = "";	//多币种标识，0：默认币种人民币，1：非人民币币种
		public String projName = "";	//项目名
		public String proStage = "";	//所在阶段
		public String area = "";		//所在地区
		public String totalHot = "";	//人气
		public String tradeNoTwoName = "";	//	二级行业名称
		public String logoUrlpath = "";
		public String startAvailFund = "";
		public String endAvailFund = "";
		/**
		 * Starts as an empty list, so it is non-null after construction.
		 */
		public ArrayList<String> projectLabelList = new ArrayList<String>(){};	//项目标签
	}
	/**
	 * One Entity per project in the returned list, empty by default.
	 */
	public ArrayList<Entity> entity = new ArrayList<Entity>();

	/**
	 * This Page has no totalNum, unlike several other list responses.
	 */
	public class Page extends ServiceResponse
	{
		public String pageSize = "";
		public String totalPageNum = "";
		public String curPage = "";
	}
	public Page newPage() { return new Page(); }
	public Page page = new Page();
	public String lastTime ="";
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
