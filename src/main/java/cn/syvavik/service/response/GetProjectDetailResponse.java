/*
 * Models the full reply for one project detail view. The outer object holds session id, message,
 * code and a single Entity. That Entity gathers the project profile plus lists of nested records:
 * files, team members, shareholders, financing rounds, competitors, customers, similar projects,
 * activities, labels and news. It also holds a Map with chain file and authorisation data. Every
 * nested type is an inner class of the response, and field initializers build them eagerly.
 * Constructing one response therefore creates an Entity, its Map, FileAuthorize,
 * ThridAuthorizeFile, Scinspark, EntpFinaceInfoDTO and empty lists. A few fields noted below start
 * null instead.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 项目详情
 * 
 */
public class GetProjectDetailResponse extends ServiceResponse {

	/**
	 * Row type for Entity.lookProjList. It resembles the LookProjList in the organisation detail
	 * reply but is a distinct class, so one cannot be assigned to the other and values must be
	 * copied field by field.
	 */
	public class LookProjList extends ServiceResponse {
		public String accID = "";
		public String name = "";
		public String logoUrlpath = "";
		public String duty = "";
		public String area = "";
		public String institutionsName = "";
		public String tradeNoTwo = "";
		public String operationTime = "";
		public String time = "";// 当前日期
		public String viewStatus = "";// 判断投资机构是否浏览过当前项目 0：未浏览 1：已浏览
		public String fincNum = "";
		/**
		 * The trailing braces create an anonymous ArrayList<String> subclass. Its class keeps the
		 * String type argument visible through getGenericSuperclass and holds a reference to the
		 * enclosing row.
		 */
		public ArrayList<String> projectLabelPlus = new ArrayList<String>() {
		};
		public String startAvailFund = "";
		public String endAvailFund = "";
		public String proStage = "";// 项目所属阶段
		public String entryProj = "";// 融资项目
		public String fincStatus = "";// 融资状态（0：暂不融资，1：寻求融资，2、投资意向，3、暂停融资）
	}

	/**
	 * Row type for Entity.competitorsList. The five numbered contrast fields are fixed columns, so
	 * adding a comparison dimension means adding a field.
	 */
	public class CompetitorsList extends ServiceResponse {
		/** 竞品名称 */
		public String competitorName = "";
		/** 对比维度 - 产品 */
		public String contrast_1 = "";
		/** 对比维度 - 技术 */
		public String contrast_2 = "";
		/** 对比维度 - 营销 */
		public String contrast_3 = "";
		/** 对比维度 - 运营 */
		public String contrast_4 = "";
		/** 对比维度 - 渠道 */
		public String contrast_5 = "";
		/** 竞品产品 */
		public String competitorProduct = "";
	}

	public class CustomersList extends ServiceResponse {
		/** 主要客户 */
		public String content = "";
		/** 客户行业 */
		public String customerName = "";
	}

	/**
	 * Single financial summary held by Entity as entpFinaceInfoDTO and created eagerly with it.
	 * All values are strings, so profit, cost or debt arithmetic needs parsing first.
	 */
	public class EntpFinaceInfoDTO extends ServiceResponse {

		public String ID = "";
		public String entpProjID = "";
		public String preYearProfit = "";
		public String preYearCost = "";
		public String preYearIncome = "";
		public java.lang.String sumdebt = "";// 总负债
		public String sumfund = "";// 总资产
		public String perYear = "";
	}

	/**
	 * Element type of Entity.projectCreaditDTOList. Unlike FileContInfoDTOList, it also carries
	 * filePath and planMark.
	 */
	public class FileContInfoDTO extends ServiceResponse {
		public String ID = "";
		public String bizType = "";
		public String bizID = "";
		public String name = "";// 文件名称
		public String showName = "";// 展示名
		public String type = "";// 文件格式
		public String urlPath = "";// 文件路径
		public String filePath = "";// filePath
		// 文件标记(0 = 企业大事付；1 = 企业大事纪要影像资料； 2=项目报告
		// 6=指标明细    7=行业名企 8=企业牛人风采 9=行业头部机构意向     10=核心知识产权 11=价值报告  12=未来规划
		// 13=公司架构  14=股权结构  15=可下载word,excel
		// 20=bp    21=财务    22=信用   23=官方   24=三方
		// 25=附件  26=方案书  27=融资方案  30=竞品分析 31=核心团队 32=核心优势 33=市场分析 34=市场规模情况)
		public String planMark = "";
	}

