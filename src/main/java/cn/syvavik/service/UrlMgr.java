/*
 * Holds the program's server endpoint addresses as public static String fields. Each one is formed
 * once, when the class initializes, by appending a fixed path to the host in Server. There are no
 * methods: callers read the fields directly, and since none is final, any code may also reassign
 * them. Initialization runs top to bottom and only once, so Server has to come first, and a host
 * changed afterwards reaches only the fields that are themselves reassigned. Most paths sit under
 * /yuanqu-api/api; a few use other roots, several carry fixed trailing segments, and some end in a
 * bare slash.
 */
package cn.syvavik.service;

/**
 * No constructor is declared, so only the implicit public one exists, and an instance holds
 * nothing because every field is static. None of the fields is volatile or final, so a value
 * reassigned on one thread is guaranteed visible to another only after a synchronizing step
 * between them, such as a shared lock or starting the reading thread after the write.
 */
public class UrlMgr {

	/**
	 * Every other field in this class is built by concatenating this value when the class is
	 * initialized. Even the first write to Server triggers that initialization, so the URL_ fields
	 * are built before any new value lands. Assigning a different host later never changes them;
	 * each field has to be reassigned for a new host to reach it. The host comes from the system
	 * property ssxh.server when it is set.
	 */
	public static String Server = System.getProperty("ssxh.server", "https://www.app-server.example");

	public static String URL_Register = Server + "/yuanqu-api/api/register";
	/**
	 * Holds the same text as URL_Register but is a separate field, so reassigning either one
	 * leaves the other as it was; a host switch has to cover both.
	 */
	public static String URL_OrgRegister = Server + "/yuanqu-api/api/register";

	/**
	 * The final /1 is literal text in the constant, and this field never varies it; the same holds
	 * for every numeric tail below, such as /10, /212 or /24. A request that needs a different
	 * final segment cannot get it from this field and has to build its own string from Server.
	 */
	public static String URL_GetPage = Server + "/yuanqu-api/api/activity/getPage/1";// 活动列表
	public static String URL_Orgenp = Server + "/yuanqu-api/api/invtPersn/getPage/1";// 投资人列表页面接口

	public static String URL_GetOrgRecommend = Server + "/yuanqu-api/api/invtPersn/getRecommendPage/1";// 投资人推荐列表接口
	public static String URL_Projectenp = Server + "/yuanqu-api/api/projectenp/getPage/1";// 项目列表页面接口
	public static String URL_GetVideoRecommend = Server + "/yuanqu-api/api/activity/getRecommendPage/1";// 活动的推荐列表接口
	public static String URL_Login = Server + "/yuanqu-api/api/login";
	public static String URL_GetProjectRecommend = Server + "/yuanqu-api/api/projectenp/getRecommendPage/1";// 项目推荐列表接口
	/**
	 * Like URL_GetVideoDetail and URL_GetOrgDetail, this value ends in /10. The three are
	 * independent strings, so changing that tail on one leaves the others as they were.
	 */
	public static String URL_GetProjectDetail = Server + "/yuanqu-api/api/projectenp/get/10";// 项目详情接口
	public static String URL_GetVideoDetail = Server + "/yuanqu-api/api/activity/get/10";// 活动详情接口
	public static String URL_GetSendSMS = Server + "/yuanqu-api/api/mobileCaptcha";// 注册发送验证码
	public static String URL_GetResetPwd = Server + "/yuanqu-api/api/resetPwd";// 修改密码
	public static String URL_GetOrgDetail = Server + "/yuanqu-api/api/invtPersn/get/10";// 投资人详情
	public static String URL_GetPersonalDataEdit = Server + "/yuanqu-api/api/projectenp/update"; // 项目用户编辑

	/**
	 * URL_OrgAttention and URL_OrgAttentionCancel below hold the very same text as this field and
	 * URL_UnAttention. Each pair shares a value but not storage, so the two must be kept in step
	 * by hand.
	 */
	public static String URL_Attention = Server + "/yuanqu-api/api/follow/attention/212";// 项目关注有关接口
	public static String URL_UnAttention = Server + "/yuanqu-api/api/follow/unAttention/212";// 项目取消关注有关接口
	public static String URL_GetAttentionList = Server + "/yuanqu-api/api/projectenp/getMyAttentionPage/1";// 项目用户关注列表
	public static String URL_GetProjectUserInfo = Server + "/yuanqu-api/api/projectenp/selfInfo";// 项目用户信息
	/**
	 * Identical to URL_GetPersonalDataEdit: both resolve to Server plus
	 * /yuanqu-api/api/projectenp/update. They are still separate mutable fields, and a
	 * reassignment of either one is not reflected in the other.
	 */
	public static String URL_ProjectUserInfoUpdate = Server + "/yuanqu-api/api/projectenp/update";// 项目用户信息修改更新

