/*
 * Holds one project detail record, reached as entity.capitalProjDTO, together with paging and
 * session fields. entity has no initializer, so it and its capitalProjDTO stay null until
 * assigned, while page is created at construction. Callers must null-check both levels before
 * reading any detail field.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 *  获取收盒筑梦项目详情页面
 */
public class GetSHZZProjDetailResponse extends ServiceResponse {
	
	/**
	 * Unlike page, this starts null, so it must be assigned before any access.
	 */
	public Entity entity;
	public Page newPage() {
		return new Page();
	}
	public Page page = newPage();
	
	/**
	 * Unlike the other nested classes, this one doesn't extend ServiceResponse. It is still an
	 * inner class and needs an enclosing response.
	 */
	public class CapitalProjDTO {
		/**
		 * 项目ID
		 */
		public String ID;
		/**
		 *提交日期
		 */
		public String createTime;
		/**
		 * 证券代码
		 */
		public String xmbh;
		/**
		 *证券 缩写
		 */
		public String firstFourName;
		/**
		 *IPO申报期开始日
		 */
		public String gpjsrq;
		/**
		 *IPO申报期开始日
		 */
		public String gpksrq;
		/**
		 *扩股规模
		 */
		public String nmuzjze;
		/**
		 *所属行业
		 */
		public String sshyStr;
		/**
		 *所在地区省份
		 */
		public String szdqsStr;
		/**
		 *所在地区
		 */
		public String szdqsqStr;
		/**
		 *项目名称
		 */
		public String xmmc;
		/**
		 *项目负责人
		 */
		public String xmfzrxm;
		/**
		 *项目负责人电话
		 */
		public String xmfzrdh;
		/**
		 *业务经办人
		 */
		public String ywjbrxm;
		/**
		 *业务经办人电话
		 */
		public String ywjbrdh;
		/**
		 *行业机构名称
		 */
		public String hyjgmc;
		/**
		 *行业联系人
		 */
		public String hylxr;
		/**
		 *行业联系电话
		 */
		public String hylxdh;
		/**
		 * projectId is separate from ID, so each must be set on its own.
		 */
		public String projectId;
		
		public String status;

		/**
		 *项目转跳路径
		 */
		public String projectURL;
		
	}
	
	public class Entity extends ServiceResponse {
		/**
		 * Null until assigned; a record with only status set still leaves this null.
		 */
		public CapitalProjDTO capitalProjDTO;
		/**
		 * This status sits beside capitalProjDTO.status and doesn't share a value with it.
		 */
		public String status;
	}

	public class Page extends ServiceResponse {
		public String pageSize = "";
		public String totalPageNum = "";
		public String curPage = "";
		/**
		 * The paging strings default to "" and must be parsed before arithmetic.
		 */
		public String totalNum = "";
	}
	
	
	/**
	 *entity里为功能业务信息, page为分页, lastTime为使用的时间,
	 *sessionId为会话ID， message为登陆成功返回"login"；失败返回相应提示信息，
	 *code 请求成功返回"success"；失败返回对应错误码 ，errorMsg为错误提示内容
	 */
	public String lastTime = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";
	public String errorMsg = "";
	
}
