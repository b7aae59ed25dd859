/*
 * Shows the user's followed projects in a paged list, fetched with GetAttentionListRequest and
 * GetAttentionListService through activity.async. loadData and pull-to-refresh reset to page 1 and
 * call getProjectCareList(true), which replaces the rows. nextPage advances currentPage and calls
 * it with false to append rows, or adds a "no more content" footer once past totalPageNum. Each
 * response updates the shared list, the adapter and totalPageNum, and reports a total count
 * through IGetRecordNum; when no rows remain, an empty-state layout replaces the list. initComp
 * must run before initListener and loadData, since both use the views and listViewComponent it
 * creates.
 */
package cn.pelvelin.project;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetAttentionListRequest;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.GetAttentionListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProjectCareComponent extends BaseComponent {
    public ListViewComponent listViewComponent;
    /**
     * The adapter shares this list with the request callback, which clears it on a successful
     * refresh and appends each loaded page to it.
     */
    private List<GetProjectTotalResponse.Entity> list;
    private ProjectTotalAdapter adapter;

    private LinearLayout ll_comp_project_care_null;
    private RelativeLayout project_listview_layout_care;

    /**
     * Page numbers start at 1. nextPage increments this before the request, and a failed or
     * offline next-page load decrements it again, so the next scroll asks for the same page.
     */
    private int currentPage = 1;
    /**
     * Set from every non-null response; a blank page count becomes 0, so any later nextPage shows
     * the reminder instead of loading.
     */
    private int totalPageNum;

    /**
     * Set through setIGetRecordeNum; the response callback calls it directly whenever it has a
     * total to report.
     */
    public IGetRecordNum iGetRecordNum;

    public void setIGetRecordeNum(IGetRecordNum iGetRecordNum){
        this.iGetRecordNum = iGetRecordNum;
    }

    /**
     * Receives the response's total record count, or 0 when that count is blank or no rows are
     * loaded.
     */
    public interface IGetRecordNum{
        public void showRecordeNum(int num);
    }

    public ProjectCareComponent(BasicActivity activity) {
        super(activity);
    }

    public ProjectCareComponent(BasicActivity activity, int layoutId) {
        super(activity, layoutId);
    }

    public ProjectCareComponent(BasicActivity activity, View root) {
        super(activity, root);
    }

    @Override
    public void initComp() {

        ll_comp_project_care_null = (LinearLayout) findViewById(R.id.ll_comp_project_care_null);
        project_listview_layout_care = (RelativeLayout) findViewById(R.id.project_listview_layout_care);
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_care));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));
        list = new ArrayList<GetProjectTotalResponse.Entity>();
        adapter = new ProjectTotalAdapter(activity, list);
        // Adding the reminder before setAdapter and removing it right after makes ListView wrap
        // the adapter for footers. On older Android versions footers could only be added before
        // setAdapter, so this keeps later addFooterView calls working.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // Hides the component's loading footer until nextPage asks for another page.
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                ll_comp_project_care_null.setVisibility(View.GONE);
                project_listview_layout_care.setVisibility(View.VISIBLE);
                // Refresh does the same reset as loadData. The old rows stay on screen until a
                // successful response clears them.
                currentPage = 1;
                // 当底部显示没有更多内容时，刷新后底部文字消失
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }

                getProjectCareList(true);
            }

            @Override
            public void nextPage() {
                currentPage++;
                // Example: with totalPageNum 3 and page 3 shown, currentPage becomes 4, which
                // exceeds 3. The reminder is added and no request is sent. currentPage keeps
                // growing on later calls until a refresh resets it to 1.
                if ( currentPage > totalPageNum ) {
                    // isadd stops the same footer view from being added twice.
                    if(!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                // Shows the loading footer and scrolls down. getProjectCareList removes the footer
                // when the request ends.
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                getProjectCareList(false);
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Footer rows have positions at or past the list size, so only real rows update
                // ProjectModule.
                if (position < list.size() && position >= 0) {
                    ProjectModule.getInstance().projectId = list.get(position).ID;
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    // Unless login_flag is 1, the project's accID is added to the set in
                    // LoginMoudle. The set is saved under the user's ID and the adapter redraws
                    // its rows.
                    if(LoginMoudle.getInstance().login_flag != 1){
                        Set<String> stringSet = LoginMoudle.getInstance().proId;
                        stringSet.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = stringSet;
                        // Saving needs both the login response and its entity ID to be non-empty.
                        if(!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,ProjectModule.getInstance().projectAccId);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    ProjectModule.getInstance().projectTypeCs = "0";
                    activity.getProjectVideoDetail();
                }
                // The click is tracked for every position, including footer rows.
                SensorsDataAutoTrackHelper.trackListView(parent, v, position);
            }
        });
    }

    @Override
    public void initData() {

    }

    private TextView reminderText;
    private boolean isadd;
    // 到底部时的提示信息
    private View createReminderView() {
        if ( null == reminderText ) {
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
        return R.layout.component_projectcare;
    }

    /**
     * Public entry for a full reload, matching the pull-to-refresh handler.
     */
    public void loadData() {
        ll_comp_project_care_null.setVisibility(View.GONE);
        project_listview_layout_care.setVisibility(View.VISIBLE);
        currentPage = 1;
        // 当底部显示没有更多内容时，刷新后底部文字消失
        if ( reminderText != null && isadd ) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }

        getProjectCareList( true ) ;
    }

    /**
     * isClean true replaces the rows with page currentPage; false appends that page. Every early
     * return still stops the refresh indicator.
     */
    public void getProjectCareList(final boolean isClean){
            // When login_flag is 1, no request is sent and the list is left as it is.
            if(LoginMoudle.getInstance().login_flag == 1){
                listViewComponent.onComplete();
                if(!isClean){
                    listViewComponent.removeFooterView();
                }
                return;
            }
            // Offline, a next-page call drops its loading footer and undoes nextPage's increment.
            if (!activity.isNetworkAvailable()) {
                listViewComponent.onComplete();
                if(!isClean){
                    listViewComponent.removeFooterView();
                    currentPage--;
                }
                return;
            }
            final GetAttentionListRequest request = new GetAttentionListRequest(LoginMoudle.getInstance().sessionId);
            request.setPageNum(currentPage);
            activity.displayProgressBar();
            // The callback receives null when no response object arrived.
            activity.async(new IBasicAsyncTask() {
                @Override
                public void callback(Object parameter) {
                    activity.hiddenProgressBar();
                    listViewComponent.onComplete();
                    if(!isClean){
                        listViewComponent.removeFooterView();
                    }

                    // A failed next-page load rolls back the page number. If nothing has been
                    // loaded yet, the empty state is shown.
                    if(parameter == null){
                        if(!isClean){
                            currentPage--;
                        }
                        if(list.size() == 0){
                            ll_comp_project_care_null.setVisibility(View.VISIBLE);
                            project_listview_layout_care.setVisibility(View.GONE);
                        }
                        return ;
                    }

                    GetProjectTotalResponse response = (GetProjectTotalResponse) parameter;
                    ((NActivity)activity).checkLogin(response.code,response.message);
                    // A blank page count means zero pages; any other text is parsed as an int.
                    if("".equals(response.page.totalPageNum)){
                        totalPageNum = 0;
                    }else{
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    }
                    // Rows are cleared only after a response arrives, so a failed refresh keeps
                    // the previous rows.
                    if(isClean){
                        list.clear();
                        adapter.setList(list);
                    }
                    // With entities present, the total count is reported first (0 when blank) and
                    // the page's rows are appended.
                    if(!"".equals(response.entity) && response.entity != null){
                        if(response.page.totalNum !=null && !"".equals(response.page.totalNum)){
                            iGetRecordNum.showRecordeNum(Integer.parseInt(response.page.totalNum));
                        }else{
                            iGetRecordNum.showRecordeNum(0);
                        }
                        list.addAll(response.entity);
                        adapter.setList(list);
                    }

                    // An empty list after the update switches to the empty-state layout and
                    // reports a count of 0.
                    if (list.size() == 0) {
                        ll_comp_project_care_null.setVisibility(View.VISIBLE);
                        project_listview_layout_care.setVisibility(View.GONE);
                        iGetRecordNum.showRecordeNum(0);
                    }
                }
            }, request, new GetAttentionListService());
        }
}
