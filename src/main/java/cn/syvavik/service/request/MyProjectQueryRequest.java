/*
 * Holds session id and time strings, while setID targets a record by editing the shared static
 * UrlMgr.URL_myProjectQuery instead of a field.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MyProjectQueryRequest extends ServiceRequest {
	public String sessionId = "";
	public String time = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MyProjectQueryRequest(String sessionId, String time) {
		this.sessionId = sessionId;
		this.time = time;
	}

	/**
	 * Replaces the last path segment: "a/q/1" with 8 gives "a/q/8", and that value persists for
	 * every later request.
	 */
	public void setID(int id) {
		int index = UrlMgr.URL_myProjectQuery.lastIndexOf("/");
		String url = UrlMgr.URL_myProjectQuery.substring(0, index + 1)
				+ id;
		UrlMgr.URL_myProjectQuery = url;
	}
}
