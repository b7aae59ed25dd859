/*
 * Shows a paged list of innovation and startup match events, filtered by an activity status passed
 * in as an argument, and opens a detail screen when an item is tapped. Every load goes through
 * GetInnovationAndStartupData, whose callback either replaces or appends to dataSource and
 * switches between the list and an empty-state tips layout. The refresh and next-page callbacks
 * share currentPage, totalPageNum and the isadd flag for the "no more content" footer. Guest users
 * past a viewing count get a login reminder instead of loading or opening items.
 * updateMatchEventsData refreshes only when a cached load time is over ten minutes old.
 */
package cn.pelvelin.match.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetInnovationAndStartupRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.GetInnovationAndStartupEventService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * 创新创业赛事活动披露---基类
 */
public class MatchEventsBaseFragment extends NFragment {

    /**
     * Cache key for the time, in milliseconds, of the last successful load; it is written only for
     * certain account types and read by updateMatchEventsData.
     */
    private static final String MATCH_EVENTS_UPDATED_TIME = "match_events_updated_time";
    public ListViewComponent listViewComponent;
    private AllActListAdapter adapter;
    /**
     * Items shown by adapter; refreshes clear it and page loads append to it, so list positions
     * below its size map directly to entities.
     */
    private ArrayList<GetAllVideoResponse.Entity> dataSource;
    //当前页
    private int currentPage = 1;
    //总页数
    private int totalPageNum;//总页数
    private LinearLayout fragment_match_act_tips_ll;
    private RelativeLayout fragment_match_act_rl;
    private TextView reminderText;
    /**
     * True while reminderText is attached as a list footer; it keeps the footer from being added
     * twice or removed when absent.
     */
    private boolean isadd;
    /**
     * Activity status sent with each request; stays 0 when no arguments were set.
     */
    private int type = 0;
    /**
     * 获取Fragment的一个实例
     */
    public static MatchEventsBaseFragment newInstance(int type) {
        MatchEventsBaseFragment fragment = new MatchEventsBaseFragment();
        Bundle bundle = new Bundle();
        // Read back in onCreate, so the value survives the fragment being recreated from its
        // arguments.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 记录活动数据更新时间
     */
    public void updateMatchEventsData() {
        //记录每个Tab数据更新时间
        long updatedTime = 0;
        try {
            // When nothing is cached, unboxing the null result throws NullPointerException;
            // updatedTime then stays 0, so the elapsed time is huge and a refresh follows.
            updatedTime = (Long) CacheUtil.getObject(MATCH_EVENTS_UPDATED_TIME);
        } catch (NullPointerException e) {
            Lg.print("Exception", e.getMessage());
        }
        //如果当前的时间与更新时间超出10分钟，或者还没有更新过则更新
        long newTime = new Date().getTime() - updatedTime;
        // 10 * 60 * 1000 = 600000 ms; an elapsed 700000 ms passes, 500000 ms does not. Nothing
        // happens before initComp has created listViewComponent.
        if (newTime > 10 * 60 * 1000 && listViewComponent != null) {
            //企业项目账号不刷新
            if (!"企业项目".equals(LoginMoudle.getInstance().accType)) {
                Log.d("update_time", "EventsFragment:" + newTime);
                listViewComponent.doRefersh();
            }
        }
    }

    @Override
    protected void initComp() {
        fragment_match_act_tips_ll = (LinearLayout) findViewById(R.id.fragment_match_act_tips_ll);
        fragment_match_act_rl = (RelativeLayout) findViewById(R.id.fragment_match_act_rl);
        dataSource = new ArrayList<GetAllVideoResponse.Entity>();
        // The list component lives inside fragment_match_act_rl, the container that is hidden
        // whenever the empty-state tips are shown.
        listViewComponent = new ListViewComponent(activity, fragment_match_act_rl);
        Drawable drawable = new ColorDrawable(Color.parseColor("#f7f7f7"));
        listViewComponent.listview.setDivider(drawable);
        adapter = new AllActListAdapter(activity, dataSource);
        // A footer is added before setAdapter and removed right after; on older Android versions a
        // ListView only accepts later footers if one was present when the adapter was set.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        // Both footers are now detached, so the flag starts false.
        isadd = false;
    }

    /**
     * 创建底部提示View
     */
    private View createReminderView() {
        // The TextView is built once and reused, so the same instance can later be removed by
        // reference.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams layoutParams =
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(layoutParams);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14f);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                //当用户为游客登陆并且浏览内容数量大于4 时，提示用户登陆
                if (1 == LoginMoudle.getInstance().login_flag &&
                        LoginMoudle.getInstance().cont > 4) {
                    // Refresh is refused for guests; onComplete still closes the pull-to-refresh
                    // indicator.
                    activity.showTouristReminderContent();
                    listViewComponent.onComplete();
                    return;
                }
                fragment_match_act_tips_ll.setVisibility(View.GONE);
                // Restarting at page 1 and dropping the end-of-list footer lets paging begin
                // again; the request with true clears dataSource once results arrive.
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                GetInnovationAndStartupData(currentPage, type, true);
            }