	public static String URL_OrgAttentionList = Server + "/yuanqu-api/api/invtPersn/getAttentionPage/1";
	public static String URL_OrgAttention = Server + "/yuanqu-api/api/follow/attention/212";
	public static String URL_OrgAttentionCancel = Server + "/yuanqu-api/api/follow/unAttention/212";
	public static String URL_OrgUserInfo = Server + "/yuanqu-api/api/invtPersn/selfInfo";
	public static String URL_OrgUserInfoUpdate = Server + "/yuanqu-api/api/invtPersn/update";
	/**
	 * URL_GetOrgUserInfo and URL_OrgUserInfo point at different paths, queryUserinfo and selfInfo,
	 * under the same invtPersn subtree, so the similar names do not mean a shared endpoint.
	 */
	public static String URL_GetOrgUserInfo = Server + "/yuanqu-api/api/invtPersn/queryUserinfo";
	public static String URL_UpdateOrgUserInfo = Server + "/yuanqu-api/api/invtPersn/invtPersnExamine";
	public static String URL_MyProjectFansList = Server + "/yuanqu-api/api/follow/attentionMeEnpPage/1";// 项目用户粉丝列表
	public static String URL_MyInvetorFansList = Server + "/yuanqu-api/api/follow/attentionMePersnPage/1";// 投资人粉丝列表

	public static String URL_InvestorTrade = Server + "/yuanqu-api/api/investorTrade";// 获取投资人 交易领域、投资策略
	public static String URL_TradeOne = Server + "/yuanqu-api/api/trade1";
	public static String URL_TradeTwo = Server + "/yuanqu-api/api/trade2";
	public static String URL_AreaOne = Server + "/yuanqu-api/api/area1";
	public static String URL_AreaTwo = Server + "/yuanqu-api/api/area2";
	public static String URL_ServiceTerm = Server + "/yuanqu-api/api/term";// 服务条款
	public static String URL_AboutOus = Server + "/yuanqu-api/api/about";// 关于我们
	public static String URL_CheckUpdate = Server + "/yuanqu-api/api/checkUpdate"; // 检查更新
	public static String URL_UploadImage = Server + "/yuanqu-api/api/upload/image"; // 主页上传图片

	/**
	 * URL_UpdatePwd, URL_GetResetPwd and URL_NewGetResetPwd name three distinct paths, updatePwd,
	 * resetPwd and newResetPwd, so they cannot stand in for one another.
	 */
	public static String URL_UpdatePwd = Server + "/yuanqu-api/api/updatePwd";// 修改密码
	public static String URL_PwdIsCorrect = Server + "/yuanqu-api/api/pwdIsCorrect";// 旧密码是否正使
	public static String URL_ProSelfCenter = Server + "/yuanqu-api/api/projectenp/selfCenter";// 项目用户信息
	public static String URL_InvtSelfCenter = Server + "/yuanqu-api/api/invtPersn/selfCenter";// 投资人用户信息

	public static String URL_InstitutionSearch = Server + "/yuanqu-api/api/institution/search";// 机构搜索
	public static String URL_InstitutionGetByKey = Server + "/yuanqu-api/api/institution/getByKey";// 机构获取

	public static String URL_GetMessageList = Server + "/yuanqu-api/api/privletter/list";
	/**
	 * Among the privletter entries, the list path has no tail, this detail path carries two
	 * literal numeric segments, /24/1, and the send, delete and deleteByUser paths carry one each.
	 */
	public static String URL_MessageDetail = Server + "/yuanqu-api/api/privletter/detail/24/1";
	/**
	 * Unlike its privletter neighbours, this path lies under intelligent and ends in a literal
	 * .do, as do the other intelligent entries near the end of the class; the suffix is part of
	 * the constant.
	 */
	public static String URL_MessageIMDetail = Server + "/yuanqu-api/api/intelligent/getMessageHistory.do";//历史记录
	public static String URL_MessageSend = Server + "/yuanqu-api/api/privletter/send/24";
	public static String URL_MessageDelete = Server + "/yuanqu-api/api/privletter/delete/234";
	public static String URL_MessageDeleteAll = Server + "/yuanqu-api/api/privletter/deleteByUser/24";

	public static String URL_VideoSearch = Server + "/yuanqu-api/api/activity/search/1";// 活动搜索
	public static String URL_ProjectSearch = Server + "/yuanqu-api/api/projectenp/projSearch/";// 项目搜索
	public static String URL_OrgSearch = Server + "/yuanqu-api/api/invtPersn/invtpSearch/1";// 投资人搜索

	/**
	 * In the card subtree, the two list paths end in /1, URL_GetMyCard has no tail, and the send,
	 * reply and delete paths end in /24, /11 and /16. More card entries, such as
	 * URL_replyScinspark and URL_scinspark, follow further down.
	 */
	public static String URL_GetInvetCardList = Server + "/yuanqu-api/api/card/invtPersn/1";// 投资人名片列表
	public static String URL_GetProjectCardList = Server + "/yuanqu-api/api/card/projectenp/1";// 项目名片列表
	public static String URL_GetMyCard = Server + "/yuanqu-api/api/card/my";// 我的名片
	public static String URL_SendCard = Server + "/yuanqu-api/api/card/send/24";// 发送名片
	public static String URL_ReplyCard = Server + "/yuanqu-api/api/card/reply/11";// 回复名片
	public static String URL_DelCard = Server + "/yuanqu-api/api/card/delete/16";// 删除名片

	public static String URL_GetFeedBackList = Server + "/yuanqu-api/api/feedback/getPage/1";// 反馈列表
	public static String URL_FeedBackSave = Server + "/yuanqu-api/api/feedback/save";// 意见反馈保存

	public static String URL_IndexPic = Server + "/yuanqu-api/api/indexPic";// 首页图片轮播
	public static String URL_Captcha = Server + "/yuanqu-api/api/captcha";