	/**
	 * Element type of Entity.projectList. It shares many field names with Entity but differs in
	 * types and defaults. sendBpTotal here is a String, while Entity's is an int. Here the tradeNo
	 * group has no initializer and starts null, while Entity's starts as "".
	 */
	public class ProjectDTO extends ServiceResponse {
		public String ID = ""; // id
		public String accID = "";
		public String projName = ""; // 标题
		public String fincNum = "";
		public String area = "";
		public String tradeNo;
		public String tradeNoName;
		public String tradeNoTwo;
		public String tradeNoTwoName;
		public String tradeName = "";
		public String proStage = "";
		public String logoUrlpath = "";
		public String linkUrl = "";
		public String descri = "";
		public String fincType = "";
		public String startAvailFund = "";
		public String endAvailFund = "";
		public String fincStatus = "";
		public String companyName = "";
		public String trade = "";
		public String subtrade = "";
		public String picUrlPath = "";
		public String intrds = "";
		public String createTime = "";
		public String establishTime = "";
		public String regifund = "";
		public String address = "";
		public String status = "";// 项目状态（0：预提交；1：正常；2：删除）
		public String isAttention = "";// 是否关注（1、关注；2、未关注）
		public String passCardStatus = "";// 是否有通行证 1是有
		public String areaName = "";// 企业所在地区
		public String applyStatus = "";// 投递状态（1=未投递；2=已投递）
		public String appQueryProject = "";// appQueryProject
		// 互联互通
		public String recomd = "";// 是否是推荐项目（1、是；0、否）
		public String recommend = "";// APP推荐项目（0、否；1、是）
		public String areRoadshow = "";// 是否是路演项目（0、否；1、是）
		public String entryType = "";// 融资品类（ 0=科技交易；1、大宗商品；2、股权融资 3、创新金融 4、大宗交易 5、碳交易 6、科学城
										// 7、跨境金融 ;）
		public String projShowView = "";// 是否还有更多项目（0、否；1、是）
		public String votingTotal = "";// 该项目是否有初赛加油团（0、没有；1、有）(必须投递且没投票
		public String interviewStatus = "";// 是否分配面试场次（0、没有；1、有）
		public String whetherPublicly = "";// 该项目是否可以申请加油团
		public String cxcyEndMessage = "";// 提示信息
		public String sendBpTotal = "";// sendBpTotal(附件上限)
		/** 区块链标签类型（eth、db） */
		public String chainTag = "";
		// 竞技场
		public String entryTrade = "";// 所属二级赛道
		public String entryProj = "";// 融资项目
		public String entryTradeName = "";// 所属二级赛道名称
		public String csTradeID = "";// 赛道ID，若为空则未进入竞技场
		public String voteFlag = "";// 是否已投票（0=未投票；1=已投票）
		public String voteTotal = "";// 项目得票数
		public String userVoted = "";// 用户得票数（已用）
		public String userSurplusVoted = "";// 用户剩余可用票数
		public String tradeVote = "";// 该赛道一级一级项目每月可用票数
		public String division = "";// 项目排名
		public String compete = "";// 赛道排名
		// 项目标签列表
		public ArrayList<String> projectLabelList = new ArrayList<String>();
	}

	/**
	 * Element type of Entity.activityDTOList. Times are plain text, and activityStatus is a code
	 * string rather than an enum, so any code value is stored as received.
	 */
	public class ActivityDTOList extends ServiceResponse {
		public String title = "";// 活动标题
		public String projLinkUrl = "";// 项目链接地址
		public String startTime = "";// 开始时间
		public String endTime = "";// 结束时间
		/** 场次状态(1=报名中，2=报名已结束，3=已结束) */
		public String activityStatus = "";
		/** 活动ID */
		public String activityID = "";
	}

