/*
 * Holds session id and time strings; setID selects the record by rewriting the final path segment
 * of the static UrlMgr.URL_myProjectPrivaterela, shared by every instance.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MyProjectPrivaterelaRequest extends ServiceRequest {
	public String sessionId = "";
	public String time = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MyProjectPrivaterelaRequest(String sessionId, String time) {
		this.sessionId = sessionId;
		this.time = time;
	}

	/**
	 * For example "a/b/2" with 11 gives "a/b/11"; if the URL has no slash, lastIndexOf gives -1
	 * and the whole URL becomes "11".
	 */
	public void setID(int id) {
		int index = UrlMgr.URL_myProjectPrivaterela.lastIndexOf("/");
		String url = UrlMgr.URL_myProjectPrivaterela.substring(0,
				index + 1)
				+ id;
		UrlMgr.URL_myProjectPrivaterela = url;
	}
}
