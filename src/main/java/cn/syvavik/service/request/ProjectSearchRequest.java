package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 项目搜索请求
 */
public class ProjectSearchRequest extends ServiceRequest {
    //注册登录返回字段；
    public String sessionId="";
    //搜索关键字
    public String searchKey="";
    //项目标签
    public String projLable="";
    //项目所属领域
    public String trade="";
    //所属区域
    public String area="";
    //项目阶段
    public String proStage="";
    //最小融资额度
    public String startAvailFund="";
    //最大融资额度
    public String endAvailFund="";
    //项目是否支持路演（可选值true/false）
    public String areRoadshow;
	/**
	 * versionNumber and areRoadshow have no empty default, so they are null after the no-argument
	 * constructor.
	 */
	public String versionNumber;
    /**
     * String filters keep their empty defaults, and the URL page is whatever was set last.
     */
    public ProjectSearchRequest(){

    }

    /**
     * @param sessionId
     * @param searchKey 搜索关关键字
     * @param projLable - 项目标签（filter数据集合）
     * @param trade - 项目所属领域（filter数据集合：“农、林、牧、渔业, 水利、环境和公共设施管理业, 居民服务、修理和其他服务业, 教育, 卫生和社会保障和社会福利业, 文化、体育和娱乐业, 公共管理和社会组织, 国际组织, 建筑产品/轻工产品, 专业技术服务业, 租赁和商务服务业, 融资租赁, 批发和零售业, 电力传输,供应商, 同业拆借", "租赁和商务服务业, 融资租赁, 批发和零售业, 电力传输,供应商, 同业拆借, 金融服务业, 房地产业, 科、教、文、卫、体, 商业服务, 医院, 健身服务, 商品批发与零售, 其他服务, 餐饮, 住宿", "住宿, 餐饮, 旅游服务, 电力/热力/燃气生产和供应业, 可再生能源, 智能硬件, 医疗设备/器械, 仪器仪表, 未分类, 机械设备/电气及电子设备, 基础化工, 化学工业/材料, 印刷", "服饰/化妆品, 信息传输,软件和信息技术服务业, 软件和信息技术服务业, 金融业, 电子信息, 计算机软/硬件和服务, 多元化业务运营, 互联网媒体及服务, 通信/运营商", "生物/医药化工, 基础设施/营造业, 信息传输或与信息有关的技术, 制造业, 网络", "技术软件和应用服务, 移动互联网通讯/医疗保健/运动娱乐, 博彩, 宠物, 园林, 通信交易, 邮政业, 金融业, 机电及设备制造, 电车, 计算机通信和其他", "制造/设备",...”）
     * @param area  - 所属区域（filter数据集合：“不限、北京市、天津市、重庆市、香港特别行政区、澳门特别行政区、安徽省、海南省、广西壮族自治区、西藏自治区、广东省、宁夏回族自治区、贵州省、新疆维吾尔自治区、湖北省、陕西省、云南省”）
     * @param proStage  - 项目阶段（filter数据集合：“未融资阶段、战略融资阶段、已拿融资阶段、已拿IPO阶段、其他融资阶段、天使轮、种子轮、Pre-A轮、A轮、A+轮、B轮、B+轮、C轮、C+轮、D轮及以后”）
     * @param startAvailFund    - 最小融资额度
     * @param endAvailFund  - 最大融资额度
     * @param areRoadshow - 项目是否支持路演（可选值true/false）
     */
    public ProjectSearchRequest(String sessionId, String searchKey, String projLable, String trade, String area, String proStage, String startAvailFund, String endAvailFund, String areRoadshow, String versionNumber){
        this.sessionId=sessionId;
        this.searchKey=searchKey;
        this.projLable=projLable;
        // area is assigned before trade, though trade comes first in the parameters; order has no
        // effect.
        this.area=area;
        this.trade=trade;
        this.proStage=proStage;
        this.startAvailFund=startAvailFund;
        this.endAvailFund=endAvailFund;
        this.areRoadshow=areRoadshow;
		this.versionNumber=versionNumber;
    }

    /**
     * 设置分页请求路径
     * @param pageNum
     */
    public void setPageNum(int pageNum) {
        // Page 0 gives a path ending in /0; negative numbers are written as-is, e.g. /-1.
        int start = UrlMgr.URL_ProjectSearch.lastIndexOf("/");
        UrlMgr.URL_ProjectSearch =  UrlMgr.URL_ProjectSearch.substring(0,start+1)+pageNum;
    }
}