	/**
	 * Element type of Entity.fileContInfoDTOList; it is a lighter file record than
	 * FileContInfoDTO, with no filePath or planMark.
	 */
	public class FileContInfoDTOList extends ServiceResponse {
		public String ID = "";
		public String urlPath = "";
		public String type = "";
		public String name = "";
		public String showName = "";// 展示名
		public String bizID = "";
		public String bizType = "";

		/**
		 * Concatenates six fields in a fixed order into one line; showName is not included. With
		 * ID "7" and every other field "", the result is FileContInfoDTOList [ID=7, urlPath=,
		 * type=, name=, bizID=, bizType=]. A field set to null prints as the word null.
		 */
		@Override
		public java.lang.String toString() {
			return "FileContInfoDTOList [ID=" + ID + ", urlPath=" + urlPath
					+ ", type=" + type + ", name=" + name + ", bizID=" + bizID
					+ ", bizType=" + bizType + "]";
		}
	}

	/**
	 * Element type of Entity.entpCoreEmperDTOList. age and birth are both kept as text, and
	 * nothing here keeps them consistent with each other.
	 */
	public class EntpCoreEmperDTOList extends ServiceResponse {
		public String ID = "";
		public String entpProjID = "";
		public String dutyName = "";// dutyName
		public String dutytype = "";// dutytype 1=创业者 2=创业合伙人 3=核心技术人员 4=管理层
		public String educ = "";// educ
		public String age = "";// age
		public String sex = "";// sex
		public String name = "";// name
		public String birth = "";// birth
		public String dutyDesc = "";// dutyDesc

	}

	/**
	 * Element type of Entity.entpCtrlEmpeeDTOList. ctrlpercent is text, so totalling shareholdings
	 * requires parsing each value.
	 */
	public class EntpCtrlEmpeeDTOList extends ServiceResponse {

		public String ID = "";
		public String entpProjID = "";
		public String ctrlpercent = "";// ctrlpercent
		public String name = "";// name
	}

	/**
	 * Element type of Entity.financingExperienceInfoList. Its identifier is the lowercase id,
	 * whereas most row types in this class use ID.
	 */
	public class FinancingExperienceInfoList extends ServiceResponse {

		public String accID = "";
		public String financingRound = "";// 融资轮次
		public String financingTime = "";// 融资日期
		public String financingInvt = "";// 融资机构
		public String financingMoney = "";// 融资金额
		public String createTime = "";
		public String status = "";
		public String id = "";
	}

	/**
	 * Element type of Entity.sparks, a list whose field name differs from its element type's name.
	 */
	public class SparksList extends ServiceResponse {
		public String sparkId = "";
		public String sparkName = "";
		public String sparkAccID = "";
	}

	/**
	 * Held once as Map.fileAuthorize and created together with it. It links an investor and a
	 * project through the invtId and projId strings.
	 */
	public class FileAuthorize extends ServiceResponse {

		/** 授权文件表ID */
		public String id = "";
		/** 投资人ID */
		public String invtId = "";
		/** 项目ID */
		public String projId = "";
		/** 授权状态（1、提交；2、授权；3、通过；4、拒绝） */
		public String status = "";
		/**
		 * Both dates are plain strings; no date format is fixed or checked here.
		 */
		public String createDate = "";
		public String updateDate = "";
		/** 存证ID */
		public String evidenceId = "";
		/** 随机数 */
		public String signUp = "";
		/** 文件ID */
		public String sourceId = "";
	}

