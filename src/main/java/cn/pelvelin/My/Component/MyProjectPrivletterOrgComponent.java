/*
 * Shows a paged list of ProjectPrivletterResponse.Entity rows for the project id held in
 * ProjectModule, fetched through ProjectPrivletterService. initComp must run first to create the
 * list, adapter and dataSource; initListener then wires refresh, paging and item clicks, and
 * initData loads page 1. Refresh and initData reset currentPage to 1 and clear rows on success,
 * while nextPage appends the following page. Every load ends in the callback of query, which sets
 * totalPageNum and toggles the empty-state layout through nullViewVis.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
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
import cn.syvavik.service.request.ProjectPrivletterRequest;
import cn.syvavik.service.response.ProjectPrivletterResponse;
import cn.syvavik.service.service.ProjectPrivletterService;
import cn.pelvelin.My.adapter.ProjectPrivletterAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * @Description: 投资机构
 */
public class MyProjectPrivletterOrgComponent extends BaseComponent {


    public ListViewComponent listViewComponent;
    private ProjectPrivletterAdapter adapter;

    private ArrayList<ProjectPrivletterResponse.Entity> dataSource;
    private int currentPage = 1;// 当前
    /**
     * Page count from the last parsed response; it is 0 until the first one arrives, so nextPage
     * shows the end-of-list footer instead of loading.
     */
    private int totalPageNum;// 页数
    private TextView reminderText;
    private LinearLayout layout_org;
    /**
     * True while reminderText is attached as a footer; it keeps the footer from being added twice.
     */
    private boolean isadd;
    private String type;
    private Context context;

    public MyProjectPrivletterOrgComponent(BasicActivity context) {
        super(context);
        this.context = context;

    }

    public MyProjectPrivletterOrgComponent(BasicActivity context, int resId) {
        super(context, resId);
        this.context = context;
    }

    public MyProjectPrivletterOrgComponent(BasicActivity context, View parentView) {
        super(context, parentView);
    }

    public MyProjectPrivletterOrgComponent(BasicActivity context, String type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public void initComp() {
        layout_org = (LinearLayout) findViewById(R.id.comp_layout_org_linearlayout);
        dataSource = new ArrayList<ProjectPrivletterResponse.Entity>();
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_myprojectquery_relativelayout_org));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new ProjectPrivletterAdapter(activity, dataSource);
        // Adding and then removing the reminder footer around setAdapter lets nextPage add it
        // later, since older ListView versions accept footers only if one existed before the
        // adapter was set.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        listViewComponent.removeFooterView();

    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void onRefersh() {
                // Hides the empty-state layout before reloading; the callback shows it again if
                // the reload brings nothing.
                nullViewVis(false);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 2 and currentPage 2, the increment gives 3, which is
                // greater than 2, so the reminder footer is added once and no request is sent; the
                // counter is not stepped back, so later calls keep raising it.
                currentPage = currentPage + 1;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer positions equal or exceed dataSource.size() and are skipped; for rows,
                // receiverID is written to both OrgModule ids, and the detail screen opens only
                // when checkapprovalStatus returns false.
                if (position < dataSource.size()) {

                    OrgModule.getInstance().OrgId = dataSource.get(position).receiverID;
                    OrgModule.getInstance().OrgSendId = dataSource.get(position).receiverID;
                    boolean isDialog = ToastUtils.checkapprovalStatus(activity);
                    if (!isDialog) {
                        activity.pushActivity(NewOrgDetailActivity.class);
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    protected void query(final int currentPage2, final boolean isClean) {
        // When offline, a next-page load is undone by removing its loading footer and stepping
        // currentPage back, so the same page is tried again.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage = currentPage - 1;
            }
            return;
        }

        // The page sent is the field currentPage, which each caller sets before calling query.
        ProjectPrivletterRequest request = new ProjectPrivletterRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectinvtId, "1");
        request.setId(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // Called first for every result, so the refresh state and the loading footer are
                // cleared even when the load fails.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null result keeps the existing rows and only shows the empty-state layout.
                if (result == null) {
                    nullViewVis(true);
                    return;
                }
                ProjectPrivletterResponse response = (ProjectPrivletterResponse) result;
                // An empty totalPageNum means 0 pages; text that fails to parse is logged and the
                // previous value is kept.
                if ("".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }
                // Rows are cleared only when a refresh or initial load got a non-null response, so
                // a null result never empties the list.
                if (isClean) {
                    dataSource.clear();
                }
                if ("1".equals(response.code)) {
                    // An empty page shows the empty-state layout, also on a next-page load where
                    // earlier rows remain visible.
                    if (response.entity.size() == 0) {
                        nullViewVis(true);
                    }
                    dataSource.addAll(response.entity);
                    adapter.setList(dataSource);
                } else {
                    // Any code other than "1" keeps the current rows and shows the empty-state
                    // layout.
                    adapter.setList(dataSource);
                    nullViewVis(true);
                }
            }
        }, request, new ProjectPrivletterService());

    }

    /**
     * Toggles the empty-state layout: true shows it, and false sets it to GONE so it takes no
     * space.
     */
    private void nullViewVis(boolean isvis) {
        if (isvis) {
            layout_org.setVisibility(View.VISIBLE);
        } else {
            layout_org.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Same reset as onRefersh: hide the empty state, return to page 1, detach the reminder
        // footer and reload with clearing.
        nullViewVis(false);
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);
    }

    private View createReminderView() {
        // Built once and cached, so removeFooterView can find the exact view object that was
        // added.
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
    public int onCreate() {
        // Layout inflated for this component; initComp looks up layout_org and the list container
        // in it.
        return R.layout.component_myprojectquery_org;
    }

}
