/*
 * Holds a paged list: entity is a list of Entity items with sender, receiver, status, time and
 * content strings, and page carries the paging counters, beside sessionId, message and code.
 * newPage and newEntity create the inner classes through the outer instance.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class ScinsparkDetailResponse extends ServiceResponse {
	

	public Page newPage() {
		return new Page();
	}
	
	public Entity newEntity() {
		return new Entity();
	}
	

	public class Page extends ServiceResponse {

		/**
		 * Here the Page fields start as empty strings rather than null.
		 */
		public String pageSize = "";

		public String totalPageNum = "";

		public String curPage = "";

		public String totalNum = "";
	}

	public class Entity extends ServiceResponse {

		public String ID = "";

		public String receiverID = "";

		public String status = "";

		public String publishTime = "";

		public String content = "";

		public String receiverPicUrl = "";

		public String receiverName = "";

		public String senderPicUrl = "";

		public String senderName = "";

		public String senderID = "";

	}
	
	public ArrayList<Entity> entity = new ArrayList<Entity>();

	public Page page = new Page();

	public String sessionId = "";

	public String message = "";

	public String code = "";
}
