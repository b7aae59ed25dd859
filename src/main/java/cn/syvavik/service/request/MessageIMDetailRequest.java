/*
 * Request object holding a session id and a page-number string; paging changes per instance
 * through setPageNum rather than by rewriting a static URL.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class MessageIMDetailRequest extends ServiceRequest {
	public String sessionId = "";
	public String pageNum = "";

	public MessageIMDetailRequest(String sessionId, String pageNum) {
		this.sessionId = sessionId;
		this.pageNum = pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
}
