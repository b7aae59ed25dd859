/*
 * Holds a response whose Entity carries a list of InvtList records and a projectTotal count, with
 * a Page of paging counters and the sessionId, message and code strings. InvtList and
 * HistoryViewTimeList are declared in the outer class beside Entity, so they are created through
 * the outer instance with outer.new, while newEntity covers Entity.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class QueryProjectInvtResponse extends ServiceResponse {

	public Entity newEntity() {
		return new Entity();
	}

	public class Entity extends ServiceResponse {

		/**
		 * Starts empty rather than null; its items belong to the outer response instance.
		 */
		public ArrayList<InvtList> invtList = new ArrayList<InvtList>();

		public String projectTotal = "";
	}

	public class InvtList extends ServiceResponse {

		public String accID = "";

		public String logoUrlpath = "";

		public String name = "";

		public String institutionsName = "";

		public String duty = "";

		public String availFund = "";

		public String area = "";

		public String prov = "";

		public String city = "";

		public String attenttrade = "";

		public String trade = "";

		public String trades = "";

		public String telephone = "";

		public String httpaddr = "";

		public String email = "";

		public String wxID = "";

		public String wxQRUrl = "";

		public String descri = "";

		public String amountFund = "";

		public String funds = "";

		public String decodeDescri = "";

		public String invtpersnStage = "";

		public String invtpersnCase = "";

		public String invtArea = "";

		public String startAvailFund = "";

		public String endAvailFund = "";

		public String unlimited = "";

		public String uploadCardUrlPath = "";

		public String historyViewTime = "";

		/**
		 * Kept separately from the single historyViewTime string above; nothing links the two.
		 */
		public ArrayList<HistoryViewTimeList> historyViewTimeList = new ArrayList<HistoryViewTimeList>();

		public String ID = "";

	}

	public class HistoryViewTimeList extends ServiceResponse {

		public String operationTimeID = "";

		public String historyViewTime = "";

	}

	public class Page extends ServiceResponse {

		/**
		 * No initializer, so all four Page fields are null until assigned, while every other
		 * String here starts as "".
		 */
		public String pageSize;

		public String totalPageNum;

		public String curPage;

		public String totalNum;
	}

	public Entity entity = new Entity();

	public Page page = new Page();

	public String sessionId = "";

	public String message = "";

	public String code = "";

}
