/*
 * Holds a paged message-detail reply. entity is a list of Entity wrappers, each holding its own
 * list of Data rows, and page carries the paging counters beside the top-level sessionId, message
 * and code strings. Data implements MultiItemEntity, so its rows can go straight into a multi-type
 * list adapter.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class IMMessageDetailResponse extends ServiceResponse {
	public class Data extends ServiceResponse implements MultiItemEntity {
		@Override
		public int getItemType() {
			// Every Data row reports item type 1, so a multi-type adapter puts all of them under
			// the same view type.
			return 1;
		}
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
		public String receiverType = "";
		public String sendType = "";
		public String scinspakID = "";
		public String projectID = "";
		public String ownPrivle = "";
	}
	
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	public class Entity extends ServiceResponse {
		public ArrayList<Data> data = new ArrayList<Data>();
	}
	
	public Page page = new Page();
	public Page newPage(){return new Page();}
	public class Page extends ServiceResponse {
		public String pageSize = "";
		public String totalPageNum = "";
		public String curPage = "";
		public String totalNum = "";
	}
	public Entity newEntity() { return new Entity(); }
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
