/*
 * Holds one summary, an id and its text, in entity, which newEntity() creates at construction,
 * plus session fields. Every string defaults to "".
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 获取编辑摘要
 */
public class GetSummaryResponse extends ServiceResponse {
	public Entity newEntity() {
		return new Entity();
	}
	/**
	 * Built during construction, so entity.annualSummary reads "" rather than null.
	 */
	public Entity entity = newEntity();
	public class Entity extends ServiceResponse {
		//编辑摘要id
		public String id = "";
		//编辑摘要内容
		public String annualSummary = "";
	}
	public String sessionId = "";
	//请求成功返回"login"；失败返回相应提示信息
	public String message = "";
	//请求成功返回"success"；失败返回对应错误码
	public String code = "";
}
