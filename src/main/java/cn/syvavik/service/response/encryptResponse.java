/*
 * Models a signed reply with separate head and body objects, a msg object with its own head and
 * body references, and sign and signtype Strings.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class encryptResponse extends ServiceResponse {

	public msgEntity msg = new msgEntity(); 
	public headEntity head = new headEntity();
	public bodyEntity body = new bodyEntity();

	
	public String signtype = ""; // 返回数据类型
	public String sign = ""; // 加密密文
	
	

	
	public msgEntity newMsgEntity() {
		return new msgEntity();
	}
	
	public headEntity newHeadEntity() {
		return new headEntity();
	}
	
	public bodyEntity newbodyEntity() {
		return new bodyEntity();
	}

	
	/**
	 * head and body here start null and stay unlinked from the outer head and body fields unless
	 * assigned.
	 */
	public class msgEntity extends ServiceResponse {
        public headEntity head;
		public bodyEntity body;
	}
	
	public class headEntity extends ServiceResponse {
		public String version = "";// 版本
		public String bizcode = "";// 业务码
		public String senddate = "";// 发送日期
		public String sendtime = "";// 发送时间
	}

	public class bodyEntity extends ServiceResponse {
		public String mobile = "";// 手机号
		public String sessionID = "";
		public String imei = "";// 唯一设备识别号
	}
	

	
}
