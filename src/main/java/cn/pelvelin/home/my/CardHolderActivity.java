/*
 * Shows the card-holder screen. Depending on the account type in LoginMoudle, it builds one or two
 * card list pages inside a SlidePageComponent under a TableTitleComponent tab bar, and keeps the
 * tabs and pages in step. onCreate registers two broadcast receivers, and onDestroy releases them;
 * other screens use these to ask a list to reload or to have the red dots re-read. When
 * getWxhost() holds and login_flag is still -1, login_home rebuilds the login state from
 * CacheUtil, or opens LoginActivity when nothing is cached. The red dots on the two tabs follow
 * flags in SelfCenterModule and are re-read in initData, on resume and on broadcast.
 */
package cn.pelvelin.home.my;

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
import cn.pelvelin.home.my.comp.CardInvestorComponent;
import cn.pelvelin.home.my.comp.CardPranterComponent;
import cn.pelvelin.home.my.comp.CardProjectComponent;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.SelfCenterModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CardHolderActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;

    private RelativeLayout mytitlebar_right_button;

    private TextView mytitlebar_title;
    private TextView mytitlebar_right_text;

    private SlidePageComponent spc;

    private TableTitleComponent titleComp;

    private CardInvestorComponent investorComp;

    private CardProjectComponent projectComp;
    //园区添加
    private CardPranterComponent pranterComponent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers are registered before the layout is set. Their reload handlers null-check
        // each page component, so a broadcast for a page that this account type never built is
        // ignored.
        registerInvestorCardBoradcastReceiver();
        registerProjectCardBoradcastReceiver();
        setContentView(R.layout.activity_cardholder);
        initImmersionBar(true);
        // Cached login is restored only when getWxhost() is true and login_flag is still -1; when
        // nothing is cached, login_home opens LoginActivity instead.
        if (getWxhost() && LoginMoudle.getInstance().login_flag == -1) {
            login_home();
        }
    }

    @Override
    protected void initComp() {

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);

        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);

        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("名片夹");
        mytitlebar_right_text.setText("我的名片");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When LoginMoudle.isOut is set, HomeActivity is pushed before this screen is
                // popped, so leaving lands on the home screen.
                if (LoginMoudle.getInstance().isOut) {
                    pushActivity(HomeActivity.class);
                }
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(MyCardActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        titleComp = new TableTitleComponent(this, findViewById(R.id.activity_card_linearlayout_tabbar));
        spc = new SlidePageComponent(this, findViewById(R.id.activity_card_relativelayout_body));

        // Both red-dot images are looked up even when the tab bar is later hidden, because
        // getRedPointState always writes to both.
        comp_table_title_1_iv = (ImageView) titleComp.findViewById(R.id.comp_table_title_1_iv);
        comp_table_title_2_iv = (ImageView) titleComp.findViewById(R.id.comp_table_title_2_iv);

        // 名片夹顶部有2种样式：企业项目、园区用户为1个title，其它用户为2个title
        if ("企业项目".equals(LoginMoudle.getInstance().accType)) {//企业
            // Enterprise-project accounts ('企业项目') get a single investor-card page and a hidden
            // tab bar, and the bar is not linked to the pager.
            titleComp.setTitleNums(1);
            titleComp.setVisibility(View.GONE);

            investorComp = new CardInvestorComponent(getActivity());
            spc.addPage(investorComp.getView());

        } else if ("园区".equals(LoginMoudle.getInstance().accType)
                || LoginMoudle.getInstance().login_flag == 3) {  //园区

            // Park accounts match either accType '园区' or login_flag 3, which is the value
            // login_home assigns for that type. They get only the CardPranterComponent page.
            titleComp.setTitleNums(1);
            titleComp.setVisibility(View.GONE);

            pranterComponent = new CardPranterComponent(getActivity());
            spc.addPage(pranterComponent.getView());

        } else {//其他
            // All other accounts get two tabs: investor at index 0 and enterprise project at index
            // 1. Pages are added in the same order, so each tab index equals its page index, and
            // only this branch links the tab strip to the pager.
            titleComp.setTitleNums(2);
            titleComp.setTitleText("投资人", "企业项目");

            investorComp = new CardInvestorComponent(this);
            projectComp = new CardProjectComponent(this);
            spc.addPage(investorComp.getView());
            spc.addPage(projectComp.getView());
            titleComp.setViewPager(spc.viewpager);
        }

    }

    @Override
    protected void initListener() {

        // Pager swipes move the highlighted tab, and tab taps in the listener below move the
        // pager, so tab and page indices stay equal in both directions.
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {

            @Override
            public void onPageSelected(int position) {
                titleComp.setCurrentItem(position);
            }
        });

        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {

            @Override
            public boolean onChanged(int index) {
                spc.viewpager.setCurrentItem(index);
                return true;
            }
        });

    }

    private ImageView comp_table_title_1_iv;
    private ImageView comp_table_title_2_iv;

    /**
     * The index 0 image follows isinvtpersnRedPoint and the index 1 image follows
     * isProjectenpRedPoint. INVISIBLE rather than GONE keeps each image's space, so the tab layout
     * does not shift.
     */
    private void getRedPointState() {
        //0投资人名片夹。1企业项目
        if (SelfCenterModule.getInstance().isinvtpersnRedPoint) {
            comp_table_title_1_iv.setVisibility(View.VISIBLE);
        } else {
            comp_table_title_1_iv.setVisibility(View.INVISIBLE);
        }

        if (SelfCenterModule.getInstance().isProjectenpRedPoint) {
            comp_table_title_2_iv.setVisibility(View.VISIBLE);
        } else {
            comp_table_title_2_iv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        getRedPointState();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the park page reloads its data under the same account test as initComp.
        // The red dots are re-read as well, since another screen may have changed the
        // SelfCenterModule flags.
        if ("园区".equals(LoginMoudle.getInstance().accType)
                || LoginMoudle.getInstance().login_flag == 3) {
            if (pranterComponent != null) {
                pranterComponent.initData();
            }
        }
        getRedPointState();
        NewsModule.getInstance().tag = -1;
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered before super.onDestroy, because a receiver still
        // registered when the activity is destroyed is leaked.
        unRegisterInvestorCardBoradcastReceiver();
        unRegisterProjectCardBoradcastReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back pops this screen first and then pushes HomeActivity when isOut is set; the key
        // event is still passed on to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popActivity();
            if (LoginMoudle.getInstance().isOut) {
                pushActivity(HomeActivity.class);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Senders must use these exact action strings, since the IntentFilter matches on them.
     * INVESTORCARD_DELETE reloads the investor page, and CLEARORGCARDREDPOINT re-reads both
     * red-dot flags.
     */
    public static final String INVESTORCARD_DELETE = "investor_delete";
    public static final String CLEARORGCARDREDPOINT = "clearOrgCardRedPoint";
    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(INVESTORCARD_DELETE)) {
                //刷新列表
                if (investorComp != null) {
                    investorComp.initData();
                }
            }
            if (action.equals(CLEARORGCARDREDPOINT)) {
                //清除小红点
                getRedPointState();
            }

        }
    };

    /**
     * 注册投资人名片夹删除广播
     */
    public void registerInvestorCardBoradcastReceiver() {
        // The filter lists both actions handled by mCollectionBroadcastReceiver. It is registered
        // through getActivity(), the same context used to unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(INVESTORCARD_DELETE);
        filter.addAction(CLEARORGCARDREDPOINT);
        getActivity().registerReceiver(mCollectionBroadcastReceiver, filter);
    }

    /**
     * 解除注册 投资人名片夹
     */
    public void unRegisterInvestorCardBoradcastReceiver() {
        if (mCollectionBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mCollectionBroadcastReceiver);
        }
    }


    /**
     * 企业项目名片夹删除广播
     */
    public static final String PROJECTCARD_DELETE = "project_delete";
    /**
     * PROJECTCARD_DELETE reloads the enterprise-project page and PROJECTCARD_DELETE_B reloads the
     * park page. Each does nothing when that page was not built for this account.
     */
    public static final String PROJECTCARD_DELETE_B = "project_delete_b";

    private BroadcastReceiver mProjectBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(PROJECTCARD_DELETE)) {
                //刷新列表
                if (projectComp != null) {
                    projectComp.initData();
                }
            } else if (action.equals(PROJECTCARD_DELETE_B)) {
                if (pranterComponent != null) {
                    pranterComponent.initData();
                }
            }
        }
    };

    /**
     * 注册企业项目名片夹删除广播
     */
    public void registerProjectCardBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PROJECTCARD_DELETE);
        filter.addAction(PROJECTCARD_DELETE_B);
        getActivity().registerReceiver(mProjectBroadcastReceiver, filter);
    }

    /**
     * 解除注册 企业项目名片夹
     */
    public void unRegisterProjectCardBoradcastReceiver() {
        if (mCollectionBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mProjectBroadcastReceiver);
        }
    }

    /**
     * 直接进入，读取缓存中的信息
     */
    protected void login_home() {
        // The token and the LoginResponse are cached under keys built from the LoginResponse class
        // name, with a 'login_token' suffix for the token. The token is restored even when no
        // response is cached.
        LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName() + "login_token");
        LoginResponse res = (LoginResponse) CacheUtil.getObject(LoginResponse.class
                .getName());
        if (res != null) {
            LoginMoudle.getInstance().res = res;
            LoginMoudle.getInstance().idQI = res.entity.ID;
            LoginMoudle.getInstance().login_name = res.entity.mobile;
            // A cached empty accType does not overwrite the value already held in LoginMoudle.
            if (!isEmpty(res.entity.accType)) {
                LoginMoudle.getInstance().accType = res.entity.accType;
            }
            getProPressData(res.entity.ID);

            LoginMoudle.getInstance().sessionId = res.sessionId;
            LoginMoudle.getInstance().ispreference = res.entity.preference;
            Lg.print("fwd_test", LoginMoudle.getInstance().login_name + "----" + LoginMoudle.getInstance().accType);
            // Account type sets login_flag: '投资人' gives 2, '企业项目' gives 0 and '园区' gives 3. Any
            // other type leaves it unchanged, so when called from onCreate it stays -1.
            if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 2;
            }

            if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 0;
                // Enterprise accounts with no areRoadshow value get '-1' in its place.
                if (!isEmpty(res.entity.areRoadshow)) {
                    LoginMoudle.getInstance().areRoadshow = res.entity.areRoadshow;
                } else {
                    LoginMoudle.getInstance().areRoadshow = "-1";
                }
            }
            if ("园区".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 3;
            }
        } else {
            // With no cached response, a 'login_flag' entry of '1' is written to the cache and
            // LoginActivity is pushed with true as its second argument.
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
            pushActivity(LoginActivity.class, true);
        }
    }
}
