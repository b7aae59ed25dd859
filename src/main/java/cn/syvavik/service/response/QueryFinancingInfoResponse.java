/*
 * Holds one response as plain public fields: a single Entity with project and financing details,
 * plus the top-level sessionId, lastTime, message and code strings. Entity and FinancingList are
 * non-static inner classes, so each instance is tied to an enclosing QueryFinancingInfoResponse,
 * and the two factories create them from an existing outer object. Every String field here starts
 * as an empty string, so readers see "" rather than null until a value is assigned.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class QueryFinancingInfoResponse extends ServiceResponse {

	/**
	 * Entity is an inner class, so calling this on an existing response binds the new Entity to
	 * it, the same as writing outer.new Entity().
	 */
	public Entity newEntity() {
		return new Entity();
	}

	public FinancingList newFinancingList() {
		return new FinancingList();
	}

	/**
	 * The field shares its name with the FinancingList type, and Java tells them apart by context:
	 * FinancingList.id reads this instance, while new FinancingList() names the class. It is
	 * separate from the items in entity.financingList.
	 */
	public FinancingList FinancingList = new FinancingList();

	public Entity entity = new Entity();

	public String sessionId = "";
	public String lastTime = "";
	public String message = "";
	public String code = "";

	public class FinancingList extends ServiceResponse {

		public String accID = "";

		public String id = "";

		public String financingRound = "";

		public String financingTime = "";
		
		public String financingInvt = "";
		

		public String financingMoney = "";
	}
	
	public class Entity extends ServiceResponse {
		
		public String noticeTime = "";
		
		public String fincType = "";
		
		public String flagExamine = "";
		
		public String fincStatus = "";
		
		public String financingReason = "";

		/**
		 * Starts empty, never null; its items are FinancingList objects made through an outer
		 * instance, for example with newFinancingList().
		 */
		public ArrayList<FinancingList> financingList = new ArrayList<FinancingList>();

		public String fincContact = "";

		public String conctWay = "";

		public String fincNum = "";

		public String financingExperience = "";

		public String endTime = "";

		public String projName = "";

		public String descri = "";

		public String id = "";

		public String projectenpName = "";

		public String projStatus = "";

		public String recomd = "";

		public String recommend = "";
		
		public String projAdvt = "";
		
		public String profModel = "";

		public String projPhase = "";
		
		public String conctEmail = "";

		public String projIndustry = "";
		
		public String idOrNo = "";
		
		public String tchId = "";

		public String proStage = "";
		
		public String startAvailFund = "";
		
		public String endAvailFund = "";
		
		public String updateMark = "";
		
		public String accID = "";
		
		public String projectIntroduction = "";
		
		public String picUrlPath = "";

		public String projectImg1 = "";

		public String projectImg2 = "";

		public String projectImg3 = "";

		public String messageDisplay = "";

		public String notPassProject = "";
		
		public String serverUrl = "";

		public String fileID = "";

		public String whetherPublicly = "";
		
		public String regdate = "";

		public String approvalStatus = "";
		
		public String status = "";
		
		public String entpProjID = "";
		
		public String messageDisplayName = "";

	}




}
