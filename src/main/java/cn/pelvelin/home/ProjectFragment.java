/*
 * Builds the project home screen: a row of three mode buttons (roadshow, showcase, overseas) above
 * a tabbed ViewPager whose pages depend on the signed-in account type. The account checks in
 * LoginMoudle (login_flag or accType) decide which child fragments exist, and most later methods
 * repeat those checks before touching them. The shared ProjectModule.projectFlag records the
 * current mode ("1" roadshow, "0" showcase). The two update flags make the first switch into a
 * mode after a refresh reload fully, and later switches reuse local data. Data is first loaded
 * lazily once the view exists and the page is visible. Two broadcast receivers, registered per
 * view, reload the child lists after favourite or recommendation changes.
 */
package cn.pelvelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.draberex.enums.CacheType;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.CountMyAttentionListRequest;
import cn.syvavik.service.request.LookProjectRegRequest;
import cn.syvavik.service.response.CountMyAttentionListResponse;
import cn.syvavik.service.response.LookProjectRegResponse;
import cn.syvavik.service.service.CountMyAttentionListService;
import cn.syvavik.service.service.LookProjectRegService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.adapter.NewProjectAdaPter;
import cn.pelvelin.project.fragment.ProjectCareFragment;
import cn.pelvelin.project.fragment.ProjectRecommendFragment;
import cn.pelvelin.project.fragment.ProjectTotalFragment;
import cn.pelvelin.search.activity.SearchAllActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.vnextproject.activity.VnextProActivity;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 项目主页面
 */
public class ProjectFragment extends NFragment {
    public static final String TAG = "ProjectFragment";
    protected boolean isVisibleToUser;  // fragment是否可见
    protected boolean isViewInitiated;  // view是否已初始化
    private NewProjectAdaPter adaPter;  // viewpager适配器
    private Button et_projectscreening;   // 搜索
    private RelativeLayout mytitlebar_right_button;  // 筛选按钮
    // 项目主数据视图
    private TabLayout tabLayout_newproject;  // tablayout
    private ViewPager viewPager_newproject;  // viewpager
    private ProjectRecommendFragment recommendComponent;  // 推荐
    private ProjectTotalFragment totalComponent;  // 全部
    private ProjectCareFragment careComponent;  // 收藏
    /**
     * False until the first switch to showcase mode triggers a full load; updateRoadshowData sets
     * it back to false so the next showcase switch loads again instead of reading local data.
     */
    private boolean showDataIsUpdate = false;   // 展示数据是否已更新
    /**
     * Records whether onViewCreated registered the two receivers, so onDestroyView only
     * unregisters when registration happened for this view.
     */
    private boolean mReceiverRegistered;
    /**
     * Starts true because roadshow is the default mode, so the first roadshow switch reads local
     * data; updateShowData sets it to false so the next roadshow switch refreshes.
     */
    private boolean roadshowDataIsUpdate = true;   // 路演数据是否已更新
    public static final String ATTENTIONPRO_TOT = "attention_tot";  // 收藏项目
    public static final String RECOMMEND_DATA = "action_name";  // 推荐数据
    private TextView title1_tab_title_tv;
    private TextView title2_tab_title_tv;
    private TextView title3_tab_title_tv;
    /**
     * Child pages handed to the adapter, filled in initComp in the same order as titles so page
     * index and title index match.
     */
    private List<NFragment> list;
    /**
     * Default titles, replaced in initComp by a list whose size and order match the pages chosen
     * for the account type.
     */
    private ArrayList titles = new ArrayList() {
        {
            add("推荐");
            add("全部");
            add("收藏");
        }
    };

    @Override
    protected int create() {
        return R.layout.fragment_newproject;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready, then retries the load, since setUserVisibleHint may already
        // have reported visibility before the view existed.
        isViewInitiated = true;
        isCanLoadData();
    }

