/*
 * Shows paged roadshow search results from VideoSearchService for a keyword, trade and area chosen
 * elsewhere and read from the SearchModule singleton. The first getSearchResult call copies those
 * filters into the key, trade and area fields and then blanks them in SearchModule, so later pages
 * and refreshes reuse the local copies. The refresh and next-page callbacks keep currentPage,
 * totalPageNum and the no-more footer in step. The async callback clears or appends listdata, the
 * list the adapter was built on. When the list ends up empty, the empty-view layout replaces the
 * list container.
 */
package cn.pelvelin.video.activity;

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
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.VideoSearchRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.VideoSearchService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 *
 * 路演搜索结果页面
 *
 */
public class VideoSearchResultActivity extends NActivity {
    private ArrayList<GetAllVideoResponse.Entity> listdata;
    private AllActListAdapter adapter;
    private ListViewComponent listcomp;
    private LinearLayout layout;

    private RelativeLayout activity_video_search_result_layout;

    /**
     * Filters fixed on first use by getSearchResult; a null value means the filter has not yet
     * been read from SearchModule.
     */
    private String area, trade, key;

    /**
     * Page count from the last parsed response; it is 0 before any, so an early nextPage shows the
     * footer at once.
     */
    private int totalPageNum;
    private TextView reminderText;

    private int currentPage = 1;

