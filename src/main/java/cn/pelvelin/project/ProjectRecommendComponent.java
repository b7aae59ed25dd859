/*
 * Shows a paged list of recommended projects in two kinds, chosen by ProjectModule.projectFlag
 * ("1" and "0"), and caches the pages loaded for each kind in its own list. loadData first settles
 * whether the investment preference is filled in, using a cached flag or else
 * DataIsCompleteService, and then either fetches page 1 or shows the no-preference panel.
 * getProReclist requests the page in currentPage and appends it to the cache for the active kind.
 * It then copies that cache into list, which the adapter displays, and advances currentPage.
 * nextPage uses isUpdateData to keep one request per page in flight, and getRecommandLocalListData
 * restores a kind's cache and page counters from ProjectModule when the kind changes. initComp
 * must run before the listeners and loads, because it creates the lists, the adapter and the views
 * they use.
 */
package cn.pelvelin.project;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.DataIsCompleteRequest;
import cn.syvavik.service.request.GetProjectRecommendRequest;
import cn.syvavik.service.response.DataIsCompleteResponse;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.DataIsCompleteService;
import cn.syvavik.service.service.GetProjectRecommendService;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.home.my.MyDataEditActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ProjectRecommendComponent extends BaseComponent {

    /**
     * listview封装的控件
     */
    public ListViewComponent listViewComponent;
    private ProjectTotalAdapter adapter;
    /**
     * The one instance given to the adapter at construction and again through setList; it is
     * cleared and refilled from one of the two caches and never replaced.
     */
    private List<GetProjectTotalResponse.Entity> list; //数据列表
    /**
     * Accumulates every page loaded while projectFlag is "1"; cleared only by a clean reload of
     * that kind.
     */
    private List<GetProjectTotalResponse.Entity> roadshowRecommandList; //路演推荐缓存数据
    /**
     * Same as roadshowRecommandList, for projectFlag "0".
     */
    private List<GetProjectTotalResponse.Entity> showRecommandList; //展示推荐缓存数据

    private LinearLayout comp_project_recommand_pianhao_linearlayout; // 没有偏好提示
    private RelativeLayout project_listview_layout_recommand; // 推荐项目列表
    private Button toEditInfo_1; //去填写投资信息按钮
    private Button toEditInfo_2;
    /**
     * Holds the next page to request, not the last one loaded. With totalPageNum 3, loading page 1
     * moves it to 2, and loading page 3 moves it to 4, which nextPage reads as "no more pages".
     */
    private int currentPage = 1;// 当前页
    private int totalPageNum; // 总页数

    private TextView reminderText; // 滑动底部时 没有更多内容提示
    /**
     * Indexed by page number, with length totalPageNum + 1 so the last page is a valid index. An
     * entry is true while a request for that page is in flight; the array is rebuilt on each clean
     * reload and on each kind switch.
     */
    private boolean isUpdateData[];// 布尔值数组，标识页码对应的数据是否被更新过

    /**
     * True while reminderText is attached as a list footer, so the footer is added or removed at
     * most once.
     */
    private boolean isadd; // 是否加载过更多内容提示

    /**
     * Holds "true", "false" or whatever is cached under login_name + "has_field_of_investment",
     * which may be absent.
     */
    private String pre_status = "false"; //项目偏好信息状态 true 完善过了 ，false 未完善过

    private static final int GETINVDATA = 11222;
    private boolean isGetInvtData = false;

    @Override
    public int onCreate() {
        return R.layout.component_projectrecommend;
    }

    public ProjectRecommendComponent(BasicActivity activity) {
        super(activity);
    }

    public ProjectRecommendComponent(BasicActivity activity, View parent) {
        super(activity, parent);
    }

    public ProjectRecommendComponent(BasicActivity activity, int type) {
        super(activity, type);
    }

    @Override
    public void initComp() {
        comp_project_recommand_pianhao_linearlayout = (LinearLayout) findViewById(R.id.comp_project_recommand_pianhao_linearlayout);
        project_listview_layout_recommand = (RelativeLayout) findViewById(R.id.project_listview_layout_recommand);
        toEditInfo_1 = (Button) findViewById(R.id.comp_project_recommond_to_write_info_1);
        toEditInfo_2 = (Button) findViewById(R.id.comp_project_recommond_to_write_info_2);
        // The list wrapper is built on the RelativeLayout that the visibility toggles below show
        // and hide.
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_recommand));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));
        list = new ArrayList<>();
        roadshowRecommandList = new ArrayList<>();
        showRecommandList = new ArrayList<>();
        adapter = new ProjectTotalAdapter(activity, list);
        // The reminder footer is added before setAdapter and removed right after, because older
        // ListView versions accept later footers only when one existed when the adapter was set;
        // without this, the addFooterView call in nextPage could fail.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // Hides the wrapper's loading footer until nextPage shows it for a page request.
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                //下拉刷新
                comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
                // A pull-to-refresh restarts paging at page 1 and detaches the end reminder, and
                // the clean load resets the caches and isUpdateData.
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                getProReclist(true, true);
            }

            @Override
            public void nextPage() {
                // Once every page is loaded, the end reminder is attached a single time. If it is
                // already attached, control falls through, and the page check below fails, so no
                // request is sent.
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                        return;
                    }

                }

                try {
                    if (currentPage <= totalPageNum) {
                        // The flag is set as soon as the request is sent and cleared when it
                        // returns. A second scroll to the bottom during loading therefore does not
                        // request the same page twice. If isUpdateData has not been created yet,
                        // the access throws, the catch logs it, and no request is sent.
                        if (!isUpdateData[currentPage]) {
                            Log.d("page_flag:", Integer.toString(currentPage) + " " + Boolean.toString(isUpdateData[currentPage]));
                            listViewComponent.addFooterView();
                            // Scrolls toward the end so the loading footer just added comes into
                            // view.
                            listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                            isUpdateData[currentPage] = true;
                            getProReclist(false, false);
                        }
                    }
                } catch (Exception e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
        });

        // 列表点击事件
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed in counts header views, so they are subtracted to index
                // list. With one header, tapping position 1 opens list entry 0. Taps on footers
                // give an index outside the range and are ignored, apart from tracking.
                int positionw = position - listViewComponent.listview.getHeaderViewsCount();
                if (positionw < list.size() && positionw >= 0) {

                    //  下一个界面加载不同的数据
                    ProjectModule.getInstance().projectId = list.get(positionw).ID;
                    ProjectModule.getInstance().projectDetailTitle = list.get(positionw).projName;
                    ProjectModule.getInstance().projectItemId = list.get(positionw).accID;
                    ProjectModule.getInstance().projectPic = list.get(positionw).logoUrlpath;
                    ProjectModule.getInstance().projectAccId = list.get(positionw).accID;
                    // login_flag 1 is the guest state (see getProReclist), so only signed-in users
                    // have clicked project ids recorded in proId and saved through
                    // saveProPressData.
                    if (LoginMoudle.getInstance().login_flag != 1) {
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId); // 保存登录状态下点击过的项目 ID
                        LoginMoudle.getInstance().proId = proId;
                        if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                            // Redraws the rows after the clicked id has been recorded.
                            adapter.notifyDataSetChanged();
                        }

                    }
                    ProjectModule.getInstance().projectTypeCs = "0";
                    activity.getProjectVideoDetail();
                }
                // Runs for every tap, including header and footer taps whose index is out of
                // range.
                SensorsDataAutoTrackHelper.trackListView(parent, view, positionw);
            }
        });

        // 去填写投资信息
        toEditInfo_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only two account types navigate anywhere. Other values only record the click.
                if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                    activity.pushActivity(MyDataEditActivity.class);
                }

                if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                    // When checkapprovalStatus returns true, the investor path stops without
                    // opening MyDataActivity; the click is tracked before returning, so each click
                    // is tracked exactly once.
                    if (ToastUtils.checkapprovalStatus(activity)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Reset so MyDataActivity opens at its first page.
                    VnexOrgModule.getInstance().pagenum = 0;
                    activity.pushActivity(MyDataActivity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initData() {
        // Only primes pre_status; loadData reads the cache again on every call.
        pre_status = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment");
    }

    public void loadData() {

        // 已经填写过偏好, 信息不再调用接口
        if (!"false".equals(pre_status = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment")) && !activity.isEmpty(pre_status)) {
            comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
            currentPage = 1;
            if (reminderText != null && isadd) {
                listViewComponent.listview.removeFooterView(reminderText);
                isadd = false;
            }
            getProReclist(true, true);

        } else {
            // 没有填写过信息  调用接口 验证
            getFieldOfInvestmentIsCompleteStatus();
        }

    }

    /**
     * 判断投资偏好信息是否完善过
     */
    private void getFieldOfInvestmentIsCompleteStatus() {
        DataIsCompleteRequest request = new DataIsCompleteRequest(LoginMoudle.getInstance().sessionId);
        activity.displayProgressBar();
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object o) {
                activity.hiddenProgressBar();
                // A null result means the check failed; the view stays as it is and no retry
                // follows.
                if (o == null) return;
                DataIsCompleteResponse response = (DataIsCompleteResponse) o;
                if ("1".equals(response.code)) {
                    String status = response.entity.dataIsComplete;
                    // An empty status is stored as "false", so the no-preference panel is shown
                    // and the next loadData asks the server again.
                    if (activity.isEmpty(status)) status = "false";
                    CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment", status);
                    pre_status = status;
                    GetFirstPageContent();
                }
            }
        }, request, new DataIsCompleteService());
    }

    /**
     * 判断偏好状态，获取数据
     */
    private void GetFirstPageContent() {
        // A value other than "true" or "false" matches neither branch, and nothing changes on
        // screen.
        if ("true".equals(pre_status)) {
            //完善过了，显示推荐列表
            comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE); //无偏好布局不显示
            currentPage = 1;
            if (reminderText != null && isadd) {
                listViewComponent.listview.removeFooterView(reminderText);
                isadd = false;
            }
            getProReclist(true, true);
            // Publishes the result on LoginMoudle for use beyond this component.
            LoginMoudle.getInstance().isDataIsComplete = true;
        } else if ("false".equals(pre_status)) {
            //没有完善过，显示无偏好页面
            comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE); //显示无偏好布局
            LoginMoudle.getInstance().isDataIsComplete = false;
        }
    }

    /**
     * 获取推荐列表
     *
     * @param isClean 是否清空已有数据后再加载
     * @param isFresh
     */
    public void getProReclist(final boolean isClean, final boolean isFresh) {
        // Marks a load in progress; the callback clears it on a null result and at its end.
        ProjectModule.getInstance().projectFlag_isloasd = true;
        // 游客登录下不调用接口
        if (LoginMoudle.getInstance().login_flag == 1) {
            listViewComponent.onComplete();
            if (!isClean) listViewComponent.removeFooterView();
            return;
        }
        if (!activity.isNetworkAvailable()) {
            activity.toast("当前无网络连接");
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                // With no network, the page's in-flight flag is released so a later scroll can
                // retry. The bounds check covers an isUpdateData that is still null or shorter
                // than currentPage.
                if (isUpdateData != null && currentPage < isUpdateData.length) {
                    isUpdateData[currentPage] = false;
                }
            }
            return;
        }
        GetProjectRecommendRequest request = new GetProjectRecommendRequest(LoginMoudle.getInstance().sessionId,
                ProjectModule.getInstance().projectFlag);
        request.setPageNum(currentPage);
        // Captures the page actually requested, because currentPage can change (a refresh resets
        // it to 1) before the callback runs; the in-flight flag is cleared for this page.
        final int requestPage = currentPage;

        activity.displayProgressBar();
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object o) {

                activity.hiddenProgressBar();
                listViewComponent.onComplete();
                // 记录数据刷新时间
                if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                    // Saves the refresh time in milliseconds, only for investor accounts.
                    CacheUtil.saveObject("recommend_updated_time", new Date().getTime());
                }
                if (!isClean) {
                    listViewComponent.removeFooterView();
                    if (isUpdateData != null && requestPage < isUpdateData.length) {
                        isUpdateData[requestPage] = false;
                    }
                }

                // A null response is a failed request. The panel is shown only when nothing is
                // listed, so an existing list stays visible.
                if (o == null) {
                    ProjectModule.getInstance().projectFlag_isloasd = false;
                    if (list.size() == 0) {
                        comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                GetProjectTotalResponse response = (GetProjectTotalResponse) o;

                // A clean load drops what is shown and the cache of the active kind, then sizes
                // isUpdateData from the new total. For totalPageNum "3" the array has length 4; an
                // empty total gives length 1.
                if (isClean) {
                    list.clear();
                    // 清空对应 list 内容
                    if (ProjectModule.getInstance().projectFlag.equals("1")) {
                        roadshowRecommandList.clear();
                    } else if (ProjectModule.getInstance().projectFlag.equals("0")) {
                        showRecommandList.clear();
                    }
                    int pageCount = activity.isEmpty(response.page.totalPageNum) ? 0 : Integer.parseInt(response.page.totalPageNum);
                    isUpdateData = new boolean[pageCount + 1];
                }
                try {
                    if (!activity.isEmpty(response.entity)) {
                        if (ProjectModule.getInstance().projectFlag.equals("1")) {
                            // The new page is appended to the cache and list is rebuilt from the
                            // whole cache, so it shows every loaded page in order. For this kind
                            // the rebuild happens only when the page brought entries.
                            roadshowRecommandList.addAll(response.entity);
                            if (response.entity.size() > 0 && list != null) {
                                list.clear();
                                list.addAll(roadshowRecommandList);

                                // Number of projects loaded so far for this kind.
                                ProjectModule.getInstance().prosize_recommend = roadshowRecommandList.size();

                            }

                            // An empty total means no further pages; if parsing fails, the
                            // previous totalPageNum is kept.
                            if ("".equals(response.page.totalPageNum)) {
                                totalPageNum = 0;
                                ProjectModule.getInstance().roadshowrecommandAllpage = 0;

                            } else {
                                try {
                                    totalPageNum = Integer.parseInt(response.page.totalPageNum);
                                    ProjectModule.getInstance().roadshowrecommandAllpage = Integer.parseInt(response.page.totalPageNum);
                                } catch (NumberFormatException e) {
                                    Lg.print("Exception", e.getMessage());
                                }
                            }

                            // Advances past the loaded page. With totalPageNum 2, currentPage goes
                            // 1 to 2, then 2 to 3. The value is saved in ProjectModule so a later
                            // kind switch can restore it.
                            if (currentPage <= totalPageNum) {
                                currentPage = currentPage + 1;
                            }
                            ProjectModule.getInstance().roadshowRecommandCurrentpage = currentPage;
                        } else if (ProjectModule.getInstance().projectFlag.equals("0")) {
                            showRecommandList.addAll(response.entity);
                            // Unlike the "1" branch, list is rebuilt whenever this cache is
                            // non-empty, even if the new page was empty.
                            if (showRecommandList.size() > 0 && list != null) {
                                list.clear();
                                list.addAll(showRecommandList);

                                ProjectModule.getInstance().prosize_recommend = showRecommandList.size();
                            }

                            if ("".equals(response.page.totalPageNum)) {
                                totalPageNum = 0;
                                ProjectModule.getInstance().showrecommandAllpage = 0;

                            } else {
                                try {
                                    totalPageNum = Integer.parseInt(response.page.totalPageNum);
                                    ProjectModule.getInstance().showrecommandAllpage = Integer.parseInt(response.page.totalPageNum);

                                } catch (NumberFormatException e) {
                                    Lg.print("Exception", e.getMessage());
                                }
                            }

                            if (currentPage <= totalPageNum) {
                                currentPage = currentPage + 1;
                            }
                            ProjectModule.getInstance().showRecommandCurrentpage = currentPage;
                        }
                        // Passes the same list reference to the adapter so it redraws.
                        adapter.setList(list);
                        if (SelfCenterModule.getInstance().isProjec) {
                            SelfCenterModule.getInstance().isProjec = false;
                        }
                    }

                } catch (Exception e) {
                    Lg.print("Exception", e.getMessage());
                }
                // An empty result shows the no-preference panel in place of the list.
                if (list.size() == 0) {
                    comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
                    project_listview_layout_recommand.setVisibility(View.GONE);
                } else {
                    comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
                    project_listview_layout_recommand.setVisibility(View.VISIBLE);
                }
                ProjectModule.getInstance().projectFlag_isloasd = false;

            }
        }, request, new GetProjectRecommendService());
    }

    /**
     * 路演推荐/展示推荐切换, 取缓存数据
     */
    public void getRecommandLocalListData() {
        // Switching kinds reuses the cached pages without a request; if the cache is empty, the
        // list component is asked to refresh.
        if (list != null)
            list.clear();
        // 清空对应 list 内容
        if (ProjectModule.getInstance().projectFlag.equals("1") && roadshowRecommandList != null) { // 路演推荐缓存
            if (roadshowRecommandList.size() > 0) {
                list.addAll(roadshowRecommandList);
                adapter.setList(list);
                if (SelfCenterModule.getInstance().isProjec) {
                    SelfCenterModule.getInstance().isProjec = false;
                }
                // Restores the page counters that getProReclist saved for this kind.
                totalPageNum = ProjectModule.getInstance().roadshowrecommandAllpage;
                currentPage = ProjectModule.getInstance().roadshowRecommandCurrentpage;
            } else {
                listViewComponent.doRefersh();
            }
        } else {
            if (ProjectModule.getInstance().projectFlag.equals("0") && showRecommandList != null) { // 展示推荐缓存
                if (showRecommandList.size() > 0) {
                    list.addAll(showRecommandList);
                    adapter.setList(list);
                    if (SelfCenterModule.getInstance().isProjec) {
                        SelfCenterModule.getInstance().isProjec = false;
                    }
                    totalPageNum = ProjectModule.getInstance().showrecommandAllpage;
                    currentPage = ProjectModule.getInstance().showRecommandCurrentpage;
                } else {
                    listViewComponent.doRefersh();
                }
            } else {
                // Reached when projectFlag is neither "1" nor "0"; totalPageNum and currentPage
                // keep their previous values.
                listViewComponent.doRefersh();
            }
        }
        // Rebuilds the in-flight flags for the restored counters. With currentPage 3, the loop
        // marks indices 0 and 1.
        isUpdateData = new boolean[totalPageNum + 1];
        for (int i = 0; i < currentPage - 1; i++) {
            isUpdateData[i] = true;
        }
        if (list.size() == 0) {
            comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
            project_listview_layout_recommand.setVisibility(View.GONE);
        } else {
            comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
            project_listview_layout_recommand.setVisibility(View.VISIBLE);
        }
        // 是否右更多项目展示  修改选项卡时  如果不是最后一页  显示更多项目
        if (reminderText != null && !(!isadd || currentPage >= totalPageNum)) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
    }
    // 创建加载最后一条数据的view
    private View createReminderView() {
        // Built once and reused, so the same view can be added and removed by reference.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }
}
