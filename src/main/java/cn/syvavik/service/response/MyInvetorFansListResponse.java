/*
 * Holds a page of investor profiles in entity, each with fields such as name, company, duty,
 * descri, invtpersnCase, attenttrade, isAttention and passCardStatus, plus accID. Page here has no
 * totalNum, only page size, total page count and current page.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class MyInvetorFansListResponse extends ServiceResponse{
	public class Entity extends ServiceResponse
    {
		public String ID = "";
		public String passCardStatus = "";
		public String invtpersnCase = "";
		public String isAttention = "";
		public String duty = "";
		public String attenttrade = "";
		public String descri = "";
		public String company = "";
		public String name = "";
		public String logoUrlPath = "";
		public String accID = "";	// accID ==> attenters
    }
	
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	
	public class Page extends ServiceResponse
    {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
    }
	public Page page = new Page();
	/**
	 * Only Page gets a factory here; Entity has none.
	 */
	public Page newPage() { return new Page(); }

	public String sessionId = "";
	public String message = "";
	public String code = "";
}
