/*
 * Holds app-wide constants: storage key strings, paths, request codes and type codes. Its
 * non-final static fields act as process-wide shared state that any class can read and reassign.
 */
package cn.pelvelin.util;

/**
 * Description: 存放常量配置类
 */
public class ConstantUtil {

    /**
     * 游戏剩余等待时间
     */
    public static long WINNERSTARTTIME = 40000;
    /**
     * Non-final static fields such as this one are reassigned at runtime, so they hold whatever
     * the last writer set.
     */
    public static String TABFRAGMENT = "0";
    public static int FORREG = 0;

    public static int WHATALBUM = 0;

    /**
     * 公司与路演标记
     */
    public static final String COMPANY_SHOW = "0";//公司
    public static final String COMPANY_ROADSHOW = "1";//路演

    public static final String FORMLOADDING = "blacktohome";
    /**
     * 后台返回修改时间
     */
    public static String SENSORS_URL = "sa-android-";
    /**
     * This group of strings are key names for stored update timestamps, not the timestamps
     * themselves.
     */
    public static final String TOTAL_UPDATED_TIME = "total_updated_time";//所有项目后台更新时间
    public static final String RECOMMEND_UPDATED_TIME = "recommend_updated_time";//推荐项目后台更新时间
    public static final String ACT_TOTAL_UPDATED_TIME = "act_total_updated_time"; //所有活动后台更新时间
    public static final String ORG_TOTAL_UPDATED_TIME = "org_total_updated_time"; //所有机构后台更新时间
    public static final String CHAT_MSG_UPDATED_TIME = "chat_msg_updated_time";
    public static final int ProchainTag = 2;
    public static final int HotProchainTag = 3;
    /**
     * The value 600000 is ten times CHAT_UPDATE_INTERVAL.
     */
    public static final long NEED_UPDATE_TIME = 600000;//需要更新的时间
    public static final String WX_APPKEY = "YOUR_WX_APP_KEY";
    public static final String WX_APPSECRET = "YOUR_WX_APP_SECRET";
    public static final String SAVEFILENAME = "/ssxh/";  //sd卡中的存储路径

    /**
     * Evaluates to 60000.
     */
    public static final long CHAT_UPDATE_INTERVAL = 60 * 1000;
    public static final String PROJ_ID = "projID";
    public static final String PUSH_PRECOMD_NUMBER = "push_precomd_number";
    public static final String POST_CARD_NUMBER = "post_card_number";
    public static final String TIP_NUMBER = "tip_number";

    /**
     * Both stay 0 until some code assigns the real screen size.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static boolean isshowReminderDismissContent = false;
    /**
     * Non-final, so the history length limit can be changed at runtime.
     */
    public static int SEARCHHISTORY_MAX_LEN = 5;
    public static int PAGENUM;
    public static final String RECRUITMENT_ID = "recruitment_id";

    public static final String READ_FROM_SERVER = "isReadFromServer";
    public static final String PROJVOTE_NOTE = "projvote_note";
    /*我的项目KEY*/
    public static final String MYPROJECT_KEY = "myproject_key";
    /*调用二维码扫描所用的标题KEY*/
    public static final String SCAN_QR_RESULT_FLAG = "scan_qr_result_flag";
    public static final String SCAN_TITLE_KEY = "scan_title_key";

    public static final String HAS_FIELD_OF_INVESTMENT = "has_field_of_investment";

    /*微信授权登录需要附带的参数*/
    public static final String APPID = "YOUR_WX_APP_ID"; //应用ID

    public static final String SAVE_LOG_PATH = "/ssxh/Cache_log/";
    public static final String SAVE_CACHE_PATH = "/ssxh/Cache_http/";
    /**
     * Matches the "/Cache/" directory under external storage where APPDownLoadManager saves its
     * APK.
     */
    public static final String SAVE_IMGS_PATH = "/Cache/";

    public static String endAvailFund = "";
    public static String startAvailFund = "";
    public static String proStage = "";
    public static String area = "";
    public static String projectId = "";
    public static String entryTrade = "0";