	/**
	 * Inside this class, the simple name Map refers to this nested type; java.util.Map is not
	 * imported and would need its full name here. The type groups both chain file lists and both
	 * authorisation records. Its initializers create every member, so none of them is null right
	 * after construction.
	 */
	public class Map extends ServiceResponse {
		public FileAuthorize fileAuthorize = new FileAuthorize();
		public ThridAuthorizeFile thridAuthorizeFile = new ThridAuthorizeFile();
		public ArrayList<BlockChainFiles> blockChainFiles = new ArrayList<BlockChainFiles>();
		public ArrayList<ThridBlockChainFiles> thridBlockChainFiles = new ArrayList<ThridBlockChainFiles>();
		/**
		 * Starts empty and changes only when something assigns it; nothing in this class computes
		 * it.
		 */
		public String sign = "";
		public Scinspark scinspark = new Scinspark();
	}

	/**
	 * Wraps one name. Map creates it eagerly, so map.scinspark.name reads "" before any
	 * assignment.
	 */
	public class Scinspark extends ServiceResponse {
		public String name = "";
	}

	/**
	 * Element type of Map.blockChainFiles. It has the same fields as ThridBlockChainFiles but is a
	 * separate class, so a list of one cannot hold the other. price and size are text.
	 */
	public class BlockChainFiles extends ServiceResponse {
		/** ID */
		public String id = "";
		/** 项目ID */
		public String projId = "";
		/** 文件名称 */
		public String name = "";
		/** 文件路径 */
		public String urlPath = "";
		/** 文件描述 */
		public String descr = "";
		/** 文件大小 */
		public String size = "";
		/** 文件展示名称 */
		public String showName = "";
		/** 存储时间 */
		public String createDate = "";
		public String updateDate = "";
		/** 存证ID */
		public String chainId = "";
		/** 购买文件所在公司 */
		public String companyName = "";
		/** 数据加密后的文件密码 */
		public String encPassword = "";
		/** 账户ID */
		public String accId = "";
		/** 付费阅读价格 */
		public String price = "";
		/** 是否购买该文件（0、没购买；1、购买） */
		public String isPayment = "";
		/** 是否授权 */
		public String isAuthorize = "";
		/** 是否有权查看该文件（0、没有；1、有） */
		public String status = "";
		/** 随机数 */
		public String signUp = "";
	}

	/**
	 * Element type of Map.thridBlockChainFiles. It matches BlockChainFiles field for field, but
	 * its documented status codes include a third value.
	 */
	public class ThridBlockChainFiles extends ServiceResponse {
		/** ID */
		public String id = "";
		/** 项目ID */
		public String projId = "";
		/** 文件名称 */
		public String name = "";
		/** 文件路径 */
		public String urlPath = "";
		/** 文件描述 */
		public String descr = "";
		/** 文件大小 */
		public String size = "";
		/** 文件展示名称 */
		public String showName = "";
		/** 文件存储时间 */
		public String createDate = "";
		public String updateDate = "";
		/** 存证ID */
		public String chainId = "";
		/** 购买文件所在公司 */
		public String companyName = "";
		/** 加密后的密码 */
		public String encPassword = "";
		/** 账户ID */
		public String accId = "";
		/** 付费阅读价格 */
		public String price = "";
		/** 是否购买该文件（0、没购买；1、购买） */
		public String isPayment = "";
		/** 是否授权 */
		public String isAuthorize = "";
		/** 权限（0、无权限；1、权限；2、链上数据文件） */
		public String status = "";
		/** 随机数 */
		public String signUp = "";
	}

	/**
	 * Held once as Map.thridAuthorizeFile. It has the same fields as FileAuthorize but is kept as
	 * a separate type.
	 */
	public class ThridAuthorizeFile extends ServiceResponse {

		/** 表ID */
		public String id = "";
		/** 投资人ID */
		public String invtId = "";
		/** 项目ID */
		public String projId = "";
		/** 授权状态字段 */
		public String status = "";
		public String createDate = "";
		public String updateDate = "";
		/** 存证ID */
		public String evidenceId = "";
		/** 随机数 */
		public String signUp = "";
		/** 文件ID */
		public String sourceId = "";
	}