	/**
	 * The privletter confirm and reject entries end in different fixed tails, /24 and /210, and
	 * are declared apart from the other privletter fields. Their position in the source has no
	 * effect on how they resolve.
	 */
	public static String URL_privletter_confirm = Server + "/yuanqu-api/api/privletter/confirm/24";
	public static String URL_GetChannelledID = Server + "/yuanqu-api/api/notification/get";
	public static String URL_UploadInformetion = Server + "/yuanqu-api/api/notification/update";
	public static String URL_privletter_reject = Server + "/yuanqu-api/api/privletter/reject/210";
	
	/**
	 * These entries are written without spaces around the plus sign but concatenate the same way
	 * as the rest. The activityApp subtree here is separate from the activity subtree used by
	 * URL_GetPage and URL_GetVideoDetail.
	 */
	public static String URL_activityApp_activityList =  Server+"/yuanqu-api/api/activityApp/getPage/1";
	public static String URL_EVENT_SIGN_IN =  Server+"/mobile/activitySignUpApp.do";
	public static String URL_activityApp_activityDetail =  Server+"/yuanqu-api/api/activityApp/get/4";
	public static String URL_activityApp_activitySearch =  Server+"/yuanqu-api/api/activityApp/search/1";
	public static String URL_activityApp_activitySave =  Server+"/yuanqu-api/api/activityApp/save";//提交金融报名
	
	/**
	 * The redpoint entries share one subtree. URL_redpoint_checkUpdate resolves to
	 * redpoint/checkUpdate, so it differs from URL_CheckUpdate, which is api/checkUpdate with no
	 * subtree.
	 */
	public static String URL_redpoint_checkUpdate =  Server+"/yuanqu-api/api/redpoint/checkUpdate";//检查更新
	public static String URL_redpoint_card =  Server+"/yuanqu-api/api/redpoint/card";//未读名片和私信总和
	public static String URL_redpoint_projectenp =  Server+"/yuanqu-api/api/redpoint/projectenp";//未读项目用户总和
	public static String URL_redpoint_invtPersn =  Server+"/yuanqu-api/api/redpoint/invtPersn";//未读投资人总和
	public static String URL_redpoint_privletter =  Server+"/yuanqu-api/api/redpoint/privletter";//未读私信总和
	public static String URL_redpoint_all =  Server+"/yuanqu-api/api/redpoint/all";//全部红点
	
	/**
	 * The three recordPushInfo paths differ in their tails: getPage ends in /1, delete ends in
	 * /39, and read, held in URL_recordPushInfo further down, ends in /56.
	 */
	public static String URL_recordPushInfo_getPage =  Server+"/yuanqu-api/api/recordPushInfo/getPage/1";//系统消息
	public static String URL_recordPushInfo_delete =  Server+"/yuanqu-api/api/recordPushInfo/delete/39";//删除消息
	public static String URL_getChatToken =  Server+"/yuanqu-api/api/rongcloud/getToken";//融云服务器Token
	
	public static String URL_recordPushInfo =  Server+"/yuanqu-api/api/recordPushInfo/read/56";//标记为已读
	
	public static String URL_countMyAttentionList =  Server+"/yuanqu-api/api/projectenp/countMyAttentionList";//投资人查询关注人的人数
	public static String URL_countAttentionList =  Server+"/yuanqu-api/api/invtPersn/countAttentionList";//项目用户查看关注人数
	public static String URL_friendList =  Server+"/yuanqu-api/api/rongcloud/friendList";//查看好友列表
	/**
	 * Holds the same text as URL_getChatToken above, since both end in rongcloud/getToken. They
	 * are independent fields, so changing one leaves the other unchanged.
	 */
	public static String URL_getToken =  Server+"/yuanqu-api/api/rongcloud/getToken";//融云自己服务器Token
	/**
	 * The rongcloud request and deleteFriend paths end in /487, while confirm, reject and
	 * friendInfo end in /208; each tail is a fixed part of its string.
	 */
	public static String URL_sendFriendRequest =  Server+"/yuanqu-api/api/rongcloud/request/487";//发送好友请求
	public static String URL_agreeFriendRequest =  Server+"/yuanqu-api/api/rongcloud/confirm/208";//同意好友请求
	public static String URL_refuseFriendRequest =  Server+"/yuanqu-api/api/rongcloud/reject/208";//拒绝好友请求
	public static String URL_deleteFriend =  Server+"/yuanqu-api/api/rongcloud/deleteFriend/487";//删除好友
	public static String URL_friendInfo =  Server+"/yuanqu-api/api/rongcloud/friendInfo/208";//好友信息
	public static String URL_dataIsComplete =  Server+"/yuanqu-api/api/dataIsComplete";//判断信息完整度
	public static String URL_canSend =  Server+"/yuanqu-api/api/privletter/canSend/218";//判断能否发送私信
	
