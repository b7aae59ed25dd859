/*
 * Models a paged list reply for recommended organisations: a list of Entity profiles, a Page of
 * paging counters, and the session id, message and code. Paging values are kept as text, so any
 * arithmetic on them needs parsing first. Page can be created from outside through newPage. Entity
 * is also an inner class, so outside code creates it with response.new Entity().
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 互联互通机构推荐
 */
public class GetOrgRecommendResponse extends ServiceResponse {
	public class Page extends ServiceResponse {

		public String pageSize = ""; // 当前页显示数量
		public String totalPageNum = ""; // 总页数
		public String curPage = ""; // 当前页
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
		public String passCardStatus = "";// 是否有通行证 为1有，0没有
		public String invtpersnCase = "";
		public String duty = "";// 职务类型
		public String attenttrade = "";
		public String descri = "";
		public String institutionsName = "";// 机构
		public String name = "";// 投资人名字
		public String logoUrlPath = "";
		public String accID = "";
		public String isAttention = "";
		public String tradeNo = "";
		public String tradeNoTwo = "";
		public String tradeNoName = "";
		public String tradeNoTwoName = "";
	}

	/**
	 * Starts as an empty list rather than null, so a loop over it runs zero times before anything
	 * is added.
	 */
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	public Page page = new Page(); // 分页信息
	public String sessionId = ""; // 会话ID
	public String message = "";
	public String code = "";
}