	/**
	 * Element type of Entity.xiniuFundingList. investors packs several names into one string, so
	 * readers split it on the separator its field comment names.
	 */
	public class XiniuFundingList extends ServiceResponse {
		/** 表id */
		public String id = "";
		/** 西牛项目id */
		public String xiniuProjId = "";
		/** 融资日期 */
		public String fundingDate = "";
		/** 融资轮次 */
		public String round = "";
		/** 融资金额 */
		public String investment = "";
		/**
		 * 投资方 ，分割
		 */
		public String investors = "";
	}

	/**
	 * Element type of Entity.xiniuNewsList. publishDate and publishDateStr both carry the date,
	 * the second already formatted. categories and tags are separator-joined strings, not lists.
	 */
	public class XiniuNewsList extends ServiceResponse {

		/** 表id */
		public String id = "";
		/** 西牛项目id */
		public String xiniuProjId = "";
		/** 新闻标题 */
		public String title = "";
		/** 发布日期 */
		public String publishDate = "";
		/**'yyyy-MM-dd'格式 */
		public String publishDateStr = "";
		/** 新闻链接 */
		public String link = "";
		/** 域名 */
		public String domain = "";
		/** 新闻内容 */
		public String content = "";
		/** 分类 ，分割 */
		public String categories = "";
		/** 标签，分割 */
		public String tags = "";
		/** 创建时间 */
		public String createTime = "";

	}

	/**
	 * Main payload of the reply. Its lists and nested objects are initialized at construction. A
	 * caller can therefore read entity.map.fileAuthorize.id, or loop over entity.lookProjList,
	 * without null checks, unless something later assigns null. The chain-related strings hold
	 * either a hash or a table id depending on chainTag, as their comments describe.
	 */
	public class Entity extends ServiceResponse {

		/** 区块链标签类型（eth、db） */
		public String chainTag = "";
		/** 企业信息上链(eth是存证hash；db是数据加密表ID;) */
		public String entpBaseChain = "";
		/** 财务数据(eth是存证hash；db是数据加密表ID;) */
		public String financialChain = "";
		/** 核心团队(eth是存证hash；db是数据加密表ID;) */
		public String coreTeamChain = "";
		/** 企业股权结构(eth是存证hash；db是数据加密表ID;) */
		public String ownershipStuctureChain = "";
		/** 项目基本信息（eth是存证hash；db是数据加密表ID） */
		public String projBaseChain = "";
		/** 公司融资经历 （eth是存证hash；db是数据加密表ID） */
		public String financingExperienceChain = "";
		/** 融资经历存证ID */
		public String finExperienceEvidenceId = "";
		/** 计算项目BP核心数据 （eth是存证hash；db是数据加密表ID） */
		public String projectBpChain = "";
		/** 项目BP文件存证list (eth的存证idlist) */
		public String projectDetailChain = "";
		/** 链上文件数据 */
		public String onchainEvidenceId = "";
		/** 三方数据和黑名单链上 */
		public String thirddataEvidenceId = "";
		/** 区块链文件及授权信息 */
		public Map map = new Map();
		/**
		 * phoneCallBoolean and phoneCall have no initializer, so both are null until set;
		 * phoneCallBoolean is a String, not a boolean.
		 */
		public String phoneCallBoolean;

		public String phoneCall;
		/**
		 * Kept as text; nothing here parses it or keeps it within the noted range.
		 */
		public String recommendScore = "";// 推荐指数（0~100）

