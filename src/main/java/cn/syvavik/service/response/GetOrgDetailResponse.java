/*
 * Holds the reply for one organisation or investor detail view. It consists of an outer object
 * with session id, message and code, one Entity for the profile, and a list of LookProjList rows
 * inside that Entity. Both nested classes are non-static inner classes, so each instance needs an
 * enclosing GetOrgDetailResponse. The newEntity and newLookProjList factories give callers outside
 * the class that binding. Every String field starts as "", so an unset value reads as an empty
 * string rather than null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class GetOrgDetailResponse extends ServiceResponse {
	public class LookProjList extends ServiceResponse {
		/**
		 * The trailing braces make this an anonymous subclass of ArrayList<String>. Its class
		 * therefore records the String type argument, readable through getGenericSuperclass, and
		 * it also keeps a reference to the enclosing LookProjList.
		 */
		public ArrayList<String> projectLabelPlus = new ArrayList<String>() {
		};

		public String accID = "";
		public String name = "";
		public String duty = "";
		public String area = "";
		public String institutionsName = "";
		public String tradeNoTwo = "";
		public String operationTime = "";
		public String time = "";// 当前日期
		public String viewStatus = "";// 判断投资机构是否浏览过当前项目 0：未浏览 1：已浏览
		public String logoUrlpath = "";
		public String fincNum = "";

		public String startAvailFund = "";
		public String endAvailFund = "";
		public String proStage = "";

		public String entryProj = "";
		public String fincStatus = "";
		public String chainTag = "";
	}

	/**
	 * Returns a new, empty row tied to this response; the call does not add it to any Entity's
	 * lookProjList.
	 */
	public LookProjList newLookProjList() {
		return new LookProjList();
	}

	public class Entity extends ServiceResponse {

		/**
		 * Unlike the other fields, this map has no initializer, so it is null until something
		 * assigns it.
		 */
		public HashMap<String, String> tradeNoTwoMap;
		
		public String area = "";
		public String invtArea = "";
		public String email = "";
		public String telephone = "";
		public String invtpersnStage = "";
		public String startAvailFund = "";
		public String endAvailFund = "";
		public String ID = "";
		public String passCardStatus = "";// 是否有通行证 为1有，0没有
		public String invtpersnCase = "";
		public String isAttention = "";
		public String duty = "";// 职务类型
		public String position = "";// 担任职位
		public String attenttrade = "";
		public String tradeName = "";
		public String descri = "";
		public String institutionsName = "";// 机构
		public String name = "";// 投资人名字
		public String logoUrlPath = "";
		public String accID = "";
		public String tradeNo = "";
		public String tradeNoTwo = "";
		public String tradeNoName = "";
		public String tradeNoTwoName = "";
		public String isScinsparkInvt = "";// 是否是拳头机构 false:非拳头机构
											// true:拳头机构
		// 机构成员是否能打电话
		public String isScinsparkInvtPhone = "";
		public String areaName = "";
		public String wxID = "";
		public String username = "";
		public String customLableID = "";
		/**
		 * A separate field from logoUrlPath above; Java names are case-sensitive, so the two hold
		 * values independently.
		 */
		public String logoUrlpath = "";
		public String availFund = "";
		// 意向区域
		public String invtAreaName = "";
		public ArrayList<LookProjList> lookProjList = new ArrayList<LookProjList>() {
		};
		public String amountFund = "";
		public String areaType = "";// 区域类型（0 ：无限制）
	}

	public Entity newEntity() {
		return new Entity();
	}

	public Entity entity = new Entity();
	public String sessionId = ""; // 会话ID
	public String message = "";
	public String code = "";
}
