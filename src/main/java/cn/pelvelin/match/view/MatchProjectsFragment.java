/*
 * Loads the paged list of competition projects from GetCxcyProjECTService and shows it in a
 * ListViewComponent with a fixed intro header. Refresh, first load and the UPDATA broadcast all
 * reset to page 1 and replace the list; nextPage appends pages until totalPageNum is passed, then
 * shows a "no more" footer. When no data comes back, or the total page count is empty or "0", an
 * empty-state header is shown. A tapped row's fields are copied into the ProjectModule singleton
 * before activity.getProjectVideoDetail() is called. initComp must run before initListener,
 * because it creates the views that initListener wires up; the receiver registered there is
 * released in onDestroy.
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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
import cn.pelvelin.match.activity.InnovationAndStartupIntroActivity;
import cn.pelvelin.match.activity.MatchProjectsScreenActivity;
import cn.pelvelin.match.activity.MatchProjectsScreenHistoryActivity;
import cn.pelvelin.match.adapter.CxcyProjectAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/**
 * 创赛项目列表的Fragment
 */
public class MatchProjectsFragment extends NFragment {

    private LinearLayout mytitlebar_left_button;
    private Button et_projectscreening;// 搜索框
    private RelativeLayout rl_filter_protopfragment_iv;// 筛选界面
    private ArrayList<GetCxcyProjectResponse.Entity> list;
    private ListViewComponent listViewComponent;
    private CxcyProjectAdapter adapter;
    /**
     * True while reminderText is attached as a list footer; every add and remove checks it, so the
     * "no more" footer is attached at most once.
     */
    private boolean isadd;
    private RelativeLayout btn_switchto_introduction;
    private RelativeLayout mRelativelayout;
    private LinearLayout fragment_matchproject_null;
    private TextView pro_total_null_tips_1;
    private View headView2;
    public static final String UPDATA = "UPDATA"; // 刷新列表的广播
    /**
     * 1-based page to request; nextPage raises it before checking the limit, and a failed offline
     * page load lowers it again.
     */
    private int currentPage = 1;// 当前页数
    /**
     * Parsed from the response's page info; set to 0 when that value is empty, and left at its
     * previous value when the text is not a number.
     */
    private int totalPageNum;// 总共页数
    private TextView reminderText;
    private String sort = "0";
    /**
     * True while headView2, the empty-state header, is attached; it guards against adding it twice
     * or removing it when absent.
     */
    private boolean isaddhead = false;

    @Override
    protected int create() {
        return R.layout.fragment_match_projects;
    }

