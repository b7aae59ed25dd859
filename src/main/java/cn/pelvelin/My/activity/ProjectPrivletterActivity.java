/*
 * Shows a screen with a title bar and two swipeable pages, each built by its own component, linked
 * to a two-tab strip so that swiping and tapping stay in step. initComp creates the pager, the
 * tabs and both pages, and initListener connects the tab strip and the pager in both directions.
 * Each page selection calls the matching component's initData, so a page loads its data when
 * shown. A receiver for the private-message action is registered in onCreate and unregistered in
 * onDestroy.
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
import cn.pelvelin.My.Component.MyProjectPrivletterOrgComponent;
import cn.pelvelin.My.Component.MyProjectPrivletterProComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProjectPrivletterActivity
        extends NActivity {

    /**
     * Action name matched by the receiver's filter; matching is case-sensitive, so senders must
     * use this exact string.
     */
    public static final String PROJECTPRIVLETTER = "ProjectPrivletter";     //私信

    //titlebar
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private RelativeLayout rl_mytitlebar_title;

    private TableTitleComponent titleComp;
    private SlidePageComponent spc;

    private MyProjectPrivletterProComponent component;
    private MyProjectPrivletterOrgComponent component1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The findViewById lookups in initComp only find the title bar, tab bar and body views
        // once this layout is set.
        this.setContentView(R.layout.activity_projectprivletter);
        initImmersionBar(true);
        // 初始化注册给项目私信
        registerProjectPrivletterBoradcastReceiver();
    }


    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("发送私信");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen, then reports the click to the analytics SDK.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleComp = new TableTitleComponent(this, findViewById(R.id.fragment_projectprivletter_linearlayout_tabbar));
        spc = new SlidePageComponent(this,findViewById(R.id.fragment_projectprivletter_relativelayout_body));

        // Sets the number of tabs before their texts; the two labels passed next line up with the
        // two pages added below.
        titleComp.setTitleNums(2);
        titleComp.setTitleText("企业主动私信","投资人主动私信");


        component = new MyProjectPrivletterProComponent(this,"0");
        component1 = new MyProjectPrivletterOrgComponent(this,"1");

        // The order of these calls fixes the page indexes: page 0 is component and page 1 is
        // component1, which the switch in initListener relies on.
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
                // page's component load its data; this runs again on every selection, so returning
                // to a page loads it again, and any index other than 0 or 1 is ignored.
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
                // Tapping a tab moves the pager to the same index; true is returned for every id.
                spc.viewpager.setCurrentItem(new_id);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterProjectPrivletterBoradcastReceiver();
    }

    /**
     * 注册给项目私信
     */
    private void registerProjectPrivletterBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PROJECTPRIVLETTER);
        // The receiver stays registered until onDestroy, so broadcasts also reach it while the
        // screen is in the background.
        this.registerReceiver(mProjectPrivletterBroadcastReceiver, filter);
    }

    /**
     * 广播接收私信的事件
     */
    private BroadcastReceiver mProjectPrivletterBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
        }
    };

    /**
     * 解除给项目私信的广播
     */
    private void unRegisterProjectPrivletterBoradcastReceiver() {
        if (mProjectPrivletterBroadcastReceiver != null){
            // Pairs with the registration in onCreate; a receiver still registered when the
            // activity is destroyed is reported by Android as leaked.
            unregisterReceiver(mProjectPrivletterBroadcastReceiver);
        }
    }
}
