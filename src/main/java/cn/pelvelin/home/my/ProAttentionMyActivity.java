package cn.pelvelin.home.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.comp.SlidePageComponent;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.FavoritesProjectComponent;
import cn.pelvelin.home.my.comp.HasLookComponent;
import cn.pelvelin.home.my.comp.MorePhoneCallProject;
import cn.pelvelin.home.my.comp.TableTitleComponent;
import cn.pelvelin.home.my.comp.ViewPagerTabStrip;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 关注我的
 */
public class ProAttentionMyActivity extends NActivity {

    /**
     * The first three actions clear one tab's red dot through its page component and hide that
     * tab's icon. The three "state" actions reset the matching shared flag in SelfCenterModule.
     * Every action then recomputes the overall flag.
     */
    public static final String clearRed_ProAttentionMy_1 = "clearRed_ProAttentionMy_1";
    public static final String clearRed_ProAttentionMy_2 = "clearRed_ProAttentionMy_2";
    public static final String clearRed_ProAttentionMy_3 = "clearRed_ProAttentionMy_3";
    public static final String clearRed_ProAttentionMy_state_1 = "clearRed_ProAttentionMy_state_1";
    public static final String clearRed_ProAttentionMy_state_2 = "clearRed_ProAttentionMy_state_2";
    public static final String clearRed_ProAttentionMy_state_3 = "clearRed_ProAttentionMy_state_3";
    private int isselect = ProjectModule.getInstance().isselect;
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;

    private TableTitleComponent titleComp;
    private SlidePageComponent spc;

    private HasLookComponent hasLookComponent;
    private FavoritesProjectComponent favoritesProjectComponent1;
    private MorePhoneCallProject morePhoneCallProject;
    private ImageView comp_table_title_1_iv;
    private ImageView comp_table_title_2_iv;
    private ImageView comp_table_title_3_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerProAttentionMyBoradcastReceiver();
        setContentView(R.layout.activity_pro_attention_my);
        initImmersionBar(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("关注我的");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the tab index from ProjectModule rather than the local field, so the tab
                // shown last is the one cleared before the page closes.
                clearRed(ProjectModule.getInstance().isselect);//返回时清除当前tab的红点
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleComp = new TableTitleComponent(this, findViewById(R.id.pro_attention_my_tabbar));
        spc = new SlidePageComponent(this, findViewById(R.id.pro_attention_my_body));

        comp_table_title_1_iv = (ImageView) titleComp.findViewById(R.id.comp_table_title_1_iv);
        comp_table_title_2_iv = (ImageView) titleComp.findViewById(R.id.comp_table_title_3_iv);
        comp_table_title_3_iv = (ImageView) titleComp.findViewById(R.id.comp_table_title_2_iv);

        titleComp.setTitleNums(3);
        titleComp.setTitleText("看过我", "拨打电话", "收藏我");

        hasLookComponent = new HasLookComponent(this);
        favoritesProjectComponent1 = new FavoritesProjectComponent(this);
        morePhoneCallProject = new MorePhoneCallProject(this);

        spc.addPage(hasLookComponent.getView());
        spc.addPage(favoritesProjectComponent1.getView());
        spc.addPage(morePhoneCallProject.getView());

        // Linking the tab strip to the pager makes swipes reach the page-changed listener set in
        // initListener.
        titleComp.setViewPager(spc.viewpager);
    }

