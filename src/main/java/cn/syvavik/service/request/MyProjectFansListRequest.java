/*
 * Holds a session id for a paged fans-list request; the page number lives in the last path segment
 * of the shared static UrlMgr.URL_MyProjectFansList.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class MyProjectFansListRequest extends ServiceRequest {
	public String sessionId = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MyProjectFansListRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Paging is global: "a/f/1" with 3 gives "a/f/3", and the static URL keeps page 3 until the
	 * next call.
	 */
	public void setPageNum(int pageNum) {
		int index = UrlMgr.URL_MyProjectFansList.lastIndexOf("/");
		String url = UrlMgr.URL_MyProjectFansList.substring(0,
				index + 1)
				+ pageNum;
		UrlMgr.URL_MyProjectFansList = url;
	}

}
