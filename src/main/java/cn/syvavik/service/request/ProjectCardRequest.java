/*
 * Carries the session id, project id and type for a project-card request. setId writes a number
 * into the last path segment of the static UrlMgr.URL_projectCard.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 项目名片
 */
public class ProjectCardRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";
	public String projectId="";
	//投资机构-1，其他-2
	public String type="";

	/**
	 * type takes "1" for an investment institution and "2" otherwise, as the field comment states.
	 */
	public ProjectCardRequest(String sessionId,String projectId,String type){
		this.sessionId=sessionId;
		this.projectId=projectId;
		this.type=type;
	}

	/**
	 * 把ID写入请求路径的最后一段
	 */
	public void setId(int id) {
		// setId does not touch projectId. "…/card/4" with id 7 becomes "…/card/7", and the new URL
		// stays in UrlMgr for later requests.
		int start = UrlMgr.URL_projectCard.lastIndexOf("/");
		UrlMgr.URL_projectCard =  UrlMgr.URL_projectCard.substring(0,start+1)+id;
	}
}
