/*
 * Hosts a two-page swipeable form with a tab strip: page 0 is a MydataFragment and page 1 is a
 * MyVnexdataFragment. The visible page index lives in the shared VnexOrgModule singleton. Page
 * changes write it, initComp reads it to pick the opening page, and onDestroy resets it to 0. Both
 * the title-bar back button and the hardware back key use it to choose which fragment's hasCommit
 * to call. initData fetches the country list and stores it in VnexOrgModule. A receiver registered
 * in onCreate and unregistered in onDestroy jumps to page 1 when a COMPLETEDATA broadcast arrives.
 */
package cn.pelvelin.vnextproject.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetVnextSearchCriteriaRequest;
import cn.syvavik.service.response.GetVnextSearchCriteriaResponse;
import cn.syvavik.service.service.GetVnextSearchCriteriaService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.topfragment.widget.TopFragmentPagerSlidingTabStrip;
import cn.pelvelin.vnextproject.adapter.MyVnexdataPagerAdapter;
import cn.pelvelin.vnextproject.fragment.MyVnexdataFragment;
import cn.pelvelin.vnextproject.fragment.MydataFragment;
import cn.pelvelin.vnextproject.view.VnexSpecialViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 我的资料activity（要约相关）
 *
 */

public class MyVnexdataActivity extends NActivity {



    private TopFragmentPagerSlidingTabStrip tabs;
    private VnexSpecialViewPager Pager;
    private MyVnexdataPagerAdapter adapter;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title, mytitlebar_right_text;

    private MydataFragment f1;

    private MyVnexdataFragment f2;

