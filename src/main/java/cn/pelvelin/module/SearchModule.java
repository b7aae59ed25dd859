package cn.pelvelin.module;

import java.util.LinkedHashSet;
import java.util.Set;

public class SearchModule {
    public static SearchModule instance;
    public  String industry_tag="";//报名标签
    /**
     * projName, industry_outside, area_outside and countryName start null; the other strings start
     * empty.
     */
    public String projName;//保存项目标签、、、、、、、、、、、、、、、、、、、
    public  boolean isSearch=false;//点击搜索
    public  String video_search_key="";//视频搜索词
    public  String project_search_key="";//项目搜索词
    public  String act_search_key="";//活动搜索词
    public  String org_search_key="";//路演搜索词
    public String area_one_id="";//区域一级
    public String trade_one_id="";//行业一级
    public String trade_one="";//行业地区一级
    public String area_two_id="";//区域一级
    public String area_one="";//行业地区二级
    public String area_two="";//行业地区二级
    /**
     * The type code is held as text; compare it with equals.
     */
    public String search_type="";//0 视频、1 项目、2 活动、3 我的创新

    public String video_trade_one_id="";//视频搜索行业一级
    public String video_trade_one="";//视频搜索行业一级
    public String video_area_one_id="";//视频搜索区域一级
    public String video_area_one="";//视频搜索区域一级
    public String video_area_two="";//视频搜索区域two 二级地址id

    public String project_trade_one_id="";//项目搜索行业一级
    public String project_trade_one="";//项目搜索行业一级
    public String project_area_one_id="";//项目搜索区域一级
    public String project_area_one="";//项目搜索区域一级
    public String project_area_two="";//项目搜索区域two 二级地址id

    public String org_trade_one_id="";//路演搜索行业一级
    public String org_trade_one="";//路演搜索行业一级
    public String org_area_one_id="";//路演一级
    public String org_area_one="";//路演一级
    public String org_area_two="";//路演二级

    public String act_video_trade_one="";//活动视频行业一级
    public String act_video_area_one="";//活动视频区域一级
    public String act_video_area_two="";//视频视频区域two 二级地址id


    public String act_trade_one_id="";//活动行业一级
    public String act_trade_one="";//活动行业一级
    public String act_area_one_id="";//活动一级
    public String act_area_one="";//活动一级
    public String act_area_two="";//活动二级
    public String act_area_two_id="";//活动二级

    public String mydata_area_one_id="";//活动一级
    public String mydata_area_one="";//活动一级
    public String mydata_area_two="";//活动二级
    public String mydata_area_two_id="";//活动二级

    public String video_area_two_id="";//视频二级id
    public String project_area_two_id="";//项目二级id
    public String org_area_two_id="";//路演二级id

    public String lines="";//项目筛选参数
    public String stage="";//项目筛选参数
    public  String industry_types="";//保存项目标签、、、、、、、、、、、、、、、、、、、
    public  String industry_outside;//保存项目标签、、、、、、、、、、、、、、、、、、、
    public  String trade_outside="";//保存项目标签、、、、、、、、、、、、、、、、、、、
    public  String area_outside;//保存项目标签、、、、、、、、、、、、、、、、、、、
    public  String countryName;//保存项目标签、
    public String seaarch_areRoadshow="";//保存名片搜索//路演
    public String seaarch_projectFincNum="";//保存名片搜索//融资额
    public String seaarch_projectStage="";//保存名片搜索//阶段
    public String seaarch_areas="";//保存名片搜索//区域
    public String seaarch_companyTrade="";//保存名片搜索//行业
    public String seaarch_companyTradeTwo="";//保存名片搜索//行业
    public String seaarch_projectLabelAll="";//保存名片搜索//标签
    public String seaarch_projectLabel="";//保存名片搜索//标签
    /**
     * Raw LinkedHashSets keep insertion order and drop duplicates; elements are unchecked and must
     * be cast on read.
     */
    public Set seaarch_trades= new LinkedHashSet();
    public Set seaarch_tradeids= new LinkedHashSet();
    public Set seaarch_prolab= new LinkedHashSet();
    public Set seaarch__projectLabels= new LinkedHashSet();
    /**
     * seaarch_type is an int, unlike search_type above, which is text.
     */
    public int seaarch_type=0;//搜索跳转种类 0名片 1项目
    public String is_from = "";
    public int search_pager= 0;


    /*
    我的投递
     */
    public int proNum=0;


    public String all_search_key="";//全局搜索

    public boolean hasSaveOrmliteData=false;

    /**
     * The holder gives lazy, once-only creation on the first getInstance.
     */
    private static class SingletonHolder {
        private static final SearchModule instance = new SearchModule();
    }
    private SearchModule() {
    }
    public static SearchModule getInstance() {
        return SingletonHolder.instance;
    }
}
