/*
 * Holds a session id; setID replaces everything after the last slash of the static
 * UrlMgr.URL_myDynamic with the id, e.g. "a/1" with 4 gives "a/4", and every later user sees the
 * change.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MyDynamicRequest extends ServiceRequest {
	public String sessionId = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MyDynamicRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setID(int id) {
		int index = UrlMgr.URL_myDynamic.lastIndexOf("/");
		String url = UrlMgr.URL_myDynamic.substring(0, index + 1) + id;
		UrlMgr.URL_myDynamic = url;
	}

}