    /**
     * True while reminderText is attached as a footer, so it is added only once and removed on
     * refresh.
     */
    private boolean isadd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosearchresult);
        initImmersionBar(true);
        setTitle("路演筛选");
    }

    @Override
    protected void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_video_search_linearlayout);
        activity_video_search_result_layout = (RelativeLayout) findViewById(R.id.activity_video_search_result_layout);
        listcomp = new ListViewComponent(this, findViewById(R.id.activity_video_search_result_layout));
        listdata = new ArrayList<>();
        adapter = new AllActListAdapter(this, listdata);

        // The footer is attached while setAdapter runs and removed afterwards, so footers can
        // still be added later on Android versions before 4.4.
        listcomp.listview.addFooterView(createReminderView());

        listcomp.setAdapter(adapter);
        listcomp.listview.removeFooterView(reminderText);
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listcomp.listview.setDividerHeight(dip2px(10));
        listcomp.removeFooterView();
    }

    /**
     * Creates the grey no-more text once and reuses it, so each removal matches the view that was
     * added.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            // 配置"没有更多内容"文字view
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            reminderText.setPadding(0, getActivity().dip2px(10), 0, getActivity().dip2px(10));
        }
        return reminderText;
    }

    @Override
    protected void initListener() {
        listcomp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh hides the empty view, shows the list container again and restarts at
                // page 1 without the no-more footer.
                layout.setVisibility(View.GONE);
                activity_video_search_result_layout.setVisibility(View.VISIBLE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listcomp.listview
                            .removeFooterView(reminderText);
                    isadd = false;
                }
                getSearchResult(true);
            }

            @Override
            public void nextPage() {
                // The page is advanced before the check. With totalPageNum 2 and currentPage 2
                // this becomes 3, so only the footer is shown, and currentPage stays 3 until a
                // refresh.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listcomp.listview
                                .addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }else{
                    listcomp.addFooterView();
                    listcomp.listview.setSelection(listcomp.listview.getBottom());
                    getSearchResult(false);
                }
            }
        });

        listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Footer rows sit at positions from listdata.size() onward and are only tracked.
                if (position < listdata.size()) {
                    VideoModule.getInstance().videoPic = listdata.get(position).picUrl;
                    VideoModule.getInstance().videoId = listdata.get(position).ID;
                    VideoModule.getInstance().videoTitle = listdata.get(position).title;
                    VideoModule.getInstance().isContainSelf = listdata.get(position).isContainSelf;
                    // Enterprise-project accounts get a red notice instead of the detail screen
                    // when isContainSelf is "false"; VideoModule already holds this row's fields.
                    if("企业项目".equals(LoginMoudle.getInstance().accType) && "false".equals(VideoModule.getInstance().isContainSelf)){
                        showReminderDismissContent("抱歉,该项目只对投资人公开!", "#eb5959", false);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    getActivity().pushActivity(NewVideoDetailActivity.class);
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        listcomp.doRefersh();
    }

    private void getSearchResult(final boolean isclean) {
        // Filters are read from SearchModule only while still null, so page 2 and later refreshes
        // send the values from the first call.
        if (trade == null) {
            trade = SearchModule.getInstance().video_trade_one_id;
        }
        if (area == null) {
            String video_area_one = SearchModule.getInstance().video_area_one;
            // When the first area level is 全部 (all), an empty area is sent. A second level other
            // than 全部 is appended after a comma, so X and Y give "X,Y"; otherwise only the first
            // level is sent.
            if (SearchModule.getInstance().video_area_one.equals("全部")) {
                area = "";
            } else if (!isEmpty(SearchModule.getInstance().video_area_two)
                    && !SearchModule.getInstance().video_area_two.equals("全部")) {
                String areaTwoSuffix = ","
                        + SearchModule.getInstance().video_area_two;
                area = video_area_one + areaTwoSuffix;
            } else if (SearchModule.getInstance().video_area_two
                    .equals("全部") || isEmpty(SearchModule.getInstance().video_area_two)) {
                area = video_area_one;
            }
        }

        if (key == null) {
            key = SearchModule.getInstance().video_search_key;
        }

        VideoSearchRequest vsmrequest = new VideoSearchRequest(
                key, trade,
                area, LoginMoudle.getInstance().sessionId);
        vsmrequest.setPageNum(currentPage);

        /********************* 清空搜索条件 *************************/
        SearchModule.getInstance().video_area_one = "";
        // The shared filters are blanked right after being copied, so SearchModule no longer holds
        // them; this screen keeps its own copies in key, trade and area.
        SearchModule.getInstance().video_area_one_id = "";
        SearchModule.getInstance().video_area_two = "";
        SearchModule.getInstance().video_area_two_id = "";
        SearchModule.getInstance().video_search_key = "";

        SearchModule.getInstance().video_trade_one = "";
        SearchModule.getInstance().video_trade_one_id = "";
        /***********************************************************/
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // The spinner and the component footer are dropped on every response, for refresh
                // and paging alike.
                listcomp.onComplete();
                listcomp.removeFooterView();

                // No result: roll back a next-page increment and, if there are no rows at all,
                // swap the list container for the empty view.
                if(result == null){
                    if (!isclean) {
                        currentPage--;
                    }
                    if (listdata.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        activity_video_search_result_layout.setVisibility(View.GONE);
                    }
                }else{
                    GetAllVideoResponse vsmResponse = (GetAllVideoResponse) result;
                    // An empty page count gives 0; an unparsable one is logged, and the previous
                    // value is kept.
                    if("".equals(vsmResponse.page.totalPageNum))
                        totalPageNum = 0;
                    else
                        try{
                            totalPageNum = Integer.parseInt(vsmResponse.page.totalPageNum);
                        }catch (NumberFormatException nfe){
                            Lg.print("Exception", nfe.getMessage());
                        }
                    checkLogin(vsmResponse.code, vsmResponse.message);
                    // A refresh clears listdata and pushes the empty list to the adapter before
                    // any new rows are added.
                    if (isclean) {
                        listdata.clear();
                        adapter.setList(listdata);
                    }
                    // Rows are appended only when entity is present; for example, 10 rows plus a
                    // page of 10 give 20.
                    if(!"".equals(vsmResponse.entity) && vsmResponse.entity != null){
                        listdata.addAll(vsmResponse.entity);
                        adapter.setList(listdata);
                    }
                    // If the list is empty after the update, the list container is hidden and the
                    // empty view is shown.
                    if (listdata.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        activity_video_search_result_layout.setVisibility(View.GONE);
                    }
                }
            }
        }, vsmrequest,new VideoSearchService());
    }
}
