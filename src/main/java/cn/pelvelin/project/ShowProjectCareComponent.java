/*
 * Shows the user's followed projects as a paged list and reports the total count to an
 * IGetRecordNum listener. A pull refresh resets to page one and calls getProjectCareList(true);
 * reaching the list end calls nextPage, which loads the next page or, past totalPageNum, appends
 * the reminder footer a single time. The async callback clears or extends the list shared with
 * ProjectTotalAdapter and swaps the list for the empty layout when no follows remain. Row taps
 * copy the project into ProjectModule, record it as viewed when login_flag is not 1, and ask the
 * activity for the video detail.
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

public class ShowProjectCareComponent extends BaseComponent {


    /**
     * Receives the total follow count: page.totalNum as a number, or 0 when it is missing, empty,
     * or the list ends up empty.
     */
    public interface IGetRecordNum {
        void showRecordeNum(int num);
    }

    public IGetRecordNum iGetRecordNum;

    /**
     * Must be set before the first reply with entities or with an empty list, because the callback
     * calls the listener directly.
     */
    public void setIGetRecordeNum(IGetRecordNum iGetRecordNum) {
        this.iGetRecordNum = iGetRecordNum;
    }

    /**
     * Empty-state layout, always toggled opposite to project_listview_layout_care.
     */
    private LinearLayout ll_comp_project_care_null;
    private RelativeLayout project_listview_layout_care;

    public ShowProjectCareComponent(BasicActivity activity) {
        super(activity);

    }

    public ListViewComponent listViewComponent;
    private ProjectTotalAdapter adapter;
    private List<GetProjectTotalResponse.Entity> list;
    private TextView reminderText;
    /**
     * Page number sent with each request; nextPage increments it and the offline and null-reply
     * paths decrement it back.
     */
    private int currentPage = 1;
    /**
     * Page count from the last reply; an empty string gives 0, so the next scroll shows the
     * reminder.
     */
    private int totalPageNum;
    /**
     * True while the reminder footer is attached, preventing a duplicate add and guarding its
     * removal.
     */
    private boolean isadd;

    public ShowProjectCareComponent(BasicActivity activity, int layoutId) {
        super(activity, layoutId);
    }

    public ShowProjectCareComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public int onCreate() {
        return R.layout.component_projectcare;
    }


    @Override
    public void initComp() {

        ll_comp_project_care_null = (LinearLayout) findViewById(R.id.ll_comp_project_care_null);
        project_listview_layout_care = (RelativeLayout) findViewById(R.id.project_listview_layout_care);

        // The list component is built on project_listview_layout_care, so hiding that layout hides
        // the list.
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_care));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));
        list = new ArrayList<GetProjectTotalResponse.Entity>();
        adapter = new ProjectTotalAdapter(activity, list);

        // ListView before API 19 only accepts footers added before setAdapter, so the reminder is
        // attached and detached around it, leaving the list without footers.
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

                // Restores the list in place of the empty layout before reloading.
                ll_comp_project_care_null.setVisibility(View.GONE);
                project_listview_layout_care.setVisibility(View.VISIBLE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                getProjectCareList(true);
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 2 and page 2 shown, currentPage becomes 3 > 2, so the
                // reminder is added once and no request is sent.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    getProjectCareList(false);
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list as given; taps outside 0..size-1, such as on the footer,
                // change nothing but are still tracked.
                if (position < list.size() && position >= 0) {
                    ProjectModule.getInstance().projectId = list.get(position).ID;
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;

                    // When login_flag is not 1, the project joins the shared viewed-projects set
                    // and, if the login response has a user ID, the pair is saved and the rows
                    // redrawn.
                    if (LoginMoudle.getInstance().login_flag != 1) {
                        Set<String> proId = LoginMoudle.getInstance().proId;                       //创建一个存储项目浏览记录的变量
                        proId.add(ProjectModule.getInstance().projectAccId);                              //将数据存入到容器中
                        LoginMoudle.getInstance().proId = proId;                                         //并将存放浏览记录的变量存入到模块中

                        if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    ProjectModule.getInstance().projectTypeCs = "0";
                    activity.getProjectVideoDetail();//获取项目视频详情
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void initData() {
        listViewComponent.doRefersh();// 下拉刷新
    }


    /**
     * When login_flag is 1 or the network is down, this returns with no request, only ending the
     * refresh and removing the loading footer; offline, a page load also steps the page back.
     */
    public void getProjectCareList(final boolean isClean) {


        if (LoginMoudle.getInstance().login_flag == 1) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
            }
            return;
        }


        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }

        // The request carries only the session and the page number.
        GetAttentionListRequest request = new GetAttentionListRequest(LoginMoudle.getInstance().sessionId);
        request.setPageNum(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object data) {
                // Runs for every outcome so the refresh indicator and loading footer are always
                // cleared.
                listViewComponent.onComplete();  // 隐藏刷新进度条，更新时间
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null reply steps a page load back and shows the empty layout only if nothing
                // is listed.
                if (data == null) {
                    if (!isClean) {
                        currentPage--;
                    }
                    if (list.size() == 0) {
                        ll_comp_project_care_null.setVisibility(View.VISIBLE);
                        project_listview_layout_care.setVisibility(View.GONE);
                    }
                    return;
                }
                GetProjectTotalResponse res = (GetProjectTotalResponse) data;

                ((NActivity) activity).checkLogin(res.code, res.message);

                // An empty page count becomes 0; any other value is parsed as the page total.
                if ("".equals(res.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    totalPageNum = Integer.parseInt(res.page.totalPageNum);
                }

                // On refresh the list is emptied and handed to the adapter before the new page is
                // appended.
                if (isClean) {
                    list.clear();
                    adapter.setList(list);
                }

                if (!"".equals(res.entity) && res.entity != null) {

                    // Reports the total count: a missing or empty totalNum gives 0, and "12" gives
                    // 12.
                    if (res.page.totalNum == null || "".equals(res.page.totalNum)) {
                        iGetRecordNum.showRecordeNum(0);
                    } else {
                        iGetRecordNum.showRecordeNum(Integer.parseInt(res.page.totalNum));

                    }
                    list.addAll(res.entity);
                    adapter.setList(list);
                }

                // After merging, an empty list shows the empty layout and reports 0, replacing any
                // count sent above.
                if (list.size() == 0) { // 没有关注

                    ll_comp_project_care_null.setVisibility(View.VISIBLE);
                    project_listview_layout_care.setVisibility(View.GONE);
                    iGetRecordNum.showRecordeNum(0);
                }


            }
        }, request, new GetAttentionListService());

    }

    /**
     * Creates the reminder TextView once and reuses the same instance, so
     * removeFooterView(reminderText) can detach it.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            reminderText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }
}
