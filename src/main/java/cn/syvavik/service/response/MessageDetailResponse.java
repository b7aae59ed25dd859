/*
 * Holds a page of private messages. entity is a flat list of Entity rows, each a message with
 * sender and receiver IDs, names, logos and types, and page gives the paging counters. Unlike the
 * IM detail reply, the rows are not nested in a wrapper, they add logoUrlPath, and they do not
 * implement MultiItemEntity.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class MessageDetailResponse extends ServiceResponse{
	public class Entity extends ServiceResponse{
		
		public String ID = "";					//	私信ID
		public String receiverID = "";	//		接受者ID
		public String status = "";				//		状态 0：未读 1：已读 
		public String publishTime = "";	// 发送时间
		public String content = "";				//		内容
		public String receiverPicUrl = "";	//		接收者Logo URL
		public String receiverName = "";	//		接收者名称
		public String senderPicUrl = "";	//		发送者logo URL
		public String senderName = "";	//		发送者名称
		public String senderID = "";	//		发送者ID
		public String receiverType = "";	//		接收者类型 1：投资人 2：项目方
		public String sendType = "";	//		发送者类型 1：投资人 2：项目方
		public String scinspakID = "";	//		投资人个人ID
		public String projectID = "";	//		项目方个人ID
		public String logoUrlPath = "";	//		我的logo
		public String ownPrivle = "";	//	0我发的消息，1好友发的消息，2系统消息
	}
	public ArrayList<Entity> entity = new ArrayList<Entity>();

	public class Page extends ServiceResponse
    {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
        public String totalNum = "";
    }
	/**
	 * Page and Entity are inner, non-static classes, so outside code needs an enclosing response
	 * to create one; these factories supply this instance.
	 */
	public Page newPage(){return new Page();}
	public Page page = new Page();
	public Entity newEntity() { return new Entity(); }
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
