/*
 * Wraps one Entity of verification data such as imei, mobile, captcha and validMinute, beside the
 * outer sessionId, message and code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class saveSessionidResponse extends ServiceResponse {

	public Entity entity = new Entity();
	public String sessionId = "";
	public String message = "";
	public String code = "";

	public Entity newEntity() {
		return new Entity();
	}

	public class Entity extends ServiceResponse {
		public String imei = "";// 唯一设备识别号
		public String mobile = "";// 手机号码
		public String captcha = "";// 验证码
		public String mode = "";// 验证码类型
		public String validMinute = "";// 验证码存活时间（分钟）
		/**
		 * The sessionId and message in Entity are separate from the outer fields of the same
		 * names, and each one is set on its own.
		 */
		public String sessionId = "";
		public String uuidKey = "";// *验证数据唯一标识
		public String msg = "";// 备注
		public String lastTime = "";// 最后登陆时间（剩余时间）
		public String message = "";// 提示信息
		public String ID = "";
		
	}

}
