/*
 * Holds a search result as public mutable fields. A top-level envelope of sessionId, message and
 * code wraps one Entity, whose fields describe a project or company together with lists of files,
 * controlling holders, core staff, highlights, activities and related projects. Every nested type
 * is a non-static inner class extending ServiceResponse, so each instance is tied to an enclosing
 * SearchActivityCSResponse. Most String fields and every list start as empty values rather than
 * null, so a fresh object can be read or iterated without null checks.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class SearchActivityCSResponse extends ServiceResponse {

	/**
	 * Created eagerly so entity is non-null on a freshly constructed response; a replacement built
	 * through newEntity keeps the inner-class binding to this response.
	 */
	public Entity entity = new Entity();
	public String sessionId = "";
	public String message = "";
	public String code = "";

	
	/**
	 * Entity is an inner class, so outside code cannot write new Entity() without an enclosing
	 * instance; this method uses this response as that instance.
	 */
	public Entity newEntity() {
		return new Entity();
	}
	
	/**
	 * Mixes int counters such as bpTotal and status with String fields that hold numbers or flags,
	 * such as votingTotal, so those values arrive as text.
	 */
	public class Entity extends ServiceResponse {
		
		public int bpTotal;
		public int creditReportTotal;
		/**
		 * phoneCall and phoneCallBoolean have no initialiser, so unlike most fields here they
		 * start null.
		 */
		public String phoneCall;
		public String phoneCallBoolean;
		public int status;
		/**
		 * ID here and id further down are two distinct fields because Java names are
		 * case-sensitive; each is filled on its own.
		 */
		public String ID = "";
		/**
		 * Element types are the inner classes declared below, each of which needs a
		 * SearchActivityCSResponse as its enclosing instance.
		 */
		public ArrayList<FileContInfoDTOList> fileContInfoDTOList = new ArrayList<SearchActivityCSResponse.FileContInfoDTOList>();
		public ArrayList<EntpCtrlEmpeeDTOList> entpCtrlEmpeeDTOList = new ArrayList<SearchActivityCSResponse.EntpCtrlEmpeeDTOList>();
		public ArrayList<EntpCoreEmperDTOList> entpCoreEmperDTOList = new ArrayList<SearchActivityCSResponse.EntpCoreEmperDTOList>();
		public ArrayList<SparksList> sparks = new ArrayList<SearchActivityCSResponse.SparksList>();
		public String subtrade = "";
		public String actiTime = "";

		public String contactName = "";//-联系人
		public String contactDuty = "";//-联系人职务
		public String contactEmail = "";//-联系人Email地址
		public String contactMobile = "";//-联系人手机号码

		public String appQueryProject = "";
		public String recommendScore = "";
		public String recomd = "";
		public String areRoadshow = "";
		public String entryType = "";
		public String entryTrade = "";
		public String entryProj = "";
		public String projShowView = "";
		public String votingTotal = "";
		public String interviewStatus = "";
		public String area = "";
		public String regifund = "";
		public String createTime = "";
		public String establishTime = "";
		public String intrds = "";
		public String logoUrlpath = "";
		public String tradeName = "";
		public String areaName = "";
		public String trade = "";
		public String fincStatus = "";
		public String fincNum = "";
		public String fincType = "";
		public String descri = "";
		public String accID = "";
		public String id = "";
		public String companyName = "";
		public String isAttention = "";
		public String passCardStatus = "";
		public String projName = "";
		public String linkUrl = "";
	
		public ArrayList<ActivityDTOList> activityDTOList = new ArrayList<SearchActivityCSResponse.ActivityDTOList>();
		public String address = "";
		public String projStatus = "";
		public String startAvailFund = "";
		public String endAvailFund = "";
		public String applyStatus = "";
		public String proStage = "";
		public String recommend = "";
		public String picUrlPath = "";
		public String whetherPublicly = "";
		/**
		 * A single nested object rather than a list, created up front so its fields can be read
		 * without a null check.
		 */
		public EntpFinaceInfoDTO entpFinaceInfoDTO = new EntpFinaceInfoDTO();
		/**
		 * Explicit zero defaults, kept apart from bpTotal and creditReportTotal above, which also
		 * start at 0 as int fields.
		 */
		public int sendBpTotal = 0;
		public int sendCreditReportTotal = 0;
		/**
		 * Holds FileContInfoDTO items, the type with filePath and planMark, while
		 * fileContInfoDTOList above uses the smaller FileContInfoDTOList type.
		 */
		public ArrayList<FileContInfoDTO> projectCreaditDTOList = new ArrayList<SearchActivityCSResponse.FileContInfoDTO>();
		/**
		 * ProjectDTO repeats many Entity field names, but all of its fields are Strings, including
		 * status and sendBpTotal, which are int here.
		 */
		public ArrayList<ProjectDTO> projectList = new ArrayList<SearchActivityCSResponse.ProjectDTO>();
		/**
		 * The trade code and name fields below start empty here, while the same four fields in
		 * ProjectDTO have no initialiser and start null.
		 */
		public String receiverID = "";
		public String tradeNo = "";
		public String tradeNoTwo = "";
		public String tradeNoName = "";
		public String tradeNoTwoName = "";
	}
	/**
	 * One activity linked to the entity; startTime and endTime stay plain Strings, and this class
	 * does no date parsing.
	 */
	public class ActivityDTOList extends ServiceResponse {
		
		public String title = ""; // -activeTitle 活动标题
		public String projLinkUrl = "";
		public String startTime = ""; // 活动开始时间
		public String endTime = ""; // -activeEndDate 结束时间
		public String activityStatus = "";// 活动状态，0：报名中，1：预热中，2： 进行中，3：已结束

	}
	
	public class SparksList extends ServiceResponse {
		public String sparkId = ""; // 活动亮点id
		public String sparkName = ""; // 活动亮点名字
		public String sparkAccID = "";
	}
	public class EntpCoreEmperDTOList  extends ServiceResponse{
		public String ID="";
		public String entpProjID = "";// -entpproID
		public String dutyName = "";// -duty 职务
		public String dutytype = "";// -type 职务类型（0- 管理，1- 研发，2-行政,3-市场）
		public String educ = "";// -education 学历(0-初中； 初中到研究生 依次1,2,3)
		public String age = "";// -age 年龄
		public String sex = "";// -sex 性别（0-女，1-男）
		public String name = "";// -name 姓名
		public String birth = "";// -birthday 出生年月
	}
	
	public class EntpCtrlEmpeeDTOList  extends ServiceResponse{
		public String ID=""; 
		public String entpProjID = "";// -entpproID
		public String ctrlpercent = "";//-percent 控股比例
		public String name = "";//-name 姓名
	}
	
	/**
	 * Adds filePath and planMark to the fields of FileContInfoDTOList; urlPath and filePath are
	 * separate Strings, each set on its own.
	 */
	public class FileContInfoDTO  extends ServiceResponse{
		public String ID="";
		public String bizType = "";// -biztype 类型（2-项目）
		public String bizID = "";// -bizid 关联id（entpID/项目id/融资信息id）
		public String name = "";//-name 名称
		public String showName = "";//-showname 显示名
		public String type = "";//-type 类型（0-营业执照，1-融资保密协议，2-logo,3-股权结构，4.其他）
		public String urlPath = "";//-filename 路径
		public String filePath = "";//-filename 路径
		public String planMark = "";//-planmark  0 公开，1不公开
	}
	
	/**
	 * All financial figures are Strings, so a fresh instance reports an empty string rather than
	 * zero for each.
	 */
	public class EntpFinaceInfoDTO  extends ServiceResponse{
		public String ID=""; 
		public String entpProjID = "";// -entpproID
		public String preYearProfit = "";
		public String preYearCost = "";
		public String preYearIncome = "";
		public String sumdebt = "";
		public String sumfund = "";
		public String perYear = "";
	}


	public class FileContInfoDTOList  extends ServiceResponse{
		public String ID="";
		public String urlPath = "";// -filepath 路径 
		public String type = "";// -type 0-营业执照，1-融资保密协议，2-logo,3-股权结构，4.其他
		public String name = "";//  名称
		public String showName = "";//  显示名
		public String bizID = "";
		public String bizType = "";
		
		
		/**
		 * Prints every field except showName, so two items that differ only in showName give the
		 * same text.
		 */
		@Override
		public String toString() {
			return "FileContInfoDTOList [ID=" + ID + ", urlPath=" + urlPath
					+ ", type=" + type + ", name=" + name + ", bizID=" + bizID
					+ ", bizType=" + bizType + "]";
		}
		
		
	}

	public class ProjectDTO  extends ServiceResponse{
		public String ID="";
		public String accID = "";
		public String projName = "";
		public String fincNum = "";
		public String area = "";
		public String tradeName = "";
		public String proStage = "";
		public String logoUrlpath = "";
		public String linkUrl = "";
		public String descri = "";
		public String fincType = "";
		public String startAvailFund = "";
		public String endAvailFund = "";
		public String fincStatus = "";
		public String companyName = "";
		public String trade = "";
		public String subtrade = "";
		public String picUrlPath = "";
		public String intrds = "";
		public String createTime = "";
		public String establishTime = "";
		public String regifund = "";
		public String address = "";
		public String status = "";
		public String isAttention = "";
		public String passCardStatus = "";
		public String areaName = "";
		public String applyStatus = "";
		public String appQueryProject = "";
		public String recomd = "";
		public String recommend = "";
		public String areRoadshow = "";
		public String entryType = "";
		public String entryTrade = "";
		public String entryProj = "";
		public String projShowView = "";
		public String votingTotal = "";
		public String interviewStatus = "";
		public String whetherPublicly = "";
		public String cxcyEndMessage = "";
		public String sendBpTotal = "";
		
		
		
		/**
		 * These four fields have no initialiser, so they start null, unlike the empty-string
		 * fields above.
		 */
		public String tradeNo;
		public String tradeNoName; // 所属一级行业名称
		public String tradeNoTwo; // 所属二级行业id
		public String tradeNoTwoName; // 所属二级行业名称
	}

	

}
