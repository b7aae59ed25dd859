/*
 * Carries the session id. setPageNum writes into the static UrlMgr.URL_GetProjectDetail, replacing
 * everything after its last "/" with the number, so "a/b/3" with 7 becomes "a/b/7" for every later
 * reader of that field.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

public class GetProjectDetailRequest extends ServiceRequest {
	public String sessionId;

	public GetProjectDetailRequest(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setPageNum(int pageNum) {
		int index = UrlMgr.URL_GetProjectDetail.lastIndexOf("/");
		UrlMgr.URL_GetProjectDetail = UrlMgr.URL_GetProjectDetail
				.substring(0, index + 1) + pageNum;
	}
}
