/*
 * Shows a screen with a title bar, a single page built by a collection component, and a summary
 * line filled from a broadcast. The tab bar is created but removed from the layout, so only the
 * body page and the summary are visible. A receiver is registered in onCreate for the collection
 * action. When that broadcast arrives, the receiver reads the total from the shared ProjectModule
 * instance and writes it into the summary. onDestroy unregisters it.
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
import cn.pelvelin.My.Component.MyProjectCollectionrComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProjectCollectionActivity
        extends NActivity {

    /**
     * Action name matched by the receiver's filter and checked again in onReceive; action matching
     * is case-sensitive, so senders must use this exact string.
     */
    public static final String PROJECTCOLLECTION = "Projectcollection";     //收藏项目

    //titlebar
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private RelativeLayout rl_mytitlebar_title;

    private TableTitleComponent titleComp;
    private SlidePageComponent spc;

    private MyProjectCollectionrComponent component;

    private TextView tv_projectcollection;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_projectcollection);
        initImmersionBar(true);
        // 初始化注册收藏项目的事件
        registerProjectcollectionBoradcastReceiver();
    }


    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

        mytitlebar_title.setText("收藏该项目的投资人");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleComp = new TableTitleComponent(this, findViewById(R.id.fragment_projectcollection_linearlayout_tabbar));
        spc = new SlidePageComponent(this,findViewById(R.id.fragment_projectcollection_relativelayout_body));


        component = new MyProjectCollectionrComponent(this);

        spc.addPage(component.getView());

        // GONE rather than INVISIBLE, so the hidden tab bar takes no space; it is still bound to
        // the pager on the next line.
        titleComp.setVisibility(View.GONE);
        titleComp.setViewPager(spc.viewpager);

        // Only the receiver writes to this view; until a broadcast arrives it shows whatever the
        // layout defines.
        tv_projectcollection = (TextView) findViewById(R.id.tv_projectcollection);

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
        unRegisterProjectcollectionBoradcastReceiver();
    }

    /**
     * 注册收藏项目的事件
     */
    private void registerProjectcollectionBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PROJECTCOLLECTION);
        this.registerReceiver(mProjectcollectionBroadcastReceiver, filter);
    }

    /**
     * 广播接收收藏项目的事件
     */
    private BroadcastReceiver mProjectcollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(PROJECTCOLLECTION)){
                // The total is read from the shared ProjectModule instance when the broadcast
                // arrives, not from the intent, so the sender must set projectTotal before
                // broadcasting. The fixed phrases sit inside font tags with a fixed colour while
                // the number keeps the view's own colour; for example, a projectTotal of "12"
                // gives the two coloured phrases around a plain 12. Unlike the phone and query
                // screens, a total of "0" is still shown.
                tv_projectcollection.setText(Html.fromHtml("<font color = \"#a0a0a0\">共计 </font>" + ProjectModule.getInstance().projectTotal + "<font color = \"#a0a0a0\"> 位投资人收藏项目</font>"));
            }
        }
    };

    /**
     * 解除收藏项目事件的广播
     */
    private void unRegisterProjectcollectionBoradcastReceiver() {
        if (mProjectcollectionBroadcastReceiver != null){
            // Pairs with the registration in onCreate, so the receiver does not outlive the
            // activity.
            unregisterReceiver(mProjectcollectionBroadcastReceiver);
        }
    }
}
