/*
 * Shows a paged list of road-show projects backed by a list shared with ProjectTotalAdapter.
 * initData triggers a pull refresh, whose listener resets to page one and calls query(true);
 * reaching the list end calls nextPage, which either loads the next page through query(false) or,
 * once past totalPageNum, appends the reminder footer a single time. query sends the request
 * through activity.async, and its callback replaces or extends the shared list, or shows the empty
 * tips. Tapping a row copies that project's fields into ProjectModule, records it as viewed when
 * login_flag is not 1, and asks the activity for the project's video detail.
 */
package cn.pelvelin.project;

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
import cn.syvavik.service.request.GetProjectTotalRequest;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.GetProjectTotalService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ReminderDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

public class RoadShowProjectTotalComponent extends BaseComponent {

    /**
     * Empty-state container: hidden when a refresh starts and shown by the callback when nothing
     * could be listed.
     */
    private LinearLayout comp_project_total_pianhao_linearlayout;
    private TextView pro_total_null_tips;

    public RoadShowProjectTotalComponent(BasicActivity activity) {
        super(activity);
    }

    public ListViewComponent listViewComponent;
    private ProjectTotalAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter shows.
     */
    private ArrayList<GetProjectTotalResponse.Entity> list;
    private GetProjectTotalResponse res;

    /**
     * Page number sent with each request, starting at 1; nextPage increments it before loading,
     * and the offline and null-response paths decrement it so the same page is asked for again.
     */
    private int currentPage = 1;
    /**
     * Page count from the last response; an empty string gives 0, so the first nextPage after that
     * (page 2 > 0) shows the reminder instead of loading.
     */
    private int totalPageNum;
    private boolean isUpdateData[];
    /**
     * True while the reminder footer is attached; it stops nextPage adding the footer twice and
     * lets onRefersh remove it only when present.
     */
    private boolean isadd;
    private TextView reminderText;

    public RoadShowProjectTotalComponent(BasicActivity activity, int layoutId) {
        super(activity, layoutId);
    }

    public RoadShowProjectTotalComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public int onCreate() {
        return R.layout.component_projecttotal;
    }

    /**
     * Reloads from page one by triggering the list's refresh, which reaches onRefersh.
     */
    public void updateComponentData() {
        listViewComponent.doRefersh();
    }

