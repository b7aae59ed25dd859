/*
 * Wraps one Entity that holds a content text and its id, beside sessionId, message and code
 * Strings that start empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class ServiceTermResponse extends ServiceResponse {

	public Entity entity = new Entity();
	public String sessionId = "";
	public String message = "";
	public String code = "";
	public Entity newEntity() {
		return new Entity();
	}
	public class Entity extends ServiceResponse {
		public String content = ""; // 服务条款内容
		public String id = ""; // 服务条款id
	}
}
