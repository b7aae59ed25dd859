/*
 * Holds a video sign-up form: session and activity ids, contact details, company and duty, plus
 * system, uType and trades strings, all assigned by one constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class VideoSignUpInfoRequest extends ServiceRequest {
	
		/**
		 * Eleven String parameters in the same order as the field declarations; none has a
		 * default, so a null argument leaves that field null.
		 */
		public VideoSignUpInfoRequest(String sessionId,String actId,String name,String mobile,
				String weChatNumber,String email,String company,String duty,String system,String uType,String trades) {
			this.sessionId = sessionId;
			this.actId = actId;
			this.name = name;
			this.mobile = mobile;
			this.weChatNumber = weChatNumber;
			this.email = email;
			this.company = company;
			this.duty = duty;
			this.system = system;
			this.uType = uType;
			this.trades = trades;
		}

		public String sessionId;
	    
	    public String actId;//活动Id
	    public String name;//姓名
	    public String mobile;//电话
	    public String weChatNumber;//微信号
	    public String email;//邮箱
	    public String company;//公司
	    public String duty;//	职务
	    public String system;
		public String uType;
		public String trades;
	    
	    	
}
