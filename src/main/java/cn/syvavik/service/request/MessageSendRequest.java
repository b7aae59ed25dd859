/*
 * Carries message content, a session id and an optional privletterType for sending a message.
 * setMessageId aims the shared static UrlMgr.URL_MessageSend at a target id by replacing its last
 * path segment.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MessageSendRequest extends ServiceRequest {
	public String sessionId = "";
	public String content = "";
	public String privletterType = "";

	/**
	 * 
	 * @param content
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MessageSendRequest(String content, String sessionId) {
		// Content comes before sessionId in both constructors; this two-argument form leaves
		// privletterType as the empty string.
		this.content = content;
		this.sessionId = sessionId;
	}

	public MessageSendRequest(String content, String sessionId,
			String privletterType) {
		this.content = content;
		this.sessionId = sessionId;
		this.privletterType = privletterType;
	}

	/**
	 * Static state shared by every instance: "a/send/3" with id 8 becomes "a/send/8" and stays so
	 * until the next call.
	 */
	public void setMessageId(int id) {
		int index = UrlMgr.URL_MessageSend.lastIndexOf("/");
		String url = UrlMgr.URL_MessageSend.substring(0, index + 1)
				+ id;
		UrlMgr.URL_MessageSend = url;
	}

}