	/**
	 * Ends in a bare slash, as does URL_partner_main, so appending a value gives
	 * .../getScinsparkIntroduction/value with no extra separator. URL_partner_main is exactly
	 * URL_getScinsparkTitleInfo without its trailing 76.
	 */
	public static String URL_partnerIntro = Server + "/yuanqu-api/api/scinspark/getScinsparkIntroduction/";//合作伙伴 简介 下面活动列表、团队介绍
	public static String URL_partner_main =  Server+"/yuanqu-api/api/scinspark/getScinsparkTitleInfo/";//合作伙伴
	public static String URL_getScinsparkActivities =  Server+"/yuanqu-api/api/scinspark/getScinsparkActivities/1";//合作伙伴
	public static String URL_getScinsparkTitleInfo =  Server+"/yuanqu-api/api/scinspark/getScinsparkTitleInfo/76";//作伙伴大标题详情
	public static String URL_getScinsparkProjects =  Server+"/yuanqu-api/api/scinspark/getScinsparkProjects/1";//所有加入合作伙伴的项目列表
	public static String URL_getScinsparkInfo = Server + "/yuanqu-api/api/scinspark/selfCenter";// scin用户自己信息
	public static String URL_getBackPwd = Server + "/yuanqu-api/api/getBackPwd";// 忘记密码验证用户
	/**
	 * Also ends in a bare slash; used unchanged, the request path stops at saveToken/.
	 */
	public static String URL_saveToken = Server + "/yuanqu-api/api/scinspark/saveToken/";// 保存Token
	public static String URL_saveSessionid = Server + "/yuanqu-api/api/saveSessionid";// 保存Sessionid
	
	/**
	 * URL_newMobileCaptcha is a different path from URL_GetSendSMS (newMobileCaptcha against
	 * mobileCaptcha), while URL_moblileCaptcha further down repeats the latter.
	 */
	public static String URL_newMobileCaptcha = Server + "/yuanqu-api/api/newMobileCaptcha";// 投资人手机号注册的时候发送验证码
	public static String URL_InvestorRegister = Server + "/yuanqu-api/api/invtPersnRegister";// 投资人注册接口
	public static String URL_NewGetResetPwd = Server + "/yuanqu-api/api/newResetPwd";// 修改密码
	public static String URL_captchalogin = Server + "/yuanqu-api/api/captchalogin";// 验证码登陆
	
	public static String URL_updatePreference = Server + "/yuanqu-api/api/invtPersn/updateInvtpersn";// 修改偏好
	/**
	 * The mail subtree holds this path and URL_toSendEmail further down. The scinspark mail entry,
	 * URL_toSendFileScinsparkMail, lives under scinspark instead.
	 */
	public static String URL_toSendFileMail = Server + "/yuanqu-api/api/mail/toSendFileMail";// 合并传送数据到邮箱
	
	public static String URL_contentBP = Server + "/yuanqu-api/api/contentBP";// 获取BP链接地址
	public static String URL_getExclusivePage = Server + "/yuanqu-api/api/activity/getExclusivePage/1";// 火星计划
	public static String URL_activity_save = Server + "/yuanqu-api/api/activity/activity_save";// 活动报名
	
	public static String URL_usersFromOS = Server + "/yuanqu-api/api/recordInformation";//ios上传用户渠道投诉
	public static String URL_ACT_Registration = Server + "/yuanqu-api/api/activity/queryBMActivity";//活动报名页面接口
	
	public static String URL_getCxcyProj = Server + "/yuanqu-api/api/cxcyProjectenp/getCxcyProj/1"; //创新创业项目接口
	public static String URL_interview = Server + "/yuanqu-api/api/cxcyProjectenp/interview"; //愿意
	
	/**
	 * URL_myprojects_recruitment, URL_myprojects_mine, URL_myprojects_byQuestion and
	 * URL_pushRecruitment end in a bare slash, whereas URL_queryRecruitment and
	 * URL_pushRecruitmentsList end in /1. Appending a value to the slash-ended ones needs no
	 * separator.
	 */
	public static String URL_myprojects_recruitment = Server + "/yuanqu-api/api/recruitmentManage/getPage/"; //查询招聘列表信息
	public static String URL_myprojects_mine = Server + "/yuanqu-api/api/recruitmentManage/queryProj/"; //创新创业项目信息查询
	public static String URL_myprojects_byQuestion = Server + "/yuanqu-api/api/recruitmentManage/queryInvtPersnInterviewProj/"; //访问投资列表信息
	public static String URL_queryRecruitment = Server + "/yuanqu-api/api/recruitmentManage/queryRecruitment/1"; //招聘列表信息查询
	public static String URL_recruitmentInfo = Server + "/yuanqu-api/api/recruitmentManage/queryRecruitmentInfo"; //查询招聘信息详情
	public static String URL_projInfo = Server + "/yuanqu-api/api/recruitmentManage/queryProjInfo"; //查询招聘项目详情信息
	public static String URL_queryCompanyMyInterviewProj = Server + "/yuanqu-api/api/recruitmentManage/queryCompanyMyInterviewProj/1 "; //公司用户查询的访问投资人列表
	public static String URL_pushRecruitmentsList = Server + "/yuanqu-api/api/recruitmentManage/queryPushRecruitment/1";//已推送的招聘信息列表 
	public static String URL_pushRecruitment = Server + "/yuanqu-api/api/recruitmentManage/pushRecruitment/";//推荐招聘信息
	public static String URL_recruitmentInterviewProj = Server + "/yuanqu-api/api/recruitmentManage/saveRecruitmentInterviewProj";//报名招聘
	public static String URL_recruitmentClearRedDo = Server + "/yuanqu-api/api/recruitmentManage/recruitmentClearRedDot";//招聘信息清除红点操作
	public static String URL_interviewClearRedDot = Server + "/yuanqu-api/api/recruitmentManage/interviewClearRedDot";//招聘信息清除红点操作--公司查询报名列表页
	public static String URL_invtpClearRedDot = Server + "/yuanqu-api/api/recruitmentManage/invtpClearRedDot";//查询报名列表页清除红点
	public static String URL_ConfidentialityAgreement = Server + "/yuanqu-api/api/recruitmentManage/getLegalProvisions";//获取保密协议
	public static String URL_Agreement_Submit = Server + "/yuanqu-api/api/recruitmentManage/passLegalProvisions";//提交保密协议

