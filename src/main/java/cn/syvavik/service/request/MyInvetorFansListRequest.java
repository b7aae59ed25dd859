package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * Fans list request. Paging is done through the shared URL.
 */
public class MyInvetorFansListRequest extends ServiceRequest {
	public String sessionId = "";

	/**
	 * 
	 * @param sessionId <br>
	 *            登陆成功后获取的sessionId
	 */
	public MyInvetorFansListRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * The value is the page: "f/1" with 2 gives "f/2", and the static
	 * URL keeps that page afterwards.
	 */
	public void setPageNum(int pageNum) {
		int index = UrlMgr.URL_MyInvetorFansList.lastIndexOf("/");
		String url = UrlMgr.URL_MyInvetorFansList.substring(0,
				index + 1)
				+ pageNum;
		UrlMgr.URL_MyInvetorFansList = url;
	}

}
