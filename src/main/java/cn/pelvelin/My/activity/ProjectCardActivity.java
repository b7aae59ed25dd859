/*
 * Shows a screen with a title bar and two swipeable pages, each built by its own component, tied
 * to a two-tab strip so that swiping and tapping stay in step. initComp builds the pager and tab
 * strip, and initListener connects them. Selecting a page calls that page's component initData, so
 * its data is loaded when it is shown. A receiver for the project-total action is registered in
 * onCreate and unregistered in onDestroy, so it covers the whole life of the activity.
 */
package cn.pelvelin.My.activity;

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
import cn.pelvelin.My.Component.MyProjectCardOrgComponent;
import cn.pelvelin.My.Component.MyProjectCardProComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProjectCardActivity
        extends NActivity{

    /**
     * Action name matched by the receiver's filter; it has the same value as
     * ProjectQueryActivity.PROJECTTOTAL, so one broadcast with it reaches the receivers of both
     * activities while both are alive.
     */
    public static final String PROJECTTOTAL = "projecttotal";

    //titlebar
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private RelativeLayout rl_mytitlebar_title;

    private TableTitleComponent titleComp;
    private SlidePageComponent spc;

    private MyProjectCardProComponent component;
    private MyProjectCardOrgComponent component1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The findViewById lookups in initComp only find the title bar, tab bar and body views
        // once this layout is set.
        this.setContentView(R.layout.activity_projectcard);
        initImmersionBar(true);
        // 注册广播
        registerProjectTotalBoradcastReceiver();
    }


    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("递名片");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen, then reports the click to the analytics SDK.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleComp = new TableTitleComponent(this, findViewById(R.id.fragment_projectcard_linearlayout_tabbar));
        spc = new SlidePageComponent(this,findViewById(R.id.fragment_projectcard_relativelayout_body));

        titleComp.setTitleNums(2);
        titleComp.setTitleText("企业主动递名片","投资人主动递名片");


        component = new MyProjectCardProComponent(this,"0");
        component1 = new MyProjectCardOrgComponent(this,"1");

        // The order of these calls fixes the page indexes: page 0 is component and page 1 is
        // component1, and the switch in initListener relies on that.
        spc.addPage(component.getView());
        spc.addPage(component1.getView());

        titleComp.setViewPager(spc.viewpager);
        spc.viewpager.setCurrentItem(0);

    }

    @Override
    protected void initData() {
        spc.viewpager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int index) {
                // The index comes from the pager: highlight the matching tab, then have that
                // page's component load its data; this runs again each time a page is selected,
                // and any index other than 0 or 1 is ignored.
                switch (index) {
                    case 0:{
                        titleComp.setCurrentItem(0);
                        component.initData();
                    }
                    break;
                    case 1:{
                        titleComp.setCurrentItem(1);
                        component1.initData();
                    }
                    break;
                }
            }
        });

        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
            @Override
            public boolean onChanged(int new_id) {
                // Tapping a tab moves the pager to that tab's index; true is returned for every
                // id.
                spc.viewpager.setCurrentItem(new_id);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterProjectTotalBoradcastReceiver();
    }

    /**
     * 注册广播
     */
    private void registerProjectTotalBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PROJECTTOTAL);
        // The receiver stays registered until onDestroy, so broadcasts also reach it while the
        // screen is in the background.
        this.registerReceiver(mProjectTotalBroadcastReceiver, filter);
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver mProjectTotalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
        }
    };

    /**
     * 解除广播
     */
    private void unRegisterProjectTotalBoradcastReceiver() {
        if (mProjectTotalBroadcastReceiver != null){
            // Pairs with the registration in onCreate; a receiver still registered when the
            // activity is destroyed is reported by Android as leaked.
            unregisterReceiver(mProjectTotalBroadcastReceiver);
        }
    }
}
