/*
 * Holds a paged list response: entity is a list of Entity items and page carries the paging
 * counters, alongside sessionId, message and code. Entity and Page are inner classes, so they are
 * made through an existing outer instance; newEntity does this for Entity.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class QueryMoreRelativeNewsResponse extends ServiceResponse {
	
	
	
	public Entity newEntity(){
		return new Entity();
	}
	
	public class Entity extends ServiceResponse{
		public String id ="";

		public String xiniuProjId ="";

		public String title ="";

		public String publishDate ="";

		public String publishDateStr ="";

		public String link  = "";

		public String domain   = "";

		public String content   = "";

		public String categories   = "";

		public String tags   = "";

		public String createTime   = "";
	}
	
	public class Page extends ServiceResponse {

		/**
		 * Unlike the item fields, these Page fields have no initializer and stay null until
		 * assigned.
		 */
		public String pageSize;

		public String totalPageNum;

		public String curPage;

		public String totalNum;
	}
	
	public ArrayList<Entity> entity = new ArrayList<Entity>();

	public Page page = new Page();

	public String sessionId = "";

	public String message = "";

	public String code = "";

}