	public static String qr_login = Server + "/qr/qrLogin.do";// 二维码
	public static String URL_projScor = Server + "/yuanqu-api/api/recruitmentManage/projScore";//嵌入评分接口
	public static String URL_intvWinning = Server + "/yuanqu-api/api/recruitmentManage/intvWinning";//公开中奖名单
	public static String URL_cleanCardIsNew = Server + "/yuanqu-api/api/card/cleanCardIsNew ";//名片红点
	
	public static String URL_customerServiceUser = Server + "/yuanqu-api/api/privletter/customerServiceUser";//分配唯一的私信客服
	public static String URL_savePhoneCall = Server + "/yuanqu-api/api/projectenp/savePhoneCall";//点击投资人列表的电话图标上传电话和手机号、项目ID
	/**
	 * newTrade, tradeUpdate and areaSelectAll sit directly under /yuanqu-api/api, next to, but
	 * distinct from, the trade1, trade2, area1 and area2 paths declared further up.
	 */
	public static String URL_newTrade =  Server+"/yuanqu-api/api/newTrade";//行业列表
	public static String URL_tradeUpdate =  Server+"/yuanqu-api/api/tradeUpdate";//行业查询项目
	public static String URL_screen_projects_location =  Server+"/yuanqu-api/api/areaSelectAll";//地点、城市
	public static String URL_updateNewTrade = Server + "/yuanqu-api/api/updateNewTrade";//更新投资人行业
	public static String URL_saveUserCustomLable = Server + "/yuanqu-api/api/saveUserCustomLable";//保存用户定义标签
	public static String URL_userBottomTab = Server + "/yuanqu-api/api/userBottomTab";//底部导航功能
    public static String URL_lookProjectReg = Server + "/yuanqu-api/api/projectenp/lookProjectReg";//主页点击轮播图跳转注册
	public static String URL_shareActivity = Server + "/yuanqu-api/api/shareActivity";//活动详情和项目详情分享按钮点击跳转
	/**
	 * The two openBaiduPush entries have matching name stems but live in different subtrees,
	 * invtPersn and projectenp.
	 */
	public static String URL_openBaiduPushInvViewInfoReg = Server + "/yuanqu-api/api/invtPersn/openBaiduPushInvViewInfoReg";//首页跳转VC
	public static String URL_openBaiduPushProjViewInfoReg = Server + "/yuanqu-api/api/projectenp/openBaiduPushProjViewInfoReg";//首页跳转项目
	public static String URL_shenCe_actSignIn = Server + "/yuanqu-api/api/activity/userActivityInfo";//点击活动报名的弹框--神策
	public static String URL_shenCe_watchRoadShowVideo = Server + "/yuanqu-api/api/projectenp/openProjLinkUrlViewReg";//神策触发路演视频
	public static String URL_shenCe_clickOrgTabMenu = Server + "/yuanqu-api/api/invtPersn/passInvestorReg";//神策未登录点击VC界面功能
	
	/**
	 * URL_registerInvtperen resolves to a single segment under /yuanqu-api/api, not to the
	 * activity subtree that URL_innovation_startup_events and URL_getAddressCS use.
	 */
	public static String URL_innovation_startup_events = Server + "/yuanqu-api/api/activity/getActivityCS/1";//创新创业大赛接口
	public static String URL_registerInvtperen = Server + "/yuanqu-api/api/registerInvtperen";//创新创业大赛接口
	public static String URL_getAddressCS = Server + "/yuanqu-api/api/activity/getAddressCS";//创新创业大赛地区
	public static String URL_searchActivityCS = Server + "/yuanqu-api/api/activity/searchActivityCS/1";//创新创业大赛下拉刷新
	public static String URL_projVote = Server + "/yuanqu-api/api/projectenp/projVote";//项目大赛投票后台
	public static String URL_getCxcyProjImg = Server + "/yuanqu-api/api/cxcyProjectenp/getCxcyProjImg/1";//創業之星首頁好項目
	public static String URL_advertisementPic = Server + "/yuanqu-api/api/advertisementPic";//广告图片

	/**
	 * URL_ScinsparkInfo resolves to scinspark/getScinsparkInfo, while URL_getScinsparkInfo further
	 * up resolves to scinspark/selfCenter. The names are close, but the two point at different
	 * paths.
	 */
	public static String URL_ScinsparkInfo = Server + "/yuanqu-api/api/scinspark/getScinsparkInfo";//scin详情
	public static String URL_saveScinsparkInfo = Server + "/yuanqu-api/api/scinspark/saveScinsparkInfo";//编辑scin信息
	public static String URL_getScinsparkProjs = Server + "/yuanqu-api/api/scinspark/getScinsparkProjs/1";//scin项目列表
	