		/**
		 * This ID and the lowercase id further down are separate fields, since Java names are
		 * case-sensitive.
		 */
		public String ID = "";
		public ArrayList<FileContInfoDTOList> fileContInfoDTOList = new ArrayList<FileContInfoDTOList>();
		public ArrayList<EntpCtrlEmpeeDTOList> entpCtrlEmpeeDTOList = new ArrayList<EntpCtrlEmpeeDTOList>();
		public ArrayList<EntpCoreEmperDTOList> entpCoreEmperDTOList = new ArrayList<EntpCoreEmperDTOList>();
		public ArrayList<SparksList> sparks = new ArrayList<SparksList>();
		public String subtrade = "";
		public String actiTime = "";// 活动时间
		public String contactName = "";
		public String contactDuty = "";
		public String contactEmail = "";
		public String contactMobile = "";
		public String appQueryProject = "";// 投递状态（1=未投递；2=已投递；）
		public String recomd = "";// 是否是推荐项目（1、是；0、否）
		public String areRoadshow = "";// 是否是路演项目（0、否；1、是）
		public String entryType = "";// 融资品类（ 0=科技交易；1、大宗商品；2、股权融资 3、创新金融 4、大宗交易 5、碳交易 6、科学城
										// 7、跨境金融 ;）
		public String projShowView = "";// 是否还有更多项目（0、否；1、是）
		public String votingTotal = "";// 该项目是否有初赛加油团（0、没有；1、有）(必须投递且没投票)
		public String interviewStatus = "";// 是否分配面试场次（0、没有；1、有）
		/**
		 * These three ints have no initializer and start at 0, so an unset count or status reads
		 * the same as a real zero. status is an int here but a String in ProjectDTO and in the
		 * file types.
		 */
		public int bpTotal;
		public int creditReportTotal;
		public int status;

		public String area = ""; // 地区
		public String regifund = "";// 注册资金
		public String createTime = "";// 成立日期
		public String establishTime = "";
		public String intrds = "";// 项目描述【行业地位】
		public String logoUrlpath = "";// 头像地址

		public String tradeName = "";
		public String areaName = "";

		public String trade = "";// 行业
		public String fincStatus = "";// 近况
		public String fincNum = "";
		public String fincType = "";// 近况
		public String descri = "";// 简介

		public String accID = "";// id
		public String id = "";// id
		public String companyName = "";// 发布机构
		public String isAttention = "";// 是否关注 0、1
		public String passCardStatus = "";
		public String projName = ""; // 标题
		public String linkUrl = "";
		public ArrayList<ActivityDTOList> activityDTOList = new ArrayList<ActivityDTOList>();
		public String address = "";// 活动举办地点
		public String projStatus = "";// 项目状态（1=发布项目2=融资项目）
		public String startAvailFund = ""; // 投资金额
		public String endAvailFund = ""; // 投资金额
		public String applyStatus = "";// 投递状态（1=未投递；2=已投递）
		public String proStage = ""; // 项目所属阶段（1、天使；2、种子；3、A轮；4、B轮；5、C轮；6、D轮及上市；7、Pre-IPO；8、成熟期；）
		public String recommend = "";// APP推荐项目（0、否；1、是）
		public String picUrlPath = ""; // 项目企业文化照片
		public String whetherPublicly = "";// 该项目是否可以申请加油团
		/**
		 * Created eagerly, so entity.entpFinaceInfoDTO is non-null on a fresh response.
		 */
		public EntpFinaceInfoDTO entpFinaceInfoDTO = new EntpFinaceInfoDTO(); // 项目近况
																				// 融资需求
		public int sendBpTotal = 0;
		/**
		 * Like sendBpTotal above, this is an int set explicitly to 0, whereas ProjectDTO stores
		 * sendBpTotal as text.
		 */
		public int sendCreditReportTotal = 0;
		/**
		 * Holds FileContInfoDTO, the richer file type with filePath and planMark, not
		 * FileContInfoDTOList.
		 */
		public ArrayList<FileContInfoDTO> projectCreaditDTOList = new ArrayList<FileContInfoDTO>(); // 信用报告
		public ArrayList<ProjectDTO> projectList = new ArrayList<ProjectDTO>(); // 推荐项目
		// 首页也使用此字段，对方id
		public String receiverID = ""; // 发送人ID
		// 互联互通
		public String tradeNo = "";// 一级赛道ID，若为空则无标签
		public String tradeNoTwo = "";// 二级赛道ID，若为空则无标签
		public String tradeNoName = "";// 一级赛道名称
		public String tradeNoTwoName = "";// 二级赛道名称
		// 竞技场
		public String entryTrade = "";// 所属二级赛道
		public String entryProj = "";// 融资项目
		public String entryTradeName = "";// 所属二级赛道名称
		public String csTradeID = "";// 赛道ID，若为空则未进入竞技场
		public String voteFlag = "";// 是否已投票（0=未投票；1=已投票）
		public String voteTotal = "";// 项目得票数
		public String userVoted = "";// 用户得票数（已用）
		public String userSurplusVoted = "";// 用户剩余可用票数
		public String tradeVote = "";// 该赛道一级一级项目每月可用票数
		public String division = "";// 项目排名
		public String compete = "";// 赛道排名
		public String scinsparkMenu = "";// 现场团队菜单(0=不展示；1=展示)
		public ArrayList<FinancingExperienceInfoList> financingExperienceInfoList = new ArrayList<FinancingExperienceInfoList>();// 融资经历
		public String financingExperience = "";// 融资开关
		public ArrayList<String> projectLabelList = new ArrayList<String>(); // 项目标签列表
		// 图片地址前缀
		public String httpAddr = "";
		// 跳转业务ID
		public String bizID = "";
		public String legalPers = "";// 法定代表人
		public String entpProjID = "";

