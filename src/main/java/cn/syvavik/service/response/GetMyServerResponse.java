/*
 * Holds an account reply: one eagerly created Entity of account, version and flag strings, each ""
 * until set, plus status strings. Because Entity is an inner class, newEntity() returns a new
 * Entity bound to this response.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetMyServerResponse extends ServiceResponse {
	public Entity entity = new Entity();

	public class Entity extends ServiceResponse{
		public String accType = "";
		public String accId = "";
		public String accBizType = "";
		public String name = "";// 姓名
		public String bizID = "";
		public String pwd = "";
		public String email = "";
		public String mobile = "";
		public String actiNum = "";
		public String nameMap = "";
		public String pwdMap = "";
		public String status = "";
		public String regdate = "";
		public String recomd = "";
		/**
		 * Held as text, so the 7 versus at-most-6 test in the comment needs Integer.parseInt
		 * first; for example, "7" parses to 7, while the default "" throws NumberFormatException.
		 */
		public String identifyingCode = "";// 如果为7 则跳转3证验证页面 <=6跳主页 后台会返回
		// 手机 姓名
		public String rePwd = "";
		public String preference = "";
		public String approvalStatus = "";
		public String retCode = "";
		public String retMsg = "";
		public String recordNumber = "";
		public String androidOrIos = "";// 手机类型 0:未注册 1 ANDROID
		// 2:IOS
		public String lastTime = "";// 当前版本更新时间(最末次)
		public String versionNumber = "";// 当前版本号
		public String score = "";// 积分
		public String appUserAgent = "";// 安卓浏览器型号版本
		public String updateDate = "";
		public String areRoadshow = "";// 是否为路演号 0:否 1:是 2:新手 3复核【新手到路演号】
		public String listedCompany = "";// 是否为上市号 0:否 1:是【新手到路演号】
		public String precomd = "";// 是否为顾问
		public String legalProvisions = "";// 法律须知 当字符串为为空的时候，不跳转法律须知
		public String openid = "";// 关联的微信登陆标识
		public String pushPrecomd = "";// 推送精品 当字符串不为空，表示订阅人需要关注该分账号发布的项目（1是，0否）
		public String ID = "";

		public Entity() {}
	}

	public String sessionId = "";
	public String message = "";
	public String code = "";

	public GetMyServerResponse() {
	}

	public Entity newEntity() {
		return new Entity();
	}
}
