/*
 * Runs the bottom-tab home screen: it fills a non-swipeable pager with four or five tab fragments,
 * picks the starting tab from push tags and deep-link hosts kept in the LoginMoudle and NewsModule
 * singletons, and keeps the tab red dots current. initComp, initListener and initData override
 * NTabActivity hooks, and selectFragment is the hook that turns a chosen fragment into a pager
 * index, a title, an optional data refresh and an analytics event. For users whose login_flag is
 * not 1, getRedpointAll fetches the red point reply at start, on each visit to the My tab and on
 * each two-minute alarm broadcast. It copies that reply's flags into SelfCenterModule and the
 * cache, then starts a WorkFlow of four dialog steps, each of which ends by calling onCompleted on
 * its node. LoginMoudle.isHasPopDialog is shared by every dialog here so that no two pop up
 * together, and the receivers registered in onCreate let other screens switch tabs or toggle the
 * dark overlay until onDestroy unregisters them.
 */
package cn.pelvelin.home;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicFragment;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.AgreeFriendRequest;
import cn.syvavik.service.request.GetInvestMergersRequest;
import cn.syvavik.service.request.GetSecretaryRequest;
import cn.syvavik.service.request.RedpointAllRequest;
import cn.syvavik.service.request.UserBottomTabRequest;
import cn.syvavik.service.response.GetSecretaryResponse;
import cn.syvavik.service.response.GetSummaryResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.RedpointAllResponse;
import cn.syvavik.service.response.UserBottomTabResponse;
import cn.syvavik.service.service.GetInvestMergersService;
import cn.syvavik.service.service.GetSecretaryService;
import cn.syvavik.service.service.GetSummaryService;
import cn.syvavik.service.service.GetToSendEmailService;
import cn.syvavik.service.service.RedpointAllService;
import cn.syvavik.service.service.UserBottomTabService;
import cn.pelvelin.NTabActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.dialog.PopSecretaryDialog;
import cn.pelvelin.dialog.TypeDialog;
import cn.pelvelin.dialog.UpdataDialog;
import cn.pelvelin.dialog.popAnnualSummaryDialog;
import cn.pelvelin.dialog.popMatchDialog;
import cn.pelvelin.dialog.workflow.Node;
import cn.pelvelin.dialog.workflow.WorkFlow;
import cn.pelvelin.dialog.workflow.WorkNode;
import cn.pelvelin.dialog.workflow.Worker;
import cn.pelvelin.home.my.CardHolderActivity;
import cn.pelvelin.home.my.NewInvestmentfieldActivity;
import cn.pelvelin.home.my.PrivateMessageActivity;
import cn.pelvelin.home.my.comp.MatchDialog;
import cn.pelvelin.home.my.myprojects.ConfidentialityAgreementActivity;
import cn.pelvelin.home.my.myprojects.InvestorProjectsActivity;
import cn.pelvelin.home.my.myrecruit.MyRecruitActivity;
import cn.pelvelin.module.InformationModel;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.module.UpdataModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.org.adapter.SimpleFragmentPagerAdapter;
import cn.pelvelin.org.view.SpecialViewPager;
import cn.pelvelin.registar.OrgAttestationActivity;
import cn.pelvelin.util.APPDownLoadManager;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.HasMapUtils;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.ToastUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

/**
 * Handler.Callback is implemented, but handleMessage below reports every message as unhandled, so
 * all of the screen's work arrives through lifecycle hooks, async callbacks and broadcast
 * receivers.
 */
public class HomeActivity extends NTabActivity implements Handler.Callback {

    /**
     * Action of the repeating alarm set in pendRedpoint; mCollectionBroadcastReceiver reacts to it
     * by calling getRedpointAll. onDestroy cancels the alarm by building an Intent with this same
     * action, so the action string and the request code 0 must stay the same in both places.
     */
    public static final String HOMEACTIVITY_GETREDPOINT = "ELITOR_CLOCK";
    /**
     * Broadcast action on which mCollectionBroadcastReceiver asks myFragment to recompute its own
     * red points.
     */
    public static final String HOMEACTIVITY_UPMYPRO = "upmypro";
    /**
     * Broadcast action on which mCollectionBroadcastReceiver recomputes the red point state and
     * shows or hides the My tab dot from SelfCenterModule.isMy.
     */
    public static final String HOMEACTIVITY_HOMERP = "homerp";
    /**
     * Broadcast action on which mCollectionBroadcastReceiver switches to the investor tab,
     * orgFragment.
     */
    public static final String comp_hailook = "comp_hailook";
    /**
     * 项目撮合列表广播
     */
    public static final String matchingProjectenpList = "matchingProjectenpList";
    /**认证提示框*/
    private static final int STEP_DIALOG_0 = 0;
    /**版本更新提示框*/
    private static final int STEP_DIALOG_1 = 1;
    /**广告弹框*/
    private static final int STEP_DIALOG_2 = 2;
    /**董秘弹框*/
    private static final int STEP_DIALOG_3 = 3;
    /**
     * Initial value of tab_current; it is not static final, so it can be reassigned.
     */
    public static String TAB_PROJECT = "tab_project";
    public static String TAB_VIDEO = "tab_video";
    public static final String TAG = "HomeActivity";
    public static final String VIDEO_INTENT = "video_intent";// 视频广播
    public static final String GETTRADEUPDATE_7 = "getTradeUpdate_7";
    private static final int INITDATA = 1;
    private static final int REDPOINTtALL = 2;
    /**
     * Keeps the latest red point reply that the getRedpointAll callback received, whatever its
     * code; the field name shadows nothing else in this class.
     */
    private RedpointAllResponse Response;
    /**
     * Full-screen dark overlay that is shown and hidden by the SHOWSORTBLACK and CLOSESORTBLACK
     * broadcasts and hidden by a tap. popMatchGuideDialog also uses its tag to hold a Picasso
     * Target.
     */
    private RelativeLayout tabroot;// 假黑色
    /**
     * These dot views are static, so each new HomeActivity replaces them in initComp; code that
     * runs before initComp would still see the previous instance's views.
     */
    private static ImageView iv_tab_project;// 项目红点
    private static ImageView iv_tab_org;// 投资人红点
    private static ImageView iv_tab_my;// 我的红点
    private String loginName;// 用户名
    /**
     * After onCreate this holds only the digits of the installed versionName, padded to at least
     * three characters, so that hasUpdata can compare it as an integer.
     */
    private String versionCode;// 版本
    /**
     * The server's version, normalised the same way as versionCode; it stays 0 until a reply
     * carries versionCode, and with 0 hasUpdata never prompts.
     */
    private int versionCodeUpdata;
    private SimpleFragmentPagerAdapter simpleFragmentPagerAdapter;
    private SpecialViewPager svp_content;
    /**
     * All tab fragments are created together with the activity, and selectFragment tells them
     * apart by reference equality, so these instances must be the very ones placed in mViewList.
     */
    private MainPageFragment mainPageFragment = new MainPageFragment();
    private ScinsparkFragment scinsparkFragment = new ScinsparkFragment();

    private ProjectFragment projectFragment = new ProjectFragment();
    private EventsFragment eventsFragment = new EventsFragment();
    private OrgFragment orgFragment = new OrgFragment();
    private MyFragment myFragment = new MyFragment();
    /**
     * True only when the three receivers that onCreate limits to non-guest users were registered;
     * onDestroy uses it so that it unregisters only those.
     */
    private boolean mReceiverRegistered;

    private boolean isFirst = false;
    private boolean isSuccess = false;
    /**
     * Counts update dialogs shown by this instance; updataApp shows one only while it is 0, so the
     * upgrade prompt appears at most once per activity.
     */
    private int inputTime = 0;
    /**
     * Pages given to the pager adapter; their order fixes the indices that selectFragment passes
     * to setCurrentItem.
     */
    private ArrayList<Fragment> mViewList = new ArrayList<Fragment>();
    private String tab_current = TAB_PROJECT;

    private boolean isSetNewTrade = false;


    /**
     * Broadcast action on which mVideoBroadcastReceiver selects scinsparkFragment, which
     * selectFragment always maps to pager index 0.
     */
    public static final String BLACKTOHOME = "blacktohome";

    /**
     * 显示假黑色
     */
    public static final String SHOWSORTBLACK = "showsortblack";

    /**
     * 关闭假黑色
     */
    public static final String CLOSESORTBLACK = "closesortblack";

