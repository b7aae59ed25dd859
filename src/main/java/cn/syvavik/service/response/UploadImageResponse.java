/*
 * Holds entity, sessionId, message and code as Strings that start empty; the inner Entity class
 * declares no fields.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class UploadImageResponse extends ServiceResponse {

	public String entity = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";

	public Entity newEntity() {
		return new Entity();
	}

	public class Entity extends ServiceResponse {

	}
}
