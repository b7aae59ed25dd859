/*
 * Holds organisation profile, trade selection, phone-verification and project-list values in one
 * object shared through getInstance, which the holder class creates when first used. One screen
 * writes fields here and later screens read them, so values stay until something overwrites them;
 * nothing here resets them. Most lists and response objects start initialized, but fields declared
 * without initializers, such as numTrade, tradeListMap and obj, start null.
 */
package cn.pelvelin.module;

import cn.syvavik.service.response.GetInvetCardListResponse;
import cn.syvavik.service.response.GetNewTradeResponse;
import cn.syvavik.service.response.GetProjectInfoResponse;
import cn.syvavik.service.response.OrgUserInfoResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OrgModule {
    public static OrgModule instance;

    private static class SingletonHolder {
        private static final OrgModule instance = new OrgModule();
    }
    /**
     * Raw ArrayList with no element type, null until assigned; callers must cast any element they
     * read.
     */
    public  ArrayList numTrade;//属性//
    public boolean islongclick = false;//列表是否处于长按删除状态
    public  ArrayList tradeListMap;//组件
    public String custagIcon;
    public String custagName;
    public String invtCustomCount;
    public String customLableName;
    public GetInvetCardListResponse.Entity obj;


    public  String intent_flag="";
    public OrgUserInfoResponse response=new OrgUserInfoResponse();
    public  String OrgId="";//组织ID
    public  String localLogoUrlpath="";
    public  String localbusinesscardUrlpath="";
    public boolean upDataLogoUrlpath=false;

    public  String OrgCardSend="";//个人名片分享
    public  String OrgReplyId="";//个人名片分享
    public  String OrgSendId="";//个人名片分享
    public  String OrgCareSendId="";//个人名片分享
    public  String OrgTotalSendId="";//个人名片分享
    public  String userId="";//个人名片分享
    public boolean isOrgCardHasNew=false;//判断是否从推送进入的
    /**
     * entity and oldEntity each come from their own freshly created OrgUserInfoResponse, so an
     * edited profile can be held beside a second copy.
     */
    public OrgUserInfoResponse.Entity entity=new OrgUserInfoResponse().newEntity();
    public OrgUserInfoResponse.Entity oldEntity=new OrgUserInfoResponse().newEntity();
    /**
     * Takes the entity field of a new GetProjectInfoResponse, so its starting value depends on how
     * that class initializes the field.
     */
    public GetProjectInfoResponse.Entity ProjectInfoResponse=new GetProjectInfoResponse().entity;
    public  String AvailFund="";
    public boolean hasCommit=false;//是否提交过资料审核
    public boolean Commit=false;//是否提交过资料审核
    public  String realName="";//手机验证的真实姓名
    public  String mobile="";//手机验证的手机号
    public  String captcha="";//手机验证的验证码
    public  String duty="";//手机验证的职务
    public  String area="";//手机验证的区域
    public  String institutionsName="";//手机验证的区域
    public  String uploadCardUrlPath="";//手机验证的上传名片名称
    public  String pwd="";//手机验证的上传名片名称
    public  String rePwd="";//手机验证的上传名片名称
    public  String logoUrlpath="";
    public  String imei="";
    public  String email="";
    public  String wxID="";
    public  String accType="";

    public  String name="";
    /**
     * -1 means no item chosen yet; Tradeposition uses the same sentinel.
     */
    public  int position=-1;
    public ArrayList<GetNewTradeResponse.Trade> NewTradeList= new ArrayList<GetNewTradeResponse.Trade>();
    public int Tradeposition=-1;

    public String tradeName="";
    public String tradeID="";
    public String tradeNameTwo="";
    public ArrayList<String> tradeListMap_select_id=new ArrayList<String>();
    public ArrayList tradeListMap_select= new ArrayList();
    public ArrayList tradeListMap_unselect= new ArrayList();;
    /**
     * Starts at -1, which is neither of the listed codes, so it reads as not yet decided.
     */
    public String flage_tradeUpdate="-1"; // 0 添加1 未修改
    /**
     * Kept as a String, so callers must parse it before doing arithmetic.
     */
    public  String invtpersnTradeCount="15";
    public boolean isSetCusTag=false;//是否设置了客户标签
    public boolean isHasChange=false;//是否设置了客户标签
    public  String SetNewTradeState="";
    public  String SetNewTradeState_keys="";
    public  String SetNewTradeState_customLableID="";
    public boolean isHasChange_SetNewTradeState=false;//是否设置了客户标签


    public  int orgsize_tol=0;
    public ArrayList<GetInvetCardListResponse.ProjectDto> projectDtolist=new ArrayList<GetInvetCardListResponse.ProjectDto>();//项目列表
    /**
     * LinkedHashMap keeps labels in the order they were put, so iteration matches insertion order.
     */
    public LinkedHashMap<String,String> projLable = new LinkedHashMap<String,String>();
    public  String lookProjList_time="";
    public  String accID_lookProjs="";
    public ArrayList<GetNewTradeResponse.ProjLableLists> projLableLists = new ArrayList<GetNewTradeResponse.ProjLableLists>();

    public static OrgModule getInstance() {
        return SingletonHolder.instance;
    }
}
