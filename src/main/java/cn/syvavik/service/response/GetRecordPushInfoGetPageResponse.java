/*
 * Holds a paged list of pushed messages plus lastTime, session, message, code and errorMsg fields.
 * The entity list starts empty and page comes from newPage(), so neither is null before being
 * filled.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetRecordPushInfoGetPageResponse extends ServiceResponse {
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	public Page newPage() {
		return new Page();
	}
	public Page page = newPage();
	public class Entity extends ServiceResponse {
		public String ID = "";
		/**
		 * The read flag is held as text, so comparisons must use its string value.
		 */
		public String read = "";
		/* 消息摘要 */
		public String messageAbstract = "";
		/* 消息内容 */
		public String url = "";
		/* 消息标题 */
		public String title = "";
		public String pushTime = "";
	}
	public class Page extends ServiceResponse {
		/**
		 * All paging values are strings that default to "" and must be parsed before arithmetic.
		 */
		public String pageSize = "";
		public String totalPageNum = "";
		public String totalNum = "";
		public String curPage = "";
	}
	
	public String lastTime = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";
	public String errorMsg="";

}
