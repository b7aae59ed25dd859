/*
 * Carries the session id and project id for fetching a project's phone contact information. setID
 * writes an id into the last segment of the static UrlMgr.URL_queryPhoneCall.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 查询项目的电话联系信息
 */
public class QueryPhoneCallRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";
	public String projectId="";

	public QueryPhoneCallRequest(String sessionId, String projectId){
		this.sessionId=sessionId;
		this.projectId = projectId;
	}


	/**
	 * 把ID写入请求路径的最后一段
	 */
	public void setID(int id) {
		// For example, "…/phone/5" with id 11 becomes "…/phone/11". The new URL is kept in UrlMgr,
		// not in this request.
		int start = UrlMgr.URL_queryPhoneCall.lastIndexOf("/");
		UrlMgr.URL_queryPhoneCall =  UrlMgr.URL_queryPhoneCall.substring(0,start+1)+id;
	}
}
