/*
 * Holds a list of video or activity entries, paging data and status strings, all as strings. Each
 * constructor sets every string to "" and creates the list and the Page, so the fields start
 * non-null. Entity and Page are inner classes that need an enclosing instance. newPage creates a
 * Page bound to this response.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetExclusiveVideoResponse extends ServiceResponse {

	public ArrayList<Entity> entity;
	public Page page;

	public String lastTime;
	public String sessionId;
	public String message;
	public String code;
	public String errorMsg;

	public GetExclusiveVideoResponse() {
		// The list starts empty rather than null.
		entity = new ArrayList<GetExclusiveVideoResponse.Entity>();
		page = new Page();
		lastTime = "";
		sessionId = "";
		message = "";
		code = "";
		errorMsg = "";
	}

	public Page newPage() {
		return new Page();
	}

	/**
	 * Every field is a String, including times, the "Long" time fields and the latitude, so
	 * numeric values must be parsed by callers.
	 */
	public class Entity extends ServiceResponse {
		public String title;
		public String type;
		public String activityID;
		public String linkUrl;
		public String startTime;
		public String endTime;
		public String startTimeLong;
		public String endTimeLong;
		public String address;
		public String recomd;
		public String statusIndex;
		public String status;
		public String picUrl;
		public String descri;
		public String projectenps;
		public String applyIdsListStr;
		public String scinsparkList;
		public String bmInfoList;
		public String hostUnit;
		public String undertakingUnit;
		public String coOrganizer;
		public String guideUnit;
		public String otheUnit;
		public String projActivity;
		public String latitude;
		public String wxBMAddress;
		public String wxBMDescription;
		public String wxBMTrafficGuide;
		public String projectenpNum;
		public String openness;
		public String isContainSelf;
		public String appPicUrl;
		public String ID;

		/**
		 * Each field starts as "", so an entry with missing data still holds empty strings.
		 */
		public Entity() {
			title = "";
			type = "";
			activityID = "";
			linkUrl = "";
			startTime = "";
			endTime = "";
			startTimeLong = "";
			endTimeLong = "";
			address = "";
			recomd = "";
			statusIndex = "";
			status = "";
			picUrl = "";
			descri = "";
			projectenps = "";
			applyIdsListStr = "";
			scinsparkList = "";
			bmInfoList = "";
			hostUnit = "";
			undertakingUnit = "";
			coOrganizer = "";
			guideUnit = "";
			otheUnit = "";
			projActivity = "";
			latitude = "";
			wxBMAddress = "";
			wxBMDescription = "";
			wxBMTrafficGuide = "";
			projectenpNum = "";
			openness = "";
			isContainSelf = "";
			appPicUrl = "";
			ID = "";

		}
	}

	/**
	 * Paging numbers are kept as strings and start as "".
	 */
	public class Page extends ServiceResponse {
		public String pageSize;
		public String totalPageNum;
		public String curPage;

		public Page() {
			pageSize = "";
			totalPageNum = "";
			curPage = "";
		}
	}

}