	/**
	 * Of the scinspark fields from here to URL_updateFinancingInfo, every one ends in /1 except
	 * URL_queryFinancingInfo and URL_updateFinancingInfo.
	 */
	public static String URL_queryScinspark = Server + "/yuanqu-api/api/scinspark/queryScinspark/1";//用户推荐访问数
	public static String URL_queryProjectInvt = Server + "/yuanqu-api/api/scinspark/queryProjectInvt/1";//投资人曝光次数
	public static String URL_queryPhoneCall = Server + "/yuanqu-api/api/scinspark/queryPhoneCall/1";//投资人约访次数
	public static String URL_queryFollowrela = Server + "/yuanqu-api/api/scinspark/queryFollowrela/1";//收藏项目次数
	public static String URL_downloadBP = Server + "/yuanqu-api/api/scinspark/downloadBP/1";//下载BP次数
	public static String URL_queryFinancingInfo = Server + "/yuanqu-api/api/scinspark/queryFinancingInfo";//查看融资信息
	public static String URL_projectCard = Server + "/yuanqu-api/api/scinspark/projectCard/1";//项目方名片
	public static String URL_projectPrivletter = Server + "/yuanqu-api/api/scinspark/projectPrivletter/1";//收到私信
	public static String URL_updateFinancingInfo = Server + "/yuanqu-api/api/scinspark/updateFinancingInfo";//修改融资信息
	
	/**
	 * Every myRanking, myDynamic and myProject entry from here to URL_myProjectPhone ends in /1.
	 */
	public static String URL_myRanking = Server + "/yuanqu-api/api/scinspark/myRanking/1";//我的排行	
	public static String URL_myDynamic = Server + "/yuanqu-api/api/scinspark/myDynamic/1";//我的动态
	
	public static String URL_myProjectQuery = Server + "/yuanqu-api/api/scinspark/myProjectQuery/1";//项目方曝光次数
	public static String URL_myProjectFollowrela = Server + "/yuanqu-api/api/scinspark/myProjectFollowrela/1";//收藏我次数
	public static String URL_myProjectBP = Server + "/yuanqu-api/api/scinspark/myProjectBP/1";//下载我的BP
	public static String URL_myProjectPrivaterela = Server + "/yuanqu-api/api/scinspark/myProjectPrivaterela/1";//收到私信
	public static String URL_myProjectCard = Server + "/yuanqu-api/api/scinspark/myProjectCard/1";//收到名片
	public static String URL_myProjectPhone = Server + "/yuanqu-api/api/scinspark/myProjectPhone/1";//约见次数
	
	public static String URL_toSendFileScinsparkMail = Server + "/yuanqu-api/api/scinspark/toSendFileScinsparkMail";//scin合并传送数据到邮箱
	
	/**
	 * Despite their scinspark names, these fields resolve under two subtrees: the list, detail and
	 * send entries under privletter, and URL_replyScinspark and URL_scinspark under card.
	 */
	public static String URL_scinsparkList = Server + "/yuanqu-api/api/privletter/myProjectPrivaleList";//scin私信列表
	public static String URL_scinsparkDetail = Server + "/yuanqu-api/api/privletter/scinsparkDetail/1";//scin和项目方私信详情
	public static String URL_sendScinspark = Server + "/yuanqu-api/api/privletter/sendScinspark";//发送私信
	public static String URL_replyScinspark = Server + "/yuanqu-api/api/card/replyScinspark/1";//scinspark回复
	public static String URL_scinspark = Server + "/yuanqu-api/api/card/scinspark/1";//scinspark名片列表
	/**
	 * URL_mainPage through URL_scinsparkAlbum are plain projectenp paths with no tail.
	 */
	public static String URL_mainPage = Server + "/yuanqu-api/api/projectenp/mainPage";//今日优选
	public static String URL_moreHotProject = Server + "/yuanqu-api/api/projectenp/moreHotProject";//今日优选更多
	public static String URL_tradeProjectAlbum = Server + "/yuanqu-api/api/projectenp/tradeProjectAlbum";//行业相册
	public static String URL_scinsparkAlbum = Server + "/yuanqu-api/api/projectenp/scinsparkAlbum";//合作机构相册
	
	/**
	 * cntNews and cntNewsDetails belong to the same redpoint subtree as the red-point fields
	 * declared further up.
	 */
	public static String URL_cntNews = Server + "/yuanqu-api/api/redpoint/cntNews";//未读消息数
	public static String URL_cntNewsDetails = Server + "/yuanqu-api/api/redpoint/cntNewsDetails";//未读消息
	
