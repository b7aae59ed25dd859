/*
 * Shows paged project search results and passes the clicked project on to the detail flow. Before
 * each refresh or next-page request, the filter fields are filled. With the intent flag set, only
 * the keyword is used; otherwise the keyword is combined with SearchModule's trade, area, stage,
 * fund range and project type. Each reply either replaces or extends the list, and an empty list
 * swaps the list view for the empty-state layout. A "project_search_result" broadcast restarts the
 * search from page one. Clicking a row stores that project in ProjectModule and, when login_flag
 * is not 1, records it as browsed.
 */
package cn.pelvelin.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ProjectSearchRequest;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.ProjectSearchService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;

public class ProjectSearchResultActivity extends NActivity  {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private ListViewComponent listcomp;
    private ProjectTotalAdapter adapter; // 搜索项目列表适配器
    private ArrayList<GetProjectTotalResponse.Entity> listdata;// 搜索项目列表数据
    /**
     * Broadcast action that restarts the search; the receiver is registered in onCreate and
     * removed in onDestroy.
     */
    public static final String SEARCHRESULT = "project_search_result";
    /**
     * null means no type filter; otherwise "1", "0", "3" or "", as chosen in
     * SearchKeywordAndOther.
     */
    private String types; // 项目类型
    public String searchKey; // 搜索关键词
    public String trade; // 行业
    public String area; // 区域
    public String proStage; // 阶段
    public String startAvailFund; // 可融资额
    public String endAvailFund;    // 可融资额
    /**
     * When non-null, SearchKeywordAndOther clears the fund range instead of deriving it from
     * SearchModule.lines.
     */
    public String AvailFund;    // 可融资额
    /**
     * 1-based page of the next or latest request. Refresh resets it to 1, nextPage advances it,
     * and a failed load-more rolls it back.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest reply that carried one; 0 until then, and also when the reply
     * sends "".
     */
    private int totalPageNum;
    private LinearLayout layout;
    private RelativeLayout activity_project_search_result_layout;
    private TextView reminderText;
    /**
     * True while the "no more content" footer is attached, so it is added and removed at most once
     * in a row.
     */
    private boolean isadd;
    /**
     * True selects keyword-only search; it stays false when the intent has no extras.
     */
    private boolean conditon_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerCollectionBoradcastReceiver();
        setContentView(R.layout.activity_projectsearchresult);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout)findViewById(R.id.mytitlebar_left_button);
        // 顶部标题
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("项目结果");
        layout = (LinearLayout) findViewById(R.id.comp_project_search_linearlayout);
        activity_project_search_result_layout = (RelativeLayout) findViewById(R.id.activity_project_search_result_layout);
        listcomp = new ListViewComponent(this, R.id.activity_project_search_result_layout);
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listcomp.listview.setDividerHeight(getActivity().dip2px(10f));
        listdata= new ArrayList<GetProjectTotalResponse.Entity>();
        adapter = new ProjectTotalAdapter(this, listdata);
        // The reminder footer is added before setAdapter and removed right after. This lets the
        // list accept footers added later, which older Android releases only allow when a footer
        // existed when the adapter was set.
        listcomp.listview.addFooterView(createReminderView());
        listcomp.setAdapter(adapter);
        listcomp.listview.removeFooterView(reminderText);
        listcomp.removeFooterView();
    }

    private View createReminderView() {
        // Created once and reused, so removeFooterView is given the same instance that was added.
        if (reminderText == null) {
            reminderText = new TextView(getActivity());
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(lp);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14f);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, getActivity().dip2px(10f), 0,
                    getActivity().dip2px(10f));
        }
        return reminderText;
    }

    @Override
    protected void initListener() {
        // 判断是否选择全部条件
        try {
            // getExtras can return null; the exception is caught and the flag keeps its false
            // default.
            conditon_flag = getIntent().getExtras().getBoolean("is_transmission_condition");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
        // 返回
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listcomp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh shows the list again, restarts at page 1 and drops the end-of-list
                // footer so later pages can be requested again.
                layout.setVisibility(View.GONE);
                activity_project_search_result_layout.setVisibility(View.VISIBLE);
                currentPage = 1;
                if (reminderText != null){
                    if(isadd){
                        listcomp.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                }
                getSearchList(true);
            }

            @Override
            public void nextPage() {
                // The page is advanced before the check. With totalPageNum 3 and currentPage 3, it
                // becomes 4 > 3, so the reminder is shown and no request is sent. Further calls
                // keep raising currentPage, but isadd stops a second footer.
                currentPage += 1;
                if (currentPage > totalPageNum) {
                    if(!isadd){
                        //添加提示内容
                        listcomp.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the loading footer, then requests with isClean false so the new page
                    // is appended.
                    listcomp.addFooterView();
                    listcomp.listview.setSelection(listcomp.listview.getBottom());
                    getSearchList(false);
                }
            }

        });

        // 点击跳转到项目详情
        listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 底部提示视图的位置等于列表长度，不对应任何数据
                if (position >= listdata.size() || position < 0) {
                } else {
                    // ProjectModule is filled before getProjectVideoDetail runs below.
                    ProjectModule.getInstance().projectAccId = listdata.get(position).accID;
                    ProjectModule.getInstance().projectId = listdata.get(position).ID;
                    ProjectModule.getInstance().projectPic = listdata.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = listdata.get(position).projName;
                    // 流水号
                    ProjectModule.getInstance().projectItemId = listdata.get(position).accID;
                    ProjectModule.getInstance().projectAccId = listdata.get(position).accID;

                    //保存项目浏览历史记录
                    if(LoginMoudle.getInstance().login_flag != 1){
                        try {
                            SensorsUtils.track(listdata.get(position).accID,ConstantUtil.SENSORS_URL+"projectDetail-label-list");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;

                        if (!isEmpty(LoginMoudle.getInstance().res)){
                            if (!isEmpty(LoginMoudle.getInstance().res.entity.ID)){
                                saveProPressData(LoginMoudle.getInstance().res.entity.ID,ProjectModule.getInstance().projectAccId);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }


                    //获取项目视频详情
                    getProjectVideoDetail();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
       // Also reached from the broadcast receiver, so each broadcast triggers a full refresh.
       listcomp.doRefersh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate.
        unRegisterCollectionBoradcastReceiver();
    }

    //接收刷新搜索结果的广播
    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SEARCHRESULT)) {
                initData();
            }
        }
    };

    /**
     * 获取搜索列表
     *
     * @param isClean 是否清空原有数据
     */
    private void getSearchList(final boolean isClean) {
        // Filters are rebuilt before every request, so changes in SearchModule can take effect on
        // a refresh unless a field was already set.
        if (conditon_flag) {
            SearchOnlyKeyword();
        } else {
            SearchKeywordAndOther();
        }
        ProjectSearchRequest request = new ProjectSearchRequest(
                LoginMoudle.getInstance().sessionId,
                searchKey,
                SearchModule.getInstance().industry_tag,
                trade,
                area,
                proStage,
                startAvailFund,
                endAvailFund,
                types,
                getVersion()
        );
        request.setPageNum(currentPage);
        // Captured so the callback can tell whether a later request has moved currentPage since
        // this one was sent.
        final int requestedPage = currentPage;
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                listcomp.onComplete();
                listcomp.removeFooterView();
                if (result == null) {
                    // Only a failed load-more rolls the page back, and only if no newer request
                    // changed it. For example, a failed page 2 resets currentPage to 1, so the
                    // next scroll asks for page 2 again.
                    if (!isClean && currentPage == requestedPage) {
                        currentPage = requestedPage - 1;
                    }
                    if (listdata.size() == 0){
                        layout.setVisibility(View.VISIBLE);
                        activity_project_search_result_layout.setVisibility(View.GONE);
                    }
                    return;
                }

                if (!isClean) {
                    listcomp.removeFooterView();
                }
                // 解析数据.
                final GetProjectTotalResponse response = (GetProjectTotalResponse) result;
                // An empty string gives 0 pages. A value that cannot be parsed is logged and
                // leaves the previous count in place.
                if ("".equals(response.page.totalPageNum)){
                    totalPageNum = 0;
                }else{
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch(NumberFormatException e){
                        Lg.print("Exception", e.getMessage());
                    }
                }
                checkLogin(response.code, response.message);
                if (isClean) {
                    // A refresh empties the list before the new page is appended, so results
                    // replace rather than extend the old ones.
                    listdata.clear();
                    adapter.setList(listdata);
                }

                // A null entity adds nothing.
                if("".equals(response.entity) || response.entity == null){
                }else{
                    listdata.addAll(response.entity);
                    adapter.setList(listdata);
                }
                // The empty-state layout replaces the list only when nothing at all is loaded.
                if (listdata.size() == 0){
                    layout.setVisibility(View.VISIBLE);
                    activity_project_search_result_layout.setVisibility(View.GONE);
                }
            }
        }, request, new ProjectSearchService());
    }

    /**
     * 正常可用资金范围
     */
    private void getLines() {
        // Maps the fund label to a start and end amount taken from the label's own numbers. For
        // example, "100-500万" gives "100" and "500", "100万以下" gives "1" and "99", and "不限" gives
        // "0" and "0". A label not listed leaves both fields unchanged.
        String lines = SearchModule.getInstance().lines;
        if ("不限".equals(lines)) {
            startAvailFund = "0";
            endAvailFund = "0";
        }
        if ("100万以下".equals(lines)) {
            startAvailFund = "1";
            endAvailFund = "99";
        }
        if ("100-500万".equals(lines)) {
            startAvailFund = "100";
            endAvailFund = "500";
        }
        if ("500-1000万".equals(lines)) {
            startAvailFund = "500";
            endAvailFund = "1000";
        }
        if ("1000-3000万".equals(lines)) {
            startAvailFund = "1000";
            endAvailFund = "3000";
        }
        if ("3000-5000万".equals(lines)) {
            startAvailFund = "3000";
            endAvailFund = "5000";
        }
        if ("5000万-1亿".equals(lines)) {
            startAvailFund = "5000";
            endAvailFund = "10000";
        }
        if ("1亿以上".equals(lines)) {
            startAvailFund = "10000";
            endAvailFund = "1000000000";
        }
    }

    /**
     * 单个条件搜索--仅限关键词
     */
    private void SearchOnlyKeyword() {
        // searchKey is read from SearchModule only while it is null, so once set it persists
        // across refreshes. Every other filter is cleared, so the request carries only the
        // keyword.
        if (this.searchKey == null) {
            this.searchKey = SearchModule.getInstance().project_search_key;
        }
        this.types = null;
        this.trade = null;
        this.startAvailFund = null;
        this.endAvailFund = null;
        this.proStage = null;
        this.area = null;
    }

    /**
     * 关键词+其他条件
     */

    private void SearchKeywordAndOther() {
        // Each filter is filled from SearchModule only while it is still null, and "不限" leaves it
        // null, meaning no filter. An empty SearchModule value also leaves the field null.
        if (this.searchKey == null) {
            this.searchKey = SearchModule.getInstance().project_search_key;
        }
        if (this.trade == null) {
            if (!isEmpty(SearchModule.getInstance().trade_one)) {
                if ("不限".equals(SearchModule.getInstance().trade_one)) {
                    this.trade = null;
                } else {
                    this.trade = SearchModule.getInstance().trade_one;
                }
            }
        }
        if (this.area == null) {
            if (!isEmpty(SearchModule.getInstance().area_one)) {
                if ("不限".equals(SearchModule.getInstance().area_one)) {
                    this.area = null;
                } else {
                    this.area = SearchModule.getInstance().area_one;
                }
            }
        }

        if (this.proStage == null) {
            if (!isEmpty(SearchModule.getInstance().stage)) {
                if ("不限".equals(SearchModule.getInstance().stage)) {
                    this.proStage = null;
                } else {
                    this.proStage = SearchModule.getInstance().stage;
                }
            }
        }

        // Without AvailFund and with a non-empty lines label, the range comes from getLines;
        // otherwise both ends are cleared.
        if (this.AvailFund == null && !isEmpty(SearchModule.getInstance().lines)) {
            getLines();
        } else {
            this.startAvailFund = null;
            this.endAvailFund = null;
        }

        if (this.types == null) {
            // Type labels map to codes: "路演项目" to "1", "展示项目" to "0", "创赛" to "3", and any other
            // non-empty label to "".
            if (!isEmpty(SearchModule.getInstance().industry_types)) {
                if ("不限".equals(SearchModule.getInstance().industry_types)) {
                    this.types = null;
                } else if ("路演项目".equals(SearchModule.getInstance().industry_types)) {
                    this.types = "1";
                } else if ("展示项目".equals(SearchModule.getInstance().industry_types)) {
                    this.types = "0";
                } else if ("创赛".equals(SearchModule.getInstance().industry_types)) {
                    this.types = "3";
                } else {
                    this.types = "";
                }
            }
        }
    }


    public void registerCollectionBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SEARCHRESULT);
        // Called in onCreate before the layout is set, so a broadcast can arrive at any point
        // after that until onDestroy.
        registerReceiver(mCollectionBroadcastReceiver, filter);
    }

    public void unRegisterCollectionBoradcastReceiver() {
        // The receiver field is set at construction, so the check passes whenever the activity
        // exists.
        if (mCollectionBroadcastReceiver != null) {
            unregisterReceiver(mCollectionBroadcastReceiver);
        }
    }

}
