/*
 * Shows a paged list of project entries fetched through GetCxcyProjECTService, and lets a tapped
 * entry open its detail through the activity. Pull-to-refresh and scroll-to-bottom both go through
 * query, which either replaces or appends to the shared list that the adapter renders. The first
 * page of each successful response is cached under the trimmed login name together with the day it
 * was saved. loadData reuses that cache only on the same day and otherwise forces a refresh.
 * Broadcasts received while the fragment is alive switch the sort order or trigger a reload, and
 * the receiver is registered in initComp and released in onDestroy.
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

public class NewEnergyFragment extends NFragment {

    private static final String TAG = "NewEnergyFragment";

    /**
     * Action names accepted by the receiver. The first two set sort to "0" or "1" and reload page
     * 1 directly. UPDATA_4 goes through the list component's refresh instead.
     */
    public static final String SORTTIME_4 = "sorttime_4";
    public static final String SORTNUM_4 = "sortnum_4";
    public static final String UPDATA_4 = "updata_4";

    /**
     * Passed as the last argument of every GetCxcyProjectRequest, so changing it only matters once
     * a new query is sent.
     */
    private String sort = "0";           											//0最新项目1热门项目
    private ListViewComponent listViewComponent;
    private CxcyProjectAdapter adapter;
    private ArrayList<GetCxcyProjectResponse.Entity> list;
    /**
     * 1-based page counter. nextPage increments it before checking the page count, and query
     * decrements it again when an append cannot be sent for lack of network.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until a response or the cache supplies a count. If the count fails to parse, the
     * previous value is kept.
     */
    private int totalPageNum;
    private TextView pro_total_null_tips_5;
    private LinearLayout fragment_matchproject_null;
    private RelativeLayout mRelativelayout;
    /**
     * True while reminderText is attached as a list footer, so the "no more content" footer is
     * added at most once and removed only when present.
     */
    private boolean isadd;
    private TextView reminderText;

    @Override
    protected void initComp() {
        // Registered here and unregistered in onDestroy, so broadcasts are handled only between
        // those two calls.
        registerSORTTIME_4BoradcastReceiver();

        pro_total_null_tips_5 = (TextView) findViewById(R.id.pro_total_null_tips_5);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_matchproject_null_5);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_matchproject_body_5);
        listViewComponent = new ListViewComponent(activity, mRelativelayout);
        listViewComponent.listview
                .setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<GetCxcyProjectResponse.Entity>();
        adapter = new CxcyProjectAdapter(activity, list);
        // Older Android ListView versions honour later footer changes only if a footer was present
        // when the adapter was set. The reminder footer is therefore attached before setAdapter
        // and detached right after, letting nextPage add it back later.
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
                // When login_flag is 1 and cont exceeds 4, no request is made. The reminder is
                // shown and the refresh indicator is stopped so it does not keep spinning.
                if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
                    activity.showTouristReminderContent();
                    listViewComponent.onComplete();
                    return;
                }

                fragment_matchproject_null.setVisibility(View.GONE);
                // A refresh always restarts at page 1 and detaches the "no more content" footer,
                // so it can be shown again after the new data ends.
                currentPage = 1;

                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }

                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // Example with totalPageNum 3: on page 3 the next call makes currentPage 4, which
                // is greater than 3. The reminder footer is then added once and nothing is
                // requested. Further calls keep incrementing currentPage until a refresh resets
                // it.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (isadd == false) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // The loading footer shown here is removed by query, both in its callback and
                    // in its no-network branch.
                    listViewComponent.addFooterView();
                    listViewComponent.listview
                            .setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }
            }
        });
        listViewComponent.listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Positions at or beyond list.size() belong to footer views, so only real
                        // rows open a project. Tracking still runs for every click.
                        if (position < list.size() && position >= 0) {

                            String flag = "";
                            ProjectModule.getInstance().projectAccId = list.get(position).accID;
                            if (!isEmpty(ProjectModule.getInstance().projectAccId)) {
                                flag = ProjectModule.getInstance().projectAccId;
                            }
                            String test = LoginMoudle.getInstance().idQI;
                            // The same gate as refresh: the tap is tracked, but nothing is copied
                            // into ProjectModule beyond projectAccId.
                            if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
                                activity.showTouristReminderContent();
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                return;
                            }
                            // The selected entity's fields are stored in the ProjectModule
                            // singleton before activity.getProjectVideoDetail() is called.
                            ProjectModule.getInstance().projectId = list.get(position).ID;
                            ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                            ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                            ProjectModule.getInstance().projectItemId = list.get(position).accID;
                            ProjectModule.getInstance().projectAccId = list.get(position).accID;
                            ProjectModule.getInstance().entryType = list.get(position).entryType;
                            // When login_flag is not 1, the project's accID is added to the proId
                            // set, which ignores duplicates. If the login response carries an
                            // entity ID, the pair is also saved through the activity and the rows
                            // are redrawn.
                            if (1 != LoginMoudle.getInstance().login_flag) {
                                Set<String> proId = LoginMoudle.getInstance().proId;
                                proId.add(ProjectModule.getInstance().projectAccId);
                                LoginMoudle.getInstance().proId = proId;
                                if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                    //加入到压栈存储内存
                                    activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                            ProjectModule.getInstance().projectTypeCs = "1";
                            activity.getProjectVideoDetail();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
    }

    /**
     * Sends nothing when the network is unavailable; it only ends the loading state. isClean true replaces the list, false appends
     * the page.
     */
    protected void query(final int currentPage, final boolean isClean) {
        // With no network, an append undoes both the loading footer and the page increment made by
        // nextPage, so the same page is requested on the next scroll.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                NewEnergyFragment.this.currentPage--;
            }
            return;
        }
        // Example: if getVersion returns "2.1", the third argument becomes "v2.1".
        GetCxcyProjectRequest request = new GetCxcyProjectRequest(
                LoginMoudle.getInstance().sessionId, "5", "v"
                + activity.getVersion(), sort);

        // Uses the field rather than the argument. Every shown caller passes the field itself, so
        // the two hold the same value.
        request.setPageNum(this.currentPage);

        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object response) {
                // Runs for every outcome: the refresh indicator stops and, for appends, the
                // loading footer goes away before the response is examined.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (response == null) {
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    return;
                }

                GetCxcyProjectResponse res = (GetCxcyProjectResponse) response;

                // Code "1" is treated as success. An empty message or entity list is only logged
                // and leaves the list unchanged.
                if ("1".equals(res.code)) {
                    if (activity.isEmpty(res.message)
                            || activity.isEmpty(res.entity)) {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    } else {
                        activity.checkLogin(res.code, res.message);
                        // An empty totalPageNum sets the count to 0. Once the list is at or beyond
                        // that page count, nextPage adds the footer and makes no further request.
                        if (isEmpty(res.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try {
                                totalPageNum = Integer
                                        .parseInt(res.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }

                        // A clean query empties the list first so a refresh replaces rows instead
                        // of duplicating them, while appends keep earlier pages.
                        if (isClean) {
                            list.clear();
                        }
                        list.addAll(res.entity);
                        adapter.setList(list);

                        // Only page 1 is cached; getDataColumns shows exactly these entries on a
                        // same-day reload.
                        if (NewEnergyFragment.this.currentPage == 1) {
                            // 缓存数据
                            saveOrmliteData(res);

                        }
                    }
                } else {
                    // Any code other than "1" only shows the server message, if it has one.
                    if (!isEmpty(res.message)) {
                        activity.toast(res.message);
                    }
                }
                // Runs after both success and failure codes. An empty or "0" page count clears the
                // list, shows the first entity's end message if present, and reveals the
                // empty-state layout.
                if (isEmpty(res.page.totalPageNum) || "0".equals(res.page.totalPageNum)) {
                    //「没有更多内容」 处理把list里面的数据清空
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if (!isEmpty(res)) {
                        try {
                            if (!isEmpty(res.entity) && res.entity.size() > 0 && !isEmpty(res.entity.get(0).cxcyEndMessage)) {
                                pro_total_null_tips_5.setVisibility(View.VISIBLE);
                                pro_total_null_tips_5.setText(res.entity.get(0).cxcyEndMessage);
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
    protected int create() {
        // Layout inflated for this fragment; the view IDs looked up in initComp come from it.
        return R.layout.fragment_matchprojectnewenerg;
    }

    @Override
    protected void initData() {}

    /**
     * External entry point for showing data, either from the cache or by a forced refresh.
     */
    public void loadData() {
        getDataColumns();
    }

    /**
     * Both entries use the trimmed login name as a key prefix, so each login has its own cache.
     * The saved date string is what getDataColumns compares against today.
     */
    private void saveOrmliteData(GetCxcyProjectResponse res) {

        String time = "";
        try {
            time = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        // 保存时间
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "NewEnergyFragmenttime", time);
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "NewEnergyFragment", res);
    }

    /**
     * Reads the saved date and response. If either is missing, a refresh is forced. Otherwise the
     * cached page is shown only when its date equals today's; for example, a page saved yesterday
     * triggers a refresh instead.
     */
    private void getDataColumns() {
        String time = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim()
                + "NewEnergyFragmenttime");
        GetCxcyProjectResponse res = (GetCxcyProjectResponse) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "NewEnergyFragment");
        if (isEmpty(time) || isEmpty(res)) {
            //缓存中没有数据
            listViewComponent.doRefersh();
        } else {


            //缓存中有数据
            try {
                // Restores the page count from the cached response so nextPage can continue past
                // the cached first page. An unparsable value is logged and the previous count is
                // kept.
                if (!isEmpty(res.page.totalPageNum) || !"0".equals(res.page.totalPageNum)) {
                    totalPageNum = Integer.parseInt(res.page.totalPageNum);
                }
            } catch (NumberFormatException e) {
                Lg.print("Exception", e.getMessage());
            }

            String nowtime = "";
            try {
                nowtime = DateUtil.getYYYYMMDD(new Date().getTime());
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
            if (nowtime.equals(time)) {
                // The cached entries replace the current rows; currentPage is not changed here.
                list.clear();
                list.addAll(res.entity);
                adapter.setList(list);
            } else {
                listViewComponent.doRefersh();
            }
        }
    }

    /**
     * 创建「没有更多内容」视图
     */
    private View createReminderView() {
        // Built once and reused, because removeFooterView must receive the same view instance that
        // was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(lp);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            reminderText.setPadding(0, activity.dip2px(10), 0,
                    activity.dip2px(10));
        }
        return reminderText;
    }

    /**
     * Each matching action resets paging and reloads. The sort actions call query directly with
     * isClean true, while UPDATA_4 reloads through the list component's refresh path.
     */
    private BroadcastReceiver mSORTTIME_4BroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(SORTTIME_4)) {
                sort = "0";
                currentPage = 1;
                query(currentPage, true);
            }
            if (action.equals(SORTNUM_4)) {
                sort = "1";
                currentPage = 1;
                query(currentPage, true);
            }
            if (action.equals(UPDATA_4)) {
                listViewComponent.doRefersh();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initComp, so broadcasts no longer reach this
        // fragment after it is destroyed.
        unRegisterSORTTIME_4BoradcastReceiver();
    }


    public void registerSORTTIME_4BoradcastReceiver() {
        // Listens only for the three actions this fragment declares; onReceive compares against
        // the same constants.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SORTTIME_4);
        filter.addAction(SORTNUM_4);
        filter.addAction(UPDATA_4);
        //注册广播接受者java代码
        activity.registerReceiver(mSORTTIME_4BroadcastReceiver, filter);
    }

    public void unRegisterSORTTIME_4BoradcastReceiver() {
        if (null != mSORTTIME_4BroadcastReceiver) {
            // Pairs with the registration in registerSORTTIME_4BoradcastReceiver on the same
            // activity.
            activity.unregisterReceiver(mSORTTIME_4BroadcastReceiver);
        }
    }

}
