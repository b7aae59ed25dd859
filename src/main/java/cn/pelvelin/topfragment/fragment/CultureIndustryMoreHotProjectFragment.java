/*
 * Shows a paged list of culture-industry hot projects fetched from MoreHotProjectService, caching
 * the first page per login name for the current day. initData or loadData tries that cache first
 * and asks the list component to refresh only when the cache is missing or dated another day. A
 * refresh restarts at page 1 and replaces the list, while scrolling to the end appends the next
 * page until totalPageNum is passed and a "no more content" footer appears. currentPage,
 * totalPageNum, list and isadd are shared by the list listeners and the async callback. Tapping a
 * row copies that project's fields into ProjectModule, then calls activity.getProjectVideoDetail.
 */
package cn.pelvelin.topfragment.fragment;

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
import cn.syvavik.service.request.MoreHotProjectRequest;
import cn.syvavik.service.response.MoreHotProjectResponse;
import cn.syvavik.service.service.MoreHotProjectService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.MoreProjectenpAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.json.JSONException;

/**
 * 文化产业更多热点项目
 */
public class CultureIndustryMoreHotProjectFragment extends NFragment {
    /**
     * Also part of both cache keys, so changing it leaves earlier cached data unreachable.
     */
    private static final String TAG = "CultureIndustryMoreHotProjectFragment";
    // 所有项目
    private ListViewComponent listViewComponent;
    private TextView reminderText;// 没有更多内容时显示的文字
    private LinearLayout fragment_matchproject_null; // 没有数据显示的布局
    private TextView pro_total_null_tips_1;// 没有数据的提示语
    private RelativeLayout mRelativelayout;// 加载数据的实体布局
    private MoreProjectenpAdapter adapter;// 项目列表的adapter
    /**
     * Counts from 1 and is incremented before a next-page request, then decremented when that
     * request cannot run or fails, so a retry asks for the same page again.
     */
    private int currentPage = 1;// 当前页码
    /**
     * Stays 0 until a response arrives; a value that fails to parse keeps the previous count.
     */
    private int totalPageNum;// 总页数
    private ArrayList<MoreHotProjectResponse.Entity> list;
    /**
     * True while reminderText is attached as a list footer; it stops the footer being added twice
     * or removed when absent.
     */
    private boolean isadd;

    @Override
    protected int create() {
        return R.layout.fragment_morepro_culture;
    }