            @Override
            public void nextPage() {
                //当用户为游客登陆并且浏览内容数量大于4 时，提示用户登陆
                if (1 == LoginMoudle.getInstance().login_flag &&
                        LoginMoudle.getInstance().cont > 4) {
                    activity.showTouristReminderContent();
                    return;
                }
                // The page is advanced before the bounds check: with totalPageNum 3 and
                // currentPage 3 it becomes 4, the reminder footer is shown and nothing is
                // requested. Further calls keep raising currentPage until a refresh resets it to
                // 1.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                // Shows the component's loading footer and scrolls toward the end; the callback or
                // the offline branch removes it again.
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                GetInnovationAndStartupData(currentPage, type, false);
            }
        });

    /*跳转详情*/
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past dataSource.size() belong to footers, so only real items
                // open details; tracking is recorded for every click either way.
                if (position < dataSource.size()) {
                    //当用户为游客登陆并且浏览内容数量大于4 时，提示用户登陆
                    if (1 == LoginMoudle.getInstance().login_flag &&
                            LoginMoudle.getInstance().cont > 4) {
                        activity.showTouristReminderContent();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // The chosen entity's fields are copied into the shared VideoModule and
                    // ProjectModule singletons before NewVideoDetailActivity is pushed.
                    VideoModule.getInstance().videoPic = dataSource.get(position).appPicUrl;
                    VideoModule.getInstance().videoId = dataSource.get(position).ID;
                    VideoModule.getInstance().videoTitle = dataSource.get(position).title;
                    VideoModule.getInstance().isContainSelf = dataSource.get(position).isContainSelf;
                    VideoModule.getInstance().type = dataSource.get(position).type;
                    VideoModule.getInstance().status = dataSource.get(position).status;
                    VideoModule.getInstance().latitude = dataSource.get(position).latitude;
                    VideoModule.getInstance().wxBMAddress = dataSource.get(position).wxBMAddress;
                    VideoModule.getInstance().wxBMTrafficGuide = dataSource.get(position).wxBMTrafficGuide;
                    VideoModule.getInstance().projActivity = dataSource.get(position).projActivity;
                    VideoModule.getInstance().activityTypeCs = "1";
                    ProjectModule.getInstance().projectTypeCs = "2";
                    ProjectModule.getInstance().activityNameCs = VideoModule.getInstance().videoTitle;
                    activity.pushActivity(NewVideoDetailActivity.class);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        // First load asks for page 1 with clearing enabled, matching the field currentPage, which
        // already starts at 1.
        GetInnovationAndStartupData(1, type, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 创新创业赛事活动（接口）
     *
     * @param currentPage    当前页
     * @param type           活动状态
     * @param showIsRedAList 是否清空已有数据
     */
    protected void GetInnovationAndStartupData(int currentPage, int type, boolean showIsRedAList) {
        // Offline, a next-page request undoes its increment of the field (the parameter shadows
        // it), so page 2 rolls back to 1 and the same page is asked for again; a refresh only
        // stops its spinner.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!showIsRedAList) {
                listViewComponent.removeFooterView();
                this.currentPage--;
            }
            return;
        }
        GetInnovationAndStartupRequest request = new GetInnovationAndStartupRequest(LoginMoudle.getInstance().sessionId);
        request.setPageNum(currentPage);
        // The numeric status is sent as a string, so type 2 becomes "2".
        request.setActivityStatus("" + type);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                //关闭下拉刷新或footer
                listViewComponent.onComplete();
                // 更新活动数据,设置时间
                //只有投资人或者园区才能记录更新时间
                if ("投资人".equals(LoginMoudle.getInstance().accType) ||
                        "园区".equals(LoginMoudle.getInstance().accType)) {
                    // Only the two listed account types store the load time, so for other accounts
                    // updateMatchEventsData keeps seeing an older or missing timestamp.
                    CacheUtil.saveObject(MATCH_EVENTS_UPDATED_TIME, new Date().getTime());
                }
                if (!showIsRedAList)
                    listViewComponent.removeFooterView();
                // A null result shows the empty-state tips and hides the list, leaving dataSource
                // untouched.
                if (result == null) {
                    fragment_match_act_tips_ll.setVisibility(View.VISIBLE);
                    fragment_match_act_rl.setVisibility(View.GONE);
                    return;
                } else {
                    GetAllVideoResponse response = (GetAllVideoResponse) result;
                    if ("1".equals(response.code)) {
                        // Data is applied only when both message and entity are non-empty;
                        // otherwise the list stays as it was, apart from the zero-page check
                        // below.
                        if (!activity.isEmpty(response.message)
                                && !activity.isEmpty(response.entity)) {
                            activity.checkLogin(response.code, response.message);


                            if (activity.isEmpty(response.page.totalPageNum)) {
                                totalPageNum = 0;
                            } else {
                                try {
                                    // If parsing fails, totalPageNum keeps its previous value.
                                    totalPageNum = Integer.parseInt(response.page.totalPageNum);
                                } catch (NumberFormatException e) {
                                    Lg.print("Exception", e.getMessage());
                                }
                            }
                            // Refreshes replace the list while page loads append, and the combined
                            // list is handed to the adapter.
                            if (showIsRedAList) {
                                dataSource.clear();
                            }
                            dataSource.addAll(response.entity);
                            adapter.setList(dataSource);
                            fragment_match_act_tips_ll.setVisibility(View.GONE);
                            fragment_match_act_rl.setVisibility(View.VISIBLE);
                        }

                    } else {
                        activity.toast(response.message);//弹出错误信息
                    }
                    // Runs for any non-null response, error codes included: an empty or "0" total
                    // page count wipes the list and shows the tips view.
                    if (isEmpty(response.page.totalPageNum) || "0".equals(response.page.totalPageNum)) {
                        dataSource.clear();
                        adapter.setList(dataSource);
                        fragment_match_act_tips_ll.setVisibility(View.VISIBLE);
                        fragment_match_act_rl.setVisibility(View.GONE);
                    }
                }
            }
        }, request, new GetInnovationAndStartupEventService());
    }

    @Override
    protected int create() {
        // Layout inflated for this fragment; it has to contain the tips and list container ids
        // looked up in initComp.
        return R.layout.fragment_match_act_list;
    }

}
