/*
 * Shows the user's followed (collected) projects as a paged list, fetching each page from the
 * attention-list service and appending it to one list that the adapter also uses. initComp builds
 * the list and adapter, initListener wires refresh, next-page and item clicks, and initData starts
 * a refresh, which resets currentPage to 1 and loads with isClean true. Paging increments
 * currentPage before fetching and decrements it again when a fetch is skipped for lack of network
 * or returns null. A "no more content" footer is added once past the last page, tracked by isadd,
 * and each response reports its total count through IGetRecordNum.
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

public class RoadShowProjectCareComponent extends BaseComponent {
    /**
     * Empty-state layout; it is shown with the list layout hidden whenever the loaded list ends up
     * empty, and the reverse happens on each refresh.
     */
    private LinearLayout ll_comp_project_care_null;
    private RelativeLayout project_listview_layout_care;
    /**
     * 列表控制和适配
     */
    public ListViewComponent listViewComponent;
    /** 创建列表适配器 */
    private ProjectTotalAdapter adapter;
    /** 创建获取项目列表 */
    private List<GetProjectTotalResponse.Entity> list;
    /** 当前页数 */
    private int currentPage = 1;
    /** 总页数 */
    private int totalPageNum;

    /**
     * 是否已经在底部显示提示
     */
    private boolean isadd;
    /**
     * 上拉没有更多
     */
    private TextView reminderText;

    public RoadShowProjectCareComponent(BasicActivity activity) {
        super(activity);
    }

    public RoadShowProjectCareComponent(BasicActivity activity, int layoutId) {
        super(activity, layoutId);
    }

    public RoadShowProjectCareComponent(BasicActivity activity, View layout) {
        super(activity, layout);
    }

    /**
     * Receives the total record count; the response callback calls it without a null check, so it
     * must be set before a non-null response with entities arrives.
     */
    public IGetRecordNum iGetRecordNum;

    public void setIGetRecordeNum(IGetRecordNum iGetRecordeNum){
        this.iGetRecordNum = iGetRecordeNum;
    }

    @Override
    public int onCreate() {
        return R.layout.component_projectcare;
    }

    @Override
    public void initComp() {
        ll_comp_project_care_null = (LinearLayout) findViewById(R.id.ll_comp_project_care_null);
        project_listview_layout_care=(RelativeLayout)findViewById(R.id.project_listview_layout_care);
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_care));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0.0f));

        list = new ArrayList<GetProjectTotalResponse.Entity>();
        adapter = new ProjectTotalAdapter(activity, list);
        // The footer is added before setAdapter and then removed, because older ListView versions
        // only accept footers added later if one was present when the adapter was set;
        // createReminderView caches the view, so the same instance is added again by nextPage.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // Also starts with the component's own footer removed; nextPage adds it while a page loads
        // and the load paths remove it.
        listViewComponent.removeFooterView();

    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh undoes any empty-state left by an earlier empty result, so the list
                // becomes visible again before loading.
                ll_comp_project_care_null.setVisibility(View.GONE);
                project_listview_layout_care.setVisibility(View.VISIBLE);
                currentPage = 1;
                // Drops the "no more" footer so the refreshed list can page again.
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                getProjectCareList(true);

            }

            @Override
            public void nextPage() {
                // The increment happens before the check, e.g. with totalPageNum 3 and currentPage
                // 3 it becomes 4 > 3, so only the footer is shown and no request is sent; later
                // calls keep counting up but stay past the limit.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    listViewComponent.addFooterView();
                    listViewComponent.listview
                            .setSelection(listViewComponent.listview.getBottom());
                    // Loads currentPage as just incremented, with isClean false, so results are
                    // appended.
                    getProjectCareList(false);
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the loaded entries, such as the footer at list.size(), are
                // ignored apart from tracking.
                if (position < list.size() && position >= 0) {
                    // Copies the chosen entry into the shared ProjectModule singleton, which
                    // getProjectVideoDetail reads; projectItemId and projectAccId both take accID.
                    ProjectModule.getInstance().projectId = list.get(position).ID;
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    // For every login_flag except 1, the project's accID is added to the proId set
                    // and saved under the logged-in user's ID when both are present, then the
                    // adapter redraws so rows can reflect the change.
                    if(LoginMoudle.getInstance().login_flag!=1){
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;
                        if (!activity.isEmpty(LoginMoudle.getInstance().res)){
                            if (!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
                                activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,ProjectModule.getInstance().projectAccId);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    ProjectModule.getInstance().projectTypeCs = "0";
                    activity.getProjectVideoDetail();
                }
                // Tracking runs for every click, including ignored positions.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void initData() {
        listViewComponent.doRefersh();
    }

    /**
     * @方法描述 获取项目列表
     */
    public void getProjectCareList(final boolean isClean) {
        // With login_flag 1 no request is made; only the loading state is ended, and currentPage
        // is not rolled back.
        if(LoginMoudle.getInstance().login_flag==1){
            listViewComponent.onComplete();
            if(!isClean){
                listViewComponent.removeFooterView();
            }
            return;
        }else{
            // Without network, a next-page call rolls currentPage back so the same page is asked
            // for next time.
            if(!activity.isNetworkAvailable()){
                listViewComponent.onComplete();
                if(!isClean){
                    listViewComponent.removeFooterView();
                    currentPage--;
                }
                return;
            }

            GetAttentionListRequest request = new GetAttentionListRequest(
                    LoginMoudle.getInstance().sessionId);
            // The request reads currentPage now, so nextPage must increment it before calling
            // here.
            request.setPageNum(currentPage);
            activity.async(new IBasicAsyncTask() {

                @Override
                public void callback(Object object) {
                    // The loading state ends first on every result, null or not.
                    listViewComponent.onComplete();
                    if(!isClean){
                        listViewComponent.removeFooterView();
                    }
                    // A null result rolls back a next-page increment and shows the empty-state
                    // only if nothing has been loaded yet.
                    if (object == null) {
                        if(!isClean){
                            currentPage--;
                        }
                        if(list.size()==0){
                            ll_comp_project_care_null.setVisibility(View.VISIBLE);
                            project_listview_layout_care.setVisibility(View.GONE);
                        }
                        return;
                    }
                    final GetProjectTotalResponse response = (GetProjectTotalResponse) object;
                    ((NActivity) activity).checkLogin(response.code, response.message);
                    // An empty string counts as 0 pages; otherwise the value is parsed, e.g. "3"
                    // gives 3, and a non-numeric value would throw.
                    if ("".equals(response.page.totalPageNum)) {
                        totalPageNum=0;
                    } else {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    }
                    // Only a refresh clears the list, so page 1 replaces the old entries and later
                    // pages append.
                    if (isClean) {
                        list.clear();
                        adapter.setList(list);
                    }
                    if(!"".equals(response.entity)&&response.entity != null ){
                        // A missing or empty totalNum is reported as 0.
                        if (response.page.totalNum != null && !"".equals(response.page.totalNum)){
                            iGetRecordNum.showRecordeNum(Integer.parseInt(response.page.totalNum));
                        }else{
                            iGetRecordNum.showRecordeNum(0);
                        }
                        list.addAll(response.entity);
                        adapter.setList(list);
                    }
                    // Checked after merging, so a refresh that returns nothing shows the
                    // empty-state and reports a count of 0.
                    if(list.size()==0){
                        ll_comp_project_care_null.setVisibility(View.VISIBLE);
                        project_listview_layout_care.setVisibility(View.GONE);
                        iGetRecordNum.showRecordeNum(0);
                    }
                }
            }, request, new GetAttentionListService());
        }
    }
    /**
     * @方法描述 创建底部“没有更多内容”提示视图
     */
    private View createReminderView() {
        // Created once and reused, so removeFooterView(reminderText) removes the same instance
        // that was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(param);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    /**
     * Implemented by the hosting fragment to show the collected count on its tab.
     */
    public interface IGetRecordNum{
        void showRecordeNum(int recordNum);
    }
}
