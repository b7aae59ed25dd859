/*
 * Shows a paged list of projects fetched from a remote service, with pull-to-refresh, load-more
 * paging, sort switching through broadcasts, and a same-day cache of the first page per login
 * name. initComp builds the list component and the adapter around one shared list and registers
 * the broadcast receiver. initListener wires refresh, next page and item clicks, and each of these
 * ends in query or in opening a project. query runs the request asynchronously and, in its
 * callback, replaces or appends rows and updates the page count. loadData reads the cache and
 * either shows it or triggers a refresh, so it relies on initComp having run first.
 */
package cn.pelvelin.match.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import cn.syvavik.service.request.GetCxcyProjectRequest;
import cn.syvavik.service.response.GetCxcyProjectResponse;
import cn.syvavik.service.service.GetCxcyProjECTService;
import cn.pelvelin.NFragment;
import cn.pelvelin.match.adapter.CxcyProjectAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/**
 * 互联网项目
 */
public class InternetFragment extends NFragment {
    /**
     * TAG is also part of both cache keys, so changing it leaves previously cached data
     * unreachable.
     */
    private static final String TAG = "InternetFragment";
    // 修改项目展示方式定位标志，按时间
    public static final String SORTTIME_2 = "sorttime_2";
    // 修改项目展示方式定位标志，按数量
    public static final String SORTNUM_2 = "sortnum_2";
    // 刷新
    public static final String UPDATA_2 = "updata_2";
    /**
     * Wraps the ListView together with the refresh and loading-footer handling; it is created in
     * initComp and used by every later step.
     */
    private ListViewComponent listViewComponent;
    private CxcyProjectAdapter adapter;
    /**
     * Stays 0 until a response or the cache supplies a value, so a nextPage call before any load
     * already counts as past the last page.
     */
    private int totalPageNum;
    // 当前读取的页数
    private int currentPage = 1;
    /**
     * The same instance is handed to the adapter and then mutated in place, so clearing or
     * appending here changes what the adapter shows.
     */
    private ArrayList<GetCxcyProjectResponse.Entity> list;
    // listview底部展示
    private TextView reminderText;
    /**
     * Tracks whether reminderText is attached as a footer, so it is added at most once and removed
     * only when present.
     */
    private boolean isadd;
    // 注册接收修改排序方式 详情广播
    private BroadcastReceiver mSORTTIME_2BroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The time and count actions set sort to "0" or "1", restart at page 1 and query with
            // isClean true, so the new order replaces the rows; the refresh action goes through
            // the component's own refresh.
            String action = intent.getAction();
            if (action.equals(SORTTIME_2)) {
                sort = "0";
                currentPage = 1;
                query(currentPage, true);
            }
            if (action.equals(SORTNUM_2)) {
                sort = "1";
                currentPage = 1;
                query(currentPage, true);
            }
            if (action.equals(UPDATA_2)) {
                listViewComponent.doRefersh();
            }
        }
    };
    private LinearLayout fragment_matchproject_null;
    private RelativeLayout mRelativelayout;
    /**
     * Sent with every request; "0" is both the default and the time-sort value.
     */
    private String sort = "0";
    private TextView pro_total_null_tips_2;

    @Override
    protected int create() {
        return R.layout.fragment_matchprojectinternet;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComp() {
        // Paired with the unregister call in onDestroy.
        registerSORTTIME_2BoradcastReceiver();
        pro_total_null_tips_2 = (TextView) findViewById(R.id.pro_total_null_tips_2);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_matchproject_null_2);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_matchproject_body_2);
        // 创建listviewcomponent
        listViewComponent = new ListViewComponent(activity, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color
                .parseColor("#f7f7f7")));
        // A height of 0 keeps the divider colour set above from showing.
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<GetCxcyProjectResponse.Entity>();
        adapter = new CxcyProjectAdapter(activity, list);
        // The footer is attached before setAdapter and detached again right after, so the later
        // addFooterView call in nextPage still works on platforms that only accept footers once
        // one existed before the adapter was set.
        listViewComponent.listview.addFooterView(createReminderView());// 先add
        listViewComponent.setAdapter(adapter);
        // Removes the component's own loading footer, leaving the list without footers at start.
        listViewComponent.removeFooterView();
        // 隐藏
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // When login_flag is 1 and cont is above 4 (for example 5), refresh is blocked: a
                // reminder is shown and onComplete stops the refresh indicator without a request.
                if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
                    activity.showTouristReminderContent();
                    listViewComponent.onComplete();
                    return;
                }
                fragment_matchproject_null.setVisibility(View.GONE);
                // A refresh always restarts at page 1 and drops the "no more content" footer so it
                // does not sit under fresh data.
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // The page is incremented before the check; with totalPageNum 3 and currentPage 3
                // it becomes 4, the reminder footer is added once, and no request is sent, while
                // currentPage keeps growing on each further call.
                currentPage++;
                if (currentPage > totalPageNum) {// 撞到到最大量 不刷新
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the loading footer and scrolls toward it, then asks for the next page
                    // with isClean false so rows are appended.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on footer rows give a position at or beyond list.size() and are skipped
                // here.
                if (position < list.size() && position >= 0) {
                    // 获取accId
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    if (!isEmpty(ProjectModule.getInstance().projectAccId)) {
                        String projectAccId = ProjectModule.getInstance().projectAccId;
                    }
                    String idQI = LoginMoudle.getInstance().idQI;
                    // 判断游客登录
                    if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
                        activity.showTouristReminderContent();
                    } else {
                        // The selected row's fields are copied into the ProjectModule singleton
                        // before getProjectVideoDetail is called.
                        ProjectModule.getInstance().projectId = list.get(position).ID;
                        ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                        ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                        ProjectModule.getInstance().projectItemId = list.get(position).accID;
                        //获取accId
                        ProjectModule.getInstance().projectAccId = list.get(position).accID;

                        ProjectModule.getInstance().entryType = list.get(position).entryType;
                        // For users whose login_flag is not 1, the accID joins the proId set
                        // (duplicates are ignored by the Set), and progress is saved and the
                        // adapter redrawn only when res and its entity ID are non-empty.
                        if (1 != LoginMoudle.getInstance().login_flag) {
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;
                        if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                            adapter.notifyDataSetChanged();
                        }
                    }
                        ProjectModule.getInstance().projectTypeCs="1";
                        activity.getProjectVideoDetail();
                    }
                }
                // Analytics tracking runs for every click, including skipped and blocked ones.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 请求项目列表，页码取当前页数
     */
    protected void query(int pageNum, final boolean isClean) {
        // Offline, a load-more undoes its increment so the next scroll retries the same page; at
        // page 2 the value drops back to 1 and the next nextPage asks for 2 again.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        final GetCxcyProjectRequest request = new GetCxcyProjectRequest(
                LoginMoudle.getInstance().sessionId, "2", "v" + activity.getVersion(),
                sort);
        // The page number sent is read from the currentPage field.
        request.setPageNum(currentPage);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                // Every response first ends the refresh indicator, and for page loads it removes
                // the loading footer; a null result only shows the empty layout.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (obj == null) {
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    return;
                }
                GetCxcyProjectResponse response = (GetCxcyProjectResponse) obj;
                // Rows are applied only when code is "1" and both message and entity are
                // non-empty; checkLogin is called with that code and message.
                if ("1".equals(response.code)) {
                    if (!activity.isEmpty(response.message) &&
                            !activity.isEmpty(response.entity)) {
                        activity.checkLogin(response.code, response.message);
                        // 总页数
                        if (isEmpty(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            } catch (NumberFormatException e){
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        if (isClean) {
                            list.clear();
                        }
                        list.addAll(response.entity);
                        adapter.setList(list);
                        // Only page 1 is cached, so the cache holds the first page and its page
                        // count.
                        if (currentPage == 1) {// 保存读取列表的
                            saveOrmliteData(response);
                        }
                    } else {
                        Log.e(this.getClass().getSimpleName(), "数据异常");
                    }
                } else {
                    // Any code other than "1" only shows the server message as a toast.
                    if (!isEmpty(response.message)) {
                        activity.toast(response.message);
                    }
                }
                // This check runs after either branch: an empty or "0" page count clears the list,
                // shows the first entity's cxcyEndMessage when there is one, and shows the empty
                // layout; exceptions from missing fields are caught and logged.
                if (isEmpty(response.page.totalPageNum) || "0".equals(response.page.totalPageNum)) {// 数据为空
                    list.clear();
                    adapter.notifyDataSetChanged();
                    // 控制项目的展示
                    if (!isEmpty(response)) {
                        try {
                            if (!isEmpty(response.entity) && response.entity.size() > 0
                                    && !isEmpty(response.entity.get(0).cxcyEndMessage)) {
                                pro_total_null_tips_2.setVisibility(View.VISIBLE);
                                pro_total_null_tips_2.setText(response.entity.get(0).cxcyEndMessage);
                            }
                        } catch (Exception e){
                            Lg.print("Exception", e.getMessage());
                        }
                    }
                    fragment_matchproject_null.setVisibility(View.VISIBLE);// show
                }
            }
        }, request, new GetCxcyProjECTService());
    }
    /**
     * Entry point for the first load; it goes through the cache before any network request.
     */
    public void loadData() {// 数据的加载
        getDataColumns();
    }

    /**
     * 存储读取的项目列表数据
     */
    private void saveOrmliteData(GetCxcyProjectResponse response) {
        // 获取当前时间
        String s = "";
        // If formatting fails the date stays an empty string and is saved that way.
        try {
            s = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        // Keys are the trimmed login name plus TAG, with "time" added for the date key, so each
        // login name has its own cached page and date.
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time", s);
        CacheUtil.saveObject(
                LoginMoudle.getInstance().login_name.trim() + TAG, response);
    }

    /**
     * 从本地缓存获取项目列表数据，不是当天的则刷新
     */
    private void getDataColumns() {
        // Both the date and the response must be present, otherwise a refresh is triggered.
        String lastupdatatime = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim()
                + TAG + "time");
        GetCxcyProjectResponse respone = (GetCxcyProjectResponse) CacheUtil.getObject(
                LoginMoudle.getInstance().login_name.trim() + TAG);
        if (!isEmpty(lastupdatatime) && !isEmpty(respone)) {
            try {
                if (!isEmpty(respone.page.totalPageNum) || !"0".equals(respone.page.totalPageNum)) {
                    // Restores the page count so paging works on cached data without a request.
                    totalPageNum = Integer.parseInt(respone.page.totalPageNum);
                }
            } catch (NumberFormatException e){
                Lg.print("Exception", e.getMessage());
            }
            // 获取当前时间
            String s = "";
            try {
                s = DateUtil.getYYYYMMDD(new Date().getTime());
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
            // 本地的时间
            if (s.equals(lastupdatatime)) {
                list.clear();
                list.addAll(respone.entity);
                adapter.setList(list);
            } else {
                listViewComponent.doRefersh();// 刷新
            }
        } else {
            // 刷新
            listViewComponent.doRefersh();
        }
    }

    /**
     * 创建底部提示
     */
    private View createReminderView() {
        // Built once and reused, so removeFooterView(reminderText) always refers to the same view
        // that was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Adds 10dp of padding above and below the text.
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initComp registered, so broadcasts no longer reach this
        // fragment after it is destroyed.
        unRegisterSORTTIME_2BoradcastReceiver();
    }

    public void registerSORTTIME_2BoradcastReceiver() {
        // One receiver takes all three actions, and onReceive tells them apart by action string.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(SORTTIME_2);
        myIntentFilter.addAction(SORTNUM_2);
        myIntentFilter.addAction(UPDATA_2);
        activity.registerReceiver(mSORTTIME_2BroadcastReceiver, myIntentFilter);
    }

    public void unRegisterSORTTIME_2BoradcastReceiver() {
        // The field is set where it is declared, so this check only matters if it is later set to
        // null.
        if (mSORTTIME_2BroadcastReceiver != null)
            activity.unregisterReceiver(mSORTTIME_2BroadcastReceiver);
    }
}
