/*
 * Models a paged list of activity records for a partner. Each Entity carries a title, times,
 * place, organiser units, sign-up texts and visibility flags, all as strings; Page carries the
 * paging counters. Besides message and code, the outer object has an errorMsg field. newPage lets
 * outside callers create a Page bound to this response.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 合作方管理 视频列表
 * 
 */
public class GetPartnerVideoResponse extends ServiceResponse {

	public class Page extends ServiceResponse {
		public String pageSize = ""; // 当前页显示数量
		public String totalPageNum = ""; // 总页数
		public String curPage = ""; // 当前页
	}

	public Page newPage() {
		return new Page();
	}

	public class Entity extends ServiceResponse {
		public String title = "";// 活动标题
		public String type = "";// 活动类型（0=路演活动；1=项目活动；2=投资人活动；6=外部活动；8、9、10、11
								// =视频活动）
		public String activityID = "";// 活动ID
		public String linkUrl = "";// 活动详情链接
		public String startTime = "";
		public String endTime = "";
		/**
		 * Both the text times above and these Long-suffixed counterparts are kept as strings.
		 * Nothing here converts between them or checks that start comes before end.
		 */
		public String startTimeLong = "";
		public String endTimeLong = "";
		public String address = "";// 活动举办地点
		public String recomd = "";// 是否推荐
		public String statusIndex = "";// 活动报名状态
		public String status = "";// 活动显示状态
		public String picUrl = "";// 图片路径
		public String descri = "";// 活动简介
		public String projectenps = "";// 活动推荐语
		/**
		 * These three are plain strings, not ArrayLists, so any multiple values they carry have to
		 * be split by whoever reads them.
		 */
		public String applyIdsListStr = "";
		public String scinsparkList = "";
		public String bmInfoList = "";
		public String hostUnit = "";// 主办单位
		public String undertakingUnit = "";// 承办单位
		public String coOrganizer = "";// 协办单位
		public String guideUnit = "";// 指导单位
		public String otheUnit = "";// 其他单位
		public String projActivity = "";// 项目活动(0=否，1=是,当type=6时才有)
		public String latitude = "";// 纬度
		public String wxBMAddress = "";// 报名列表地址
		public String wxBMDescription = "";// 报名列表简介
		public String wxBMTrafficGuide = "";// 交通指南
		public String openness = "";// 活动权限 0=全部用户，1=企业可见，2=企业报名的投资人可见
		public String isContainSelf = "";// 是否是自营活动
		public String appPicUrl = "";// 图片路径
		public String isScinsparkProject = "";

		public String ID = "";
	}

	public ArrayList<Entity> entity = new ArrayList<Entity>();
	public Page page = new Page(); // 分页信息
	public String sessionId = ""; // 会话ID
	public String message = "";
	public String code = "";
	public String errorMsg = "";
}
