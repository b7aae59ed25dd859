/*
 * Holds a response whose Entity groups two lists, ScinsparkPic items and ScinsparkList items, with
 * a Page of paging counters and top-level message, lastTime, code and sessionId. All four nested
 * classes are inner classes with no factory method here, so each is created through an existing
 * outer instance with outer.new. The list fields start empty, while the Page fields and the four
 * top-level strings have no initializer and start null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class QueryScinsparkResponse extends ServiceResponse {
	
	public class Page extends ServiceResponse{

		public String curPage;
		
		public String pageSize;
		
		public String totalNum;
		
		public String totalPageNum;
	}
	
	public class ScinsparkList extends ServiceResponse{
		
		public String accID = "";

		public String logoUrlPath = "";

		public String name = "";

		public String area = "";
		
		public String prov = "";
		
		public String city = "";
		
		public String address = "";
		
		public String mobile = "";
		
		public String telephone = "";
		
		public String httpaddr = "";
		
		public String email = "";
		
		public String picUrlPath = "";
		
		public String picsUrl = "";
		
		public String descri = "";
		
		public String decodeDescri = "";
		
		public String urlPath = "";
		
		public String showName = "";
		
		public String projectQuery = "";
		
		public String projectPhone = "";
		
		public String projectPrivletter = "";
		
		public String projectCollection = "";
		
		public String projectBP = "";
		
		public String projectCard = "";
		
		public String roadTotal = "";
		
		public String projectSum = "";
		
		/**
		 * A single String, not a collection of objects.
		 */
		public String scinsparkProjectenpList = "";
		
		public String ID = "";
	}
	
	public class ScinsparkPic extends ServiceResponse{
		public String type = "";
		
		public String title = "";

		public String actiTime = "";
		
		public String status = "";
		
		public String picUrlPath = "";
		
		public String picLinkUrlPath = "";
		
		public String platform = "";
		
		public String ID = "";
	}
	
	public class Entity extends ServiceResponse{
		
		public ArrayList<ScinsparkPic> scinsparkPic = new ArrayList<ScinsparkPic>();
		
		public ArrayList<ScinsparkList> scinsparkList = new ArrayList<ScinsparkList>();
	}
	

	
	public Entity entity = new Entity();
	
	public Page page = new Page();

	/**
	 * These four fields start null rather than "", so calling a method on one before it is
	 * assigned throws NullPointerException.
	 */
	public String message;
	
	public String lastTime;
	
	public String code;
	
	public String sessionId;
}
