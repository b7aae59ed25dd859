/*
 * Holds a paged list of recruitment records, a lowercase-named page class for paging counts, and
 * status strings. No String field here has an initializer, so each is null until set, and readers
 * must null-check before use; only the entity list and the page object are created up front.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetMyProRecruitmentResponse extends ServiceResponse {

	public class Entity extends ServiceResponse {
		public Entity() {
		}

		public String accID;
		public String ID;
		public String recruitmentName;
		public String title;
		public String recruitmentUrlpath;
		public String recruitmentBefore;
		public String recruitmentAfter;
		public String status;
		public String trade;
		public String proStage;
		public String preYearIncome;
		public String earnbyFund;
		public String flotations;
		public String other;
		public String releaseTime;
		public String institutionsName;
		public String projTotal;
		public String getRecruitmentProjectPushVoList;
		public String seeRedDot;// 是否查看 0：没有查看 1：查看

	}

	public class page extends ServiceResponse {
		public page() {
		}

		public String pageSize;
		public String totalPageNum;
		public String curPage;
		public String totalNum;

	}

	public ArrayList<Entity> entity = new ArrayList<Entity>();
	/**
	 * The field and its type share the name page; Java keeps type names and field names apart, so
	 * the declaration compiles and the new page() call refers to the class.
	 */
	public page page = new page();

	public String lastTime;
	public String sessionId;
	public String message;
	public String code;

	public GetMyProRecruitmentResponse() {
	}

}
