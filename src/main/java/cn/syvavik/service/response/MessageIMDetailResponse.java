/*
 * Holds a page of message rows, each with userid and message beside adminid and answer, their
 * sendtime and answertime, replystatus, status, type and a logo path. It also carries paging
 * counters and lastTime, and MessageIMDetailService fills it from JSON.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class MessageIMDetailResponse extends ServiceResponse {
	
	public class Entity extends ServiceResponse{
		
		public String id = "";
		public String userid = "";
		public String answer = "";
		public String adminid = "";
		/**
		 * This row-level message is separate from the response's own top-level message field.
		 */
		public String message = "";
		public String replystatus = "";
		public String status = "";
		public String sendtime = "";
		public String answertime = "";
		public String type = "";
		public String logoUrlPath = "";
 		
	}
	public ArrayList<Entity> entity = new ArrayList<Entity>();

	public class Page extends ServiceResponse
    {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
        public String totalNum = "";
    }
	public Page newPage(){return new Page();}
	public Page page = new Page();
	public Entity newEntity() { return new Entity(); }
	public String sessionId = "";
	public String message = "";
	public String code = "";
	public String lastTime = "";
}
