/*
 * Wraps one eagerly created Entity of profile and investment-preference Strings, all starting
 * empty, beside sessionId, message and code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class updatePreferenceResponse extends ServiceResponse {

	public Entity entity = new Entity();
	public String sessionId = "";
	public String message = "";
	public String code = "";

	/**
	 * Entity is an inner class, so this method supplies the enclosing response instance that it
	 * needs.
	 */
	public Entity newEntity() {
		return new Entity();
	}

	public class Entity extends ServiceResponse {
		public String name = ""; // 名字
		/**
		 * area and areaName are stored separately, and nothing in this class keeps them in step.
		 */
		public String area = ""; // 地区code
		public String areaName = ""; // 地区名
		public String duty = ""; // 职务
		public String wxID = ""; // 微信号
		public String email = ""; // 邮箱
		public String invtArea = ""; // 投资地区
		public String invtpersnCase = ""; // 投资案例
		public String descri = ""; // 个人简介
		public String logoUrlpath = ""; // 个人logo路径
		public String institutionsName = ""; // 公司
		public String tradeName = ""; // 行业
		public String username = ""; // 微信名
		public String attenttrade = ""; // 投资行业
		public String telephone = ""; // 手机 phoneNo
		public String tradeNoTwo = ""; // 行业二级codetwo
		public String invtpersnStage = ""; // 投资阶段
		/**
		 * The amount bounds are Strings, so comparing them needs parsing first; an empty string is
		 * their starting value.
		 */
		public String startAvailFund = ""; // 投资金额
		public String endAvailFund = ""; // 投资结束金额
		public String unlimited = ""; //不限金额id
		public String uploadCardUrlPath = ""; //名片图片地址
	}
}
