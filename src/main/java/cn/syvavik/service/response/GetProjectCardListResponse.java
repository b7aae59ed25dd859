package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 企业项目卡片列表
 * 
 */
public class GetProjectCardListResponse extends ServiceResponse {

	public class Page extends ServiceResponse {
		public String pageSize = ""; // 每页显示条数
		public String totalPageNum = ""; // 总计多少页
		public String curPage = ""; // 当前页数
	}

	public Page newPage() {
		return new Page();
	}

	/**
	 * entity数组内的字段含义：
	 * userId | 名片ID enpOrInvtId | 企业／投资人ID mobile | 公司电话 email |
	 * 企业邮箱 duty | 职务 area | 区域 company | 公司 name | 企业名称／投资人名称
	 * scinsparkName | 拳头机构名称
	 */
	public class Entity extends ServiceResponse {
		/**
		 * This ID belongs to either an enterprise or an investor, and the field alone does not
		 * tell which.
		 */
		public String enpOrInvtId = ""; // 企业／投资人ID
		public String passCardStatus = ""; // 是否有通行证 1是有
		public String userId = ""; // 用户ID
		public String mobile = ""; // 移动电话
		public String email = ""; // 邮箱
		public String duty = ""; // 职务
		public String area = ""; // 区域
		public String company = ""; // 公司
		public String name = ""; // 名字
		public String logoUrlPath = ""; // 头像地址
		public String isNew = ""; // 是否是新用户（0、非新用户；1、新用户）
		/**
		 * Uses "0"/"1" text, while GetOrgDetailResponse.isScinsparkInvt uses "false"/"true".
		 * Compare against the form each class uses.
		 */
		public String scinsparkFlag = ""; // 是否是拳头机构 （0、非；1、是）
		public String scinsparkName = ""; // 拳头机构名称
	}

	/**
	 * Starts empty, not null.
	 */
	public ArrayList<Entity> entity = new ArrayList<Entity>(); // 名片data
	public Page page = new Page(); // 名片总页数

	public String sessionId = ""; // 会话ID
	public String message = "";
	public String code = "";
}
