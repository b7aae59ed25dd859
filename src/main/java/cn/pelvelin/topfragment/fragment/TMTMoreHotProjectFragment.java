/*
 * Fragment that shows a paged list of hot projects, requested from MoreHotProjectService with the
 * fixed industry string "TMT行业", and opens a project's detail when a row is tapped. initData or
 * loadData first tries today's cached first page, stored under the trimmed login name. If no such
 * cache exists, they trigger the list component's refresh instead. A refresh resets currentPage to
 * 1 and calls query with isClean true, which replaces the list. nextPage increments currentPage
 * and appends the next page, or shows a "no more" footer once totalPageNum is passed. Failed page
 * requests undo the increment, and a successful first page is written back to the cache.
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
import java.util.Set;

import org.json.JSONException;

public class TMTMoreHotProjectFragment extends NFragment {

    private static final String TAG = "TMTMoreHotProjectFragment";
    private TextView pro_total_null_tips_1;

    /**
     * One-based page counter. nextPage raises it before a request is made, and query lowers it
     * again when a non-clean request fails, so it always names the last page actually shown.
     */
    private int currentPage = 1;
    private ListViewComponent listViewComponent;
    private MoreProjectenpAdapter adapter;
    private ArrayList<MoreHotProjectResponse.Entity> list;
    /**
     * Total page count from the last successful response or the cache. It is set to 0 when the
     * server leaves it empty, and keeps its old value when the text does not parse as a number.
     */
    private int totalPageNum;
    private LinearLayout fragment_matchproject_null;
    private TextView reminderText;
    private RelativeLayout mRelativelayout;
    /**
     * Records whether reminderText is currently attached as a list footer, so it is never added
     * twice or removed when absent.
     */
    private boolean isadd;

    @Override
    protected int create() {
        return R.layout.fragment_morepro_tmt;
    }

    @Override
    protected void initComp() {
        pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_morepro_top_null_1);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morepro_top_body_1);
        listViewComponent = new ListViewComponent(activity, mRelativelayout);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#f7f7f7"));
        listViewComponent.listview.setDivider(dw);
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<>();
        adapter = new MoreProjectenpAdapter(activity, list);

        // On older Android versions a ListView accepts footers added after setAdapter only if one
        // was added before it. The reminder is therefore attached first and detached right after,
        // leaving isadd false.
        listViewComponent.listview.addFooterView(createReminderView());

        listViewComponent.setAdapter(adapter);
        // Detaches the component's own footer, which nextPage shows while a page request is
        // running.
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void onRefersh() {
                // A refresh hides the empty layout, goes back to page 1 and detaches the "no more"
                // footer, so paging can start again from the top.
                fragment_matchproject_null.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 3 and currentPage 3, the counter becomes 4 and no
                // request is made; the reminder footer is shown instead. The counter stays past
                // the total until a refresh resets it.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview
                                .addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                // Shows the component's loading footer. The query callback, or the offline branch,
                // removes it again.
                listViewComponent.addFooterView();
                listViewComponent.listview
                        .setSelection(listViewComponent.listview.getBottom());
                query(currentPage, false);
            }
        });
        listViewComponent.listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The bound check skips taps on footer rows, whose position is at or past
                        // list.size().
                        if (position < list.size() && position >= 0) {
                            ProjectModule.getInstance().projectAccId = list.get(position).accID;
                            ProjectModule.getInstance().projectId = list.get(position).ID;
                            ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                            ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                            ProjectModule.getInstance().projectItemId = list.get(position).accID;
                            ProjectModule.getInstance().projectAccId = list.get(position).accID;
                            ProjectModule.getInstance().entryType = list.get(position).entryType;
                            // Tracking and marking the project as clicked happen only when
                            // login_flag is not 1. The detail call below runs in either case.
                            if (LoginMoudle.getInstance().login_flag != 1) {
                                // FROMMAIN picks which tracking event suffix is sent with the
                                // project's accID.
                                if (ConstantUtil.FROMMAIN) {
                                    try {
                                        SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL + "index-hotProjectDetail-list");
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                } else {
                                    try {
                                        SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL + "index-hotProject-list");
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                // Adds the project's accID to the login module's set of clicked
                                // projects. When a logged-in entity ID exists, it is saved and the
                                // rows are redrawn.
                                Set<String> proId = LoginMoudle.getInstance().proId;
                                proId.add(ProjectModule.getInstance().projectAccId);// 证明点击过该项目
                                LoginMoudle.getInstance().proId = proId;
                                if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                    activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            Lg.print("total_id", ProjectModule.getInstance().projectItemId);
                            ProjectModule.getInstance().projectTypeCs = "1";
                            // Runs after the selected project's ID, accID, picture, title and
                            // entry type have been stored in ProjectModule.
                            activity.getProjectVideoDetail();
                        }
                        // Auto-track runs for every click, including clicks on footer rows.
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
    }


    /**
     * isClean true means a refresh that replaces the list; false means a next-page load that
     * appends. The parameter shadows the field, so the field is reached through
     * TMTMoreHotProjectFragment.this.
     */
    protected void query(int currentPage, final boolean isClean) {
        // When offline, the refresh indicator is stopped. For a page load, the loading footer is
        // removed and the page increment is undone, so the next scroll retries the same page.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                TMTMoreHotProjectFragment.this.currentPage--;
            }
            return;
        }

        MoreHotProjectRequest request = new MoreHotProjectRequest(LoginMoudle.getInstance().sessionId, "TMT行业", currentPage + "");
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }

                // A null result shows the empty layout even during paging, while the entries
                // already listed are kept.
                if (result == null) {
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    if (!isClean) {
                        TMTMoreHotProjectFragment.this.currentPage--;
                    }
                    return;
                }
                MoreHotProjectResponse response = (MoreHotProjectResponse) result;

                // Code "1" is the success path. Entries are used only when both message and entity
                // are present; otherwise the response is just logged.
                if ("1".equals(response.code)) {
                    if (activity.isEmpty(response.message)
                            || activity.isEmpty(response.entity)) {
                        Log.e(this.getClass().getSimpleName(), "数据异常");
                    } else {
                        activity.checkLogin(response.code,
                                response.message);
                        if (isEmpty(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception",e.getMessage());
                            }
                        }
                        // A refresh clears the old rows before adding the new ones; a page load
                        // appends to them.
                        if (isClean) {
                            list.clear();
                        }
                        list.addAll(response.entity);
                        adapter.setList(list);
                        // 保存到本地
                        if (TMTMoreHotProjectFragment.this.currentPage == 1) {
                            saveOrmliteData(response);
                        }
                    }
                } else {
                    // For a non-"1" code, a page load undoes its increment and any server message
                    // is shown as a toast.
                    if (!isClean) {
                        TMTMoreHotProjectFragment.this.currentPage--;
                    }
                    // 返回错误信息
                    if (!isEmpty(response.message)) {
                        activity.toast(response.message);
                    }
                }

                // Runs after both branches. An empty or "0" page count clears the list and shows
                // the empty layout. If the first entity carries cxcyEndMessage, that text is shown
                // too. Any exception while reading it is only logged.
                if (isEmpty(response.page.totalPageNum)
                        || "0".equals(response.page.totalPageNum)) {
                    list.clear();
                    adapter.setList(list);
                    if (!isEmpty(response)) {
                        try {
                            if (!isEmpty(response.entity) && response.entity.size() > 0 && !isEmpty(response.entity.get(0).cxcyEndMessage)) {
                                pro_total_null_tips_1.setVisibility(View.VISIBLE);
                                pro_total_null_tips_1.setText(response.entity.get(0).cxcyEndMessage);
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
        getDataColumns();
    }

    /**
     * Public entry that does the same cache-or-refresh load as initData.
     */
    public void loadData() {
        getDataColumns();
    }

    /**
     * Stores today's date under one key and the whole response under another, both prefixed with
     * the trimmed login name. getDataColumns uses the cache only while the dates match. If date
     * formatting fails, an empty date string is saved.
     */
    private void saveOrmliteData(MoreHotProjectResponse data) {
        String timein = "";
        try {
            timein = DateUtil.getYYYYMMDD(System.currentTimeMillis());
        } catch (ParseException e) {
            Lg.print("Exception",e.getMessage());
        }
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim()
                + "TMTMoreHotProjectFragmenttime", timein);
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim()
                + "TMTMoreHotProjectFragment", data);
    }

    /**
     * Example: when the stored date string equals today's, the cached entries are shown and no
     * request is made. When the date differs, or either cache entry is missing, doRefersh starts a
     * network refresh through onRefersh.
     */
    private void getDataColumns() {
        String timeout = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name
                .trim() + "TMTMoreHotProjectFragmenttime");
        MoreHotProjectResponse resResponse = (MoreHotProjectResponse) CacheUtil
                .getObject(LoginMoudle.getInstance().login_name.trim()
                        + "TMTMoreHotProjectFragment");
        if (!isEmpty(timeout) && !isEmpty(resResponse)) {
            try {
                // Restores totalPageNum from the cache so nextPage still knows where paging ends.
                // A value that does not parse leaves the old count.
                if (!isEmpty(resResponse.page.totalPageNum) || !"0".equals(resResponse.page.totalPageNum)) {
                    totalPageNum = Integer.parseInt(resResponse.page.totalPageNum);
                }
            } catch (NumberFormatException e) {
                Lg.print("Exception",e.getMessage());
            }
            String timein = "";
            try {
                timein = DateUtil.getYYYYMMDD(System.currentTimeMillis());
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
            if (timein.equals(timeout)) {
                list.clear();
                list.addAll(resResponse.entity);
                adapter.setList(list);
            } else {
                listViewComponent.doRefersh();
            }
        } else {
            listViewComponent.doRefersh();
        }
    }

    /**
     * Creates the footer TextView once and then reuses it. The same instance is needed because
     * removeFooterView(reminderText) removes by identity.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            reminderText
                    .setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    /**
     * Only delegates to the superclass and releases nothing else.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
