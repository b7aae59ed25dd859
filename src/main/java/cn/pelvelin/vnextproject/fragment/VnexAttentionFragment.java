/*
 * Shows two swipeable pages, investors and projects, under a two-tab title bar and keeps the
 * selected tab and the shown page in step in both directions. A receiver registered in onCreate
 * and unregistered in onDestroy listens for two actions, and each action reloads only the page
 * that matches it. initData is empty, so this class starts no loading of its own.
 */
package cn.pelvelin.vnextproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RelativeLayout;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.vnextproject.component.VnextAttentionInvestorComponent;
import cn.pelvelin.vnextproject.component.VnextAttentionProjectComponent;

public class VnexAttentionFragment extends NFragment {

    private SlidePageComponent spc;
    private TableTitleComponent titleComp;
    private VnextAttentionInvestorComponent investorComp;    //vnext投资人
    private VnextAttentionProjectComponent projectComp;    //vnext项目
    private RelativeLayout mBody;
    /**
     * Broadcasting this action reloads the investor page, and the next action reloads the project
     * page.
     */
    public static final String ATTENTIONORG_VNEX_1 = "attentionorg_vnex_1";
    public static final String ATTENTIONPRO_VNEX_1 = "attentionpro_vnex_1";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerOutSideAttentionBoradcastReceiver();
    }

    @Override
    protected void initComp() {

        titleComp = new TableTitleComponent(activity,
                findViewById(R.id.fragment_org_linearlayout_tabbar));
        mBody = (RelativeLayout) findViewById(R.id.fragment_attention_relativelayout_body);
        spc = new SlidePageComponent(activity, mBody);
        // Two tabs, one for each page added below; the order of tab titles matches the order in
        // which the pages are added.
        titleComp.setTitleNums(2);  //tab 的个数
        titleComp.setTitleText("Investors", "Projects");
        //投资人 component
        investorComp = new VnextAttentionInvestorComponent(activity);
        //项目 component
        projectComp = new VnextAttentionProjectComponent(activity);

        spc.addPage(investorComp.getView());
        spc.addPage(projectComp.getView());
        // Linking the title bar to the pager lets swipes move the tab highlight.
        titleComp.setViewPager(spc.viewpager);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {

            @Override
            public void onPageSelected(int position) {
                // Swiping to a page selects the tab with the same index.
                titleComp.setCurrentItem(position);
            }
        });

        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {

            @Override
            public boolean onChanged(int index) {
                // Tapping a tab shows the page with the same index.
                spc.viewpager.setCurrentItem(index);
                return true;
            }
        });
    }

    @Override
    protected int create() {
        return R.layout.fragment_attention;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterOutSideAttentionBoradcastReceiver();
    }
    private BroadcastReceiver mOutSideAttentionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The two checks are independent, and the null checks cover a broadcast that arrives
            // before initComp has created the components.
            if (action.equals(ATTENTIONORG_VNEX_1)&& investorComp != null) {
                investorComp.initData();
            }
            if (action.equals(ATTENTIONPRO_VNEX_1)&& projectComp != null) {
                projectComp.initData();
            }
        }
    };

    public void registerOutSideAttentionBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ATTENTIONORG_VNEX_1);
        myIntentFilter.addAction(ATTENTIONPRO_VNEX_1);
        getActivity().registerReceiver(mOutSideAttentionBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterOutSideAttentionBoradcastReceiver() {
        if (mOutSideAttentionBroadcastReceiver != null) {
            try {
                // Uses the activity field rather than getActivity(); any exception, such as the
                // one thrown when the receiver is not registered, is logged and not rethrown.
                activity.unregisterReceiver(mOutSideAttentionBroadcastReceiver);
            }catch (Exception e){
                Lg.print("Exception",e.getMessage());
            }
        }
    }

}
