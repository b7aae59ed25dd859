package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 机构详情
 */
public class GetScinsparkInfoResponse extends ServiceResponse {

	/**
	 * Institution detail. Every field defaults to "" rather than null.
	 */
	public class Entity extends ServiceResponse {
		/**accID;服务号详情，用户accID
		 **/
		public String accID = "";

		/** logo链接地址 (认证通过的)**/
		public String logoUrlPath = "";

		/**name; 服务号公司名称**/
		public String name = "";

		/**area; 省编号**/
		public String area = "";

		/**prov; 省份编号**/
		public String prov = "";

		/**city; 城市编号**/
		public String city = "";

		/**地址**/
		public String address = "";

		/**电话**/
		public String mobile = "";

		/**固定电话**/
		public String telephone = "";

		/**网址**/
		public String httpaddr = "";

		/** 公司邮箱**/
		public String email = "";

		/**logo图片;安全区域**/
		public String picUrlPath = "";

		/**认证证书**/
		public String picsUrl = "";

		/**descri; 简介  **/
		public String descri = "";

		public String decodeDescri = "";

		/** URL (图片存储地址)**/
		public String urlPath = "";

		/**showName; LP审核展现名称，服务号1.0**/
		public String showName = "";

		/** id(数据表id)**/
		public String ID = "";
	}

	/**
	 * The qualified construction still binds this response as the enclosing instance, so entity is
	 * non-null on a fresh response.
	 */
	public GetScinsparkInfoResponse.Entity entity = new GetScinsparkInfoResponse.Entity();

	public String lastTime = "";

	public String sessionId = "";

	/**
	 * 请求成功返回"login"；失败返回相应提示信息
	 */
	public String message = "";

	/**
	 * 请求成功返回"success"；失败返回对应错误码
	 */
	public String code = "";
}