    @Override
    protected void initComp() {
        pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_morepro_top_null_1);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morepro_top_body_1);
        listViewComponent = new ListViewComponent(activity, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        // A divider colour is set, but its height is 0, so no gap is drawn between rows.
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<>();
        adapter = new MoreProjectenpAdapter(activity, list);
        // The footer is added before setAdapter and removed right after. On older Android versions
        // a footer added after setAdapter only works if one was present when the adapter was set,
        // so this lets nextPage attach the reminder later.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                fragment_matchproject_null.setVisibility(View.GONE);
                // Refresh restarts at page 1 and drops the end-of-list footer so paging can
                // resume.
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // The increment comes first. With totalPageNum 3, scrolling past page 3 makes
                // currentPage 4, so only the reminder footer is added and no request is sent;
                // later scrolls keep raising currentPage until a refresh resets it.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {// 防止重复添加
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the component's loading footer and jumps to the bottom before
                    // fetching; query removes that footer again when the call ends or cannot
                    // start.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }

            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions outside list, such as footer rows after the last item, skip the
                // project handling but still reach the tracking call at the end.
                if ((position) < list.size() && (position) >= 0) {
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    ProjectModule.getInstance().projectId = list.get(position).ID;// 项目id
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;// 项目图片
                    ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;// 项目名
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;// 项目全局id
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;//项目id
                    ProjectModule.getInstance().entryType = list.get(position).entryType;//项目类型

                    // The analytics event, the viewed-project set and the saved press data are
                    // handled only when login_flag is not 1.
                    if (LoginMoudle.getInstance().login_flag != 1) {
                        // FROMMAIN chooses which event path suffix is recorded for the same accID.
                        if (ConstantUtil.FROMMAIN) {
                            try {
                                SensorsUtils
                                        .track(list.get(position).accID, ConstantUtil.SENSORS_URL + "index-hotProjectDetail-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SensorsUtils
                                        .track(list.get(position).accID, ConstantUtil.SENSORS_URL + "index-hotProject-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Tapping the same project twice keeps a single entry, because proId is a
                        // Set.
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;

                        // Press data is saved only when a login response with an entity ID exists,
                        // and the adapter is then redrawn.
                        if (!activity
                                .isEmpty(LoginMoudle.getInstance().res)
                                && !activity
                                .isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                            activity.saveProPressData(
                                    LoginMoudle.getInstance().res.entity.ID,
                                    ProjectModule.getInstance().projectAccId);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    Lg.print("total_id", ProjectModule.getInstance().projectItemId);

                    ProjectModule.getInstance().projectTypeCs = "1";
                    // 获取项目信息
                    activity.getProjectVideoDetail();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * isClean true means refresh, which replaces the list; false means next page, which appends to
     * it.
     */
    protected void query(int page, final boolean isClean) {// 刷新、下一页
        // With no network the request is not sent; for a next page the loading footer is removed
        // and currentPage rolled back.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        MoreHotProjectRequest request = new MoreHotProjectRequest(
                LoginMoudle.getInstance().sessionId, "文化产业", page + "");
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // onComplete and footer removal run before any result check, so the loading state
                // ends on every outcome.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null result shows the empty layout even when rows are already listed, and
                // rolls back a next-page increment.
                if (result == null) {
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    if (!isClean) {
                        currentPage--;
                    }
                    return;
                }
                MoreHotProjectResponse response = (MoreHotProjectResponse) result;
                if ("1".equals(response.code)) {// 成功
                    // Rows are taken only when both message and entity are non-empty; otherwise
                    // the response is just logged.
                    if (!activity.isEmpty(response.message)
                            && !activity.isEmpty(response.entity)) {
                        activity.checkLogin(response.code, response.message);
                        if (isEmpty(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try {
                                totalPageNum = Integer
                                        .parseInt(response.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        // Refresh replaces the rows, while next page appends them; with 10-item
                        // pages, loading page 2 gives 20 rows.
                        if (isClean) {
                            list.clear();
                        }
                        list.addAll(response.entity);
                        adapter.setList(list);

                        // Only page 1 responses reach the cache, so the cache holds the first page
                        // alone.
                        if (currentPage == 1) {
                            saveOrmliteData(response);
                        }

                    } else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }
                } else {
                    // A code other than "1" rolls back a next-page increment and toasts the server
                    // message when there is one.
                    if (!isClean) {
                        currentPage--;
                    }
                    if (!isEmpty(response.message))
                        activity.toast(response.message);
                }
                // Runs for both successful and failed codes: an empty or "0" page count wipes the
                // list, shows the first entity's cxcyEndMessage as the tip when present, and shows
                // the empty layout.
                if (isEmpty(response.page.totalPageNum)
                        || "0".equals(response.page.totalPageNum)) {
                    list.clear();
                    adapter.setList(list);
                    if (!isEmpty(response)) {
                        // Any exception while reading the first entity is only logged, so the
                        // empty layout is still shown.
                        try {
                            if (!isEmpty(response.entity)) {
                                if (!isEmpty(response.entity.get(0).cxcyEndMessage)) {
                                    pro_total_null_tips_1.setVisibility(View.VISIBLE);
                                    pro_total_null_tips_1.setText(response.entity.get(0).cxcyEndMessage);
                                }
                            }
                        } catch (Exception e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    }
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                }
            }
        }, request, new MoreHotProjectService());
    }

    @Override
    protected void initData() {
        // 获取缓存的项目列表
        getDataColumns();
    }

    /**
     * Builds the footer text once and returns the same TextView afterwards, so
     * removeFooterView(reminderText) removes exactly the instance that was added.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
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
    }

    /**
     * 供外部调用加载
     */
    public void loadData() {
        // Runs the same cache-or-refresh check as initData.
        getDataColumns();
    }

    /**
     * 对这一页的内容进行缓存
     *
     * @param response
     */
    private void saveOrmliteData(MoreHotProjectResponse response) {
        // If date formatting fails, an empty string is saved as the cache date.
        String getTime = "";
        try {
            getTime = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        // The date is stored under the trimmed login name plus TAG plus "time", beside the
        // response; getDataColumns compares it with today's date.
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time",
                getTime);
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG, response);
    }

    /**
     * 获取缓存数据
     */
    private void getDataColumns() {
        // Reads both keys written by saveOrmliteData for the current login name.
        String acheTime = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim()
                + TAG + "time");
        MoreHotProjectResponse response = (MoreHotProjectResponse) CacheUtil
                .getObject(LoginMoudle.getInstance().login_name.trim() + TAG);
        // A missing date or response triggers a full refresh instead of using the cache.
        if (isEmpty(acheTime) || isEmpty(response)) {
            listViewComponent.doRefersh();
        } else {
            try {
                if (!isEmpty(response.page.totalPageNum)
                        || !"0".equals(response.page.totalPageNum)) {
                    totalPageNum = Integer.parseInt(response.page.totalPageNum);
                }
            } catch (NumberFormatException e) {
                Lg.print("Exception", e.getMessage());
            }
            String getTime = "";
            try {
                getTime = DateUtil.getYYYYMMDD(new Date().getTime());
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
            // The cache is reused only on the day it was written; data saved one day and read the
            // next compares unequal, so the list is refreshed from the server.
            if (getTime.equals(acheTime)) {
                list.clear();
                list.addAll(response.entity);
                adapter.setList(list);
            } else {
                listViewComponent.doRefersh();
            }
        }
    }
}
