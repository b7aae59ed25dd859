/*
 * Builds the personal-center tab. initComp binds the views and sets their first visibility from
 * LoginMoudle.login_flag and cached login fields, initListener sends every click to onClick, and
 * initData calls getData to load the profile for the current accType. Each profile callback fills
 * the header and stores the response in a shared module singleton. It then posts a what-code to
 * handler, which starts the follow-up request (red points for investor and project accounts, park
 * details for park accounts), or restores a cached profile when the result was null. Red-point
 * flags live in SelfCenterModule and getRedPointState redraws the badges it covers from them,
 * while a broadcast receiver lets other code reload data or rerun onResume.
 */
package cn.pelvelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetChainAuthorizeListRequest;
import cn.syvavik.service.request.GetChainFileListRequest;
import cn.syvavik.service.request.GetInvestorsPersonalDataRequest;
import cn.syvavik.service.request.GetPartnerUserInfoRequest;
import cn.syvavik.service.request.GetProjectUserInfoRequest;
import cn.syvavik.service.request.GetScinsparkInfoRequest;
import cn.syvavik.service.request.GetViewScinsparkMenuInfoRegRequest;
import cn.syvavik.service.request.GetVnextInvtDetailRequest;
import cn.syvavik.service.request.InvtSelfCenterRequest;
import cn.syvavik.service.request.ProSelfCenterRequest;
import cn.syvavik.service.response.GetChainAuthorizeListResponse;
import cn.syvavik.service.response.GetChainFileListResponse;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.GetScinsparkInfoResponse;
import cn.syvavik.service.response.InvtSelfCenterResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.response.PartnerUserInfoResponse;
import cn.syvavik.service.response.ProSelfCenterResponse;
import cn.syvavik.service.response.ProjectUserInfoResponse;
import cn.syvavik.service.response.UserBottomTabResponse;
import cn.syvavik.service.service.GetChainAuthorizeListService;
import cn.syvavik.service.service.GetChainFileListService;
import cn.syvavik.service.service.GetInvestorsUserInfoService;
import cn.syvavik.service.service.GetPartnerUserInfoService;
import cn.syvavik.service.service.GetProjectUserInfoService;
import cn.syvavik.service.service.GetScinsparkInfoService;
import cn.syvavik.service.service.GetViewScinsparkMenuInfoService;
import cn.syvavik.service.service.GetVnextInvtCenterService;
import cn.syvavik.service.service.InvtSelfCenterService;
import cn.syvavik.service.service.ProSelfCenterService;
import cn.pelvelin.My.activity.MyActListActivity;
import cn.pelvelin.My.activity.MyDynamicActivity;
import cn.pelvelin.My.activity.MyRankingActivity;
import cn.pelvelin.My.activity.MyprojectActivity;
import cn.pelvelin.My.activity.PartentDetailActivity;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.AttentionActivity;
import cn.pelvelin.home.my.CardHolderActivity;
import cn.pelvelin.home.my.IMActivity;
import cn.pelvelin.home.my.MyChainActivirt;
import cn.pelvelin.home.my.MyChainDocAuthorizationActivirty;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.home.my.MyDataEditActivity;
import cn.pelvelin.home.my.MySettingActivity;
import cn.pelvelin.home.my.MypriateMessageActivity;
import cn.pelvelin.home.my.PrivateMessageActivity;
import cn.pelvelin.home.my.ProAttentionMyActivity;
import cn.pelvelin.home.my.SystemInformationActivity;
import cn.pelvelin.home.my.myprojects.ConfidentialityAgreementActivity;
import cn.pelvelin.home.my.myprojects.InvestorProjectsActivity;
import cn.pelvelin.home.my.myrecruit.MyRecruitActivity;
import cn.pelvelin.module.InformationModel;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ParnerModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.ProjectUserModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.module.UpdataModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.registar.RegistarActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.HasMapUtils;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.util.ToastUtils;
import cn.pelvelin.vnextproject.activity.MyVnexdataActivity;
import cn.pelvelin.vnextproject.activity.VnexAttentionActivity;
import cn.pelvelin.vnextproject.activity.VnexMessageActivity;
import cn.pelvelin.vnextproject.activity.VnexPrivateMessageActivity;
import cn.pelvelin.vnextproject.activity.VnextAttentionActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Overrides the NFragment hooks create, initComp, initListener and initData, and is its own
 * View.OnClickListener, so one switch in onClick serves every clickable row.
 */
public class MyFragment extends NFragment implements View.OnClickListener {
    /**
     * Keys passed, each with its matching "show new" row, to hiddenShowNew in initComp and to
     * hiddenShowNewClick after the related row is clicked.
     */
    private static final String myrecruit_key = "myrecruit_show_new";
    private static final String mypro_key = "mypro_show_new";
    /**
     * What-codes for handler. 1 and 2 restore the investor or project profile from cache after a
     * request returned null. 3 to 5 start the second-stage request for project, investor or park
     * accounts once their profile has loaded.
     */
    private static final int GETCACHEORGDATA = 1;
    private static final int GETCACHEPRODATA = 2;
    private static final int PROSELFCENTER = 3;
    private static final int INVTSELFCENTER = 4;
    private static final int PARTNERCENTER = 5;
    /**
     * Broadcast actions handled by mgetTradeUpdateBroadcastReceiver. They are public so code
     * outside this class can build intents with them: GETTRADEUPDATE_1 opens MyDataActivity,
     * GETDATA reruns getData and SETDATA reruns onResume.
     */
    public static final String GETTRADEUPDATE_1 = "getTradeUpdate_1";
    public static final String GETDATA = "getData";
    public static final String SETDATA = "setdata";

    private TextView mSetting;
    private TextView mHolder;
    private RelativeLayout mCollection;
    private TextView mMessage;
    private RelativeLayout mInformation;
    private RelativeLayout rl_systeminformation;// 系统资讯
    private RelativeLayout fragment_my_setting_rl;//设置
    private LinearLayout fragment_my_linearlayout2;
    private LinearLayout fragment_my_linearlayout3;

    private TextView mytitlebar_title;// 标题
    private LinearLayout mytitlebar_left_button;//返回键

    private ImageView mHeadImg;
    private TextView mName;


    private LinearLayout leftbt;

    //根据网络判断是否有新名片或者新私信  如果有显示红点
    private ImageView iv_isCard;
    private ImageView iv_isPrivletter;
    private ImageView iv_isSetting;
    private ImageView iv_issysteminformation;
    private ImageView iv_mypro;
    private ImageView iv_myrecruit;

    private RelativeLayout rl_mypro_show_new;
    private RelativeLayout rl_myrecruit_show_new;
    private RelativeLayout rl_attention_pro;
    private ImageView iv_service;
    private ImageView iv_attention_pro;
    private ImageView iv_chain_service;//是否有链库文件的红点


    /**
     * Set in initComp from the digits of versionName, e.g. "3.2.1" gives 321. It stays -1 when the
     * name has no digits, as with the fallback text getVersion returns when the package lookup
     * fails.
     */
    private int versionCode = -1;
    private LinearLayout ll_mypro;//我发布的
    private LinearLayout ll_myrecruit;//我收到的

    private RelativeLayout fragment_my_project;// 我的活动项目
    private RelativeLayout fragment_my_act;// 我的活动
    private RelativeLayout fragment_my_chart;//排行榜
    private RelativeLayout rl_fragment_my_mydynamic;//我的动态
    private ImageView iv_fragment_my_mydynamic_point;//我的动态 -- 是否有新动态
    private LinearLayout ll_service;
    private RelativeLayout fragment_my_chain;//链库签约文件
    private RelativeLayout fragment_my_chain_pro;//项目端授权的文件

    private TextView tv_fragment_my_duty;//职务
    private TextView tv_fragment_my_institutionsName;//机构


    private View my_line_1;
    private View my_line_2;
    private View my_line_3;
    private View my_line_4;

    /**
     * Last investor profile answer from getInvtData, stored whatever its code. getMyServer reads
     * its logo before myProResponse's, so an investor answer wins when both are set.
     */
    private OrgUserInfoResponse myOrgResponse;

    //未登录
    private LinearLayout ll_fragment_my_login;
    private TextView tv_fragment_my_login;
    private TextView tv_fragment_my_registar;
    private RelativeLayout fragment_my_head_complate;//资料完善

    //认证状态
    private TextView tv_fragment_my_attention;

