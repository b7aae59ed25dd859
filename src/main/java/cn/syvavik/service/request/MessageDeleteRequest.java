/*
 * Holds a session id for deleting a message; setMessageId points the shared static
 * UrlMgr.URL_MessageDelete at one message by replacing its final path segment.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MessageDeleteRequest extends ServiceRequest {
	public String sessionId = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MessageDeleteRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Everything up to and including the last slash is kept, so "a/b/3" with 5 gives "a/b/5"; the
	 * change persists for every later reader.
	 */
	public void setMessageId(int id) {
		int index = UrlMgr.URL_MessageDelete.lastIndexOf("/");
		String url = UrlMgr.URL_MessageDelete.substring(0, index + 1)
				+ id;
		UrlMgr.URL_MessageDelete = url;
	}

}
