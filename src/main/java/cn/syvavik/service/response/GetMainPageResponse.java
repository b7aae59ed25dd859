/*
 * Holds the decoded main-page reply as plain public fields: the outer object carries status
 * strings and one Entity, and the Entity carries one list per page section, each holding one of
 * the record classes below. Every nested class is a non-static inner class extending
 * ServiceResponse, so each instance is tied to an enclosing GetMainPageResponse and is made
 * through one, for example via newEntity(), newBannerList() or newScinsparkProjectAlbumList().
 * Every String starts as "" and every list starts empty, so unset data reads as "" or size zero,
 * never null. Numbers, flags and times are all strings and must be parsed before numeric use.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetMainPageResponse extends ServiceResponse {

	/**
	 * Section kind codes run from 1 through 12 with no gaps or repeats, so each value names
	 * exactly one kind; ADBANNER (8) is a distinct code from BANNER (2) even though both comments
	 * say banner.
	 */
	public static final int SEARCH = 1;// 搜索
	public static final int BANNER = 2;// Banner
	public static final int BUTTOM = 3;// 底部条
	public static final int HOTPRO = 4;// 热门项目
	public static final int ACTIVITYLIST = 5;// 活动
	public static final int ADMATCH = 6;// 广告扫描仪
	public static final int NEWPRO = 7;// 新项目
	public static final int ADBANNER = 8;// banner
	public static final int INDUSTRYICLUDE = 9;// 行业专辑
	public static final int ALBUMMECHANISM = 10;// 专辑机构
	public static final int MATCHPRO = 11;// item扫描仪项目
	public static final int MOREPRO = 12;// item更多项目

	/**
	 * Created together with the outer object, so entity is never null on a fresh response; a
	 * replacement Entity has to be made through an outer instance because Entity is an inner
	 * class.
	 */
	public Entity entity = new Entity();
	/**
	 * Each list's element class fixes the record shape of its section; for example, hotProjectList
	 * takes HotProjectList and newsProjectList takes NewsProjectList, and the compiler keeps the
	 * two apart even though both classes declare the same fields.
	 */
	public class Entity extends ServiceResponse{
		public ArrayList<BannerList> bannerList = new ArrayList<BannerList>();
		public ArrayList<ScinsparkProjectAlbumList> scinsparkProjectAlbumList = new ArrayList<ScinsparkProjectAlbumList>();
		public ArrayList<HotProjectList> hotProjectList = new ArrayList<HotProjectList>();
		public ArrayList<MatchingProjectenpList> matchingProjectenpList = new ArrayList<MatchingProjectenpList> ();
		public ArrayList<TradeProjectAlbumList> tradeProjectAlbumList = new ArrayList<TradeProjectAlbumList>();
		public ArrayList<NewsProjectList> newsProjectList = new ArrayList<NewsProjectList>();
		public ArrayList<MenuIndexList> menuIndexList = new ArrayList<MenuIndexList>();
		public ArrayList<RaceAreaList> raceAreaList = new ArrayList<RaceAreaList>();
		public ArrayList<VenxtProjectenpList> venxtProjectenpList = new ArrayList<VenxtProjectenpList>();
		/**
		 * The only scalar in Entity; it stays "" when the reply sets nothing, so an emptiness
		 * check works without a null test.
		 */
		public String matchShow = "";
		public ArrayList<ActivityList> activityList = new ArrayList<ActivityList>();
		public Entity() {}
	}

	/**
	 * Paging and timing values are text; for example, page "2" must go through Integer.parseInt
	 * before arithmetic, and the default "" makes parseInt throw NumberFormatException, so callers
	 * check for "" first.
	 */
	public String page = "";
	public String lastTime = "";
	public String sessionId = "";
	public String message = "";
	/**
	 * The outcome code is compared as text with equals, so "0" and "00" count as different codes.
	 */
	public String code = "";

	/**
	 * Entity is an inner class, so code outside this class needs an enclosing instance; this
	 * method uses this response as that instance. Each call returns a new, empty Entity and leaves
	 * the entity field unchanged.
	 */
	public Entity newEntity(){
		return new Entity();
	}
	/**
	 * Returns a new album record bound to this response; it is not added to
	 * entity.scinsparkProjectAlbumList, so the caller must add it.
	 */
	public ScinsparkProjectAlbumList newScinsparkProjectAlbumList(){
		return new ScinsparkProjectAlbumList();
	}
	/**
	 * Returns a new banner record bound to this response; like the other factories it stores
	 * nothing, and the caller adds the record to entity.bannerList.
	 */
	public BannerList newBannerList(){
		return new BannerList();
	}
	/**
	 * Declares the same fields as TradeProjectAlbumList, but the two are separate types, so a
	 * record of one cannot go into the other's list without copying its fields.
	 */
	public class ScinsparkProjectAlbumList extends ServiceResponse{
		public String name = "";// 名称
		public String type = "";// 专辑类型: 0:设置 分会场、项目精选、专辑好项目、机构好项目、自定义 1:未设置
		public String cover = "";
		/**
		 * The count and view figures are strings; for example, real_view "120" and basic_view "30"
		 * must each be parsed before adding, since "120" + "30" gives "12030".
		 */
		public String project_counts = "";// 项目数量
		public String real_view = "";// 真实浏览量
		public String basic_view = "";// 基本浏览量
		public String display_view = "";// 展示浏览量
		public String is_display = "";// 是否展示
		public String introduction = "";// 简介
		public String app_url = "";// 协议fincing://newsprojectalbum?albumID=7&招商报&xxx&000001
		public String publish_time = "";// 发布时间
		public String create_time = "";// 创建时间
		/**
		 * A raw ArrayList with no element type, so the compiler does not check what is added, and
		 * readers must cast each element to whatever type was put in.
		 */
		public ArrayList projectDTOList = new ArrayList();// 项目数据集合
		public String ID = "";// ID
		public ScinsparkProjectAlbumList(){}
	}
	/**
	 * One banner entry; type, status and platform are codes held as strings, so a test such as
	 * status being "1" must use equals rather than ==.
	 */
	public class BannerList extends ServiceResponse{
		public String type = "";// 类型 0:www与app都有 1:只有WWW 2:只有app
		public String title = "";// 标题
		public String actiTime = "";// 实际投放时间
		public String status = "";// 状态 0:未发布 1:已发布
		public String picUrlPath = "";// 图片路径
		public String picLinkUrlPath = "";// 网站图片跳转地址
		public String adIntroduce = "";// 简介
		public String platform = "";// 跳转平台 0:android1:ios2:wap
		public String ID = "";// ID
		public String adTitle = "";// 广告频道标题
		public String annualSummary = "";// 周年总结跳转
		public String visitorsLink = "";// 访客详情跳转
		public BannerList(){}
	}
	/**
	 * A small record with only an address and a picture URL, both "" until set.
	 */
	public class RaceAreaList extends ServiceResponse{
		public String address = "";
		public String appPicUrl = "";
		public RaceAreaList(){}
	}
	/**
	 * A compact project record with its own ID; fincNum is text, so an amount keeps whatever
	 * formatting the reply used until the caller parses it.
	 */
	public class VenxtProjectenpList extends ServiceResponse{
		public String logoUrlpath = "";
		public String eprojName = "";
		public String trades = "";
		public String area = "";
		public String proStage_App = "";
		public String fincNum = "";
		public String ID = "";
		public VenxtProjectenpList(){}
	}
	/**
	 * The full project record; HotProjectList declares the same fields and MatchingProjectenpList
	 * the same plus projectLabelList, so a field added here exists in the other two only if it is
	 * added there as well.
	 */
	public class NewsProjectList extends ServiceResponse{

		public String accID = "";// 企业账号
		public String entpfincprojID = "";
		public String projID = "";// 企业项目ID
		public String projStatus = "";// 项目状态
		public String linkUrl = "";// 项目跳转地址
		public String projName = "";// 项目名称
		public String descri = "";// 描述
		public String fincType = "";// 融资意向
		public String fincNum = "";// 融资金额
		public String startAvailFund = "";// 可用最小融资额
		public String endAvailFund = "";// 可用最大融资额
		public String fincStatus = "";// 融资状态
		public String companyName = "";// 公司名称
		public String trade = "";// 一级行业
		public String subtrade = "";// 二级行业
		public String logoUrlpath = "";// logo路径
		public String picUrlPath = "";// banner路径
		public String intrds = "";// 项目简介
		public String createTime = "";// 项目创建时间
		public String establishTime = "";// 公司成立时间
		public String regifund = "";// 公司注册资金
		public String area = "";// 一级地域位置 北上广深等
		public String address = "";// 详细地址
		public String mobile = "";// 项目对应的电话号码
		public String status = "";// 状态
		public String isAttention = "";// 是否已经关注
		public String passCardStatus = "";// 是否可以查看名片
		public String isScinsparkProject = "";// 是否是科技园项
		public String areaName = "";// 一级城市文字名称
		public String tradeName = "";// 一级行业文字名称
		public String tradeNo = "";// 二级行业编码
		public String tradeNoTwo = "";// 三级行业编码
		public String tradeNoName = "";// 二级行业文字名称
		public String tradeNoTwoName = "";// 三级行业文字名称
		public String scinsparkName = "";// 所在地区科技园名称
		public String applyStatus = "";// 路演申请状态
		public String actiTime = "";// 创建时间
		public String contactName = "";// 联系人名称
		public String contactDuty = "";
		public String contactEmail = "";
		public String contactMobile = "";
		public String appQueryProject = "";// 移动端查询项目的condition
		/**
		 * These fields have DTO and List in their names but are declared as String, so each can
		 * hold only text, not a nested object or list.
		 */
		public String entpFinaceInfoDTO = "";// 融资意向、阶段以及金额信息
		public String entpCoreEmperDTOList = "";// 核心团队信息
		public String entpCtrlEmpeeDTOList = "";// 控制团队信息
		public String fileContInfoDTOList = "";// 融资计划书、BPlogo、BP封面、路演视频、名片等信息
		public String activityDTOList = "";// 活动报名信息
		public String recommendScore = "";
		public String proStage = "";

		public String recomd = "";// 是否为精品项目 字符串不为空，表示订阅人需要关注该项目（1是，0否）
		public String accBizType = "";// 是否完成三证验证0=未激活;1=已补充基本信息;2=已有名片;3=已证实信息
		public String accType = "";// 用户类型
		public String recommend = "";// 是否为好项目
		public String areRoadshow = "";// 路演申请状态和项目状态 （3：海选，4：入围，）
		public String entryType = "";// 来源
		public String entryTrade = "";// 原融资意向
		public String entryTradeName = "";// 原融资意向名称
		public String entryProj = "";// 上级企业项目ID
		public String projShowView = "";
		public String interviewStatus = "";
		public String whetherPublicly = "";
		public String cxcyEndMessage = "";
		public String sendBpTotal = "";
		public String bpTotal = "";
		public String phoneCall = "";
		public String phoneCallBoolean = "";
		public String sendCreditReportTotal = "";
		public String creditReportTotal = "";
		public String projectQuery = "";
		public String projectPhone = "";
		public String projectPrivletter = "";
		public String projectCollection = "";
		public String projectBP = "";
		public String projectCard = "";
		public String updateMark = "";// 企业更新资料标识
		public String loginDate = "";// 登录更新标识
		public String projectLabelPlus = "";
		public String parkAccId = "";// 所属科技园合伙人账号
		public String consultantCheck = "";// 顾问审查 3测评关注项目为待审核 2审核中 1审核通过 0审核不通过 看项目审核状态
		public String projOrScinpark = "";// 项目归属 提交项目代表此项目是平台项目 提交成功科技园，则是会员私单项目
		public String projectExamine = "";// 商盟项目审核记录表ID
		public String uApprovalStatus = "";// 0:未审核【待定】
		public String uStatus = "";// 状态0:未发布 2：审核未通过:1：已发布
		public String notPassProject = "";// 0:科技园项目，1:平台项目
		public String scinsparkMenu = "";// 所属专辑
		public String totalHot = "";// 热度值
		public String receiverID = "";// 用户ID
		public String ID = "";// ID
		public String chainTag="";//区块链标签,有此标签标明为区块链


		public NewsProjectList(){}

	}
	/**
	 * An album menu entry; topTime and stopTime are unparsed strings, so sorting them as text
	 * matches time order only when both share one fixed-width format.
	 */
	public class MenuIndexList extends ServiceResponse{
		public String name = "";// 专辑名称
		public String status = "";// 是否展
		public String topTime = "";// 置顶时间
		public String stopTime = "";// 取消置顶时间
		public String ID = "";// ID
		public MenuIndexList(){}

	}
	/**
	 * Has the same fields as NewsProjectList; as a separate type it keeps hot-section records from
	 * being mixed into newsProjectList.
	 */
	public class HotProjectList extends ServiceResponse{
		public String accID = "";// 企业账号
		public String entpfincprojID = "";
		public String projID = "";// 企业项目ID
		public String projStatus = "";// 项目状态
		public String linkUrl = "";// 项目跳转地址
		public String projName = "";// 项目名称
		public String descri = "";// 描述
		public String fincType = "";// 融资意向
		public String fincNum = "";// 融资金额
		public String startAvailFund = "";// 可用最小融资额
		public String endAvailFund = "";// 可用最大融资额
		public String fincStatus = "";// 融资状态
		public String companyName = "";// 公司名称
		public String trade = "";// 一级行业
		public String subtrade = "";// 二级行业
		public String logoUrlpath = "";// logo路径
		public String picUrlPath = "";// banner路径
		public String intrds = "";// 项目简介
		public String createTime = "";// 项目创建时间
		public String establishTime = "";// 公司成立时间
		public String regifund = "";// 公司注册资金
		public String area = "";// 一级地域位置 北上广深等
		public String address = "";// 详细地址
		public String mobile = "";// 项目对应的电话号码
		public String status = "";// 状态
		public String isAttention = "";// 是否已经关注
		public String passCardStatus = "";// 是否可以查看名片
		public String isScinsparkProject = "";// 是否是科技园项
		public String areaName = "";// 一级城市文字名称
		public String tradeName = "";// 一级行业文字名称
		public String tradeNo = "";// 二级行业编码
		public String tradeNoTwo = "";// 三级行业编码
		public String tradeNoName = "";// 二级行业文字名称
		public String tradeNoTwoName = "";// 三级行业文字名称
		public String scinsparkName = "";// 所在地区科技园名称
		public String applyStatus = "";// 路演申请状态
		public String actiTime = "";// 创建时间
		public String contactName = "";// 联系人名称
		public String contactDuty = "";
		public String contactEmail = "";
		public String contactMobile = "";
		public String appQueryProject = "";// 移动端查询项目的condition
		public String entpFinaceInfoDTO = "";// 融资意向、阶段以及金额信息
		public String entpCoreEmperDTOList = "";// 核心团队信息
		public String entpCtrlEmpeeDTOList = "";// 控制团队信息
		public String fileContInfoDTOList = "";// 融资计划书、BPlogo、BP封面、路演视频、名片等信息
		public String activityDTOList = "";// 活动报名信息
		public String recommendScore = "";
		public String proStage = "";

		public String recomd = "";// 是否为精品项目 字符串不为空，表示订阅人需要关注该项目（1是，0否）
		public String accBizType = "";// 是否完成三证验证0=未激活;1=已补充基本信息;2=已有名片;3=已证实信息
		public String accType = "";// 用户类型
		public String recommend = "";// 是否为好项目
		public String areRoadshow = "";// 路演申请状态和项目状态 （3：海选，4：入围，）
		public String entryType = "";// 来源
		public String entryTrade = "";// 原融资意向
		public String entryTradeName = "";// 原融资意向名称
		public String entryProj = "";// 上级企业项目ID
		public String projShowView = "";
		public String interviewStatus = "";
		public String whetherPublicly = "";
		public String cxcyEndMessage = "";
		public String sendBpTotal = "";
		public String bpTotal = "";
		public String phoneCall = "";
		public String phoneCallBoolean = "";
		public String sendCreditReportTotal = "";
		public String creditReportTotal = "";
		public String projectQuery = "";
		public String projectPhone = "";
		public String projectPrivletter = "";
		public String projectCollection = "";
		public String projectBP = "";
		public String projectCard = "";
		public String updateMark = "";// 企业更新资料标识
		public String loginDate = "";// 登录更新标识
		public String projectLabelPlus = "";
		public String parkAccId = "";// 所属科技园合伙人账号
		public String consultantCheck = "";// 顾问审查 3测评关注项目为待审核 2审核中 1审核通过 0审核不通过 看项目审核状态
		public String projOrScinpark = "";// 项目归属 提交项目代表此项目是平台项目 提交成功科技园，则是会员私单项目
		public String projectExamine = "";// 商盟项目审核记录表ID
		public String uApprovalStatus = "";// 0:未审核【待定】
		public String uStatus = "";// 状态0:未发布 2：审核未通过:1：已发布
		public String notPassProject = "";// 0:科技园项目，1:平台项目
		public String scinsparkMenu = "";// 所属专辑
		public String totalHot = "";// 热度值
		public String receiverID = "";// 用户ID
		public String ID = "";// ID
		public String chainTag="";// 区块链标签,有此标签标明为区块链

		public HotProjectList(){}

	}
	/**
	 * An activity entry with a picture, title, ID and publish status, each "" until set.
	 */
	public class ActivityList extends ServiceResponse{
		public String appPicUrl = "";
		public String title = "";
		public String ID = "";
		public String status = "";// 状态 0:未发布 1:已发布,
		public ActivityList(){}
	}
	/**
	 * NewsProjectList's fields plus projectLabelList; of the three full project record classes, it
	 * is the one that carries a typed label list.
	 */
	public class MatchingProjectenpList extends ServiceResponse{
		public String accID = "";// 企业账号
		public String entpfincprojID = "";
		public String projID = "";// 企业项目ID
		public String projStatus = "";// 项目状态
		public String linkUrl = "";// 项目跳转地址
		public String projName = "";// 项目名称
		public String descri = "";// 描述
		public String fincType = "";// 融资意向
		public String fincNum = "";// 融资金额
		public String startAvailFund = "";// 可用最小融资额
		public String endAvailFund = "";// 可用最大融资额
		public String fincStatus = "";// 融资状态
		public String companyName = "";// 公司名称
		public String trade = "";// 一级行业
		public String subtrade = "";// 二级行业
		public String logoUrlpath = "";// logo路径
		public String picUrlPath = "";// banner路径
		public String intrds = "";// 项目简介
		public String createTime = "";// 项目创建时间
		public String establishTime = "";// 公司成立时间
		public String regifund = "";// 公司注册资金
		public String area = "";// 一级地域位置 北上广深等
		public String address = "";// 详细地址
		public String mobile = "";// 项目对应的电话号码
		public String status = "";// 状态
		public String isAttention = "";// 是否已经关注
		public String passCardStatus = "";// 是否可以查看名片
		public String isScinsparkProject = "";// 是否是科技园项
		public String areaName = "";// 一级城市文字名称
		public String tradeName = "";// 一级行业文字名称
		public String tradeNo = "";// 二级行业编码
		public String tradeNoTwo = "";// 三级行业编码
		public String tradeNoName = "";// 二级行业文字名称
		public String tradeNoTwoName = "";// 三级行业文字名称
		public String scinsparkName = "";// 所在地区科技园名称
		public String applyStatus = "";// 路演申请状态
		public String actiTime = "";// 创建时间
		public String contactName = "";// 联系人名称
		public String contactDuty = "";
		public String contactEmail = "";
		public String contactMobile = "";
		public String appQueryProject = "";// 移动端查询项目的condition
		public String entpFinaceInfoDTO = "";// 融资意向、阶段以及金额信息
		public String entpCoreEmperDTOList = "";// 核心团队信息
		public String entpCtrlEmpeeDTOList = "";// 控制团队信息
		public String fileContInfoDTOList = "";// 融资计划书、BPlogo、BP封面、路演视频、名片等信息
		public String activityDTOList = "";// 活动报名信息
		public String recommendScore = "";
		public String proStage = "";

		public String recomd = "";// 是否为精品项目 字符串不为空，表示订阅人需要关注该项目（1是，0否）
		public String accBizType = "";// 是否完成三证验证0=未激活;1=已补充基本信息;2=已有名片;3=已证实信息
		public String accType = "";// 用户类型
		public String recommend = "";// 是否为好项目
		public String areRoadshow = "";// 路演申请状态和项目状态 （3：海选，4：入围，）
		public String entryType = "";// 来源
		public String entryTrade = "";// 原融资意向
		public String entryTradeName = "";// 原融资意向名称
		public String entryProj = "";// 上级企业项目ID
		public String projShowView = "";
		public String interviewStatus = "";
		public String whetherPublicly = "";
		public String cxcyEndMessage = "";
		public String sendBpTotal = "";
		public String bpTotal = "";
		public String phoneCall = "";
		public String phoneCallBoolean = "";
		public String sendCreditReportTotal = "";
		public String creditReportTotal = "";
		public String projectQuery = "";
		public String projectPhone = "";
		public String projectPrivletter = "";
		public String projectCollection = "";
		public String projectBP = "";
		public String projectCard = "";
		public String updateMark = "";// 企业更新资料标识
		public String loginDate = "";// 登录更新标识
		public String projectLabelPlus = "";
		public String parkAccId = "";// 所属科技园合伙人账号
		public String consultantCheck = "";// 顾问审查 3测评关注项目为待审核 2审核中 1审核通过 0审核不通过 看项目审核状态
		public String projOrScinpark = "";// 项目归属 提交项目代表此项目是平台项目 提交成功科技园，则是会员私单项目
		public String projectExamine = "";// 商盟项目审核记录表ID
		public String uApprovalStatus = "";// 0:未审核【待定】
		public String uStatus = "";// 状态0:未发布 2：审核未通过:1：已发布
		public String notPassProject = "";// 0:科技园项目，1:平台项目
		public String scinsparkMenu = "";// 所属专辑
		public String totalHot = "";// 热度值
		public String receiverID = "";// 用户ID
		public String ID = "";// ID
		/**
		 * Typed as ArrayList<String>, unlike the raw projectDTOList lists of the album classes, so
		 * each label reads back as a String with no cast.
		 */
		public ArrayList<String> projectLabelList = new ArrayList<String>();// 标签数据集合
		public String chainTag="";// 区块链标签，有此标签标明为区块链
		public MatchingProjectenpList(){}

	}
	/**
	 * Has the same fields as ScinsparkProjectAlbumList and fills entity.tradeProjectAlbumList;
	 * this file gives no factory for it, so outside code writes response.new
	 * TradeProjectAlbumList().
	 */
	public class TradeProjectAlbumList extends ServiceResponse{
		public String name = "";// 名称
		public String type = "";// 专辑类型: 0:设置 分会场、项目精选、专辑好项目、机构好项目、自定义 1:未设置
		public String cover = "";// 封面
		public String project_counts = "";//项目数量
		public String real_view = "";// 真实浏览量
		public String basic_view = "";// 基本浏览量
		public String display_view = "";// 展示浏览量
		public String is_display = "";// 是否展示
		public String introduction = "";// 简介
		public String app_url = "";// 协议fincing://newsprojectalbum
		public String publish_time = "";// 发布时间
		public String create_time = "";// 创建时间
		/**
		 * Raw list again, so element types are unchecked and each element needs a cast when read.
		 */
		public ArrayList projectDTOList = new ArrayList();// 项目集合
		public String ID = "";// ID
		public TradeProjectAlbumList(){}
	}

	/**
	 * When this returns, the field initializers have already run, so a new response already has an
	 * empty Entity and "" in every status string.
	 */
	public GetMainPageResponse(){}
}
