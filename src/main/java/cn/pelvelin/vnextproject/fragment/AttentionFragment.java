/*
 * Shows followed investors, and for some accounts followed projects, as swipeable pages under a
 * tab bar. Accounts with login_flag 1 or accType "企业项目" get only the investor page with the tab
 * bar hidden. All other accounts get two pages linked to two tabs. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy; on ATTENTION_PROJECT_ACTION it reloads
 * whichever list components exist. VnexOrgModule.isVnexAttention is true from initComp until
 * onDestroy.
 */
package cn.pelvelin.vnextproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.comp.AttentionInvestorComponent;
import cn.pelvelin.home.my.comp.AttentionProjectComponent;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.VnexOrgModule;

public class AttentionFragment extends NFragment{

    /* 标签控件 */
    private TableTitleComponent titleComp;
    /* 投资人列表 */
    private AttentionInvestorComponent investorComp;
    /* 项目列表 */
    private AttentionProjectComponent projectComp;
    private RelativeLayout mBody;
    /* 翻页控件 */
    private SlidePageComponent spc;

    public static final String TAG = "AttentionFragment";

    /**
     * Action other code can broadcast to make both followed lists reload their data.
     */
    public static final String ATTENTION_PROJECT_ACTION = "attention_project_action";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are built, so a broadcast can arrive while the components
        // are still null. onReceive checks for that.
        registerAttentionFragmentBoradcastReceiver();
    }

    @Override
    protected int create() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void initComp() {
        // 初始化标签
        titleComp = new TableTitleComponent(activity, findViewById(R.id.fragment_org_linearlayout_tabbar));
        mBody = (RelativeLayout)findViewById(R.id.fragment_attention_relativelayout_body);
        spc = new SlidePageComponent(activity, mBody);
        // In this single-page case projectComp stays null and the tab bar is not linked to the
        // pager.
        if(1 == LoginMoudle.getInstance().login_flag ||
                "企业项目".equals(LoginMoudle.getInstance().accType)){
            titleComp.setTitleNums(1);
            titleComp.setVisibility(View.GONE);
            investorComp = new AttentionInvestorComponent(activity);
            spc.addPage(investorComp.getView());
        }else{
            titleComp.setTitleNums(2);
            titleComp.setTitleText("投资人","企业项目");
            investorComp = new AttentionInvestorComponent(activity);
            projectComp = new AttentionProjectComponent(activity);
            spc.addPage(investorComp.getView());
            spc.addPage(projectComp.getView());

            // Linking the pager to the tabs lets the page-change listener below report swipes.
            titleComp.setViewPager(spc.viewpager);
        }
        VnexOrgModule.getInstance().isVnexAttention = true;

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // 标题选项卡发生变化
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {
            @Override
            public void onPageSelected(int pos) {
                titleComp.setCurrentItem(pos);
            }
        });
        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
            @Override
            public boolean onChanged(int pos) {
                spc.viewpager.setCurrentItem(pos);
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared before the receiver is removed.
        VnexOrgModule.getInstance().isVnexAttention = false;
        unRegisterAttentionFragmentBoradcastReceiver();
    }

    public void registerAttentionFragmentBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ATTENTION_PROJECT_ACTION);
        getActivity().registerReceiver(mAttentionFragmentBroadcastReceiver, filter);
    }
    private BroadcastReceiver mAttentionFragmentBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(ATTENTION_PROJECT_ACTION)){
                if (null != investorComp) {
                    investorComp.initData();
                }
                if (null != projectComp) {
                    projectComp.initData();
                }
            }
        }
    };

    private void unRegisterAttentionFragmentBoradcastReceiver() {
        // Unregisters from the same activity it was registered on in onCreate.
        if(null != mAttentionFragmentBroadcastReceiver)
            getActivity().unregisterReceiver(mAttentionFragmentBroadcastReceiver);
    }
}
