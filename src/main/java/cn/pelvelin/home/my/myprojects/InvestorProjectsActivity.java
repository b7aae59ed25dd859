/*
 * Runs the investor-side project screen: three pages in a slide pager, linked to a tab strip with
 * red-dot indicators on its first two tabs. Tab taps move the pager. Page changes select the tab,
 * send analytics for pages 1 and 2, and reload page 1 once when RecruitmentModule's push flag is
 * set. The dots mirror SelfCenterModule flags at init and when broadcasts arrive, and broadcasts
 * also trigger component reloads. When getWxhost() is true and login_flag is -1, onCreate rebuilds
 * login state from cache. onResume picks a page from LoginMoudle.host.
 */
package cn.pelvelin.home.my.myprojects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.LoginResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.home.my.myprojects.comp.ByQuestioningComponent;
import cn.pelvelin.home.my.myprojects.comp.MyProjectsComponent;
import cn.pelvelin.home.my.myprojects.comp.RecruitmentComponent;
import cn.pelvelin.home.my.myprojects.module.RecruitmentModule;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;

/**
 * 我的项目（投资方）
 */
public class InvestorProjectsActivity extends NActivity {

    //浮动请求控制
    private RelativeLayout invetorprojects_relativelayout_tabbar;   //浮动菜单栏
    private RelativeLayout invetorprojects_relativelayout_body;         //内容区域

    private TableTitleComponent tableTitleComponent;        //顶部菜单栏
    private SlidePageComponent slidePageComponent;          //切换页面
    private LinearLayout mytitlebar_left_button;     //左侧按钮
    private TextView mytitlebar_title;  //标题

    private RecruitmentComponent recruitmentComponent;  //招募
    private MyProjectsComponent myProjectsComponent;    //我的项目
    private ByQuestioningComponent byQuestioningComponent;  //被约谈
    private boolean mReceiverRegistered;

    /**
     * These indicators are static, so every instance shares them and each initComp call overwrites
     * them with the newest views.
     */
    private static ImageView recruitment_point; //招募菜单提示
    private static ImageView byquestioning_point;   //被约谈菜单提示


