package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class LoginResponse extends ServiceResponse {

	public Entity entity = new Entity();	// 实体
	/**
	 * Invt repeats most of Entity's fields and sits inside Entity as entity.invt. The same value
	 * can therefore appear at both levels, as separate copies that nothing here keeps in sync.
	 */
	public class Invt extends ServiceResponse{
		public String ID = "";							// 用户ID userId
		public String sessionId = "";						// sessionID
		public String mobile = "";
		public String email = "";
		public String accBizType =  "";					// 账号业务类型
		public String accType = "";						// 账户类型
		public String name = "";
		public String bizID = "";							// 用户关联业务表ID
		/**
		 * Held as booleans here, while InvestorRegisterResponse keeps isFirstLogin and
		 * dataIsComplete as strings.
		 */
		public boolean isFirstLogin = false;				// 是否是第一次登录 登录成功后返回 0：否 1：是 用于控制是不显示投资阶段提交选择框
		public boolean dataIsComplete = false;				// 资料是否完整 0：否 1：是
		public String preference =  "";					// 是否提交过偏好
		public String retCode = "";						// 错误码
		public String retMsg = "";							// 错误信息
		public String areRoadshow = "";					//1：需要路演，0：不需要
		public String listedCompany = "";
		public String precomd = "";
		public String legalProvisions = "";	// 法律提示是否认可过，0 未认可，1已认可
		/**
		 * An int, so it reads 0 when unset.
		 */
		public int pushPrecomd;

		// 到投资人那边的其他属性
		public String invtName = "";						// 投资公司名称
		public String createProjectLimit = "";			// 发项目是否受限
		public String source = "";							// 数据来源，0注册，1后台导入
		public String vnextScore = "";					// 金信财富评分，vnext综合评分值
		/**
		 * company and isListedCompany start at "0" rather than the empty string.
		 */
		public String company = "0";						// 投资人企业
		public String isListedCompany = "0";				// 是否上市：0：否，1：是
		public String lastTime = "";						// 字符串化的时间戳
		public String winningTime = "";					// 中签时间
		public String approvalStatus = "";					// 审核状态：0：未审核，1：审核通过，2：审核失败
		public String invtLogoUrlpath = "";				// 投资方LOGO
		/**
		 * logoUrlpath and logoUrlPath are two separate fields whose names differ only in the case
		 * of one letter. Keep the exact spelling of each when renaming or copying.
		 */
		public String logoUrlpath = "";					// LOGO
		public String institutionsName = "";				// 投资机构
		
		
		// 到项目方那边的其他属性
		public String companyType = "";					// 企业类型选项：0：成长型，1：成熟型
		public String companyTypeOther = "";				// 企业类型选项值是0时要记录所填的项目类型，否则为空
		public String position = "";						// 职位
		public String duty = "";							// 职务
		public String wxID = "";							// 用户微信号
		public String areaName = "";						// 项目方地址
		public String uploadCardUrlPath = "";				// 名片URL
		public String tradeNo = "";						// 一级行业
		public String tradeNoTwo = "";						// 二级行业
		public String tradeNoTwoName = "";						// 二级行业名称
		public String invtArea = "";						//  投资地区
		public String invtAreaEn = "";						//投资地区拼音
		public String invtpersnStage = "";					// 投资阶段
		public String amountFund = "";						// RMB 基金规模
		public String foreignCurrencyFunds = "";			// 外币基金规模
		public String descri = "";							// 投资领域描述
		public String invtpersnCase = "";					// 投资案例描述
		
		public String area = "";							// 地区 area_en_id
		
		public String logoUrlPath = "";					// 企业或个人logo
		
		public String tradeName = "";						// 行业名
		
		public String prov = "";
		public String city = "";
		public String areaType = "";
		public String invtAreaEnId = "";
		public String uid = "";
    }
	
	public class Entity extends ServiceResponse
    {
		public String ID = "";								// 用户ID userId
		public String sessionId = "";						// sessionID
		public String mobile = "";
		public String email = "";
		public String accBizType =  "";					// 账号业务类型
		public String accType = "";						// 账户类型
		public String name = "";
		public String bizID = "";							// 用户关联业务表ID
		public boolean isFirstLogin = false;				// 是否是第一次登录 登录成功后返回 0：否 1：是 用于控制是不显示投资阶段提交选择框
		public boolean dataIsComplete = false;				// 资料是否完整 0：否 1：是
		public String preference =  "";					// 是否提交过偏好
		public String retCode = "";						// 错误码
		public String retMsg = "";							// 错误信息
		public String areRoadshow = "";					//1：需要路演，0：不需要
		public String listedCompany = "";
		public String precomd = "";
		public String legalProvisions = "";	// 法律提示是否认可过，0 未认可，1已认可
		public int pushPrecomd;

		// 到投资人那边的其他属性
		public String invtName = "";						// 投资公司名称
		public String createProjectLimit = "";			// 发项目是否受限
		public String source = "";							// 数据来源，0注册，1后台导入
		public String vnextScore = "";					// 金信财富评分，vnext综合评分值
		public String company = "0";						// 投资人企业
		public String isListedCompany = "0";				// 是否上市：0：否，1：是
		public String lastTime = "";						// 字符串化的时间戳
		public String winningTime = "";					// 中签时间
		public String approvalStatus = "";					// 审核状态：0：未审核，1：审核通过，2：审核失败
		public String invtLogoUrlpath = "";				// 投资方LOGO
		public String logoUrlpath = "";					// LOGO
		public String institutionsName = "";				// 投资机构
		
		
		// 到项目方那边的其他属性
		public String companyType = "";					// 企业类型选项：0：成长型，1：成熟型
		public String companyTypeOther = "";				// 企业类型选项值是0时要记录所填的项目类型，否则为空
		public String position = "";						// 职位
		public String duty = "";							// 职务
		public String wxID = "";							// 用户微信号
		public String areaName = "";						// 项目方地址
		public String uploadCardUrlPath = "";				// 名片URL
		public String tradeNo = "";						// 一级行业
		public String tradeNoTwo = "";						// 二级行业
		public String tradeNoTwoName = "";						// 二级行业名称
		public String invtArea = "";						//  投资地区
		public String invtAreaEn = "";						//投资地区拼音
		public String invtpersnStage = "";					// 投资阶段
		public String amountFund = "";						// RMB 基金规模
		public String foreignCurrencyFunds = "";			// 外币基金规模
		public String descri = "";							// 投资领域描述
		public String invtpersnCase = "";					// 投资案例描述
		
		public String area = "";							// 地区 area_en_id
		
		public String logoUrlPath = "";					// 企业或个人logo
		
		public String tradeName = "";						// 行业名
		
		public String prov = "";
		public String city = "";
		public String areaType = "";
		public String invtAreaEnId = "";
		/**
		 * Defaults to an empty Invt, so entity.invt is non-null after construction.
		 */
		public Invt invt = new Invt();
		public String uid = "";
		
		/**
		 * These two exist only on Entity, not on Invt.
		 */
		public String registerName = "";
		public String registerDuty = "";
    }
	public Entity newEntity() { return new Entity(); }

	public String sessionId = "";
	public String message = "";
	public String code = "";
	/**
	 * errorMsg exists only on this response, alongside message.
	 */
	public String errorMsg = "";
}
