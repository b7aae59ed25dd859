/*
 * Shows a paged list of project entries fetched from a remote service, with page one cached per
 * login name for the current day. A refresh resets currentPage to 1 and replaces the list, while
 * nextPage advances currentPage and appends results; both go through query, whose callback updates
 * totalPageNum, list and the adapter. Broadcasts change the sort value and reload page one, or
 * start a refresh. Tapping a row copies that entry's fields into the ProjectModule singleton
 * before asking the activity for project details.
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

public class AdvancedFragment extends NFragment {
    private ListViewComponent listViewComponent;

    private CxcyProjectAdapter adapter;

    private LinearLayout fragment_matchproject_null;

    /**
     * Pages are 1-based; query sends this field as the page number, so callers set it before
     * calling query.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until a response or the cache supplies a page count; nextPage compares currentPage
     * against it to stop loading.
     */
    private int totalPageNum;
    public final static String SORTTIME_1 = "sorttime_1";
    public final static String SORTNUM_1 = "sortnum_1";
    public final static String UPDATA_1 = "updata_1";


    private ArrayList<GetCxcyProjectResponse.Entity> list;
    private RelativeLayout mRelativelayout;
    private TextView reminderText;
    /**
     * Sort value sent with each request: "0" after a SORTTIME_1 broadcast, "1" after SORTNUM_1.
     */
    private String sort = "0";
    private static final String TAG = "AdvancedFragment";
    private TextView pro_total_null_tips_1;
    /**
     * Tracks whether reminderText is currently attached as a footer, so it is added or removed at
     * most once.
     */
    private boolean isadd;
    /**
     * The two sort actions reset to page one and call query with isclean true, so the existing
     * rows are replaced rather than appended to.
     */
    private BroadcastReceiver mSORTTIME_1BroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(SORTTIME_1)) {
                sort = "0";
                currentPage = 1;
                query(currentPage, true);
            }
            if (action.equals(SORTNUM_1)) {
                sort = "1";
                currentPage = 1;
                query(currentPage, true);
            }

            if (action.equals(UPDATA_1)) {
                //重新刷新数据
                listViewComponent.doRefersh();
            }
        }
    };

    @Override
    protected int create() {
        return (R.layout.fragment_matchprojectadvanced);
    }

    @Override
    protected void initComp() {
        // Registered here and unregistered in onDestroy.
        registerSORTTIME_1BoradcastReceiver();
        pro_total_null_tips_1 = ((TextView) findViewById(R.id.pro_total_null_tips_1));
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_matchproject_null_1);
        mRelativelayout = ((RelativeLayout) findViewById(R.id.fragment_matchproject_body_1));
        listViewComponent = (new ListViewComponent(activity, mRelativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<GetCxcyProjectResponse.Entity>();
        adapter = (new CxcyProjectAdapter(activity, list));
        // A footer is added before setAdapter so the ListView wraps the adapter and can take
        // footers later; both footers are then removed so nothing shows until paging needs it.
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
                currentPage = 1;//刷新时设置为 1 加载第一页
                // Removes the end-of-list footer left by an earlier nextPage that ran past the
                // last page.
                if (reminderText != null)
                    if (isadd == true) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }

                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 3 and currentPage 3, this makes 4, the reminder
                // footer is shown and no request is sent; currentPage keeps growing on later calls
                // until a refresh sets it back to 1.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                } else {
                    // Shows the loading footer, which query removes once an append finishes or
                    // fails.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());// 滚到到最底部
                }
                query(currentPage, false);
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Footer rows sit after the entries, so a footer tap arrives with position equal
                // to or beyond list.size() and is only tracked.
                if (position >= list.size() || position < 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                ProjectModule.getInstance().projectAccId = list.get(position).accID;

                String proid = "";
                if (!isEmpty(ProjectModule.getInstance().projectAccId)) {
                    proid = ProjectModule.getInstance().projectAccId;
                }
                String userid = LoginMoudle.getInstance().idQI;

                ProjectModule.getInstance().projectId = list.get(position).ID;
                ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                ProjectModule.getInstance().projectDetailTitle = (list.get(position).projName);
                ProjectModule.getInstance().projectItemId = (list.get(position).accID);
                ProjectModule.getInstance().projectAccId = list.get(position).accID;
                ProjectModule.getInstance().entryType = list.get(position).entryType;
                // When login_flag is not 1, the tapped accID is added to the viewed-project set
                // and saved for the logged-in user, and the adapter redraws its rows.
                if (1 != LoginMoudle.getInstance().login_flag) {
                    Set<String> proId = LoginMoudle.getInstance().proId;
                    proId.add(ProjectModule.getInstance().projectAccId);
                    LoginMoudle.getInstance().proId = proId;
                    if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                        activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                        adapter.notifyDataSetChanged();
                    }

                }
                Lg.print("total_id", ProjectModule.getInstance().projectItemId);
                ProjectModule.getInstance().projectTypeCs = "1";
                activity.getProjectVideoDetail();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });

    }

    /**
     * 项目列表查询
     */
    protected void query(int pageCurrent, final boolean isclean) {
        // Offline, a page load is undone: the loading footer is removed and currentPage is stepped
        // back, e.g. a failed page 2 leaves currentPage at 1 so the next scroll asks for page 2
        // again.
        if (!activity.isNetworkAvailable()) {// 网络判断
            listViewComponent.onComplete();
            if (!isclean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        GetCxcyProjectRequest request = new GetCxcyProjectRequest(
                LoginMoudle.getInstance().sessionId, "1",
                "v" + activity.getVersion(), sort);
        // Uses the currentPage field, not the pageCurrent argument.
        request.setPageNum(currentPage);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                hiddenProgressBar();
                listViewComponent.onComplete();
                if (!isclean)
                    listViewComponent.removeFooterView();
                // A null result shows the empty-state layout and leaves the list as it was.
                if (obj == null) {
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    return;
                }
                GetCxcyProjectResponse res = (GetCxcyProjectResponse) obj;
                // Code "1" marks success; the rows are only used when both message and entity are
                // present.
                if ("1".equals(res.code)) {
                    if (activity.isEmpty(res.message) || activity.isEmpty(res.entity)) {
                        Log.e(this.getClass().getSimpleName(),
                                "数据异常");
                    } else {
                        // 与服务器交互信息
                        activity.checkLogin(res.code, res.message);
                        if (isEmpty(res.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            // If the count cannot be parsed, totalPageNum keeps its previous
                            // value.
                            try {
                                totalPageNum = Integer.parseInt(res.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }

                        // A refresh or sort change clears the old rows first; page loads append to
                        // them.
                        if (isclean) {
                            list.clear();
                        }

                        list.addAll(res.entity);
                        adapter.setList(list);
                        // Only first-page results are cached, matching what getDataColumns
                        // restores.
                        if (currentPage == 1) {
                            saveOrmliteData(res);
                        }
                    }

                } else {
                    if (!isEmpty(res.message)) {
                        activity.toast(res.message);
                    }
                }
                // A missing or "0" page count empties the list and shows the empty-state layout,
                // with the first entry's cxcyEndMessage shown as a tip when the response carries
                // one.
                if ((isEmpty(res.page.totalPageNum) || "0".equals(res.page.totalPageNum))) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if (!isEmpty(res)) {
                        try {
                            if (!isEmpty(res.entity) && res.entity.size() > 0 && !isEmpty(res.entity.get(0).cxcyEndMessage)) {
                                pro_total_null_tips_1.setVisibility(View.VISIBLE);
                                pro_total_null_tips_1.setText(res.entity.get(0).cxcyEndMessage);
                            }
                        } catch (Exception e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    }
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                }
            }
        }, request, new GetCxcyProjECTService());
    }

    @Override
    protected void initData() {
        getDataColumns();
    }

    /**
     * Stores the response and a day string from DateUtil under keys built from the trimmed login
     * name plus TAG, so each login keeps its own cache.
     */
    private void saveOrmliteData(GetCxcyProjectResponse res) {
        String time = "";
        try {
            time = DateUtil.getYYYYMMDD(java.lang.Long.valueOf(new Date().getTime()));
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        CacheUtil.saveObject((LoginMoudle.getInstance().login_name.trim()) + TAG + "time", time);
        CacheUtil.saveObject((LoginMoudle.getInstance().login_name.trim()) + TAG, res);
    }

    /**
     * Restores the cached first page only when its saved day string equals today's; a missing
     * cache or a different day triggers a refresh from the server instead.
     */
    private void getDataColumns() {
        String timetemp = (String) CacheUtil.getObject((LoginMoudle.getInstance().login_name.trim()) + TAG + "time");
        GetCxcyProjectResponse responsetemp = null;
        responsetemp = (GetCxcyProjectResponse) CacheUtil.getObject((LoginMoudle.getInstance().login_name).trim() + TAG);
        if (isEmpty(timetemp) || isEmpty(responsetemp)) {
            listViewComponent.doRefersh();
        } else {
            try {
                if (!isEmpty(responsetemp.page.totalPageNum) || !"0".equals(responsetemp.page.totalPageNum)) {
                    totalPageNum = Integer.parseInt(responsetemp.page.totalPageNum);
                }
            } catch (NumberFormatException e) {
                Lg.print("Exception", e.getMessage());
            }
            String newtime = "";
            try {
                newtime = DateUtil.getYYYYMMDD(java.lang.Long.valueOf(new Date().getTime()));
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
            // Example: a cache saved on an earlier day gives a different string here, so the list
            // reloads from the network.
            if (newtime.equals(timetemp)) {
                list.clear();
                list.addAll(responsetemp.entity);
                adapter.setList(list);
            } else {
                listViewComponent.doRefersh();
            }
        }
    }

    /**
     * Builds the "no more content" footer once and reuses it, so removeFooterView(reminderText)
     * always gets the same instance that was added.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(layoutParams);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    /**
     * Unregisters the receiver registered in initComp, so broadcasts stop reaching this fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterSORTTIME_1BoradcastReceiver();
    }


    /**
     * One receiver handles all three actions; registering on the activity means broadcasts arrive
     * only between initComp and onDestroy.
     */
    public void registerSORTTIME_1BoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(SORTTIME_1);
        myIntentFilter.addAction(SORTNUM_1);
        myIntentFilter.addAction(UPDATA_1);
        activity.registerReceiver(mSORTTIME_1BroadcastReceiver, myIntentFilter);
    }


    public void unRegisterSORTTIME_1BoradcastReceiver() {
        if (mSORTTIME_1BroadcastReceiver != null) {
            activity.unregisterReceiver(mSORTTIME_1BroadcastReceiver);
        }
    }

}