    @Override
    protected void initComp() {

        registerMatchProjectsBoradcastReceiver();// 注册刷新广播

        et_projectscreening = (Button) findViewById(R.id.et_projectscreening);
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sendBroadcast(new Intent("finish"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        et_projectscreening.setHint("创赛项目");
        et_projectscreening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(MatchProjectsScreenHistoryActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_filter_protopfragment_iv = (RelativeLayout) findViewById(R.id.rl_filter_protopfragment_iv);
        rl_filter_protopfragment_iv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                pushActivity(MatchProjectsScreenActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_matchproject_null_1);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_matchprojects_body);
        listViewComponent = new ListViewComponent(activity, mRelativelayout);


        listViewComponent.listview.setDivider(new ColorDrawable(Color
                .parseColor("#f5f5f5")));
        listViewComponent.listview.setDividerHeight(dip2px(0f));

        list = new ArrayList<GetCxcyProjectResponse.Entity>();
        adapter = new CxcyProjectAdapter(activity, list, 1);
        // The reminder footer is attached before setAdapter, so the list wraps the adapter in a
        // header/footer-aware adapter and later footer changes work on older platform versions.
        // Both footers are then removed, so the list starts without one.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;

        // Both headers are inflated with the list as parent but not attached. headView is added at
        // once; headView2 is added only by query when the result is empty.
        View headView =getLayoutInflater().inflate(R.layout.view_match_project_header,listViewComponent.listview,false);
         headView2 =getLayoutInflater().inflate(R.layout.view_match_project_header2,listViewComponent.listview,false);


        btn_switchto_introduction = (RelativeLayout) headView.findViewById(R.id.btn_switchto_introduction);


        listViewComponent.listview.addHeaderView(headView);


    }

    @Override
    protected void initListener() {
        headView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

            // Drops the "no more" footer so paging can show it again, then reloads page 1 and
            // replaces the list.
            @Override
            public void onRefersh() {
                currentPage = 1;
                if(reminderText!=null&&isadd){
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // With totalPageNum 3, a call at page 3 moves to 4 and shows the reminder without
                // a request. Each later call keeps raising currentPage until a refresh resets it.
                currentPage += 1;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // The component's loading footer is shown here and removed by query's
                    // callback, or right away if the device is offline.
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
                // position counts the header views (headView, plus headView2 while attached). With
                // one header, position 3 gives index 2. Taps on headers give a negative index and
                // taps on footers give an index at or above the list size; both skip the body but
                // are still tracked.
                int index = position - listViewComponent.listview.getHeaderViewsCount();
                if (index < list.size() && index >= 0) {

                    // The selection is passed on through ProjectModule's shared fields, not
                    // through arguments, so they must all be set before getProjectVideoDetail is
                    // called below. projectItemId also receives accID.
                    ProjectModule.getInstance().projectAccId = list.get(index).accID;
                    ProjectModule.getInstance().projectId = list.get(index).ID;
                    ProjectModule.getInstance().projectPic = list.get(index).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = list.get(index).projName;
                    ProjectModule.getInstance().projectItemId = list.get(index).accID;
                    ProjectModule.getInstance().projectAccId = list.get(index).accID;
                    ProjectModule.getInstance().entryType = list.get(index).entryType;

                    // When login_flag is not 1, the project's accID goes into LoginMoudle's proId
                    // set, where a repeat adds nothing. If a login entity ID exists, the pair is
                    // also stored through saveProPressData and the rows are redrawn.
                    if (1 != LoginMoudle.getInstance().login_flag) {
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;

                        if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                            activity.saveProPressData(
                                    LoginMoudle.getInstance().res.entity.ID, ProjectModule
                                            .getInstance().projectAccId);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    ProjectModule.getInstance().projectTypeCs = "1";// 创赛项目
                    activity.getProjectVideoDetail();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, index);
            }
        });



        btn_switchto_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(InnovationAndStartupIntroActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void initData() {
        // Same reset as a refresh: detach the reminder, go back to page 1 and load with clearing.
        currentPage = 1;
        if(reminderText!=null&&isadd){
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in initComp; the receiver is released only when the
        // fragment is destroyed.
        unRegisterMatchProjectsBoradcastReceiver();
    }

    /**
     * 查询创赛项目
     */
    protected void query(int pageIndex, final boolean isClean) {
        // Offline, nothing is requested; the loading state is ended and a page step undone.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                // Undoes the increment from nextPage, so the next scroll retries the same page.
                // For example, page 2 offline goes back to 1, and the next nextPage asks for 2
                // again.
                currentPage -= 1;
            }
            return;
        }
        // The page number comes from the currentPage field and the session id from LoginMoudle;
        // the other six arguments are empty strings.
        GetCxcyProjectRequest request = new GetCxcyProjectRequest(LoginMoudle.getInstance().sessionId, "", "", "", "", "", "");
        request.setPageNum(currentPage);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // Ends the progress and refresh states first, and removes the loading footer only
                // for page loads, since a clean load did not add one.
                hiddenProgressBar();
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }

                if (result != null) {
                    GetCxcyProjectResponse res = (GetCxcyProjectResponse) result;

                    // Code "1" marks success. Any other code only toasts the server message when
                    // it has one, and the list stays unchanged.
                    if ("1".equals(res.code)) {
                        if (!StringUtils.isEmpty(res.entity)) {
                            if (isEmpty(res.page.totalPageNum)) {
                                totalPageNum = 0;
                            } else {
                                try {
                                    totalPageNum = Integer.parseInt(res.page.totalPageNum);
                                } catch (NumberFormatException e) {
                                    Lg.print("Exception", e.getMessage());
                                }
                            }
                            // A clean load replaces the rows, while a page load appends to them;
                            // adapter.setList then hands the same list back to the adapter.
                            if (isClean) {
                                list.clear();
                            }
                            list.addAll(res.entity);
                            adapter.setList(list);
                            // Rows arrived, so the empty-state header is taken off if it was
                            // shown.
                            if (headView2 != null) {
                                if(isaddhead){
                                    listViewComponent.listview.removeHeaderView(headView2);
                                    isaddhead = false;
                                }
                            }

                        } else {
                            Log.e(getClass().getSimpleName(), "数据异常");
                        }
                    } else {
                        if (!isEmpty(res.message)) {
                            activity.toast(res.message);
                        }
                    }

                    // Checked whatever the code was: an empty or "0" total page count empties the
                    // list even when entities came back. If the first entity carries
                    // cxcyEndMessage, that text is shown in the empty tips view. The catch keeps a
                    // malformed entity from breaking the callback.
                    if (isEmpty(res.page.totalPageNum) || "0".equals(res.page.totalPageNum)) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        if (!isEmpty(res)) {
                            try {
                                if (!isEmpty(res.entity) && res.entity.size() > 0) {
                                    if (!isEmpty(res.entity.get(0).cxcyEndMessage)) {
                                        pro_total_null_tips_1.setVisibility(View.VISIBLE);
                                        pro_total_null_tips_1.setText(res.entity.get(0).cxcyEndMessage);
                                    }
                                }
                            } catch (Exception e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        if(!isaddhead){
                            listViewComponent.listview.addHeaderView(headView2);
                            isaddhead = true;
                        }

                    }
                } else {
                    // A null result, such as a failed request, leaves the rows unchanged but still
                    // shows the empty-state header.
                    if (!isaddhead) {
                        listViewComponent.listview.addHeaderView(headView2);
                        isaddhead = true;
                    }
                }

            }
        }, request, new GetCxcyProjECTService());

    }

