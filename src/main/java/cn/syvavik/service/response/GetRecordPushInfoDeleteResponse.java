/*
 * Carries one string entity plus sessionId, message and code, each starting empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetRecordPushInfoDeleteResponse extends ServiceResponse {
	public String entity = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
