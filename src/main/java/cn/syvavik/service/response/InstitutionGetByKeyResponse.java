/*
 * Wraps one institution record (key, secCode, name, url, remark), with sessionId, message, code
 * and page all kept as plain strings.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class InstitutionGetByKeyResponse extends ServiceResponse{
	public class Entity extends ServiceResponse
    {
		public String key = "";
		public String secCode = "";
		public String name = "";
		public String url = "";
		public String remark = "";
    }
	public Entity entity = new Entity();

	public String sessionId = "";
	public String message = "";
	public String code = "";
	public String page = "";
}