		public ArrayList<String> coreCompetenceList = new ArrayList<String>(); // 核心技术
		public ArrayList<String> shortmarketsList = new ArrayList<String>(); // 市场进入时机
		public ArrayList<CompetitorsList> competitorsList = new ArrayList<CompetitorsList>();
		public ArrayList<String> businessModelsList = new ArrayList<String>();// 商业模式（多个商业模式||分割）

		public ArrayList<CustomersList> customersList = new ArrayList<CustomersList>();// 主要客户
		/**
		 * Uses this class's LookProjList, not the organisation detail one; the two are unrelated
		 * types.
		 */
		public ArrayList<LookProjList> lookProjList = new ArrayList<LookProjList>();// 相似项目
		public String entpfincprojID = "";
		public String hotIndex = "";// 该项目是否是当前最高关注【1、是 0、否】
		public String hotTrade = "";// 是否当前赛道最高关注【1、是 0、否】
		public String hotTradeName = "";// 二级赛道名

		public String appraiseFlag = "";// 综合评级 （0、没有；1、有）
		public String aver = ""; // 得分
		public String appraiseTotal = "";// 人数
		/**
		 * AppraiseLabel and ProjectLabelLists are declared after Entity; Java lets member types be
		 * used before their declaration, so the order in the file does not matter.
		 */
		public ArrayList<AppraiseLabel> appraiseLabel = new ArrayList<AppraiseLabel>();
		public ArrayList<ProjectLabelLists> projectLabelLists = new ArrayList<ProjectLabelLists>();// 自定义标签信息

		public String financingShow = "";// 融资事件的显示开关
		public ArrayList<XiniuFundingList> xiniuFundingList = new ArrayList<XiniuFundingList>();// 融资信息
		public String intellectualShow = "";// 知识产权的显示开关
		public String newsShow = "";// 新闻的显示开关
		public ArrayList<XiniuNewsList> xiniuNewsList = new ArrayList<XiniuNewsList>();// 新闻列表
		public String viewMoreUrl = "";// 更多的链接
	}

	/**
	 * Element type of Entity.projectLabelLists, which pairs a name with an ID, whereas
	 * projectLabelList holds bare strings.
	 */
	public class ProjectLabelLists extends ServiceResponse {
		public String name = ""; // 标签名称
		public String ID = "";
	}

	/**
	 * Element type of Entity.appraiseLabel. total is a count kept as text, for example "3", and
	 * needs parsing before any sum.
	 */
	public class AppraiseLabel extends ServiceResponse {
		public String name = ""; // 标签名称
		public String total = ""; // 个数
		public String ID = "";
	}

	/**
	 * Returns a fresh Entity bound to this response. It does not replace the entity field; callers
	 * assign it themselves if they want that.
	 */
	public Entity newEntity() {
		return new Entity();
	}

	/**
	 * Initialized in place, so every new response already holds a complete empty Entity tree.
	 */
	public Entity entity = new Entity();
	public String sessionId = ""; // 会话ID
	public String message = "";
	public String code = "";
}
