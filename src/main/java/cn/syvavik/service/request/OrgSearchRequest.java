package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;
import cn.syvavik.service.UrlMgr;

/**
 * 机构搜索请求
 */
public class OrgSearchRequest extends ServiceRequest {
    //注册登录返回字段；
    public String sessionId="";
    //搜索关键字
    public String searchKey="";
    //最小可用资金规模
    public String startAvailFund="";
    //最大可用资金规模
    public String endAvailFund="";
    //投资机构人阶段
    public String invtpersnStage="";
    //用于关注领域
    public String attenttrade="";
	/**
	 * Unlike the fields above, versionNumber and sort have no empty default, though the
	 * constructor always assigns them.
	 */
	public String versionNumber;
	public String sort;

    /**
     * @param sessionId
     * @param searchKey 搜索关关键字
     * @param startAvailFund - 最小可用资金规模
     * @param endAvailFund - 最大可用资金规模
     * @param invtpersnStage - 投资机构人阶段（filter数据集合：“不属于任何投资阶段、种子、天使轮、Pre-A轮、A轮、B轮、C轮、D轮、Pre-IPO、成熟期、收购兼并、上市公司、股权转让”）
     * @param attenttrade - 项目所属领域（filter数据集合：“农、林、牧、渔业, 水利、环境和公共设施管理业, 居民服务、修理和其他服务业, 教育, 卫生和社会保障和社会福利业, 文化、体育和娱乐业, 公共管理和社会组织, 国际组织, 建筑产品/轻工产品, 专业技术服务业, 租赁和商务服务业, 融资租赁, 批发和零售业, 电力传输,供应商, 同业拆借", "租赁和商务服务业, 融资租赁, 批发和零售业, 电力传输,供应商, 同业拆借, 金融服务业, 房地产业, 科、教、文、卫、体, 商业服务, 医院, 健身服务, 商品批发与零售, 其他服务, 餐饮, 住宿", "住宿, 餐饮, 旅游服务, 电力/热力/燃气生产和供应业, 可再生能源, 智能硬件, 医疗设备/器械, 仪器仪表, 未分类, 机械设备/电气及电子设备, 基础化工, 化学工业/材料, 印刷", "服饰/化妆品, 信息传输,软件和信息技术服务业, 软件和信息技术服务业, 金融业, 电子信息, 计算机软/硬件和服务, 多元化业务运营, 互联网媒体及服务, 通信/运营商", "生物/医药化工, 基础设施/营造业, 信息传输或与信息有关的技术, 制造业, 网络", "技术软件和应用服务, 移动互联网通讯/医疗保健/运动娱乐, 博彩, 宠物, 园林, 通信交易, 邮政业, 金融业, 机电及设备制造, 电车, 计算机通信和其他", "制造/设备",...”)
     */
    public OrgSearchRequest(String sessionId, String searchKey, String startAvailFund, String endAvailFund, String invtpersnStage, String attenttrade, String versionNumber,String sort){
        // Filter values are stored as given; no range check is made on the fund bounds.
        this.sessionId=sessionId;
        this.searchKey=searchKey;
        this.startAvailFund=startAvailFund;
        this.endAvailFund=endAvailFund;
        this.invtpersnStage=invtpersnStage;
        this.attenttrade=attenttrade;
		this.versionNumber=versionNumber;
		this.sort=sort;

    }

    /**
     * 设置分页请求路径
     * @param pageNum
     */
    public void setPageNum(int pageNum) {
        // With no slash, lastIndexOf gives -1 and the whole URL becomes just the page number. The
        // change is static and shared by every search request.
        int start = UrlMgr.URL_OrgSearch.lastIndexOf("/");
        UrlMgr.URL_OrgSearch =  UrlMgr.URL_OrgSearch.substring(0,start+1)+pageNum;
    }
}
