package cn.pelvelin.module;

import cn.syvavik.service.response.GetIntvWinningResponse;
import cn.syvavik.service.response.LoginResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * 登录跨页面传值
 */

public class LoginMoudle {
    public static LoginMoudle instance;
    public  String login_name="";//登录名
    public  String accType="";// regiest_type 用户类型
    /**
     * Starts at -1, so a stored 0 can be told apart from not yet set.
     */
    public  int login_flag=-1;  //login_flag
    public  String imei="";
    public int cont = 0;
    public  String channelId="";
    public  boolean islogin=false;//是否是直接进入登录页
    public  String reg_password;
    public  String reg_rePassword;
    public  String trueOrgName="";
    public  String trueProjectName="";//画布页
    public boolean isHasShare;  //是否是从邀请好友卡界面跳过来的
    public  int shareTag=0;//投资人好友卡分享
    public  String idQI="";//好友卡id

    public   String login_token="";//登录令牌
    /**
     * fragment_flag1=0 页面是首页
     * fragment_flag1=1 页面是发现
     * fragment_flag1=2 页面是名片
     * fragment_flag1=12 页面是消息
     * fragment_flag1=13 页面是个人中心
     */
    public  int fragment_flag1=0;
    public  boolean isLoadding;//是否刷卡
    public  int fragment_flag2=0;//fragment_flag2=0 页面是首页//fragment_flag2=4 页面是项目
    public  int login_preference=0;//登录偏好
    public  int login_time=0;//登境次数
    public  long lastTime_dif;//最后登陆时间登陆时间
    public  int issend=0;//是否被推荐过//0：没有推荐//1：已经推荐

    public  int login_recommand=0;////等录推荐

    public boolean isFirstLogin=false;//是否是第一次登陆
    /**
     * host is a String, so the 0/1 codes above are compared as text; it starts empty.
     */
    public  String host="";//判断地址连接//0 test//1 product
    /**
     * res starts null, unlike IntvWinningResponse below, which starts as a fresh object.
     */
    public LoginResponse res;

    public  boolean isDataIsComplete=false;//数据是否完整
    public  String smsSessionid_rpwd="";//注册vadliterid
    public  String smsSessionid_reg="";//注册vadliterid
    /**
     * Request times are kept as millisecond text and start empty; parse them before comparing.
     */
    public  String lastTime_reg="";//上次请求验证码的时间毫秒
    public  String lastTime_rpwd="";//上次请求验证码的时间毫秒
    public  String lastTime="";//上次登陆页面请求验证码的时间毫秒
    public  String validateNum_reg="";//验证码
    public  String validateNum_rpwd="";//验证码
    public  String mPhoneNum_reg="";//注册手机号
    public  String mPhoneNum_rpwd="";//忘记密码手机号
    public  boolean isChangepress=false;//点点两次修改密码界面密码通知
    public  String ispreference="";//跳转项目
    public  String areRoadshow="";//项目路演通知
    public boolean isChangeAccType=false;//更改账号类型通知
    public  boolean ISSTART=false;//活动是否开始
    /*
    0:没参与
    1:正在参赛
    2:恭喜你赢的
    3:很遗憾离冠军只有一步之遥
    4:感谢您参与此次比赛
     */
    public  int ISWINNER=0;
    public boolean ishasUpdata=false;//动否有更新

    public boolean isPopUpdata=false;//弹框更新
    public boolean ishasfirst=false;//启动有没有弹
    public GetIntvWinningResponse IntvWinningResponse=new GetIntvWinningResponse();

    public boolean isOut=false;//用户是否退出app
    public  boolean isHasPopDialog=false;//是否弹出过弹框
    public  boolean isHasTypeDialog=false;//是否弹出过用户身份弹框
    public boolean isGuideDialogToIntroductionPage=false;//是否需要跳转到用户身份选择页
    public boolean deFab=false;//启动有没有弹
    public boolean isGetIntvWinning=false;//开启登录页获取抽奖页信息的判断
    /**
     * HashSet: a project id added twice is stored once, and iteration order is unspecified.
     */
    public Set<String> proId=new HashSet<String>();//用户订阅的项目
    public  boolean isHasTouchTab=false;//引导图摩框是否已点击过
    public String annualSummary="0";//年度总结
    public String visitorsLink = "";
    public String sessionId="";
    public boolean pushToWeiCat = false;

    /**
     * The holder and its field are public and non-final, so getInstance returns whatever the field
     * refers to at call time.
     */
    public static class LoginMoudlerHolder {
        public static LoginMoudle instance=new LoginMoudle();
    }
    private LoginMoudle() {
    }
    public static LoginMoudle  getInstance(){
        return   LoginMoudlerHolder.instance;
    }
}
