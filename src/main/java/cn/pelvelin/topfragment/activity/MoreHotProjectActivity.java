/*
 * Hosts nine project-category fragments in a ViewPager with a PagerSlidingTabStrip. It opens on
 * the tab that matches ProjectModule.hotIndex and loads a header image. The fragments are created
 * once in initComp and held both in the adapter's list and in typed fields, so the activity can
 * call loadData on a given one. Tabs 1 to 8 load lazily: the first time a page is selected,
 * chagePage calls that fragment's loadData and sets its load_N flag, so later selections do not
 * reload. Page 0 has no flag and gets no loadData call from this activity.
 */
package cn.pelvelin.topfragment.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.NFragment;
import cn.pelvelin.match.view.PagerSlidingTabStrip;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.MoreHotproPagerAdapter;
import cn.pelvelin.topfragment.fragment.AgricultureHotProjectFragment;
import cn.pelvelin.topfragment.fragment.BusinessMoreHotProjectFragment;
import cn.pelvelin.topfragment.fragment.CultureIndustryMoreHotProjectFragment;
import cn.pelvelin.topfragment.fragment.EnvironmentalMoreHotProjectFragment;
import cn.pelvelin.topfragment.fragment.HealthMoreHotProjectFragment;
import cn.pelvelin.topfragment.fragment.ManufacturingMoreHotProjectFragment;
import cn.pelvelin.topfragment.fragment.NewMaterialMoreHotProjectFragment;
import cn.pelvelin.topfragment.fragment.TMTMoreHotProjectFragment;
import cn.pelvelin.topfragment.fragment.TopMoreHotProjectFragment;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MoreHotProjectActivity extends NActivity {
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private ImageView bg_morepro_top, iv_match;
    private RelativeLayout rl_match;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MoreHotproPagerAdapter adapter;
    private List<NFragment> list;


    /**
     * Typed references to the same instances that are put into list, kept so chagePage can call
     * loadData on each.
     */
    private TopMoreHotProjectFragment topFragment;
    private TMTMoreHotProjectFragment tmtFragment;
    private HealthMoreHotProjectFragment healthFragment;
    private NewMaterialMoreHotProjectFragment newMaterialFragment;
    private ManufacturingMoreHotProjectFragment manufacturingFragment;
    private EnvironmentalMoreHotProjectFragment environmentalFragment;
    private CultureIndustryMoreHotProjectFragment cultureIndustryFragment;
    private BusinessMoreHotProjectFragment businessFragment;
    private AgricultureHotProjectFragment agricultureFragment;

    /**
     * load_1 to load_8 record which of tabs 1 to 8 have had loadData called; they start false and
     * are set only in chagePage, never reset.
     */
    private boolean load_1 = false;
    private boolean load_2 = false;
    private boolean load_3 = false;
    private boolean load_4 = false;
    private boolean load_5 = false;
    private boolean load_6 = false;
    private boolean load_7 = false;
    private boolean load_8 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topfr_morehotproject);
        initImmersionBar(true);

    }

    @Override
    protected void initComp() {

        this.mytitlebar_title = findViewById(R.id.mytitlebar_title);
        this.mytitlebar_title.setText("热门项目");
        this.mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        this.mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bg_morepro_top = findViewById(R.id.bg_morepro_top);
        iv_match = findViewById(R.id.iv_morepro);

        tabs = findViewById(R.id.tabs_morepro_pgt);
        tabs.setBackgroundColor(Color.parseColor("#ffffff"));
        tabs.setIndicatorColor(Color.parseColor("#0055cc"));
        tabs.setIndicatorHeight(7);
        tabs.setDividerColor(Color.parseColor("#ffffff"));
        tabs.setTextColor(Color.parseColor("#f2f2f2"));
        tabs.setTextSize(40);

        pager = (ViewPager) findViewById(R.id.pager_morepro);
        topFragment=new TopMoreHotProjectFragment();
        tmtFragment=new TMTMoreHotProjectFragment();
        healthFragment=new HealthMoreHotProjectFragment();
        newMaterialFragment =new NewMaterialMoreHotProjectFragment();
        manufacturingFragment=new ManufacturingMoreHotProjectFragment();
        environmentalFragment=new EnvironmentalMoreHotProjectFragment();
        cultureIndustryFragment=new CultureIndustryMoreHotProjectFragment();
        businessFragment=new BusinessMoreHotProjectFragment();
        agricultureFragment=new AgricultureHotProjectFragment();
        list = new ArrayList<NFragment>();
        // The add order fixes each fragment's page index, and it must match the indexes chageId
        // returns and the cases in chagePage.
        list.add(topFragment);
        list.add(tmtFragment);
        list.add(healthFragment);
        list.add(newMaterialFragment);
        list.add(manufacturingFragment);
        list.add(environmentalFragment);
        list.add(cultureIndustryFragment);
        list.add(businessFragment);
        list.add(agricultureFragment);
        adapter = new MoreHotproPagerAdapter(getSupportFragmentManager(), list);
        pager.setAdapter(adapter);


        // 4 dp converted to pixels for the current screen density, used as the gap between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Bound after pager.setAdapter, so the pager already holds its pages when the strip is
        // attached.
        tabs.setViewPager(pager);

        rl_match = findViewById(R.id.rl_morepro);

        // Starts on the tab named by hotIndex; a label that matches nothing falls back to page 0.
        if (!isEmpty(ProjectModule.getInstance().hotIndex)) {
            try {
                pager.setCurrentItem(chageId(ProjectModule.getInstance().hotIndex));
            } catch (NumberFormatException e) {
                Lg.print("Exception", e.getMessage());
            }
        }

    }

    /**
     * Maps a category label to its page index by exact string match; for example "医疗健康" gives 2,
     * while any other text, even with extra spaces, gives 0.
     */
    private int chageId(String hotIndex) {
        if (hotIndex.equals("全部")) {
            return 0;
        } else if (hotIndex.equals("TMT行业")) {
            return 1;
        } else if (hotIndex.equals("医疗健康")) {
            return 2;
        } else if (hotIndex.equals("新材料/新能源")) {
            return 3;
        } else if (hotIndex.equals("高端制造及工业制造")) {
            return 4;
        } else if (hotIndex.equals("节能环保")) {
            return 5;
        } else if (hotIndex.equals("文化产业")) {
            return 6;
        } else if (hotIndex.equals("大消费/商业服务")) {
            return 7;
        } else if (hotIndex.equals("现代农业")) {
            return 8;
        }

        return 0;
    }

    @Override
    protected void initListener() {
        rl_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(9);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab selection sends the same analytics event with the fixed arguments
                // shown, then runs the lazy load for that position.
                try {
                    SensorsUtils.track(4,ConstantUtil.SENSORS_URL+"index-hotProject-tab");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                chagePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tells the tab strip which tab is now selected, then triggers the first-time load. Example:
     * selecting tab 3 twice calls newMaterialFragment.loadData once, since load_3 is true after
     * the first call. Position 0 and any position outside 1..8 fall to default and load nothing.
     */
    private void chagePage(int position){
        tabs.PageChangenotifyDataSetChanged(position);
        switch (position){
            case 1:
                if(!load_1){
                    load_1=true;
                    tmtFragment.loadData();
                }
                break;
            case 2:
                if(!load_2){
                    load_2=true;
                    healthFragment.loadData();
                }
                break;
            case 3:
                if(!load_3){
                    load_3=true;
                    newMaterialFragment.loadData();
                }
                break;
            case 4:
                if(!load_4){
                    load_4=true;
                    manufacturingFragment.loadData();
                }
                break;
            case 5:
                if(!load_5){
                    load_5=true;
                    environmentalFragment.loadData();
                }
                break;
            case 6:
                if(!load_6){
                    load_6=true;
                    cultureIndustryFragment.loadData();
                }
                break;
            case 7:
                if(!load_7){
                    load_7=true;
                    businessFragment.loadData();
                }
                break;
            case 8:
                if(!load_8){
                    load_8=true;
                    agricultureFragment.loadData();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void initData() {
        // Replaces the header image only when ProjectModule holds a value for it.
        if (!isEmpty(ProjectModule.getInstance().bg_morepro_top)) {
            ImageLoadUtil.load(ProjectModule.getInstance().bg_morepro_top, R.drawable.bg_morepro, bg_morepro_top);
        }
    }
}
