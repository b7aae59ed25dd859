/*
 * Request object holding a session id and two tab-name strings, tabName1 and tabName2, stored in
 * the order the constructor receives them.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class LookProjectRegRequest extends ServiceRequest {
	public String sessionId;
	public String tabName1;
	public String tabName2;
	public LookProjectRegRequest(String sessionId ,String tabName1,String tabName2){
		this.sessionId = sessionId;
		this.tabName1 = tabName1;
		this.tabName2 = tabName2;
	}
}
