package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 查看项目详情服务
 */
public class GetProjectInfoResponse extends ServiceResponse {
	/**
	 * No field in this file has an initializer, the outer ones included. Every value is null when
	 * the payload omits it, so check for null, not only for "".
	 */
	public class Entity extends ServiceResponse {
		public String area; // 项目所在城市
		public String projID; // 项目ID
		public String projName; // 项目名称
		public String accID; // 企业所属ID
		public String accName; // 企业名称
		public String logoUrlPath; // 投资人头像地址
		public String recruitmentTotal; // 总共招聘人数
		public String preYearIncome; // 年收入
		public String projScore; // 项目评分
		public String createProjTime;// 项目创建时间
		/**
		 * Despite the get prefix, this is a String field, not a method.
		 */
		public String getRecruitmentManageList; // 人才招聘管理列表
		/** 岗位名称，以#分割 */
		public String recruitmentNumber;
		public String other; // 投资规划
		public String flotations; // 虚拟货币
		public String recruitmentID; // 招聘ID
		public String email; // 邮箱
		public String fileUrlPath; // 文件地址（BP/一句话简介）
		public String telephone; // 电话
		public String fileName; // 文件名称（BP/一句话简介）
		public String subtrade; // 行业二级标签（行业二级标签汉字）
		public String projTrade; // 所在行业（一级行业）
		public String proStage;
		public String duty; // 职务
		/** 投资人创建时间 */
		public String interviewInfo;
		/** 投资人名称 */
		public String institutionsName;
		public String earnbyFund;
		/** 项目状态(投资人是否推送过项目，1：推送过，0：没有推送过) */
		public String hasPush;
		/** 推送项目ID */
		public String pushProjID;
	}

	/**
	 * The only field here that starts non-null.
	 */
	public Entity entity = new Entity();// 项目data

	public String sessionId; // 会话ID
	public String message;
	public String code;
	public String lastTime;

}
