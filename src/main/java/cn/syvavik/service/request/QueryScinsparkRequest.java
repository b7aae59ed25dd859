/*
 * Carries the session id and sort order for the sci-tech project query. setID rewrites the last
 * segment of URL_queryScinspark, the same static field QueryScinsparRequest.setID changes.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 查询科创项目的相关信息
 */
public class QueryScinsparkRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";
	public String sort="";

	public QueryScinsparkRequest(String sessionId, String sort){
		this.sessionId=sessionId;
		this.sort = sort;
	}


	/**
	 * 设置分页请求路径
	 */
	public void setID(int id) {
		// For example, "…/scinspark/3" with id 1 becomes "…/scinspark/1", and this applies to both
		// sci-tech request classes afterwards.
		int start = UrlMgr.URL_queryScinspark.lastIndexOf("/");
		UrlMgr.URL_queryScinspark =  UrlMgr.URL_queryScinspark.substring(0,start+1)+id;
	}
}
