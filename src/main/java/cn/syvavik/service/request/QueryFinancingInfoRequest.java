/*
 * Carries the session id and project id for the financing-progress query. setID writes a numeric
 * id into the last path segment of the static UrlMgr.URL_queryFinancingInfo.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 投融资进度
 */
public class QueryFinancingInfoRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId;
	public String projectId;

	public QueryFinancingInfoRequest(String sessionId, String projectId){
		this.sessionId=sessionId;
		this.projectId = projectId;
	}


	/**
	 * 把ID写入请求路径的最后一段
	 */
	public void setID(int id) {
		// Changes only the shared URL, not projectId. For example, "…/info/2" with id 8 becomes
		// "…/info/8", and later readers of that field see 8.
		int start = UrlMgr.URL_queryFinancingInfo.lastIndexOf("/");
		UrlMgr.URL_queryFinancingInfo =  UrlMgr.URL_queryFinancingInfo.substring(0,start+1)+id;
	}
}
