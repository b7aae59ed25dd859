/*
 * Shows the user's favourites as one or two slide pages, investors and optionally enterprise
 * projects, under a tab title kept in step with the pager. initComp chooses the page set from
 * LoginMoudle, and initListener links title and pager in both directions. Two broadcast receivers
 * are registered in onCreate and unregistered in onDestroy. When another screen sends
 * COLECTION_ACTION_NAME or ATTENTION_PROJECT_ACTION, they reload the investor or project page
 * through its initData.
 */
package cn.pelvelin.home.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.AttentionInvestorComponent;
import cn.pelvelin.home.my.comp.AttentionProjectComponent;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AttentionActivity extends NActivity {
    /**
     * Senders must use exactly this action string. A matching broadcast makes the investor page
     * reload.
     */
    public static final String COLECTION_ACTION_NAME = "colection_action_name"; // 收藏变化的广播
    public static final String TAG = "AttentionFragment";
    private RelativeLayout mBody;
    private TableTitleComponent titleComp;
    private SlidePageComponent spc;

    private AttentionProjectComponent projectComp;
    private AttentionInvestorComponent investorComp;

    /**
     * In the single-page mode projectComp stays null, so a broadcast with this action is ignored
     * there.
     */
    public static final String ATTENTION_PROJECT_ACTION = "attention_project_action"; // 关注变化的广播

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the views exist works because the receiver fields are set by their
        // initializers when the object is constructed, before onCreate runs. A broadcast arriving
        // before initComp finds the components null, which both receivers check for.
        registerCollectionBoradcastReceiver();
        registerAttentionProjectBoradcastReceiver();
        setContentView(R.layout.activity_attention);
        //初始化沉浸式状态栏
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("收藏");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        titleComp = new TableTitleComponent(this, findViewById(R.id.activity_attention_title_layout));
        mBody = (RelativeLayout) findViewById(R.id.activity_attention_relativelayout_body);
        spc = new SlidePageComponent(this, mBody);
        // Single-page mode applies when login_flag equals 1 or accType is "企业项目". In that mode the
        // title is hidden, only the investor page is added, and no pager is given to the title.
        // Otherwise pages are added in the same order as the tab texts, so index 0 is investors
        // and 1 is projects.
        if (LoginMoudle.getInstance().login_flag == 1 || "企业项目".equals(LoginMoudle.getInstance().accType)) {
            titleComp.setTitleNums(1);
            titleComp.setVisibility(View.GONE);
            investorComp = new AttentionInvestorComponent(this);
            spc.addPage(investorComp.getView());
        } else {
            titleComp.setTitleNums(2);
            titleComp.setTitleText("投资人", "企业项目");
            investorComp = new AttentionInvestorComponent(this);
            projectComp = new AttentionProjectComponent(this);
            spc.addPage(investorComp.getView());
            spc.addPage(projectComp.getView());
            titleComp.setViewPager(spc.viewpager);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Together these two listeners form the two-way link: a swipe selects the matching tab,
        // and a tab tap moves the pager to that index. Both are attached in either mode, although
        // in single-page mode the title is hidden.
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int i) {
                titleComp.setCurrentItem(i);
            }
        });
        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
            @Override
            public boolean onChanged(int ix) {
                spc.viewpager.setCurrentItem(ix);
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each receiver is registered once in onCreate, so each is unregistered once here, before
        // the superclass teardown.
        unRegisterCollectionBoradcastReceiver();
        unRegisterAttentionProjectBoradcastReceiver();
        super.onDestroy();
    }

    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(COLECTION_ACTION_NAME)) {
                if (investorComp != null) {
                    investorComp.initData();
                }
            }
        }
    };

    private BroadcastReceiver mAttentionProjectBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ATTENTION_PROJECT_ACTION)) {
                if (projectComp != null) {
                    projectComp.initData();
                }

            }
        }
    };

    public void registerCollectionBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(COLECTION_ACTION_NAME);
        //注册广播
        getActivity().registerReceiver(mCollectionBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterCollectionBoradcastReceiver() {
        if (mCollectionBroadcastReceiver != null) {
            //注销广播
            getActivity().unregisterReceiver(mCollectionBroadcastReceiver);
        }
    }

    public void registerAttentionProjectBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ATTENTION_PROJECT_ACTION);
        //注册广播
        getActivity().registerReceiver(mAttentionProjectBroadcastReceiver, myIntentFilter);
    }

    private void unRegisterAttentionProjectBoradcastReceiver() {
        if (mAttentionProjectBroadcastReceiver != null) {
            //注销广播
            getActivity().unregisterReceiver(mAttentionProjectBroadcastReceiver);
        }
    }

}
