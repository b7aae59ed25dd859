/*
 * Shows project search results on two swipeable pages under a two-tab title bar: page 0 comes from
 * ProjectSearchResultComponent and page 1 from VnextProjectSearchResultComponent. initComp builds
 * the components and binds the title to the SlidePageComponent's ViewPager. initListener keeps
 * tabs and pages in step in both directions and writes each page's result count into its tab. When
 * the first page reports no results and the second has already reported some, the screen switches
 * to the second page.
 */
package cn.pelvelin.vnextproject.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.topfragment.widget.TwoTableTitleComponent;
import cn.pelvelin.vnextproject.component.ProjectSearchResultComponent;
import cn.pelvelin.vnextproject.component.VnextProjectSearchResultComponent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TwoTableProjectSearchResultActivity extends NActivity {
    private SlidePageComponent spc;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_title, mytitlebar_right_text;
    private RelativeLayout mBody;
    private TwoTableTitleComponent titleComp;//有两个标签的标题栏
    /**
     * Latest count from the second page; it stays 0 until pro_2 reports, and the first page's
     * callback checks it.
     */
    private int num2;
    private ProjectSearchResultComponent pro_1;
    private VnextProjectSearchResultComponent pro_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twotabprojectsearchresult);

        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("搜索结果");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleComp = new TwoTableTitleComponent(this, findViewById(R.id.activity_twotabprojectsearchresult_title_layout));
        mBody = (RelativeLayout) findViewById(R.id.activity_twotabprojectsearchresult_relativelayout_body);
        spc = new SlidePageComponent(this, mBody);
        pro_1 = new ProjectSearchResultComponent(this);
        pro_2 = new VnextProjectSearchResultComponent(this);

        // Pages are added in this order, so index 0 is pro_1 and index 1 is pro_2, matching the
        // tab indices used in initListener.
        spc.addPage(pro_1.getView());
        spc.addPage(pro_2.getView());
        titleComp.setViewPager(spc.viewpager);
    }

    @Override
    protected void initListener() {
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted title tab in step with swipes; positions other than 0 and
                // 1 leave it unchanged.
                switch (position) {
                    case 0:
                        titleComp.setCurrentItem(0);
                        break;
                    case 1:
                        titleComp.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        titleComp.setListener(new TwoTableTitleComponent.TableTitleChangeListener() {

            @Override
            public boolean onChanged(int index) {
                // A tab tap moves the pager to the same index; this returns true for every index.
                spc.viewpager.setCurrentItem(index);
                return true;
            }
        });
        if (pro_2 != null)
            pro_2.setIGetRecordeNum(new VnextProjectSearchResultComponent.IGetRecordNum() {
                @Override
                public void showRecordeNum(int count) {
                    // Saved so pro_1's callback can tell whether the second page has results.
                    num2 = count;
                    titleComp.setCollectionNum2(count);
                }
            });
        if (pro_1 != null)
            pro_1.setIGetRecordeNum(new ProjectSearchResultComponent.IGetRecordNum() {
                @Override
                public void showRecordeNum(int count) {
                    titleComp.setCollectionNum1(count);
                    // Switches only if pro_2 has already reported. For example, counts 0 and 5
                    // open the second page, but if pro_1 reports 0 while num2 is still its initial
                    // 0, the first page stays.
                    if (count <= 0 && num2 > 0)
                        spc.viewpager.setCurrentItem(1);
                }
            });
    }

    @Override
    protected void initData() {


    }


}