    /**
     * Last project profile answer from getProjData, also stored before its code is checked;
     * getMyServer uses it only when myOrgResponse is null.
     */
    private ProjectUserInfoResponse myProResponse;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. Sending a message from a network callback queues the next step, so it
     * runs after the current callback has returned instead of nesting inside it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETCACHEORGDATA:
                    getCacheOrgData();
                    break;
                case GETCACHEPRODATA:
                    getCacheProjData();
                    break;
                case PROSELFCENTER:
                    getProSelfCenter();
                    break;
                case INVTSELFCENTER:
                    getInvtSelfCenter();
                    break;
                case PARTNERCENTER:
                    getPartnerCenter();
                    break;
            }
        }
    };

    /**
     * Registers the receiver once the host activity exists, because registration goes through
     * getActivity(). onDestroy undoes it, so both calls must stay paired.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registergetTradeUpdateBoradcastReceiver();
    }

    /**
     * Layout resource for this tab; every findViewById in initComp looks up an id in it.
     */
    @Override
    protected int create() {
        return R.layout.fragment_my;
    }

    /**
     * Binds the views and sets their first state from static singletons: the cached name and
     * company, the update badge, login_flag-based row visibility and the profile-completion
     * prompt. complatestate and hiddenShowNew read views found earlier in this method, so moving a
     * findViewById below those calls leaves them with a null view.
     */
    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("我的");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        // INVISIBLE rather than GONE, so the empty back button still keeps its place in the title
        // bar.
        mytitlebar_left_button.setVisibility(View.INVISIBLE);

        mHeadImg = (ImageView) findViewById(R.id.fragment_my_head_img_iv);
        mName = (TextView) findViewById(R.id.tv_fragment_my_name);
        // The cache key is the LoginResponse class name plus "name". Showing it here gives the
        // header text before getInvtData or getProjData replaces it with the network value.
        String name = (String) CacheUtil.getObject(LoginResponse.class.getName() + "name");
        if (!isEmpty(name)) {
            mName.setText(name);
        }
        rl_systeminformation = (RelativeLayout) findViewById(R.id.rl_systeminformation);
        fragment_my_setting_rl = (RelativeLayout) findViewById(R.id.fragment_my_setting_rl);
        fragment_my_linearlayout2 = (LinearLayout) findViewById(R.id.fragment_my_linearlayout2);
        mHolder = (TextView) findViewById(R.id.fragment_my_card_holder);
        mMessage = (TextView) findViewById(R.id.fragment_my_message);
        mCollection = (RelativeLayout) findViewById(R.id.fragment_my_talking);
        mInformation = (RelativeLayout) findViewById(R.id.fragment_my_information_tv);
        mSetting = (TextView) findViewById(R.id.fragment_my_setting_tv);

        leftbt = (LinearLayout) findViewById(R.id.my_left_button);

        iv_isCard = (ImageView) findViewById(R.id.iv_isCard);
        iv_isPrivletter = (ImageView) findViewById(R.id.iv_isPrivletter);
        iv_isSetting = (ImageView) findViewById(R.id.iv_isSetting);
        // Same isSetting check that getRedPointState repeats. Doing it here means the update badge
        // is correct from the first frame, before any resume.
        if (UpdataModule.getInstance().isSetting) {
            iv_isSetting.setVisibility(View.VISIBLE);
        } else {
            iv_isSetting.setVisibility(View.INVISIBLE);
        }
        iv_issysteminformation = (ImageView) findViewById(R.id.iv_issysteminformation);


        //获取版本号
        if (!isEmpty(getVersion().replaceAll("[^\\d]", ""))) {
            versionCode = Integer.parseInt(getVersion().replaceAll("[^\\d]", ""));
        }
        fragment_my_linearlayout3 = (LinearLayout) findViewById(R.id.fragment_my_linearlayout3);
        ll_mypro = (LinearLayout) findViewById(R.id.ll_mypro);
        ll_myrecruit = (LinearLayout) findViewById(R.id.ll_myrecruit);

        rl_mypro_show_new = (RelativeLayout) findViewById(R.id.rl_mypro_show_new);
        rl_myrecruit_show_new = (RelativeLayout) findViewById(R.id.rl_myrecruit_show_new);

        iv_myrecruit = (ImageView) findViewById(R.id.iv_myrecruit);
        iv_mypro = (ImageView) findViewById(R.id.iv_mypro);

        ll_service = (LinearLayout) findViewById(R.id.ll_service);

        fragment_my_project = (RelativeLayout) findViewById(R.id.fragment_my_project);
        fragment_my_act = (RelativeLayout) findViewById(R.id.fragment_my_act);
        fragment_my_chart = (RelativeLayout) findViewById(R.id.fragment_my_chart);

        my_line_1 = findViewById(R.id.my_line_1);
        my_line_2 = findViewById(R.id.my_line_2);
        my_line_3 = findViewById(R.id.my_line_3);
        my_line_4 = findViewById(R.id.my_line_4);

        rl_fragment_my_mydynamic = (RelativeLayout) findViewById(R.id.rl_fragment_my_mydynamic);
        iv_fragment_my_mydynamic_point = (ImageView) findViewById(R.id.iv_fragment_my_mydynamic_point);

        tv_fragment_my_duty = (TextView) findViewById(R.id.tv_fragment_my_duty);
        tv_fragment_my_institutionsName = (TextView) findViewById(R.id.tv_fragment_my_institutionsName);
        // The code's own comment marks login_flag 1 as the guest case. The cached company is
        // therefore filled in for every other flag, and only when it is not empty.
        if (!(LoginMoudle.getInstance().login_flag == 1)) { //如果不是游客身份(没有登陆)
            String company = (String) CacheUtil.getObject(LoginResponse.class.getName() + "company");
            if (!isEmpty(company)) {
                tv_fragment_my_institutionsName.setText(company);
            }
        }
        // Park-only rows and their four separator lines are shown for login_flag 3 and set GONE,
        // so they take no space, for every other flag. getPartnerData can later hide
        // fragment_my_chart again from menuFlag.
        if (3 == LoginMoudle.getInstance().login_flag) {//只有园区角色才显示这些
            fragment_my_project.setVisibility(View.VISIBLE);
            fragment_my_act.setVisibility(View.VISIBLE);
            rl_fragment_my_mydynamic.setVisibility(View.VISIBLE);
            fragment_my_chart.setVisibility(View.VISIBLE);

            my_line_1.setVisibility(View.VISIBLE);
            my_line_2.setVisibility(View.VISIBLE);
            my_line_3.setVisibility(View.VISIBLE);
            my_line_4.setVisibility(View.VISIBLE);

        } else {
            fragment_my_project.setVisibility(View.GONE);
            fragment_my_act.setVisibility(View.GONE);
            rl_fragment_my_mydynamic.setVisibility(View.GONE);
            fragment_my_chart.setVisibility(View.GONE);

            my_line_1.setVisibility(View.GONE);
            my_line_2.setVisibility(View.GONE);
            my_line_3.setVisibility(View.GONE);
            my_line_4.setVisibility(View.GONE);
        }
        // Must be bound before complatestate runs on the next lines, since that method sets this
        // row's visibility.
        fragment_my_head_complate = (RelativeLayout) findViewById(R.id.fragment_my_head_complate);
        //根据资料是否完善来判断是否显示
        complatestate();
        ll_fragment_my_login = (LinearLayout) findViewById(R.id.ll_fragment_my_login);
        tv_fragment_my_login = (TextView) findViewById(R.id.tv_fragment_my_login);
        tv_fragment_my_registar = (TextView) findViewById(R.id.tv_fragment_my_registar);
        // For login_flag 1 or 3 the customer-service row is hidden and the login/register row is
        // shown. onResume redoes this: for flag 3 it hides the login row again, so this state only
        // holds until the first resume.
        if (1 == LoginMoudle.getInstance().login_flag
                || 3 == LoginMoudle.getInstance().login_flag) {
            ll_service.setVisibility(View.GONE);
            ll_fragment_my_login.setVisibility(View.VISIBLE);

        } else {
            ll_service.setVisibility(View.VISIBLE);
            ll_fragment_my_login.setVisibility(View.GONE);
        }
        iv_service = (ImageView) findViewById(R.id.iv_service);
        iv_chain_service = (ImageView) findViewById(R.id.iv_chain_service);


        rl_attention_pro = (RelativeLayout) findViewById(R.id.rl_attention_pro);
        iv_attention_pro = (ImageView) findViewById(R.id.iv_attention_pro);
        // The follow-me row exists only for login_flag 0. getProSelfCenter and getRedPointState
        // drive its red dot.
        if (LoginMoudle.getInstance().login_flag == 0) {
            rl_attention_pro.setVisibility(View.VISIBLE);
        } else {
            rl_attention_pro.setVisibility(View.GONE);
        }


        tv_fragment_my_attention = (TextView) findViewById(R.id.tv_fragment_my_attention);

        fragment_my_chain = (RelativeLayout) findViewById(R.id.fragment_my_chain);
        fragment_my_chain_pro = (RelativeLayout) findViewById(R.id.fragment_my_chain_pro);


        hiddenShowNew(rl_mypro_show_new, mypro_key);
        hiddenShowNew(rl_myrecruit_show_new, myrecruit_key);

    }

    private void hiddenShowNew(RelativeLayout showNew, String key) {
    }

    private void hiddenShowNewClick(RelativeLayout showNew, String key) {
    }

    /**
     * Every row shares this fragment as its listener. A view added here also needs a case in
     * onClick; otherwise its click only reaches the tracking call at the end of that method.
     */
    @Override
    protected void initListener() {
        mHeadImg.setOnClickListener(this);
        mHolder.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mInformation.setOnClickListener(this);
        rl_systeminformation.setOnClickListener(this);
        fragment_my_linearlayout2.setOnClickListener(this);
        fragment_my_setting_rl.setOnClickListener(this);
        ll_mypro.setOnClickListener(this);
        ll_myrecruit.setOnClickListener(this);
        ll_service.setOnClickListener(this);
        fragment_my_project.setOnClickListener(this);
        fragment_my_act.setOnClickListener(this);
        fragment_my_chart.setOnClickListener(this);
        rl_fragment_my_mydynamic.setOnClickListener(this);
        tv_fragment_my_login.setOnClickListener(this);
        tv_fragment_my_registar.setOnClickListener(this);
        fragment_my_head_complate.setOnClickListener(this);
        rl_attention_pro.setOnClickListener(this);
        fragment_my_chain.setOnClickListener(this);
        fragment_my_chain_pro.setOnClickListener(this);
    }

    /**
     * Loads the profile once, when NFragment asks for data. Later reloads come through onResume,
     * which refreshes red points, or through the GETDATA broadcast.
     */
    @Override
    public void initData() {
        getData();
    }


    /**
     * Reapplies state that other screens can change while this tab is hidden: pending push
     * navigation, guest versus logged-in rows, the investor entry rows, red points, the approval
     * badge and the completion prompt. Each step that may throw has its own try, so one failing
     * step does not stop the rest. The SETDATA broadcast also calls this method directly.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            defaultSelectPush();
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        // The guest branch resets the header to placeholders and the default org icon, replacing
        // any profile text left from an earlier login.
        if (LoginMoudle.getInstance().login_flag == 1) {//游客
            if (mName != null) {
                mName.setText("游客");
            }
            if (ll_mypro != null) {
                ll_mypro.setVisibility(View.GONE);
            }
            if (ll_myrecruit != null) {
                ll_myrecruit.setVisibility(View.GONE);
            }
            ll_service.setVisibility(View.GONE);
            ll_fragment_my_login.setVisibility(View.VISIBLE);

            tv_fragment_my_duty.setText("");
            tv_fragment_my_institutionsName.setText("");
            mHeadImg.setImageResource(R.drawable.ico_org);

        } else {//登录的三个角色
            // For login_flag 3 the customer-service row keeps the GONE state that initComp gave
            // it; only the login row is hidden.
            if (3 != LoginMoudle.getInstance().login_flag) {
                ll_service.setVisibility(View.VISIBLE);
            }
            ll_fragment_my_login.setVisibility(View.GONE);

            try {
                // setRecuit also fires the chain-file query again for investor and project
                // accounts, so those rows are refreshed on every resume.
                setRecuit();
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }

            try {
                getRedPointState();
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }

        setapprovalStatus();//根据认证状态设置显示
        complatestate();//根据资料是否完善来判断是否显示
    }

    /**
     * 根据认证状态设置显示
     */
    public void setapprovalStatus() {
        // The null check lets this public method run before initComp has bound the view.
        if (tv_fragment_my_attention != null) {
            // Only login_flag 2 shows the badge. approvalStatus "0", "1" and "2" each get their
            // own text and background (not certified, in review, refused). Any other value, an
            // empty value or another flag hides the badge, e.g. "3" sets it GONE.
            if (LoginMoudle.getInstance().login_flag == 2) {
                String approvalStatus = RegistarModule.getInstance().approvalStatus;
                if (!StringUtils.isEmpty(approvalStatus)) {
                    if (approvalStatus.equals("0")) {//未认证
                        tv_fragment_my_attention.setVisibility(View.VISIBLE);
                        tv_fragment_my_attention.setText("未认证");
                        tv_fragment_my_attention.setBackgroundResource(R.drawable.bg_attention_1);

                    } else if (approvalStatus.equals("1")) {//认证中
                        tv_fragment_my_attention.setVisibility(View.VISIBLE);
                        tv_fragment_my_attention.setText("认证中");
                        tv_fragment_my_attention.setBackgroundResource(R.drawable.bg_attention_2);

                    } else if (approvalStatus.equals("2")) {//认证不通过
                        tv_fragment_my_attention.setVisibility(View.VISIBLE);
                        tv_fragment_my_attention.setText("认证不通过");
                        tv_fragment_my_attention.setBackgroundResource(R.drawable.bg_attention_3);

                    } else {
                        tv_fragment_my_attention.setVisibility(View.GONE);
                    }
                } else {
                    tv_fragment_my_attention.setVisibility(View.GONE);
                }
            } else {
                tv_fragment_my_attention.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing unless isEmpty(mName) holds, so an earlier visibility is kept otherwise. When
     * it does hold, VnexOrgModule.source "1" shows the completion prompt and any other source,
     * including null, hides it.
     */
    private void complatestate() {
        if (isEmpty(mName)) {
            if ("1".equals(VnexOrgModule.getInstance().source)) {
                fragment_my_head_complate.setVisibility(View.VISIBLE);
            } else {
                fragment_my_head_complate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按账号类型加载个人资料
     */
    private void getData() {
        // Dispatches on the accType string. Investors start three requests and project accounts
        // start two; for a park account getPartnerData starts a request only with a network
        // connection and login_flag 3. Any other accType starts nothing.
        if ("投资人".equals(LoginMoudle.getInstance().accType)) {
            getInvtData();
            getVnexOrgDetail(); // the V-Next profile page (MyVnexdataFragment) reads it from VnexOrgModule
            getChainFile();//投资人查询链库签约文件
        } else if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
            getChainFileAuthorrzation();
            getProjData();
        } else if ("园区".equals(LoginMoudle.getInstance().accType)) {
            getPartnerData();
        }
    }

    /**
     * 根据推送标记跳转到对应页面
     */
    public void defaultSelectPush() {
        // Called from onResume and reads NewsModule.tag, which this class does not set. Tags 10007
        // and 10008 open the private-message list and 10010 opens the card holder; any other tag
        // opens nothing.
        try {
            //私信
            if (NewsModule.getInstance().tag == 10007 || NewsModule.getInstance().tag == 10008) {// 10007或10008，打开私信列表activity
                pushActivity(PrivateMessageActivity.class);
            } else if (NewsModule.getInstance().tag == 10008 || NewsModule.getInstance().tag == 10010) {//10010，打开名片夹activity
                pushActivity(CardHolderActivity.class);
            }

        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Read from cache on every click. Only the two investor branches below dereference it,
        // through entity.legalProvisions.
        LoginResponse loginResponse = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
        // Cases that return early call trackViewOnClick themselves, because the return skips the
        // shared call after the switch. Cases that end in break reach that shared call instead.
        switch (v.getId()) {
            case R.id.ll_mypro: {//我发布的
                // The flag is written before the guest and approval checks, so it changes even
                // when the click is then refused.
                InformationModel.getInstance().flag = "0";
                if (LoginMoudle.getInstance().login_flag == 1) {//游客
                    activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The approval check runs first, so an investor under review or refused opens
                // nothing.
                if (ToastUtils.checkapprovalStatus(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Only investors navigate from here. legalProvisions "0" sends them to the
                // confidentiality agreement first; any other value, empty included, opens the
                // project list. Other account types still get the hiddenShowNewClick call below.
                if ("投资人".equals(LoginMoudle.getInstance().accType)) {//投资人的
                    //是否签署保密协议，0-未签署
                    if (!isEmpty(loginResponse.entity.legalProvisions) && "0".equals(loginResponse.entity.legalProvisions)) {
                        pushActivity(ConfidentialityAgreementActivity.class);
                    } else {
                        pushActivity(InvestorProjectsActivity.class);
                    }
                }

                hiddenShowNewClick(rl_mypro_show_new, mypro_key);
            }
            break;

            case R.id.ll_myrecruit: {//我收到的
                // Marks InformationModel.flag "1" for the received list, set before the checks as
                // in the ll_mypro case.
                InformationModel.getInstance().flag = "1";
                if (LoginMoudle.getInstance().login_flag == 1) {//游客
                    activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                try {
                    // The tracking event goes out before the approval check, so it is recorded
                    // even when that check then blocks the click.
                    SensorsUtils.ClickTrack("me-recruitmentDetails-pushProject", ConstantUtil.SENSORS_URL + "me-recruitmentDetails-pushProject");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // As with ll_mypro, the approval check runs before investors are sent on.
                if (ToastUtils.checkapprovalStatus(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Same confidentiality-agreement gate as ll_mypro: legalProvisions "0" opens the
                // agreement and anything else opens MyRecruitActivity.
                if ("投资人".equals(LoginMoudle.getInstance().accType)) {//投资人的
                    //是否签署保密协议，0-未签署
                    if (!isEmpty(loginResponse.entity.legalProvisions) && "0".equals(loginResponse.entity.legalProvisions)) {
                        pushActivity(ConfidentialityAgreementActivity.class);
                    } else {
                        pushActivity(MyRecruitActivity.class);
                    }
                }

                hiddenShowNewClick(rl_myrecruit_show_new, myrecruit_key);
            }
            break;

            case R.id.ll_service: //客服中心

                try {
                    SensorsUtils.ClickTrack("me-customerService", ConstantUtil.SENSORS_URL + "me-customerService");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Opens the customer-service chat with whichever profile logo has loaded; see
                // getMyServer for the order.
                getMyServer();
                break;
            case R.id.fragment_my_project://我的活动项目

                // The menu report uses type "2" for this row; its answer is only logged.
                pushActivity(MyprojectActivity.class);
                //上报动态
                getViewScinsparkMenuInfoReg("2");
                break;
            case R.id.fragment_my_act://我的活动
                pushActivity(MyActListActivity.class);
                break;
            case R.id.fragment_my_chart://排行榜
                pushActivity(MyRankingActivity.class);
                break;
            case R.id.rl_fragment_my_mydynamic: {//我的动态
                pushActivity(MyDynamicActivity.class);
                //上报动态
                getViewScinsparkMenuInfoReg("1");
            }
            break;
            case R.id.rl_systeminformation://系统资讯
                // Guests are refused, but unlike the card and message rows there is no approval
                // check before the system-information page opens.
                if (LoginMoudle.getInstance().login_flag == 1) {//游客
                    activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                try {
                    SensorsUtils.ClickTrack("me-systemMessage", ConstantUtil.SENSORS_URL + "me-systemMessage");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pushActivity(SystemInformationActivity.class);
                break;
            case R.id.fragment_my_setting_rl://设置
                pushActivity(MySettingActivity.class);
                break;
            case R.id.fragment_my_card_holder://名片管理

                if (LoginMoudle.getInstance().login_flag == 1) {//游客
                    activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Card holder requires both a non-guest login and a passing approval check, and
                // only then records the tracking event.
                if (ToastUtils.checkapprovalStatus(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                try {
                    SensorsUtils.ClickTrack("me-cardHolder", ConstantUtil.SENSORS_URL + "me-cardHolder");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pushActivity(CardHolderActivity.class);
                break;
            case R.id.fragment_my_message://我的私信

                if (LoginMoudle.getInstance().login_flag == 1) {//游客
                    activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (ToastUtils.checkapprovalStatus(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                try {
                    SensorsUtils.ClickTrack("me-cardHolder-privateLetter", ConstantUtil.SENSORS_URL + "me-cardHolder-privateLetter");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The target depends on VnexOrgModule.source and res.entity.createProjectLimit.
                // Source "0" opens MypriateMessageActivity when the limit is "1" and
                // PrivateMessageActivity otherwise, empty included. Source "1" opens
                // VnexPrivateMessageActivity. Source "2" follows the source "0" rule for
                // login_flag 3 and opens VnexMessageActivity for other flags. Any other source
                // opens nothing.
                if ("0".equals(VnexOrgModule.getInstance().source)) {
                    if (!isEmpty(LoginMoudle.getInstance().res.entity.createProjectLimit)) {
                        if ("1".equals(LoginMoudle.getInstance().res.entity.createProjectLimit)) {
                            pushActivity(MypriateMessageActivity.class);
                        } else {
                            pushActivity(PrivateMessageActivity.class);
                        }
                    } else {
                        pushActivity(PrivateMessageActivity.class);
                    }
                } else if ("1".equals(VnexOrgModule.getInstance().source)) {
                    pushActivity(VnexPrivateMessageActivity.class);//去私信列表
                } else if ("2".equals(VnexOrgModule.getInstance().source)) {
                    if (LoginMoudle.getInstance().login_flag == 3) {
                        if (!isEmpty(LoginMoudle.getInstance().res.entity.createProjectLimit)) {
                            if ("1".equals(LoginMoudle.getInstance().res.entity.createProjectLimit)) {
                                pushActivity(MypriateMessageActivity.class);
                            } else {
                                pushActivity(PrivateMessageActivity.class);
                            }
                        } else {
                            pushActivity(PrivateMessageActivity.class);
                        }
                    } else {
                        pushActivity(VnexMessageActivity.class);
                    }
                }
                break;
            case R.id.fragment_my_talking://沟通

                if (LoginMoudle.getInstance().login_flag == 1) {//游客
                    activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (ToastUtils.checkapprovalStatus(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                try {
                    SensorsUtils.ClickTrack("me-collection", ConstantUtil.SENSORS_URL + "me-collection");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Source "0" opens AttentionActivity and "1" opens VnextAttentionActivity. Source
                // "2" opens AttentionActivity for login_flag 3 and VnexAttentionActivity
                // otherwise; any other source opens nothing.
                if ("0".equals(VnexOrgModule.getInstance().source)) {
                    pushActivity(AttentionActivity.class);//去沟通列表
                } else if ("1".equals(VnexOrgModule.getInstance().source)) {
                    pushActivity(VnextAttentionActivity.class);//去沟通列表
                } else if ("2".equals(VnexOrgModule.getInstance().source)) {
                    if (LoginMoudle.getInstance().login_flag == 3) {
                        pushActivity(AttentionActivity.class);
                    } else {
                        pushActivity(VnexAttentionActivity.class);
                    }
                }
                break;
            case R.id.fragment_my_head_complate://资料完善
                // pagenum is reset to 0 before MyVnexdataActivity opens; the GETTRADEUPDATE_1
                // receiver does the same before MyDataActivity.
                VnexOrgModule.getInstance().pagenum = 0;
                pushActivity(MyVnexdataActivity.class);
                break;
            case R.id.fragment_my_information_tv://我的资料

                if (LoginMoudle.getInstance().login_flag == 1) {//游客
                    activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (ToastUtils.checkapprovalStatus(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Project accounts open MyDataEditActivity. Investors open no page here: numTrade
                // is replaced with an empty list and the host's getNewTrade(1) is called. The
                // login_flag 3 branch is tested last, so it applies only when accType is neither
                // of the two above.
                if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                    pushActivity(MyDataEditActivity.class);
                } else if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                    OrgModule.getInstance().numTrade = new ArrayList<>();
                    activity.getNewTrade(1);
                } else if (3 == LoginMoudle.getInstance().login_flag) {
                    pushActivity(PartentDetailActivity.class);
                }
                break;
            case R.id.tv_fragment_my_login: {//去登录
                pushActivity(LoginActivity.class, true);
            }
            break;
            case R.id.tv_fragment_my_registar: {//去注册
                pushActivity(RegistarActivity.class, true);
            }
            break;
            case R.id.fragment_my_chain: {//链库文件签约
                pushActivity(MyChainActivirt.class);
                break;
            }
            case R.id.fragment_my_chain_pro: {
                pushActivity(MyChainDocAuthorizationActivirty.class);
                break;
            }
            case R.id.rl_attention_pro: {//关注我的
                // Unlike most rows, the follow-me row has no guest or approval check; initComp
                // only shows it for login_flag 0.
                try {
                    SensorsUtils.ClickTrack("me-followMe", ConstantUtil.SENSORS_URL + "me-followMe");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pushActivity(ProAttentionMyActivity.class);
            }
            break;
        }
        // Shared tracking call for every case that ended with break, and for any click whose view
        // id has no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens IMActivity with a "logoUrl" extra taken from myOrgResponse when set, else from
     * myProResponse, else an empty string. If the chosen response is set but its entity is null,
     * nothing opens, because the later branches are not tried.
     */
    protected void getMyServer() {
        if (myOrgResponse != null) {
            if (myOrgResponse.entity != null) {
                Intent intent = new Intent(getActivity(), IMActivity.class);
                intent.putExtra("logoUrl", myOrgResponse.entity.logoUrlpath); // 头像
                pushActivity(intent);
            }
        } else if (myProResponse != null) {
            if (myProResponse.entity != null) {
                Intent intent = new Intent(getActivity(), IMActivity.class);
                intent.putExtra("logoUrl", myProResponse.entity.logoUrlpath); // 头像
                pushActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), IMActivity.class);
            intent.putExtra("logoUrl", ""); // 头像
            pushActivity(intent);
        }
    }

    /**
     * Unregisters the receiver that onActivityCreated registered. Broadcasts sent after this point
     * no longer reach the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistergetTradeUpdateBoradcastReceiver();
    }

    /**
     * For investors with a login_name, three cached values decide the entry rows.
     * is_listed_company controls the received row, and is_Precomd or a positive
     * push_precomd_number controls the published row. The two boolean keys use the trimmed name
     * while the count key uses login_name as it is. Every other account type gets both rows
     * hidden.
     */
    private void setRecuit() {

        if ("投资人".equals(LoginMoudle.getInstance().accType)) {
            if (!isEmpty(LoginMoudle.getInstance().login_name)) {
                //缓存中取登陆用户的 是否显示我收到的，我发布的
                boolean is_listed_company = CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_listed_company");
                boolean is_Precomd = CacheUtil.getBoolean(LoginMoudle.getInstance().login_name.trim() + "is_Precomd");
                int push_precomd_number = CacheUtil.getInteger(LoginMoudle.getInstance().login_name + "push_precomd_number");

                if (!isEmpty(is_listed_company)) {
                    if (is_listed_company) {// 判断该投资人是否是上市公司 true是
                        ll_myrecruit.setVisibility(View.VISIBLE);
                    } else {
                        ll_myrecruit.setVisibility(View.GONE);
                    }
                } else {
                    ll_myrecruit.setVisibility(View.GONE);
                }

                // Either source is enough, e.g. is_Precomd false with push_precomd_number 2 still
                // shows the row; false with 0 hides it.
                if (is_Precomd || push_precomd_number > 0) {// 判断投资人是否有发布权限
                    ll_mypro.setVisibility(View.VISIBLE);
                } else {
                    ll_mypro.setVisibility(View.GONE);
                }
            } else {
                ll_mypro.setVisibility(View.GONE);
                ll_myrecruit.setVisibility(View.GONE);
            }
        } else {
            ll_mypro.setVisibility(View.GONE);
            ll_myrecruit.setVisibility(View.GONE);
        }

        // Repeats the chain-file query that getData started, so each resume refreshes the chain
        // row; park accounts query nothing here.
        if ("投资人".equals(LoginMoudle.getInstance().accType)) {
            getChainFile();//投资人查询链库签约文件
        } else if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
            getChainFileAuthorrzation();
        } else if ("园区".equals(LoginMoudle.getInstance().accType)) {

        }

    }


    private void getChainFile() {
        // Asks for page "1" of the investor's chain files with the current session id.
        GetChainFileListRequest getChainFileListRequest = new GetChainFileListRequest(LoginMoudle.getInstance().sessionId, "1");
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // A null result leaves the chain row as it was. Every non-null answer sets it
                // either VISIBLE or GONE below.
                if (result == null) {
                    return;
                }
                GetChainFileListResponse getChainFileListResponse = (GetChainFileListResponse) result;
                if (!isEmpty(getChainFileListResponse.code)) {
                    if ("1".equals(getChainFileListResponse.code)) {
                        // The row is shown only when code is "1", entity has at least one item,
                        // page is set and login_flag is 2. Every other non-null answer hides it,
                        // e.g. code "1" with an empty entity.
                        if (StringUtils.isEmpty(getChainFileListResponse.entity) || getChainFileListResponse.page == null) {
                            fragment_my_chain.setVisibility(View.GONE);
                        } else {
                            if (getChainFileListResponse.entity.size() > 0) {
                                if (2 == LoginMoudle.getInstance().login_flag) {
                                    fragment_my_chain.setVisibility(View.VISIBLE);
                                } else {
                                    fragment_my_chain.setVisibility(View.GONE);
                                }
                            } else {
                                fragment_my_chain.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        fragment_my_chain.setVisibility(View.GONE);
                    }
                } else {
                    fragment_my_chain.setVisibility(View.GONE);
                }
            }
        }, getChainFileListRequest, new GetChainFileListService());

    }


    private void getChainFileAuthorrzation() {
        // Page 1 of the authorization list is requested through setPageNum, not through the
        // constructor as in getChainFile.
        GetChainAuthorizeListRequest getChainAuthorizeListRequest = new GetChainAuthorizeListRequest(LoginMoudle.getInstance().sessionId);
        getChainAuthorizeListRequest.setPageNum(1);
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                final GetChainAuthorizeListResponse getChainAuthorizeListResponse = (GetChainAuthorizeListResponse) result;

                // Only an answer with code "1", a non-empty entity, a page and at least one item
                // touches the row: login_flag 0 shows it and any other flag hides it. Every other
                // answer, null included, leaves the row as the layout or an earlier call left it.
                if ("1".equals(getChainAuthorizeListResponse.code)) {
                    if (!StringUtils.isEmpty(getChainAuthorizeListResponse.entity) && getChainAuthorizeListResponse.page != null) {
                        if (getChainAuthorizeListResponse.entity.size() > 0) {//收到文件
                            if (LoginMoudle.getInstance().login_flag == 0) {
                                fragment_my_chain_pro.setVisibility(View.VISIBLE);
                            } else {
                                fragment_my_chain_pro.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }, getChainAuthorizeListRequest, new GetChainAuthorizeListService());

    }


    /**
     * 投资人 个人资料查询
     */
    private void getInvtData() {
        GetInvestorsPersonalDataRequest getInvestorsPersonalDataRequest = new GetInvestorsPersonalDataRequest(LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // A null result falls back to the cached profile through GETCACHEORGDATA. That
                // restores OrgModule.response only; the header views keep their current text.
                if (result == null) {
                    handler.sendMessage(handler.obtainMessage(GETCACHEORGDATA));
                    return;
                }

                // Stored before the code check, so getMyServer may read a response whose code is
                // not "1". Only a "1" answer updates modules and views; any other code ends the
                // callback silently.
                myOrgResponse = (OrgUserInfoResponse) result;
                if ("1".equals(myOrgResponse.code)) {
                    OrgModule.getInstance().response = myOrgResponse;
                    OrgModule.getInstance().entity = myOrgResponse.entity;

                    // A non-empty entity.name is shown and saved as trueOrgName. Otherwise
                    // username takes its place, and both branches fill the duty and institution
                    // lines in the same way.
                    if (!isEmpty(myOrgResponse.entity.name)) {// 用户名
                        LoginMoudle.getInstance().trueOrgName = myOrgResponse.entity.name;
                        mName.setText(myOrgResponse.entity.name);
                        if (!isEmpty(myOrgResponse.entity.position)) {
                            // Position "5" stands for "other", so the free-text duty is shown when
                            // present, e.g. position "5" with duty "CFO" shows "CFO". Any other
                            // non-empty position goes through StringUtils.chageposition.
                            if ("5".equals(myOrgResponse.entity.position)) {//"5","其他"
                                if (!isEmpty(myOrgResponse.entity.duty)) {
                                    tv_fragment_my_duty.setText(myOrgResponse.entity.duty);
                                }
                            } else {
                                tv_fragment_my_duty.setText(StringUtils.chageposition(myOrgResponse.entity.position));
                            }
                        }
                        tv_fragment_my_institutionsName.setText(myOrgResponse.entity.institutionsName);
                    } else {
                        LoginMoudle.getInstance().trueOrgName = myOrgResponse.entity.username;
                        mName.setText(myOrgResponse.entity.username);
                        if (!isEmpty(myOrgResponse.entity.position)) {
                            if ("5".equals(myOrgResponse.entity.position)) {//"5","其他"
                                if (!isEmpty(myOrgResponse.entity.duty)) {
                                    tv_fragment_my_duty.setText(myOrgResponse.entity.duty);
                                }
                            } else {
                                tv_fragment_my_duty.setText(StringUtils.chageposition(myOrgResponse.entity.position));
                            }
                        }
                        tv_fragment_my_institutionsName.setText(myOrgResponse.entity.institutionsName);
                    }
                    if (!isEmpty(myOrgResponse.entity.tradeNoTwoMap)) {
                        OrgModule.getInstance().entity.tradeNoTwoMap = myOrgResponse.entity.tradeNoTwoMap;
                    }

                    // The logo path must be longer than one character, so a one-character path
                    // leaves the current head image in place.
                    if (myOrgResponse.entity.logoUrlpath != null && myOrgResponse.entity.logoUrlpath.length() > 1) {
                        setLogoUrlPath(myOrgResponse.entity.logoUrlpath, mHeadImg);
                    }
                    // isUpdate is cleared and the investor red-point request is queued only after
                    // a successful profile, so INVTSELFCENTER never runs for a failed one.
                    InformationModel.getInstance().isUpdate = false;//已查过投资人
                    handler.sendMessage(handler.obtainMessage(INVTSELFCENTER));
                }
            }
        }, getInvestorsPersonalDataRequest, new GetInvestorsUserInfoService());
    }

    /**
     * 投资人 详情查询
     */
    private void getVnexOrgDetail() {
        // Without a network connection it returns before showing the progress bar. Once shown, the
        // bar is hidden on every callback, including a null result.
        if (!isNetworkAvailable()) {//判断网络连接是否正常
            return;
        }
        GetVnextInvtDetailRequest getVnextInvtDetailRequest = new GetVnextInvtDetailRequest(LoginMoudle.getInstance().sessionId, LoginMoudle.getInstance().idQI);
        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    return;
                }
                GetOrgDetailResponse getOrgDetailResponse = (GetOrgDetailResponse) result;
                // Only a non-empty answer with code "1" replaces VnexOrgModule.response; any
                // failure keeps the previous one.
                if (isEmpty(getOrgDetailResponse) || isEmpty(getOrgDetailResponse.code)) {
                    return;
                }
                if (!"1".equals(getOrgDetailResponse.code)) {
                    return;
                }
                VnexOrgModule.getInstance().response = getOrgDetailResponse;

            }
        }, getVnextInvtDetailRequest, new GetVnextInvtCenterService());
    }

    /**
     * 园区 个人资料查询
     */
    private void getPartnerData() {
        // Both guards return before any request. getData reaches this method for the park accType,
        // so a park account with a login_flag other than 3 loads nothing.
        if (!activity.isNetworkAvailable()) {//判断网络连接是否正常
            return;
        }

        if (3 != LoginMoudle.getInstance().login_flag) {
            return;
        }
        GetPartnerUserInfoRequest getPartnerUserInfoRequest = new GetPartnerUserInfoRequest(LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    // A null result posts GETCACHEPRODATA, the same fallback getProjData uses,
                    // which restores ProjectUserModule.response from cache.
                    handler.sendMessage(handler.obtainMessage(GETCACHEPRODATA));
                    return;
                }
                PartnerUserInfoResponse partnerUserInfoResponse = (PartnerUserInfoResponse) result;
                // When checkLogin rejects the code and message, only a log line is written, with
                // the server message or a fixed text when the message is empty.
                if (!checkLogin(partnerUserInfoResponse.code, partnerUserInfoResponse.message)) {
                    if (isEmpty(partnerUserInfoResponse.message)) {
                        Log.e("MyFragment", "数据异常");
                    } else {
                        Log.e("MyFragment", partnerUserInfoResponse.message);
                    }
                    return;
                }
                if ("1".equals(partnerUserInfoResponse.code)) {

                    if (!isEmpty(partnerUserInfoResponse.entity.name)) {// 园区名
                        mName.setText(partnerUserInfoResponse.entity.name);
                    }
                    if (!isEmpty(partnerUserInfoResponse.entity.logoUrlpath)) {// Logo
                        setLogoUrlPath(partnerUserInfoResponse.entity.logoUrlpath, mHeadImg);
                        ImageLoadUtil.load(partnerUserInfoResponse.entity.logoUrlpath,
                                R.drawable.ico_tourists, mHeadImg);
                    }
                    // A non-empty menuFlag overrides the chart row's visibility from initComp:
                    // "true" shows it and any other value hides it. A missing flag leaves it
                    // unchanged.
                    if (!isEmpty(partnerUserInfoResponse.entity.menuFlag)) {// 排行榜
                        if ("true".equals(partnerUserInfoResponse.entity.menuFlag)) {
                            fragment_my_chart.setVisibility(View.VISIBLE);
                        } else {
                            fragment_my_chart.setVisibility(View.GONE);
                        }
                    }

                    //  名片红点
                    if ("true".equals(partnerUserInfoResponse.entity.cardRP)) {// 名片
                        // Three-state flag: "true" sets isCard and shows the dot only if
                        // SelfCenterModule.isNewCard is also "true"; "false" hides the dot and
                        // clears isCard; any other value, null included, changes neither.
                        // getProSelfCenter and setCardData repeat this rule.
                        SelfCenterModule.getInstance().isCard = true;
                        if ("true".equals(SelfCenterModule.getInstance().isNewCard)) {
                            iv_isCard.setVisibility(View.VISIBLE);
                        }
                    } else if ("false".equals(partnerUserInfoResponse.entity.cardRP)) {//为false隐藏
                        iv_isCard.setVisibility(View.INVISIBLE);
                        SelfCenterModule.getInstance().isCard = false;

                    }

                    //投资人名片
                    if ("true".equals(partnerUserInfoResponse.entity.invtpersnCardRP)) {
                        // These two card-type flags only feed getRedPointState, where the card dot
                        // is shown when at least one of them is false.
                        SelfCenterModule.getInstance().isinvtpersnRedPoint = true;
                    } else if ("false".equals(partnerUserInfoResponse.entity.invtpersnCardRP)) {
                        SelfCenterModule.getInstance().isinvtpersnRedPoint = false;

                    }

                    //项目端名片
                    if ("true".equals(partnerUserInfoResponse.entity.projectenpCardRP)) {
                        SelfCenterModule.getInstance().isProjectenpRedPoint = true;
                    } else if ("false".equals(partnerUserInfoResponse.entity.projectenpCardRP)) {
                        SelfCenterModule.getInstance().isProjectenpRedPoint = false;

                    }


                    //私信
                    if ("true".equals(partnerUserInfoResponse.entity.privletterRP)) {
                        // Same rule as the card dot: isPrivletter is set on "true" but the dot
                        // appears only when isNewPrivletter is "true".
                        SelfCenterModule.getInstance().isPrivletter = true;
                        if ("true".equals(SelfCenterModule.getInstance().isNewPrivletter)) {
                            iv_isPrivletter.setVisibility(View.VISIBLE);
                        }
                    } else if ("false".equals(partnerUserInfoResponse.entity.privletterRP)) {//为false隐藏
                        iv_isPrivletter.setVisibility(View.INVISIBLE);
                        SelfCenterModule.getInstance().isPrivletter = false;
                    }

                    //系统资讯
                    if ("true".equals(partnerUserInfoResponse.entity.recordPushInfoRP)) {
                        // The system-information dot is driven only by these answers;
                        // getRedPointState does not touch it.
                        iv_issysteminformation.setVisibility(View.VISIBLE);
                    } else if ("false".equals(partnerUserInfoResponse.entity.recordPushInfoRP)) {
                        iv_issysteminformation.setVisibility(View.INVISIBLE);
                    }

                    //我的动态
                    if (!isEmpty(partnerUserInfoResponse.entity.scinsparkRP)) {
                        // A "true" flag shows the dynamics dot and records it in SelfCenterModule,
                        // and an empty flag hides it. Either way the flag stays available to other
                        // screens.
                        if ("true".equals(partnerUserInfoResponse.entity.scinsparkRP)) {
                            iv_fragment_my_mydynamic_point.setVisibility(View.VISIBLE);
                            SelfCenterModule.getInstance().scinsparkRP = true;
                        } else if ("false".equals(partnerUserInfoResponse.entity.customerServiceRP)) {
                            iv_fragment_my_mydynamic_point.setVisibility(View.INVISIBLE);
                            SelfCenterModule.getInstance().scinsparkRP = false;
                        }
                    } else {//缺失也隐藏
                        iv_fragment_my_mydynamic_point.setVisibility(View.INVISIBLE);
                        SelfCenterModule.getInstance().scinsparkRP = false;
                    }

                    //处理红点方法
                    getRedPointState();
                    // getRedPointState has just redrawn the badges from the flags set above.
                    // PARTNERCENTER then queues the park detail request, so that request only
                    // follows a successful profile.
                    handler.sendMessage(handler.obtainMessage(PARTNERCENTER));
                } else {
                    toast(partnerUserInfoResponse.message);
                }
            }
        }, getPartnerUserInfoRequest, new GetPartnerUserInfoService());
    }

    /**
     * 项目端 个人资料查询
     */
    private void getProjData() {

        // Loads the project-account profile. A success stores it in ProjectUserModule, sets
        // ProjectModule.projectAccId, fills the header and queues PROSELFCENTER; a non-"1" code
        // shows the server message as a toast.
        GetProjectUserInfoRequest getProjectUserInfoRequest = new GetProjectUserInfoRequest(LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    handler.sendMessage(handler.obtainMessage(GETCACHEPRODATA));
                    return;
                }
                myProResponse = (ProjectUserInfoResponse) result;
                if (!checkLogin(myProResponse.code, myProResponse.message)) {
                    if (isEmpty(myProResponse.message)) {
                        Log.e("MyFragment", "数据异常");
                    } else {
                        Log.e("MyFragment", myProResponse.message);
                    }
                    return;
                }

                if ("1".equals(myProResponse.code)) {
                    // Module fields are written before the header, so other screens can read the
                    // profile even if a view update below throws.
                    ProjectUserModule.getInstance().response = myProResponse;
                    ProjectModule.getInstance().projectAccId = myProResponse.entity.accId;
                    // A non-empty contact is shown and saved as trueProjectName. Otherwise
                    // username is used, and both branches set the institution line from
                    // entity.name.
                    if (!isEmpty(myProResponse.entity.contact)) {
                        LoginMoudle.getInstance().trueProjectName = myProResponse.entity.contact;
                        mName.setText(myProResponse.entity.contact);
                        if (!isEmpty(myProResponse.entity.duty)) {
                            tv_fragment_my_duty.setText(myProResponse.entity.contactDuty);
                        } else {
                            if (!isEmpty(myProResponse.entity.position)) {
                                tv_fragment_my_duty.setText(StringUtils.chageposition(myProResponse.entity.position));
                            }
                        }

                        tv_fragment_my_institutionsName.setText(myProResponse.entity.name);
                    } else {
                        LoginMoudle.getInstance().trueProjectName = myProResponse.entity.username;
                        mName.setText(myProResponse.entity.username);
                        if (!isEmpty(myProResponse.entity.duty)) {
                            tv_fragment_my_duty.setText(myProResponse.entity.contactDuty);

                        } else {
                            if (!isEmpty(myProResponse.entity.position)) {
                                tv_fragment_my_duty.setText(StringUtils.chageposition(myProResponse.entity.position));
                            }
                        }

                        tv_fragment_my_institutionsName.setText(myProResponse.entity.name);
                    }
                    // Same rule as the investor profile: the logo path must be longer than one
                    // character.
                    if (myProResponse.entity.logoUrlpath != null && myProResponse.entity.logoUrlpath.length() > 1) {
                        setLogoUrlPath(myProResponse.entity.logoUrlpath, mHeadImg);
                    }
                    InformationModel.getInstance().isUpdate = false;
                    handler.sendMessage(handler.obtainMessage(PROSELFCENTER));
                } else {
                    toast(myProResponse.message);
                }
            }
        }, getProjectUserInfoRequest, new GetProjectUserInfoService());
    }

    /**
     * 投资人 个人中心红点查询
     */
    private void getInvtSelfCenter() {
        //创建名片显示的小红点
        InvtSelfCenterRequest invtSelfCenterRequest = new InvtSelfCenterRequest(LoginMoudle.getInstance().sessionId,
                getVersion(), SelfCenterModule.getInstance().lastTime);
        // Sends the session id, this fragment's versionName and SelfCenterModule.lastTime. On code
        // "1" it updates the logo, copies each red-point flag through setCardData and redraws; the
        // try keeps an exception in that badge code inside the callback.
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                InvtSelfCenterResponse invtSelfCenterResponse = (InvtSelfCenterResponse) result;
                if ("1".equals(invtSelfCenterResponse.code)) {

                    if (!isEmpty(invtSelfCenterResponse.entity.logoUrlpath)) {
                        setLogoUrlPath(invtSelfCenterResponse.entity.logoUrlpath, mHeadImg);
                    }
                    try {
                        setCardData(invtSelfCenterResponse);
                        getRedPointState();
                    } catch (Exception e) {
                        Lg.print("Exception", e.getMessage());
                    }

                }
            }
        }, invtSelfCenterRequest, new InvtSelfCenterService());
    }

    /**
     * 项目端 个人中心红点查询
     */
    private void getProSelfCenter() {
        //创建名片显示的小红点
        ProSelfCenterRequest proSelfCenterRequest = new ProSelfCenterRequest(LoginMoudle.getInstance().sessionId,
                getVersion(), SelfCenterModule.getInstance().lastTime);
        // Project counterpart of getInvtSelfCenter with the same request fields. A checkLogin
        // rejection is only logged, and success applies the flags inline instead of through
        // setCardData.
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                final ProSelfCenterResponse proSelfCenterResponse = (ProSelfCenterResponse) result;
                if (!checkLogin(proSelfCenterResponse.code, proSelfCenterResponse.message)) {
                    if (isEmpty(proSelfCenterResponse.message)) {
                        Log.e("MyFragment", "数据异常");
                    } else {
                        Log.e("MyFragment", proSelfCenterResponse.message);
                    }
                    return;
                }
                if ("1".equals(proSelfCenterResponse.code)) {
                    if (!isEmpty(proSelfCenterResponse.entity.logoUrlpath)) {
                        setLogoUrlPath(proSelfCenterResponse.entity.logoUrlpath, mHeadImg);
                    }

                    // Same three-state card rule as the park answer: "true" sets isCard and needs
                    // isNewCard "true" to show the dot; "false" hides it; other values change
                    // nothing.
                    if ("true".equals(proSelfCenterResponse.entity.cardRP)) {
                        SelfCenterModule.getInstance().isCard = true;
                        if ("true".equals(SelfCenterModule.getInstance().isNewCard)) {
                            iv_isCard.setVisibility(View.VISIBLE);
                        }
                    } else if ("false".equals(proSelfCenterResponse.entity.cardRP)) {//为false隐藏
                        iv_isCard.setVisibility(View.INVISIBLE);
                        SelfCenterModule.getInstance().isCard = false;

                    }

                    //投资人名片
                    if ("true".equals(proSelfCenterResponse.entity.invtpersnCardRP)) {
                        SelfCenterModule.getInstance().isinvtpersnRedPoint = true;
                    } else if ("false".equals(proSelfCenterResponse.entity.invtpersnCardRP)) {
                        SelfCenterModule.getInstance().isinvtpersnRedPoint = false;

                    }

                    //项目端名片
                    if ("true".equals(proSelfCenterResponse.entity.projectenpCardRP)) {
                        SelfCenterModule.getInstance().isProjectenpRedPoint = true;
                    } else if ("false".equals(proSelfCenterResponse.entity.projectenpCardRP)) {
                        SelfCenterModule.getInstance().isProjectenpRedPoint = false;

                    }


                    //私信
                    if ("true".equals(proSelfCenterResponse.entity.privletterRP)) {
                        SelfCenterModule.getInstance().isPrivletter = true;
                        if ("true".equals(SelfCenterModule.getInstance().isNewPrivletter)) {
                            iv_isPrivletter.setVisibility(View.VISIBLE);
                        }
                    } else if ("false".equals(proSelfCenterResponse.entity.privletterRP)) {//为false隐藏
                        iv_isPrivletter.setVisibility(View.INVISIBLE);
                        SelfCenterModule.getInstance().isPrivletter = false;

                    }

                    //系统资讯
                    if ("true".equals(proSelfCenterResponse.entity.recordPushInfoRP)) {
                        iv_issysteminformation.setVisibility(View.VISIBLE);
                    } else if ("false".equals(proSelfCenterResponse.entity.recordPushInfoRP)) {
                        iv_issysteminformation.setVisibility(View.INVISIBLE);
                    }

                    //收到关注
                    if (!isEmpty(proSelfCenterResponse.entity.followRP)) {
                        // "true" shows the follow-me dot and "false" hides it. An empty value is
                        // written back into the response as "false" before the dot is hidden, so
                        // later readers of this response see an explicit value.
                        if ("true".equals(proSelfCenterResponse.entity.followRP)) {
                            iv_attention_pro.setVisibility(View.VISIBLE);
                        } else if ("false".equals(proSelfCenterResponse.entity.followRP)) {
                            iv_attention_pro.setVisibility(View.INVISIBLE);
                        }
                    } else {//缺失也隐藏
                        proSelfCenterResponse.entity.followRP = "false";
                        iv_attention_pro.setVisibility(View.INVISIBLE);
                    }
                    //处理红点方法
                    getRedPointState();
                }
            }
        }, proSelfCenterRequest, new ProSelfCenterService());
    }


    /**
     * 园区 详情查询
     */
    private void getPartnerCenter() {
        // Same guards as getPartnerData. A network loss between the two requests makes this one
        // return quietly.
        if (!activity.isNetworkAvailable()) {//判断网络连接是否正常
            return;
        }

        if (3 != LoginMoudle.getInstance().login_flag) {
            return;
        }
        GetScinsparkInfoRequest getScinsparkInfoRequest = new GetScinsparkInfoRequest(LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    return;
                }
                GetScinsparkInfoResponse getScinsparkInfoResponse = (GetScinsparkInfoResponse) result;
                if (!checkLogin(getScinsparkInfoResponse.code, getScinsparkInfoResponse.message)) {
                    if (isEmpty(getScinsparkInfoResponse.message)) {
                        Log.e("MyFragment", "数据异常");
                    } else {
                        Log.e("MyFragment", getScinsparkInfoResponse.message);
                    }
                    return;
                }
                // On code "1" with a non-empty entity, Entity and OldEntity are given the same
                // object reference. A later change made through one of them is therefore visible
                // through the other.
                if ("1".equals(getScinsparkInfoResponse.code)) {

                    if (!isEmpty(getScinsparkInfoResponse.entity)) {
                        ParnerModule.getInstance().Entity = getScinsparkInfoResponse.entity;
                        ParnerModule.getInstance().OldEntity = getScinsparkInfoResponse.entity;
                    }
                }
            }
        }, getScinsparkInfoRequest, new GetScinsparkInfoService());
    }

    /**
     * 菜单事件上报接口
     *
     * @param type 1 我的动态 2 我的活动项目
     */
    private void getViewScinsparkMenuInfoReg(final String type) {
        // The version comes from the host activity's getVersion, prefixed with "v", and type "1"
        // or "2" names the menu row that was opened.
        GetViewScinsparkMenuInfoRegRequest getViewScinsparkMenuInfoRegRequest =
                new GetViewScinsparkMenuInfoRegRequest(LoginMoudle.getInstance().sessionId, type, ("v" + activity.getVersion()));
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    // The answer is only logged, with type and message: a null result, a code of
                    // "1" and any other code are each logged, and nothing in the UI changes.
                    Lg.print("神策", "小B用户菜单事件记录:" + type + ":result== null");
                    return;
                }

                UserBottomTabResponse userBottomTabResponse = (UserBottomTabResponse) result;
                if (isEmpty(userBottomTabResponse) || isEmpty(userBottomTabResponse.code)) {
                    return;
                }
                if ("1".equals(userBottomTabResponse.code)) {
                    if (!isEmpty(userBottomTabResponse.message)) {
                        Lg.print("神策", "小B用户菜单事件记录:" + type + userBottomTabResponse.message);
                    }
                } else {
                    if (!isEmpty(userBottomTabResponse.message)) {
                        Lg.print("神策", "小B用户菜单事件记录:" + type + userBottomTabResponse.message);
                    }
                }
            }
        }, getViewScinsparkMenuInfoRegRequest, new GetViewScinsparkMenuInfoService());
    }

    /**
     * 处理红点方法
     */
    public void getRedPointState() {//私信红点
        // Redraws the badges from SelfCenterModule flags, so that flags changed elsewhere show up
        // here. The private-letter dot shows when either the normal or the Vnext flag is set. The
        // null checks let it run before initComp has bound the views.
        if (SelfCenterModule.getInstance().isPrivletter || SelfCenterModule.getInstance().isPrivletterVnextRP) {
            if (iv_isPrivletter != null) {
                iv_isPrivletter.setVisibility(View.VISIBLE);
            }
        } else {
            if (iv_isPrivletter != null) {
                iv_isPrivletter.setVisibility(View.INVISIBLE);
            }
        }

        //名片红点
        if (SelfCenterModule.getInstance().isCard && "true".equals(SelfCenterModule.getInstance().isNewCard)) {// 名片
            // The card dot needs isCard and isNewCard "true" plus at least one card-type flag
            // false. With isCard true, isNewCard "true" and both type flags true, the dot keeps
            // whatever visibility it already had.
            if (!SelfCenterModule.getInstance().isinvtpersnRedPoint || !SelfCenterModule.getInstance().isProjectenpRedPoint) {
                if (iv_isCard != null) {
                    iv_isCard.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (iv_isCard != null) {
                iv_isCard.setVisibility(View.INVISIBLE);
            }
        }

        //版本更新红点
        if (iv_isSetting != null) {
            if (UpdataModule.getInstance().isSetting) {
                iv_isSetting.setVisibility(View.VISIBLE);
            } else {
                iv_isSetting.setVisibility(View.INVISIBLE);
            }
        }

        if (iv_mypro != null) {//我发布的
            // Published shows when either source flag is set. This is what reconciles the two
            // separate writes setCardData makes to iv_mypro.
            if (SelfCenterModule.getInstance().isrecruitmentRP || SelfCenterModule.getInstance().isprojInterviewedRP) {
                iv_mypro.setVisibility(View.VISIBLE);
            } else {
                iv_mypro.setVisibility(View.INVISIBLE);
            }
        }

        if (iv_myrecruit != null) {
            if (SelfCenterModule.getInstance().isprojRedDotRP) {//我收到的
                iv_myrecruit.setVisibility(View.VISIBLE);
            } else {
                iv_myrecruit.setVisibility(View.INVISIBLE);
            }
        }

        if (iv_service != null) {//客服中心
            if (SelfCenterModule.getInstance().intellgentRP) {
                iv_service.setVisibility(View.VISIBLE);
            } else {
                iv_service.setVisibility(View.INVISIBLE);
            }
        }

        // The chain-file dot is only ever shown for login_flag 0; every other flag hides it.
        if (LoginMoudle.getInstance().login_flag == 0) {//接收链库文件红点
            if (iv_chain_service != null) {
                if (SelfCenterModule.getInstance().chainFikeRed) {
                    iv_chain_service.setVisibility(View.VISIBLE);
                } else {
                    iv_chain_service.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            iv_chain_service.setVisibility(View.INVISIBLE);
        }

        if (iv_attention_pro != null) {//收到关注
            if (SelfCenterModule.getInstance().iv_attention_pro) {
                iv_attention_pro.setVisibility(View.VISIBLE);
            } else {
                iv_attention_pro.setVisibility(View.INVISIBLE);
            }
        }


        if (activity != null) {
            activity.getRedpointState();//发 "homerp" 的广播，通知首页更新底部导航栏的小红点
            activity.sendBroadcast(new Intent("homerp"));
        }
    }

    /**
     * 投资人从缓存中获取 个人资料
     */
    private void getCacheOrgData() {
        // Restores OrgModule.response from the cache entry keyed by the class name and leaves it
        // unchanged when none is cached; no views are updated.
        OrgUserInfoResponse orgUserInfoResponse = (OrgUserInfoResponse) CacheUtil.getObject(OrgUserInfoResponse.class.getName());
        if (orgUserInfoResponse != null) {
            OrgModule.getInstance().response = orgUserInfoResponse;
        }
    }

    /**
     * 项目端从缓存中获取 个人资料
     */
    private void getCacheProjData() {
        // Restores ProjectUserModule.response from cache and leaves it untouched when nothing is
        // cached. The header is not refilled.
        ProjectUserInfoResponse proUserInfoResponse = (ProjectUserInfoResponse) CacheUtil.getObject(ProjectUserInfoResponse.class.getName());
        if (proUserInfoResponse != null) {
            ProjectUserModule.getInstance().response = proUserInfoResponse;
        }
    }


    /**
     * Returns the installed package's versionName. If the package lookup fails, it returns a fixed
     * "unknown version" text, which has no digits, so initComp leaves versionCode at -1.
     */
    public String getVersion() {
        String version = null;
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Lg.print("Exception", e.getMessage());
            version = "未知版本号";
            return version;
        }

        return version;
    }


    /**
     * Applies the investor red-point answer with one rule per flag: "true" sets the
     * SelfCenterModule flag, "false" clears it, and any other value leaves both flag and dot
     * unchanged. For the card and letter dots, "true" shows the dot only when the matching isNew
     * value is "true".
     */
    private void setCardData(InvtSelfCenterResponse invtSelfCenterResponse) {
        if ("true".equals(invtSelfCenterResponse.entity.cardRP)) {// 名片
            SelfCenterModule.getInstance().isCard = true;
            if ("true".equals(SelfCenterModule.getInstance().isNewCard)) {
                iv_isCard.setVisibility(View.VISIBLE);
            }
        } else if ("false".equals(invtSelfCenterResponse.entity.cardRP)) {//为false隐藏
            iv_isCard.setVisibility(View.INVISIBLE);
            SelfCenterModule.getInstance().isCard = false;

        }

        //投资人名片
        if ("true".equals(invtSelfCenterResponse.entity.invtpersnCardRP)) {
            SelfCenterModule.getInstance().isinvtpersnRedPoint = true;
        } else if ("false".equals(invtSelfCenterResponse.entity.invtpersnCardRP)) {
            SelfCenterModule.getInstance().isinvtpersnRedPoint = false;

        }

        //项目端名片
        if ("true".equals(invtSelfCenterResponse.entity.projectenpCardRP)) {
            SelfCenterModule.getInstance().isProjectenpRedPoint = true;
        } else if ("false".equals(invtSelfCenterResponse.entity.projectenpCardRP)) {
            SelfCenterModule.getInstance().isProjectenpRedPoint = false;

        }


        //私信
        if ("true".equals(invtSelfCenterResponse.entity.privletterRP)) {
            SelfCenterModule.getInstance().isPrivletter = true;
            if ("true".equals(SelfCenterModule.getInstance().isNewPrivletter)) {
                iv_isPrivletter.setVisibility(View.VISIBLE);
            }
        } else if ("false".equals(invtSelfCenterResponse.entity.privletterRP)) {//为false隐藏
            iv_isPrivletter.setVisibility(View.INVISIBLE);
            SelfCenterModule.getInstance().isPrivletter = false;

        }


        //私信
        if ("true".equals(invtSelfCenterResponse.entity.privletterVnextRP)) {
            // privletterVnextRP shares iv_isPrivletter with privletterRP, so a "false" here hides
            // a dot the step above just showed. getRedPointState, called right after, shows it
            // again when either flag is set.
            SelfCenterModule.getInstance().isPrivletterVnextRP = true;
            if ("true".equals(SelfCenterModule.getInstance().isNewPrivletterVnextRP)) {
                iv_isPrivletter.setVisibility(View.VISIBLE);
            }
        } else if ("false".equals(invtSelfCenterResponse.entity.privletterVnextRP)) {//为false隐藏
            iv_isPrivletter.setVisibility(View.INVISIBLE);
            SelfCenterModule.getInstance().isPrivletterVnextRP = false;

        }
        //我发布的
        if (!isEmpty(invtSelfCenterResponse.entity.recruitmentRP)) {
            // iv_mypro is written here and again by projInterviewedRP below, so the later write
            // wins. With recruitmentRP "true" and projInterviewedRP "false" the dot ends hidden,
            // until getRedPointState ORs the two flags and shows it.
            if ("true".equals(invtSelfCenterResponse.entity.recruitmentRP)) {
                iv_mypro.setVisibility(View.VISIBLE);
                SelfCenterModule.getInstance().isrecruitmentRP = true;
            } else if ("false".equals(invtSelfCenterResponse.entity.recruitmentRP)) {
                iv_mypro.setVisibility(View.INVISIBLE);
                SelfCenterModule.getInstance().isrecruitmentRP = false;
            }
        }

        //我收到的
        if (!isEmpty(invtSelfCenterResponse.entity.projRedDotRP)) {
            if ("true".equals(invtSelfCenterResponse.entity.projRedDotRP)) {
                iv_myrecruit.setVisibility(View.VISIBLE);
                SelfCenterModule.getInstance().isprojRedDotRP = true;
            } else if ("false".equals(invtSelfCenterResponse.entity.projRedDotRP)) {
                iv_myrecruit.setVisibility(View.INVISIBLE);
                SelfCenterModule.getInstance().isprojRedDotRP = false;
            }
        }

        //我发布的
        if ("true".equals(invtSelfCenterResponse.entity.projInterviewedRP)) {
            iv_mypro.setVisibility(View.VISIBLE);
            SelfCenterModule.getInstance().isprojInterviewedRP = true;
        } else if ("false".equals(invtSelfCenterResponse.entity.projInterviewedRP)) {
            iv_mypro.setVisibility(View.INVISIBLE);
            SelfCenterModule.getInstance().isprojInterviewedRP = false;

        }

    }

    /**
     * Listens for the three action constants. getActivity() must be non-null here, which holds
     * when this runs from onActivityCreated.
     */
    public void registergetTradeUpdateBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GETTRADEUPDATE_1);
        intentFilter.addAction(GETDATA);
        intentFilter.addAction(SETDATA);
        getActivity().registerReceiver(mgetTradeUpdateBroadcastReceiver, intentFilter);
    }

    /**
     * 取消注册广播
     */
    public void unRegistergetTradeUpdateBoradcastReceiver() {
        // The receiver field is assigned when the fragment is constructed, so unregistering goes
        // through getActivity() and needs the fragment still attached.
        if (mgetTradeUpdateBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mgetTradeUpdateBroadcastReceiver);
        }
    }

    /**
     * The actions are tested with separate ifs, so an intent runs exactly the branch whose action
     * matches. The handling runs on the thread the receiver is registered for.
     */
    private BroadcastReceiver mgetTradeUpdateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Reads OrgModule.entity.tradeNoTwoMap, so OrgModule.entity must already be set, as
            // getInvtData does after a successful answer. The industry list is refreshed only when
            // the map is non-empty; pagenum is then reset and MyDataActivity opened.
            if (action.equals(GETTRADEUPDATE_1)) {
                if (!isEmpty(OrgModule.getInstance().entity.tradeNoTwoMap)) {
                    //获取行业列表
                    HasMapUtils.getCuslabList();
                }
                VnexOrgModule.getInstance().pagenum = 0;
                pushActivity(MyDataActivity.class);
            }
            if (action.equals(GETDATA)) {
                getData();
            }
            if (action.equals(SETDATA)) {
                // Calls onResume directly, so the whole refresh in onResume runs again (push
                // navigation, rows, red points, approval badge, completion prompt) without a
                // lifecycle change.
                MyFragment.this.onResume();
            }

        }
    };

}
