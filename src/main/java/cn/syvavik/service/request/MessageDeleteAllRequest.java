/*
 * Holds the session id for a delete-all message request, while setMessageId rewrites the shared
 * static UrlMgr.URL_MessageDeleteAll so that its last path segment becomes the given id.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MessageDeleteAllRequest extends ServiceRequest {
	public String sessionId = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MessageDeleteAllRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * The static URL keeps the new id across instances until the next call, e.g. "a/b/7" with 12
	 * gives "a/b/12"; with no slash, the whole URL becomes "12".
	 */
	public void setMessageId(int id) {
		int index = UrlMgr.URL_MessageDeleteAll.lastIndexOf("/");
		String url = UrlMgr.URL_MessageDeleteAll.substring(0, index + 1)
				+ id;
		UrlMgr.URL_MessageDeleteAll = url;
	}

}