	public static String URL_hotScinspark = Server + "/yuanqu-api/api/scinspark/hotScinspark";//合作机构更多
	public static String URL_tradeProjectAlbumDetails = Server + "/yuanqu-api/api/projectenp/tradeProjectAlbumDetails";//行业相册更多
	public static String URL_moreNewsProject = Server + "/yuanqu-api/api/projectenp/moreNewsProject";//更多新项目界面
	public static String URL_activityArea = Server + "/yuanqu-api/api/activity/activityArea";//活动列表所在地分类接口
	public static String URL_userMiddleTab = Server + "/yuanqu-api/api/userMiddleTab";//中间浮动图标点击功能
	public static String URL_bannerPicViewReg = Server + "/yuanqu-api/api/bannerPicViewReg";//首页轮播图点击
	public static String URL_viewScinsparkMenuInfoReg = Server + "/yuanqu-api/api/viewScinsparkMenuInfoReg";//项目点击machxbase底部tab栏
	/**
	 * The vnext-related entries from here on spread over three subtrees: projectenp, privletter
	 * and invtPersn.
	 */
	public static String URL_venxtMatchingProj = Server + "/yuanqu-api/api/projectenp/venxtMatchingProj";//匹配project用户上传个人数据
	public static String URL_vnextProject = Server + "/yuanqu-api/api/projectenp/vnextProject";//visual next 项目列表
	public static String URL_vnextFavoritesProject = Server + "/yuanqu-api/api/projectenp/vnextFavoritesProject";//添加或取消关注项目接口
	public static String URL_vnextSearchCriteria = Server + "/yuanqu-api/api/projectenp/vnextSearchCriteria";//vnext投资人筛选条件
	public static String URL_projectDetails = Server + "/yuanqu-api/api/projectenp/projectDetails";//vnext项目详情
	public static String URL_vnextInvtFavoritesProject = Server + "/yuanqu-api/api/projectenp/vnextInvtFavoritesProject";//vnext添加或取消关注投资人接口
	public static String URL_vnextPrivleList = Server + "/yuanqu-api/api/privletter/vnextPrivleList";//vnext私信列表
	public static String URL_vnextPrivleDetail = Server + "/yuanqu-api/api/privletter/vnextPrivleDetail";//vnext私信详情
	public static String URL_vnextInvtDetail = Server + "/yuanqu-api/api/invtPersn/vnextInvtDetail";//vnext投资人详情接口
	public static String URL_vnextSendPrivle = Server + "/yuanqu-api/api/privletter/vnextSendPrivle";//vnext给投资人发消息紧接口
	/**
	 * URL_caslogin is a single segment directly under /yuanqu-api/api like URL_Login, but named
	 * caslogin, so the two resolve to different paths.
	 */
	public static String URL_caslogin = Server + "/yuanqu-api/api/caslogin";//cas登录
	public static String URL_vnextInvtCenter = Server + "/yuanqu-api/api/invtPersn/vnextInvtCenter";//vnext投资人中心
	public static String URL_saveVnextInvtInfo = Server + "/yuanqu-api/api/invtPersn/saveVnextInvtInfo";//vnext投资人编辑
	public static String URL_lookProj = Server + "/yuanqu-api/api/projectenp/lookProj";//vnext我查看的项目数
	public static String URL_moreLookProj = Server + "/yuanqu-api/api/projectenp/moreLookProj";//vnext我查看的项目数列表
	public static String URL_favoritesProject = Server + "/yuanqu-api/api/projectenp/favoritesProject";//vnext我收藏的项目数
	public static String URL_phoneCallProject = Server + "/yuanqu-api/api/projectenp/phoneCallProject";//不需要登录的拨打电话-挂断后调用接口--首页
	public static String URL_morePhoneCallProject = Server + "/yuanqu-api/api/projectenp/morePhoneCallProject";//拨打电话过的项目 列表-挂断后调用接口--更多
	public static String URL_moreFavoritesProject = Server + "/yuanqu-api/api/projectenp/moreFavoritesProject";//更多收藏项目列表
	/**
	 * URL_lookProjs sits under invtPersn, while URL_lookProj and URL_moreLookProj sit under
	 * projectenp; the trailing s is its only name difference from URL_lookProj.
	 */
	public static String URL_lookProjs = Server + "/yuanqu-api/api/invtPersn/lookProjs";//投资人查看过项目列表
	public static String URL_lookProjInvt = Server + "/yuanqu-api/api/projectenp/lookProjInvt";//获取项目方查看我的人数
	public static String URL_clearRedInvt = Server + "/yuanqu-api/api/projectenp/clearRedInvt";//查看我点击清除红点
	public static String URL_clearRedFavor = Server + "/yuanqu-api/api/projectenp/clearRedFavor";//收藏我点击清除红点
	public static String URL_clearRedPhoneCall = Server + "/yuanqu-api/api/projectenp/clearRedPhoneCall";//约见我点击清除红点
	public static String URL_mainPageBuryingPoint = Server + "/yuanqu-api/api/projectenp/mainPageBuryingPoint";//神策统计
	public static String URL_userEvaluate = Server + "/yuanqu-api/api/projectenp/userEvaluate";//项目筛选问题列表
	public static String URL_saveEvaluate = Server + "/yuanqu-api/api/projectenp/saveEvaluate";//保存页面筛选答案
	public static String URL_queryAppraise = Server + "/yuanqu-api/api/projectenp/queryAppraise";//我的投资人评价状态
	public static String URL_saveAppraise = Server + "/yuanqu-api/api/projectenp/saveAppraise";//保存项目评价页面信息
	public static String URL_hotAndLabelClick = Server + "/yuanqu-api/api/projectenp/hotAndLabelClick";//今日优选点击图片、标签
	/**
	 * Holds the same text as URL_GetSendSMS, mobileCaptcha directly under /yuanqu-api/api, but the
	 * fields are independent copies of the value.
	 */
	public static String URL_moblileCaptcha = Server + "/yuanqu-api/api/mobileCaptcha";//手机验证码查询
	public static String URL_nextMobile = Server + "/yuanqu-api/api/nextMobile";//修改手机号
	/**
	 * URL_Secretary and URL_investMergers end in .do under invtPersn, unlike the other invtPersn
	 * paths in the class.
	 */
	public static String URL_Secretary = Server + "/yuanqu-api/api/invtPersn/popup.do";//智能秘书
	public static String URL_investMergers = Server + "/yuanqu-api/api/invtPersn/investMergers.do";//投资并购人信息
    public static String URL_toSendEmail = Server + "/yuanqu-api/api/mail/toSendEmail";//发送邮件
	public static String URL_hotSearch = Server + "/yuanqu-api/api/projectenp/hotSearch";//查询出名称
	/**
	 * The /v3 tail is literal: the value resolves to projectenp/search/v3, and nothing here
	 * substitutes another segment.
	 */
	public static String URL_searchv3 = Server + "/yuanqu-api/api/projectenp/search/v3";//模糊查询
	public static String URL_scinsparkProj = Server + "/yuanqu-api/api/projectenp/scinsparkProj";//和拍档项目
	public static String URL_summary = Server + "/yuanqu-api/api/annualSummary/summary";//年度总结
	public static String URL_summaryshare = Server + "/yuanqu-api/api/annualSummary/share";//年度总结分享
	public static String URL_getActivityByMobile = Server + "/yuanqu-api/api/activity/getActivityByMobile";//活动列表投资人身份认证接口
	public static String URL_albumActGetPage = Server + "/yuanqu-api/api/activity/albumActGetPage";//主页相册接口
	public static String URL_getCultureInfo = Server + "/yuanqu-api/api/projectenp/getCultureInfo";//企业文化
	public static String URL_queryMoreRelativeNews = Server + "/yuanqu-api/api/projectenp/queryMoreRelativeNews";/*获取更多相关新闻列表 - 按新闻id*/
	public static String URL_intellectList = Server + "/yuanqu-api/api/projectenp/intellectList";//投资人详情智能推荐列表
	public static String URL_generateImage = Server + "/yuanqu-api/generateImage.do";
	public static String URL_validImage = Server + "/yuanqu-api/validImage.do";

