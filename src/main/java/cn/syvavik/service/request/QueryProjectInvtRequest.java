/*
 * Carries the session id and project id for listing the investors who are locked to a project and
 * can receive private messages. setID places an id in the last path segment of the static
 * UrlMgr.URL_queryProjectInvt.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 项目锁定的投资人（关系为锁定），查询可发私信的投资人列表
 */
public class QueryProjectInvtRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";
	public String projectId="";

	public QueryProjectInvtRequest(String sessionId, String projectId){
		this.sessionId=sessionId;
		this.projectId = projectId;
	}


	/**
	 * 把ID写入请求路径的最后一段
	 */
	public void setID(int id) {
		// Only the shared URL changes; projectId keeps its constructor value. For example,
		// "…/invt/2" with id 9 becomes "…/invt/9".
		int start = UrlMgr.URL_queryProjectInvt.lastIndexOf("/");
		UrlMgr.URL_queryProjectInvt =  UrlMgr.URL_queryProjectInvt.substring(0,start+1)+id;
	}
}
