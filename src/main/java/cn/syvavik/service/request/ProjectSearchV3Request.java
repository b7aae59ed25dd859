/*
 * Carries the parameters for the combined search over projects, institutions and sci-tech board
 * projects, with three constructors. The short one sets the keyword, tab, page and from. The
 * second also sets scinsparkProjectNum. The long one sets every filter except scinsparkProjectNum.
 * Fields with a "" initializer keep "" when a constructor does not set them. sessionId has no
 * initializer but is set by every constructor.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

/**
 * 搜索接口（项目，机构，科创板项目）
 */
public class ProjectSearchV3Request extends ServiceRequest {
	public String sessionId;//	登陆后取的值
	public String tab = "";//标签大分类（项目，机构，科创板项目）
	public String param = "";//代表搜索的关键字（例如输入“平安”，那么关键字就是“平安”）
	public String sort = "";
	public String pageNum = "";//代表分页，第几页（0,1,2,3,4…）
	public String areRoadshow = "";
	public String projectFincNum = "";
	public String projectStage = "";
	public String areas = "";
	public String companyTrade = "";
	public String companyTradeTwo = "";
	public String projectLabelAll = "";
	//首页切换时才传这个参数（标签校验）
	public String projectLabel = "";
	/**
	 * Only the second constructor sets it; the others leave it as "".
	 */
	public String scinsparkProjectNum = "";
	/**
	 * Set by every constructor.
	 */
	public String from = "";
	/**
	 * 搜索
	 * @param sessionId
	 * @param tab
	 * @param param
	 * @param pageNum
	 */
	public ProjectSearchV3Request(String sessionId, String tab, String param,String pageNum,String from){
		this.sessionId=sessionId;
		this.tab=tab;
		this.param=param;
		this.pageNum=pageNum;
		this.from = from;
	}
	/**
	 * 带科创板项目数的搜索
	 */
	public ProjectSearchV3Request(String sessionId, String tab, String param,String scinsparkProjectNum,String pageNum,String from){
		this.sessionId=sessionId;
		this.tab=tab;
		this.param=param;
		this.scinsparkProjectNum = scinsparkProjectNum;
		this.pageNum=pageNum;
		this.from = from;
	}

	/**
	 * Leaves scinsparkProjectNum at "". projectLabel should be filled only when switching on the
	 * home page, as its field comment says; otherwise pass "".
	 */
	public ProjectSearchV3Request(String sessionId, String tab, String param,
								  String sort,String pageNum,String areRoadshow,String projectFincNum,String projectStage,
								  String areas,String companyTrade,String companyTradeTwo,String projectLabelAll,String projectLabel,String from){
		this.sessionId=sessionId;
		this.tab=tab;
		this.param=param;
		this.sort=sort;

		this.pageNum=pageNum;
		this.areRoadshow = areRoadshow;
		this.projectFincNum = projectFincNum;
		this.projectStage = projectStage;
		this.areas = areas;
		this.companyTrade = companyTrade;
		this.companyTradeTwo= companyTradeTwo;
		this.projectLabelAll = projectLabelAll;
		this.projectLabel = projectLabel;
		this.from = from;
	}
}
