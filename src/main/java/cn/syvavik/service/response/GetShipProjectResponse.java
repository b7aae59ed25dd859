/*
 * Wraps a list of strings inside entity, which is built at construction, with session fields;
 * entity.shipProList starts as an empty list, not null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetShipProjectResponse extends ServiceResponse {
	public Entity newEntity() {
		return new Entity();
	}
	public Entity entity = newEntity();
	public class Entity extends ServiceResponse {
		/**
		 * Created with its Entity, so iterating it is possible before any data arrives.
		 */
		public ArrayList<String> shipProList = new ArrayList<String>();
	}
	public String sessionId = "";
	//请求成功返回"login"；失败返回相应提示信息
	public String message = "";
	//请求成功返回"success"；失败返回对应错误码
	public String code = "";
}
