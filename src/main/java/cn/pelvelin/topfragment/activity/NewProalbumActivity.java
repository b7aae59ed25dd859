/*
 * Hosts two album pages in a pager, industry albums at index 0 and organisation albums at index 1.
 * Swiping is disabled, so the two tab titles switch pages. The selected page is kept in the static
 * ConstantUtil.PAGENUM: tab clicks write it, and onResume reads it to restyle the tabs and
 * reselect the page, so a value set elsewhere decides which tab is shown on return. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, lets other code move the pager
 * with the SETCURRENTITEM_0 or SETCURRENTITEM_1 actions.
 */
package cn.pelvelin.topfragment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.org.adapter.SimpleFragmentPagerAdapter;
import cn.pelvelin.org.view.SpecialViewPager;
import cn.pelvelin.topfragment.fragment.MoreIndustryFragment;
import cn.pelvelin.topfragment.fragment.MoreScinsparkAlbumFragment;
import cn.pelvelin.util.ConstantUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * @ClassName: NewProalbumActivity
 * @Description: 项目专辑
 */
public class NewProalbumActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private TextView f1_tab_title_tv;
    private TextView f2_tab_title_tv;
    private SpecialViewPager pager_topfr_newproalbum;

    /**
     * Pages in pager order: index 0 is f1 and index 1 is f2, matching the indices that the tabs
     * and the receiver pass to setCurrentItem.
     */
    private ArrayList<Fragment> list;
    private SimpleFragmentPagerAdapter adapter;
    private MoreIndustryFragment f1;
    private MoreScinsparkAlbumFragment f2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver object is created with the activity, so it can be registered before
        // setContentView.
        registerNewProalbumBoradcastReceiver();
        setContentView(R.layout.activity_topfr_newproalbum);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("项目专辑");
        f1_tab_title_tv = (TextView) findViewById(R.id.f1_tab_title_tv);
        f2_tab_title_tv = (TextView) findViewById(R.id.f2_tab_title_tv);
        pager_topfr_newproalbum = (SpecialViewPager) findViewById(R.id.pager_topfr_newproalbum);


        list = new ArrayList<>();
        //行业专辑
        f1 = new MoreIndustryFragment();
        //机构专辑
        f2 = new MoreScinsparkAlbumFragment();
        list.add(f1);
        list.add(f2);
        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pager_topfr_newproalbum.setAdapter(adapter);
        // Swiping is turned off, and the touch listener consumes every touch while isCanScroll is
        // false, so the page changes only through setCurrentItem.
        pager_topfr_newproalbum.setCanScroll(false);
        pager_topfr_newproalbum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !pager_topfr_newproalbum.isCanScroll();
            }
        });
        adapter.setData(list);
    }


    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        f1_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting the first tab swaps the highlight background and text colours between
                // the two titles, shows page 0 and stores 0 in PAGENUM for onResume.
                f2_tab_title_tv.setBackgroundResource(R.color.transparent);
                f2_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                f1_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                f1_tab_title_tv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                pager_topfr_newproalbum.setCurrentItem(0, true);
                ConstantUtil.PAGENUM = 0;

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        f2_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the first tab, for page 1.
                f2_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                f2_tab_title_tv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                f1_tab_title_tv.setBackgroundResource(R.color.transparent);
                f1_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                pager_topfr_newproalbum.setCurrentItem(1, true);
                ConstantUtil.PAGENUM = 1;

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initData() {}

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the tab recorded in PAGENUM; values other than 0 and 1 leave the tabs and the
        // page as they are.
        switch (ConstantUtil.PAGENUM) {
            case 0:
                f2_tab_title_tv.setBackgroundResource(R.color.transparent);
                f2_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                f1_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                f1_tab_title_tv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                pager_topfr_newproalbum.setCurrentItem(0, true);
                break;
            case 1:
                f2_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                f2_tab_title_tv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                f1_tab_title_tv.setBackgroundResource(R.color.transparent);
                f1_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                pager_topfr_newproalbum.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unRegisterNewProalbumBoradcastReceiver();
    }

    /**
     * Moves the pager only; unlike the tab clicks, it leaves the tab styling and PAGENUM
     * unchanged, so onResume can later switch back to the stored tab.
     */
    private BroadcastReceiver mNewProalbumBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(SETCURRENTITEM_0)) {
                  pager_topfr_newproalbum.setCurrentItem(0, true);
            }

            if (action.equals(SETCURRENTITEM_1)) {
                 pager_topfr_newproalbum.setCurrentItem(1, true);
            }
        }
    };

    /**
     * Actions this screen listens for; senders broadcast an Intent carrying one of them.
     */
    public static final String SETCURRENTITEM_0 = "setCurrentItem_0";
    public static final String SETCURRENTITEM_1 = "setCurrentItem_1";


    public void registerNewProalbumBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SETCURRENTITEM_0);
        filter.addAction(SETCURRENTITEM_1);
        getActivity().registerReceiver(mNewProalbumBroadcastReceiver, filter);
    }

    public void unRegisterNewProalbumBoradcastReceiver() {
        if (mNewProalbumBroadcastReceiver != null) {
            unregisterReceiver(mNewProalbumBroadcastReceiver);
        }
    }
}