    @Override
    protected void onCreate(Bundle arg0) {
        // The base onCreate runs first; the code below relies only on the LoginMoudle singleton
        // and the cache, not on views.
        super.onCreate(arg0);
        // 判断是否是游客登陆
        if (1 != LoginMoudle.getInstance().login_flag) {
            // The collection, download and video receivers are registered only when login_flag is
            // not 1, and mReceiverRegistered records this so that onDestroy does not unregister
            // receivers that were never registered.
            registerCollectionBoradcastReceiver();// 收藏列表广播
            registerdownAPPBoradcastReceiver();
            registerVideoBoradcastReceiver();
            mReceiverRegistered = true;
        }
        // The project matching receiver is registered for every login type, which is why onDestroy
        // unregisters it without checking mReceiverRegistered.
        registerCollectionBoradcastReceiver_youke();
        LoginMoudle.getInstance().login_time = 0;
        LoginMoudle.getInstance().islogin = true;
        // 用户名
        if (!isEmpty(LoginMoudle.getInstance().login_name)) {
            // loginName must be set before getSettingCacheData runs, because that method builds
            // every cache key from it; when login_name is empty, loginName stays null and the keys
            // start with the text "null".
            loginName = LoginMoudle.getInstance().login_name.toString();
        }
        // Version normalisation: all non-digits are removed, so a versionName of "2.3" becomes
        // "23", which is shorter than three characters and is padded to "230"; "2.3.1" becomes
        // "231" and stays as it is.
        versionCode = getVersion();
        if (!isEmpty(versionCode)) {
            versionCode = versionCode.replaceAll("[^\\d]", "");
            // 版本号
            if (versionCode.length() < 3) {
                versionCode = versionCode + "0";
            }
        }
        // 判断用户是否是游客登陆，游客默认没有缓存问题
        if (1 != LoginMoudle.getInstance().login_flag) {
            // Cached notification switches are restored only for non-guest users, using the
            // loginName just set.
            getSettingCacheData();
        }
        // The previous time the app went to the background is read under the key login_name +
        // "lastTime" and placed in SelfCenterModule for other screens.
        SelfCenterModule.getInstance().lastTime = (String) CacheUtil
                .getObject(LoginMoudle.getInstance().login_name
                        + "lastTime");// 取出上次到后台的时间
        // ISWINNER counts HomeActivity creations over the life of the process, because the
        // LoginMoudle singleton outlives this activity.
        LoginMoudle.getInstance().ISWINNER++;
        // 判断项目页是否可以操作
        LoginMoudle.getInstance().isHasTouchTab = false;
    }

