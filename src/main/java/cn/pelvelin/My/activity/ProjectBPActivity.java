/*
 * Shows a single-page list of downloadable BP/credit reports plus a summary line of how many
 * investors downloaded how many times. The list component sits in a slide page whose tab bar is
 * hidden. A receiver registered in onCreate and unregistered in onDestroy listens for PROJECTBP
 * and redraws the summary from ProjectModule.projectTotal and projectinvt.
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
import cn.pelvelin.My.Component.MyProjectBPComponent;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 下载BP/征信报告
 */
public class ProjectBPActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private RelativeLayout rl_mytitlebar_title;
    private TextView mytitlebar_right_text;
    private TextView mytitlebar_title;
    private TableTitleComponent titleComp;
    private SlidePageComponent spc;
    private MyProjectBPComponent component;
    /**
     * The summary line; its visibility and text are set only by the PROJECTBP broadcast.
     */
    private TextView tv_projectbp;
    /**
     * The sole action in the filter and the one onReceive compares against.
     */
    public static final String PROJECTBP = "projectbp";

    /**
     * Registration comes after setContentView, but the receiver still needs tv_projectbp, which is
     * assigned only in initComp.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectbp);
        initImmersionBar(true);
        registerProjectBpBoradcastReceiver();
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("下载BP/征信报告");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectBPActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The tab bar is created and tied to the pager but hidden, since only one page is added.
        titleComp = new TableTitleComponent(this, this.findViewById(R.id.fragment_projectbp_linearlayout_tabbar));
        spc = new SlidePageComponent(this, this.findViewById(R.id.fragment_projectbp_relativelayout_body));
        //项目BP列表
        component = new MyProjectBPComponent(this);
        spc.addPage(component.getView());
        //移除titleComp
        titleComp.setVisibility(View.GONE);
        //设置联动
        titleComp.setViewPager(spc.viewpager);
        tv_projectbp = (TextView) findViewById(R.id.tv_projectbp);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterProjectBpBoradcastReceiver();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver mProjectBpBroadcastReceiver = new BroadcastReceiver() {
        // The line is hidden only when both counters are the string "0"; if just one is "0" it
        // still shows. Example: projectTotal "3" and projectinvt "5" give 共计 3 位投资人下载了5次, with the
        // numbers in the default color and the words in #a0a0a0.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ProjectBPActivity.PROJECTBP)) {//我的项目 下载BP
                if ("0".equals(ProjectModule.getInstance().projectinvt) && "0".equals(ProjectModule.getInstance().projectTotal)) {
                    // INVISIBLE rather than GONE keeps the line's space, so the layout does not
                    // shift when counts appear.
                    tv_projectbp.setVisibility(View.INVISIBLE);
                } else {
                    tv_projectbp.setVisibility(View.VISIBLE);
                    tv_projectbp.setText(Html.fromHtml("<font color = \"#a0a0a0\">共计 </font>" + ProjectModule.getInstance().projectTotal + "<font color = \"#a0a0a0\"" +
                            "> 位投资人下载了</font>" + ProjectModule.getInstance().projectinvt + "<font color = \"#a0a0a0\">次</font>"));
                }
            }
        }
    };

    /**
     * 注册广播
     */
    private void registerProjectBpBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PROJECTBP);
        registerReceiver(mProjectBpBroadcastReceiver, filter);
    }

    /**
     * 取消广播监听
     */
    private void unRegisterProjectBpBoradcastReceiver() {
        if (mProjectBpBroadcastReceiver != null) {
            unregisterReceiver(mProjectBpBroadcastReceiver);
        }
    }
}
