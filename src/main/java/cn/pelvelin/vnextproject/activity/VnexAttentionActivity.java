/*
 * Shows two favourites lists, domestic and overseas, as the two pages of a VnexSpecialViewPager,
 * and switches between them with two title tabs. initComp puts AttentionFragment and
 * VnexAttentionFragment into the pager adapter. The pager's touch listener swallows touches
 * whenever isCanScroll is false, so the tabs are then the way to change page. Each tab click
 * restyles both tabs and then selects page 0 or 1.
 */
package cn.pelvelin.vnextproject.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.vnextproject.adapter.MyVnexdataPagerAdapter;
import cn.pelvelin.vnextproject.fragment.AttentionFragment;
import cn.pelvelin.vnextproject.fragment.VnexAttentionFragment;
import cn.pelvelin.vnextproject.view.VnexSpecialViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 收藏Activity 包含境内以及境外两种类型
 */
public class VnexAttentionActivity extends NActivity {

    private ArrayList<Fragment> list;
    private MyVnexdataPagerAdapter adapter;

    private AttentionFragment f1;
    private VnexAttentionFragment f2;
    private VnexSpecialViewPager Pager;

    private RelativeLayout rl_tab_title_style;
    private TextView title1_tab_title_tv;
    private TextView title2_tab_title_tv;
    private LinearLayout mytitlebar_left_button;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vnexprivatemessage);
        initImmersionBar(true);

    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        title1_tab_title_tv = (TextView) findViewById(R.id.title1_tab_title_tv);
        title2_tab_title_tv = (TextView) findViewById(R.id.title2_tab_title_tv);
        rl_tab_title_style = (RelativeLayout) findViewById(R.id.rl_tab_title_style);
        title1_tab_title_tv.setText("境内收藏");
        title2_tab_title_tv.setText("境外收藏");
        mytitlebar_left_button.setVisibility(View.VISIBLE);

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        Pager = (VnexSpecialViewPager) findViewById(R.id.pager_vnexprivatemessage);

        // The order in the list sets the page index: f1 is page 0 and f2 is page 1, which are the
        // indices the tab clicks pass to setCurrentItem.
        f1 = new AttentionFragment();
        f2 = new VnexAttentionFragment();
        list = new ArrayList<>();
        list.add(f1);
        list.add(f2);

        adapter = new MyVnexdataPagerAdapter(getSupportFragmentManager(), list);

        Pager.setAdapter(adapter);

        Pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the event before the ViewPager handles it, so no swipe
                // takes place while isCanScroll is false.
                return !Pager.isCanScroll();//不可滑动时消费触摸事件
            }
        });

        // Converts 4 dp to pixels for this screen. At density 3.0 the result is 12 px, and the int
        // cast drops any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics());
        Pager.setPageMargin(pageMargin);
        // Keeps pages up to two positions from the current one; with only two pages, both stay
        // alive.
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

                // The chosen tab gets the selected background and white text, and the other tab
                // gets a transparent background and bondblue text, before the page changes.
                title1_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                title1_tab_title_tv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                title2_tab_title_tv.setBackgroundResource(R.color.transparent);
                title2_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                Pager.setCurrentItem(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        title2_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first tab's styling, so that exactly one tab looks selected.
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }


}
