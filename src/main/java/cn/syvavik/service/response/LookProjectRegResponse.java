/*
 * Reply whose entity is a bare string, not an object, beside sessionId, message and code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class LookProjectRegResponse extends ServiceResponse {
	public String entity = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