    /*项目报名展示*/
    public static final int REQUEST_CODE = 300;//从项目详情页面跳转到报名的request requestCode的值
    /**
     * This is 200, unlike Activity.RESULT_OK, which is -1. Both sides must compare against this
     * constant.
     */
    public static final int RESULT_OK = 200;//从报名页面传值给详情页 resultOk = 200

    /*判断是否直接跳转至项目浏览记录*/
    public static boolean FROMMAIN = false;

    public static boolean ROADSHOW = false;
    public static String projName = "";

    public static final String TAG = "LoaddingActivity";
    public static final int IMSERVICE_1=1;
    public static final int IMSERVICE_2 = 2;
    public static final int IMSERVICE_3 = 3;
    public static final int IMSERVICE_4 = 4;
    /**
     * Set to 7 rather than 5, so it stays distinct from IMMYMESSAGE (5) and IMTIME (6).
     */
    public static final int IMSERVICE_5 = 7;
    public static final int IMMYMESSAGE = 5;
    public static final int IMTIME=6;

    public static final String SEARCH_PROJECTS_HISTORY_KEY = "search_projects_history_key";

    public static final String SEARCH_ORG_HISTORY_KEY = "search_org_history_key";

    /*对赛趋势搜索历史*/
    public static final String SEARCH_VIDEO_HISTORY_KEY = "search_video_history_key";
    /*是否从服务端拉取图片视频资源*/
    public static final String IS_TRANSMISSION_CONDITION = "is_transmission_condition";

    public static final String SIGIN_TRANSFER_RESULT_KEY = "sign_transfer_result_key";

    public static String fileChainSignUp = "0";


    /*新版首页的添加数据*/
    public static final String SEARCH_PROJECTS_HISTORY_KEY_PRO = "search_projects_history_key_pro";
    public static final String SEARCH_PROJECTS_HISTORY_KEY_ORG = "search_projects_history_key_org";
    public static final String SEARCH_PROJECTS_HISTORY_KEY_ACT = "search_projects_history_key_act";
    public static final String MATCH_PROJECTS_HISTORY_KEY = "match_projects_history_key";

    /*我的界面*/
    public static final String IS_POP_SUMMARY = "is_Pop_Summary"; //发起人评论
    public static final String IS_PRECOMD = "is_Precomd";//推荐奖励

    /*新加订阅提示弹窗*/
    public static final String INFO_ITEM_KEY = "info_item_key";
    public static final String IS_SHOW_MATCH_GUIDE_PAGE = "is_show_match_guide_page";
    public static final String IS_SHOW_MATCH_GUIDE_PAGE_TWO = "is_show_match_guide_page_2018_8_1";


    public static final String IS_SHOW_MATCH_RECRUIT_PAGE = "is_show_match_guide_page";

    public static final String IS_SHOW_ATTENTION_DIALOG = "is_show_attention_dialog"; //首页进入机构发起项目查看全部的弹窗

    public static final String DB_SSXH = "db_ssxh";

    public static final String MY_CONFID_AGREEMENT = "my_confid_agreement";

    /**
     * Index 2 of the array returned by TextView.getCompoundDrawables is the right-hand drawable;
     * the order is left, top, right, bottom.
     */
    public static final int DRAWABLE_RIGHT = 2;//输入框显示图标的地方

    /**
     * 是否存证/存证+审核/存证+审核 类型 0-不存证 1-仅存证, 2-存证+审核 ,3-存证+审核
     */
    public static final int THRID_AUTHORIZATION = 3;//授权登录
    /**
     * The four chain type codes, 1 to 4, are all distinct, so a switch on them has no overlapping
     * cases.
     */
    public static final int CHAIN_PDF = 1;//存证类型
    public static final int CHAIN_AUTHORIZATION = 2;//存证+审核
    public static final int THRID_CHAIN_PDF = 4;//存证类型
    /**
     * Mutable; it keeps the last file id assigned until something overwrites it.
     */
    public static String CHAIN_FILE_ID = "";
    /**
     * 判断非融界面公司、路演是否是行业领域key
     */
    public static final String IS_LISTED_COMPANY = "is_listed_company";
    public static final String IS_INTERVIEW = "is_interview";

}
