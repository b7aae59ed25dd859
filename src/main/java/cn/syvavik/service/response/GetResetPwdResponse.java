/*
 * Holds the account returned after a password reset, in entity, plus session fields. entity is
 * built at construction by newEntity(), and every string defaults to "".
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetResetPwdResponse extends ServiceResponse {
	/**
	 * 成功返回entity类
	 */
	public Entity newEntity() {
		return new Entity();
	}
	public Entity entity = newEntity();
	public class Entity extends ServiceResponse {
		/** 数据表ID*/
		public String ID = "";
		/** 会话ID*/
		public String sessionId = "";
		/**可根据bizType不同，appQueryProject表示用户登录所使用的帐号；accLicense表示用户营业执照帐号；certID身份证号码*/
		public String bizID = "";
		public String mobile = "";
		public String email = "";
		/**用户类型，普通合伙人：accType2*/
		public String accType = "";
		/** 用户名*/
		public String name = "";
	}
	/**
	 * Separate from entity.sessionId, so setting one leaves the other unchanged.
	 */
	public String sessionId = "";
	//用户名或密码错误
	public String message = "";
	//请求成功返回success；失败返回相应错误码
	public String code = "";
}
