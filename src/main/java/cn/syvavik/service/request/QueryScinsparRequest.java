/*
 * Carries the session id, page number and sort order for paging sci-tech projects. setID writes a
 * page start into URL_queryScinspark. QueryScinsparkRequest.setID rewrites that same UrlMgr field,
 * so whichever call runs last decides the path.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 分页查询科创项目
 */
public class QueryScinsparRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";
	public String pageNum="";
	public String sort="";

	public QueryScinsparRequest(String sessionId, String pageNum,String sort){
		this.sessionId=sessionId;
		this.pageNum = pageNum;
		this.sort = sort;
	}


	/**
	 * 设置分页请求路径
	 */
	public void setID(int pageStart) {
		// Does not update the pageNum field. For example, "…/scinspark/0" with pageStart 2 becomes
		// "…/scinspark/2".
		int start = UrlMgr.URL_queryScinspark.lastIndexOf("/");
		UrlMgr.URL_queryScinspark =  UrlMgr.URL_queryScinspark.substring(0,start+1)+pageStart;
	}
}
