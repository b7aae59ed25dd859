/*
 * Shows a paged list of the user's followed entries, fetched through QueryFollowrelaService, with
 * an empty-state layout and an end-of-list reminder footer. Paging works as in
 * MyProjectCardProComponent: initData and refresh reset to page 1 and clear the rows, nextPage
 * advances and either requests or attaches the reminder, and the async callback appends results.
 * Each response is also checked for login through NActivity. A successful one stores its totals in
 * ProjectModule and broadcasts a "Projectcollection" intent for other receivers. Tapping a row
 * stores its accID in OrgModule and opens the organisation detail screen.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.QueryFollowrelaRequest;
import cn.syvavik.service.response.QueryMyProListResponse;
import cn.syvavik.service.service.QueryFollowrelaService;
import cn.pelvelin.My.adapter.MyProHistoryViewAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyProjectCollectionrComponent extends BaseComponent {
    /**
     * Holds 0 until the first parsed response, so an early nextPage shows the reminder without a
     * request.
     */
    private int totalPageNum;
    private int currentPage=1;
    public ListViewComponent listViewComponent;
    private Context context ;
    private MyProHistoryViewAdapter adapter;
    private ArrayList<QueryMyProListResponse.InvtList> dataSource;
    /**
     * Tracks whether reminderText is currently a footer, so it is added and removed at most once
     * each.
     */
    private boolean isadd;
    private TextView reminderText;
    private LinearLayout layout;

    public MyProjectCollectionrComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    public MyProjectCollectionrComponent(BasicActivity activity) {
        super(activity);
        this.context=activity;
    }

    public MyProjectCollectionrComponent(BasicActivity activity, int layoutId) {
        super(activity, layoutId);
    }

    @Override
    public void initComp() {
        layout=(LinearLayout)findViewById(R.id.comp_layout_myprojectcollection_linearlayout);
        dataSource = new ArrayList<QueryMyProListResponse.InvtList>();
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_myprojectcollection_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new MyProHistoryViewAdapter(activity, dataSource,"2");
        // Footer is added before setAdapter so that footers can be added later
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        // The reminder is detached right after setAdapter so it is hidden at start and can be
        // re-added as the same instance later.
        listViewComponent.listview.removeFooterView(reminderText);
        // Clears the ListViewComponent's own paging footer, which nextPage adds while a page is
        // loading.
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                layout.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);

            }

            @Override
            public void nextPage() {
                currentPage++;
                // Example: with totalPageNum 1, the first nextPage makes currentPage 2, which is
                // greater than 1, so the reminder is attached and nothing is requested.
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                }
                else {
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions at or past dataSource.size() are footer rows, so this check skips them
                // before indexing.
                if(position<dataSource.size()){
                    OrgModule.getInstance().OrgId=dataSource.get(position).accID;
                    OrgModule.getInstance().OrgSendId=dataSource.get(position).accID;
                    // The detail screen is pushed only when checkapprovalStatus returns false.
                    if(!ToastUtils.checkapprovalStatus(activity)){
                        activity.pushActivity(NewOrgDetailActivity.class);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public int onCreate() {
        return R.layout.component_myprojectcollection;
    }

    protected void query(final int pageNo,  final boolean isClean) {
        // When offline, the loading state ends; for a next-page load, the footer goes and
        // currentPage drops back by one, so the next scroll retries that page.
        if(!activity.isNetworkAvailable()){
            listViewComponent.onComplete();
            if (!isClean){
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        QueryFollowrelaRequest request = new QueryFollowrelaRequest(
                LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectinvtId);
        // The page number comes from currentPage, not from pageNo, so callers must update
        // currentPage first.
        request.setID(currentPage);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object v) {
                listViewComponent.onComplete();
                if (!isClean){
                    listViewComponent.removeFooterView();
                }
                // A null result shows the empty-state layout but leaves the rows and the page
                // count as they were.
                if (v == null) {

                    layout.setVisibility(View.VISIBLE);
                    return;
                }
                QueryMyProListResponse res = (QueryMyProListResponse) v;
                // activity must be an NActivity, or this cast throws ClassCastException. If
                // checkLogin returns false, the message is toasted when present and logged
                // otherwise, and the callback returns before the page count or rows change.
                if(!((NActivity)activity).checkLogin(res.code, res.message)){
                    if (!((NActivity)activity).isEmpty(res.message))
                        ((NActivity)activity).toast(res.message);
                    else
                        Log.e(this.getClass().getSimpleName(),"数据异常");
                    return;}
                // An empty count becomes 0, and a non-numeric one is logged while the old count
                // stays. Example: "2" gives 2.
                if ("".equals(res.page.totalPageNum)){
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(res.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }
                // Only clears; both branches below call setList, so the adapter always sees the
                // cleared list.
                if(isClean){
                    dataSource.clear();
                }
                if ("1".equals(res.code)) {
                    // An empty invtList shows the empty layout; addAll then adds nothing, but
                    // setList still refreshes the adapter.
                    if(res.entity.invtList.size() == 0){
                        layout.setVisibility(View.VISIBLE);
                    }
                    dataSource.addAll(res.entity.invtList);
                    adapter.setList(dataSource);
                    // Totals are written to the shared singleton before the broadcast, so
                    // receivers reading ProjectModule see the new values.
                    ProjectModule.getInstance().projectTotal = res.entity.followrelaTotal;
                    ProjectModule.getInstance().projectinvt=res.page.totalNum;
                    activity.sendBroadcast(new Intent("Projectcollection"));
                }else {
                    // For any code other than "1", the adapter shows whatever rows remain (none
                    // after a refresh), and the empty layout appears.
                    adapter.setList(dataSource);
                    layout.setVisibility(View.VISIBLE);
                }
            }
        }, request, new QueryFollowrelaService());
    }
    /**
     * Unlike onRefersh, this does not hide the empty layout before querying.
     */
    @Override
    public void initData() {
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);
    }


    /**
     * Creates the reminder TextView lazily and reuses it, so every add and remove refers to one
     * view; it has 10dp vertical padding via dip2px.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(lp);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0,
                    activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }
}
