/*
 * Holds a paged reply listing project records with vote counters, plus a Page of paging strings
 * and status strings. Entity and Page are inner classes of the response, so each needs an
 * enclosing instance; newPage() supplies one for Page, and no factory is given for Entity. Apart
 * from voteFlag, the fields start as "" or an empty list.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetMoreNewsProjectResponse extends ServiceResponse {

	public ArrayList<Entity> entity = new ArrayList<Entity>();
	public class Entity extends ServiceResponse{
		public Entity(){}
		/**
		 * voteFlag has no initializer, so unlike every other field here it is null until set and
		 * must be null-checked before any String method is called on it.
		 */
		public String voteFlag;
		public String accID = "";// 企业账号
		public String projStatus = "";// 项目状态
		public String linkUrl = "";// 项目跳转地址
		public String descri = "";// 描述
		public String fincType = "";// 融资意向
		public String fincNum = "";// 融资金额
		public String fincStatus = "";// 融资状态
		public String companyName = "";// 公司名称
		public String trade = "";// 一级行业
		public String subtrade = "";// 二级行业
		public String picUrlPath = "";// banner路径
		public String intrds = "";// 项目简介
		public String createTime = "";// 项目创建时间
		public String establishTime = "";// 公司成立时间
		public String regifund = "";// 公司注册资金
		public String address = "";// 详细地址
		public String status = "";// 状态
		public String isAttention = "";// 是否已经关注
		public String passCardStatus = "";// 是否可以查看名片
		public String areaName = "";// 一级城市文字名称
		public String tradeName = "";// 一级行业文字名称
		public String applyStatus = "";// 路演申请状态
		public String actiTime = "";// 实际投放时间
		public String contactName = "";// 联系人名称
		public String contactDuty = "";// 联系人职务
		public String contactEmail = "";// 联系人邮箱
		public String contactMobile = "";// 联系人电话
		public String appQueryProject = "";// 移动端查询项目的condition
		public String entpFinaceInfoDTO = "";// 融资意向、阶段以及金额信息
		public String entpCoreEmperDTOList = "";// 核心团队信息
		public String entpCtrlEmpeeDTOList = "";// 控制团队信息
		public String fileContInfoDTOList = "";// 融资计划书、BPlogo、BP封面、路演视频、名片等信息
		public String activityDTOList = "";// 活动报名信息
		public String recommendScore = "";
		public String recomd = "";// 是否为精品项目 字符串不为空，表示订阅人需要关注该项目（1是，0否）
		public String recommend = "";// 是否为好项目
		public String areRoadshow = "";// 路演申请状态和项目状态 （3：海选，4：入围，）
		public String entryType = "";// 来源
		public String projShowView = "";// 展示的热度值
		public String votingTotal = "";// 投票期间投票总次数
		public String cxcyEndMessage = "";
		public String ID = "";// ID
		public String entryTrade = "";// 原融资意向
		public String entryProj = "";// 上级企业项目ID
		public String entryTradeName = "";// 原融资意向名称
		public String scinsparkName = "";// 所在地区科技园名称
		/**
		 * The vote figures are strings; for example, voteTotal "10" and userVoted "3" must be
		 * parsed before any arithmetic, and userSurplusVoted is a field of its own, not derived
		 * from them in this class.
		 */
		public String voteTotal = "";// 总投票数
		public String userVoted = "";// 本用户投票数
		public String userSurplusVoted = "";// 剩余票数 无可投为0
		public String division = "";
		public String projName = "";
		public String proStage = "";
		public String area = "";
		public String totalHot = "";
		public String tradeNoTwoName = "";// 三级行业文字名称
		public String logoUrlpath = "";// logo路径
		public String startAvailFund = "";// 可用最小融资额
		public String endAvailFund = "";// 可用最大融资额
		/**
		 * The trailing braces make this an anonymous subclass of ArrayList, so getClass() is not
		 * ArrayList.class, yet it works as an ordinary ArrayList<String>; being created inside an
		 * instance, it also keeps a reference to its Entity.
		 */
		public ArrayList<String> projectLabelList = new ArrayList<String>() {};// 标签数据集合




	}

	public Page page = new Page();

	public class Page extends ServiceResponse {
		public String pageSize = "";
		public String totalPageNum = "";
		public String curPage = "";

		public Page() {

		}

	}

	public String lastTime = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";

	public GetMoreNewsProjectResponse() {
	}
	public Page newPage() {
		return new Page();
	}

}
