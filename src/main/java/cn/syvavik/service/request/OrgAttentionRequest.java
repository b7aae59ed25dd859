/*
 * Carries the session id for following an organisation. The id of the organisation being followed
 * goes into the last path segment of the static UrlMgr.URL_OrgAttention through setAttentionId.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 机构关注
 */
public class OrgAttentionRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";

	public OrgAttentionRequest(String sessionId){
		this.sessionId=sessionId;
	}



	/**
	 * 把关注ID写入请求路径的最后一段
	 * @param id
	 */
	public void setAttentionId(int id) {
		// Keeps everything up to and including the last '/' and appends the id, so "…/attention/3"
		// with id 9 becomes "…/attention/9".
		int start = UrlMgr.URL_OrgAttention.lastIndexOf("/");
		UrlMgr.URL_OrgAttention =  UrlMgr.URL_OrgAttention.substring(0,start+1)+id;
	}
}