    private ArrayList<Fragment> list;
    /**
     * Broadcast action this screen listens for; receiving it moves the pager to the second page.
     */
    public static final String COMPLETEDATA = "COMPLETEDATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the layout exists works because field initializers run at
        // construction, before onCreate, so the receiver object already exists.
        registerMyVnexdataBoradcastReceiver();
        setContentView(R.layout.activity_myvnexdata);

        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("我的资料");
        mytitlebar_right_text.setText("");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the fragment from the shared page index rather than from the pager, so it
                // relies on onPageSelected keeping pagenum in step; any index other than 0 or 1
                // does nothing.
                switch (VnexOrgModule.getInstance().pagenum) {
                    case 0:
                        f1.hasCommit();
                        break;
                    case 1:
                        f2.hasCommit();
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tabs = (TopFragmentPagerSlidingTabStrip) findViewById(R.id.tabs_myvnexdata);
        tabs.setIndicatorColor(Color.parseColor("#0055cc"));
        tabs.setIndicatorHeight(5);
        tabs.setTabPaddingLeftRight(15);
        tabs.setUnderlineColor(Color.parseColor("#ffffff"));
        tabs.setDividerColor(Color.parseColor("#ffffff"));
        tabs.setTextColor(Color.parseColor("#f2f2f2"));
        tabs.setTextSize(18);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                tabs.PageChangenotifyDataSetChanged(position);
                // Storing the index in the singleton is how both back handlers know which fragment
                // is showing.
                VnexOrgModule.getInstance().pagenum = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        Pager = (VnexSpecialViewPager) findViewById(R.id.pager_myvnexdata);
        f1 = new MydataFragment();
        f2 = new MyVnexdataFragment();
        list = new ArrayList<>();
        // The order of this list fixes the page indices used by pagenum: f1 is 0 and f2 is 1.
        list.add(f1);
        list.add(f2);
        adapter = new MyVnexdataPagerAdapter(getSupportFragmentManager(), list);
        Pager.setAdapter(adapter);
        // An OnTouchListener runs before the ViewPager's own touch handling, so returning true
        // blocks swiping.
        Pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //不可滑动时消费触摸事件
                return !Pager.isCanScroll();
            }
        });
        // Converts 4 dp to pixels for the screen density, truncated to int; for example, density
        // 2.0 gives 8 px and density 1.5 gives 6 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        Pager.setPageMargin(pageMargin);
        // With only two pages, a limit of 2 keeps both fragments created while the user switches
        // between them.
        Pager.setOffscreenPageLimit(2);
        tabs.setViewPager(Pager);
        // Opens the page stored in pagenum. Because onDestroy resets it to 0, a new instance
        // opened after this one is destroyed starts on page 0.
        Pager.setCurrentItem(VnexOrgModule.getInstance().pagenum);
    }

    @Override
    protected void initData() {
        //国家以及地区code码
        GetVnextSearchCriteria();
    }


    /**
     * 国家以及地区code码
     */
    public void GetVnextSearchCriteria() {
        // Without a network connection, a dialog is shown and no request is sent, so countryList
        // keeps its previous value.
        if (!isNetworkAvailable()) {
            isNetworkNotAvailableDialog();
            return;
        }
        GetVnextSearchCriteriaRequest getVnextSearchCriteriaRequest = new GetVnextSearchCriteriaRequest(LoginMoudle.getInstance().sessionId);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                if (response == null) {
                    toast(R.string.network_null);
                    return;
                }
                GetVnextSearchCriteriaResponse mResponse = (GetVnextSearchCriteriaResponse) response;
                if (isEmpty(mResponse))
                    return;
                if (!isEmpty(mResponse.code)) {
                    // Only code "1" updates the country list, and any other non-empty code is
                    // ignored silently. An empty code shows the server message instead, if there
                    // is one.
                    if ("1".equals(mResponse.code)) {
                        if (!isEmpty(mResponse.entity)) {
                            ArrayList<GetVnextSearchCriteriaResponse.CountryList> countryLists = mResponse.entity.countryList;
                            if (!isEmpty(countryLists) && (countryLists.size() > 0)) {
                                GetVnextSearchCriteriaResponse temp = new GetVnextSearchCriteriaResponse();
                                // CountryList is an inner class of the response, so an enclosing
                                // instance (temp) is needed to build the extra entry.
                                GetVnextSearchCriteriaResponse.CountryList cl = temp.new CountryList();
                                cl.countryName = "No Restriction";
                                cl.ID = "0";
                                String countyname = "No Restriction";
                                if (countryLists != null && countryLists.size() > 0) {
                                    // Prepends the "No Restriction" entry with ID "0" unless it is
                                    // already first, so it is never added twice; for example, [A,
                                    // B] becomes [No Restriction, A, B].
                                    if (!countyname.equals(countryLists.get(0).countryName)) {
                                        countryLists.add(0, cl);
                                    }
                                }
                            }
                            // This sits outside the size check, so a successful response with an
                            // empty or missing list also replaces the stored one.
                            VnexOrgModule.getInstance().countryList = countryLists;
                        }

                    }
                } else if (!isEmpty(mResponse.message))
                    toast(mResponse.message);
            }
        }, getVnextSearchCriteriaRequest, new GetVnextSearchCriteriaService());
    }


    @Override
    protected void initListener() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared index so the next instance does not inherit this one's page.
        VnexOrgModule.getInstance().pagenum = 0;
        unRegisterMyVnexdataBoradcastReceiver();
        sendBroadcast(new Intent("getData"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key, back included, marks the event handled, so the default
        // back handling that finishes the activity does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (VnexOrgModule.getInstance().pagenum) {
                case 0:
                    f1.hasCommit();
                    break;
                case 1:
                    f2.hasCommit();
                    break;
            }
        }
        return true;
    }


    //收到COMPLETEDATA广播时切换到第2页
    public void registerMyVnexdataBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(COMPLETEDATA);
        getActivity().registerReceiver(mMyVnexdataBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterMyVnexdataBoradcastReceiver() {
        if (mMyVnexdataBroadcastReceiver != null)
            unregisterReceiver(mMyVnexdataBroadcastReceiver);
    }

    private BroadcastReceiver mMyVnexdataBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Moves the pager to index 1, the MyVnexdataFragment page.
            if (action.equals(COMPLETEDATA)) {
                Pager.setCurrentItem(1);
            }
        }
    };
}
