/*
 * Shows overseas project search results as a paged list with pull-to-refresh. initComp builds the
 * list and an adapter over the shared listdata. initListener wires refresh, which resets to page
 * 1, and next page, which advances the page or shows a "no more content" footer once past the last
 * page. getSearchList fills the filter fields from SearchModule, sends an async request for
 * currentPage, and its callback clears on refresh, appends rows, reports the total count through
 * IGetRecordNum and shows the empty-state layout when nothing is loaded. conditon_flag chooses a
 * keyword-only search or a keyword, country and trade search.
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
import cn.syvavik.service.request.GetVnextProjectRequest;
import cn.syvavik.service.response.GetVenxtMatchingProjResponse;
import cn.syvavik.service.service.GetVnextProjectSearchService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.vnextproject.adapter.OutSideProjectAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

/**
 * 海外项目-搜索结果
 */
public class VnextProjectSearchResultComponent extends BaseComponent {

    private ListViewComponent listcomp;
    private OutSideProjectAdapter adapter;
    private ArrayList<GetVenxtMatchingProjResponse.Entity> listdata;

    /**
     * One-based page sent with each request. A failed next-page load rolls it back, and only a
     * refresh resets it to 1.
     */
    private int currentPage = 1; // 当前页码
    /**
     * Taken from the response: 0 when the server sends a blank value, and unchanged when the value
     * cannot be parsed.
     */
    private int totalPageNum; // 总页码
    /**
     * When true, getSearchList searches by keyword only and clears the country and trade filters.
     */
    private boolean conditon_flag;
    /**
     * Tracks whether the reminder footer is attached, so it is neither added twice nor removed
     * when absent.
     */
    private boolean isadd;

    /**
     * 项目名字
     */
    public String projName;

    /**
     * 国家
     */
    public String countryName;

    /**
     * 行业
     */
    public String trade;

    private LinearLayout layout;
    private TextView reminderText;

    /**
     * Must be set before a response with entities arrives, because the callback calls it without a
     * null check.
     */
    public IGetRecordNum iGetRecordNum;

    public void setIGetRecordeNum(IGetRecordNum iGetRecordNum) {
        this.iGetRecordNum = iGetRecordNum;
    }

    public VnextProjectSearchResultComponent(BasicActivity activity) {
        super(activity);
    }

    public VnextProjectSearchResultComponent(BasicActivity activity, int layout) {
        super(activity, layout);
    }

    public VnextProjectSearchResultComponent(BasicActivity activity, View v) {
        super(activity, v);
    }

    @Override
    public void initComp() {
        // Empty-state view: hidden on refresh, and shown when a load ends with no rows in
        // listdata.
        layout = (LinearLayout) findViewById(R.id.comp_project_search_linearlayout);
        listcomp = new ListViewComponent(activity, findViewById(R.id.activity_project_search_result_layout));
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listcomp.listview.setDividerHeight(activity.getActivity().dip2px(10));
        listdata = new ArrayList<>();
        adapter = new OutSideProjectAdapter(activity, listdata);
        // A footer added before setAdapter makes ListView wrap the adapter so footers can be added
        // later, which older Android versions require. The reminder is then removed until the last
        // page is passed.
        listcomp.listview.addFooterView(createReminderView());
        listcomp.setAdapter(adapter);
        listcomp.listview.removeFooterView(reminderText);
        listcomp.removeFooterView();
    }

