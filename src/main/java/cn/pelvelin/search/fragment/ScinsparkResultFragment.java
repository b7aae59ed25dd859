/*
 * Shows a sortable list of search results and opens a partner screen for a tapped row. Two text
 * buttons act as sort options: each marks itself selected through its tag, sets
 * scinsparkProjectNum and triggers a refresh, and getSearchList sends that value with the shared
 * search key to ProjectSearchV3Service. The callback parses the page count, replaces or appends
 * rows in listdata, which the adapter displays, and shows the empty layout when no rows are left.
 * hasaddFooterView lets the end-of-list event run at most one extra load until the next refresh
 * resets it.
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
import cn.pelvelin.search.activity.SearchProjectPartnerActivity;
import cn.pelvelin.search.adapter.ScinsparkSearchV3Adapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class ScinsparkResultFragment extends NFragment {
    public ListViewComponent listcomp;
    public String searchKey;
    private ScinsparkSearchV3Adapter adapter;
    private int totalPageNum;
    private int currentPage = 1;
    private ArrayList<ProjectSearchV3Response.Result> listdata;
    private String types;
    private TextView reminderText;
    private boolean isadd;
    private LinearLayout layout;
    private RelativeLayout body;
    private TextView type_fragment_scinspark_search_result_1, type_fragment_scinspark_search_result_2;

    private String param = "";

    /**
     * Sort value sent with each request: "1" for the second button's order, which initData sets by
     * default, and empty for the first button.
     */
    public String scinsparkProjectNum = "";

    @Override
    protected int create() {
        return R.layout.fragment_scinspark_search_result;
    }

    @Override
    protected void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_fragment_scinspark_search_result);
        body = (RelativeLayout) findViewById(R.id.body_fragment_scinspark_search_result);


        type_fragment_scinspark_search_result_1 = (TextView) findViewById(R.id.type_fragment_scinspark_search_result_1);
        type_fragment_scinspark_search_result_2 = (TextView) findViewById(R.id.type_fragment_scinspark_search_result_2);

        param = SearchModule.getInstance().all_search_key;
        // Labels the second button, whose order matches the default "1" stored in initData.
        type_fragment_scinspark_search_result_2.setText("项目数由高到低");

        listcomp = new ListViewComponent(activity, body);
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listcomp.listview.setDividerHeight(activity.dip2px(1));
        listdata = new ArrayList();
        adapter = new ScinsparkSearchV3Adapter(activity, listdata);
        // Older ListView versions take footers after setAdapter only if one was added before it,
        // so the reminder is added and then removed right after.
        listcomp.listview.addFooterView(createReminderView());
        listcomp.setAdapter(adapter);
        listcomp.listview.removeFooterView(reminderText);
        listcomp.removeFooterView();// 默认移除原来的 footerView
    }

    @Override
    protected void initListener() {
        listcomp.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void onRefersh() {
                layout.setVisibility(View.GONE);
                body.setVisibility(View.VISIBLE);
                currentPage = 1;
                // Clearing the flag lets nextPage run one more load after this refresh.
                hasaddFooterView = false;
                if (reminderText != null) {
                    if (isadd) {
                        listcomp.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                }
                getSearchList(0, true);
            }

            @Override
            public void nextPage() {
                // Only the first end-of-list event after a refresh does anything; later ones are
                // ignored until onRefersh clears the flag.
                if (!hasaddFooterView) {
                    hasaddFooterView = true;
                    // Attaches the "no more content" text rather than a loading footer; it stays
                    // until a clean load removes it.
                    listcomp.listview.addFooterView(reminderText);//让提示放到最底部
                    listcomp.listview.setSelection(listcomp.listview.getBottom());
                    // ispull 3 with isClean false makes the callback remove the component footer
                    // and then take its ispull branch.
                    getSearchList(3, false);
                }
            }
        });

        listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bound check skips footer rows, whose positions lie past the data.
                if (position < listdata.size() && position >= 0) {

                    // A JSONException from tracking is printed and does not stop the navigation
                    // below.
                    try {
                        SensorsUtils.track(listdata.get(position).accID, ConstantUtil.SENSORS_URL+"search-list-partner");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Both singleton fields receive the same accID before the partner screen is
                    // pushed.
                    ProjectModule.getInstance().sparkAccID = listdata.get(position).accID;

                    ProjectModule.getInstance().sparkId = listdata.get(position).accID;
                    pushActivity(SearchProjectPartnerActivity.class);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        type_fragment_scinspark_search_result_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tags mark the selected sort button as "1" and the other as "0"; tapping the
                // button already selected changes nothing and sends no request.
                if (type_fragment_scinspark_search_result_1.getTag().equals("0")) {
                    type_fragment_scinspark_search_result_1.setTag("1");
                    type_fragment_scinspark_search_result_1.setTextColor(getResources().getColor(R.color.bondblue));
                    type_fragment_scinspark_search_result_1.setBackgroundResource(R.drawable.bg_chagephonenum_1);

                    type_fragment_scinspark_search_result_2.setTag("0");
                    type_fragment_scinspark_search_result_2.setTextColor(getResources().getColor(R.color.dangrey));
                    type_fragment_scinspark_search_result_2.setBackgroundResource(R.drawable.bg_chagephonenum_2);

                    // An empty sort value selects the first order; doRefersh then reloads through
                    // onRefersh.
                    scinsparkProjectNum = "";
                    listcomp.doRefersh();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        type_fragment_scinspark_search_result_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type_fragment_scinspark_search_result_2.getTag().equals("0")) {
                    type_fragment_scinspark_search_result_2.setTag("1");
                    type_fragment_scinspark_search_result_2.setTextColor(getResources().getColor(R.color.bondblue));
                    type_fragment_scinspark_search_result_2.setBackgroundResource(R.drawable.bg_chagephonenum_1);

                    type_fragment_scinspark_search_result_1.setTag("0");
                    type_fragment_scinspark_search_result_1.setTextColor(getResources().getColor(R.color.dangrey));
                    type_fragment_scinspark_search_result_1.setBackgroundResource(R.drawable.bg_chagephonenum_2);

                    // Switches back to the "1" order and reloads through onRefersh.
                    scinsparkProjectNum = "1";
                    listcomp.doRefersh();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        scinsparkProjectNum = "1";
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads automatically only when search_pager is 1 and the list is still empty, so
        // returning to a filled list keeps its rows.
        if (SearchModule.getInstance().search_pager == 1) {
            if (listcomp != null && listdata.size() == 0) {
                listcomp.doRefersh();
            }
        }

    }

    /**
     * Set by nextPage and cleared by onRefersh, so at most one end-of-list load runs per refresh.
     */
    private boolean hasaddFooterView = false;

    /**
     * ispull is 0 when called from a refresh and 3 from nextPage; isClean true replaces the rows
     * instead of appending.
     */
    private void getSearchList(final int ispull, final boolean isClean) {
        ProjectSearchV3Request request = new ProjectSearchV3Request(LoginMoudle.getInstance().sessionId, "2", SearchModule.getInstance().all_search_key, scinsparkProjectNum, "1",SearchModule.getInstance().is_from);

        async(new IBasicAsyncTask() {

            public void callback(Object data) {

                listcomp.onComplete();

                // A failed request returns before any footer is removed or the page count changes,
                // and shows the empty layout only if there are no rows.
                if (data == null) {
                    if (listdata.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                    }
                    return;
                }


                if (!isClean) {
                    listcomp.removeFooterView();
                }
                ProjectSearchV3Response templist = (ProjectSearchV3Response) data;

                // An empty page count becomes 0; a non-numeric one is logged and the previous
                // value is kept.
                if ("".equals(templist.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(templist.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }

                if (isClean) {
                    listdata.clear();
                    adapter.setList(listdata);
                    // A clean load also detaches the reminder text that nextPage may have added.
                    listcomp.listview.removeFooterView(reminderText);
                }

                // A load from nextPage also empties the rows before adding the response, and for a
                // user whose login_flag is 1 passes a fixed code to checkLogin.
                if (ispull == 3) {
                    listdata.clear();
                    adapter.setList(listdata);
                    listcomp.removeFooterView();// 默认移除原来的 footerView
                    if (LoginMoudle.getInstance().login_flag == 1) {
                        checkLogin("1000", "");
                    }
                }
                // Adds rows only when the entity and its result list are present and non-empty.
                if (!"".equals(templist.entity) && templist.entity != null) {
                    if (!isEmpty(templist.entity.result)) {
                        if (templist.entity.result.size() > 0) {
                            listdata.addAll(templist.entity.result);
                            adapter.setList(listdata);
                        }
                    }
                }
                // The empty layout appears whenever the rows end up empty, for example after a
                // clean load with no results.
                if (listdata.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
        }, request, new ProjectSearchV3Service());
    }


    /**
     * Builds the reminder view once and returns the same instance afterwards, so nextPage and the
     * removals all work on the view that was created here.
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