    @Override
    public void initComp() {

        list = new ArrayList<GetProjectTotalResponse.Entity>();
        comp_project_total_pianhao_linearlayout = (LinearLayout) findViewById(R.id.comp_project_total_pianhao_linearlayout);
        pro_total_null_tips = (TextView) findViewById(R.id.pro_total_null_tips);

        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_projecttotal_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));
        adapter = new ProjectTotalAdapter(activity, list);

        // ListView before API 19 only accepts footers added before setAdapter, so the reminder is
        // attached here and detached right after; the list then starts with no footers, and later
        // addFooterView calls can still add it.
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

                comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
                pro_total_null_tips.setText(R.string.road_show_null);
                currentPage = 1;
                // Detaches the reminder so the freshly loaded list can page again.
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(true);
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 3 and page 3 shown, currentPage becomes 4 > 3, so the
                // reminder is added and no request is made; further scrolls keep incrementing, but
                // isadd prevents a second footer until a refresh resets currentPage to 1.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the loading footer and scrolls toward it before the request; the
                    // callback or the offline path removes it again.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(false);
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView positions count header rows, so they are subtracted to index into list;
                // header and footer taps fall outside 0..size-1 and are skipped below.
                position = position - listViewComponent.listview.getHeaderViewsCount();

                if (position < list.size() && position >= 0) {
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    String foreProAccId = ProjectModule.getInstance().projectAccId;                     //用来存储用户浏览过的项目
                    String momentIdQi = LoginMoudle.getInstance().idQI;
                    ProjectModule.getInstance().projectId = list.get(position).ID;
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;

                    // When login_flag is not 1, the project is added to the shared viewed-projects
                    // set; if the logged-in response carries a user ID, the pair is saved through
                    // saveProPressData and the rows are redrawn.
                    if (LoginMoudle.getInstance().login_flag != 1) {

                        Set<String> proId = LoginMoudle.getInstance().proId;                       //创建一个存储项目浏览记录的变量
                        proId.add(ProjectModule.getInstance().projectAccId);                              //将数据存入到容器中
                        LoginMoudle.getInstance().proId = proId;                                         //并将存放浏览记录的变量存入到模块中

                        if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    Lg.print("total_id", ProjectModule.getInstance().projectItemId);
                    ProjectModule.getInstance().projectTypeCs = "0";

                    activity.getProjectVideoDetail();//获取项目视频详情
                }

                // Tracking runs for every tap, including ones outside the list range, with the
                // header-adjusted position.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Opens a ReminderDialog: view-stub visibility is set before show, and the text and colour
     * after it.
     */
    protected void showReminderContent(String reminderText, String textColor, boolean isShowViewStub) {

        ReminderDialog reminderDialog = new ReminderDialog(activity);
        reminderDialog.setViewStubDisplayable(isShowViewStub);
        reminderDialog.show();

        reminderDialog.setReminderText(reminderText);
        reminderDialog.setReminderTextColor(textColor);
    }

    @Override
    public void initData() {
        listViewComponent.doRefersh();// 下拉刷新
    }

    /**
     * isClean true reloads page one and replaces the list; false appends currentPage. Offline, it
     * only ends the refresh and, for a page load, removes the loading footer and steps currentPage
     * back.
     */
    public void query(final boolean isClean) {


        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }

        String getEnsureString = null;
        try {
            // If encryption throws, the failure is logged and the request is sent with a null
            // value.
            getEnsureString = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        GetProjectTotalRequest request = new GetProjectTotalRequest(LoginMoudle.getInstance().sessionId, "1", getEnsureString);
        request.setPageNum(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object data) {

                // Runs for every outcome, so the refresh indicator and loading footer never stay
                // visible after a reply.
                listViewComponent.onComplete();  // 隐藏刷新进度条，更新时间
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null reply undoes the page step for a page load and shows the empty tips only
                // if nothing has been listed yet.
                if (data == null) {
                    if (!isClean) {
                        currentPage--;
                    }
                    if (list != null && list.size() == 0) {
                        comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
                        pro_total_null_tips.setText(R.string.road_show_null);
                    }
                    return;
                }
                res = (GetProjectTotalResponse) data;

                ((NActivity) activity).checkLogin(res.code, res.message);

                // On refresh the old rows are cleared and the adapter notified before the new
                // entities are considered.
                if (isClean) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                if (!activity.isEmpty(res.entity)) {

                    // An empty page count becomes 0; a value that does not parse is logged and the
                    // previous totalPageNum stays.
                    if ("".equals(res.page.totalPageNum)) {
                        totalPageNum = 0;
                    } else {
                        try {
                            totalPageNum = Integer.parseInt(res.page.totalPageNum);
                        } catch (NumberFormatException e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    }

                    if (isClean) {
                        list.clear();
                    }

                    // Only code "1" appends the entities; any other code shows the server message,
                    // leaving the list as it is after any clear above.
                    if ("1".equals(res.code)) { //"1": 项目信息查询成功


                        list.addAll(res.entity);

                        adapter.setList(list);
                    } else {
                        activity.toast(res.message);
                    }


                } else {
                    // A response without entities shows the empty tips and the server message.
                    comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
                    pro_total_null_tips.setText(R.string.road_show_null);
                    activity.toast(res.message);
                }

            }
        }, request, new GetProjectTotalService());

    }

    /**
     * Creates the reminder TextView once and returns the same instance afterwards, which
     * removeFooterView(reminderText) relies on to detach it.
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