    /**
     * These four action strings are the only ones the receiver listens for. onReceive compares
     * them with exact equality, so names that share a prefix never trigger each other's branch.
     */
    public static final String COLECTION_ACTION_NAME_RECRUIT = "InvtpClearRedDot";           //招募acastion值
    public static final String COLECTION_ACTION_ITEM_RECRUIT = "InvtpClearRedDotitemrecruit";           //Item 招募acastion值
    public static final String COLECTION_ACTION_NAME_BYQUEST = "InvtpClearRedDotitem";        //被约谈acastion值
    public static final String COLECTION_ACTION_ITEM_BYQUEST = "InvtpClearRedDotitembyQuestion";     //item 被约谈acastion值


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investorprojects);
        this.initImmersionBar(true);
        // The receiver is registered only when login_flag is not 1. onDestroy checks whether it
        // was registered here so that the unregister matches this registration.
        if(LoginMoudle.getInstance().login_flag != 1){
            //注册提示广播接收
            registerInvtpClearRedDotBoradcastReceiver();
            mReceiverRegistered = true;
        }

        // Login state is rebuilt from cache only when both conditions hold. Otherwise the
        // singleton's current values are used as they are.
        if(getWxhost()){
            if(LoginMoudle.getInstance().login_flag == -1){
                login_home();
            }
        }
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("我要投递");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isOut is set, HomeActivity is pushed before this screen is popped.
                if(LoginMoudle.getInstance().isOut){
                    pushActivity(HomeActivity.class);
                }
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        invetorprojects_relativelayout_tabbar = (RelativeLayout) findViewById(R.id.invetorprojects_relativelayout_tabbar);
        invetorprojects_relativelayout_body = (RelativeLayout) findViewById(R.id.invetorprojects_relativelayout_body);
        tableTitleComponent = new TableTitleComponent(this, invetorprojects_relativelayout_tabbar);
        slidePageComponent = new SlidePageComponent(this, invetorprojects_relativelayout_body);

        //实例化菜单点标志位
        recruitment_point = (ImageView) tableTitleComponent.findViewById(R.id.comp_table_title_1_iv);
        byquestioning_point = (ImageView) tableTitleComponent.findViewById(R.id.comp_table_title_2_iv);

        // Exactly three titles are set, matching the three pages added below.
        this.tableTitleComponent.setTitleNums(3);
        this.tableTitleComponent.setTitleText("招募", "被约谈", "我的项目");

        recruitmentComponent = new RecruitmentComponent(this);
        myProjectsComponent = new MyProjectsComponent(this);
        byQuestioningComponent = new ByQuestioningComponent(this, this.tableTitleComponent);

        // The order of addPage fixes the page indices used by setCurrentItem, onPageSelected and
        // onResume: 0 is the recruitment component, 1 is my projects and 2 is the by-questioning
        // component.
        this.slidePageComponent.addPage(recruitmentComponent.getView());
        this.slidePageComponent.addPage(myProjectsComponent.getView());
        this.slidePageComponent.addPage(byQuestioningComponent.getView());

        this.tableTitleComponent.setViewPager(this.slidePageComponent.viewpager);
        this.tableTitleComponent.setCollectionNum(0);

    }

    @Override
    protected void initData() {
        // This must run after initComp, because the red-dot setters use the indicator views
        // assigned there without a null check.
        setSeeRedDot_recruitmentn(SelfCenterModule.getInstance().isrecruitmentRP);//设置被招募红点
        setSeeRedDot_byQuestion(SelfCenterModule.getInstance().isprojInterviewedRP);//设置被约谈红点
    }

    @Override
    protected void initListener() {
        this.tableTitleComponent.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int index) {
                // Page 0 only selects its tab and sends no analytics event.
                switch (index) {
                    case 0:
                        tableTitleComponent.setCurrentItem(0);
                        break;
                    case 1:
                            try {
                                // A failed analytics call is only printed, so the tab selection
                                // and refresh below still happen.
                                SensorsUtils.track(4,
                                        ConstantUtil.SENSORS_URL+"me-delivery-projectList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        tableTitleComponent.setCurrentItem(1);
                        // The flag is cleared before the reload, so each pending push update
                        // refreshes my projects once, not on every later visit.
                        if (RecruitmentModule.getInstance().isPushUpdated) {
                            RecruitmentModule.getInstance().isPushUpdated = false;
                            myProjectsComponent.initData();
                        }
                        break;
                    case 2:
                            try {
                                SensorsUtils.track(4,
                                        ConstantUtil.SENSORS_URL+"me-delivery-interviewList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        tableTitleComponent.setCurrentItem(2);
                        break;
                }
            }


        });

        //菜单标题改变监听事件
        tableTitleComponent.setListener(new TableTitleComponent.TableTitleChangeListener() {
            @Override
            public boolean onChanged(int i) {
                slidePageComponent.viewpager.setCurrentItem(i);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //微信回调事件
        if (!isEmpty(LoginMoudle.getInstance().host) ) {
            if(LoginMoudle.getInstance().host.equals("interview")) {
                slidePageComponent.viewpager.setCurrentItem(2);
            }
            if(LoginMoudle.getInstance().host.equals("myproj")) {
                slidePageComponent.viewpager.setCurrentItem(1);
            }
        }

    }

    //招募红点
    public void setSeeRedDot_recruitmentn(boolean m_recruitmentn) {
        // INVISIBLE hides the dot but keeps its layout space, so the tab layout does not shift.
        if (m_recruitmentn) {
            recruitment_point.setVisibility(View.VISIBLE);
        } else {
            recruitment_point.setVisibility(View.INVISIBLE);
        }
    }

    //被约谈红点
    public void setSeeRedDot_byQuestion(boolean m_byQuestion) {
        if (m_byQuestion) {
            byquestioning_point.setVisibility(View.VISIBLE);
        } else {
            byquestioning_point.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered only if onCreate registered it, because unregistering an
        // unregistered receiver throws.
        if(mReceiverRegistered) {
            //注销广播
            unRegisterInvtpClearRedDotBoradcastReceiver();
            mReceiverRegistered = false;
        }
        // Resetting the push flag means a later instance does not start with a pending my-projects
        // refresh.
        RecruitmentModule.getInstance().isPushUpdated = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The screen is popped first, then HomeActivity is pushed when isOut is set. The key event
        // still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popActivity();
            if(LoginMoudle.getInstance().isOut){
                pushActivity(HomeActivity.class);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 注册广播接收提示
     */
    private void registerInvtpClearRedDotBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(COLECTION_ACTION_NAME_RECRUIT);
        filter.addAction(COLECTION_ACTION_NAME_BYQUEST);
        filter.addAction(COLECTION_ACTION_ITEM_RECRUIT);
        filter.addAction(COLECTION_ACTION_ITEM_BYQUEST);
        // One receiver handles all four actions and tells them apart in onReceive.
        registerReceiver(mInvtpClearRedDotBroadcastReceiver, filter);
    }

    /**
     * 取消广播接收
     */
    private void unRegisterInvtpClearRedDotBoradcastReceiver() {
        if (mInvtpClearRedDotBroadcastReceiver != null) {
            unregisterReceiver(mInvtpClearRedDotBroadcastReceiver);
        }
    }

    /**
     * 广播事件
     */
    private BroadcastReceiver mInvtpClearRedDotBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //招募
            if (action.equals(COLECTION_ACTION_NAME_RECRUIT)) {
                //设置招募/被邀请红点
                setSeeRedDot_recruitmentn(SelfCenterModule.getInstance().isrecruitmentRP);
                // After the dot is updated, an "upmypro" broadcast is sent for any receivers
                // listening for it.
                sendBroadcast(new Intent("upmypro"));
            }
            //被约谈
            if (action.equals(COLECTION_ACTION_NAME_BYQUEST)) {
                //设置被约谈/约谈红点
                setSeeRedDot_byQuestion(SelfCenterModule.getInstance().isprojInterviewedRP);
                sendBroadcast(new Intent("upmypro"));
            }

            //招募刷新
            if (action.equals(COLECTION_ACTION_ITEM_RECRUIT)) {
                // The receiver is registered in onCreate but components are created in initComp,
                // so this check covers a refresh broadcast that arrives before initComp.
                if(recruitmentComponent != null){
                    recruitmentComponent.initData();  //请求招募数据(刷新)
                }
            }

            //被约谈刷新
            if (action.equals(COLECTION_ACTION_ITEM_BYQUEST)) {
                if(byQuestioningComponent != null){
                    byQuestioningComponent.initData();  //请求被约谈数据(刷新)
                }
            }
        }
    };


    /**
     *微信回调首页
     */
    protected void login_home() {
        // The token comes from a separate cache key: the LoginResponse class name followed by
        // "login_token".
        LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName() + "login_token");
        // The whole login response is cached under the class name alone, the same key
        // ConfidentialityAgreementActivity rewrites after acceptance.
        LoginResponse res = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
        if (res != null) {
            LoginMoudle.getInstance().res = res;
            LoginMoudle.getInstance().idQI = res.entity.ID;
            LoginMoudle.getInstance().login_name = res.entity.mobile;
            if(!isEmpty(res.entity.accType)){
                LoginMoudle.getInstance().accType = res.entity.accType;
            }
            this.getProPressData(res.entity.ID);
            LoginMoudle.getInstance().sessionId = res.sessionId;
            LoginMoudle.getInstance().ispreference = res.entity.preference;
            Lg.print("fwd_test", LoginMoudle.getInstance().login_name + "----" + LoginMoudle.getInstance().accType);
            // Account type sets login_flag: "投资人" gives 2, "企业项目" gives 0 and "园区" gives 3. Any
            // other type leaves login_flag unchanged, at -1 when called from onCreate.
            if("投资人".equals(LoginMoudle.getInstance().accType)) //投资人标识
            {
                LoginMoudle.getInstance().login_flag = 2;
            }
            if("企业项目".equals(LoginMoudle.getInstance().accType)) //企业标识
            {
                LoginMoudle.getInstance().login_flag = 0;
                // An empty areRoadshow is stored as "-1", so later readers always get a non-empty
                // value for company accounts.
                if(!isEmpty(res.entity.areRoadshow)){
                    LoginMoudle.getInstance().areRoadshow = res.entity.areRoadshow;
                }else {
                    LoginMoudle.getInstance().areRoadshow = "-1";
                }
            }
            if("园区".equals(LoginMoudle.getInstance().accType)) //园区标识
            {
                LoginMoudle.getInstance().login_flag = 3;
            }

        }else {
            // With no cached response, "1" is stored under the class name followed by
            // "login_flag", and the login screen is opened.
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
            pushActivity(LoginActivity.class,true);
        }

    }
}
