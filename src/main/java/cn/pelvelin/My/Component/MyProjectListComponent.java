/*
 * Shows the user's project list, paged through GetScinsparkProjsService using the sort value held
 * in ProjectModule. The list sits in a ListViewComponent with an empty-state layout and an
 * end-of-list reminder footer. initData and onRefersh reset to page 1 and call query(true),
 * nextPage advances currentPage and calls query(false), and updateComponentData lets a caller
 * start a refresh from outside. Each non-null response stores the total item count in
 * ProjectModule and broadcasts "myproject_tiele", and a non-empty page also broadcasts "Vbtn".
 * showReminderContent opens a separate ReminderDialog.
 */
package cn.pelvelin.My.Component;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetScinsparkProjsRequest;
import cn.syvavik.service.response.GetScinsparkProjsResponse;
import cn.syvavik.service.service.GetScinsparkProjsService;
import cn.pelvelin.My.adapter.MyProjectListAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ReminderDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import java.util.ArrayList;

public class MyProjectListComponent extends BaseComponent {
    public ListViewComponent listViewComponent;
    private int currentPage = 1;
    /**
     * Set only from page-1 responses here, so later pages never change the page count.
     */
    private int totalPageNum;
    private ArrayList<GetScinsparkProjsResponse.Entity> list;
    private String sort = "0";
    private MyProjectListAdapter adapter;
    private TextView reminderText;
    private boolean isadd;
    /**
     * Empty-state layout, shown whenever a load leaves nothing to list.
     */
    private LinearLayout comp_mypro_pianhao_linearlayout;
    private TextView mypro_null_tips;
    public MyProjectListComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    public MyProjectListComponent(BasicActivity activity) {
        super(activity);
    }

    public MyProjectListComponent(BasicActivity activity, int layoutId) {
        super(activity, layoutId);
    }
    /**
     * Delegates to the list component's refresh, so it needs initComp to have created
     * listViewComponent.
     */
    public void updateComponentData(){
        listViewComponent.doRefersh();
    }
    @Override
    public void initComp() {
        list = new ArrayList<GetScinsparkProjsResponse.Entity>();
        comp_mypro_pianhao_linearlayout=(LinearLayout)findViewById(R.id.comp_mypro_pianhao_linearlayout);
        mypro_null_tips=(TextView)findViewById(R.id.mypro_null_tips);
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_mypro_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new MyProjectListAdapter(activity, list);
        // Footer is added before setAdapter so that footers can be added later
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        // Detaches the reminder at once; it is re-added as the same instance after the last page.
        listViewComponent.listview.removeFooterView(reminderText);
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void onRefersh() {
                comp_mypro_pianhao_linearlayout.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(true);
            }

            @Override
            public void nextPage() {
                currentPage++;
                // Example: with totalPageNum 2 and currentPage 2, currentPage becomes 3, which is
                // greater than 2, so the reminder is attached once and no request is made.
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(false);
                }
            }
        });
    }

    @Override
    public int onCreate() {
        return R.layout.component_myprolist;
    }

    /**
     * Builds a new dialog on every call, shows it, and then sets the text and colour; isShow goes
     * to setViewStubDisplayable.
     */
    protected void showReminderContent(String reminderContent, String reminder, boolean isShow) {
        ReminderDialog reminderDialog = new ReminderDialog(activity);
        reminderDialog.setViewStubDisplayable(isShow);
        reminderDialog.show();
        reminderDialog.setReminderText(reminderContent);
        reminderDialog.setReminderTextColor(reminder);
    }

    @Override
    public void initData() {
        getFirstPageContent();
    }

    private void getFirstPageContent() {
        comp_mypro_pianhao_linearlayout.setVisibility(View.GONE);
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(true);
    }

    public void query(final boolean isClean) {
        // When offline, the loading state ends, and a next-page load removes its footer and steps
        // currentPage back, so the same page is requested next time.
        if(!activity.isNetworkAvailable()){
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        GetScinsparkProjsRequest request = new GetScinsparkProjsRequest(
                LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().sort,"");
        request.setID(currentPage);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object v) {
                listViewComponent.onComplete();
                if (!isClean){
                    listViewComponent.removeFooterView();
                }
                if (v == null) {
                	// On a null result, the empty state appears only if there are no rows, so a
                	// failed next page keeps the visible rows.
                	if(list != null  && list.size() == 0) {
                		comp_mypro_pianhao_linearlayout.setVisibility(View.VISIBLE);
                	}
                    return;
                }
                GetScinsparkProjsResponse res = (GetScinsparkProjsResponse) v;
                ((NActivity)activity).checkLogin(res.code, res.message);
                if(isClean){
                    list.clear();
                    // The count is parsed only on page-1 loads where both totalNum and
                    // totalPageNum are non-empty; otherwise the earlier count stays. Example: "3"
                    // on refresh gives 3.
                    if(!activity.isEmpty(res.page.totalNum)  && !activity.isEmpty(res.page.totalPageNum)){
                        try {
                            totalPageNum = Integer.parseInt(res.page.totalPageNum);
                        } catch (NumberFormatException e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    }
                }
                // Stored before the broadcast, so receivers see the new total.
                ProjectModule.getInstance().myprojecttotnum = res.page.totalNum;
                activity.sendBroadcast(new Intent("myproject_tiele"));
                if (!activity.isEmpty(res.entity)) {
                	// A list that passes isEmpty can still have size 0, and that case shows the
                	// empty state instead of broadcasting "Vbtn".
                	if(res.entity.size() == 0){
                		comp_mypro_pianhao_linearlayout.setVisibility(View.VISIBLE);
                	}else{
                		activity.sendBroadcast(new Intent("Vbtn"));
                	}

                    list.addAll(res.entity);
                    adapter.setList(list);
                } else {
                	 // The adapter is still refreshed here, so after a page-1 clear the list shows
                	 // empty behind the empty-state layout.
                	 comp_mypro_pianhao_linearlayout.setVisibility(View.VISIBLE);
                	 adapter.setList(list);
                }

            }
        }, request, new GetScinsparkProjsService());
    }

    /**
     * Creates the reminder TextView once and returns the same instance each time, which lets
     * removeFooterView(reminderText) match what was added; it has 10dp vertical padding via
     * dip2px.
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
