/*
 * Carries a session id and an accId as public fields, both set only by the constructor, and adds
 * nothing else to ServiceRequest.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 获取推送的发现页信息；
 */
public class OpenBaiduPushInvViewInfoRegRequest extends ServiceRequest {
	//注册登录返回字段；
	public String sessionId;
	//由百度推送返回的UserId；
	public String accId;

	/**
	 * accId百度云推送相关，设备ID
	 * @param sessionId
	 * @param accId
	 */
	public OpenBaiduPushInvViewInfoRegRequest(String sessionId, String accId){
		this.sessionId=sessionId;
		this.accId = accId;

	}
}
