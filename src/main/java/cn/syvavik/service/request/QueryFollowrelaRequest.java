/*
 * Carries the session id and project id for listing the investors who follow a project. setID puts
 * an id into the last segment of the static UrlMgr.URL_queryFollowrela.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 项目关注的投资人
 */
public class QueryFollowrelaRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";
	public String projectId="";

	public QueryFollowrelaRequest(String sessionId, String projectId){
		this.sessionId=sessionId;
		this.projectId = projectId;
	}


	/**
	 * 把ID写入请求路径的最后一段
	 */
	public void setID(int id) {
		// Keeps everything through the last '/' and appends id, so "…/followrela/1" with id 6
		// becomes "…/followrela/6". projectId is left unchanged.
		int start = UrlMgr.URL_queryFollowrela.lastIndexOf("/");
		UrlMgr.URL_queryFollowrela =  UrlMgr.URL_queryFollowrela.substring(0,start+1)+id;
	}
}
