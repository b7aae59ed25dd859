/*
 * Hosts three project lists in a pager that the custom view pager can lock against swiping, with a
 * sliding tab strip and three title text views as two ways of switching pages. initComp builds the
 * tab strip, the pager and its adapter. initListener makes each title view restyle all three
 * titles and jump to its page. Titles are restyled only on click; a swipe notifies only the tab
 * strip.
 */
package cn.pelvelin.home;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.adapter.VnexProjectFragmentPagerAdapter;
import cn.pelvelin.project.RoadShowProjectFragment;
import cn.pelvelin.project.ShowProjectFragment;
import cn.pelvelin.topfragment.widget.TopFragmentPagerSlidingTabStrip;
import cn.pelvelin.vnextproject.view.VnexSpecialViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class VnexProjectFragment extends NFragment {

    /**
     * Page 0 is a road-show list, while pages 1 and 2 are two separate ShowProjectFragment
     * instances that differ only in their position.
     */
    private RoadShowProjectFragment f1;
    private ShowProjectFragment f2;
    private ShowProjectFragment f3;

    private VnexProjectFragmentPagerAdapter adapter;
    private ArrayList<Fragment> list;
    private TextView title1_tab_title_tv;
    private TextView title2_tab_title_tv;
    private TextView title3_tab_title_tv;
    private VnexSpecialViewPager Pager;
    private TopFragmentPagerSlidingTabStrip tabs;

    @Override
    protected int create() {
        return R.layout.fragment_vnexprofragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComp() {
        title1_tab_title_tv = (TextView) findViewById(R.id.title1_tab_title_tv);
        title2_tab_title_tv = (TextView) findViewById(R.id.title2_tab_title_tv);
        title3_tab_title_tv = (TextView) findViewById(R.id.title3_tab_title_tv);
        title1_tab_title_tv.setText("路演项目");
        title2_tab_title_tv.setText("展示项目");
        title3_tab_title_tv.setText("境外项目");
        tabs = (TopFragmentPagerSlidingTabStrip) findViewById(R.id.tabs_vnexprofragment);
        tabs.setIndicatorColor(Color.parseColor("#0055cc"));
        tabs.setIndicatorHeight(15);
        // tabPadding,两边内距像素值
        tabs.setTabPaddingLeftRight(15);
        // 最底部横线的颜色
        tabs.setUnderlineColor(Color.parseColor("#ffffff"));
        // 分割线颜色
        tabs.setDividerColor(Color.parseColor("#ffffff"));
        // 选项卡文字颜色
        tabs.setTextColor(Color.parseColor("#f2f2f2"));
        // 选项卡文字大小
        tabs.setTextSize(18);
        // On each page selection the strip is told the new index through
        // PageChangenotifyDataSetChanged, so it can refresh its own tab display.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                tabs.PageChangenotifyDataSetChanged(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        Pager = (VnexSpecialViewPager) findViewById(R.id.pager_vnexprofragment);
        f1 = new RoadShowProjectFragment();
        f2 = new ShowProjectFragment();
        f3 = new ShowProjectFragment();
        list = new ArrayList<>();
        list.add(f1);
        list.add(f2);
        list.add(f3);
        // The activity's fragment manager is used rather than a child manager of this fragment.
        adapter = new VnexProjectFragmentPagerAdapter(activity.getSupportFragmentManager(), list);
        Pager.setAdapter(adapter);

        Pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the pager ignores swipes whenever
                // isCanScroll reports false. Returning false passes the event on for normal
                // paging.
                return !Pager.isCanScroll();
            }
        });

        // Converts 4 dp to pixels for the current screen; for example, at a density of 2.0 the
        // margin is 8 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        Pager.setPageMargin(pageMargin);
        // With only three pages, a limit of 3 keeps every page alive, so switching pages does not
        // rebuild their views.
        Pager.setOffscreenPageLimit(3);
        tabs.setViewPager(Pager);
    }

    /**
     * The three handlers follow the same pattern. The clicked title gets the selected background
     * and white text, the other two become transparent with bondblue text, and the pager moves to
     * that title's index (0, 1 or 2).
     */
    @Override
    protected void initListener() {
        title1_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title1_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                title1_tab_title_tv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                title2_tab_title_tv.setBackgroundResource(R.color.transparent);
                title2_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                title3_tab_title_tv.setBackgroundResource(R.color.transparent);
                title3_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                // The pager moves only after the titles are restyled, so its page-change callback
                // runs after the new title styles are set.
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
                title3_tab_title_tv.setBackgroundResource(R.color.transparent);
                title3_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                Pager.setCurrentItem(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        title3_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title1_tab_title_tv.setBackgroundResource(R.color.transparent);
                title1_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                title2_tab_title_tv.setBackgroundResource(R.color.transparent);
                title2_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                title3_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                title3_tab_title_tv.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                Pager.setCurrentItem(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
