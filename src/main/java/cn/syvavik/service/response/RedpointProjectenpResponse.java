/*
 * Carries a response whose entity is a bare string, next to sessionId, message and code, all empty
 * by default.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class RedpointProjectenpResponse extends ServiceResponse {
	

	public String entity = "";

	public String sessionId = "";

	public String message = "";

	public String code = "";

}
