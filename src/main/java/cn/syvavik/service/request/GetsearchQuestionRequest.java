/*
 * Request object carrying a session id and the user's search keyword text, both stored unchanged
 * by the constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class GetsearchQuestionRequest extends ServiceRequest {
	public String sessionId;//sessionId
	public String content;//用户输入的搜索关键字
	
	public GetsearchQuestionRequest(String sessionId ,String content){
		this.sessionId = sessionId;
		this.content = content;
	}
}
