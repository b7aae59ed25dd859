/*
 * Shows two swipeable message pages, 企业私信 (enterprise messages) and 我的私信 (my messages), under a
 * two-tab strip. The tabs and the pager drive each other. Broadcasts with this class's action
 * strings reload pages or refresh each tab's red dot. The receiver is registered in onCreate and
 * unregistered in onDestroy. When getWxhost() is true and login_flag is -1, login_home restores
 * the session from cache or opens the login screen. Leaving by the title button or the back key
 * also opens HomeActivity when LoginMoudle.isOut is set.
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
import cn.pelvelin.home.my.comp.MyMessageComponent;
import cn.pelvelin.home.my.comp.OrgMessageComponent;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.PrivateMessageModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MypriateMessageActivity extends NActivity {
    public static final String TAG = "PrivateMessageActivity";
    /**
     * Reloads both pages' data.
     */
    public static final String DELETE_MESSAGE = "delete_message";
    /**
     * Only refreshes both red dots from PrivateMessageModule.
     */
    public static final String SETREPOINT_1 = "setredpoint_1";
    /**
     * Reloads the enterprise list, then refreshes both red dots.
     */
    public static final String SETREPOINT_2 = "setredpoint_2";
    /**
     * Reloads only the my-messages list.
     */
    public static final String SETREPOINT_3 = "setredpoint_3";

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private SlidePageComponent spc;
    private TableTitleComponent titleComp;
    private OrgMessageComponent orgmessageComp;
    private MyMessageComponent mymessageComp;
    /**
     * Red-dot images inside the tab strip, looked up through titleComp rather than the activity.
     */
    private ImageView comp_table_title_1_iv;
    private ImageView comp_table_title_2_iv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerCollectionBoradcastReceiver();
        setContentView(R.layout.activity_mypriatemessage);
        initImmersionBar(true);
        // login_flag -1 is the value login_home replaces with 2, 0 or 3 for the three known
        // account types.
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
        mytitlebar_title.setText("私信");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeActivity before finishing when the user has logged out.
                if (LoginMoudle.getInstance().isOut) {
                    pushActivity(HomeActivity.class);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleComp = new TableTitleComponent(this, findViewById(R.id.mypriatemessage_linearlayout_tabbar));
        spc = new SlidePageComponent(this, findViewById(R.id.mypriatemessage_relativelayout_body));
        comp_table_title_1_iv = (ImageView) titleComp.findViewById(R.id.comp_table_title_1_iv);
        comp_table_title_2_iv = (ImageView) titleComp.findViewById(R.id.comp_table_title_2_iv);

        // Two tabs for the two pages added below: index 0 is enterprise messages, 1 is my
        // messages.
        titleComp.setTitleNums(2);
        titleComp.setTitleText("企业私信", "我的私信");
        orgmessageComp = new OrgMessageComponent(this);
        mymessageComp = new MyMessageComponent(this);
        spc.addPage(orgmessageComp.getView());
        spc.addPage(mymessageComp.getView());
        // Bound after both pages are added so the strip sees both.
        titleComp.setViewPager(spc.viewpager);
        // Only the first page's list loads up front; the second loads when its page is selected.
        orgmessageComp.initList();
    }

    @Override
    protected void initListener() {
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int page) {
                titleComp.setCurrentItem(page);
                // Only pages 0 and 1 exist, so other indexes do nothing.
                switch (page) {
                    case 0:
                        orgmessageComp.initList();
                        break;
                    case 1:
                        mymessageComp.initList();
                        break;
                }
            }
        });

        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
            @Override
            public boolean onChanged(int targetIndex) {
                // A tab tap moves the pager to the same index.
                spc.viewpager.setCurrentItem(targetIndex);
                return true;
            }
        });
    }

    public void setRedPoint_1(String flag) {
        // "1" shows the dot; any other value, null included, hides it.
        if ("1".equals(flag)) {
            comp_table_title_1_iv.setVisibility(View.VISIBLE);
        } else {
            comp_table_title_1_iv.setVisibility(View.GONE);
        }
    }

    public void setRedPoint_2(String flag) {
        if ("1".equals(flag)) {
            comp_table_title_2_iv.setVisibility(View.VISIBLE);
        } else {
            comp_table_title_2_iv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterCollectionBoradcastReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key event is still passed to super after popping and any HomeActivity push.
            popActivity();
            if (LoginMoudle.getInstance().isOut) {
                pushActivity(HomeActivity.class);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 私信删除与红点刷新广播接收器
     */
    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The checks are independent ifs, so each action string triggers only its own branch.
            if (action.equals(DELETE_MESSAGE)) {
                orgmessageComp.initData();
                mymessageComp.initData();
            }
            if (action.equals(SETREPOINT_1)) {
                setRedPoint_1(PrivateMessageModule.getInstance().redpoint_1);
                setRedPoint_2(PrivateMessageModule.getInstance().redpoint_2);
            }
            if (action.equals(SETREPOINT_2)) {
                orgmessageComp.initList();
                setRedPoint_1(PrivateMessageModule.getInstance().redpoint_1);
                setRedPoint_2(PrivateMessageModule.getInstance().redpoint_2);

            }
            if (action.equals(SETREPOINT_3)) {
                mymessageComp.initList();
            }
        }
    };

    // 注册私信广播接收器
    public void registerCollectionBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(DELETE_MESSAGE);
        myIntentFilter.addAction(SETREPOINT_1);
        myIntentFilter.addAction(SETREPOINT_2);
        myIntentFilter.addAction(SETREPOINT_3);
        this.getActivity().registerReceiver(mCollectionBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterCollectionBoradcastReceiver() {
        // Unregisters the receiver added in onCreate.
        if (mCollectionBroadcastReceiver != null) {
            this.getActivity().unregisterReceiver(mCollectionBroadcastReceiver);
        }
    }

    protected void login_home() {
        // The token is cached under its own key, the LoginResponse class name plus "login_token",
        // apart from the response object.
        LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName()
                + "login_token");
        LoginResponse res = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
        // Copies the cached response's session, id, mobile and preference into LoginMoudle;
        // accType is overwritten only when the cached one is non-empty.
        if (res != null) {
            LoginMoudle.getInstance().res = res;
            LoginMoudle.getInstance().idQI = res.entity.ID;
            LoginMoudle.getInstance().login_name = res.entity.mobile;
            if (!isEmpty(res.entity.accType)) {
                LoginMoudle.getInstance().accType = res.entity.accType;
            }
            getProPressData(res.entity.ID);
            LoginMoudle.getInstance().sessionId = res.sessionId;
            LoginMoudle.getInstance().ispreference = res.entity.preference;
            Lg.print("fwd_test", LoginMoudle.getInstance().sessionId + "-----" + LoginMoudle.getInstance().login_name
                    + "----" + LoginMoudle.getInstance().accType);
            // accType picks login_flag: "投资人" (investor) gives 2, "企业项目" (enterprise project)
            // gives 0, "园区" (park) gives 3; any other value leaves login_flag unchanged.
            if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 2;
            }
            if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 0;
                // An empty areRoadshow is stored as "-1".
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
            // No cached response: stores "1" under the login_flag cache key and opens
            // LoginActivity.
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
            pushActivity(LoginActivity.class, true);
        }
    }

}
