/*
 * Lists the projects the logged-in user follows, page by page, in a pull-to-refresh list, and
 * reports the total count to a host through IGetRecordNum. The first load happens once both
 * onActivityCreated and a visible hint have occurred. After that, refresh reloads page 1, and
 * nextPage appends the following page while currentPage stays within totalPageNum. Responses fill
 * the shared list that the adapter displays and switch between the list and an empty-state layout.
 * Tapping a row copies its identifiers into ProjectModule, records the visit when login_flag is
 * not 1, and opens the project video detail.
 */
package cn.pelvelin.project.fragment;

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
import cn.com.draberex.enums.CacheType;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetAttentionListRequest;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.GetAttentionListService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class ProjectCareFragment extends NFragment {

    /**
     * Both this flag and isVisibleToUser must be true for the first load; isCanLoadData clears
     * them afterwards, so the load happens once until the flags are set again.
     */
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;
    private ProjectTotalAdapter adapter;
    public ListViewComponent listViewComponent;
    private RelativeLayout project_listview_layout_care;
    private LinearLayout ll_comp_project_care_null;
    /**
     * Backing data for adapter; a clean load clears it, and later pages are appended to it.
     */
    private List<GetProjectTotalResponse.Entity> list;
    private TextView reminderText;
    /**
     * Receives the total record count; it must be set before any response with entity data
     * arrives, because the callback calls it without a null check.
     */
    public IGetRecordNum iGetRecordNum;

    private int currentPage = 1;
    private int totalPageNum;
    /**
     * True while the "no more" reminder footer is attached; it stops the footer from being added
     * twice and tells refresh and lazyLoad whether to remove it.
     */
    private  boolean isadd;
    public void setIGetRecordeNum(IGetRecordNum iGetRecordeNum) {
        this.iGetRecordNum = iGetRecordeNum;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist by now, so a visible hint that arrived earlier can trigger the load
        // here.
        isViewInitiated = true;
        isCanLoadData();
    }

    @Override
    protected int create() {
        return R.layout.component_projectcare;
    }

    @Override
    protected void initComp() {
        ll_comp_project_care_null = (LinearLayout) findViewById(R.id.ll_comp_project_care_null);
        project_listview_layout_care = (RelativeLayout) findViewById(R.id.project_listview_layout_care);
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_care));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));
        list = new ArrayList<>();
        adapter = new ProjectTotalAdapter(activity, list);
        // A footer added before setAdapter makes the ListView wrap the adapter so that footers can
        // be added later, which older Android releases require; the reminder is removed again at
        // once so the list starts without it.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        listViewComponent.removeFooterView();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // Without a network the refresh indicator is closed and nothing is reloaded.
                if(!activity.isNetworkAvailable()){
                    activity.toast("当前网络无连接");
                    listViewComponent.onComplete();
                    return;
                }
                ll_comp_project_care_null.setVisibility(View.GONE);
                project_listview_layout_care.setVisibility(View.VISIBLE);
                // Going back to page 1 also takes the reminder off, since more pages may exist
                // again.
                currentPage = 1;
                if(reminderText!=null&&isadd){
                	listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                
                // Unlike lazyLoad, which passes DEFAULT_CACHE_NET, a pull-to-refresh passes
                // DEFAULT_NET.
                getProjectCareList(true, CacheType.DEFAULT_NET);
            }

            @Override
            public void nextPage() {
                // The page number is advanced only after the network check, so an offline attempt
                // leaves it unchanged.
                if(!activity.isNetworkAvailable()){
                    activity.toast("当前网络无连接");
                    return;
                }
                // Example: with totalPageNum 2 and currentPage 2 this makes 3, so no request is
                // sent and the reminder is shown; currentPage stays 3 until a refresh or lazyLoad
                // resets it.
                currentPage = currentPage + 1;
                if (currentPage <= totalPageNum) {
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    getProjectCareList(false, CacheType.DEFAULT_NET);
                } else {
                    if(!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions outside the list, such as a footer row, skip the selection but are
                // still passed to trackListView below.
                if (i < list.size() && i >= 0) {
                    ProjectModule.getInstance().projectId = list.get(i).ID;
                    ProjectModule.getInstance().projectPic = list.get(i).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = list.get(i).projName;
                    ProjectModule.getInstance().projectItemId = list.get(i).accID;
                    // projectItemId and projectAccId both take the row's accID.
                    ProjectModule.getInstance().projectAccId = list.get(i).accID;
                    // Visit tracking, the proId update and saved progress apply only when
                    // login_flag is not 1; getProjectCareList also returns early for that flag.
                    if (LoginMoudle.getInstance().login_flag != 1) {
                        if (ConstantUtil.ROADSHOW) {
                            try {
                                SensorsUtils.track(list.get(i).accID, ConstantUtil.SENSORS_URL + "project-roadShowProject-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SensorsUtils.track(list.get(i).accID, ConstantUtil.SENSORS_URL + "project-showProject-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The clicked accID is added to the shared set of visited project ids, and
                        // the set is assigned back to the same field.
                        Set<String> proSet = LoginMoudle.getInstance().proId;
                        proSet.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proSet;

                        if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                            // Progress is saved only when a login response with a non-empty user
                            // ID exists; notifyDataSetChanged then redraws the rows.
                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    ProjectModule.getInstance().projectTypeCs = "0";
                    activity.getProjectVideoDetail();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    /**
     * Same reset as a refresh, but with no network check, and it passes DEFAULT_CACHE_NET.
     */
    public void lazyLoad() {
        ll_comp_project_care_null.setVisibility(View.GONE);
        project_listview_layout_care.setVisibility(View.VISIBLE);
        currentPage = 1;
        if(reminderText!=null&&isadd){
        	listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        getProjectCareList(true, CacheType.DEFAULT_CACHE_NET);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored even when false, so a later onActivityCreated does not load while the
        // fragment is hidden.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            isCanLoadData();
        }
    }

    private void isCanLoadData() {
        if (isViewInitiated && this.isVisibleToUser) {
            lazyLoad();
            // Clearing both flags makes this a one-time load, until onActivityCreated and a
            // visible hint set them again.
            isViewInitiated = false;
            this.isVisibleToUser = false;
        }
    }

    /**
     * With isClean true the list is replaced by page currentPage; with false that page is
     * appended. Nothing is requested when login_flag is 1.
     */
    public void getProjectCareList(final boolean isClean, CacheType cacheType) {
        if(LoginMoudle.getInstance().login_flag == 1){
            return;
        }
        GetAttentionListRequest request = new GetAttentionListRequest(LoginMoudle.getInstance().sessionId);
        request.setPageNum(currentPage);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // The refresh or load-more indicator is closed first; for an append, the loading
                // footer added in nextPage is also taken off.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (result == null) {
                    // On failure an append rolls back its page increment, and the empty layout
                    // shows only if nothing is listed yet.
                    if (!isClean) {
                        currentPage--;
                    }
                	if (list.size() == 0) {
                        ll_comp_project_care_null.setVisibility(View.VISIBLE);
                        project_listview_layout_care.setVisibility(View.GONE);
                    }
                    return;
                }
                GetProjectTotalResponse response = (GetProjectTotalResponse) result;

                activity.checkLogin(response.code, response.message);

                // Missing page data or an empty count gives 0, and so does a count that does not
                // parse, null included; the next nextPage call then shows the reminder instead of
                // requesting.
                if (response.page == null || "".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        totalPageNum = 0;
                    }
                }
                if (isClean) {
                    list.clear();
                    adapter.setList(list);
                }
                if (!"".equals(response.entity) && response.entity != null) {
                    // The total reported to the host comes from page.totalNum, or 0 when it is
                    // absent or empty.
                    if(response.page != null && response.page.totalNum != null && !"".equals(response.page.totalNum)) {
                    	iGetRecordNum.showRecordeNum(Integer.parseInt(response.page.totalNum));
                    }else{
                    	iGetRecordNum.showRecordeNum(0);
                    }
                    list.addAll(response.entity);
                    adapter.setList(list);
                }
                // When nothing is listed after this response, the empty layout replaces the list
                // and the host is told 0, overriding any count reported above.
                if (list.size() == 0) {
                    ll_comp_project_care_null.setVisibility(View.VISIBLE);
                    project_listview_layout_care.setVisibility(View.GONE);
                    iGetRecordNum.showRecordeNum(0);
                }
            }
        }, request, new GetAttentionListService(), cacheType);
    }

    /**
     * Builds the reminder TextView once and returns the same instance afterwards, so
     * removeFooterView(reminderText) removes exactly the view that was added.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    /**
     * Implemented by the host to show the total number of followed projects.
     */
    public interface IGetRecordNum {
        void showRecordeNum(int recordNum);
    }

}