    @Override
    protected void initListener() {
        titleComp.setPageChangedListener(new ViewPagerTabStrip.TabOnPageChangedListener() {   //自动滑动监听
            @Override
            public void onPageSelected(int position) {
                // This must run before isselect is overwritten below, so it clears the tab being
                // left, not the one being entered.
                clearRed(ProjectModule.getInstance().isselect);//切换时清除上一个tab的红点

                // A position outside 0..2 leaves isselect unchanged.
                switch (position) {
                    case 0:
                        titleComp.setCurrentItem(0);
                        ProjectModule.getInstance().isselect = position;
                        break;
                    case 1:
                        titleComp.setCurrentItem(1);
                        ProjectModule.getInstance().isselect = position;
                        break;
                    case 2:
                        titleComp.setCurrentItem(2);
                        ProjectModule.getInstance().isselect = position;
                        break;
                }
            }
        });

        // Tapping a tab only moves the pager. The selection bookkeeping happens in onPageSelected
        // when the pager reports the new page.
        titleComp.setListener(new TableTitleComponent.TableTitleChangeListener() {
            @Override
            public boolean onChanged(int newSelect) {
                spc.viewpager.setCurrentItem(newSelect);
                return true;
            }
        });

        hasLookComponent.setCheckIsRead(new HasLookComponent.CheckIsRead() {
            @Override
            public void getReadData(String isRead) {
                // An empty value leaves both the flag and the icon as they were. Any non-empty
                // value other than "true" hides the dot.
                if (!isEmpty(isRead)) {
                    if ("false".equals(isRead)) {
                        SelfCenterModule.getInstance().iv_attention_pro_1 = false;
                        comp_table_title_1_iv.setVisibility(View.GONE);
                    } else if ("true".equals(isRead)) {
                        SelfCenterModule.getInstance().iv_attention_pro_1 = true;
                        comp_table_title_1_iv.setVisibility(View.VISIBLE);
                    } else {
                        SelfCenterModule.getInstance().iv_attention_pro_1 = false;
                        comp_table_title_1_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
        favoritesProjectComponent1.setCheckIsRead(new FavoritesProjectComponent.CheckIsRead() {
            @Override
            public void getReadData(String isRead) {
                if (!isEmpty(isRead)) {
                    if ("false".equals(isRead)) {
                        SelfCenterModule.getInstance().iv_attention_pro_2 = false;
                        comp_table_title_2_iv.setVisibility(View.GONE);
                    } else if ("true".equals(isRead)) {
                        SelfCenterModule.getInstance().iv_attention_pro_2 = true;
                        comp_table_title_2_iv.setVisibility(View.VISIBLE);
                    } else {
                        SelfCenterModule.getInstance().iv_attention_pro_2 = false;
                        comp_table_title_2_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
        morePhoneCallProject.setCheckIsRead(new MorePhoneCallProject.CheckIsRead() {
            @Override
            public void getReadData(String isRead) {
                if (!isEmpty(isRead)) {
                    if ("false".equals(isRead)) {
                        SelfCenterModule.getInstance().iv_attention_pro_3 = false;
                        comp_table_title_3_iv.setVisibility(View.GONE);
                    } else if ("true".equals(isRead)) {
                        SelfCenterModule.getInstance().iv_attention_pro_3 = true;
                        comp_table_title_3_iv.setVisibility(View.VISIBLE);
                    } else {
                        SelfCenterModule.getInstance().iv_attention_pro_3 = false;
                        comp_table_title_3_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Takes a tab index from 0 to 2; any other value does nothing. For a valid index it clears the
     * component's unread state, hides the tab icon and resets the shared flag, in that order.
     */
    private void clearRed(int isselect) {
        switch (isselect) {
            case 0:      //清除看过我的红点标识
                hasLookComponent.ClearRedInvt();
                comp_table_title_1_iv.setVisibility(View.GONE);
                SelfCenterModule.getInstance().iv_attention_pro_1 = false;
                break;
            case 1:      //清除收藏我的红点标识
                favoritesProjectComponent1.ClearRedFavor();
                comp_table_title_2_iv.setVisibility(View.GONE);
                SelfCenterModule.getInstance().iv_attention_pro_2 = false;
                break;
            case 2:     //清除拨打过我标识红点
                morePhoneCallProject.ClearRedPhoneCall();
                comp_table_title_3_iv.setVisibility(View.GONE);
                SelfCenterModule.getInstance().iv_attention_pro_3 = false;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterProAttentionMyBoradcastReceiver();
    }

    /**
     * 创建广播接收者
     */
    private BroadcastReceiver mProAttentionMyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The actions are distinct strings, so one broadcast matches at most one branch even
            // though these are separate ifs.
            if (action.equals(clearRed_ProAttentionMy_1)) {
                hasLookComponent.ClearRedInvt();
                comp_table_title_1_iv.setVisibility(View.GONE);
            }
            if (action.equals(clearRed_ProAttentionMy_2)) {
                favoritesProjectComponent1.ClearRedFavor();
                comp_table_title_2_iv.setVisibility(View.GONE);
            }
            if (action.equals(clearRed_ProAttentionMy_3)) {
                morePhoneCallProject.ClearRedPhoneCall();
                comp_table_title_3_iv.setVisibility(View.GONE);
            }
            if (action.equals(clearRed_ProAttentionMy_state_1)) {
                SelfCenterModule.getInstance().iv_attention_pro_1 = false;
                comp_table_title_3_iv.setVisibility(View.GONE);
            }
            if (action.equals(clearRed_ProAttentionMy_state_2)) {
                SelfCenterModule.getInstance().iv_attention_pro_2 = false;
                comp_table_title_3_iv.setVisibility(View.GONE);
            }
            if (action.equals(clearRed_ProAttentionMy_state_3)) {
                SelfCenterModule.getInstance().iv_attention_pro_3 = false;
                comp_table_title_3_iv.setVisibility(View.GONE);
            }
            // Runs after every received action, so the overall flag follows whichever per-tab flag
            // just changed.
            redpointstate();
        }
    };

    /**
     * 注册广播
     */
    public void registerProAttentionMyBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(clearRed_ProAttentionMy_1);
        myIntentFilter.addAction(clearRed_ProAttentionMy_2);
        myIntentFilter.addAction(clearRed_ProAttentionMy_3);
        myIntentFilter.addAction(clearRed_ProAttentionMy_state_1);
        myIntentFilter.addAction(clearRed_ProAttentionMy_state_2);
        myIntentFilter.addAction(clearRed_ProAttentionMy_state_3);
        getActivity().registerReceiver(mProAttentionMyBroadcastReceiver, myIntentFilter);
    }

    /**
     * 反注册广播
     */
    public void unRegisterProAttentionMyBoradcastReceiver() {
        // unregisterReceiver throws if the receiver is not registered. The exception is logged so
        // onDestroy still completes.
        if (mProAttentionMyBroadcastReceiver != null) {
            try {
                unregisterReceiver(mProAttentionMyBroadcastReceiver);
            } catch (Exception ex) {
                Lg.print("Exception", ex.getMessage());
            }
        }
    }

    //根据各tab的红点更新总红点状态
    private void redpointstate() {
        // The overall dot is the OR of the three tab flags. For example, false, true, false gives
        // true; only all three false gives false.
        boolean iv1 = SelfCenterModule.getInstance().iv_attention_pro_1;
        boolean iv2 = SelfCenterModule.getInstance().iv_attention_pro_2;
        boolean iv3 = SelfCenterModule.getInstance().iv_attention_pro_3;

        if (iv1 || iv2 || iv3) {//只要其中任意一个为真那么就为真
            SelfCenterModule.getInstance().iv_attention_pro = true;
        } else {
            // This condition always holds when the first test fails; it just states the all-false
            // case.
            if (!iv1 && !iv2 && !iv3) {
                SelfCenterModule.getInstance().iv_attention_pro = false;
            }
        }
    }
}