    /**
     * 设置监听事件
     */
    @Override
    public void initListener() {
        // 下拉刷新与分页加载
        listcomp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // Hides the empty-state view while new data loads.
                VnextProjectSearchResultComponent.this.layout.setVisibility(View.GONE);
                currentPage = 1;
                // A refresh starts paging over, so the end-of-list reminder must go.
                if (null != reminderText && isadd) {
                    listcomp.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                getSearchList(true);
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 3 and currentPage 3, the counter becomes 4. The
                // reminder is shown once, no request is sent and the counter stays at 4 until a
                // refresh.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listcomp.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }

                // Shows the component's loading footer. The request callback removes it again.
                listcomp.addFooterView();
                listcomp.listview.setSelection(listcomp.listview.getBottom());
                getSearchList(false);
            }
        });

        listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the click position to a listdata index by subtracting headers. Footer
                // clicks give an index at or past the end and fail the bound check.
                int pos = i - listcomp.listview.getHeaderViewsCount();

                if (pos < listdata.size() && pos >= 0) {
                    // Both project id fields are set to the clicked row before the detail screen
                    // is opened.
                    ProjectModule.getInstance().projectAccId = listdata.get(pos).ID;
                    ProjectModule.getInstance().projectRecAccId = listdata.get(pos).ID;
                    // When login_flag is not 1, the id is added to the proId set. If a logged-in
                    // user entity exists, the pair is saved and the rows are redrawn.
                    if (1 != LoginMoudle.getInstance().login_flag) {
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(listdata.get(pos).ID);
                        LoginMoudle.getInstance().proId = proId;
                        if (!(activity).isEmpty(LoginMoudle.getInstance().res) && !(activity).isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, listdata.get(pos).ID);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    activity.getVnextProjectVideoDetail();
                }
                // Tracking runs for every click, including footer positions that open nothing.
                SensorsDataAutoTrackHelper.trackListView(adapterView,view,pos);
            }
        });
    }

    /**
     * 获取网络数据
     */
    @Override
    public void initData() {
        // The first load goes through the list component's refresh path rather than calling
        // getSearchList directly.
        listcomp.doRefersh();
    }

    /**
     * 项目搜索列表
     *
     * @param isClean 是否刷新
     */
    private void getSearchList(final boolean isClean) {
        // The filter fields must be settled here, because the request below reads them.
        if (conditon_flag == true) {
            SearchOnlyKeyword();
        } else {
            SearchKeywordAndOther();
        }

        GetVnextProjectRequest request = new GetVnextProjectRequest(LoginMoudle.getInstance().sessionId,
                projName, countryName, trade, currentPage + "");

        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // Stops the refresh indicator and removes the loading footer for both success and
                // failure.
                listcomp.onComplete();
                listcomp.removeFooterView();
                // A null result means the request failed. A failed next page decrements
                // currentPage so the next scroll asks for the same page again.
                if (null == result) {
                    if (!isClean) {
                        currentPage--;
                    }
                    if (listdata.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (!isClean)
                    listcomp.removeFooterView();

                GetVenxtMatchingProjResponse response = (GetVenxtMatchingProjResponse) result;

                // A blank page count gives 0, so the next scroll goes straight to the reminder
                // footer.
                if ("".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }

                ((NActivity) activity).checkLogin(response.code, response.message);

                // A refresh clears the list before new rows are appended, and the adapter keeps
                // the same list instance.
                if (isClean) {
                    listdata.clear();
                    adapter.setList(listdata);
                }
                // A null entity list reports no count and adds no rows. A count of "25" is shown
                // as 25, and a null or blank count is shown as 0.
                if (!"".equals(response.entity) && (null != response.entity)) {
                    if ((response.page.totalNum != null) && !"".equals(response.page.totalNum)) {
                        iGetRecordNum.showRecordeNum(Integer.parseInt(response.page.totalNum));
                    } else {
                        iGetRecordNum.showRecordeNum(0);
                    }

                    listdata.addAll(response.entity);

                    adapter.setList(listdata);
                }
                // Covers a successful response that still leaves the list empty.
                if (listdata.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
        }, request, new GetVnextProjectSearchService());
    }

    /**
     * 海外项目只搜索关键字
     */
    private void SearchOnlyKeyword() {
        // A name already set (by the caller or a previous page) is kept. SearchModule's keyword
        // fills it only when it is null.
        if (projName == null)
            projName = SearchModule.getInstance().project_search_key;
        countryName = null;
        trade = null;
    }

    /**
     * 海外项目搜索关键字和行业国家
     */
    private void SearchKeywordAndOther() {
        if (projName == null)
            projName = SearchModule.getInstance().project_search_key;

        // The trade is copied from SearchModule only when unset and non-empty. The literal "No
        // Restriction" leaves it null, so no trade filter is sent. Once set, it survives later
        // pages.
        if (trade == null && !activity.isEmpty(SearchModule.getInstance().trade_outside)) {
            if ("No Restriction".equals(SearchModule.getInstance().trade_outside)) {
                trade = null;
            } else {
                trade = SearchModule.getInstance().trade_outside;
            }
        }

        // Same rule as trade: an unset country is copied unless SearchModule holds "No
        // Restriction".
        if (countryName == null && !activity.isEmpty(SearchModule.getInstance().countryName)) {
            if ("No Restriction".equals(SearchModule.getInstance().countryName)) {
                countryName = null;
            } else {
                countryName = SearchModule.getInstance().countryName;
            }
        }
    }

    /**
     * Receives the total record count from each response that has entities.
     */
    public interface IGetRecordNum {

        void showRecordeNum(int totalNum);

    }

    /**
     * 底部提醒
     */
    private View createReminderView() {
        // Built once and reused, so the add and remove calls and the isadd flag all refer to one
        // view instance.
        if (null == reminderText) {
            reminderText = new TextView(activity.getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.getActivity().dip2px(10), 0, activity.getActivity().dip2px(10));
        }
        return reminderText;
    }

    @Override
    public int onCreate() {
        return R.layout.component_vnexprojectsearchresult;
    }
}
