/*
 * Shows a screen with a title bar, a single page built by a query component, and a summary line
 * built from two counts. The tab bar is created but removed from the layout. A receiver is
 * registered in onCreate for the project-total action. On that broadcast it reads both counts from
 * the shared ProjectModule instance, then either hides the summary or fills it. onDestroy
 * unregisters it.
 */
package cn.pelvelin.My.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.My.Component.MyProjectQueryComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProjectQueryActivity
        extends NActivity {

    /**
     * Same value as ProjectCardActivity.PROJECTTOTAL, so one broadcast with this action reaches
     * the receivers of both activities while both are alive.
     */
    public static final String PROJECTTOTAL = "projecttotal";     //查看项目

    //titlebar
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private RelativeLayout rl_mytitlebar_title;

    private TableTitleComponent titleComp;
    private SlidePageComponent spc;

    private MyProjectQueryComponent component;

    private TextView tv_projectquery;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_projectquery);
        initImmersionBar(true);
        // 初始化注册查看项目的事件
        registerProjectTotalBoradcastReceiver();
    }


    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("查看该项目的投资人");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleComp = new TableTitleComponent(this, findViewById(R.id.fragment_projectquery_linearlayout_tabbar));
        spc = new SlidePageComponent(this,findViewById(R.id.fragment_projectquery_relativelayout_body));


        component = new MyProjectQueryComponent(this);

        spc.addPage(component.getView());

        // GONE, so the unused tab bar takes no space; the single page is still bound to the pager.
        titleComp.setVisibility(View.GONE);
        titleComp.setViewPager(spc.viewpager);

        // Only the receiver changes this view, both its text and its visibility.
        tv_projectquery = (TextView) findViewById(R.id.tv_projectquery);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterProjectTotalBoradcastReceiver();
    }

    /**
     * 注册查看项目的事件
     */
    private void registerProjectTotalBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PROJECTTOTAL);
        this.registerReceiver(mProjectTotalBroadcastReceiver, filter);
    }

    /**
     * 广播接收查看项目的事件
     */
    private BroadcastReceiver mProjectTotalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(PROJECTTOTAL)){
                // Hidden only when both counts equal "0"; for example, "2" and "0" still shows the
                // line. Calling equals on the literal avoids a NullPointerException, and a null
                // count counts as non-zero. INVISIBLE keeps the line's space in the layout.
                if ("0".equals( ProjectModule.getInstance().projectinvt) && "0".equals(ProjectModule.getInstance().projectTotal)){
                    tv_projectquery.setVisibility(View.INVISIBLE);
                }else{
                    tv_projectquery.setVisibility(View.VISIBLE);
                    // projectinvt fills the first slot and projectTotal the second; for example,
                    // "5" and "9" give the coloured fixed phrases around a plain 5 and then a
                    // plain 9. Both are read from the shared instance at receive time, so the
                    // sender must set them before broadcasting.
                    tv_projectquery.setText(Html.fromHtml("<font color = \"#a0a0a0\">共计 </font>" + ProjectModule.getInstance().projectinvt + "<font color = \"#a0a0a0\"> 位投资人查看该项目 </font>" + ProjectModule.getInstance().projectTotal + "<font color = \"#a0a0a0\"> 次</font>"));
                }
            }
        }
    };

    /**
     * 解除查看项目事件的广播
     */
    private void unRegisterProjectTotalBoradcastReceiver() {
        if (mProjectTotalBroadcastReceiver != null){
            // Pairs with the registration in onCreate, so the receiver does not outlive the
            // activity.
            unregisterReceiver(mProjectTotalBroadcastReceiver);
        }
    }
}
