/*
 * Holds session id and time strings for a project request whose target id lives in the shared
 * static UrlMgr.URL_myProjectBP rather than in this object.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MyProjectBPRequest extends ServiceRequest {
	public String sessionId = "";
	public String time = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MyProjectBPRequest(String sessionId, String time) {
		this.sessionId = sessionId;
		this.time = time;
	}

	/**
	 * Keeps the URL up to its last slash and appends the id, so "a/b/1" with 5 gives "a/b/5"; a
	 * URL without a slash becomes just "5".
	 */
	public void setID(int id) {
		int index = UrlMgr.URL_myProjectBP.lastIndexOf("/");
		String url = UrlMgr.URL_myProjectBP.substring(0, index + 1) + id;
		UrlMgr.URL_myProjectBP = url;
	}
}
