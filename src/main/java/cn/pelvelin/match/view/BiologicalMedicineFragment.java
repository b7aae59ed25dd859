/*
 * Shows a pageable, sortable list of projects of the category sent as "6" in each request, fetched
 * through the async project service and drawn by CxcyProjectAdapter over the shared list field.
 * loadData shows the cached first page when it was saved today, and otherwise starts a refresh. A
 * refresh resets currentPage to 1 and replaces the list, while nextPage appends pages until
 * currentPage passes totalPageNum, then adds a "no more" footer tracked by isadd. Broadcasts
 * switch the sort order or force a refresh. Tapping a row copies its fields into the ProjectModule
 * singleton and opens the detail screen, unless the tourist limit has been reached.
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
 * 生物医药
 *
 */
public class BiologicalMedicineFragment extends NFragment {
    /**
     * Part of both cache keys, after the trimmed login name, so each login keeps its own cached
     * page.
     */
    private static final String TAG = "BiologicalMedicineFragment";
    /**
     * The same instance is handed to the adapter, so clearing or appending here changes what the
     * rows show.
     */
    private ArrayList<GetCxcyProjectResponse.Entity> list;
    private CxcyProjectAdapter adapter;
    private RelativeLayout mRelativelayout;
    //页数从1开始
    private int currentPage = 1;
    /**
     * Parsed from the response's page.totalPageNum; if parsing fails the previous value is kept.
     */
    private int totalPageNum;
    private ListViewComponent listViewComponent;
    private TextView reminderText;
    /**
     * Sort key sent with each request: "0" after SORTTIME_6, "1" after SORTNUM_6.
     */
    private String sort = "0";
    /**
     * True while the "no more content" footer is attached, so it is added once and removed only
     * when present.
     */
    private boolean isadd;
    //项目为空
    private LinearLayout fragment_matchproject_null;
    //小标题
    private TextView pro_total_null_tips_6;

    @Override
    protected int create() {
        return R.layout.fragment_matchprojectbiologin;
    }

    /**
     * Broadcast actions handled by the receiver below; other screens send them to re-sort or
     * reload this list.
     */
    public static final String SORTTIME_6 = "sorttime_6";
    public static final String SORTNUM_6 = "sortnum_6";
    public static final String UPDATA_6 = "updata_6";

