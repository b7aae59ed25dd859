/*
 * Shows a paged list of project card entries fetched through ProjectCardService, with an
 * empty-state layout and an end-of-list reminder footer. initComp builds the list, adapter and
 * footers. initListener wires refresh, next-page and item taps, and initData loads page 1. The
 * listeners and query use views that initComp creates, so initComp must run first. Refresh and
 * initData reset currentPage to 1 and clear the rows; nextPage advances it and either requests
 * that page or attaches the reminder, with isadd tracking whether the reminder is attached.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import cn.syvavik.service.request.ProjectCardRequest;
import cn.syvavik.service.response.ProjectCardResponse;
import cn.syvavik.service.service.ProjectCardService;
import cn.pelvelin.My.adapter.ProjectCardAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyProjectCardProComponent extends BaseComponent {
    /**
     * Stays 0 until a response is parsed, so a nextPage before then attaches the reminder instead
     * of sending a request.
     */
    private int totalPageNum;
    private int currentPage = 1;
    private String type;
    public ListViewComponent listViewComponent;
    private Context context ;
    private ProjectCardAdapter adapter;
    private ArrayList<ProjectCardResponse.Entity> dataSource;
    /**
     * True only while reminderText is attached as a list footer; it stops a second add and an
     * add-less remove.
     */
    private boolean isadd;
    private TextView reminderText;
    private LinearLayout layout_pro;
    public MyProjectCardProComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    public MyProjectCardProComponent(BasicActivity activity) {
        super(activity);
        this.context=activity;
    }

    public MyProjectCardProComponent(BasicActivity activity, int layoutId) {
        super(activity, layoutId);
        this.context=activity;
    }

    public MyProjectCardProComponent(BasicActivity activity, String type) {
        super(activity);
        this.context=activity;
        this.type=type;
    }

    @Override
    public void initComp() {
        layout_pro=(LinearLayout)findViewById(R.id.comp_layout_pro_linearlayout);
        dataSource = new ArrayList<ProjectCardResponse.Entity>();
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_myprojectcard_pro_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new ProjectCardAdapter(activity, dataSource);
        // Footer is added before setAdapter so that footers can be added later
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        // Detaches the reminder at once so it is hidden at start; nextPage re-adds this same
        // TextView after the last page.
        listViewComponent.listview.removeFooterView(reminderText);
        // Also drops the ListViewComponent's paging footer, which nextPage adds while a page loads
        // and the callback removes.
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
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
                currentPage++;
                // Example: with totalPageNum 3 and currentPage 3, currentPage becomes 4, which is
                // greater than 3, so no request is sent and the reminder is attached; later
                // scrolls keep incrementing, but isadd blocks a second footer.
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
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Footer rows sit at positions at or past dataSource.size(), so this check keeps
                // taps on them from indexing out of range; the analytics call below still runs for
                // every tap.
                if(position<dataSource.size()){
                    // Both OrgModule ids are set to the row's userId before the detail screen is
                    // pushed, which reads them from the shared singleton.
                    OrgModule.getInstance().OrgId=dataSource.get(position).userId;
                    OrgModule.getInstance().OrgSendId=dataSource.get(position).userId;
                    // The detail screen opens only when checkapprovalStatus returns false.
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
        return R.layout.component_myprojectcard_pro;
    }

    protected void query(final int pageNo,  final boolean isClean) {
        // When offline, onComplete ends the loading state, and a next-page load removes its footer
        // and rolls currentPage back so the same page is retried. Example: nextPage moves from 2
        // to 3, the device is offline, currentPage returns to 2, and the next scroll asks for 3
        // again.
        if(!activity.isNetworkAvailable()){
            listViewComponent.onComplete();
            if (!isClean){
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        ProjectCardRequest request = new ProjectCardRequest(
                LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectinvtId,"0");
        // The page sent is read from currentPage, which each caller sets before calling query.
        request.setId(currentPage);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object v) {
                // Runs before any check so the loading state ends even for null or failed
                // responses.
                listViewComponent.onComplete();
                if (!isClean){
                    listViewComponent.removeFooterView();
                }
                // A null result keeps the rows and totalPageNum and only shows the empty-state
                // layout.
                if (v == null) {
                    nullViewVis(true);
                    return;
                }
                ProjectCardResponse res = (ProjectCardResponse) v;
                // An empty page count becomes 0, so later nextPage calls go straight to the
                // reminder; a non-numeric count is logged and the previous value kept. Example:
                // "4" gives 4.
                if ("".equals(res.page.totalPageNum)){
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(res.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }
                // Rows are cleared only after a non-null response, so a refresh that gets nothing
                // keeps the old rows; a refresh whose code is not "1" ends with an empty list and
                // the empty-state layout.
                if(isClean){
                    dataSource.clear();
                    adapter.setList(dataSource);
                }
                if ("1".equals(res.code)) {
                    if(res.entity.size() == 0){
                        nullViewVis(true);
                    }else{
                        nullViewVis(false);
                        dataSource.addAll(res.entity);
                        adapter.setList(dataSource);
                    }
                } else {
                    nullViewVis(true);
                }
            }

        }, request, new ProjectCardService());
    }
    /**
     * GONE rather than INVISIBLE, so the hidden empty-state layout gives its space back to the
     * list.
     */
    private void nullViewVis(boolean show){
        if(show){
              layout_pro.setVisibility(View.VISIBLE);
        }else{
            layout_pro.setVisibility(View.GONE);
        }

    }



    @Override
    public void initData() {
        nullViewVis(false);
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);
    }


    /**
     * Builds the reminder once and returns the same instance on every call, so
     * removeFooterView(reminderText) removes exactly the view that was added; padding is 10dp top
     * and bottom via dip2px.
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