	public static String URL_parseImg = Server + "/yuanqu-api/api/upload/parseImg";

	/**
	 * The /v4 tail is part of the constant. This path is newRegister/v4, distinct from the
	 * register path held by URL_Register and URL_OrgRegister.
	 */
	public static String URL_newRegister = Server + "/yuanqu-api/api/newRegister/v4";//注册

	public static String URL_invtpersnAuth = Server + "/yuanqu-api/api/invtpersnAuth";

	/**
	 * Field names and path text differ in case here (smslogin against smsLogin), so copy a path
	 * from its string, not from the field name.
	 */
	public static String URL_smslogin = Server + "/yuanqu-api/api/smsLogin";//自动登入
	public static String URL_casSmsLogin = Server + "/yuanqu-api/api/casSmsLogin";//cas验证码登入

	public static String URL_checkCasMobile = Server + "/yuanqu-api/api/checkCasMobile";//判断是否cas用户
	
	public static String URL_getCaptchaByCasSendSms = Server + "/yuanqu-api/api/getCaptchaByCasSendSms";//  cas验证码修改密码

	public static String URL_getHotCity = Server + "/yuanqu-api/api/getHotCity";//首页热门城市
	public static String URL_searchAssociation = Server + "/yuanqu-api/api/searchAssociation";//选择城市分会
	public static String URL_getShipProject = Server + "/yuanqu-api/api/activity/getShipProject";//活动对应的项目列表
	public static String URL_getExpandData = Server + "/yuanqu-api/api/intelligent/getExpandData.do";//大家正在问
	public static String URL_searchQuestion = Server + "/yuanqu-api/api/intelligent/searchQuestion.do";//搜索问题
	public static String URL_getQuestionTag = Server + "/yuanqu-api/api/intelligent/getQuestionTag.do";//获取问题
	public static String URL_leaveMessage = Server + "/yuanqu-api/api/intelligent/leaveMessage.do";//留言
	public static String URL_getMessage = Server + "/yuanqu-api/api/intelligent/getMessage.do";//无答案留言
	public static String URL_index = Server + "/yuanqu-api/api/intelligent/index.do";//获取tag下的前十条问题和答案
	public static String URL_getReply = Server + "/yuanqu-api/api/intelligent/getReply.do";//查看留言是否回复
	public static String URL_getTagQuestion = Server + "/yuanqu-api/api/intelligent/getTagQuestion.do";//获取tag下的问题
	/**
	 * URL_detail is under evidence. The chain entries split between chainFile (list, view/pdf,
	 * signUp and view) and fileChain (pageQuery, auditAuthorize and applyAuthorize).
	 */
	public static String URL_detail= Server + "/yuanqu-api/api/evidence/detail.do";//出证详情
	public static String URL_chainFilelist = Server + "/yuanqu-api/api/chainFile/list.do";//区块链checkList
	public static String URL_chainFilepdf = Server + "/yuanqu-api/api/chainFile/view/pdf.do";//区块链pdf投资人点击进入的接口
	public static String URL_chainFileAuthorizelist = Server + "/yuanqu-api/api/fileChain/pageQuery.do";//授权列表
	public static String URL_auditAuthorize = Server + "/yuanqu-api/api/fileChain/auditAuthorize.do";//同意授权
	public static String URL_applyAuthorize = Server + "/yuanqu-api/api/fileChain/applyAuthorize.do";//申请授权
	public static String URL_chainSignUp = Server + "/yuanqu-api/api/chainFile/signUp.do";//区块链报名接口
	public static String URL_getAuthorizeDoc = Server + "/yuanqu-api/api/chainFile/view.do";//获得授权文件
	public static String URL_getSHZZList = Server + "/yuanqu-api/api/capital/getPage.do";//获取列表
	public static String URL_getSHZZSignUpState = Server + "/yuanqu-api/api/capital/toCapitalProjDetail.do";//获取报名状态
	public static String URL_getSHZZSignUpSave = Server + "/yuanqu-api/api/capital/signUpSave.do";//保存报名
}
