package cn.pelvelin.module;

import cn.syvavik.service.response.CheckUpdateResponse;

/**
 * 传值
 */
public class SelfCenterModule {
    public static SelfCenterModule instance;
    /**
     * Starts at 0 until an id is stored.
     */
    public long downloadId;//存储app更新download的id
    public String lastTime="";//更新时间
    /**
     * These switches are strings, not booleans; compare the text, for example
     * "true".equals(value).
     */
    public  String isSwitchAll="true";//所有界面消息接口
    public  String isCheckAll="true";//所有界面消息检查消息状态
    public  String isNewProject="true";//新项目
    public  String isNewInvestors="true";//新名片
    public  String isNewNews="true";//新消息
    public  String isNewCard="true";//新投资人好友卡
    public  String isNewPrivletter="true";//私信
    public  String isNewPrivletterVnextRP="true";//私信Vnext
    /**
     * isPrivletter, isCard and intellgentRP have no initialiser and start false.
     */
    public boolean isPrivletter;//私信是否有新消息
    public boolean isPrivletterVnextRP=false;//私信是否有新消息
    public boolean isCard;//是否有新的名片
    public boolean isProjectenpRedPoint= false;//是否有新的 招聘征询实体和毛遂自荐实体红点消息
    public boolean isinvtpersnRedPoint= false;//是否有新的征询实体红点消息
    public  boolean isrecruitmentRP=false;//其中onghttp请求招聘征询
    public boolean iv_RecruitmentRP=false;//招聘红点
    public boolean isprojRedDotRP=false;//其中onghttp请求项目融资
    public boolean iv_ProjRedDotRP=false;//项目融资
    public  boolean isprojInterviewedRP=false;//其中onghttp请求毛遂自荐被约见
    public boolean iv_ProjInterviewedRP=false;//毛遂自荐被约见
    public boolean iscustomerServiceRP=false;//其中onghttp请求毛遂自荐招聘征询接口客服
    public boolean iv_attention_pro=false;//我的关注
    public boolean iv_attention_pro_1=false;//机构认证
    public boolean iv_attention_pro_2=false;//名片审核
    public boolean iv_attention_pro_3=false;//实名认证
    public boolean scinsparkRP=false;//火花
    public  boolean isProjec=false;//个人中心项目
    public  boolean isInvtPersn=false;//个人中心 个人投资人申请认证提示
    public  boolean isSetting=false;//设置红点点击通知
    public  boolean isUpdata=false;//设置红点
    public  boolean HasUpdata=false;//设置红点
    public  boolean isCheckUpdata=false;//手动检测更新
    public  boolean isSysteminfo=false;//系统消息点击后减少红点
    public  boolean isMy=false;//我的消息减少个人中心红点
    public  boolean isWinning=false;//我的中奖红点
    /**
     * Starts as a fresh entity, not null.
     */
    public  CheckUpdateResponse.Entity entity= new CheckUpdateResponse().newEntity();//新的更新版本
    public  int isUpdatatime=0;//版本更新次数
    /**
     * Held as text, so "-1" must be compared as a string, not a number.
     */
    public  String isDownloadApp="-1";//是手动下载//  -1 默认 0手动 1非手动
    public boolean intellgentRP;
    public  boolean chainFikeRed=false;//智能推荐      智能互链推荐区


    private static class SingletonHolder {
        private static final SelfCenterModule instance = new SelfCenterModule();
    }
    public static SelfCenterModule getInstance() {
        return SingletonHolder.instance;
    }
}
