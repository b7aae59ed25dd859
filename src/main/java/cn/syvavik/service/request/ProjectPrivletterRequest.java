/*
 * Carries the session id, project id and type for a project private-message request. setId puts an
 * id into the last segment of the static UrlMgr.URL_projectPrivletter.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 项目私信
 */
public class ProjectPrivletterRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";
	public String projectId="";
	//投资机构-1，其他-2
	public String type="";

	public ProjectPrivletterRequest(String sessionId,String projectId,String type){
		this.sessionId=sessionId;
		this.projectId=projectId;
		this.type=type;
	}

	/**
	 * 把ID写入请求路径的最后一段
	 */
	public void setId(int id) {
		// setId rewrites only the shared URL, not projectId. For example, "…/privletter/10" with
		// id 3 becomes "…/privletter/3"; a URL with no '/' becomes just "3".
		int start = UrlMgr.URL_projectPrivletter.lastIndexOf("/");
		UrlMgr.URL_projectPrivletter =  UrlMgr.URL_projectPrivletter.substring(0,start+1)+id;
	}
}
