/*
 * Carries a list of tag strings with lastTime, sessionId, message and code; the list starts empty,
 * so callers can iterate it before any data arrives.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetQuestionTagResponse extends ServiceResponse {
	public ArrayList<String> entity = new ArrayList<String>();
	public String lastTime = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
