package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class VideoSearchResponse extends ServiceResponse {

	/**
	 * The list starts empty and page is created eagerly, so both can be read without a null check
	 * before any data arrives.
	 */
	public ArrayList<Entity> entity = new ArrayList<VideoSearchResponse.Entity>();
	public Page page = new Page();
	public String sessionId = "";
	public String message = "";
	public String code = "";
	
	public Page newPage() {
		return new Page();
	}

	/**
	 * The paging values are Strings, so parse them before doing arithmetic, for example "10" per
	 * page.
	 */
	public class Page extends ServiceResponse {

		public String pageSize = ""; // 每页条数
		public String totalPageNum = ""; // 总页数
		public String curPage = ""; // 当前页

	}

	public class Entity extends ServiceResponse {

		/**
		 * ID and activityID are separate fields, and nothing here keeps them equal.
		 */
		public String ID = ""; // -activityID
		public String activityID = "";
		public String title = ""; // -title
		public String descri = ""; // -descri
		public String startTime = ""; // -startTime
		public String endTime = ""; // -endTime
		public String address = ""; // -address
		public String applyIdsListStr = ""; // -list 参与活动的企业id(例：1,2,3)
		public String status = ""; // 活动状态 0-上传 1-审核通过 2-已上线 3-下线 4-审核不通过
		public String type = ""; // 活动类型(类型：0：私募沙龙 1:路演，2:梯队）
		public String openness = ""; // 是否公开（0- 公开 ；1-不公开）
		public String recomd = ""; // -recomd 是否被推荐（0-是 1-否）
		public String projectenps = ""; // 项目入驻数
		public String picUrl = ""; // 活动图片地址
		public String linkUrl = ""; // 活动链接Url
		public String isContainSelf = ""; //1-开放报名，0-只限会员
	}

}
