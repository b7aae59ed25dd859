/*
 * Models a paged list of projects recommended for a partner. entity holds one Entity per project,
 * and page holds the paging counters as text. Entity and Page are inner classes, so each instance
 * belongs to an enclosing response; newPage supplies a Page for callers outside the class.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 合作方管理 运营商推荐项目列表
 * 
 */
public class GetPartnerRecommendResponse extends ServiceResponse {
	
	public class Page extends ServiceResponse {
		public String pageSize = ""; // 当前页显示数量
		public String totalPageNum = ""; // 总页数
		public String curPage = ""; // 当前页
	}
	
	public Page newPage(){
		return new Page();
	}

	public class Entity extends ServiceResponse {
		/**
		 * Has no initializer, so it stays null until assigned. The list-valued projectLabelList
		 * below, by contrast, starts as an empty list.
		 */
		public String projectLabel;
		public String accID = "";
		public String tradeName = "";
		public String areaName = "";
		public String isAttention = "";// 是否关注 0、1
		public String projStatus = "";// 项目状态 1、发布 2、融资
		public String logoUrlpath = "";
		public String projName = "";// 项目名称
		public String trade = "";// 行业
		public String subtrade = "";
		public String area = ""; // 所在地
		public String startAvailFund = ""; // 投资金额
		public String endAvailFund = ""; // 投资金额
		public String proStage = ""; // 项目所属阶段
		public String ID = "";
		public String entryTrade = "";// 所属二级赛道
		public String entryProj = "";// 融资项目
		public String entryTradeName = "";// 所属二级赛道名称
		public String isScinsparkProject = "false";// 是否是拳头项目（true、false）
		public String chainTag = "";// 区块链标签类型

		/**
		 * These four track fields also have no initializer and start null. The tradeNo fields in
		 * the organisation replies, by contrast, start as empty strings.
		 */
		public String tradeNo;
		public String tradeNoName;
		public String tradeNoTwo;
		public String tradeNoTwoName;
		public ArrayList<String> projectLabelList = new ArrayList<String>() {
		};
	}
	
	public ArrayList<Entity> entity = new ArrayList<Entity>();// 项目data
	public Page page = new Page();// 项目总页数
	public String sessionId = "";
	public String message = "";
	public String code = "";

}
