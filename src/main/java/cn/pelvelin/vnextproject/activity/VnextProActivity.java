/*
 * Hosts a tabbed project list whose set of pages depends on the shared VnexOrgModule. When
 * hasVnexpros is positive or source is "1" or "2", three component pages (recommend, total, care)
 * sit in a SlidePageComponent under a visible tab strip. Otherwise only the total and care pages
 * are added, and the strip is hidden. Tab taps go through TableTitleComponent's listener to the
 * view pager, and pager swipes update the highlighted tab. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, reloads the components when either of the two action
 * strings below is sent.
 */
package cn.pelvelin.vnextproject.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.topfragment.activity.ScreenOutSideProjectsActivity;
import cn.pelvelin.vnextproject.component.OutSideProjectCareComponent;
import cn.pelvelin.vnextproject.component.OutSideProjectRecommendComponent;
import cn.pelvelin.vnextproject.component.OutSideProjectTotalComponent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VnextProActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private LinearLayout mytitlebar_right_button;

    private SlidePageComponent spc;
    private TableTitleComponent titleComp;
    private OutSideProjectCareComponent careComponent;
    private OutSideProjectTotalComponent totalComponent;
    private OutSideProjectRecommendComponent recommendComponent;
    private TextView search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in onDestroy, so the receiver stays active for the whole
        // activity lifetime, including while other screens pushed on top of it are showing.
        registerOutSideProActivityBoradcastReceiver();

        setContentView(R.layout.activity_topfragment_ousideacting);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (LinearLayout) findViewById(R.id.mytitlebar_right_button);
        search = (TextView)findViewById(R.id.et_projectscreening);

        titleComp = new TableTitleComponent(this,findViewById(R.id.fragment_ousideproject_tabbar));
        spc = new SlidePageComponent(this,findViewById(R.id.fragment_ousideproject_body));
        // Three-page mode needs only one of these: hasVnexpros above zero, or source "1" or "2".
        // For example, hasVnexpros 0 with source "3" falls to the two-page branch.
        if (VnexOrgModule.getInstance().hasVnexpros > 0 ||"2".equals(VnexOrgModule.getInstance().source)||"1".equals(VnexOrgModule.getInstance().source)){
            titleComp.setTitleNums(3);
            titleComp.setTitleText("For you", "Favorites", "All Projects");
            titleComp.setVisibility(View.VISIBLE);
            recommendComponent = new OutSideProjectRecommendComponent(this);
            totalComponent = new OutSideProjectTotalComponent(this);
            careComponent = new OutSideProjectCareComponent(this);
            // Page indices follow the order of addPage: 0 is recommend, 1 is total and 2 is care;
            // the tab listener below moves the pager by these same indices.
            spc.addPage(recommendComponent.getView());
            spc.addPage(totalComponent.getView());
            spc.addPage(careComponent.getView());
        }else {
            titleComp.setTitleNums(1);
            titleComp.setTitleText("All Projects");
            // With the strip gone, the user can only swipe between the two pages, and the total
            // page is index 0.
            titleComp.setVisibility(View.GONE);
            totalComponent = new OutSideProjectTotalComponent(this);
            careComponent = new OutSideProjectCareComponent(this);
            spc.addPage(totalComponent.getView());
            spc.addPage(careComponent.getView());
        }

        // Links the strip to the pager so that swiping and tab selection act on one ViewPager.
        titleComp.setViewPager(spc.viewpager);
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

        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is cleared so the screening screen starts without a project name
                // carried over in the shared SearchModule.
                SearchModule.getInstance().projName = "";
                pushActivity(ScreenOutSideProjectsActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country and trade filters live in the shared SearchModule and are read by
                // the result screen's SearchKeywordAndOther; clearing them here starts the history
                // screen unfiltered.
                SearchModule.getInstance().countryName = "";
                SearchModule.getInstance().trade_outside = "";
                pushActivity(VnexScreeningProjectsHistoryActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int position){
                // Positions outside 0 to 2 fall through without changing the highlighted tab.
                switch (position) {
                    case 0:
                        titleComp.setCurrentItem(0);
                        break;
                    case 1:
                        titleComp.setCurrentItem(1);
                        break;
                    case 2:
                        titleComp.setCurrentItem(2);
                        break;
                }
            }
        });
        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {

            @Override
            public boolean onChanged(int position) {
                // Users with login_flag 1 may open only tab 2; any other tab shows a no-permission
                // reminder and returns false without moving the pager.
                if(LoginMoudle.getInstance().login_flag==1&&!(position==2)){
                    showReminderDismissContent("抱歉,您无查看权限!","#eb5959",false);
                    return false;
                }
                spc.viewpager.setCurrentItem(position);
                return true;
            }
        });
        // Forwards the record count reported by the care page to the strip's collection counter.
        if(careComponent != null){
            careComponent.setIGetRecordeNum(new OutSideProjectCareComponent.IGetRecordNum() {
                @Override
                public void showRecordeNum(int currrecordnum) {
                    titleComp.setCollectionNum(currrecordnum);
                }
            });
        }

    }

    @Override
    protected void initData() {
        try {
            // The recommend page is loaded only when it exists and either the account type matches
            // the compared string or login_flag is 2; in every other case, including two-page
            // mode, the total page is loaded instead. Any exception from either load is logged and
            // swallowed.
            if (recommendComponent != null && ("投资人".equals(LoginMoudle.getInstance().accType) || LoginMoudle.getInstance().login_flag == 2)) {
                recommendComponent.initData();
            } else {
                totalComponent.initData();
            }
        }catch (Exception e){
            Lg.print("Exception", e.getMessage());
        }
    }


    public static final String ATTENTIONPRO_VNEX = "attention_tot_vnex";
    public static final String UPDATARECOMMEND_VNEX = "attention_tot_recommend";
    /**
     * ATTENTIONPRO_VNEX reloads every page that exists and re-attaches the count callback, while
     * UPDATARECOMMEND_VNEX reloads only the recommend page, which is null in two-page mode.
     */
    private BroadcastReceiver mOutSideProActivityBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ATTENTIONPRO_VNEX)) {
                if(careComponent != null){
                    careComponent
                            .initData();
                    careComponent.setIGetRecordeNum(new OutSideProjectCareComponent.IGetRecordNum() {
                        @Override
                        public void showRecordeNum(int currrecordnum) {
                            titleComp.setCollectionNum(currrecordnum);
                        }
                    });
                }
                if(totalComponent != null){
                    totalComponent.initData();
                }
                if(recommendComponent != null){
                    recommendComponent.initData();
                }
            }
            if (action.equals(UPDATARECOMMEND_VNEX)) {
                if (recommendComponent != null) {
                    recommendComponent.initData();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterOutSideProActivityBoradcastReceiver();
    }
    /**
     * 注册广播接收
     */
    public void registerOutSideProActivityBoradcastReceiver() {
        IntentFilter intenFilter = new IntentFilter();
        intenFilter.addAction(ATTENTIONPRO_VNEX);
        intenFilter.addAction(UPDATARECOMMEND_VNEX);
        getActivity().registerReceiver(mOutSideProActivityBroadcastReceiver, intenFilter);
    }
    /**
     * 注销广播接收
     */
    public void unRegisterOutSideProActivityBoradcastReceiver() {
        if (mOutSideProActivityBroadcastReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver was never registered or was already
                // removed; the catch logs it so onDestroy still completes.
                unregisterReceiver(mOutSideProActivityBroadcastReceiver);
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
    }
}
