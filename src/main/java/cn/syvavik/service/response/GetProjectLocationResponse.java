/*
 * Carries a list of district entries in entity and, separately, the project's own location in
 * proLocationEntity, both using the same Entity shape. Entity fields have no initializer and start
 * null, unlike the outer strings.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 项目地址
 */
public class GetProjectLocationResponse extends ServiceResponse {

	public class Entity extends ServiceResponse {
		public String ID;
		public String districtID;
		public String districtLevel;
		public String districtName;
		public String parentId;
	}

	public String code = ""; // 错误码
	public String message = ""; // 返回中文结果（提示错误）
	public String sessionId = ""; // 会话ID
	public String lastTime = ""; // 会话失效时间
	public ArrayList<Entity> entity = new ArrayList<Entity>(); // 省级联动
	public Entity proLocationEntity = new Entity(); // 项目地址
}
