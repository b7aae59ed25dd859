/*
 * Requests one page of followed organisations. setPageNum keeps the page number in the page field
 * for toString and also writes it into the last path segment of the static
 * UrlMgr.URL_OrgAttentionList.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 获取关注机构列表
 */
public class OrgAttentionListRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";
	/**
	 * Stays "" until setPageNum is called; the constructor does not touch it.
	 */
	public String page="";

	public OrgAttentionListRequest(String sessionId){
		this.sessionId=sessionId;
	}



	/**
	 * 设置分页请求路径
	 * @param pageNum
	 */
	public void setPageNum(int pageNum) {
		// Keeps the number as text so toString reports the same page that the URL carries.
		this.page = pageNum+"";
		// For example, "…/list/1" with pageNum 2 becomes "…/list/2". The result is stored back in
		// UrlMgr, so every later reader of that field sees page 2.
		int start = UrlMgr.URL_OrgAttentionList.lastIndexOf("/");
		UrlMgr.URL_OrgAttentionList =  UrlMgr.URL_OrgAttentionList.substring(0,start+1)+pageNum;
	}

	/**
	 * Prints only sessionId and page, not the URL path that setPageNum built.
	 */
	@Override
	public String toString() {
		return "OrgAttentionListRequest{" +
				"sessionId='" + sessionId + '\'' +
				", page='" + page + '\'' +
				'}';
	}
}
