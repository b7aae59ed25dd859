package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class InvestorRegisterResponse extends ServiceResponse {

	/**
	 * No factory method is given for Entity, so code outside this class must create one through a
	 * response instance.
	 */
	public Entity entity = new Entity();	// 实体
	public class Entity extends ServiceResponse
    {
		public String bizID = "";				//	用户关联业务表ID
		public String uploadCardUrlPath = "";	//	基金名片URL
		public String isFirstLogin = "";		//	是否是第一次登录 登录成功后返回 0：否 1：是 用于控制是不显示投资阶段提交选择框
		public String pwd = "";					//	用户密码
		public String accType = "";			//	用户类型 1：投资人 2：项目方
		public String dataIsComplete = "";		//	资料是否完整 0：否 1：是
		public String accId = "";				//	账号ID
		public String captcha = "";				//	验证码
		public String ID ="";					//	业务表ID
		public String logoUrlpath = "";		//	基金logo
		public String preference = "";
		public String mobile = "";				//	手机号
		public String name = "";				//	登录账号
		public String wxID ="";					//	基金名片微信号
		public String duty = "";				//	用户职务
		public String rePwd = "";				//	重复输入的密码
		public String imei = "";				//	1 安卓 2 苹果
		/**
		 * Entity carries its own sessionId and lastTime, separate from the same-named fields on
		 * the outer response.
		 */
		public String sessionId = "";			//	sessionId
		public String lastTime = "";
		public String realName = "";			//	真实姓名
		public String area = "";				//	地区 area_en_id
		public String institutionsName = "";	//	机构名称
		public String email = "";				//	邮箱
    }
	
	public String sessionId = "";
	public String message = "";
	public String code = "";
	public String lastTime = "";
}
