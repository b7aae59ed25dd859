/*
 * Shows a paged, pull-to-refresh list of hot projects in the 医疗健康 category, fetched through
 * MoreHotProjectService. Each page is added into one list that backs MoreProjectenpAdapter. On
 * start, getDataColumns shows the first page cached today under the logged-in name, or else
 * triggers a refresh. A refresh resets currentPage to 1 and replaces the list, while nextPage
 * advances currentPage and appends. totalPageNum, taken from each response, decides when paging
 * stops and the "no more" footer appears, and isadd tracks whether that footer is attached.
 * Tapping a row copies its fields into the ProjectModule singleton before the project detail is
 * requested.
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

public class HealthMoreHotProjectFragment extends NFragment {
    private RelativeLayout mRelativelayout;
    private TextView pro_total_null_tips_1;
    private LinearLayout fragment_matchproject_null;
    /**
     * 1-based page last requested; it is stepped back by one whenever a next-page load fails, so
     * the next scroll asks for the same page again.
     */
    private int currentPage = 1;
    private ListViewComponent listViewComponent;
    private ArrayList<MoreHotProjectResponse.Entity> list;
    private MoreProjectenpAdapter adapter;
    private TextView reminderText;
    /**
     * True only while reminderText is attached as a list footer, so the footer is never added
     * twice or removed when it is absent.
     */
    private boolean isadd;
    /**
     * Page count from the latest response or the cache; it stays 0 until one is parsed, and an
     * unparsable value keeps the previous count.
     */
    private int totalPageNum;
    private static final String TAG = "HealthMoreHotProjectFragment";

    @Override
    protected void initComp() {
        pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_morepro_top_null_1);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morepro_top_body_1);
        listViewComponent = new ListViewComponent(activity, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<MoreHotProjectResponse.Entity>();
        adapter = new MoreProjectenpAdapter(activity, list);
        // The reminder footer is added before setAdapter and taken off again right after, so the
        // list is already set up for footers when nextPage attaches the reminder later; older
        // Android ListView releases accept late footers only when one was present at setAdapter.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }
    @Override
    protected void initData() {
        getDataColumns();
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh always starts over at page 1 and replaces the list, so the empty view
                // and any "no more" footer from the previous round are cleared first.
                fragment_matchproject_null.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null) {
                    if (isadd) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // currentPage is raised before the check and not put back, so once it passes
                // totalPageNum every later scroll also lands here until a refresh. For example,
                // with totalPageNum 3, scrolling from page 3 makes it 4 and only the reminder
                // shows.
                currentPage++;
                if (currentPage>totalPageNum){
                    if (!isadd){
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                // Shows the loading footer, which the query callback removes for non-clean loads,
                // then requests the page so it is appended.
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                query(currentPage, false);
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check drops taps on footer rows, whose positions start at
                // list.size().
                if (position < list.size() && position >= 0) {
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    ProjectModule.getInstance().projectId = list.get(position).ID;
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    ProjectModule.getInstance().entryType = list.get(position).entryType;
                    // Only when login_flag is not 1 is the tap tracked and the project recorded;
                    // the tracking path suffix depends on ConstantUtil.FROMMAIN.
                    if (LoginMoudle.getInstance().login_flag != 1) {
                        if (ConstantUtil.FROMMAIN) {
                            try {
                                SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL+"index-hotProjectDetail-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL+"index-hotProject-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // The accID is added to the shared proId set; when a user ID is present it
                        // is also passed to saveProPressData and the adapter is redrawn.
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;
                        if (!activity.isEmpty(LoginMoudle.getInstance().res)) {
                            if (!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    Lg.print("total_id", ProjectModule.getInstance().projectItemId);
                    // All the ProjectModule fields are filled before getProjectVideoDetail is
                    // called.
                    ProjectModule.getInstance().projectTypeCs = "1";
                    activity.getProjectVideoDetail();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    protected void query(int _curpage, final boolean isClean) {
        // Without a network this returns with no request and no callback, so the refresh is ended
        // here and a next-page load drops its footer and steps the page back.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        // The category is fixed to 医疗健康 and the page number is sent as a string.
        MoreHotProjectRequest request = new MoreHotProjectRequest(LoginMoudle.getInstance().sessionId, "医疗健康", _curpage + "");
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object object) {
                // The refresh indicator is ended on every response, but the loading footer exists
                // only for next-page loads, so only those remove it.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null result counts as a failure: the empty view shows, and a next-page load
                // steps currentPage back so the same page is requested again.
                if (object == null) {
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    if (!isClean) {
                        currentPage--;
                    }
                    return;
                }
                MoreHotProjectResponse result = (MoreHotProjectResponse) object;
                if ("1".equals(result.code)) {
                    // With code 1 but an empty message or entity, nothing is added and only an
                    // error is logged.
                    if (!activity.isEmpty(result.message) && !activity.isEmpty(result.entity)) {
                        activity.checkLogin(result.code, result.message);
                        // An empty total becomes 0; an unparsable one is logged and the previous
                        // totalPageNum is kept.
                        if (isEmpty(result.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try
                            {
                                totalPageNum = Integer.parseInt(result.page.totalPageNum);
                            } catch (NumberFormatException nfe) {
                                Lg.print("Exception",nfe.getMessage());
                            }

                        }
                        // A refresh replaces the list and a next page appends to it. For example,
                        // 10 rows shown plus a page 2 of 10 entries gives 20 rows.
                        if (isClean) {
                            list.clear();
                        }
                        list.addAll(result.entity);
                        adapter.setList(list);

                        // Only the page-1 response is cached, and that is what getDataColumns
                        // restores.
                        if(currentPage == 1) {
                            saveOrmliteData(result);
                        }
                    } else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }
                } else {
                    // Any other code counts as a failure: currentPage steps back for a next-page
                    // load, and the server message is shown when there is one.
                    if (!isClean) {
                        currentPage--;
                    }
                    if(!isEmpty(result.message)) {
                        activity.toast(result.message);
                    }
                }
                // This runs for every response, successful or not. An empty or "0" page total
                // clears the list and shows the empty view, with the first entity's cxcyEndMessage
                // as its text when present.
                if(isEmpty(result.page.totalPageNum) || "0".equals(result.page.totalPageNum)) {
                    list.clear();
                    adapter.setList(list);
                    if (!isEmpty(result)){
                        try {
                            if(!isEmpty(result.entity) && result.entity.size() > 0 &&! isEmpty(result.entity.get(0).cxcyEndMessage)){
                                pro_total_null_tips_1.setVisibility(View.VISIBLE);
                                pro_total_null_tips_1.setText(result.entity.get(0).cxcyEndMessage);
                            }
                        } catch (Exception ex) {
                            Lg.print("Exception",ex.getMessage());
                        }
                    }
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                }
            }
        }, request, new MoreHotProjectService());
    }

    @Override
    protected int create() {
        return R.layout.fragment_morepro_tmt;
    }

    /**
     * Builds the 14sp, centred "没有更多内容" TextView once and returns that same instance on later
     * calls, so isadd and removeFooterView always refer to one view.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams layout = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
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
    }
    /**
     * Public entry that repeats the start-up check: it shows today's cached first page or triggers
     * a refresh.
     */
    public void loadData()
    {
        getDataColumns();
    }

    /**
     * Stores today's date and the whole page-1 response under two keys prefixed by the trimmed
     * login name. If the date cannot be formatted, an empty date is stored, which getDataColumns
     * treats as no cache.
     */
    private void saveOrmliteData(MoreHotProjectResponse result) {
        String time = "";
        try {
            time = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException ex) {
            Lg.print("Exception",ex.getMessage());
        }
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "HealthMoreHotProjectFragmenttime", time);
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "HealthMoreHotProjectFragment", result);
    }

    private void getDataColumns(){
        String time = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "HealthMoreHotProjectFragmenttime");
        MoreHotProjectResponse result = (MoreHotProjectResponse) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "HealthMoreHotProjectFragment");

        // Both the date and the response must be in the cache; otherwise a refresh is triggered.
        if (!isEmpty(time) && !isEmpty(result)) {
            try
            {
                // For an empty total the second part of the condition holds, so parseInt still
                // runs and throws, and the catch leaves totalPageNum unchanged; a total of "0"
                // parses to 0.
                if(!isEmpty(result.page.totalPageNum) || !"0".equals(result.page.totalPageNum)) {
                    totalPageNum = Integer.parseInt(result.page.totalPageNum);
                }
            } catch (NumberFormatException nfe) {
                Lg.print("Exception",nfe.getMessage());
            }

            String currentTime = "";
            try {
                currentTime = DateUtil.getYYYYMMDD(new Date().getTime());
            } catch (ParseException ex) {
                Lg.print("Exception",ex.getMessage());
            }
            // The cache is used only on the day it was written. A response saved on one date and
            // opened after midnight fails this comparison, so a refresh replaces it.
            if (currentTime.equals(time)) {
                list.clear();
                list.addAll(result.entity);
                adapter.setList(list);
            } else {
                listViewComponent.doRefersh();
            }
        } else {
            listViewComponent.doRefersh();
        }
    }
}
