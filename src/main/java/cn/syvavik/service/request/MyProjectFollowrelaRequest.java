/*
 * Holds session id and time strings; setID selects the record by rewriting the last path segment
 * of the static UrlMgr.URL_myProjectFollowrela, which all instances share.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MyProjectFollowrelaRequest extends ServiceRequest {
	public String sessionId = "";
	public String time = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MyProjectFollowrelaRequest(String sessionId, String time) {
		this.sessionId = sessionId;
		this.time = time;
	}

	/**
	 * Everything up to and including the last slash survives, so "a/b/1" with 6 gives "a/b/6";
	 * with no slash, the URL becomes "6".
	 */
	public void setID(int id) {
		int index = UrlMgr.URL_myProjectFollowrela.lastIndexOf("/");
		String url = UrlMgr.URL_myProjectFollowrela.substring(0,
				index + 1)
				+ id;
		UrlMgr.URL_myProjectFollowrela = url;
	}
}
