/*
 * Carries one page of album activities: an Entity with a total string, a logo path and a list of
 * ActivityList events. It also has a Page of paging counters and status strings.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetalbumActGetPageResponse extends ServiceResponse
{
	public  Entity entity =  new Entity();
	/**
	 * Created through newPage, which reads no field and so works in an initializer; entity above
	 * is created directly.
	 */
	public  Page page = newPage();

	public  String lastTime="";
	public  String sessionId="";
	public  String message="";
	public  String code="";
	public  String errorMsg="";
	public Page newPage()
	{
		return  new Page();
	}

	public class ActivityList extends ServiceResponse
	{
		public  String title="";
		public  String type="";
		public  String activityID="";
		public  String linkUrl="";
		public  String startTime="";
		public  String endTime="";
		/**
		 * startTimeLong and endTimeLong sit beside startTime and endTime, all as strings, so any
		 * numeric comparison needs parsing.
		 */
		public  String startTimeLong="";
		public  String endTimeLong="";
		public  String address="";
		public  String recomd="";
		public  String statusIndex="";
		public  String status="";
		public  String picUrl="";
		public  String descri="";
		/**
		 * These fields carry project, sign-up and scinspark data as plain strings, unlike the
		 * typed lists in the event detail response.
		 */
		public  String projectenps="";
		public  String applyIdsListStr="";
		public  String scinsparkList="";
		public  String bmInfoList="";
		public  String hostUnit="";
		public  String undertakingUnit="";
		public  String coOrganizer="";
		public  String guideUnit="";
		public  String otheUnit="";
		public  String projActivity="";
		public  String latitude="";
		public  String wxBMAddress="";
		public  String wxBMDescription="";
		public  String wxBMTrafficGuide="";
		public  String openness="";
		public  String isContainSelf="";
		public  String appPicUrl="";

		public  String ID="";
	}

	public class Entity  extends ServiceResponse
	{
		public  String total="";
		public  String logoUrlPath="";
		public ArrayList<ActivityList> activityList = new ArrayList<ActivityList>();
	}
	public class Page  extends ServiceResponse
	{
		public  String curPage="";
	    public  String totalNum="";
		public  String totalPageNum="";
		public  String pageSize="";
	}
}
