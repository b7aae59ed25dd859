/*
 * A lazily loaded list screen shows recommended projects a page at a time for the current account,
 * or a prompt panel when there is nothing to show. Loading starts once both the view is ready and
 * the fragment is visible. lazyLoad then checks a cached flag on whether the account's
 * investment-field data is complete, asking the server when that flag is missing or "false".
 * getProReclist requests the page in currentPage and appends the results to one of two per-mode
 * lists, picked by ProjectModule.projectFlag. It copies that mode list into the adapter's list and
 * saves the page cursor in ProjectModule, so getRecommandLocalListData can later rebuild the list
 * from memory without a request.
 */
package cn.pelvelin.project.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.enums.CacheType;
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
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.home.my.MyDataEditActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class ProjectRecommendFragment extends NFragment {
    /**
     * Container of the list; hidden whenever the list is empty so the prompt panel takes its
     * place.
     */
    private RelativeLayout project_listview_layout_recommand;
    private LinearLayout comp_project_recommand_pianhao_linearlayout;
    private Button toEditInfo_1;
    private Button toEditInfo_2;
    /**
     * True while reminderText is attached as a footer; every add and remove checks it so the
     * reminder is attached at most once.
     */
    private boolean isadd;

    public ListViewComponent listViewComponent;

    /**
     * This is the same instance handed to the adapter in initComp; it is cleared and refilled in
     * place from the active mode list, never replaced.
     */
    private List<GetProjectTotalResponse.Entity> list;  //总列表
    private List<GetProjectTotalResponse.Entity> roadshowRecommandList;   //路演推荐列表
    private List<GetProjectTotalResponse.Entity> showRecommandList;   //展示推荐列表
    private ProjectTotalAdapter adapter;

    private TextView reminderText;

    /**
     * Indexed by page number and sized totalPageNum + 1, so index totalPageNum is valid; true
     * means that page is already requested. Page loads start at 1, so index 0 is not used by
     * nextPage.
     */
    private boolean[] isUpdateData;

    /**
     * Next page to request, not the last one loaded. With totalPageNum 3, successes on pages 1, 2
     * and 3 leave it at 4, which nextPage reads as the end of the list.
     */
    private int currentPage = 1;
    private int totalPageNum;
    /**
     * Holds the cached completeness flag as a string, "true" or "false", or null when nothing is
     * cached for this login name.
     */
    private String pre_status = "false";
    private boolean isGetInvtData = false;

    private static final int GETINVDATA = 11222;

    /**
     * Loading needs both the ready view and the visibility hint; whichever of this and
     * setUserVisibleHint comes last triggers it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 准备就绪
        isViewInitiated = true;
        isCanLoadData();
    }

    /**
     * Both flags are cleared by isCanLoadData after one load, so later visibility changes do not
     * reload until the view is created again.
     */
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;

    @Override
    protected void initComp() {
        comp_project_recommand_pianhao_linearlayout = (LinearLayout) findViewById(R.id.comp_project_recommand_pianhao_linearlayout);
        project_listview_layout_recommand = (RelativeLayout) findViewById(R.id.project_listview_layout_recommand);
        toEditInfo_1 = (Button) findViewById(R.id.comp_project_recommond_to_write_info_1);
        toEditInfo_2 = (Button) findViewById(R.id.comp_project_recommond_to_write_info_2);

        listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_recommand));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));
        list = new ArrayList<GetProjectTotalResponse.Entity>();
        roadshowRecommandList = new ArrayList<GetProjectTotalResponse.Entity>();
        showRecommandList = new ArrayList<GetProjectTotalResponse.Entity>();
        adapter = new ProjectTotalAdapter(activity, list);
        // The reminder footer is attached before setAdapter and detached right after. On older
        // platform versions a footer present at setAdapter makes the ListView wrap the adapter,
        // which lets footers be added later in nextPage.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // Hides the component's own loading footer; it is shown again only during a next-page
        // load.
        listViewComponent.removeFooterView();
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {


            @Override
            public void onRefersh() {
                if (!activity.isNetworkAvailable()) {
                    listViewComponent.onComplete();
                    return;
                }
                // Pull-to-refresh restarts at page 1 with a clean load from the network; the
                // callback shows the panel again if the result is empty.
                comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                getProReclist(true, true, CacheType.DEFAULT_NET);
            }

            @Override
            public void nextPage() {
                if (!activity.isNetworkAvailable()) {
                    return;
                }
                // All pages are loaded once currentPage passes totalPageNum; the reminder footer
                // is then shown once instead of a request.
                if (currentPage > totalPageNum) {
                    if (isadd == false) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                try {
                    // The page is marked as requested as soon as the request is sent, until its
                    // answer comes. Repeated scroll events then cannot request the same page twice
                    // at once. The catch also swallows failures on isUpdateData, which is null
                    // until a first page has arrived.
                    if (currentPage <= totalPageNum && isUpdateData[currentPage] == false) {
                        listViewComponent.addFooterView();
                        listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                        isUpdateData[currentPage] = true;
                        getProReclist(false, false, CacheType.DEFAULT_NET);
                    }
                } catch (Exception e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int item, long id) {
                // The click position counts header views, so they are subtracted. Footer clicks
                // fall outside the list and are only tracked.
                int i = item - listViewComponent.listview.getHeaderViewsCount();
                if (i >= list.size() || i < 0) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }

                // The selected project's fields are stored in the shared ProjectModule before
                // getProjectVideoDetail is called.
                ProjectModule.getInstance().projectId = list.get(i).ID;
                ProjectModule.getInstance().projectDetailTitle = list.get(i).projName;
                ProjectModule.getInstance().projectItemId = list.get(i).accID;
                ProjectModule.getInstance().projectPic = list.get(i).logoUrlpath;
                ProjectModule.getInstance().projectAccId = list.get(i).accID;
                // For any login_flag other than 1 the click is tracked under a roadshow or show
                // event name, depending on ConstantUtil.ROADSHOW.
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

                    // Adds the project's accID to the shared set in LoginMoudle.proId; a duplicate
                    // leaves the set unchanged.
                    Set<String> set = LoginMoudle.getInstance().proId;
                    set.add(ProjectModule.getInstance().projectAccId);
                    LoginMoudle.getInstance().proId = set;
                    // Only when a logged-in entity ID exists is the pair saved through the
                    // activity and the adapter redrawn.
                    if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                        activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);

                        adapter.notifyDataSetChanged();
                    }
                }
                ProjectModule.getInstance().projectTypeCs = "0";
                activity.getProjectVideoDetail();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        toEditInfo_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An account of the enterprise-project type goes to the profile edit screen.
                if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                    activity.pushActivity(MyDataEditActivity.class);
                }
                // An investor account goes to MyDataActivity only when checkapprovalStatus returns
                // false; pagenum is reset to 0 before the screen opens.
                if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                    if (ToastUtils.checkapprovalStatus(activity)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    VnexOrgModule.getInstance().pagenum = 0;
                    activity.pushActivity(MyDataActivity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected int create() {
        return R.layout.component_projectrecommend;
    }

    @Override
    protected void initData() {
        pre_status = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            isCanLoadData();
        }
    }

    /**
     * Returns until onActivityCreated has run, so an early visibility hint cannot reach views that
     * are not yet bound.
     */
    private void isCanLoadData() {
        if (!isViewInitiated) {
            return;
        }

        if (isVisibleToUser) {
            lazyLoad();
            // 数据被加载过
            isViewInitiated = false;
            isVisibleToUser = false;
        }
    }

    /**
     * 填充各控件的数据
     */
    public void lazyLoad() {
        // The flag is read again here, since the status request may have updated the cache after
        // initData ran.
        pre_status = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment");

        // A null, empty or "false" flag asks the server; any other value loads page 1, serving
        // cached data first (DEFAULT_CACHE_NET).
        if ("false".equals(pre_status) || activity.isEmpty(pre_status)) {
            getFieldOfInvestmentIsCompleteStatus();
        } else {
            comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
            currentPage = 1;
            if (reminderText != null && isadd) {
                listViewComponent.listview.removeFooterView(reminderText);
                isadd = false;
            }
            getProReclist(true, true, CacheType.DEFAULT_CACHE_NET);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取企业的投资领域是否已填写，true：已填写；false：未填写
     */
    private void getFieldOfInvestmentIsCompleteStatus() {
        // Asks the server whether the account's investment-field data is complete, then caches the
        // answer and hands it to GetFirstPageContent.
        DataIsCompleteRequest request = new DataIsCompleteRequest(LoginMoudle.getInstance().sessionId);
        activity.async(new IBasicAsyncTask() {
                           @Override
                           public void callback(Object result) {
                               activity.hiddenProgressBar();
                               // A null result, for example after a failed request, leaves the
                               // screen as it is.
                               if (result == null) {
                                   return;
                               }
                               DataIsCompleteResponse response = (DataIsCompleteResponse) result;
                               // Only code "1" counts as success; any other code leaves the cache
                               // and the panel unchanged.
                               if ("1".equals(response.code)) {
                                   String dataIsComplete = response.entity.dataIsComplete;
                                   // An empty answer is stored as "false", so the next lazyLoad
                                   // asks the server again.
                                   if (activity.isEmpty(dataIsComplete)) {
                                       dataIsComplete = "false";
                                   }
                                   //保存记录是否完善信息
                                   CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment", dataIsComplete);

                                   pre_status = dataIsComplete;
                                   // Runs after the cache and pre_status are updated, so the
                                   // branch below reads the fresh value.
                                   GetFirstPageContent();
                               }
                           }
                       }

                , request, new DataIsCompleteService());

    }

    /**
     * fragment第一次加载数据
     */
    private void GetFirstPageContent() {
        // On "true" the first page is loaded and the shared completeness flag is set; on "false"
        // the panel asks the user to fill in data. Any other value does neither.
        if ("true".equals(pre_status)) {

            comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
            currentPage = 1;
            if (reminderText != null && isadd) {
                listViewComponent.listview.removeFooterView(reminderText);
                isadd = false;
            }
            getProReclist(true, true, CacheType.DEFAULT_CACHE_NET);
            LoginMoudle.getInstance().isDataIsComplete = true;
        } else if ("false".equals(pre_status)) {
            comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
            LoginMoudle.getInstance().isDataIsComplete = false;

        }
    }

    /**
     * 获取推荐列表
     */

    public void getProReclist(boolean isClean, boolean isRefresh, CacheType type) {
        // projectFlag_isloasd marks a request in flight; the callback clears it on both the null
        // and the normal exit. When login_flag is 1, no request is sent.
        ProjectModule.getInstance().projectFlag_isloasd = true;
        if (LoginMoudle.getInstance().login_flag == 1) {
            return;
        }
        // Requests one page, the one in currentPage, for the mode in ProjectModule.projectFlag
        // ("1" roadshow, "0" show).
        GetProjectRecommendRequest request = new GetProjectRecommendRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectFlag);
        request.setPageNum(currentPage);
        isDisplayProgressByHttpRequest(false);

        activity.async(new IBasicAsyncTask() {
                           @Override
                           public void callback(Object result) {
                               activity.hiddenProgressBar();
                               listViewComponent.onComplete();
                               // For an investor account the time of every answer, including a
                               // null one, is cached as milliseconds.
                               if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                                   CacheUtil.saveObject("recommend_updated_time", new Date().getTime());
                               }
                               // A next-page load added the loading footer in nextPage. It is
                               // removed here on every outcome, including a null result, and the
                               // page may be requested again unless a success moves past it.
                               if (!isClean) {
                                   listViewComponent.removeFooterView();
                                   if (isUpdateData != null && currentPage < isUpdateData.length) {
                                       isUpdateData[currentPage] = false;
                                   }
                               }
                               // On a null result, the panel is shown only if the list is already
                               // empty, so a failed next-page load keeps the rows shown.
                               if (result == null) {
                                   ProjectModule.getInstance().projectFlag_isloasd = false;
                                   if (list.size() == 0) {
                                       comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
                                   }
                                   return;
                               }
                               GetProjectTotalResponse response = (GetProjectTotalResponse) result;
                               // A clean load drops the list and the current mode's cache, and
                               // rebuilds the page markers from the reported page count.
                               if (isClean) {
                                   list.clear();
                                   if (ProjectModule.getInstance().projectFlag.equals("1")) {
                                       roadshowRecommandList.clear();
                                   } else if (ProjectModule.getInstance().projectFlag.equals("0")) {
                                       showRecommandList.clear();

                                   }
                                   // An empty page count gives an array of 1; "5" gives 6 entries,
                                   // so pages 1 to 5 index directly.
                                   isUpdateData = new boolean[(activity.isEmpty(response.page.totalPageNum) ? 0 : Integer.parseInt(response.page.totalPageNum)) + 1];
                               }
                               try {
                                   // An empty entity list changes neither the lists nor the page
                                   // cursor.
                                   if (!activity.isEmpty(response.entity)) {
                                       if (ProjectModule.getInstance().projectFlag.equals("1")) {
                                           roadshowRecommandList.addAll(response.entity);
                                           // The whole mode list is copied, not just the new page,
                                           // so the adapter sees every page loaded so far in
                                           // order.
                                           if (response.entity.size() > 0 && list != null) {
                                               list.clear();
                                               list.addAll(roadshowRecommandList);
                                               ProjectModule.getInstance().prosize_recommend = roadshowRecommandList.size();
                                           }
                                           // An empty page count means 0 pages. A count that is
                                           // not a number keeps the previous totalPageNum, as the
                                           // catch below only logs.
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
                                           // The cursor is advanced only while it is within
                                           // totalPageNum, so it stops at totalPageNum + 1. With 2
                                           // pages, the cursor goes 1 → 2 → 3, and 3 ends the
                                           // list.
                                           if (currentPage <= totalPageNum) {
                                               currentPage++;
                                           }
                                           // Saved so getRecommandLocalListData can resume from
                                           // this cursor after the mode is switched.
                                           ProjectModule.getInstance().roadshowRecommandCurrentpage = currentPage;

                                       } else if (ProjectModule.getInstance().projectFlag.equals("0")) {
                                           showRecommandList.addAll(response.entity);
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
                                               currentPage++;
                                           }
                                           ProjectModule.getInstance().showRecommandCurrentpage = currentPage;

                                       }
                                       // Runs for either mode; for a projectFlag other than "1" or
                                       // "0", list is left as it was.
                                       adapter.setList(list);
                                       if (SelfCenterModule.getInstance().isProjec == true) {
                                           SelfCenterModule.getInstance().isProjec = false;
                                       }
                                   }
                               } catch (Exception e) {
                                   Lg.print("Exception", e.getMessage());
                               }
                               // The panel and the list container are always shown in opposite
                               // states, decided by whether any rows remain.
                               if (list.size() == 0) {
                                   comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
                                   project_listview_layout_recommand.setVisibility(View.GONE);
                               } else {
                                   comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
                                   project_listview_layout_recommand.setVisibility(View.VISIBLE);
                               }
                               ProjectModule.getInstance().projectFlag_isloasd = false;
                           }
                       }

                , request, new GetProjectRecommendService(), type);

    }

    /**
     * Rebuilds the list from the in-memory cache of the current mode with no request, and restores
     * its page count and cursor from ProjectModule.
     */
    public void getRecommandLocalListData() {
        if (!activity.isNetworkAvailable()) {
            return;
        }
        // Offline the method returns early, so the shown list is not cleared.
        if (list != null) {
            list.clear();
        }
        // An empty cache or an unknown projectFlag falls back to doRefersh on the list component
        // instead.
        if (ProjectModule.getInstance().projectFlag.equals("1") && roadshowRecommandList != null) { //路演
            if (roadshowRecommandList.size() > 0) {
                list.addAll(roadshowRecommandList);
                adapter.setList(list);
                if (SelfCenterModule.getInstance().isProjec == true) {
                    SelfCenterModule.getInstance().isProjec = false;
                }
                totalPageNum = ProjectModule.getInstance().roadshowrecommandAllpage;
                currentPage = ProjectModule.getInstance().roadshowRecommandCurrentpage;

            } else {
                listViewComponent.doRefersh();
            }
        } else if (ProjectModule.getInstance().projectFlag.equals("0") && showRecommandList != null) {   //展示
            if (showRecommandList.size() > 0) {
                list.addAll(showRecommandList);
                adapter.setList(list);
                if (SelfCenterModule.getInstance().isProjec == true) {
                    SelfCenterModule.getInstance().isProjec = false;
                }
                totalPageNum = ProjectModule.getInstance().showrecommandAllpage;
                currentPage = ProjectModule.getInstance().showRecommandCurrentpage;
            } else {
                listViewComponent.doRefersh();
            }
        } else {
            listViewComponent.doRefersh();
        }
        // Marks indices 0 to currentPage - 2 as requested. A restored cursor of 3 marks indices 0
        // and 1. A cursor saved by getProReclist is at most totalPageNum + 1, so the loop stays
        // within the array.
        isUpdateData = new boolean[totalPageNum + 1];
        for (int index = 0; index < currentPage - 1; index++) {
            isUpdateData[index] = true;
        }
        // Same visibility rule as in the getProReclist callback: the panel shows only when no rows
        // are listed.
        if (list.size() == 0) {
            comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
            project_listview_layout_recommand.setVisibility(View.GONE);
        } else {
            comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
            project_listview_layout_recommand.setVisibility(View.VISIBLE);
        }
        // The reminder is detached only when the restored cursor is still below the page count;
        // when it equals or passes the count, the reminder stays.
        if (reminderText != null && isadd && currentPage < totalPageNum) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
    }

    /**
     * Returns one shared TextView, created on first call. removeFooterView(reminderText) then
     * always matches the view that addFooterView attached.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(param);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }
}
