/*
 * Holds session id and time strings, while setID targets a record by rewriting the shared static
 * UrlMgr.URL_myProjectCard instead of a field.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MyProjectCardRequest extends ServiceRequest {
	public String sessionId = "";
	public String time = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MyProjectCardRequest(String sessionId, String time) {
		this.sessionId = sessionId;
		this.time = time;
	}

	/**
	 * Replaces the final path segment: "a/b/2" with 7 gives "a/b/7", and that value stays in the
	 * static field for all later requests.
	 */
	public void setID(int id) {
		int index = UrlMgr.URL_myProjectCard.lastIndexOf("/");
		String url = UrlMgr.URL_myProjectCard.substring(0, index + 1) + id;
		UrlMgr.URL_myProjectCard = url;
	}
}
