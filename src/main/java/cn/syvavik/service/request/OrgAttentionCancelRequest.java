/*
 * Carries the session id for cancelling an organisation follow. The follow id does not go in a
 * field: setAttentionId writes it into the last path segment of the static
 * UrlMgr.URL_OrgAttentionCancel string.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 取消机构关注
 */
public class OrgAttentionCancelRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId="";

	public OrgAttentionCancelRequest(String sessionId){
		this.sessionId=sessionId;
	}



	/**
	 * 把关注ID写入请求路径的最后一段
	 * @param id
	 */
	public void setAttentionId(int id) {
		// For example, "…/cancel/12" with id 5 becomes "…/cancel/5". If the URL had no '/',
		// lastIndexOf gives -1, substring(0,0) is empty, and the whole URL becomes just the id.
		int start = UrlMgr.URL_OrgAttentionCancel.lastIndexOf("/");
		UrlMgr.URL_OrgAttentionCancel =  UrlMgr.URL_OrgAttentionCancel.substring(0,start+1)+id;
	}
}
