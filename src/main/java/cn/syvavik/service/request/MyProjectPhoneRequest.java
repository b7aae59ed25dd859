/*
 * Holds session id and time strings, with the record id written into the shared static
 * UrlMgr.URL_myProjectPhone by setID rather than kept per instance.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MyProjectPhoneRequest extends ServiceRequest {
	public String sessionId = "";
	public String time = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MyProjectPhoneRequest(String sessionId, String time) {
		this.sessionId = sessionId;
		this.time = time;
	}

	/**
	 * The URL is cut after its last slash and the id appended, so "a/b/4" with 9 gives "a/b/9";
	 * later requests keep that id.
	 */
	public void setID(int id) {
		int index = UrlMgr.URL_myProjectPhone.lastIndexOf("/");
		String url = UrlMgr.URL_myProjectPhone.substring(0, index + 1)
				+ id;
		UrlMgr.URL_myProjectPhone = url;
	}
}
