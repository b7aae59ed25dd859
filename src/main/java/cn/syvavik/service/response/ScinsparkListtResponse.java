/*
 * Holds a paged list of Entity items with sender, receiver, message count, status and content
 * strings, a Page of counters, and sessionId, message and code. Both nested classes are inner
 * classes without a factory here, so each is created through an outer instance with outer.new;
 * every field starts as an empty string.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class ScinsparkListtResponse extends ServiceResponse{
	

	public class Page extends ServiceResponse{

		public String pageSize = "";
		
		public String totalPageNum = "";
		
		public String curPage = "";
		
		public String totalNum = "";
	}
	
	
	public class Entity extends ServiceResponse{
		
		public String isSender = "";
		
		public String receiverID = "";
		
		public String msgNum = "";
		
		public String publishTime = "";
		
		public String content = "";
		
		public String receiverPicUrl = "";
		
		public String receiverName = "";
		
		public String requestStatus = "";
		
		public String receiverType = "";
		
		public String sendID = "";
		
		public String sendType = "";
		
		public String sendName = "";
		
		public String sendPicUrl = "";
	}
	
	
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	
	public Page page = new Page();
	
	public String sessionId = "";
	
	public String message = "";

	public String  code = "";


}