    @Override
    protected void initComp() {
        // The base initComp runs first, before the tab items are added.
        super.initComp();
        setBackText("返回");
        // 根据用户身份初始化tab
        if (3 != LoginMoudle.getInstance().login_flag) {
            addTabItem_video(mainPageFragment, "首页", R.drawable.tab0_pressed,
                    R.drawable.tab0_normal, "#0055cc", "#383838", -1, -1); // 首页
            addTabItem_video(projectFragment, "项目", R.drawable.tab2_pressed,
                    R.drawable.tab2_normal, "#0055cc", "#383838", -1, -1);
        } else {
            addTabItem_video(scinsparkFragment, "合作方", R.drawable.tab7_pressed,
                    R.drawable.tab7_normal, "#0055cc", "#383838", -1, -1);
        }

        addTabItem_pro(eventsFragment, "活动", R.drawable.tab3_pressed, R.drawable.tab3_normal,
                "#0055cc", "#383838", -1, -1);
        addTabItem_org(orgFragment, "投资人", R.drawable.tab4_pressed,
                R.drawable.tab4_normal, "#0055cc", "#383838", -1, -1);
        addTabItem_talk(myFragment, "我的", R.drawable.tab6_pressl, R.drawable.tab6_normal,
                "#0055cc", "#383838", -1, -1);

        // These three views carry the red dots of the project, investor and My tabs; the My dot is
        // shown through the id iv_tab_talk.
        iv_tab_project = (ImageView) findViewById(R.id.iv_tab_project);
        iv_tab_org = (ImageView) findViewById(R.id.iv_tab_org);
        iv_tab_my = (ImageView) findViewById(R.id.iv_tab_talk);

        svp_content = findViewById(R.id.svp_content);
        // The page order must match the indices used in selectFragment. For most users it is
        // mainPageFragment=0, projectFragment=1, eventsFragment=2, orgFragment=3, myFragment=4.
        // When login_flag is 3 it is scinsparkFragment=0, eventsFragment=1, orgFragment=2, myFragment=3.
        if (3 != LoginMoudle.getInstance().login_flag) {
            mViewList.add(mainPageFragment);
            mViewList.add(projectFragment);
        } else {
            mViewList.add(scinsparkFragment);
        }
        mViewList.add(eventsFragment);
        mViewList.add(orgFragment);
        mViewList.add(myFragment);

        simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(
                getSupportFragmentManager());
        // A limit of 4 keeps every page (at most five) alive next to the current one, so switching
        // tabs with setCurrentItem never rebuilds a fragment and loses its state.
        svp_content.setOffscreenPageLimit(4);
        svp_content.setAdapter(simpleFragmentPagerAdapter);
        // Swiping is turned off, and the touch listener returns true, consuming the touch,
        // whenever isCanScroll is false, so pages change only through setCurrentItem in
        // selectFragment.
        svp_content.setCanScroll(false);
        svp_content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !svp_content.isCanScroll();
            }
        });

        // The fragment list is handed over after the adapter is attached; the order of mViewList
        // is the page order.
        simpleFragmentPagerAdapter.setData(mViewList);

        // The dark overlay is looked up last; initListener and the receivers rely on it being
        // non-null.
        tabroot = (RelativeLayout) findViewById(R.id.home_tabroot);
    }

    @Override
    protected void initListener() {

        // A tap anywhere on the overlay hides it, the same as a CLOSESORTBLACK broadcast.
        tabroot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabroot.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // 游客提示用户注册
        if (1 == LoginMoudle.getInstance().login_flag) {
            // login_flag 1 gets a prompt to register instead of the cached industry-change flag.
            showTouristReminderContent();
        } else {
            // 用户是否点过自己的“行业变动”，有则设置为false，没有就不变
            String flage_tradeUpdate = (String) CacheUtil
                    .getObject(LoginMoudle.getInstance().login_name
                            + "flage_tradeUpdate");
            if (!isEmpty(flage_tradeUpdate)) {
                OrgModule.getInstance().flage_tradeUpdate = flage_tradeUpdate;
            }
        }
        // 游客不增加小红点提示
        if (1 != LoginMoudle.getInstance().login_flag) {
            // Both calls share one try, so an exception thrown while building the red point
            // request also skips setting up the two-minute alarm.
            try {
                getRedpointAll();
                pendRedpoint();
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
            // The red point state is recomputed from the module flags that already exist before
            // any network reply comes back, so the My dot reflects cached state at once.
            getRedpointState();
            if (SelfCenterModule.getInstance().isMy) {
                iv_tab_my.setVisibility(View.VISIBLE);
            } else {
                iv_tab_my.setVisibility(View.INVISIBLE);
            }
        }
        // The starting tab is chosen after the red point logic for every login type, including
        // login_flag 1.
        defaultSelect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fragment_flag1 is set back to 1 on each resume, for code elsewhere that reads this
        // shared singleton.
        LoginMoudle.getInstance().fragment_flag1 = 1;
        // Each return to the foreground runs the deep-link and push-tag routing again, which can
        // switch tabs or open another screen.
        defaultSelectPush();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 神策数据
        try {
            // Records an end event with SensorsUtils when the home screen is destroyed; a
            // JSONException from building the event is only printed.
            SensorsUtils.track(2, ConstantUtil.SENSORS_URL + "end");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the receivers that onCreate registered under the same login_flag condition are
        // removed, and the flag is reset so that a second call would skip them.
        if (mReceiverRegistered) {
            unRegisterCollectionBoradcastReceiver();
            unRegisterVideoBoradcastReceiver();
            unRregisterdownAPPBoradcastReceiver();
            mReceiverRegistered = false;
        }
        unRegisterCollectionBoradcastReceiver_youke();
        // PendingIntent.getBroadcast with the same action and request code 0 gives a PendingIntent
        // equal to the one pendRedpoint scheduled, so cancel stops the two-minute red point
        // refresh.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(HOMEACTIVITY_GETREDPOINT), 0));
    }

    /**
     * 默认选中项
     */
    public void defaultSelect() {
        // Checks run in priority order: tabTag 50000 first, then tag 10005, then the other tags
        // (only when tag is not 10006 and login_flag is not 0), and otherwise the home page. For
        // example, tag 10006 skips to the final else and selects mainPageFragment, while
        // login_flag 1 with tag 0 reaches the inner default, which selects nothing for flag 1.
        if (NewsModule.getInstance().tabTag == 50000) {// 跳转我的界面
            select(myFragment);
        } else if (NewsModule.getInstance().tag == 10005) {// 消息栏——秘书
            // Only login_flag 2 and 3 are handled here; any other flag leaves the current tab
            // unchanged.
            if (2 == LoginMoudle.getInstance().login_flag) {
                select(mainPageFragment);
            } else if (3 == LoginMoudle.getInstance().login_flag) {
                select(scinsparkFragment);
            }
        } else if (NewsModule.getInstance().tag != 10006
                && LoginMoudle.getInstance().login_flag != 0) {
            if (NewsModule.getInstance().tag == 10007) {
                // Tags 10007 to 10010 open a screen on top of home without changing the selected
                // tab.
                pushActivity(PrivateMessageActivity.class);
            } else if (NewsModule.getInstance().tag == 10008) {
                pushActivity(PrivateMessageActivity.class);
            } else if (NewsModule.getInstance().tag == 10009) {
                pushActivity(CardHolderActivity.class);
            } else if (NewsModule.getInstance().tag == 10010) {
                pushActivity(CardHolderActivity.class);
            } else if (NewsModule.getInstance().tag == 1324) {
                select(eventsFragment);
            } else {// 默认选中项
                if (2 == LoginMoudle.getInstance().login_flag) {
                    select(mainPageFragment);
                } else if (3 == LoginMoudle.getInstance().login_flag) {
                    select(scinsparkFragment);
                }
            }
        } else {
            select(mainPageFragment);
        }
    }

    /**
     * 默认选中项
     * 从后台到前台的判断
     */
    public void defaultSelectPush() {
        // The whole routing sits in a try, so a null host (equals would throw) is only logged, and
        // no tab is selected on that resume.
        try {
                // isOut marks a return from outside the app; host holds which deep-link target
                // started it.
                if (LoginMoudle.getInstance().isOut) {
                    // These six hosts all lead to the My tab. host is cleared here, so the
                    // separate checks below cannot match again in the same pass.
                    if (LoginMoudle.getInstance().host
                            .equals("recruitmentid")
                            || LoginMoudle.getInstance().host
                            .equals("projid")
                            || LoginMoudle.getInstance().host
                            .equals("interview")
                            || LoginMoudle.getInstance().host
                            .equals("myproj")
                            || LoginMoudle.getInstance().host
                            .equals("card")
                            || LoginMoudle.getInstance().host
                            .equals("privatestr")) {
                        LoginMoudle.getInstance().host = "";
                        LoginMoudle.getInstance().isOut = false;
                        select(myFragment);// 跳转到我的
                    } else {
                        // For other hosts only isOut is cleared and host is kept, so the
                        // projectone, video and LoaddingActivity checks below can still act on it.
                        LoginMoudle.getInstance().isOut = false;
                    }
                    // This and the next two checks are separate ifs that run after the block
                    // above; each one clears host and isOut once it matches.
                    if (LoginMoudle.getInstance().host
                            .equals("projectone")) {// 秘书
                        LoginMoudle.getInstance().host = "";
                        LoginMoudle.getInstance().isOut = false;
                        if (2 == LoginMoudle.getInstance().login_flag) {
                            select(mainPageFragment);
                        } else if (3 == LoginMoudle.getInstance().login_flag) {
                            select(scinsparkFragment);
                        }
                    }
                    if (LoginMoudle.getInstance().host
                            .equals("video")) {// 活动
                        LoginMoudle.getInstance().host = "";
                        LoginMoudle.getInstance().isOut = false;
                        select(eventsFragment);
                    }
                    if (LoginMoudle.getInstance().host
                            .equals("LoaddingActivity")) {
                        LoginMoudle.getInstance().host = "";
                        LoginMoudle.getInstance().isOut = false;
                        if (2 == LoginMoudle.getInstance().login_flag) {
                            select(mainPageFragment);
                        } else if (3 == LoginMoudle.getInstance().login_flag) {
                            select(scinsparkFragment);
                        }

                    }
                } else {
                    // 消息栏——秘书
                    if (NewsModule.getInstance().tag == 10005) {
                        if (2 == LoginMoudle.getInstance().login_flag) {
                            select(mainPageFragment);
                        } else if (3 == LoginMoudle.getInstance().login_flag) {
                            select(scinsparkFragment);
                        }
                    } else if (NewsModule.getInstance().tag == 10006) {
                        // 消息栏
                        select(scinsparkFragment);
                    } else if (NewsModule.getInstance().tag == 10007
                            || NewsModule.getInstance().tag == 10008) {
                        pushActivity(PrivateMessageActivity.class);
                    } else if (NewsModule.getInstance().tag == 10009
                            || NewsModule.getInstance().tag == 10010) {
                        pushActivity(CardHolderActivity.class);
                    } else if (NewsModule.getInstance().mytag == 1001) {
                        if (2 == LoginMoudle.getInstance().login_flag) {
                            select(mainPageFragment);
                        } else if (3 == LoginMoudle.getInstance().login_flag) {
                            select(scinsparkFragment);
                        }
                        // mytag is a one-shot request: it is reset to -1 after use so the next
                        // resume does not select the same tab again.
                        NewsModule.getInstance().mytag = -1;
                    } else if (NewsModule.getInstance().mytag == 1002) {
                        select(eventsFragment);// 跳转到tab活动页面
                        NewsModule.getInstance().mytag = -1;
                    } else if (NewsModule.getInstance().mytag == 1003) {
                        select(orgFragment);// 跳转到tab投资人页面
                        NewsModule.getInstance().mytag = -1;
                    }
            }

        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
    }

    @Override
    public void selectFragment(BasicFragment target) {
        // Logs the target, then maps it to a title, a pager index that depends on login_flag, an
        // optional refresh and an analytics name. Example: with login_flag 3, orgFragment goes to
        // index 2 (scinspark, events, org, my); with any other flag it goes to index 3. A target
        // that matches no branch leaves homearg empty, and the event is sent with only the base
        // URL.
        Lg.print(target);
        String homearg = "";
        if (target == mainPageFragment) {
            setTitle("首页");
            svp_content.setCurrentItem(0, true);
            homearg = "common-tabbar-index";
        }
        // This is a separate if, not an else-if. A target of mainPageFragment still runs the chain below, but
        // matches nothing, so homearg keeps the index value.
        if (target == scinsparkFragment) {
            setTitle("合作方");
            svp_content.setCurrentItem(0, true);
            homearg = "common-tabbar-partner";
        } else if (target == projectFragment) {
            setTitle("项目");
            svp_content.setCurrentItem(1, true);
            // The project list reloads only when updateTotalData allows it, which limits
            // recommendation reloads for investor accounts.
            if (updateTotalData()) {
                projectFragment.lazyLoad();
            }
            homearg = "common-tabbar-project";
        } else if (target == eventsFragment) {
            // 跳转到最新活动
            setTitle("活动");
            if (3 == LoginMoudle.getInstance().login_flag) {
                svp_content.setCurrentItem(1, true);
            } else {
                svp_content.setCurrentItem(2, true);
            }
            // Events and investor data are refreshed unless accType is "企业项目" or login_flag is 0.
            if (!"企业项目".equals(LoginMoudle.getInstance().accType)
                    && LoginMoudle.getInstance().login_flag != 0) {
                eventsFragment.updateTotalData();
            }
            homearg = "common-tabbar-active";
        } else if (target == orgFragment) {
            // 跳转到投资方
            setTitle("投资人");
            if (3 == LoginMoudle.getInstance().login_flag) {
                svp_content.setCurrentItem(2, true);
            } else {
                svp_content.setCurrentItem(3, true);
            }
            if (!"企业项目".equals(LoginMoudle.getInstance().accType)
                    && LoginMoudle.getInstance().login_flag != 0) {
                orgFragment.updateTotalData();
            }
            homearg = "common-tabbar-investor";
        } else if (target == myFragment) {
            // 跳转到我的界面
            setTitle("我的");
            if (3 == LoginMoudle.getInstance().login_flag) {
                svp_content.setCurrentItem(3, true);
            } else {
                svp_content.setCurrentItem(4, true);
            }
            // The test on myFragment always passes, because the field is set when the activity is
            // created; the real condition is login_flag not being 1.
            if (myFragment != null && 1 != LoginMoudle.getInstance().login_flag) {
                // 每次调用我的界面就请求一次接口
                getRedpointAll();
            }
            homearg = "common-tabbar-me";
        }
        try {
            // homearg names the tab in the analytics event sent through SensorsUtils; a
            // JSONException while building it is only printed.
            SensorsUtils.track(4, ConstantUtil.SENSORS_URL + homearg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @return true 刷新；false 不刷新
     */
    protected boolean updateTotalData() {
        // Returns true when the project tab should reload. Accounts other than "投资人", or those
        // without recommended projects, always reload. Investors with prosize_recommend > 0 reload
        // only when more than 600000 ms (ten minutes) have passed since recommend_updated_time: a
        // cached 1000000 with now at 1500000 gives a gap of 500000 and no reload.
        boolean isUpdata = false;
        long time1 = 0;
        try {
            // When the cache has no value, unboxing the null Long throws NullPointerException,
            // which is caught; time1 stays 0, the gap is the whole epoch time, and an investor's
            // list reloads.
            time1 = (Long) CacheUtil
                    .getObject("recommend_updated_time");
        } catch (NullPointerException e) {
            Lg.print("Exception", e.getMessage());
        }
        long time2 = new Date().getTime();
        if ("投资人".equals(LoginMoudle.getInstance().accType)
                && ProjectModule.getInstance().prosize_recommend > 0) {
            if ((time2 - time1) > 10 * 60 * 1000) {
                isUpdata = true;
            }
        } else {
            isUpdata = true;
        }
        return isUpdata;
    }

    private void getRedpointAll() {
        // Without a network the request is skipped and every red point and version value keeps its
        // previous state.
        if (!isNetworkAvailable()) {
            return;
        }
        // The request sends the session id, a fixed "0" and today's date from getDate.
        RedpointAllRequest mcompetitorRequest = new RedpointAllRequest(
                LoginMoudle.getInstance().sessionId, "0", getDate());
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // A null result still shows the certification prompt through the checkLoginType
                // overload that takes no node, because no workflow is running in this case.
                if (result == null) {
                    checkLoginType();
                    return;
                }
                Response = (RedpointAllResponse) result;
                // checkLogin is inherited and checks the code and message; on false the reply is
                // only logged and none of the state below changes.
                if (!checkLogin(Response.code, Response.message)) {
                    if (!isEmpty(Response.message)) {
                        Log.e("network", Response.message);
                    } else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }
                    return;
                }
                if ("1".equals(Response.code)) {
                    if (!isEmpty(Response.lastTime)) {
                        // The server's lastTime is stored, and its difference from local time is
                        // computed by the inherited getTime_forserver_1.
                        LoginMoudle.getInstance().lastTime = Response.lastTime;
                        LoginMoudle.getInstance().lastTime_dif = getTime_forserver_1(LoginMoudle.getInstance().lastTime);
                    }
                    // 版本更新
                    String versionCodeEntity = null;
                    if (!isEmpty(Response.entity.versionCode)) {
                        // The server version is normalised exactly like versionCode in onCreate,
                        // so "2.4" becomes "240"; compared with an installed "230", hasUpdata then
                        // finds a newer version.
                        versionCodeEntity = Response.entity.versionCode.replaceAll("[^\\d]", "");
                        // 版本号
                        if (versionCodeEntity.length() < 3) {
                            versionCodeEntity = versionCodeEntity + "0";
                        }
                    }
                    if (!isEmpty(versionCodeEntity)) {
                        versionCodeUpdata = Integer.parseInt(versionCodeEntity);
                    }
                    // 审核状态
                    if (!isEmpty(Response.entity.approvalStatus)) {
                        RegistarModule.getInstance().approvalStatus = Response.entity.approvalStatus;
                    } else {
                        RegistarModule.getInstance().approvalStatus = "0";
                    }

                    //启动工作流
                    startWorkFlow(Response);

                    // Pattern used for most flags: an empty field leaves the previous value in
                    // SelfCenterModule, "true" sets it, and any other text clears it.
                    if (!isEmpty(Response.entity.cardRP)) {
                        if ("true".equals(Response.entity.cardRP)) {
                            SelfCenterModule.getInstance().isCard = true;
                        } else {
                            SelfCenterModule.getInstance().isCard = false;
                        }
                    }
                    if (!isEmpty(Response.entity.privletterRP)) {
                        if ("true".equals(Response.entity.privletterRP)) {
                            SelfCenterModule.getInstance().isPrivletter = true;
                        } else {
                            SelfCenterModule.getInstance().isPrivletter = false;
                        }
                    }
                    if (!isEmpty(Response.entity.privletterVnextRP)) {
                        if ("true".equals(Response.entity.privletterVnextRP)) {
                            SelfCenterModule.getInstance().isPrivletterVnextRP = true;
                        } else {
                            SelfCenterModule.getInstance().isPrivletterVnextRP = false;
                        }
                    }
                    if (!isEmpty(Response.entity.recruitmentRP)) {
                        if ("true".equals(Response.entity.recruitmentRP)) {
                            SelfCenterModule.getInstance().isrecruitmentRP = true;
                        } else {
                            SelfCenterModule.getInstance().isrecruitmentRP = false;
                        }
                    }
                    if (!isEmpty(Response.entity.projRedDotRP)) {
                        if ("true".equals(Response.entity.projRedDotRP)) {
                            SelfCenterModule.getInstance().isprojRedDotRP = true;
                        } else {
                            SelfCenterModule.getInstance().isprojRedDotRP = false;
                        }
                    }
                    if (!isEmpty(Response.entity.projInterviewedRP)) {
                        if ("true".equals(Response.entity.projInterviewedRP)) {
                            SelfCenterModule.getInstance().isprojInterviewedRP = true;
                        } else {
                            SelfCenterModule.getInstance().isprojInterviewedRP = false;
                        }
                    }
                    if (!isEmpty(Response.entity.customerServiceRP)) {
                        if ("true".equals(Response.entity.customerServiceRP)) {
                            SelfCenterModule.getInstance().iscustomerServiceRP = true;
                        } else {
                            SelfCenterModule.getInstance().iscustomerServiceRP = false;
                        }
                    }
                    if (!isEmpty(Response.entity.followRP)) {
                        if ("true".equals(Response.entity.followRP)) {
                            SelfCenterModule.getInstance().iv_attention_pro = true;
                        } else {
                            SelfCenterModule.getInstance().iv_attention_pro = false;
                        }
                    }
                    // Unlike the flags above, an empty scinsparkRP resets the dot to false; the
                    // inner emptiness check always passes at that point.
                    if (isEmpty(Response.entity.scinsparkRP)) {
                        SelfCenterModule.getInstance().scinsparkRP = false;
                    } else {
                        if (!isEmpty(Response.entity.scinsparkRP)) {
                            if ("true".equals(Response.entity.scinsparkRP)) {
                                SelfCenterModule.getInstance().scinsparkRP = true;
                            } else {
                                SelfCenterModule.getInstance().scinsparkRP = false;
                            }
                        }
                    }
                    // The three cached values below are keyed by the trimmed login name and are
                    // skipped when there is no login name; a value other than "1" or "0" leaves
                    // the cached boolean unchanged.
                    if (!isEmpty(LoginMoudle.getInstance().login_name)) {
                        if (!isEmpty(Response.entity.listedCompany)) {
                            if ("1".equals(Response.entity.listedCompany)) {
                                CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim() + "is_listed_company", true);
                            } else if ("0".equals(Response.entity.listedCompany)) {
                                CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim() + "is_listed_company", false);
                            }
                        }

                        if (!isEmpty(Response.entity.precomd)) {
                            if ("1".equals(Response.entity.precomd)) {
                                CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim() + "is_Precomd", true);
                            } else if ("0".equals(Response.entity.precomd)) {
                                CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim() + "is_Precomd", false);
                            }
                        }

                        if (!isEmpty(Response.entity.pushPrecomd)) {
                            // pushPrecomd is stored as an integer count under the key
                            // push_precomd_number.
                            CacheUtil.saveInteger(LoginMoudle.getInstance().login_name.trim() + "push_precomd_number", Response.entity.pushPrecomd);
                        }

                        // legalProvisions is written into the in-memory login response, which is
                        // then stored again so the cached copy matches. A null is saved first
                        // under the same key and then replaced with the object; this branch needs
                        // LoginMoudle.res and its entity to be non-null.
                        if (!isEmpty(Response.entity.legalProvisions)) {
                            if ("1".equals(Response.entity.legalProvisions)) {
                                LoginMoudle.getInstance().res.entity.legalProvisions = "1";
                                CacheUtil.saveObject(LoginResponse.class.getName(), null);
                                CacheUtil.saveObject(LoginResponse.class.getName(), LoginMoudle.getInstance().res);
                            } else if ("0".equals(Response.entity.legalProvisions)) {
                                LoginMoudle.getInstance().res.entity.legalProvisions = "0";
                                CacheUtil.saveObject(LoginResponse.class.getName(), null);
                                CacheUtil.saveObject(LoginResponse.class.getName(), LoginMoudle.getInstance().res);
                            }
                        }
                    }
                    // 系统消息红点
                    if ("true".equals(Response.entity.recordPushInfoRP)) {
                        SelfCenterModule.getInstance().isSysteminfo = true;
                    } else {
                        SelfCenterModule.getInstance().isSysteminfo = false;
                    }

                    if (!isEmpty(Response.entity.sourceData)) {
                        VnexOrgModule.getInstance().sourceData = Response.entity.sourceData;
                    }
                    // An empty intellgentRP also resets the dot to false, the same as scinsparkRP.
                    if (isEmpty(Response.entity.intellgentRP)) {
                        SelfCenterModule.getInstance().intellgentRP = false;
                    } else {
                        if (!isEmpty(Response.entity.intellgentRP)) {
                            if ("true".equals(Response.entity.intellgentRP)) {
                                SelfCenterModule.getInstance().intellgentRP = true;
                            } else {
                                SelfCenterModule.getInstance().intellgentRP = false;
                            }
                        }
                    }

                    // chainFikeRed is false unless the reply says exactly "true".
                    if (!isEmpty(Response.entity.chainFikeRed)) {
                        if ("true".equals(Response.entity.chainFikeRed)) {
                            SelfCenterModule.getInstance().chainFikeRed = true;
                        } else {
                            SelfCenterModule.getInstance().chainFikeRed = false;
                        }
                    } else {
                        SelfCenterModule.getInstance().chainFikeRed = false;
                    }

                    // The red point state is recomputed only after all flags above are copied, and
                    // the My tab dot then follows SelfCenterModule.isMy.
                    getRedpointState();
                    if (SelfCenterModule.getInstance().isMy) {
                        iv_tab_my.setVisibility(View.VISIBLE);
                    } else {
                        iv_tab_my.setVisibility(View.INVISIBLE);
                    }
                    if (myFragment != null) {
                        myFragment.getRedPointState();
                        //投资人认证
                        if (LoginMoudle.getInstance().login_flag == 2) {
                            // Only login_flag 2 has myFragment update its approval status display
                            // after the refresh.
                            myFragment.setapprovalStatus();
                        }
                    }
                }
            }
        }, mcompetitorRequest, new RedpointAllService());
    }

    private void type9(String message, final String type) {
        final CustomDialog dialog = new CustomDialog(this, 2, false,
                R.drawable.icon_customdialog_err1, message, 1, type, false,
                false, "", "我知道了");
        dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

            @Override
            public void btn2() {
                dialog.dismiss();
                pushActivity(LoginActivity.class);
            }

            @Override
            public void btn1() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getSecretary() {
        // Called when the user confirms a secretary dialog of type "2"; without a network nothing
        // happens and the local flag stays unchanged.
        if (!isNetworkAvailable()) {
            return;
        }
        GetSecretaryRequest mcompetitorRequest = new GetSecretaryRequest(
                LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                GetSecretaryResponse Response = (GetSecretaryResponse) result;
                // On code "1", isListedCompany is set to "0" and saved, so neither the in-memory
                // nor the cached login response still holds the "1" or "2" that popSecretary needs
                // to show its dialog.
                if (!isEmpty(Response.code) && Response.code.equals("1")) {
                    LoginMoudle.getInstance().res.entity.isListedCompany = "0";
                    Lg.print("network", "更新董秘弹出框成功");
                    saveLoginData();
                }
            }
        }, mcompetitorRequest, new GetSecretaryService());
    }

    private void getSummary() {
        if (!isNetworkAvailable()) {
            return;
        }
        AgreeFriendRequest mcompetitorRequest = new AgreeFriendRequest(
                LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                GetSummaryResponse Response = (GetSummaryResponse) result;
                if (!isEmpty(Response.code) && Response.code.equals("1")) {
                    CacheUtil
                            .getBoolean(LoginMoudle.getInstance().login_name
                                    .trim()
                                    + "is_Pop_Summary");

                    if (!isEmpty(Response.entity.annualSummary)
                            && Response.entity.annualSummary.equals("1")
                            && !haspopSummary
                            && !LoginMoudle.getInstance().isHasPopDialog) {
                        final String id = Response.entity.id;
                        Response.entity.annualSummary = "0";
                        final popAnnualSummaryDialog udialog = new popAnnualSummaryDialog(
                                HomeActivity.this);
                        udialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                LoginMoudle.getInstance().isHasPopDialog = false;
                            }
                        });
                        udialog.setUpListener(new popAnnualSummaryDialog.OnPopAnnualSummaryDialogClickListener() {
                            @Override
                            public void exit() {
                                udialog.dismiss();
                                LoginMoudle.getInstance().isHasPopDialog = false;
                                haspopSummary = true;
                            }

                            @Override
                            public void cancel() {
                                udialog.dismiss();
                                LoginMoudle.getInstance().isHasPopDialog = false;

                                String str = UrlMgr.Server
                                        + "/annualSummary/summary.do?type=Android&from=0&id="
                                        + id;
                                VideoProjectModule.getInstance().play_URL = str;
                                if (isPdf(replacehttps(str).substring(
                                        replacehttps(str).lastIndexOf(".") + 1)
                                        .toLowerCase())) {
                                    checkPermission(new BasicActivity.CheckPermListener() {

                                        @Override
                                        public void superPermission() {
                                            // 查看在线pdf
                                            pushActivity(FileDisplayActivity.class);
                                        }
                                    }, R.string.download_file_permissions_text,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                } else {
                                    VideoModule.getInstance().videoTitle = "2019投资人自画像";
                                    pushActivity(WebViewVideoFullViewActivity.class);
                                }
                            }
                        });
                        udialog.show();
                        LoginMoudle.getInstance().isHasPopDialog = true;
                    }
                }
            }
        }, mcompetitorRequest, new GetSummaryService());
    }

    private void getInvestMergers(String isListedCompany) {
        if (!isNetworkAvailable()) {
            return;
        }
        // Sends the listed-company value (popSecretary passes "0") to the mergers service; the
        // reply is read as a GetSecretaryResponse and is only logged.
        GetInvestMergersRequest mcompetitorRequest = new GetInvestMergersRequest(
                LoginMoudle.getInstance().sessionId, isListedCompany);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                GetSecretaryResponse Response = (GetSecretaryResponse) result;
                if (!isEmpty(Response.code) && Response.code.equals("1")) {
                    Lg.print("network", "更新董秘弹出框成功");
                }
            }
        }, mcompetitorRequest, new GetInvestMergersService());
    }

    private void getToSendEmail() {
        if (!isNetworkAvailable()) {
            return;
        }
        // Asks the server to send the secretary email; on code "1" the user sees a toast telling
        // them to check their mailbox, with 5 passed as the toast argument.
        GetSecretaryRequest mcompetitorRequest = new GetSecretaryRequest(
                LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                GetSecretaryResponse Response = (GetSecretaryResponse) result;
                if (!isEmpty(Response.code) && Response.code.equals("1")) {
                    toast("邮件已发送！请您登录邮箱查收！", 5);
                    Lg.print("network", "更新董秘弹出框成功");
                }
            }
        }, mcompetitorRequest, new GetToSendEmailService());
    }

    // 保存登陆session
    private void saveLoginData() {
        if (LoginMoudle.getInstance().res == null) {
            CacheUtil.saveObject(LoginResponse.class.getName(), null);
            CacheUtil.saveObject(LoginResponse.class.getName()
                    + "login_flag", "1");
        } else {
            // isListedCompany is forced to "0" on every save, so saving never brings back a
            // secretary prompt.
            LoginMoudle.getInstance().res.entity.isListedCompany = "0";
            CacheUtil.saveObject(LoginResponse.class.getName(),
                    LoginMoudle.getInstance().res);
            CacheUtil.saveObject(LoginResponse.class.getName() + "_imei",
                    LoginMoudle.getInstance().imei);
            CacheUtil.saveObject(LoginResponse.class.getName() + "_id",
                    LoginMoudle.getInstance().idQI);
            Log.e("登陆Id", "id=" + LoginMoudle.getInstance().idQI);
            CacheUtil.saveObject(LoginResponse.class.getName()
                    + "login_flag", LoginMoudle.getInstance().login_flag);
            CacheUtil
                    .saveObject(LoginResponse.class.getName() + "login_token",
                            LoginMoudle.getInstance().login_token);
            CacheUtil.saveObject(LoginResponse.class.getName()
                    + "login_preference", LoginMoudle.getInstance().ispreference);
            // After the session fields are cached, the inherited getProPressData is called with
            // the entity ID.
            getProPressData(LoginMoudle.getInstance().res.entity.ID);
        }
    }

    /**
     * Instance guards: once a secretary or summary dialog has been handled, this activity does not
     * show it again even when a later red point reply starts a new workflow.
     */
    private boolean haspopSecretary = false;
    private boolean haspopSummary = false;
    /**
     * Holds the update image's Picasso Target for as long as the activity lives, so the load
     * callback is still delivered after getUpdataVersion returns.
     */
    private Target updataTarget;

    private void getSettingCacheData() {
        // The six switches are restored only when loginName + "isUpdata" is true; each cached
        // boolean is stored in SelfCenterModule as the string "true" or "false".
        boolean isUpdata = CacheUtil.getBoolean(loginName + "isUpdata");
        if (isUpdata) {
            boolean switchAll = CacheUtil.getBoolean(loginName + "isSwitchAll");
            if (switchAll) {
                SelfCenterModule.getInstance().isSwitchAll = "true";
            } else {
                SelfCenterModule.getInstance().isSwitchAll = "false";
            }
            boolean checkAll = CacheUtil.getBoolean(loginName + "isCheckAll");
            if (checkAll) {
                SelfCenterModule.getInstance().isCheckAll = "true";
            } else {
                SelfCenterModule.getInstance().isCheckAll = "false";
            }
            boolean newInvestors = CacheUtil.getBoolean(loginName + "isNewInvestors");
            if (newInvestors) {
                SelfCenterModule.getInstance().isNewInvestors = "true";
            } else {
                SelfCenterModule.getInstance().isNewInvestors = "false";
            }
            boolean newNews = CacheUtil.getBoolean(loginName + "isNewNews");
            if (newNews) {
                SelfCenterModule.getInstance().isNewNews = "true";
            } else {
                SelfCenterModule.getInstance().isNewNews = "false";
            }
            boolean newCard = CacheUtil.getBoolean(loginName + "isNewCard");
            if (newCard) {
                SelfCenterModule.getInstance().isNewCard = "true";
            } else {
                SelfCenterModule.getInstance().isNewCard = "false";
            }
            boolean newPrivletter = CacheUtil
                    .getBoolean(loginName + "isNewPrivletter");
            if (newPrivletter) {
                SelfCenterModule.getInstance().isNewPrivletter = "true";
            } else {
                SelfCenterModule.getInstance().isNewPrivletter = "false";
            }
        }
    }

    private String getDate() {
        // Formats the current time as yyyy-MM-dd in the default time zone, with a new
        // SimpleDateFormat on each call.
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    // 统一闹钟请求接口，每两分钟刷新一次红点
    private void pendRedpoint() {
        Intent mIntent = null;
        PendingIntent mPendingIntent = null;
        AlarmManager am = null;
        // The Intent has only an action and the request code is 0, so this is the same
        // PendingIntent that onDestroy rebuilds and cancels.
        mIntent = new Intent(HOMEACTIVITY_GETREDPOINT);
        mPendingIntent = PendingIntent.getBroadcast(this, 0, mIntent, 0);//PendingIntent对象
        long firstime = SystemClock.elapsedRealtime();
        am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The interval is 120 * 1000 = 120000 ms, two minutes; each broadcast reaches
        // mCollectionBroadcastReceiver, which calls getRedpointAll again.
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstime,
                120 * 1000, mPendingIntent);
    }

    private void showMatchGuideDialog() {
        if (!LoginMoudle.getInstance().isHasPopDialog) {
            boolean isShowMatchGuidePage = CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_show_match_guide_page");
            boolean isListedCompanyCache = CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_listed_company");
            boolean isPrecomdCache = CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_Precomd");
            int pushPrecomdNumberCache = CacheUtil.getInteger(LoginMoudle.getInstance().login_name.trim() + "push_precomd_number");
            if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                if (isListedCompanyCache || isPrecomdCache || pushPrecomdNumberCache > 0) {
                    if (!isShowMatchGuidePage) {
                        MatchDialog matchDialog = new MatchDialog(HomeActivity.this, R.style.WinDialog);
                        matchDialog.show();
                        CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim() + "is_show_match_guide_page", true);
                        LoginMoudle.getInstance().isHasPopDialog = true;
                        matchDialog.setCancelable(false);
                        matchDialog.setUpListener(new MatchDialog.OnMatchDialogClickListener() {
                            @Override
                            public void exit() {
                                matchDialog.dismiss();
                                CacheUtil.saveBoolean(LoginMoudle.getInstance().login_name.trim() + "is_show_match_guide_page", true);
                                select(myFragment);
                                LoginMoudle.getInstance().isHasPopDialog = false;

                                if (CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_listed_company") && CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_Precomd")) {

                                    InformationModel.getInstance().flag = "1";

                                    if (!isEmpty(LoginMoudle.getInstance().res.entity.legalProvisions) && "0".equals(LoginMoudle.getInstance().res.entity.legalProvisions)) {

                                        pushActivity(ConfidentialityAgreementActivity.class);

                                    } else {

                                        pushActivity(MyRecruitActivity.class);
                                    }
                                } else if (CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_listed_company") && !CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_Precomd")) {

                                    InformationModel.getInstance().flag = "1";
                                    if (!isEmpty(LoginMoudle.getInstance().res.entity.legalProvisions) && "0".equals(LoginMoudle.getInstance().res.entity.legalProvisions)) {

                                        pushActivity(ConfidentialityAgreementActivity.class);

                                    } else {

                                        pushActivity(MyRecruitActivity.class);
                                    }
                                } else if (!CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_listed_company") && CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_Precomd")) {

                                    InformationModel.getInstance().flag = "0";
                                    if (!isEmpty(LoginMoudle.getInstance().res.entity.legalProvisions) && "0".equals(LoginMoudle.getInstance().res.entity.legalProvisions)) {

                                        pushActivity(ConfidentialityAgreementActivity.class);

                                    } else {

                                        pushActivity(InvestorProjectsActivity.class);
                                    }
                                }


                            }
                        });
                    }
                }
            }
        }


    }

    private void startWorkFlow(final RedpointAllResponse response) {
        // A new four-step WorkFlow is built for every successful red point reply, so the alarm
        // starts a fresh chain every two minutes. Steps 0 to 3 are the certification prompt, the
        // update dialog, the advert and the secretary dialog. Every worker calls onCompleted on
        // its node once its dialog is closed or skipped. Repeats are held back by isHasTypeDialog,
        // isPopUpdata, inputTime, the cached advert URL and haspopSecretary.
        WorkFlow workFlow = new WorkFlow.Builder().withNode(WorkNode.build(STEP_DIALOG_0, new Worker() {
            @Override
            public void doWork(Node current) {
                checkLoginType(current);
            }
        })).withNode(WorkNode.build(STEP_DIALOG_1, new Worker() {
            @Override
            public void doWork(Node current) {
                hasUpdata(response, current);
            }
        })).withNode(WorkNode.build(STEP_DIALOG_2, new Worker() {
            @Override
            public void doWork(Node current) {
                isPopMatchGuideDialog(response, current);
            }
        })).withNode(WorkNode.build(STEP_DIALOG_3, new Worker() {
            @Override
            public void doWork(Node current) {
                popSecretary(current);
            }
        })).create();
        workFlow.start();
    }

    /**
     * Step 0: when ToastUtils.approvalStatusType1() is true and no certification dialog has been
     * shown, it shows one. isHasTypeDialog lives on the LoginMoudle singleton and is never cleared
     * here, so the dialog appears once per process. Both buttons clear isHasPopDialog and complete
     * the step; "ok" also opens OrgAttestationActivity.
     */
    private void checkLoginType(final Node current) {
        if (ToastUtils.approvalStatusType1()) {
            if (!LoginMoudle.getInstance().isHasTypeDialog) {
                final TypeDialog dialog = new TypeDialog(HomeActivity.this, "2");
                dialog.setOnTypeDialogClickListener(new TypeDialog.OnTypeDialogClickListener() {
                    @Override
                    public void ok() {
                        LoginMoudle.getInstance().isHasPopDialog = false;
                        dialog.dismiss();
                        current.onCompleted();
                        pushActivity(OrgAttestationActivity.class);
                    }
                    @Override
                    public void close() {
                        LoginMoudle.getInstance().isHasPopDialog = false;
                        dialog.dismiss();
                        current.onCompleted();
                    }
                });
                dialog.show();
                LoginMoudle.getInstance().isHasPopDialog = true;
                LoginMoudle.getInstance().isHasTypeDialog = true;
            } else {
                current.onCompleted();
            }
        } else {
            current.onCompleted();
        }
    }

    /**
     * Same prompt without a workflow node, used when the red point request returns null; it shares
     * isHasTypeDialog with the node version, so the two never show the prompt twice.
     */
    private void checkLoginType() {
        if (ToastUtils.approvalStatusType1()) {
            if (!LoginMoudle.getInstance().isHasTypeDialog) {
                final TypeDialog dialog = new TypeDialog(HomeActivity.this, "2");
                dialog.setOnTypeDialogClickListener(new TypeDialog.OnTypeDialogClickListener() {
                    @Override
                    public void ok() {
                        LoginMoudle.getInstance().isHasPopDialog = false;
                        dialog.dismiss();
                        pushActivity(OrgAttestationActivity.class);
                    }
                    @Override
                    public void close() {
                        LoginMoudle.getInstance().isHasPopDialog = false;
                        dialog.dismiss();
                    }
                });
                dialog.show();
                LoginMoudle.getInstance().isHasPopDialog = true;
                LoginMoudle.getInstance().isHasTypeDialog = true;
            }
        }
    }

    private void hasUpdata(RedpointAllResponse response, Node current) {
        // An update is considered only when the normalised server version is greater; for example
        // 240 > 230, while a missing server version leaves versionCodeUpdata at 0 and the step is
        // skipped.
        if (versionCodeUpdata > Integer.parseInt(versionCode)) {
            // 更新apk
            UpdataModule.getInstance().isSetting = true;
            // The reply entity is placed in UpdataModule and isSetting is raised; updataApp shows
            // its dialog only while isSetting is true.
            UpdataModule.getInstance().entity = response.entity;
            String versionFlag = null;
            if (!isEmpty(response.entity.versionFlag)) {
                versionFlag = response.entity.versionFlag;
            } else {
                current.onCompleted();
            }
            // 无更新
            if ("0".equals(versionFlag)) {
                LoginMoudle.getInstance().ishasUpdata = false;
                current.onCompleted();
                // 可升级可不升级
            } else if ("1".equals(versionFlag)) {
                // 提醒更新
                if (!LoginMoudle.getInstance().isPopUpdata) {
                    LoginMoudle.getInstance().ishasUpdata = true;
                    getUpdataVersion(response, response.entity.downloadPicUrl, response.entity.versionFlag, current);
                } else {
                    current.onCompleted();
                }
                // 必须升级
            } else if ("2".equals(versionFlag)) {
                LoginMoudle.getInstance().ishasUpdata = true;
                getUpdataVersion(response, response.entity.downloadPicUrl, response.entity.versionFlag, current);
            } else {
                LoginMoudle.getInstance().ishasUpdata = false;
                current.onCompleted();
            }
        } else {
            current.onCompleted();
        }
    }

    private void isPopMatchGuideDialog(RedpointAllResponse response, final Node current) {
        // Step 2: the advert dialog is shown only when haselasticFrameFlag accepts the reply.
        if (haselasticFrameFlag(response)) {
            popMatchGuideDialog(response.entity.elasticFramePic, response.entity.elasticFrameUrl, current);
        } else {
            current.onCompleted();
        }

    }

    /**
     * Returns true only when login_flag is not 3, elasticFrameFlag and elasticFramePic are both
     * non-empty, and the flag is exactly "0"; for example "1" or "2" gives false.
     */
    private boolean haselasticFrameFlag(RedpointAllResponse response) {
        if (3 == LoginMoudle.getInstance().login_flag) {
            return false;
        } else {
            if (isEmpty(response.entity.elasticFrameFlag)) {
                return false;
            }
            if (isEmpty(response.entity.elasticFramePic)) {
                return false;
            }
            if ("1".equals(response.entity.elasticFrameFlag)) {
                return false;
            } else if ("0".equals(response.entity.elasticFrameFlag)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 广告弹框，同一张图片只弹出一次
     *
     * @param picUrl 弹框图片
     * @param url    点击跳转地址
     */
    private void popMatchGuideDialog(String picUrl, final String url, final Node current) {
        // The last advert image URL is cached per login name, and a picture is shown only when its
        // URL differs. The new URL is saved before loading starts, so a picture that fails to load
        // is not tried again.
        String lastPicUrl = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim()
                + "popMatchGuideDialogPic");
        if (isEmpty(lastPicUrl) || !lastPicUrl.equals(picUrl)) {
            CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "popMatchGuideDialogPic", picUrl);
            if (!isEmpty(picUrl)) {
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap,
                                               Picasso.LoadedFrom paramLoadedFrom) {
                        popMatchDialog(bitmap, url, current);
                    }

                    @Override
                    public void onBitmapFailed(Exception paramException,
                                               Drawable paramDrawable) {
                        // A failed image load ends the step, so the workflow moves on without the
                        // advert.
                        current.onCompleted();
                    }

                    @Override
                    public void onPrepareLoad(Drawable paramDrawable) {
                    }
                };
                Picasso.get().load(picUrl).into(target);
                // 保留Target的引用，避免加载完成前被回收
                tabroot.setTag(target);
            }
        } else {
            current.onCompleted();
        }
    }

    private void popMatchDialog(Bitmap bitmap, final String url, final Node current) {
        // If another dialog is showing, the advert is skipped and the step completes at once.
        if (!LoginMoudle.getInstance().isHasPopDialog) {
            final popMatchDialog udialog = new popMatchDialog(HomeActivity.this, bitmap, "");
            udialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Back-key cancel and the exit button both clear the shared dialog flag and
                    // complete the step.
                    LoginMoudle.getInstance().isHasPopDialog = false;
                    current.onCompleted();
                }
            });
            udialog.setUpListener(new popMatchDialog.OnPopMatchDialogClickListener() {
                @Override
                public void exit() {
                    LoginMoudle.getInstance().isHasPopDialog = false;
                    udialog.dismiss();
                    current.onCompleted();
                }

                @Override
                public void cancel() {
                    // A tap on the advert is recorded as an analytics event before the dialog
                    // closes.
                    try {
                        SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "index-advertisementPopup");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LoginMoudle.getInstance().isHasPopDialog = false;
                    udialog.dismiss();
                    // A non-empty url is opened with pushto; only an empty url completes the step
                    // here.
                    if (!isEmpty(url)) {
                        pushto(Uri.parse(url));
                    } else {
                        current.onCompleted();
                    }
                }
            });
            udialog.show();
            LoginMoudle.getInstance().isHasPopDialog = true;
        } else {
            current.onCompleted();
        }
    }


    /**
     * 董秘弹框
     * 上市公司：1成功意向图会、2成功券商业务、0没有；
     */
    private void popSecretary(final Node current) {
        // Step 3: the value is read only when isListedCompany() finds a non-empty field, so a
        // missing login response gives an empty string and the step is skipped.
        String isListedCompany = "";
        if (isListedCompany()) {
            isListedCompany = LoginMoudle.getInstance().res.entity.isListedCompany;
        }

        if (!isEmpty(isListedCompany)) {
            //上市公司才做处理
            if ((isListedCompany.equals("1") || isListedCompany.equals("2"))
                    && !haspopSecretary && !LoginMoudle.getInstance().isHasPopDialog) {
                // The greeting joins "尊敬的" with the company and the investor name from the cached
                // login response.
                String gotoindex = "尊敬的" + LoginMoudle.getInstance().res.entity.company + LoginMoudle.getInstance().res.entity.invtName;
                final String finalIsListedCompany = isListedCompany;
                PopSecretaryDialog mdialog = new PopSecretaryDialog(HomeActivity.this, gotoindex, isListedCompany);
                mdialog.setOnSecretaryListener(new PopSecretaryDialog.OnPopSecretaryDialogClickListener() {
                    @Override
                    public void ok() {
                        mdialog.dismiss();
                        haspopSecretary = true;
                        current.onCompleted();
                        LoginMoudle.getInstance().isHasPopDialog = false;
                        // Type "2" asks the server to update the secretary state and send the
                        // email; type "1" registers interest in mergers with "0" and opens the
                        // platform introduction screen.
                        if (finalIsListedCompany.equals("2")) {
                            getSecretary();
                            getToSendEmail();
                        } else if (finalIsListedCompany.equals("1")) {
                            getInvestMergers("0");
                            pushActivity(PlatformFunctionIntroductionActivity.class);
                        }
                    }
                });
                mdialog.show();
                LoginMoudle.getInstance().isHasPopDialog = true;
            } else {
                current.onCompleted();
            }
        } else {
            current.onCompleted();
        }
    }

    private boolean isListedCompany() {
        // Null-safe walk from res to entity to isListedCompany; true only when all three exist and
        // the last is non-empty.
        if (isEmpty(LoginMoudle.getInstance().res)) {
            return false;
        }
        if (isEmpty(LoginMoudle.getInstance().res.entity)) {
            return false;
        }
        return !isEmpty(LoginMoudle.getInstance().res.entity.isListedCompany);
    }

    /**
     * 更新版本框
     *
     * @param url
     */
    private void getUpdataVersion(final RedpointAllResponse response, String url, final String versionFlag, final Node current) {
        // With no image URL the update step is skipped; with one, a failed load falls back to the
        // bundled icon_updataapp image, so the dialog still appears.
        if (!isEmpty(url)) {
            Target target = new Target() {
                @Override
                public void onBitmapFailed(Exception paramException,
                                           Drawable paramDrawable) {
                    Bitmap myBitmap = BitmapFactory.decodeResource(
                            getResources(), R.drawable.icon_updataapp);
                    updataApp(myBitmap, versionFlag, response, current);
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap,
                                           Picasso.LoadedFrom paramLoadedFrom) {
                    updataApp(bitmap, versionFlag, response, current);
                }

                @Override
                public void onPrepareLoad(Drawable paramDrawable) {
                }
            };
            Picasso.get().load(url).into(target);
            // 保留Target的引用，避免加载完成前被回收
            updataTarget = target;
        } else {
            current.onCompleted();
        }

    }

    /**
     * 提醒弹层
     *
     * @param myBitmap
     * @param versionFlag
     * @param current
     */
    private void updataApp(Bitmap myBitmap, final String versionFlag, final RedpointAllResponse response, final Node current) {
        // The dialog needs a bitmap, no other dialog on screen, UpdataModule.isSetting set, and no
        // earlier prompt from this activity (inputTime 0); when a bitmap is present but one of the
        // other conditions fails, the step completes at once.
        if (!isEmpty(myBitmap)) {
            if (!LoginMoudle.getInstance().isHasPopDialog) {
                if (UpdataModule.getInstance().isSetting && inputTime == 0) {
                    final UpdataDialog udialog = new UpdataDialog(HomeActivity.this, myBitmap, versionFlag);
                    udialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Back-key cancel and the exit button set isPopUpdata, so an optional
                            // update ("1") is not offered again, and complete the step.
                            LoginMoudle.getInstance().isPopUpdata = true;
                            LoginMoudle.getInstance().isHasPopDialog = false;
                            current.onCompleted();
                        }
                    });
                    udialog.setUpListener(new UpdataDialog.OnUpdataDialogClickListener() {
                        @Override
                        public void exit() {
                            udialog.dismiss();
                            LoginMoudle.getInstance().isPopUpdata = true;
                            LoginMoudle.getInstance().isHasPopDialog = false;
                            current.onCompleted();
                        }

                        @Override
                        public void cancel() {
                            // The update button completes the step and clears isPopUpdata, then
                            // asks for storage permission. Once it is granted, APPDownLoadManager
                            // starts the download of the server's versionCode, and isDownloadApp
                            // becomes "1" until downAPPReceiver sees the matching download finish.
                            udialog.dismiss();
                            current.onCompleted();
                            LoginMoudle.getInstance().isPopUpdata = false;
                            LoginMoudle.getInstance().isHasPopDialog = false;
                            try {
                                checkPermission(new BasicActivity.CheckPermListener() {

                                    @Override
                                    public void superPermission() {
                                        new APPDownLoadManager(HomeActivity.this, response.entity.versionCode).startUpdateInfo();
                                        SelfCenterModule.getInstance().isDownloadApp = "1";
                                    }
                                }, R.string.download_file_permissions_text,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            } catch (IllegalArgumentException e) {
                                Lg.print("Exception", e.getMessage());
                                HomeActivity.this.toast("相关系统服务未开启！");
                            } catch (Exception e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                    });
                    udialog.show();
                    LoginMoudle.getInstance().isHasPopDialog = true;
                    LoginMoudle.getInstance().ishasUpdata = true;
                    // Outside touches are turned off after show, so only the back key or the
                    // dialog's buttons can close it.
                    udialog.setCanceledOnTouchOutside(false);
                    inputTime++;
                } else {
                    current.onCompleted();
                }
            } else {
                current.onCompleted();
            }
        }
    }

    private void getUserBottomTab(final String tabName) {
        UserBottomTabRequest cb_request = new UserBottomTabRequest(LoginMoudle.getInstance().sessionId, tabName);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    Lg.print("神策", "底部Tab导航点击事件:" + tabName + ":result== null");
                    return;
                }
                UserBottomTabResponse Response = (UserBottomTabResponse) result;
                if (!isEmpty(Response) && !isEmpty(Response.code)) {
                    if ("1".equals(Response.code)) {
                        if (!isEmpty(Response.message)) {
                            Lg.print("神策", "底部Tab导航点击事件" + tabName + Response.message);
                        }
                    } else {
                        if (!isEmpty(Response.message)) {
                            Lg.print("神策", "底部Tab导航点击事件" + tabName + Response.message);
                        }
                    }
                }
            }
        }, cb_request, new UserBottomTabService());
    }

    // 得到应用版本
    @Override
    public String getVersion() {
        // Returns the installed versionName, or the fallback text "未知版本号" when the package lookup
        // fails; onCreate strips every non-digit from this result.
        String versionCode = "未知版本号";
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Lg.print("Exception", e.getMessage());
        }
        return versionCode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always calls the inherited exitApp instead of closing only this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 注册我的界面发送的专用广播消息
     */
    public void registerCollectionBoradcastReceiver() {
        // One receiver takes the alarm refresh, the My-tab refresh, the home dot refresh and the
        // jump to the investor tab.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(HOMEACTIVITY_GETREDPOINT);
        myIntentFilter.addAction(HOMEACTIVITY_UPMYPRO);
        myIntentFilter.addAction(HOMEACTIVITY_HOMERP);
        myIntentFilter.addAction(comp_hailook);
        // 注册广播
        getActivity().registerReceiver(mCollectionBroadcastReceiver,
                myIntentFilter);
    }

    /**
     * 注册项目撮合列表广播
     */
    public void registerCollectionBoradcastReceiver_youke() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(matchingProjectenpList);
        // 注册广播
        getActivity().registerReceiver(mCollectionBroadcastReceiver_youke,
                myIntentFilter);
    }

    /**
     * 消除我的界面发送的专用广播消息
     */
    public void unRegisterCollectionBoradcastReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // this try catches and logs.
        try {
            if (mCollectionBroadcastReceiver != null) {
                unregisterReceiver(mCollectionBroadcastReceiver);
            }
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
    }

    /**
     * 消除项目撮合列表广播
     */
    public void unRegisterCollectionBoradcastReceiver_youke() {
        try {
            if (mCollectionBroadcastReceiver_youke != null) {
                unregisterReceiver(mCollectionBroadcastReceiver_youke);
            }
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
    }

    /**
     * 2. 定义一个BroadcastReceiver专门用来接收广播
     */
    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The actions are tested with separate ifs; an intent carries one action, so at most
            // one branch runs.
            String action = intent.getAction();
            if (action.equals(HOMEACTIVITY_GETREDPOINT)) {// 定时刷新红点
                try {
                    // 游客默认无key（sessionid）所以不需要调用
                    if (1 != LoginMoudle.getInstance().login_flag) {
                        getRedpointAll();
                    }
                } catch (Exception e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
            if (action.equals(HOMEACTIVITY_UPMYPRO)) {// 用于更新
                try {
                    myFragment.getRedPointState();
                } catch (Exception e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
            if (action.equals(HOMEACTIVITY_HOMERP)) {// 用于更新
                getRedpointState();
                if (SelfCenterModule.getInstance().isMy) {
                    iv_tab_my.setVisibility(View.VISIBLE);
                } else {
                    iv_tab_my.setVisibility(View.INVISIBLE);
                }
            }
            if (action.equals(comp_hailook)) {
                select(orgFragment);// 跳转到tab投资人界面
            }
        }

    };
    /**
     * 2. 定义一个BroadcastReceiver专门用来接收广播
     */
    private BroadcastReceiver mCollectionBroadcastReceiver_youke = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The project tab's filter is changed with titleCompSelect before the tab is selected,
            // so the project page shows the matching list when it comes into view.
            if (action.equals(matchingProjectenpList)) {
                projectFragment.titleCompSelect();
                select(projectFragment);// 跳转到tab项目界面
            }
        }

    };

    /**
     *
     * <p>Title: registerVideoBoradcastReceiver</p>
     * <p>Description: 注册播放器广播</p>
     */
    public void registerVideoBoradcastReceiver() {
        // Receives the video, industry-setting, dark overlay and back-to-home actions; registered
        // only for users whose login_flag is not 1.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(VIDEO_INTENT);
        myIntentFilter.addAction(GETTRADEUPDATE_7);
        myIntentFilter.addAction(SHOWSORTBLACK);
        myIntentFilter.addAction(CLOSESORTBLACK);
        myIntentFilter.addAction(BLACKTOHOME);
        // 注册广播
        registerReceiver(mVideoBroadcastReceiver, myIntentFilter);
    }

    /**
     *
     * <p>Title: unRegisterVideoBoradcastReceiver</p>
     * <p>Description: 消除广播</p>
     */
    public void unRegisterVideoBoradcastReceiver() {
        if (mVideoBroadcastReceiver != null) {
            try {
                unregisterReceiver(mVideoBroadcastReceiver);
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
    }

    /**
     * 2. 定义一个BroadcastReceiver专门用来接收广播
     */
    private BroadcastReceiver mVideoBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(VIDEO_INTENT)) {
                Lg.print(TAG, "收到收藏按钮切换广播");
                //  未登录，跳转登录
                if (LoginMoudle.getInstance().login_flag == -1) {
                    pushActivity(LoginActivity.class);
                } else {
                    //  跳转活动界面
                    select(eventsFragment);
                }
            }
            if (action.equals(GETTRADEUPDATE_7)) {
                // The industry label list is prepared before NewInvestmentfieldActivity opens with
                // the extra flag "SetNewTradeState".
                HasMapUtils.getCuslabList();
                //直接跳转到设置界面
                Intent intent_set = new Intent(HomeActivity.this, NewInvestmentfieldActivity.class);
                Bundle bundle_0 = new Bundle();// 新建Bundle对象
                bundle_0.putString("flag", "SetNewTradeState");
                intent_set.putExtras(bundle_0);
                startActivity(intent_set);
            }
            if (action.equals(SHOWSORTBLACK)) {// 用于更新
                tabroot.setVisibility(View.VISIBLE);
                // bringToFront puts the overlay above the pager and the tab bar, so it covers the
                // whole screen until hidden.
                tabroot.bringToFront();
            }
            if (action.equals(CLOSESORTBLACK)) {// 用于更新
                tabroot.setVisibility(View.GONE);
            }
            if (action.equals(BLACKTOHOME)) {// 返回主页
                select(scinsparkFragment);
            }
        }

    };


    /**
     * 1. 在需要注册应用程序的广播的地方注册广播
     *
     */
    public void registerdownAPPBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // The system sends ACTION_DOWNLOAD_COMPLETE when any DownloadManager download finishes;
        // downAPPReceiver keeps only the app's own download.
        myIntentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // 注册广播
        getActivity().registerReceiver(downAPPReceiver, myIntentFilter);
    }

    /**
     * 消除下载完成广播
     */
    public void unRregisterdownAPPBoradcastReceiver() {
        // Two nested try blocks log any failure to unregister, including a receiver that was never
        // registered.
        try {
            if (downAPPReceiver != null) {
                try {
                    unregisterReceiver(downAPPReceiver);
                } catch (Exception e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
    }

    /**
     * 2. 定义一个BroadcastReceiver专门用来接收广播
     */
    private BroadcastReceiver downAPPReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 得到是哪个id
            long downId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (SelfCenterModule.getInstance().downloadId == downId) {
                SelfCenterModule.getInstance().isDownloadApp = "2";
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports every message as unhandled.
        return false;
    }
}
