/*
 * Holds a response whose Entity carries a list of InvtList records plus three total counts, with a
 * Page of paging counters and the sessionId, message and code strings. InvtList and
 * HistoryViewTimeList are declared in the outer class rather than inside Entity, so each is
 * created through the outer response instance even when it is stored under entity. Only Entity has
 * a factory, newEntity; the other nested classes need outer.new.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class QueryMyProListResponse extends ServiceResponse {

	public Entity newEntity() {
		return new Entity();
	}

	public Entity entity = new Entity();

	public class Entity extends ServiceResponse {

		/**
		 * Holds InvtList objects that belong to the outer response, not to this Entity; it starts
		 * empty rather than null.
		 */
		public ArrayList<InvtList> invtList = new ArrayList<InvtList>();

		public String phoneTotal = "";

		public String followrelaTotal = "";

		public String downloadBPTotal = "";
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
		 * The single historyViewTime string and this list are independent fields, and nothing here
		 * keeps them in step.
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
		 * These four fields have no initializer, so they are null until assigned, unlike the
		 * empty-string defaults elsewhere in this file.
		 */
		public String pageSize;

		public String totalPageNum;

		public String curPage;

		public String totalNum;
	}

	public Page page = new Page();

	public String sessionId = "";

	public String message = "";

	public String code = "";

}