    // 将数据缓存到本地
    private void saveOrmliteData(GetCxcyProjectResponse res) {

        // Stores today's date string next to the response under keys built from the trimmed login
        // name and TAG, so the cache is per user and tied to one day.
        String time = "";
        try {
            time = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException e1) {
            Lg.print("Exception", e1.getMessage());
        }
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time", time);
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG, res);
    }

    private void getDataColumns() {

        String time = (String) CacheUtil
                .getObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time");
        GetCxcyProjectResponse res = (GetCxcyProjectResponse) CacheUtil
                .getObject(LoginMoudle.getInstance().login_name.trim() + TAG);

        // With either cached value missing, the list falls back to a network refresh.
        if (isEmpty(time) || isEmpty(res)) {
            listViewComponent.doRefersh();
            return;
        }

        try {
            if (!isEmpty(res.page.totalPageNum) || !"0".equals(res.page.totalPageNum)) {
                totalPageNum = Integer.parseInt(res.page.totalPageNum);
            }
        } catch (NumberFormatException e) {
            Lg.print("Exception", e.getMessage());
        }

        String currentDate = "";
        try {
            currentDate = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        // The cache is used only when it was written on the same date as the one getYYYYMMDD
        // returns now; older data triggers a refresh instead of being shown.
        if (currentDate.equals(time)) {
            list.clear();
            list.addAll(res.entity);
            adapter.setList(list);

        } else {
            listViewComponent.doRefersh();
        }

    }

    /**
     * 创建“没有更多内容”的底部提示
     *
     * @return 提示控件
     */
    private View createReminderView() {
        // Created once and reused, so removeFooterView(reminderText) always finds the same
        // instance that addFooterView attached.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14f);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10f), 0, activity.dip2px(10f));
        }
        return reminderText;
    }

    /**
     * 注册广播
     */
    public void registerMatchProjectsBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(UPDATA);
        // Registered on the hosting activity, so any component that sends an UPDATA broadcast
        // reloads this list.
        activity.registerReceiver(mMatchProjectsBroadcastReceiver, myIntentFilter);
    }

    /**
     * 解除广播
     */
    public void unRegisterMatchProjectsBoradcastReceiver() {
        if (mMatchProjectsBroadcastReceiver != null) {
            // Each registerReceiver here needs exactly one matching unregisterReceiver; calling
            // this again without registering would fail in the platform.
            activity.unregisterReceiver(mMatchProjectsBroadcastReceiver);
        }
    }

    /**
     * 刷新列表的广播响应
     */
    private BroadcastReceiver mMatchProjectsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the refresh reset: detach the reminder, go back to page 1 and replace the
            // list.
            if (intent.getAction().equals(UPDATA)) {

                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }
        }
    };

}
