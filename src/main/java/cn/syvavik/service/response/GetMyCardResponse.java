/*
 * Holds a business-card reply: one eagerly created Entity of contact strings, each "" until set,
 * plus status strings; because Entity is an inner class, newEntity() returns a new Entity bound to
 * this response.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetMyCardResponse extends ServiceResponse {
	public Entity entity = new Entity();
	public class Entity extends ServiceResponse{
		public String mobile = "";
		public String email = "";
		public String duty = "";
		public String area = "";
		public String company = "";
		public String name = "";
		public String logoUrlPath = "";
		public String address = "";
		public Entity(){}
	}

	public String sessionId = "";
	public String message = "";
	public String code = "";

	public GetMyCardResponse() {
	}

	public Entity newEntity() {
		return new Entity();
	}
}
