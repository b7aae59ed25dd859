/*
 * Shows a paged list of partner recommendations and fetches each page from
 * GetPartnerRecommendService through the activity's async helper. initComp builds the list view,
 * adapter and end-of-list footer; initListener wires refresh, next-page and item clicks; initData
 * starts the first load, and refreshes call getProReclist(true). The fields currentPage,
 * totalPageNum and isadd are shared by the listener callbacks and the request callback to track
 * paging and whether the end footer is attached. An item click copies the chosen project's fields
 * into the ProjectModule singleton before asking the activity for its detail.
 */
package cn.pelvelin.recommendedunit;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetPartnerRecommendRequest;
import cn.syvavik.service.response.GetPartnerRecommendResponse;
import cn.syvavik.service.service.GetPartnerRecommendService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.recommendedunit.adapter.PartnerRecommendAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class PartnerRecomComponent extends BaseComponent {
    public ListViewComponent listViewComponent;
    private PartnerRecommendAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, and item clicks
     * index into it by position.
     */
    private List<GetPartnerRecommendResponse.Entity> list;
    /**
     * Page number starting at 1; refresh resets it to 1, nextPage raises it, and a next-page load
     * abandoned for lack of network lowers it again.
     */
    private int currentPage = 1;
    private TextView reminderText;
    /**
     * Page count from the latest response; it is 0 before any response and keeps its old value
     * when parsing fails.
     */
    private int totalPageNum;
    /**
     * True while reminderText is attached as a footer, so it is never added twice.
     */
    private boolean isadd;
    private static final int GETINVDATA = 11222;
    private LinearLayout layout, comp_partner_recommand_pianhao_linearlayout;
    private RelativeLayout partner_listview_layout_recommand;

    public PartnerRecomComponent(BasicActivity activity) {
        super(activity);
    }

    @Override
    public int onCreate() {
        return R.layout.component_partnerrecommend;
    }

    public PartnerRecomComponent(BasicActivity activity, int layoutId) {
        super(activity, layoutId);
    }


    public PartnerRecomComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void initComp() {

        comp_partner_recommand_pianhao_linearlayout = (LinearLayout) findViewById(R.id.comp_partner_recommand_pianhao_linearlayout);
        layout = (LinearLayout) findViewById(R.id.comp_partner_recommand_linearlayout);
        partner_listview_layout_recommand = (RelativeLayout) findViewById(R.id.partner_listview_layout_recommand);
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.partner_listview_layout_recommand));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px((float) 0));

        list = new ArrayList<>();
        adapter = new PartnerRecommendAdapter(activity, list);
        // Adding a footer before setAdapter lets the list wrap the adapter so footers can be added
        // later, which older platform versions require; the footer is removed right away and shown
        // only once the last page is passed.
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
                // Refresh hides both alternate layouts and shows the list again, undoing an
                // earlier empty result.
                layout.setVisibility(View.GONE);
                comp_partner_recommand_pianhao_linearlayout.setVisibility(View.GONE);
                partner_listview_layout_recommand.setVisibility(View.VISIBLE);
                //刷新
                currentPage = 1;
                // Detaching the end footer lets paging restart from page 1 without the end-of-list
                // text showing.
                if (reminderText != null) {
                    if (isadd) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                }
                getProReclist(true);
            }

            @Override
            public void nextPage() {
                currentPage++;
                // Example: with totalPageNum 3 and currentPage 3, nextPage makes it 4, which is
                // past the end, so the reminder is attached once and no request is sent. Before
                // any response totalPageNum is 0, so any next page counts as past the end.
                if (currentPage > totalPageNum) {
                    if (!isadd) {

                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                } else {

                    // The loading footer added here is removed again by getProReclist, either in
                    // its no-network branch or in its callback.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    getProReclist(false);
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Footer rows have positions at or beyond list.size(), so clicks on them skip the
                // project handling.
                if (position < list.size() && position >= 0) {

                    // projectAccId is set even when access is refused. Access is refused when
                    // login_flag is 3, the user's idQI differs from the item's accID, and
                    // isScinsparkProject is "false"; a red message is then shown instead.
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    //合作伙伴没有查看权限
                    if (LoginMoudle.getInstance().login_flag == 3
                            && !(LoginMoudle.getInstance().idQI + "").equals(list.get(position).accID) && list.get(position).isScinsparkProject.equals("false")) {
                        ((NActivity) activity).showReminderContent("您暂时没有权限查看此项目", "#eb5959", false);
                    } else {
                        final ProjectModule instance = ProjectModule.getInstance();
                        instance.projectId = list.get(position).ID;
                        instance.projectDetailTitle = list.get(position).projName;
                        instance.projectItemId = list.get(position).accID;
                        instance.projectPic = list.get(position).logoUrlpath;
                        instance.projectAccId = list.get(position).accID;
                        // For any login_flag other than 1, the click is tracked, the item's accID
                        // is added to the login proId set, and it is saved under the user's entity
                        // ID when one exists.
                        if (LoginMoudle.getInstance().login_flag != 1) {
                            try {
                                SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL + "recommendedUnit-project-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Set<String> proId = LoginMoudle.getInstance().proId;
                            proId.add(ProjectModule.getInstance().projectAccId);
                            LoginMoudle.getInstance().proId = proId;

                            if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                // Redraws the rows after the save, while list is unchanged.
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Called only after all ProjectModule fields above have been assigned.
                        ProjectModule.getInstance().projectTypeCs = "0";
                        activity.getProjectVideoDetail();
                    }
                }
                // Runs for every click, including footer rows and refused items.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the first load through the list component's refresh.
        listViewComponent.doRefersh();
    }

    /**
     * Loads page currentPage. When isClean is true the list is replaced, otherwise the page is
     * appended. With no network it ends the loading state and returns before any request.
     */
    public void getProReclist(final boolean isClean) {
        if (!activity.isNetworkAvailable()) {
            activity.toast("当前无网络连接");
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                // Undoes nextPage's increment so the next scroll retries the same page.
                currentPage--;
            }
            return;
        }
        // req_no stays null when encryption throws, and the request is still sent with it.
        String req_no = null;
        try {
            req_no = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        final GetPartnerRecommendRequest request = new GetPartnerRecommendRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().sparkAccID, req_no);
        Log.i("req_PartnerR", ProjectModule.getInstance().sessionId);
        request.getPage(currentPage);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                // Every response ends the loading state; for a next-page load it also drops the
                // loading footer that nextPage added.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null result keeps any items already shown and switches to the alternate layout
                // only when nothing has been loaded.
                if (obj == null) {
                    if (list.size() == 0) {
                        layout.setVisibility(View.GONE);
                        comp_partner_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
                        partner_listview_layout_recommand.setVisibility(View.GONE);
                    }
                    return;
                }
                GetPartnerRecommendResponse resp = (GetPartnerRecommendResponse) obj;

                ((NActivity) activity).checkLogin(resp.code, resp.message);
                // When checkLogin returns false the response is discarded and list stays as it
                // was.
                if (!((NActivity) activity).checkLogin(resp.code, resp.message)) {
                    return;
                }

                // An empty totalPageNum becomes 0, so the next scroll shows the end footer; a
                // value that is not a number keeps the previous count.
                if ("".equals(resp.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(resp.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }

                // Clearing happens only after a response arrives, so on a failed refresh the old
                // rows stay visible.
                if (isClean) {
                    list.clear();
                    adapter.setList(list);
                }
                if (!"".equals(resp.entity) && resp.entity != null) {
                    list.addAll(resp.entity);
                    adapter.setList(list);
                }

                // Example: a refresh whose response holds no entities leaves list empty, so the
                // list is hidden and the second layout is shown.
                if (list.size() == 0) {
                    layout.setVisibility(View.GONE);
                    comp_partner_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
                    partner_listview_layout_recommand.setVisibility(View.GONE);
                }
            }
        }, request, new GetPartnerRecommendService());
    }

    /**
     * 加载更多提醒
     */
    private View createReminderView() {
        // One TextView is created and reused, so removeFooterView(reminderText) always removes the
        // same view that was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10f), 0,
                    activity.dip2px(10f));
        }
        return reminderText;
    }

}