    /**
     * A sort change resets to page 1 and queries with isClean true, so the list is replaced rather
     * than appended to.
     */
    private BroadcastReceiver mSORTTIME_6BroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(SORTTIME_6)) {
                sort = "0";
                currentPage = 1;
                query(currentPage,true);
            }

            if (action.equals(SORTNUM_6)) {
                sort = "1";
                currentPage = 1;
                query(currentPage,true);
            }

            if (action.equals(UPDATA_6)) {
                // UPDATA_6 reloads through the component's own refresh instead of calling query
                // directly.
                listViewComponent.doRefersh();
            }
        }
    };

    @Override
    protected void initComp() {
        // Registered here and unregistered in onDestroy, so each registration is paired with one
        // removal.
        registerSORTTIME_6BoradcastReceiver();
        pro_total_null_tips_6 = (TextView) findViewById(R.id.pro_total_null_tips_6);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_matchproject_null_6);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_matchproject_body_6);
        listViewComponent = new ListViewComponent(activity, mRelativelayout);

        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        // A height of 0 hides the divider even though a colour is set.
        listViewComponent.listview.setDividerHeight(dip2px(0));

        list = new ArrayList<GetCxcyProjectResponse.Entity>();
        adapter = new CxcyProjectAdapter(activity, list);
        reminderText = (TextView) createReminderView();
        // The footer is attached before setAdapter and then detached, so the ListView can take
        // footers later; nextPage re-adds this same view, since createReminderView returns the
        // cached instance.
        listViewComponent.listview.addFooterView(reminderText);
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void onRefersh() {
                // 判断是否为游客,如果为游客则不去连接互联网
                if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
                    activity.showTouristReminderContent();
                    listViewComponent.onComplete();
                } else {
                    fragment_matchproject_null.setVisibility(View.GONE);
                    currentPage = 1;
                    // Drops the end-of-list footer so a fresh first page can page forward again.
                    if (null != reminderText && isadd) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                    query(currentPage, true);
                }
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 3 and currentPage 3, the increment gives 4 > 3, so
                // only the footer is shown and no request is sent.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }

                } else {
                    // Shows the component's loading footer; the query callback removes it when
                    // isClean is false.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the list, such as the footer row, open nothing and only reach
                // the tracking call.
                if (position < list.size() && position >= 0) {
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    boolean reminded = false;
                    try {
                        if (!isEmpty(ProjectModule.getInstance().projectAccId)) {
                            ProjectModule.getInstance().projectAccId = ProjectModule.getInstance().projectAccId;
                        }
                        String idQI = LoginMoudle.getInstance().idQI;
                        // Same tourist limit as in onRefersh; the reminder replaces opening the
                        // detail.
                        if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
                            activity.showTouristReminderContent();
                            reminded = true;
                        }
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                    // 游客已达查看上限时只提示，不进入详情
                    if (reminded) {
                        // The click is tracked on both paths, before this early return and at the
                        // end.
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                    // These ProjectModule fields carry the chosen project to the detail screen
                    // that getProjectVideoDetail opens.
                    ProjectModule.getInstance().projectId = list.get(position).ID;
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;

                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    ProjectModule.getInstance().entryType = list.get(position).entryType;
                    //非游客模式下保存加载过的项目
                    if (1 != LoginMoudle.getInstance().login_flag) {
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;
                        if (!activity.isEmpty(LoginMoudle.getInstance().res) &&
                            !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {

                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,
                                ProjectModule.getInstance().projectAccId);
                            /**
                             * 数据更新,刷新数据
                             */
                            adapter.notifyDataSetChanged();
                        }
                    }
                    //判断跳转到详情界面的tab
                    ProjectModule.getInstance().projectTypeCs = "1";
                    //项目详情
                    activity.getProjectVideoDetail();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * isClean true replaces the list (refresh or sort change); false appends a page that nextPage
     * has already counted.
     */
    protected void query(final int page, final boolean isClean) {
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            // Offline paging undoes nextPage's increment, so the same page is asked for on the
            // next try.
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }

        GetCxcyProjectRequest request = new GetCxcyProjectRequest(
            LoginMoudle.getInstance().sessionId, "6", "v" + activity.getVersion(), sort);
        request.setPageNum(currentPage);
        async(new IBasicAsyncTask() {
                @Override
                public void callback(Object obj) {
                    // Runs on every reply, so the refresh or loading state always ends, even when
                    // the reply is null.
                    listViewComponent.onComplete();
                    if (!isClean) {
                        listViewComponent.removeFooterView();
                    }
                    if (null == obj) {
                        fragment_matchproject_null.setVisibility(View.VISIBLE);
                        return;
                    }
                    GetCxcyProjectResponse gbr = (GetCxcyProjectResponse) obj;
                    // Only code "1" updates the list; other codes show the server message as a
                    // toast if there is one.
                    if ("1".equals(gbr.code)) {
                        if (activity.isEmpty(gbr.message) || activity.isEmpty(gbr.entity)) {
                            String className = getClass().getSimpleName();
                            Log.e(className, "数据异常");
                            //数据异常
                        } else {
                            activity.checkLogin(gbr.code, gbr.message);
                            // An empty total sets totalPageNum to 0, so the next nextPage call
                            // adds the footer instead of querying.
                            if (!isEmpty(gbr.page.totalPageNum)) {
                                try {
                                    totalPageNum = Integer.parseInt(gbr.page.totalPageNum);
                                } catch (NumberFormatException e) {
                                    Lg.print("Exception", e.getMessage());
                                }
                            } else {
                                totalPageNum = 0;
                            }
                            if (isClean) {
                                list.clear();
                            }

                            list.addAll(gbr.entity);
                            adapter.setList(list);
                            /** 第一页数据写入缓存**/
                            if (1 == currentPage) {

                                saveOrmliteData(gbr);
                            }

                        }
                    } else {
                        if (!isEmpty(gbr.message)) {
                            activity.toast(gbr.message);
                        }
                    }
                    // An empty or "0" total clears the list and shows the empty view, with the
                    // first entity's cxcyEndMessage as the subtitle when the reply carries one.
                    if (isEmpty(gbr.page.totalPageNum) || "0".equals(gbr.page.totalPageNum)) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        if (!isEmpty(gbr)) {
                            try {
                                if (!isEmpty(gbr.entity) && gbr.entity.size() > 0 &&
                                    !isEmpty(gbr.entity.get(0).cxcyEndMessage)) {
                                    pro_total_null_tips_6.setVisibility(View.VISIBLE);
                                    pro_total_null_tips_6.setText(gbr.entity.get(0).cxcyEndMessage);
                                }
                            } catch (Exception e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        fragment_matchproject_null.setVisibility(View.VISIBLE);
                    }
                }

            }, request, new GetCxcyProjECTService()
        );
    }

    /**
     * 加载列表数据
     */
    public void loadData() {
        // Reads the cache first and may fall back to a network refresh.
        getDataColumns();
    }

    /**
     * 数据写入缓存
     *
     * @param gbr 被写入的类
     */
    private void saveOrmliteData(GetCxcyProjectResponse gbr) {
        // Stays empty if formatting fails, so the saved date would not match a later formatted
        // date and the cache would be refreshed.
        String updatetime = "";
        try {
            updatetime = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        /** 保存更新日期 **/
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time", updatetime);

        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG, gbr);
    }

    /**
     * 读取缓存数据，不是当天的缓存则刷新
     */
    private void getDataColumns() {
        // Both the date and the response must be present; otherwise a network refresh starts.
        String updataTime = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time");
        GetCxcyProjectResponse gbr = (GetCxcyProjectResponse) CacheUtil
            .getObject(LoginMoudle.getInstance().login_name.trim() + TAG);
        if (!isEmpty(updataTime) && !isEmpty(gbr)) {
            if (!isEmpty(gbr.page.totalPageNum) || !"0".equals(gbr.page.totalPageNum)) {
                try {
                    totalPageNum = Integer.parseInt(gbr.page.totalPageNum);
                } catch (NumberFormatException e) {
                    Lg.print("Exception", e.getMessage());
                }
            }

            String nowTime = "";
            /** 获取当前日期 **/
            try {
                nowTime = DateUtil.getYYYYMMDD(new Date().getTime());
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
            // Example: a page saved today has the same formatted date as now, so the cached
            // entities fill the list; a page from any other day causes a refresh.
            if (nowTime.equals(updataTime)) {
                list.clear();
                list.addAll(gbr.entity);
                adapter.setList(list);
            } else {
                listViewComponent.doRefersh();
            }
        } else {
            listViewComponent.doRefersh();
        }
    }

    /**
     * 生成脚页更多提醒组件
     */
    private View createReminderView() {
        // Created once and reused, so adding and removing the footer always handles the same view.
        if (null == reminderText) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams layout = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(layout);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initComp.
        unRegisterSORTTIME_6BoradcastReceiver();
    }

    public void registerSORTTIME_6BoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SORTTIME_6);
        filter.addAction(SORTNUM_6);
        filter.addAction(UPDATA_6);
        activity.registerReceiver(mSORTTIME_6BroadcastReceiver, filter);
    }

    public void unRegisterSORTTIME_6BoradcastReceiver() {
        if (mSORTTIME_6BroadcastReceiver != null) {
            activity.unregisterReceiver(mSORTTIME_6BroadcastReceiver);
        }
    }
}
