/*
 * Shows a paged list of matching projects fetched from a remote service, with pull-to-refresh,
 * load-more paging and an empty-state layout. initComp builds the list and adapter, initListener
 * wires refresh, paging and item clicks, and initData loads page 1. getProReclist is the single
 * fetch path: it either replaces the list (refresh) or appends to it (next page). The state shared
 * across these paths is currentPage, totalPageNum from the last good response, and isadd, which
 * records whether the "No more data" footer is attached. Clicking an item stores its ID in
 * ProjectModule and opens the detail.
 */
package cn.pelvelin.vnextproject.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetVenxtMatchingProjRequest;
import cn.syvavik.service.response.GetVenxtMatchingProjResponse;
import cn.syvavik.service.service.GetvnextProjectService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.vnextproject.adapter.OutSideProjectAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OutSideProjectTotalComponent extends BaseComponent {

    /**
     * Adapter bound to the same list instance that getProReclist clears and fills, so changes to
     * list show up after setList or notifyDataSetChanged.
     */
    private OutSideProjectAdapter adapter;

    public ListViewComponent listViewComponent;

    private List<GetVenxtMatchingProjResponse.Entity> list;

    private LinearLayout layout;

    private RelativeLayout project_listview_layout_recommand;

    private int currentPage = 1;

    private int totalPageNum;

    private TextView reminderText;

    /**
     * True only while reminderText is attached as a footer; it guards against adding the footer
     * twice or removing it when it is absent.
     */
    private boolean isadd;

    public OutSideProjectTotalComponent(BasicActivity activity) {
        super(activity);
    }

    public OutSideProjectTotalComponent(BasicActivity activity, int id) {
        super(activity, id);
    }

    public OutSideProjectTotalComponent(BasicActivity activity, View layout) {
        super(activity, layout);
    }

    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_project_recommand_linearlayout);

        project_listview_layout_recommand = (RelativeLayout) findViewById(R.id.project_listview_layout_recommand);

        listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_recommand));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0f));
        list = new ArrayList<>();
        adapter = new OutSideProjectAdapter(activity, list);
        // The footer is added before setAdapter and removed right after, so the ListView wraps the
        // adapter in a footer-capable wrapper; on older Android versions, addFooterView called
        // after setAdapter otherwise fails.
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
                // A refresh hides the empty-state layout, restarts at page 1 and detaches the
                // end-of-list footer so paging can resume.
                layout.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null) {
                    if (isadd) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                }
                getProReclist(currentPage,true);
            }

            @Override
            public void nextPage() {
                // Pre-increment: with totalPageNum 3 and currentPage 3, the page becomes 4, which
                // exceeds 3, so only the footer is shown and no request is made. The overshoot is
                // harmless because refresh resets currentPage to 1.
                if (++currentPage > totalPageNum){
                    if (!isadd){
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                // Shows the loading footer, which getProReclist removes when the append request
                // finishes or is skipped.
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                getProReclist(currentPage,false);
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts header rows, so they are subtracted to index into
                // list; a click on the footer falls outside the range check below.
                position = position- listViewComponent.listview.getHeaderViewsCount();
                if(position < list.size()&&position >=0) {
                    ProjectModule.getInstance().projectAccId = list.get(position).ID;
                    ProjectModule.getInstance().projectRecAccId = list.get(position).ID;
                    // When login_flag is not 1, the clicked ID is added to the proId set and saved
                    // against the logged-in entity ID. The adapter is then refreshed so rows can
                    // reflect the recorded visit.
                    if(LoginMoudle.getInstance().login_flag!=1){
                        Set<String> set = LoginMoudle.getInstance().proId;
                        set.add(list.get(position).ID);
                        LoginMoudle.getInstance().proId = set;
                        if(!activity.isEmpty(LoginMoudle.getInstance().res)){
                            if(!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
                                activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,list.get(position).ID);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                    activity.getVnextProjectVideoDetail();
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    public void initData() {
        layout.setVisibility(View.GONE);
        currentPage = 1;
        if (reminderText != null) {
            if (isadd) {
                listViewComponent.listview.removeFooterView(reminderText);
                isadd = false;
            }

        }
        getProReclist(currentPage,true);

    }

    /**
     * isClean true means page 1 replaces the list; false means the page is appended. When an
     * append cannot complete (no network, null result, or a code other than "1"), currentPage is
     * stepped back so the next scroll retries that page. For example, if page 2 fails, currentPage
     * returns to 1 and the next nextPage requests 2 again.
     */
    public void getProReclist(int page, final boolean isClean) {
        if (!activity.isNetworkAvailable()) {
            activity.toast("当前无网络连接");
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        // The page number is sent as a string, and the version is prefixed with "v".
        GetVenxtMatchingProjRequest request = new GetVenxtMatchingProjRequest(LoginMoudle.getInstance().sessionId,"v"+((NActivity)activity).getVersion(),""+page);
        activity.displayProgressBar();
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                activity.hiddenProgressBar();
                // Ends the refresh indicator in every case, and removes the loading footer for
                // appends, before the result is examined.
                listViewComponent.onComplete();
                if (!isClean){
                    listViewComponent.removeFooterView();
                }
                if (result == null) {
                    if (!isClean) {
                        currentPage--;
                    }
                    layout.setVisibility(View.GONE);
                    return;
                }

                GetVenxtMatchingProjResponse response = (GetVenxtMatchingProjResponse) result;
                if ("1".equals(response.code)){
                    if (!activity.isEmpty(response.entity)) {
                        if (response.entity.size() > 0 && list != null) {
                            // An empty totalPageNum becomes 0, so the next nextPage immediately
                            // shows the end footer. A value that does not parse leaves the
                            // previous totalPageNum in place.
                            if ("".equals(response.page.totalPageNum)){
                                totalPageNum = 0;
                            } else {
                                try {

                                    totalPageNum = Integer.parseInt(response.page.totalPageNum);

                                } catch (NumberFormatException e) {
                                    Lg.print("Exception", e.getMessage());
                                }
                            }
                            // The list is cleared only after a non-empty page arrives, so a
                            // refresh that returns nothing keeps the old rows and shows the
                            // empty-state layout over them.
                            if (isClean){
                                list.clear();
                            }
                            list.addAll(response.entity);
                            adapter.setList(list);
                        } else {
                            layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layout.setVisibility(View.VISIBLE);
                    }
                } else if (!isClean) {
                    currentPage--;
                }
            }
        },request,new GetvnextProjectService());
    }


    @Override
    public int onCreate() {
        return R.layout.component_outsideprojectrecommend_top;
    }
    /**
     * The TextView is created once and reused, so removeFooterView(reminderText) always removes
     * the same instance that addFooterView attached.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("No more data");
            reminderText.setTextSize(14f);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10f), 0,
                    activity.dip2px(10f));
        }
        return reminderText;
    }
}
