/*
 * Carries session id, customerFlage and an optional sort for a message-detail request. Its two
 * setters edit the shared static UrlMgr.URL_MessageDetail, whose last two path segments are
 * treated as an id and a page number.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MessageDetailRequest extends ServiceRequest {
	public String sessionId = "";
	public String customerFlage = "";
	public String sort = "";

	/**
	 * This overload leaves sort as the empty string.
	 */
	public MessageDetailRequest(String sessionId, String customerFlage) {
		this.sessionId = sessionId;
		this.customerFlage = customerFlage;
	}

	public MessageDetailRequest(String sessionId, String customerFlage,
			String sort) {
		this.sessionId = sessionId;
		this.customerFlage = customerFlage;
		this.sort = sort;
	}

	// Replaces the last two path segments with "<id>/1"
	public void setDetailId(int id) {
		int index = UrlMgr.URL_MessageDetail.lastIndexOf("/");
		// index2 is the slash before the last one, so "x/detail/4/2" with id 9 becomes
		// "x/detail/9/1", resetting the page to 1; with only one slash, index2 is -1 and the URL
		// becomes "9/1".
		int index2 = UrlMgr.URL_MessageDetail.lastIndexOf("/", index - 1);
		String url = UrlMgr.URL_MessageDetail.substring(0, index2 + 1)
				+ id + "/1";
		UrlMgr.URL_MessageDetail = url;
	}

	/**
	 * Replaces only the final segment, so setDetailId(9) then setMessagePage(3) gives ".../9/3";
	 * in the reverse order setDetailId would reset the page back to 1.
	 */
	public void setMessagePage(int pagenum) {
		int index = UrlMgr.URL_MessageDetail.lastIndexOf("/");
		String url = UrlMgr.URL_MessageDetail.substring(0, index + 1)
				+ pagenum;
		UrlMgr.URL_MessageDetail = url;
	}
}
