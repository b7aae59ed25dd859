/*
 * Shows one tab of search results as a paged list: a pull to refresh reloads page 1 and replaces
 * the rows, and scrolling to the end fetches the next page and appends it. Both paths go through
 * getSearchList, which sends the shared search key and currentPage to ProjectSearchV3Service; its
 * callback merges results into listdata, the list the adapter holds. currentPage, totalPageNum and
 * isadd are shared between the list listener and that callback, and isadd records whether the "no
 * more content" footer is in the list. Tapping a row stores that item in shared singletons and
 * opens the video detail screen.
 */
package cn.pelvelin.search.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import cn.syvavik.service.request.ProjectSearchV3Request;
import cn.syvavik.service.response.ProjectSearchV3Response;
import cn.syvavik.service.service.ProjectSearchV3Service;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.search.adapter.RoadShowListAdapter;
import cn.pelvelin.video.activity.NewVideoDetailActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class RoadShowSearchResultFragment extends NFragment {

    public ListViewComponent listcomp;
    /**
     * Rows shown by the adapter; cleared on refresh and appended on later pages, and its size
     * bounds the click positions that count.
     */
    private ArrayList<ProjectSearchV3Response.Result> listdata;

    private int currentPage = 1;
    /**
     * Page count from the last successful response; 0 until one arrives, and it keeps its old
     * value if the server sends text that is not a number.
     */
    private int totalPageNum;
    private RoadShowListAdapter adapter;
    private String key, AvailFund, startAvailFund, endAvailFund, invtpersnStage, attenttrade;
    private TextView reminderText;
    /**
     * True while reminderText is attached as a list footer, so it is added and removed at most
     * once each.
     */
    private boolean isadd;
    private RelativeLayout activity_roa_search_result_layout;
    private LinearLayout layout;

    @Override
    protected int create() {
        return R.layout.fragment_roa_search_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_roa_search_linearlayout);
        activity_roa_search_result_layout = (RelativeLayout) findViewById(R.id.activity_roa_search_result_layout);

        listcomp = new ListViewComponent(activity, findViewById(R.id.activity_roa_search_result_layout));

        listdata = new ArrayList();
        adapter = new RoadShowListAdapter(activity, listdata);
        // On older Android versions a ListView accepts footers after setAdapter only if one was
        // added before it, so the reminder is added here and then removed right after.
        listcomp.listview.addFooterView(createReminderView());
        listcomp.setAdapter(adapter);
        listcomp.listview.removeFooterView(reminderText);
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listcomp.listview.setDividerHeight(dip2px(1));
        listcomp.removeFooterView();// 默认移除原来的 footerView

    }

    @Override
    protected void initListener() {
        listcomp.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void onRefersh() {
                // Hides the empty-state layout and shows the list before reloading; the callback
                // shows the empty layout again if nothing comes back.
                layout.setVisibility(View.GONE);
                activity_roa_search_result_layout.setVisibility(View.VISIBLE);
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
                // Example: with totalPageNum 3 and currentPage 3, the page becomes 4, which is
                // past the end, so only the reminder footer is shown and no request is sent.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listcomp.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the component's loading footer and scrolls to it; the callback removes
                    // it for non-clean loads.
                    listcomp.addFooterView();
                    listcomp.listview.setSelection(listcomp.listview.getBottom());
                    getSearchList(false);
                }
            }
        });

        listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bound check skips footer rows, whose positions lie past the data.
                if (position < listdata.size() && position >= 0) {

                    //login_flag 为 1 时提示没有权限
                    if (LoginMoudle.getInstance().login_flag ==1){
                        activity.showReminderDismissContent("抱歉,您无查看权限!","#eb5959",true);
                        // Tracks the click here as well because the early return skips the
                        // tracking call at the end.
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return ;
                    }

                    // Hands the tapped item's fields to the VideoModule and ProjectModule
                    // singletons, then opens the detail screen.
                    ProjectSearchV3Response.Result temp = listdata.get(position);
                    VideoModule.getInstance().videoPic = temp.activityPicUrl;
                    VideoModule.getInstance().videoId = temp.activityId;
                    VideoModule.getInstance().videoTitle = temp.activityTitle;
                    VideoModule.getInstance().status = temp.activityStatus;
                    ProjectModule.getInstance().projectTypeCs = "0";
                    ProjectModule.getInstance().activityNameCs = VideoModule.getInstance().videoTitle;
                    activity.pushActivity(NewVideoDetailActivity.class);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads automatically only when search_pager is 4 and the list is still empty, so
        // returning to a filled list keeps its rows.
        if (SearchModule.getInstance().search_pager == 4) {
            if (listcomp != null && listdata.size() == 0) {
                listcomp.doRefersh();
            }
        }

    }

    /**
     * isClean true means a refresh whose page-1 results replace listdata; false appends the next
     * page.
     */
    private void getSearchList(boolean isClean) {
        ProjectSearchV3Request request = new ProjectSearchV3Request(LoginMoudle.getInstance().sessionId, "4", SearchModule.getInstance().all_search_key, "" + currentPage,SearchModule.getInstance().is_from);

        async(new IBasicAsyncTask() {
            public void callback(Object data) {

                listcomp.onComplete();
                if (!isClean)
                    listcomp.removeFooterView();
                if (data == null) {
                    if (!isClean) {
                        // Rolls back the increment from nextPage so the same page is requested
                        // again on the next scroll.
                        currentPage--;
                    }
                    if (listdata.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                ProjectSearchV3Response temp = (ProjectSearchV3Response) data;


                // An empty page count becomes 0; a non-numeric one is logged and the previous
                // value is kept.
                if ("".equals(temp.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(temp.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }


                checkLogin(temp.code, temp.message);
                if (isClean) {
                    listdata.clear();
                    adapter.setList(listdata);
                }
                // Appends only when the entity and its result list are present and non-empty;
                // otherwise the rows stay as they were.
                if (!"".equals(temp.entity) && temp.entity != null) {
                    if (!isEmpty(temp.entity.result)) {
                        if (temp.entity.result.size() > 0) {
                            listdata.addAll(temp.entity.result);
                            adapter.setList(listdata);
                        }
                    }
                }
                if (listdata.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
        }, request, new ProjectSearchV3Service());
    }

    /**
     * Builds the reminder view once and returns the same instance afterwards, so
     * removeFooterView(reminderText) finds the view that was added.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(getActivity());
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

}
