/*
 * Shared app-wide state for update checks, download progress and red-dot badges, kept in one
 * lazily created instance that callers get through getInstance and whose public fields they read
 * and write directly, so a change made on one screen is seen by every other.
 */
package cn.pelvelin.module;

import cn.syvavik.service.response.RedpointAllResponse;

public class UpdataModule {
	public static UpdataModule instance = null;
	public static UpdataModule getInstance(){
		return SingletonHolder.instance;
	}
	/**
	 * The JVM initializes this holder class on the first getInstance call, and that is when the
	 * single instance is created.
	 */
	private static class SingletonHolder {
		private static final UpdataModule instance = new UpdataModule();
	}
	//临时标注时间
	public String lastTime="";

	//打开application开关
	public String isSwitchAll = "true";
	/**
	 * Like isSwitchAll, this flag holds the text "true", so checks must compare strings, not
	 * booleans.
	 */
	public String isCheckAll = "true";
	/**
	 * 开关1
	 */
	//是否更新最新项目
	public String isNewProject="true";
	//是否更新新投资人
	public String isNewInvestors = "true";
	//是否更新新新闻
	public String isNewNews = "true";
	/**
	 * 开关2
	 */
	//是否更新新名片
	public String isNewCard="true";
	//是否更新新私信
	public String isNewPrivletter="true";

	/**
	 * 小红点开关
	 */
	//新的私信
	public boolean isPrivletter = false;
	//新的名片
	public boolean isCard = false;
	/**
	 * 项目/投资人页面跳出红点
	 */
	//项目模块红点
	public boolean isProjectenpRedPoint=false;
	//投资人模块红点
	public boolean isinvtpersnRedPoint=false;
	//项目
	public boolean isProjec=false;
	//投资人
	public boolean isInvtPersn=false;
	//设置
	public boolean isSetting = false;
	//更新
	public boolean isUpdata = false;
	public boolean HasUpdata = false;
	//是否进入更新页面
	public boolean isCheckUpdata = false;
	//信息
	public boolean isSysteminfo=false;
	//我的
	public boolean isMy=false;
	/**
	 * Built from a throwaway response, so entity starts non-null before any server result is
	 * stored.
	 */
	public RedpointAllResponse.Entity entity = new RedpointAllResponse().newEntity();
	public int isUpdatatime=0;
	public String cacheVersionCode = "";
	public long percent = 0;
	public long downlength=0;
	public long downloadId;
}
