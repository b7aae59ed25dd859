/*
 * Holds a paged reply in which each entity record describes a recruitment and owns its own list of
 * pushed-project records, with a Page of paging strings and status strings alongside. The nested
 * classes are non-static inner classes extending ServiceResponse, so each needs an enclosing
 * response; newPage() supplies one for Page. Every field starts as "" or an empty list.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetMeetProResponse extends ServiceResponse {

	public ArrayList<Entity> entity = new ArrayList<Entity>();

	public class Entity extends ServiceResponse {
		public String accID = "";
		/**
		 * Entity declares both id and ID; Java treats them as two separate fields, so setting one
		 * leaves the other at "".
		 */
		public String id = "";// 招募id
		public String ID = "";
		public String recruitmentName = "";// 招募名称
		public String title = "";
		public String recruitmentUrlpath = "";// 招募封面地址
		public String recruitmentBefore = "";// 招募开始日
		public String recruitmentAfter = "";// 招募结束日
		public String status = "";
		public String trade = "";
		public String proStage = "";
		public String preYearIncome = "";
		public String earnbyFund = "";
		public String flotations = "";
		public String other = "";
		public String releaseTime = "";
		public String institutionsName = "";// 机构名称
		public String projTotal = "";// 项目总数

		/**
		 * A field despite its getter-like name; each Entity gets its own list, which is empty
		 * until records are added.
		 */
		public ArrayList<RecruitmentProjectPushVoList> getRecruitmentProjectPushVoList = new ArrayList<RecruitmentProjectPushVoList>();

		public Entity() {
		}

	}

	public class RecruitmentProjectPushVoList extends ServiceResponse {

		public String accID = "";// 账号ID（机构账号）
		public String accName = "";// 账号名称
		public String projName = "";// 项目名称
		public String projTrade = "";
		public String subtrade = "";
		public String area = "";
		public String proStage = "";
		public String preYearIncome = "";
		public String earnbyFund = "";
		public String flotations = "";
		public String other = "";
		public String fileName = "";
		public String fileUrlPath = "";
		public String createProjTime = "";// 项目创建日
		public String projSubmitTime = "";// 项目提交日
		public String projStatus = "";// 项目状态 6：上部发布 3：项目海选
		public String projStatusTime = "";// 状态发生日
		public String recruitmentNumber = "";
		public String recruitmentID = "";// 招募ID
		public String projID = "";// 项目ID
		public String interview = "";// 机构是否看过该项目 0：否 1：是
		public String interviewTime = "";// 机构看过该项目的时间
		public String see = "";// 用户是否查看 0：否 1：是
		public String seeTime = "";// 用户查看该招募的时间
		public String pushProjID = "";// 招推送项目ID
		public String institutionsName = "";
		public String projScore = "";

		public RecruitmentProjectPushVoList() {
		}

	}

	public Page page = new Page();

	public class Page extends ServiceResponse {
		/**
		 * The paging values are strings; for example, curPage "3" and totalPageNum "3" show the
		 * last page only after both are parsed and compared as numbers.
		 */
		public String pageSize = "";
		public String totalPageNum = "";
		public String curPage = "";

		public Page() {
		}

	}

	public String sessionId = "";
	public String message = "";
	public String code = "";
	public String errorMsg = "";

	public GetMeetProResponse() {
	}

	/**
	 * Returns a new Page bound to this response without replacing the page field.
	 */
	public Page newPage() {
		return new Page();
	}

}