    @Override
    protected void initComp() {
        et_projectscreening = (Button) findViewById(R.id.et_projectscreening);   // 搜索
        // 跳转搜索
        et_projectscreening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the search and filter buttons set the same tab index and source marker in
                // shared state before leaving this screen, so the target screen can tell where it
                // was opened from.
                ConstantUtil.TABFRAGMENT = "0";
                SearchModule.getInstance().is_from = "1";
                pushActivity(SearchAllActivity.class);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.rl_filter_protopfragment_iv);   // 筛选
        // 弹出筛选列表
        mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantUtil.TABFRAGMENT = "0";
                SearchModule.getInstance().is_from = "1";
                getDataColumns();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        title1_tab_title_tv = (TextView) findViewById(R.id.title1_tab_title_tv);
        title2_tab_title_tv = (TextView) findViewById(R.id.title2_tab_title_tv);
        title3_tab_title_tv = (TextView) findViewById(R.id.title3_tab_title_tv);
        // The three mode buttons are labelled here in code; the first two switch the list mode in
        // place, while the third opens a separate screen.
        title1_tab_title_tv.setText("路演项目");
        title2_tab_title_tv.setText("展示项目");
        title3_tab_title_tv.setText("境外项目");

        // 根据用户类型显示项目主数据列表
        tabLayout_newproject = (TabLayout) findViewById(R.id.tabLayout_newproject);
        viewPager_newproject = (ViewPager) findViewById(R.id.viewPager_newproject);
        list = new ArrayList<>();
        // 企业项目用户
        if (LoginMoudle.getInstance().login_flag == 1 ||
                "企业项目".equals(LoginMoudle.getInstance().accType)) {
            // Enterprise-project accounts get a single "全部" page, so the tab strip is hidden. The
            // branches are checked in order, so an account matching several conditions takes the
            // first match.
            tabLayout_newproject.setVisibility(View.GONE);
            totalComponent = new ProjectTotalFragment();
            list.add(totalComponent);
            titles = new ArrayList() {
                {
                    add("全部");
                }
            };
            adaPter = new NewProjectAdaPter(activity.getSupportFragmentManager(), list, titles);
        } else if (LoginMoudle.getInstance().login_flag == 3 ||
                "园区".equals(LoginMoudle.getInstance().accType)) {
            // Park accounts get "全部" and "收藏"; an offscreen limit of 2 keeps both pages alive, so
            // their lists survive swiping.
            tabLayout_newproject.setVisibility(View.VISIBLE);
            totalComponent = new ProjectTotalFragment();
            careComponent = new ProjectCareFragment();
            list.add(totalComponent);
            list.add(careComponent);
            titles = new ArrayList() {
                {
                    add("全部");
                    add("收藏");
                }
            };
            adaPter = new NewProjectAdaPter(activity.getSupportFragmentManager(), list, titles);
            viewPager_newproject.setOffscreenPageLimit(2);
        } else if (LoginMoudle.getInstance().login_flag == 2 ||
                "投资人".equals(LoginMoudle.getInstance().accType)) {
            // Investor accounts get all three pages, with the recommendation page first; this
            // index order is relied on by getCountMyAttentionList, which retitles page 2.
            tabLayout_newproject.setVisibility(View.VISIBLE);
            recommendComponent = new ProjectRecommendFragment();
            totalComponent = new ProjectTotalFragment();
            careComponent = new ProjectCareFragment();
            list.add(recommendComponent);
            list.add(totalComponent);
            list.add(careComponent);
            titles = new ArrayList() {
                {
                    add("推荐");
                    add("全部");
                    add("收藏");
                }
            };
            adaPter = new NewProjectAdaPter(activity.getSupportFragmentManager(), list, titles);
            viewPager_newproject.setOffscreenPageLimit(3);
        } else {
            // Any other account type gets the same three-page layout as investors.
            tabLayout_newproject.setVisibility(View.VISIBLE);
            recommendComponent = new ProjectRecommendFragment();
            totalComponent = new ProjectTotalFragment();
            careComponent = new ProjectCareFragment();
            list.add(recommendComponent);
            list.add(totalComponent);
            list.add(careComponent);
            titles = new ArrayList() {
                {
                    add("推荐");
                    add("全部");
                    add("收藏");
                }
            };
            adaPter = new NewProjectAdaPter(activity.getSupportFragmentManager(), list, titles);
            viewPager_newproject.setOffscreenPageLimit(3);
        }
        viewPager_newproject.setAdapter(adaPter);
        // Linking the TabLayout to the ViewPager makes the tab labels come from the adapter's page
        // titles, so later setPageTitle calls change the visible tab text.
        tabLayout_newproject.setupWithViewPager(viewPager_newproject);
    }

    @Override
    protected void initListener() {
        tabLayout_newproject.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab selection with a label schedules one report of the mode and tab name,
                // 10 seconds later, on a new main-thread Handler.
                if (!isEmpty(tab.getText() + "")) {
                    new Handler().postDelayed(new Runnable() { // 延迟10秒上报页签切换
                        @Override
                        public void run() {
                            // projectFlag is read when the delayed task runs, not when the tab was
                            // picked, so a mode switch within the 10 seconds changes what is
                            // reported.
                            getLookProjectReg(ProjectModule.getInstance().projectFlag, tab.getText() + "");
                        }
                    }, 10 * 1000);
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        title1_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // The click is sent to analytics before the guard below, so it is counted even when
            // the switch is skipped.
            try {
                SensorsUtils.ClickTrack("project-roadShowProject-tab", ConstantUtil.SENSORS_URL + "project-roadShowProject-tab");
            } catch (JSONException e) {
                e.printStackTrace();
            }
                // While ProjectModule reports a load in progress, the click only records the tap
                // and does not switch mode.
                if (ProjectModule.getInstance().projectFlag_isloasd) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Leaving FROMMAIN false and setting ROADSHOW true tells other screens the user
                // chose roadshow mode here; the button styles show roadshow as selected.
                ConstantUtil.FROMMAIN = false;
                ConstantUtil.ROADSHOW = true;
                title1_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                title1_tab_title_tv.setTextColor(getResources().getColor(R.color.white));

                title2_tab_title_tv.setBackgroundResource(R.color.transparent);
                title2_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));

                title3_tab_title_tv.setBackgroundResource(R.color.transparent);
                title3_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                // Sets projectFlag to "1" and reloads the lists for the account type.
                getRoadshow_company_tab();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        title2_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try {
                SensorsUtils.ClickTrack("project-showProject-tab", ConstantUtil.SENSORS_URL + "project-showProject-tab");
              } catch (JSONException e) {
                e.printStackTrace();
              }

                // Same in-progress guard as the roadshow button: the tap is recorded and nothing
                // else changes.
                if (ProjectModule.getInstance().projectFlag_isloasd) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ConstantUtil.FROMMAIN = false;
                ConstantUtil.ROADSHOW = false;
                // Showcase mode is stored as "0", which the recommendation receiver and
                // getLookProjectReg read back.
                ProjectModule.getInstance().projectFlag = "0";
                title1_tab_title_tv.setBackgroundResource(R.color.transparent);
                title1_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));

                title2_tab_title_tv.setBackgroundResource(R.drawable.bg_project_select_btn);
                title2_tab_title_tv.setTextColor(getResources().getColor(R.color.white));

                title3_tab_title_tv.setBackgroundResource(R.color.transparent);
                title3_tab_title_tv.setTextColor(getResources().getColor(R.color.bondblue));
                // 企业项目用户
                if (LoginMoudle.getInstance().login_flag == 1 ||
                        "企业项目".equals(LoginMoudle.getInstance().accType)) {
                    // The first showcase switch after a roadshow refresh always runs a full
                    // lazyLoad and sets the flag. Later switches run lazyLoad only when offline
                    // and otherwise read the locally held list.
                    if (!showDataIsUpdate) {
                        totalComponent.lazyLoad();
                        showDataIsUpdate = true;
                    } else {
                        if (!activity.isNetworkAvailable()) {
                            totalComponent.lazyLoad();
                        } else {
                            totalComponent.getTotalLocalListData();
                        }
                    }
                } else if (LoginMoudle.getInstance().login_flag == 3 ||
                        "园区".equals(LoginMoudle.getInstance().accType)) {
                    if (!showDataIsUpdate) {
                        totalComponent.lazyLoad();
                        showDataIsUpdate = true;
                    } else {
                        if (!activity.isNetworkAvailable()) {
                            totalComponent.lazyLoad();
                        } else {
                            totalComponent.getTotalLocalListData();
                        }
                    }
                } else if (LoginMoudle.getInstance().login_flag == 2 ||
                        "投资人".equals(LoginMoudle.getInstance().accType)) {
                    // Investor accounts reload both the recommendation and the full list, in the
                    // same pattern; accounts matching no branch get only the style change.
                    if (!showDataIsUpdate) {
                        recommendComponent.lazyLoad();
                        totalComponent.lazyLoad();
                        showDataIsUpdate = true;
                    } else {
                        if (!activity.isNetworkAvailable()) {
                            recommendComponent.lazyLoad();
                            totalComponent.lazyLoad();
                        } else {
                            recommendComponent.getRecommandLocalListData();
                            totalComponent.getTotalLocalListData();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        title3_tab_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overseas button does not change projectFlag or the styles; it only opens
                // another screen.
                pushActivity(VnextProActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        // careComponent exists only for park, investor and other three-page accounts, so
        // enterprise accounts skip the callback.
        if (careComponent != null) {
            careComponent.setIGetRecordeNum(new ProjectCareFragment.IGetRecordNum() {
                @Override
                public void showRecordeNum(int recordNum) {
                    // The favourites page is always the last page, so its index is count minus 1:
                    // 1 for park accounts (2 pages), 2 for three-page accounts.
                    int count = adaPter.getCount();
                    if (count > 1) {
                        // For example, recordNum 4 sets the last tab label to "收藏(4)".
                        adaPter.setPageTitle(count - 1, "收藏(" + recordNum + ")");
                    }
                }
            });
        }
    }

    /**
     * 打开筛选
     */
    private void getDataColumns() {
        // Opens the filter list through the host activity.
        activity.getNewTrade(6);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void titleCompSelect() {
        // Switches to roadshow mode only when another mode is active, then shows the first page;
        // the title button styles are left unchanged.
        if (!ProjectModule.getInstance().projectFlag.equals("1")) {
            getRoadshow_company_tab();
        }

        viewPager_newproject.setCurrentItem(0);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before the check so isCanLoadData can combine it with
        // isViewInitiated; a hide (false) only updates the flag.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            isCanLoadData();
        }
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        try {
            // Investor detection here checks accType first and login_flag second, with the same
            // effect as the branches in initComp.
            if ("投资人".equals(LoginMoudle.getInstance().accType)
                    || LoginMoudle.getInstance().login_flag == 2) {
                // Online it asks the network for the favourites count; offline it passes
                // DEFAULT_CACHE_NET instead, so the count can come from cache.
                getCountMyAttentionList(
                        activity.isNetworkAvailable() ? CacheType.DEFAULT_NET : CacheType.DEFAULT_CACHE_NET);
                recommendComponent.lazyLoad();
            } else {
                // Every other account, including park and the fallback three-page type, starts by
                // loading only the full list.
                totalComponent.lazyLoad();
            }
        } catch (Exception e) {
            // Any exception in the first load is logged and swallowed, so the fragment stays up
            // even if a child call fails.
            Lg.print("Exception", e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only what onViewCreated registered.
        if (mReceiverRegistered) {
            unRegisterCollectionBoradcastReceiver();
            unRegisterRecommandBoradcastReceiver();
            mReceiverRegistered = false;
        }
        // Clears the shared paging counters for both modes and restores roadshow mode, so a
        // recreated view starts from page zero in roadshow mode.
        NewsModule.getInstance().tag = 0;
        ProjectModule.getInstance().roadshowRecommandCurrentpage = 0;
        ProjectModule.getInstance().roadshowrecommandAllpage = 0;
        ProjectModule.getInstance().roadshowTotalCurrentPage = 0;
        ProjectModule.getInstance().roadshowTotalAllPage = 0;
        ProjectModule.getInstance().showRecommandCurrentpage = 0;
        ProjectModule.getInstance().showrecommandAllpage = 0;
        ProjectModule.getInstance().showTotalCurrentPage = 0;
        ProjectModule.getInstance().showTotalAllPage = 0;
        ProjectModule.getInstance().projectFlag = "1";
    }

    /**
     * 是否加载数据
     */
    private void isCanLoadData() {
        // Loads only when both the view is ready and the page is visible, whichever event comes
        // second.
        if (!isViewInitiated || !isVisibleToUser) {
            return;
        }
        lazyLoad();
        // Clearing both flags makes the load happen once per view; a later visibility change alone
        // cannot repeat it until onActivityCreated sets isViewInitiated again.
        isViewInitiated = false;
        isVisibleToUser = false;
    }

    /**
     * 切换到路演项目
     */
    private void getRoadshow_company_tab() {
        // Sets roadshow mode before reloading, so the child fragments and the receivers see "1".
        ProjectModule.getInstance().projectFlag = "1";
        // 企业项目用户
        if (LoginMoudle.getInstance().login_flag == 1 ||
                "企业项目".equals(LoginMoudle.getInstance().accType)) {
            // After a showcase refresh the flag is false. Online this forces a pull-to-refresh on
            // the list; offline it falls back to lazyLoad. Either way the flag is set back to
            // true.
            if (!roadshowDataIsUpdate) {
                if (!activity.isNetworkAvailable()) {
                    totalComponent.lazyLoad();
                } else {
                    totalComponent.listViewComponent.doRefersh();
                }
                roadshowDataIsUpdate = true;
            } else {
                if (!activity.isNetworkAvailable()) {
                    totalComponent.lazyLoad();
                } else {
                    totalComponent.getTotalLocalListData();
                }
            }
        } else if (LoginMoudle.getInstance().login_flag == 3 ||
                "园区".equals(LoginMoudle.getInstance().accType)) {
            if (!roadshowDataIsUpdate) {
                if (!activity.isNetworkAvailable()) {
                    totalComponent.lazyLoad();
                } else {
                    totalComponent.listViewComponent.doRefersh();
                }
                roadshowDataIsUpdate = true;
            } else {
                if (!activity.isNetworkAvailable()) {
                    totalComponent.lazyLoad();
                } else {
                    totalComponent.getTotalLocalListData();
                }
            }
        } else if (LoginMoudle.getInstance().login_flag == 2 ||
                "投资人".equals(LoginMoudle.getInstance().accType)) {
            // For investors the flag is set back only after the online refresh, so an offline
            // switch leaves it false and the next online switch still refreshes.
            if (!roadshowDataIsUpdate) {
                if (!activity.isNetworkAvailable()) {
                    totalComponent.lazyLoad();
                    recommendComponent.lazyLoad();
                } else {
                    // Both investor lists are refreshed, recommendations first.
                    recommendComponent.listViewComponent.doRefersh();
                    totalComponent.listViewComponent.doRefersh();
                    roadshowDataIsUpdate = true;
                }
            } else {
                if (!activity.isNetworkAvailable()) {
                    totalComponent.lazyLoad();
                    recommendComponent.lazyLoad();
                } else {
                    recommendComponent.getRecommandLocalListData();
                    totalComponent.getTotalLocalListData();
                }
            }
        }
    }

    /**
     * 更新推荐主数据
     */
    protected void updateRecommendData() {
        // Stays 0 when no time is cached: casting a null cache result to long throws
        // NullPointerException, which is caught here, so the elapsed time becomes the full current
        // epoch time and the refresh below runs.
        long last_time = 0;
        try {
            last_time = (long) CacheUtil.getObject("recommend_updated_time");
        } catch (NullPointerException e) {
            Lg.print("Exception", e.getMessage());
        }
        long current_time = new Date().getTime();
        // Only accType is checked here, not login_flag, so an investor recognised only by
        // login_flag 2 gets no update.
        if ("投资人".equals(LoginMoudle.getInstance().accType)) {
            if (ProjectModule.getInstance().prosize_recommend > 0) {
                long update_time = current_time - last_time;
                // The list is refreshed only when more than 600000 ms (10 minutes) have passed
                // since the cached time; for example 300000 ms after the last update nothing
                // happens, and 700000 ms triggers doRefersh.
                if (update_time > 10 * 60 * 1000) {//10分钟更新一次
                    recommendComponent.listViewComponent.doRefersh();
                    Log.d("update_time", "更新推荐项目:" + update_time);
                }
            } else {
                // With no recommended projects loaded yet, the time check is skipped and the list
                // always refreshes.
                recommendComponent.listViewComponent.doRefersh();
            }
        }

    }

    /**
     * 更新全部主数据
     */
    protected void updateTotalData() {
        // Same null handling as updateRecommendData, using the full-list cache key; a missing
        // value leaves 0 and forces the refresh.
        long last_time = 0;
        try {
            last_time = (long) CacheUtil.getObject("total_updated_time");
        } catch (NullPointerException e) {
            Lg.print("Exception", e.getMessage());
        }
        long current_time = new Date().getTime();
        // Applies to investor and park accounts by accType only; enterprise accounts are not
        // refreshed here.
        if ("投资人".equals(LoginMoudle.getInstance().accType)
                || "园区".equals(LoginMoudle.getInstance().accType)) {
            if (ProjectModule.getInstance().prosize_tol > 0) {
                long update_time = current_time - last_time;
                if (update_time > 10 * 60 * 1000) {//10分钟更新一次
                    totalComponent.listViewComponent.doRefersh();
                    Log.d("update_time", "更新项目全部:" + update_time);
                }
            } else {
                // An empty full list always refreshes, whatever the elapsed time.
                totalComponent.listViewComponent.doRefersh();
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receivers are registered with each new view for every account except login_flag 1;
        // onDestroyView unregisters them if they were registered here.
        if (LoginMoudle.getInstance().login_flag != 1) {
            // Both receivers are registered with the host activity, which calls them on the main
            // thread, so their handlers may touch the child fragments directly.
            registerCollectionBoradcastReceiver();
            registerRecommandBoradcastReceiver();
            mReceiverRegistered = true;
        }
    }

    /**
     * 获取收藏数量
     */
    private void getCountMyAttentionList(final CacheType cacheType) {
        // The request carries only the session id; the count arrives as a string in
        // response.entity.
        CountMyAttentionListRequest request = new CountMyAttentionListRequest(LoginMoudle.getInstance().sessionId);
        // No progress indicator is shown for this background count.
        isDisplayProgressByHttpRequest(false);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // A null result ends the callback silently; the tab keeps its current label.
                if (result == null) {
                    return;
                }
                CountMyAttentionListResponse response = (CountMyAttentionListResponse) result;
                // When checkLogin rejects the code, the server message is shown as a toast if
                // present; otherwise only a log line is written, and the title is not changed.
                if (!checkLogin(response.code, response.message)) {
                    if (!isEmpty(response.message)) {
                        toast(response.message);
                    } else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }
                    return;
                }
                // The tab is retitled only for code "1" with a non-empty entity.
                if ("1".equals(response.code) && !isEmpty(response.entity)) {
                    // 更新Tabcare数量
                    int count = 0;
                    try {
                        // A non-numeric entity leaves count at 0, so the tab then reads "收藏(0)";
                        // an entity of "5" gives "收藏(5)".
                        count = Integer.parseInt(response.entity);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Index 2 is the favourites page in the three-page layout that lazyLoad uses
                    // for investors.
                    adaPter.setPageTitle(2, "收藏" + "(" + count + ")");
                }
            }
        }, request, new CountMyAttentionListService(), cacheType);
    }

    // projectFlag: 0 项目（展示），1 项目（路演）
    private void getLookProjectReg(String taFlag, final String tabName) {
        // Turns the mode flag into a readable name: "1" becomes 路演企业, "0" becomes 展示企业, and any
        // other value, including an empty one, is sent as is.
        String tabName2 = taFlag;
        if (!isEmpty(taFlag)) {
            if (taFlag.equals("1")) {
                tabName2 = "路演企业";
            } else if (taFlag.equals("0")) {
                tabName2 = "展示企业";
            }
        }
        final String finalTabName = tabName2;
        // Sends the mode name and the tab label to the server; the callback only writes the
        // outcome to the log.
        LookProjectRegRequest request = new LookProjectRegRequest(LoginMoudle.getInstance().sessionId, tabName2, tabName);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                if (result == null) {
                    Lg.print("神策", "项目页面签切换:tabName1:" + finalTabName + "tabName2:" + tabName + ":result== null");
                    return;
                }

                LookProjectRegResponse response = (LookProjectRegResponse) result;
                // Success (code "1") and other codes log the same message, so the branch changes
                // nothing beyond which path is taken.
                if (!isEmpty(response) && !isEmpty(response.code)) {
                    if ("1".equals(response.code)) {
                        if (!isEmpty(response.message)) {
                            Lg.print("神策", "项目页面签切换:tabName1:" + finalTabName + "tabName2:" + tabName + response.message);
                        }
                    } else {
                        if (!isEmpty(response.message)) {
                            Lg.print("神策", "项目页面签切换:tabName1:" + finalTabName + "tabName2:" + tabName + response.message);
                        }
                    }
                }
            }
        }, request, new LookProjectRegService());
    }

    /**
     * 收藏的广播接收器
     */
    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A favourite change reloads every child list that exists for this account, so the
            // favourites, full and recommendation pages stay consistent.
            if (intent.getAction().equals(ATTENTIONPRO_TOT)) {
                Lg.print(TAG, "更新收藏列表");
                // Each child is null-checked because the account type decides which of the three
                // exist.
                if (careComponent != null) {
                    careComponent.lazyLoad();
                }
                if (totalComponent != null) {
                    totalComponent.lazyLoad();
                }
                if (recommendComponent != null) {
                    recommendComponent.lazyLoad();
                }
            }
        }
    };

    /**
     * 推荐广播接收器
     */
    private BroadcastReceiver mRecommandBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RECOMMEND_DATA)) {// 收藏操作之后需要广播
                Lg.print(TAG, "收到收藏按钮切换广播");
                if (recommendComponent != null) {
                    recommendComponent.lazyLoad();
                }
                // After reloading recommendations, only the lists of the active mode are
                // refreshed; a projectFlag other than "1" or "0" refreshes nothing more.
                if (ProjectModule.getInstance().projectFlag.equals("1")) {
                    updateRoadshowData();
                } else if (ProjectModule.getInstance().projectFlag.equals("0")) {
                    updateShowData();
                }
            }
        }
    };

    /**
     * 注册收藏广播
     */
    public void registerCollectionBoradcastReceiver() {
        // Each receiver has its own filter with a single action, so each broadcast action reaches
        // only its own handler.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ATTENTIONPRO_TOT);
        getActivity().registerReceiver(mCollectionBroadcastReceiver, myIntentFilter);
    }

    /**
     * 解除收藏广播
     */
    public void unRegisterCollectionBoradcastReceiver() {
        if (mCollectionBroadcastReceiver != null) {
            try {
                // unregisterReceiver throws when the receiver is not registered; the exception is
                // logged and swallowed so teardown continues.
                activity.unregisterReceiver(mCollectionBroadcastReceiver);
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
    }


    /**
     * 注册推荐广播
     */
    public void registerRecommandBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(RECOMMEND_DATA);
        // Registers on the activity returned by getActivity(), which must be attached when
        // onViewCreated runs.
        getActivity().registerReceiver(mRecommandBroadcastReceiver, myIntentFilter);
    }

    /**
     * 解除推荐广播
     */
    public void unRegisterRecommandBoradcastReceiver() {
        if (mRecommandBroadcastReceiver != null) {
            try {
                activity.unregisterReceiver(mRecommandBroadcastReceiver);
            } catch (Exception e) {
                Lg.print("Exception", e.getMessage());
            }
        }
    }

    /**
     * 更新路演主数据
     */
    public void updateRoadshowData() {
        // Refreshes the active lists for the account type, using the same branch order as
        // initComp.
        if (LoginMoudle.getInstance().login_flag == 1 ||
                "企业项目".equals(LoginMoudle.getInstance().accType)) {
            totalComponent.listViewComponent.doRefersh();
        } else if (LoginMoudle.getInstance().login_flag == 3 ||
                "园区".equals(LoginMoudle.getInstance().accType)) {
            totalComponent.listViewComponent.doRefersh();
        } else  if (LoginMoudle.getInstance().login_flag == 2 ||
                "投资人".equals(LoginMoudle.getInstance().accType)) {
            recommendComponent.listViewComponent.doRefersh();
            totalComponent.listViewComponent.doRefersh();
        }
        // Marks showcase data stale so the next switch to showcase runs a full load instead of
        // reading local data.
        showDataIsUpdate = false;
    }

    /**
     * 更新展示主数据
     */
    public void updateShowData() {
        if (LoginMoudle.getInstance().login_flag == 1 ||
                "企业项目".equals(LoginMoudle.getInstance().accType)) {
            totalComponent.listViewComponent.doRefersh();
        } else if (LoginMoudle.getInstance().login_flag == 3 ||
                "园区".equals(LoginMoudle.getInstance().accType)) {
            totalComponent.listViewComponent.doRefersh();
        } else  if (LoginMoudle.getInstance().login_flag == 2 ||
                "投资人".equals(LoginMoudle.getInstance().accType)) {
            recommendComponent.listViewComponent.doRefersh();
            totalComponent.listViewComponent.doRefersh();
        }
        // Marks roadshow data stale so the next switch to roadshow forces a refresh.
        roadshowDataIsUpdate = false;
    }
}
