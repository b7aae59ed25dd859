/*
 * Shows six intellectual-property lists as swipeable tabs under a title bar with a back button.
 * initComp builds one fragment per category, puts them in a list whose order fixes the page and
 * tab order, hands the list to IntellectListAdaPter and links the TabLayout to the ViewPager.
 * initListener then adds a tab listener that only reports tab selections to the analytics SDK.
 * onCreate sets the layout before these hooks need its views.
 */
package cn.pelvelin.project.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.NFragment;
import cn.pelvelin.project.adapter.IntellectListAdaPter;
import cn.pelvelin.project.fragment.CertificationFragment;
import cn.pelvelin.project.fragment.DomainNameFragment;
import cn.pelvelin.project.fragment.PatentFragment;
import cn.pelvelin.project.fragment.SoftwareFragment;
import cn.pelvelin.project.fragment.TrademarkFragment;
import cn.pelvelin.project.fragment.WorksFragment;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class IntellectListActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;

    private ViewPager viewPager_intellectlist;
    private TabLayout tabLayout_intellectlist;

    private PatentFragment mPatentFragment;//专利
    private TrademarkFragment mTrademarkFragment;//商标
    private SoftwareFragment mSoftwareFragment;//软著
    private WorksFragment mWorksFragment;//作品著作权
    private DomainNameFragment mDomainNameFragment;//域名
    private CertificationFragment mCertificationFragment;//三证

    private List<NFragment> list;
    private IntellectListAdaPter adaPter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intellectlist);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("知识产权");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to analytics after finish(); finish() does not close the
                // activity straight away, so the call still runs.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tabLayout_intellectlist = findViewById(R.id.tabLayout_intellectlist);
        viewPager_intellectlist = findViewById(R.id.viewPager_intellectlist);

        mPatentFragment = new PatentFragment();
        mTrademarkFragment = new TrademarkFragment();
        mSoftwareFragment = new SoftwareFragment();
        mWorksFragment = new WorksFragment();
        mDomainNameFragment = new DomainNameFragment();
        mCertificationFragment = new CertificationFragment();

        // Fragment order here is the order of both pages and tabs, from patents first to
        // certification last.
        list = new ArrayList<>();
        list.add(mPatentFragment);
        list.add(mTrademarkFragment);
        list.add(mSoftwareFragment);
        list.add(mWorksFragment);
        list.add(mDomainNameFragment);
        list.add(mCertificationFragment);

        adaPter = new IntellectListAdaPter(getSupportFragmentManager(),list);
        // With six pages, a limit of 6 keeps every page's neighbours on both sides, so no
        // fragment's view is torn down while swiping.
        viewPager_intellectlist.setOffscreenPageLimit(6);
        viewPager_intellectlist.setAdapter(adaPter);
        // Builds the tabs from the pager's adapter, so this must come after setAdapter.
        tabLayout_intellectlist.setupWithViewPager(viewPager_intellectlist);
    }

    @Override
    protected void initListener() {
        tabLayout_intellectlist.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // this is the anonymous listener, not the activity.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {

    }
}
