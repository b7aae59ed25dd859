/*
 * Models a paged list reply of organisation profiles. Entity holds one profile per element, and
 * Page holds the paging counters as text, including an overall totalNum. The outer object carries
 * errorMsg alongside message and code. Both nested types are inner classes bound to the enclosing
 * response; newPage creates a Page for outside callers.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetOrgTotalResponse extends ServiceResponse {

	public class Page extends ServiceResponse {

		public String pageSize = ""; // 当前页显示数量
		public String totalPageNum = ""; // 总页数
		public String curPage = ""; // 当前页
		/**
		 * Holds the overall item count as text beside the page-based counters. For example,
		 * totalNum "25" with pageSize "10" spans three pages, but nothing in this class derives
		 * one value from the other.
		 */
		public String totalNum = ""; // 总个数
	}

	public Page newPage() {
		return new Page();
	}

	public class Entity extends ServiceResponse {

		public String area = "";
		public String invtArea = "";
		public String email = "";
		public String telephone = "";
		public String invtpersnStage = "";
		public String startAvailFund = "";
		public String endAvailFund = "";
		public String ID = "";
		public String tradeName = "";
		// 是否有通行证 为1有，0没有
		public String passCardStatus = "";
		public String invtpersnCase = "";
		// 职务类型
		public String duty = "";
		public String attenttrade = "";
		public String descri = "";
		// 机构
		public String institutionsName = "";
		// 投资人名字
		public String name = "";
		public String logoUrlPath = "";
		public String accID = "";
		public String isAttention = "";
		public String tradeNo = "";
		public String tradeNoTwo = "";
		public String tradeNoName = "";
		public String tradeNoTwoName = "";
		// 区域类型（0 ：无限制）
		public String areaType = "";
		// 担任职位
		public String position = "";
	}

	public ArrayList<Entity> entity = new ArrayList<Entity>();
	public Page page = new Page(); // 分页信息
	public String sessionId = ""; // 会话ID
	public String message = "";
	public String code = "";
	public String errorMsg = "";
}
