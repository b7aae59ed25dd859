/*
 * Shows a screen with a title bar, a single page built by a phone component, and a summary line
 * built from two counts. The tab bar is created but removed from the layout. A receiver is
 * registered in onCreate for the phone action. On that broadcast it reads both counts from the
 * shared ProjectModule instance, then either hides the summary or fills it. onDestroy unregisters
 * it.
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
import cn.pelvelin.My.Component.MyProjectPhoneComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProjectPhoneActivity
        extends NActivity {

    /**
     * Action name matched by the receiver's filter and checked again in onReceive before any view
     * is changed.
     */
    public static final String PROJECTPHONE = "projectphone";     //拨打电话

    //titlebar
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private RelativeLayout rl_mytitlebar_title;

    private TableTitleComponent titleComp;
    private SlidePageComponent spc;

    private MyProjectPhoneComponent component;

    private TextView tv_projectphone;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_projectphone);
        initImmersionBar(true);
        // 初始化注册拨打电话的事件
        registerProjectPhoneBoradcastReceiver();
    }


    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("拨打电话的投资人");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleComp = new TableTitleComponent(this, findViewById(R.id.fragment_projectphone_linearlayout_tabbar));
        spc = new SlidePageComponent(this,findViewById(R.id.fragment_projectphone_relativelayout_body));


        component = new MyProjectPhoneComponent(this);

        spc.addPage(component.getView());

        // GONE, so the unused tab bar takes no space; the single page is still bound to the pager.
        titleComp.setVisibility(View.GONE);
        titleComp.setViewPager(spc.viewpager);

        // Only the receiver changes this view, both its text and its visibility.
        tv_projectphone = (TextView) findViewById(R.id.tv_projectphone);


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
        unRegisterProjectPhoneBoradcastReceiver();
    }

    /**
     * 注册拨打电话的事件
     */
    private void registerProjectPhoneBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PROJECTPHONE);
        this.registerReceiver(mProjectPhoneBroadcastReceiver, filter);
    }

    /**
     * 广播接收拨打电话的事件
     */
    private BroadcastReceiver mProjectPhoneBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(PROJECTPHONE)){
                // Hidden only when both counts equal "0"; for example, "0" and "4" still shows the
                // line. Calling equals on the literal avoids a NullPointerException, and a null
                // count is treated as non-zero, so the line is shown. INVISIBLE keeps the line's
                // space in the layout, so the views below do not move.
                if ("0".equals( ProjectModule.getInstance().projectinvt) && "0".equals(ProjectModule.getInstance().projectTotal)){
                    tv_projectphone.setVisibility(View.INVISIBLE);
                }else{
                    tv_projectphone.setVisibility(View.VISIBLE);
                    // projectinvt fills the first slot and projectTotal the second; for example,
                    // "3" and "7" give the coloured fixed phrases around a plain 3 and then a
                    // plain 7. Both values are read from the shared instance at receive time, so
                    // the sender must set them before broadcasting.
                    tv_projectphone.setText(Html.fromHtml("<font color = \"#a0a0a0\">共计 </font>" + ProjectModule.getInstance().projectinvt + "<font color = \"#a0a0a0\"> 位投资人拨打 </font>" + ProjectModule.getInstance().projectTotal + "<font color = \"#a0a0a0\"> 次电话</font>"));
                }
            }
        }
    };

    /**
     * 解除拨打电话事件的广播
     */
    private void unRegisterProjectPhoneBoradcastReceiver() {
        if (mProjectPhoneBroadcastReceiver != null){
            // Pairs with the registration in onCreate, so the receiver does not outlive the
            // activity.
            unregisterReceiver(mProjectPhoneBroadcastReceiver);
        }
    }
}
