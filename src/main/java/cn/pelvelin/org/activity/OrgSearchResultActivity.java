/*
 * Shows paged organization search results, fetched through OrgSearchService and listed in a
 * ListViewComponent with OrgTotalAdapter. initData starts a refresh, and the listener set in
 * initListener calls getSearchResult for page 1. Scrolling to the end calls nextPage, which asks
 * for the next page or adds a "no more content" footer once past totalPageNum. Search criteria
 * come from the SearchModule singleton and the login state from LoginMoudle. A broadcast with the
 * SEARCHRESULT action runs initData again to reload the list.
 */
package cn.pelvelin.org.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.OrgSearchRequest;
import cn.syvavik.service.response.GetOrgTotalResponse;
import cn.syvavik.service.service.OrgSearchService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.org.adapter.OrgTotalAdapter;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 机构页面搜索条件结果activity
 */
public class OrgSearchResultActivity extends NActivity {
    /**
     * Action the receiver registered in onCreate listens for; a broadcast with it reloads the
     * results.
     */
    public static final String SEARCHRESULT = "org_search_result";

    /**
     * Shared with the adapter; onItemClick looks up the tapped row in it by position.
     */
    private ArrayList<GetOrgTotalResponse.Entity> listdata;
    private ListViewComponent listcomp;
    private OrgTotalAdapter adapter;
    private LinearLayout layout;
    private TextView reminderText;
    /**
     * True while the reminder footer is attached, so nextPage adds it at most once and onRefersh
     * knows when to remove it.
     */
    private boolean isadd;

    private RelativeLayout activity_org_search_result_layout;
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;

    /**
     * Counts from 1; nextPage raises it before each request and the callback lowers it again when
     * a next-page request returns no data.
     */
    private int currentPage = 1; // 当前页
    /**
     * Taken from the response; if the value can't be parsed, the previous value stays.
     */
    private int totalPageNum; // 总的页数

