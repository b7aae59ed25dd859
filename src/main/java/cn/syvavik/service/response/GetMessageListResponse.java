/*
 * Holds a paged list reply: entity is a list of message records, page carries paging values and a
 * total count as strings, and sessionId, message and code report the call status. Entity and Page
 * are inner classes, so each instance needs an enclosing GetMessageListResponse.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetMessageListResponse extends ServiceResponse {

	public ArrayList<Entity> entity = new ArrayList<Entity>();

	public class Entity extends ServiceResponse {

		public String isSender = "";
		public String receiverID = "";
		public String scinspakID = "";
		public String projectID = "";
		public String msgNum = "";
		public String publishTime = "";
		public String content = "";
		public String receiverPicUrl = "";
		public String receiverName = "";
		public String requestStatus = "";
		public String receiverType = "";

		public Entity() {
		}

	}

	public Page page = new Page();

	public class Page extends ServiceResponse {
		public String pageSize = "";
		public String totalPageNum = "";
		public String curPage = "";
		public String totalNum = "";

		public Page() {
		}

	}

	public String sessionId = "";
	public String message = "";
	public String code = "";

	public GetMessageListResponse() {
	}

}
