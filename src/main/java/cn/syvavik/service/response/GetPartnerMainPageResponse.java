/*
 * Carries one partner home-page summary: an Entity with image links, a name and two counts, plus
 * the response code, message, session id and lastTime. Here page is a single string, not a Page
 * object.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetPartnerMainPageResponse extends ServiceResponse {

	public class Entity extends ServiceResponse {
		public ArrayList<String> imageUrls = new ArrayList<String>();// 链接列表
		public String fullName = ""; // 中文名称
		public String projectCount = ""; // 本周硅谷精选项目个数
		public String activityCount = ""; // 活动数量
	}

	public Entity newEntity() {
		return new Entity();
	}

	public Entity entity = new Entity();

	public String code = "";
	public String message = "";
	public String sessionId = "";
	public String lastTime = "";

	public String page = ""; // 分页总个数
}
