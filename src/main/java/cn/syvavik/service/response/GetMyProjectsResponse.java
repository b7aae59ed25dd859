/*
 * Holds a paged list of project records, each owning a list of recruitment-manage records, plus
 * one separate project record in pushProjectEntity, a Page and status strings. The String fields
 * have no initializers and are null until set; the lists, pushProjectEntity and page are created
 * up front.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetMyProjectsResponse extends ServiceResponse {

	public class Page extends ServiceResponse {
		public String pageSize;
		public String totalPageNum;
		public String curPage;
		public String totalNum;

		public Page() {
		}

	}

	/**
	 * Entity declares a field with this same name that holds a list of these records; where a type
	 * is expected, the compiler reads the name as this class.
	 */
	public class getRecruitmentManageList extends ServiceResponse {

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
		public String recruitmentID;
		public String projID;
		public String interview;
		public String interviewTime;
		public String see;
		public String seeTime;
		public String pushProjID;
		public String invtpSee;
		public String projSubmitTime;

		public getRecruitmentManageList() {
		}

	}

	public class Entity extends ServiceResponse {
		public String projName;
		public String projID;
		public String accID;
		public String projTrade;
		public String area;
		public String proStage;
		public String preYearIncome;
		public String earnbyFund;
		public String flotations;
		public String other;
		public String projStatusTime;
		public String createProjTime;
		public String subtrade;
		public String projStatus;
		public ArrayList<getRecruitmentManageList> getRecruitmentManageList = new ArrayList<getRecruitmentManageList>();
		public String accName;
		public String recruitmentID;
		public String fileName;
		public String fileUrlPath;
		/**
		 * seeRedDot is a primitive int, so it reads 0 when unset, while the three Integer fields
		 * below read null and throw NullPointerException if unboxed into an int before they are
		 * set.
		 */
		public int seeRedDot;
		public Integer recruitmentProjectTotal;
		public Integer recruitmentTotal;
		public Integer recruitmentNumber;
		public String hasPush;

		public Entity() {

		}

	}

	public ArrayList<Entity> entity = new ArrayList<Entity>();
	/**
	 * A single Entity kept apart from the entity list and created eagerly, so it is never null,
	 * though its String fields stay null until filled.
	 */
	public Entity pushProjectEntity = new Entity();
	public Page page = new Page();

	public String lastTime;
	public String sessionId;
	public String message;
	public String code;

	public GetMyProjectsResponse() {
	}

}
