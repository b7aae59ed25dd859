/*
 * Carries project details, bp delivery state, paging counters, search and share ids, chart data
 * and financing data between screens in one object obtained from getInstance, which the holder
 * class creates on first use. Values written by one screen stay until another overwrites them.
 * Most collections and responses start non-null, while projectCreaditDTOList, MyRankingResponse
 * and projectPic_Bitmap start null and need a check before use.
 */
package cn.pelvelin.module;

import android.graphics.Bitmap;

import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.syvavik.service.response.MyRankingResponse;
import cn.syvavik.service.response.QueryFinancingInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class ProjectModule {
    public static ProjectModule instance;

    public boolean isloading =false;
    public boolean islongclick = false;//列表是否处于长按删除状态

    private static class SingletonHolder {
        private static final ProjectModule instance = new ProjectModule();
    }
    public  String entpfincprojID_lookProjs="";//海外项目的ID用于业绩改变
    public  int isselect=0;//用于判断tab改变 是否是同类型 type_lookProjList 0 1202 1203
    public  String type_lookProjList="";

    public static ProjectModule getInstance() {
        return SingletonHolder.instance;
    }

    public  String entpfincprojID="";
    public  String hotIndex="";

    public  String intent_flag="";//0项目页 1 从好友到项目
    public  String sessionId="";//登录标识
    /**
     * The field shares its type's name; inside this class an unqualified MyRankingResponse in an
     * expression resolves to this field.
     */
    public MyRankingResponse MyRankingResponse;
    public  String projectDetailTitle="";
    public  String projectItemId="";
    public  String projectAccId="";
    public  String projectRecAccId="";
    public  String projectCareAccId="";
    public  String projectTotalAccId="";
    public  String ProjectReplyId="";
    public  String projectCardSend="";
    public  String projectPic="";
    public  String projectUrl="";
    public  String projectPushAccid="";
    /**
     * Null until a caller stores an image here.
     */
    public Bitmap projectPic_Bitmap;
    public  String proDecri="";
    public  String projectId="";
    public  String projectId_share="";//用户存储项目Id分享推荐投资人用
    /**
     * Defaults to 0, outside the listed codes 1 to 5, so a fresh value matches none of them.
     */
    public int projectTag=0;//1 点开项目 2 快速路演 3 直接去路演 4 推荐好友 5 推荐项目是否过期
    public String projectFlag="1";//判断是默认显示推荐还是显示关注0关注1默认2推荐
    public boolean projectFlag_isloasd=false;//判断是默认显示推荐还是显示关注0关注1默认2推荐
    /**
     * Starts as a new GetProjectDetailResponse, so it is never null unless reassigned.
     */
    public GetProjectDetailResponse response=new GetProjectDetailResponse();
    public int project_care_num;
    /**
     * Unlike fileContInfoDTOList below, this list is not initialized and stays null until
     * assigned.
     */
    public ArrayList<GetProjectDetailResponse.FileContInfoDTO> projectCreaditDTOList;//项目信用集合
    public ArrayList<GetProjectDetailResponse.FileContInfoDTOList> fileContInfoDTOList=new ArrayList<GetProjectDetailResponse.FileContInfoDTOList>();//项目文件集合

    public  int bpTotal;//bp 标记
    public  int position;
    public  String photoName="";//bp 名称
    public  String photoUrl="";//bp 地址
    public  String sparkAccID="";//火花accid
    public  String sparkId="";//火花Id

    /**
     * Boxed Boolean starting at false; assigning null would make any unboxing read throw
     * NullPointerException.
     */
    public Boolean isFromSearch=false;;
    /**
     * Starts at -1, outside the codes 0 to 3, so it matches none of them until set.
     */
    public int state_bp=-1;//投递状态。0:未审批。1:同意。2:不同意 3:未处理
    public boolean ishasstate_bp=false;//是否有投递状态 创新页面
    public String state_path_bp="";
    public int sendBpTotal;//投递bp 标记
    public boolean issendstate=false;//推荐是否有状态
    public boolean ishasstate_zx=false;//征询实体
    public String state_path_zx="";


    public String accName="";
    public String interview="";
    /**
     * These eight paging counters all start at 0, and each current/total pair tracks one list on
     * its own.
     */
    public int roadshowRecommandCurrentpage=0;//当前第几页
    public int roadshowrecommandAllpage=0;//当然总页面几页
    public int roadshowTotalCurrentPage=0;//当前第几页
    public int roadshowTotalAllPage=0;//当然总页面几页
    public int showRecommandCurrentpage=0;//当前第几页 for 我的创新
    public int showrecommandAllpage=0;//当然总页面几页 for 我的创新
    public int showTotalCurrentPage=0;//当前第几页 for 我的创新
    public int showTotalAllPage=0;//当然总页面几页 for 我的创新
    public String entryType="";//入口标签 路演页 我关心的"2" 路演页总数"1" 我的创新 推荐
    public String entryTypePage="";//点击名片的时候保存页面信息 用来数据刷新1、推荐配置的项目 2：我的创新的项目

    public String PageChange="";//点击项目前页面信息

    /**
     * -1 marks no recorded page, while the String PageChange above starts empty.
     */
    public int PageChangeCig=-1;//点击项目前页面信息

    /*
        推送项目GUID
     */
    public String pushProjID="";
    public String state_path_re="";//招聘征询实体
    public boolean ishasstate_re=false;//征询实体
    public String state_path_mp="";//毛遂自荐实体
    public boolean ishasstate_mp=false;//毛遂自荐实体
    public  String repro_fileUrlPath="";//文件列表地址

    public String see="";//首页是否关注

    public String see_pro="";//首页是否关注 for//投资人和项目id
    public String projID="";//首页是否关注 for//投资人和项目id
    public String accid_re="";//招聘accid
    public String id_recruit="";//招聘id
    public String projScore="";


    public boolean isOrgCardHasNew=false;//判断是否从推送进入的
    public boolean isSeeAndSee=false;//我的创新权限
    public  String userId="";//名片分享

    public String bpType="";//bp类型 区分发送 Bp请求还是 recruitMine 请求 0 recruitMine 1 bp请求

    public ArrayList<GetProjectDetailResponse.EntpCtrlEmpeeDTOList> entpCtrlEmpeeDTOList=new ArrayList<GetProjectDetailResponse.EntpCtrlEmpeeDTOList>();
    public ArrayList<GetProjectDetailResponse.EntpCoreEmperDTOList> entpCoreEmperDTOList=new ArrayList<GetProjectDetailResponse.EntpCoreEmperDTOList>();

    /**
     * Defaults to "0", the listed code for anything other than 1 to 5.
     */
    public String projectTypeCs="0";//创新里详情页类别 1 教育服务项目 2 视频路演 3 火花 4 临时团队 5 临时报告 //0 其他投资机构
    public String activityNameCs="";//活动名字
    public int Page=0;//当前页面  for MyProject
    public String projectinvtId="";//投资人Id
    public String projectTotal="";

    public String projectinvt="";//投资人Id
    public String sort="0";//投资人从

    /**
     * dataColorA and chartLabels_c are separate lists that start empty; nothing here keeps their
     * sizes in step.
     */
    public List<Integer> dataColorA= new ArrayList<Integer>();
    public List<String> chartLabels_c= new ArrayList<String>();

    /*
    投资人融资
     */
    public Object queryFinancingInfoString="";//融资string传递meiyong
    /**
     * financing_new holds one record built by newFinancingList, kept apart from the financingList
     * collection below.
     */
    public QueryFinancingInfoResponse.FinancingList financing_new=new QueryFinancingInfoResponse().newFinancingList();
    public ArrayList<QueryFinancingInfoResponse.FinancingList> financingList= new ArrayList<QueryFinancingInfoResponse.FinancingList>();
    public String scinsparksort="0";
    public String projectTotalnum="";

    public  String myDynamicTitle="";
    public  String createDate="";
    public  int myDynamicType=0;

    /**
     * Count stored as the String "0", whereas prosize_tol and prosize_recommend below are ints.
     */
    public  String myprojecttotnum="0";
    public  int prosize_tol=0;//用户创新中的项目
    public  int prosize_recommend=0;//用户创新中的项目

    /*
        相关资讯
     */
    public String cntNewstitle="";
    public String cntNewsid="";
    public String cntNewsidcontent="";
    public String albumID="";//专辑ID
    public String projName="";
    public String type="0";
    /*
        背景图
     */
    public String bg_morepro_top="";//项目页面
    public String bg_moreindustry_top="";//行业
    public String bg_morescinsparkalbum_top="";//专家
    public String bg_hotscinspark_top="";//热门专家详情
    public String bg_cntnews_top="";//最新资讯

    /*
        评价
     */
    public String UserEvaluate_nameList="";//评价标签name
    public String UserEvaluate_Listid="";//评价标签id
    public String UserEvaluate_id="";//评价标签id

    public String fileChainSignUp="0";

}
