/*
 * Carries the session id, account id and page for fetching details of other followed projects.
 * page is a plain String field and, unlike the setters in other requests, changes no URL.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 其他已关注项目的详情
 */
public class QueryMoreRelativeNewsRequest extends ServiceRequest {
	//sessionId
	public String sessionId;
	public String accId;//帐户ID
	public String page;//页码

	public QueryMoreRelativeNewsRequest(String sessionId, String accId, String page){
		this.sessionId=sessionId;
		this.accId = accId;
		this.page = page;
	}

}
