/*
 * Runs a paged project search and shows the results with pull-to-refresh, load-more paging and an
 * empty-state layout. Search criteria come from this component's public fields, falling back to
 * SearchModule, and conditon_flag chooses between a keyword-only search and keyword plus filters.
 * getSearchList builds the request from those fields and currentPage, then either replaces or
 * appends results. Along the way it reports the total record count through IGetRecordNum. Item
 * clicks copy the chosen project's fields into ProjectModule and open its video detail.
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
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ProjectSearchRequest;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.ProjectSearchService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

public class ProjectSearchResultComponent extends BaseComponent {
    private ProjectTotalAdapter adapter;
    private int currentPage = 1;
    private int totalPageNum;
    private boolean isadd;
    private TextView reminderText;
    private LinearLayout layout;
    /**
     * When true, getSearchList clears every filter and searches by keyword only; when false,
     * filters are filled from SearchModule.
     */
    private boolean conditon_flag;
    private ListViewComponent listcomp;
    private ArrayList<GetProjectTotalResponse.Entity> listdata;
    public String searchKey;
    public String trade;
    public String area;
    public String proStage;
    /**
     * Fund bounds are sent as strings in units of 万, the unit the range labels in getLines use.
     */
    public String startAvailFund;      //资金开始范围
    public String endAvailFund;        //资金最大值
    public String AvailFund;
    private String types;               //是否是路演项目
    /**
     * Receives the total match count after each result page that has entities. It is called
     * without a null check, so it must be set before results arrive.
     */
    public IGetRecordNum iGetRecordNum;

    public void setIGetRecordeNum(IGetRecordNum iGetRecordeNum){
        this.iGetRecordNum = iGetRecordeNum;
    }


    public ProjectSearchResultComponent(BasicActivity activity) {
        super(activity);
    }

    public ProjectSearchResultComponent(BasicActivity activity, int id) {
        super(activity, id);
    }

    public ProjectSearchResultComponent(BasicActivity activity, View layout) {
        super(activity, layout);
    }

    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_project_search_linearlayout_null);
        listcomp = new ListViewComponent(activity, findViewById(R.id.component_project_search_result_layout));
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listcomp.listview.setDividerHeight(activity.getActivity().dip2px(0f));
        listdata = new ArrayList<>();
        adapter = new ProjectTotalAdapter(activity, listdata);
        listcomp.listview.addFooterView(createReminderView());
        listcomp.setAdapter(adapter);
        listcomp.listview.removeFooterView(reminderText);
        listcomp.removeFooterView();
    }

    @Override
    public void initListener() {
        listcomp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh hides the empty-state layout, restarts at page 1 and detaches the
                // end-of-list footer so paging can resume.
                layout.setVisibility(View.GONE);
                currentPage = 1;

                if (reminderText != null) {
                    if (isadd) {
                        listcomp.listview.removeFooterView(reminderText);
                        isadd = false;
                    }

                }
                getSearchList(true);
            }

            @Override
            public void nextPage() {
                // Pre-increment: with totalPageNum 2 and currentPage 2, the page becomes 3, which
                // exceeds 2, so the footer is shown and no request is made. Before any response,
                // totalPageNum is 0, so paging stops at once.
                if (++currentPage > totalPageNum){
                    if (!isadd){
                        listcomp.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                listcomp.addFooterView();
                listcomp.listview.setSelection(listcomp.listview.getBottom());
                getSearchList(false);
            }
        });


        listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the header adjustment used elsewhere, position is used as an index
                // directly, and the range check skips clicks outside the loaded data.
                if (position < listdata.size() && position >= 0) {
                    ProjectModule.getInstance().projectAccId = listdata.get(position).accID;
                    ProjectModule.getInstance().projectId = listdata.get(position).ID;
                    ProjectModule.getInstance().projectPic = listdata.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = listdata.get(position).projName;
                    ProjectModule.getInstance().projectItemId = listdata.get(position).accID;

                    ProjectModule.getInstance().projectAccId = listdata.get(position).accID;
                    // When login_flag is not 1, the project's accID is added to the proId set and
                    // saved for the logged-in entity. The adapter is then refreshed so rows can
                    // reflect it.
                    if (LoginMoudle.getInstance().login_flag != 1) {
                        Set<String> set = LoginMoudle.getInstance().proId;
                        set.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = set;
                        if (!activity.isEmpty(LoginMoudle.getInstance().res)) {
                            if (!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    activity.getProjectVideoDetail();
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    public void initData() {

        // Loading is started through the list component's refresh rather than by calling
        // getSearchList directly.
        listcomp.doRefersh();

    }


    /**
     * Fills in the search criteria first, because the request captures the field values at
     * construction. The page sent is currentPage, which nextPage has already advanced.
     */
    private void getSearchList(final boolean isClean) {

        if (conditon_flag) {
            SearchOnlyKeyword();
        } else {
            SearchKeywordAndOther();
        }
        ProjectSearchRequest request = new ProjectSearchRequest(LoginMoudle.getInstance().sessionId, searchKey, SearchModule.getInstance().industry_tag, trade,
                area, proStage, startAvailFund, endAvailFund, types,"v"+((NActivity)activity).getVersion());

        request.setPageNum(currentPage);

        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {

                listcomp.onComplete();
                listcomp.removeFooterView();

                // On a null result, an append rolls back currentPage so the same page is retried.
                // The empty-state layout is shown only if nothing has been loaded yet.
                if (result == null) {
                    if (!isClean) {
                        currentPage--;
                    }
                    if (listdata.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (!isClean) {
                    listcomp.removeFooterView();
                }

                GetProjectTotalResponse response = (GetProjectTotalResponse) result;
                // The response code and message are passed to the activity's login check before
                // any entities are processed.
                if (!isEmpty(response)) {

                    ((NActivity)activity).checkLogin(response.code,response.message);

                    if (!isEmpty(response.entity)) {
                        // An empty totalPageNum becomes 0, so further paging stops. A value that
                        // does not parse leaves the previous value unchanged.
                        if ("".equals(response.page.totalPageNum)){
                            totalPageNum = 0;
                        } else {
                            try {

                                totalPageNum = Integer.parseInt(response.page.totalPageNum);

                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }

                        // An empty totalNum is reported as 0. If totalNum does not parse, no count
                        // is reported for this page.
                        if(isEmpty(response.page.totalNum)){
                            iGetRecordNum.showRecordeNum(0);
                        }else {
                            try {

                                iGetRecordNum.showRecordeNum(Integer.parseInt(response.page.totalNum));

                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }

                        }

                        // On refresh the old rows are dropped only once a response with an entity
                        // list arrives. After appending, the empty-state layout is shown if the
                        // list is still empty.
                        if (isClean) {
                            listdata.clear();
                        }
                        listdata.addAll(response.entity);
                        adapter.setList(listdata);
                        if(listdata.size()==0){
                            layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, request, new ProjectSearchService());

    }

    /**
     * Callback through which the hosting screen receives the total number of matching records.
     */
    public interface IGetRecordNum{
        void showRecordeNum(int recordeNum);
    }

    /**
     * Keeps the keyword (taking SearchModule's when none is set) and nulls every other criterion
     * so the request carries no filters.
     */
    private void SearchOnlyKeyword() {                //仅关键字搜索

        if (searchKey == null) {
            searchKey = SearchModule.getInstance().project_search_key;
        }

        types = null;                              //是否是路演项目
        trade = null;
        startAvailFund = null;
        endAvailFund = null;
        proStage = null;
        area = null;

    }

    /**
     * Each filter keeps any value already assigned to its public field, so explicit settings
     * override SearchModule. Otherwise it copies the SearchModule selection, where "不限"
     * (unlimited) and empty values both leave the filter null.
     */
    private void SearchKeywordAndOther() {             //关键词和其他条件同时搜索
        if (searchKey == null) {
            searchKey = SearchModule.getInstance().project_search_key;
        }


        if (trade == null) { //行业

            if (!activity.isEmpty(SearchModule.getInstance().trade_one)) {

                if ("不限".equals(SearchModule.getInstance().trade_one)) {
                    trade = null;
                } else {
                    trade = SearchModule.getInstance().trade_one;

                }
            }
        }

        if (area == null) { //地区

            if (!activity.isEmpty(SearchModule.getInstance().area_one)) {

                if ("不限".equals(SearchModule.getInstance().area_one)) {
                    area = null;
                } else {
                    area = SearchModule.getInstance().area_one;
                }

            }
        }

        if (proStage == null) { //项目阶段

            if (!activity.isEmpty(SearchModule.getInstance().stage)) {

                if ("不限".equals(SearchModule.getInstance().stage)) {
                    proStage = null;
                } else {
                    proStage = SearchModule.getInstance().stage;

                }
            }
        }

        // Fund bounds are derived only when AvailFund is null and a range label is selected;
        // otherwise both bounds are cleared. Any explicit start and end values are therefore
        // discarded in that case.
        if (AvailFund == null && !activity.isEmpty(SearchModule.getInstance().lines)) {    //资金区间

            getLines();

        } else {
            startAvailFund = null;
            endAvailFund = null;
        }

        if (types == null) {    ///项目类型：

            // Project type labels map to "1" for 路演项目 and "0" for 展示项目. Any other non-empty label
            // except 不限 maps to an empty string.
            if (!activity.isEmpty(SearchModule.getInstance().industry_types)) {

                if ("不限".equals(SearchModule.getInstance().industry_types)) {
                    types = null;
                } else if ("路演项目".equals(SearchModule.getInstance().industry_types)) {
                    types = "1";
                } else if ("展示项目".equals(SearchModule.getInstance().industry_types)) {
                    types = "0";
                } else {
                    types = "";
                }

            }
        }
    }

    /**
     * Maps the selected range label to start and end values in 万. For example, "100-500万" gives
     * 100 and 500, and "100万以下" gives 1 and 99. "不限" yields 0 and 0, and an unrecognized label
     * leaves both bounds unchanged.
     */
    private void getLines() {                          //过滤资金范围
        String allLines = SearchModule.getInstance().lines;
        if ("不限".equals(allLines)) {
            startAvailFund = "0";
            endAvailFund = "0";
        }

        if ("100万以下".equals(allLines)) {
            startAvailFund = "1";
            endAvailFund = "99";
        }


        if ("100-500万".equals(allLines)) {
            startAvailFund = "100";
            endAvailFund = "500";
        }

        if ("500-1000万".equals(allLines)) {
            startAvailFund = "500";
            endAvailFund = "1000";
        }

        if ("1000-3000万".equals(allLines)) {
            startAvailFund = "1000";
            endAvailFund = "3000";
        }

        if ("3000-5000万".equals(allLines)) {
            startAvailFund = "3000";
            endAvailFund = "5000";
        }

        if ("5000万-1亿".equals(allLines)) {
            startAvailFund = "5000";
            endAvailFund = "10000";
        }

        // The open-ended top range uses a very large end value as its upper bound.
        if ("1亿以上".equals(allLines)) {
            startAvailFund = "10000";
            endAvailFund = "1000000000";
        }


    }

    @Override
    public int onCreate() {
        return R.layout.component_projectsearchresult;
    }

    /**
     * Created once and reused, so the instance removed in initComp and onRefersh is the same one
     * that nextPage adds.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity.getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14f);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.getActivity().dip2px(10f), 0,
                    activity.getActivity().dip2px(10f));
        }
        return reminderText;
    }

}
