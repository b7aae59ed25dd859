/*
 * Hosts two message fragments in a pager that two tab labels switch between: "境内私信" is page 0 and
 * "境外私信" is page 1. A left title button closes the screen. Each tab click restyles both labels so
 * that only the pressed one has the selected look, then moves the pager. A broadcast receiver for
 * the VNEXATTENTION action is registered in onCreate and unregistered in onDestroy. The back key
 * pops this screen and opens HomeActivity when LoginMoudle reports isOut.
 */
package cn.pelvelin.vnextproject.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.vnextproject.adapter.MyVnexdataPagerAdapter;
import cn.pelvelin.vnextproject.fragment.PrivateMessageFragment;
import cn.pelvelin.vnextproject.fragment.VnexPrivateMessageFragment;
import cn.pelvelin.vnextproject.view.VnexSpecialViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

//消息
public class VnexMessageActivity extends NActivity {

    /**
     * Pages 0 and 1 of the pager, in the order they are added to list.
     */
    private PrivateMessageFragment f1;
    private VnexPrivateMessageFragment f2;

    private VnexSpecialViewPager Pager;
    private MyVnexdataPagerAdapter adapter;
    private ArrayList<Fragment> list;

    /**
     * Action matched by the receiver's IntentFilter; a broadcast must carry exactly this action to
     * reach the receiver.
     */
    public static final String VNEXATTENTION = "VnexAttention";

    private LinearLayout mytitlebar_left_button;


    private RelativeLayout rl_tab_title_style;
    private TextView title1_tab_title_tv;
    private TextView title2_tab_title_tv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set, and paired with the unregister call in onDestroy.
        registerVnexAttentionBoradcastReceiver();
        setContentView(R.layout.fragment_vnexprivatemessage);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById((R.id.mytitlebar_left_button));

        title1_tab_title_tv = (TextView) findViewById(R.id.title1_tab_title_tv);
        title2_tab_title_tv = (TextView) findViewById(R.id.title2_tab_title_tv);

        rl_tab_title_style = (RelativeLayout) findViewById(R.id.rl_tab_title_style);
        title1_tab_title_tv.setText("境内私信");
        title2_tab_title_tv.setText("境外私信");


        mytitlebar_left_button.setVisibility(View.VISIBLE);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Pager = (VnexSpecialViewPager) findViewById(R.id.pager_vnexprivatemessage);

        f1 = new PrivateMessageFragment();

        f2 = new VnexPrivateMessageFragment();

        list = new ArrayList<Fragment>();

        list.add(f1);
        list.add(f2);

        adapter = new MyVnexdataPagerAdapter(getSupportFragmentManager(), list);
        Pager.setAdapter(adapter);
        // Returning true consumes the touch. When isCanScroll() is false the pager never sees the
        // drag and cannot be swiped, and pages then change only through the tab clicks.
        Pager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !Pager.isCanScroll();
            }
        });
        // Converts 4dp to pixels for the current screen, so a density of 2.0 gives an 8-pixel gap
        // between pages.
        int pagerMarginTB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        Pager.setPageMargin(pagerMarginTB);
        // A limit of 2 covers both pages, so neither page is unloaded when switching tabs.
        Pager.setOffscreenPageLimit(2);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initListener() {
        title1_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed tab gets the selected drawable and white text; the other tab gets a
                // transparent background and bondblue text.
                title1_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                title1_tab_title_tv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                title2_tab_title_tv.setBackgroundResource(R.color.transparent);
                title2_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                // Index 0 is f1, matching its position in list.
                Pager.setCurrentItem(0);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        title2_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title1_tab_title_tv.setBackgroundResource(R.color.transparent);
                title1_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                title2_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                title2_tab_title_tv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                Pager.setCurrentItem(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterVnexAttentionBoradcastReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popActivity();
            // popActivity runs first, then HomeActivity is pushed when the login module sets
            // isOut; super.onKeyDown still runs afterwards.
            if (LoginMoudle.getInstance().isOut) {
                this.pushActivity(HomeActivity.class);
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    private BroadcastReceiver mVnexAttentionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(VNEXATTENTION)) {

            }

        }

    };

    /**
     * Registers the receiver on the context returned by getActivity(), with a filter that holds
     * only VNEXATTENTION.
     */
    public void registerVnexAttentionBoradcastReceiver() {
        IntentFilter vnexattentionIntentFilter = new IntentFilter();
        vnexattentionIntentFilter.addAction(VNEXATTENTION);
        getActivity().registerReceiver(mVnexAttentionBroadcastReceiver, vnexattentionIntentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered; the
     * catch logs the message so onDestroy carries on.
     */
    public void unRegisterVnexAttentionBoradcastReceiver() {
        if (mVnexAttentionBroadcastReceiver != null) {
            try {
                unregisterReceiver(mVnexAttentionBroadcastReceiver);
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
    }

}
