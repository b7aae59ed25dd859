/*
 * Holds a page of activity records. Each Entity pairs project counts (projectQuery, projectPhone,
 * projectPrivletter, projectCollection, projectBP, projectCard) with matching flag strings, plus
 * createDate and projectSum, and page gives the current page, totals and page size.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 我的动态
 * 
 */
public class MyDynamicResponse extends ServiceResponse
{
	public class Page extends ServiceResponse
    {
        public String curPage = "";
        public String totalNum = "";
        public String totalPageNum = "";
        public String pageSize = "";
    }
	
	public Page page = new Page();
	/**
	 * Page needs an enclosing response because it is an inner class, and this method provides one;
	 * newEntity does the same for Entity.
	 */
	public Page newPage() { return new Page(); }
	
	public class Entity extends ServiceResponse
    {
		public String accID = "";	
		public String projectQuery = "";
		public String projectPhone = "";
		public String projectPrivletter = "";
		public String projectCollection = "";
		public String projectBP = "";
		public String projectCard = "";
		public String queryFlag = "";
		public String phoneFlag = "";
		public String privletterFlag = "";
		public String collectionFlag = "";
		public String cardFlag = "";
		public String createDate = "";
		public String projectSum = "";
		public String id = "";
		public String bpflag = "";
    }
	
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	public Entity newEntity() { return new Entity(); }

	public String sessionId = "";
	public String message = "";
	public String code = "";
}