    /**
     * 搜索条件
     */
    private String key, startAvailFund, endAvailFund, invtpersnStage, attenttrade, AvailFund;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Registered before the layout is set and unregistered in onDestroy.
        registerCollectionBoradcastReceiver();
        setContentView(R.layout.activity_orgsearchresult);
        initImmersionBar(true);
        // mytitlebar_title is only assigned in initComp, so initComp must already have run inside
        // setContentView for this call to work.
        mytitlebar_title.setText("投资人结果");
    }

    @Override
    protected void initComp() {
        layout = (LinearLayout) this.findViewById(R.id.comp_org_search_linearlayout);
        activity_org_search_result_layout =(RelativeLayout)this.findViewById(R.id.activity_org_search_result_layout);
        mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) this.findViewById(R.id.mytitlebar_title);

        listcomp = new ListViewComponent(this, findViewById(R.id.activity_org_search_result_layout));
        listdata = new ArrayList<GetOrgTotalResponse.Entity>();
        adapter = new OrgTotalAdapter(this, listdata);
        // Adding a footer before setAdapter and removing it right after lets footers be added
        // later; older ListView versions only wrap the adapter for footers if one existed when
        // setAdapter ran.
        listcomp.listview.addFooterView(createReminderView());
        listcomp.setAdapter(adapter);
        listcomp.listview.removeFooterView(reminderText);
        // 为listview添加分割线
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        // 设置分割线高度
        listcomp.listview.setDividerHeight(dip2px(10));

        // Hides the component's own loading footer until nextPage shows it again.
        listcomp.removeFooterView();
    }

    /**
     * 创建一个提醒view
     */
    private View createReminderView() {
        // Built once and then reused, so removeFooterView(reminderText) always removes the same
        // instance that was added.
        if (reminderText == null) {
            reminderText = new TextView(getActivity());
            reminderText.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, getActivity().dip2px(10), 0, getActivity().dip2px(10));
        }
        return reminderText;
    }

    @Override
    protected void initListener() {

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // If the intent has no extras, the exception is only logged and no list listener is set,
        // so neither refresh nor paging can run.
        try {
            // True selects a keyword-only search; false combines the keyword with industry, fund
            // range and stage.
            boolean condition_flag = this.getIntent().getExtras().getBoolean("is_transmission_condition");
            final boolean finalCondition_flag = condition_flag;
            listcomp.setListener(new ListViewComponent.IListViewComponent() {

                @Override
                public void onRefersh() {
                    layout.setVisibility(View.GONE);
                    activity_org_search_result_layout.setVisibility(View.VISIBLE);
                    currentPage = 1;
                    // Removes the end-of-list footer so a fresh first page can be paged again.
                    if (reminderText != null && isadd) {
                        listcomp.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                    getSearchResult(true, finalCondition_flag);
                }

                @Override
                public void nextPage() {
                    currentPage++;
                    // With totalPageNum 3 and currentPage 3, a scroll makes it 4 > 3, so the
                    // footer is shown and nothing is requested; later scrolls stay past the total
                    // until a refresh resets the page to 1.
                    if (currentPage > totalPageNum) {
                        if (!isadd) {
                            listcomp.listview.addFooterView(createReminderView());
                            isadd = true;
                        }
                    } else {
                        listcomp.addFooterView();
                        listcomp.listview.setSelection(listcomp.listview.getBottom());
                        getSearchResult(false, finalCondition_flag);
                    }
                }
            });
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
        listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 跳转到机构详情
                if (arg2 < listdata.size() && arg2 >= 0) {
                    // Accounts with login_flag 1 get a no-permission message instead of the detail
                    // page.
                    if (LoginMoudle.getInstance().login_flag == 1) {
                        showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
                        return;
                    }
                    // The chosen accID is stored in the OrgModule singleton before the detail
                    // activity is pushed.
                    OrgModule.getInstance().OrgId = listdata.get(arg2).accID;
                    OrgModule.getInstance().OrgSendId = listdata.get(arg2).accID;
                    // The detail page opens only when checkapprovalStatus returns false.
                    if(!ToastUtils.checkapprovalStatus(OrgSearchResultActivity.this)) {
                        pushActivity(NewOrgDetailActivity.class);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }
        });
    }

    @Override
    protected void initData() {
        // Also called by the broadcast receiver, so every reload takes the same refresh path.
        listcomp.doRefersh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterCollectionBoradcastReceiver();
    }

    /*
     * 请求数据
     * @isclean:true表示清空原来的数据，false表示不清空
     */
    private void getSearchResult(final boolean isclean, boolean is_invest) {
        if (is_invest) {
            SearchOnlyKeyword();
        } else {
            SearchKeywordAndOther();
        }
        // acctype is "1" for login_flag 3 or account type "园区", otherwise "0".
        String acctype = "0";
        if (LoginMoudle.getInstance().login_flag == 3 || "园区".equals(LoginMoudle.getInstance().accType)) {
            acctype = "1";
        }

        OrgSearchRequest request = new OrgSearchRequest(LoginMoudle.getInstance().sessionId, key, startAvailFund,
        		endAvailFund, invtpersnStage, attenttrade, "v" + getVersion(), acctype);
        request.setPageNum(currentPage);
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object data) {
                // Ends the component's refresh state whatever the outcome.
                listcomp.onComplete();
                // Next-page loads remove the loading footer that nextPage added.
                if (isclean == false) {
                    listcomp.removeFooterView();
                }
                // A failed next-page load steps currentPage back so the next scroll asks for the
                // same page again; an empty list switches to the empty layout.
                if (data == null) {
                    if (!isclean) {
                        currentPage--;
                    }
                    if (listdata.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        activity_org_search_result_layout.setVisibility(View.GONE);
                    }
                    return;
                }
                GetOrgTotalResponse res = (GetOrgTotalResponse) data;
                // When checkLogin fails, the server message is shown, or an error is logged if it
                // is empty, and the list is left unchanged.
                if (!checkLogin(res.code, res.message)) {// 检测是否未登录
                    if (!isEmpty(res.message))
                        toast(res.message);
                    else
                        Log.e(getClass().getSimpleName(), "数据异常");

                } else {
                    // An empty total gives 0 pages, so the next scroll goes straight to the
                    // end-of-list footer.
                    if ("".equals(res.page.totalPageNum)) {
                        totalPageNum = 0;
                    } else {
                        try {
                            totalPageNum = Integer.parseInt(res.page.totalPageNum);
                        } catch (NumberFormatException e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    }
                    // Old rows are cleared only after a successful response, so a failed refresh
                    // keeps the previous results.
                    if (isclean) {
                        listdata.clear();
                        adapter.setList(listdata);
                    }
                    if (!"".equals(res.entity) && res.entity != null) {
                        listdata.addAll(res.entity);
                        if (!(listdata.size() == 0)) {
                            adapter.setList(listdata);
                        }
                    }
                    // Only this callback shows the empty layout; onRefersh hides it again on the
                    // next refresh.
                    if (listdata.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        activity_org_search_result_layout.setVisibility(View.GONE);
                    }
                }
            }
        }, request, new OrgSearchService());
    }

    /**
     * 管理规模的模拟数字
     */
    private void getLines() {
        // Maps the selected scale label to a start/end pair in the label's units, e.g. "100-500万"
        // gives "100" and "500"; a label that matches no case leaves the previous values.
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
     * 机构只搜索关键字
     */
    private void SearchOnlyKeyword() {
        // 只搜索关键字
        if (key == null) {
            // key is loaded from SearchModule only while it is null, so later reloads keep the
            // first keyword.
            key = SearchModule.getInstance().org_search_key;
        }

        // Clears the other criteria so the request filters by keyword alone.
        attenttrade = null;
        startAvailFund = null;
        endAvailFund = null;
        invtpersnStage = null;
    }

    /**
     * 关键字及其他条件一起搜索
     */
    private void SearchKeywordAndOther() {
        // Each criterion is read from SearchModule only while it is still null, so values set by
        // an earlier request carry over to later refreshes and reloads.
        if (key == null) {
            key = SearchModule.getInstance().org_search_key;
        }
        // 所属行业
        if (attenttrade == null) {
            if (!isEmpty(SearchModule.getInstance().trade_one)) {
                // A trade_one value of "38" sends no industry filter.
                if (SearchModule.getInstance().trade_one.equals("38")) {
                    attenttrade = null;
                } else {
                    attenttrade = SearchModule.getInstance().trade_one;
                }
            }
        }

        // 管理规模
        if (AvailFund == null) {
            // An empty scale label clears both fund bounds; otherwise getLines sets them.
            if (!isEmpty(SearchModule.getInstance().lines)) {
                getLines();
            } else {
                startAvailFund = null;
                endAvailFund = null;
            }
        }

        // 投资阶段
        if (invtpersnStage == null) {
            if (!isEmpty(SearchModule.getInstance().stage)) {
                // "不限" sends no stage filter.
                if ("不限".equals(SearchModule.getInstance().stage)) {
                    invtpersnStage = null;
                } else {
                    invtpersnStage = SearchModule.getInstance().stage;
                }
            }
        }
    }

    // 注册搜索完毕广播
    public void registerCollectionBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(SEARCHRESULT);
        registerReceiver(mCollectionBroadcastReceiver, myIntentFilter);
    }

    // 解绑广播
    public void unRegisterCollectionBoradcastReceiver() {
        if (mCollectionBroadcastReceiver != null) {
            unregisterReceiver(mCollectionBroadcastReceiver);
        }
    }

    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // A matching action reloads through initData, which restarts paging from the first
            // page.
            if (arg1.getAction().equals(SEARCHRESULT)) {
                initData();
            }
        }
    };

}
