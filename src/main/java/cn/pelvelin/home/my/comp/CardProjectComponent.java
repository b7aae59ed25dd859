/*
 * Shows a paged list of project cards for the logged-in account, loaded from
 * GetProjectCardListService, with pull-to-refresh, load-more paging and an empty-state layout.
 * initComp builds the list, adapter and footers, and may first restore a cached login.
 * initListener wires up refresh, paging and row clicks. initData and the refresh callback both
 * reset to page 1 and call query, whose async callback fills listData. Paging state lives in
 * pageNum, totalPageNum and isadd, and a row click hands the chosen card's ids to ProjectModule
 * before asking the activity for the detail.
 */
package cn.pelvelin.home.my.comp;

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
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetProjectCardListRequest;
import cn.syvavik.service.response.GetProjectCardListResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.GetProjectCardListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.adapter.CardProjectAdapter;
import cn.pelvelin.module.CardInvestorModule;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class CardProjectComponent extends BaseComponent {
    private ListViewComponent    listcomp;
    private CardProjectAdapter   adapter;
    /**
     * Next page to request, counting from 1. nextPage keeps incrementing it past totalPageNum, so
     * the end-of-list check keeps matching until a refresh resets it.
     */
    private int                  pageNum                   = 1;
    /**
     * Page count from the last response. It is 0 before any reply and keeps its old value when the
     * server sends a non-numeric count.
     */
    private int                  totalPageNum;
    /**
     * Rows loaded so far across all pages. The callback clears it on refresh, appends each page
     * and passes it to the adapter with setList.
     */
    private ArrayList<GetProjectCardListResponse.Entity> listData;
    private boolean              isLongClick               = false;
    private TextView             reminderText;
    /**
     * True while the reminder footer is attached, so nextPage adds it at most once and a refresh
     * removes it only when it is present.
     */
    private boolean              isadd;
    private LinearLayout         layout;
    /**
     * Holds the list and is toggled opposite to layout, which is the empty-state view.
     */
    private RelativeLayout       comp_project_relativelayout;
    public CardProjectComponent(BasicActivity activity, int layout_comp) {
        super(activity, layout_comp);
    }
    public CardProjectComponent(BasicActivity activity) {
        super(activity);
    }
    public CardProjectComponent(BasicActivity activity, View root) {
        super(activity, root);
    }
    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_cardproject_linearlayout);
        comp_project_relativelayout = (RelativeLayout) findViewById(R.id.comp_project_relativelayout);
        listcomp = new ListViewComponent(activity, findViewById(R.id.comp_project_relativelayout));
        listData = new ArrayList<GetProjectCardListResponse.Entity>();
        adapter = new CardProjectAdapter(activity, listData);
        // Adding a footer before setAdapter makes ListView wrap the adapter with header and footer
        // support, which older Android versions need for footers added later. The reminder is
        // removed right after, so it only shows once nextPage re-adds it.
        listcomp.listview.addFooterView(createReminderView());
        listcomp.setAdapter(adapter);
        listcomp.listview.setDivider(new ColorDrawable(
                Color.parseColor("#f7f7f7")));
        // Leaves a 10dp gap between cards.
        listcomp.listview.setDividerHeight(activity.dip2px(10));
        listcomp.listview.removeFooterView(reminderText);
        // The component's own loading footer also starts detached. nextPage adds it while a page
        // loads, and the callback removes it.
        listcomp.removeFooterView();
        // On this host with login_flag -1, the cached login is restored first, because query sends
        // nothing while the flag is -1.
        if(((NActivity) activity).getWxhost()&&LoginMoudle.getInstance().login_flag==-1){
            login_home();
        }
    }
    /**
     * Builds the end-of-list footer once and reuses the same TextView, so
     * removeFooterView(reminderText) targets the attached instance.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(layoutParams);
            // The text reads "no more content".
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0,
                    activity.dip2px(10));
        }
        return reminderText;
    }
    @Override
    public void initListener() {
        listcomp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // 刷新所有
                layout.setVisibility(View.GONE);
                comp_project_relativelayout.setVisibility(View.VISIBLE);
                // A refresh restarts at page 1 and drops the reminder so that paging can resume.
                pageNum = 1;
                if (reminderText != null && isadd) {
                    listcomp.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                // isClean true makes the callback clear listData before adding the new page.
                query(pageNum, true);
            }
            @Override
            public void nextPage() {
                // 翻页
                pageNum = pageNum + 1;
                // Example: with totalPageNum 3 and pageNum at 3, the increment gives 4 > 3, so the
                // reminder is shown and no request is sent.
                if (pageNum > totalPageNum) {
                    if (isadd == false) {
                        listcomp.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the loading footer while the next page is requested with isClean
                    // false; the callback removes it.
                    listcomp.addFooterView();
                    listcomp.listview.setSelection(listcomp.listview.getBottom());
                    query(pageNum, false);
                }
            }
        });
        listcomp.listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // Positions at or past listData.size() are footer rows, so only real cards
                        // are tracked or opened.
                        if (listData != null && position < listData.size()) {
                            try {
                                SensorsUtils.track(listData.get(position).userId, ConstantUtil.SENSORS_URL+"me-cardHolder-projectList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // In long-click mode, a tap marks the row selected in the adapter and
                        // leaves the mode, mirroring the flag into CardInvestorModule.
                        if (isLongClick) {
                            adapter.setSelec(position);
                            isLongClick = false;
                            CardInvestorModule.getInstance().islongclick=isLongClick;
                            adapter.notifyDataSetChanged();
                        } else if (listData != null
                                && position < listData.size()) {
                            // A card with isNew "1" is marked read locally and its userId goes
                            // into OrgModule. The isOrgCardHasNew flag set here triggers the
                            // red-point clear below.
                            if (!(((NActivity) activity).isEmpty(listData.get(position).isNew)) && "1".equals(listData.get(position).isNew)) {
                                ProjectModule.getInstance().isOrgCardHasNew = true;
                                OrgModule.getInstance().userId = listData.get(position).userId;
                                    listData.get(position).isNew = "0";
                                    adapter.notifyDataSetChanged();
                            }
                            SelfCenterModule.getInstance().isProjectenpRedPoint = false;
                            // These module fields carry the tapped card to getProjectVideoDetail,
                            // so they must be set before that call.
                            ProjectModule.getInstance().projectItemId = listData
                                    .get(position).enpOrInvtId;
                            ProjectModule.getInstance().ProjectReplyId = listData
                                    .get(position).userId;
                            ProjectModule.getInstance().projectAccId = listData
                                    .get(position).userId;
                            ProjectModule.getInstance().projectCardSend = listData
                                    .get(position).passCardStatus;
                            if (ProjectModule.getInstance().isOrgCardHasNew) {
                                ((NActivity) activity).clearOrgCardRedPoint("1");
                                ProjectModule.getInstance().isOrgCardHasNew=false;
                            }
                            activity.getProjectVideoDetail();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
    }
    /**
     * Requests one page: isClean true replaces listData (refresh) and false appends to it (next
     * page). Nothing is sent while login_flag is -1 or 1, and then listcomp.onComplete is not
     * called either.
     */
    protected void query(final int newPageNum, final boolean isClean) {
        if(LoginMoudle.getInstance().login_flag == -1){
            return ;
        }
        if(LoginMoudle.getInstance().login_flag == 1){
            return ;
        }
        GetProjectCardListRequest getLoginRequest = new GetProjectCardListRequest(
                LoginMoudle.getInstance().sessionId);
        getLoginRequest.setPageNum(newPageNum);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // Ends the refresh or loading state first, whatever the result.
                listcomp.onComplete();
                if(isClean==false){
                    listcomp.removeFooterView();
                }
                // A null result shows the empty layout only when no rows are loaded.
                if (result == null) {
                    if (listData.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        comp_project_relativelayout.setVisibility(View.GONE);
                    }
                    return;
                }
                GetProjectCardListResponse response = (GetProjectCardListResponse) result;
                // An empty count string means zero pages. A non-numeric one is logged, and
                // totalPageNum keeps its previous value.
                if ("".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer
                                .parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }
                // Clearing happens only after a non-null reply, so a failed refresh keeps the old
                // rows on screen.
                if (isClean) {
                    listData.clear();
                }
                if (!"".equals(response.entity) && response.entity != null) {
                    listData.addAll(response.entity);
                    adapter.setList(listData);
                }
                // The empty state is shown whenever the final list is empty, including after a
                // refresh that returned no rows.
                if (listData.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                    comp_project_relativelayout.setVisibility(View.GONE);
                }
            }
        }, getLoginRequest,
                new GetProjectCardListService());
    }
    @Override
    public int onCreate() {
        return R.layout.component_project;
    }
    @Override
    public void initData() {
        // Runs the same reset as the refresh callback, on first load.
        layout.setVisibility(View.GONE);
        comp_project_relativelayout.setVisibility(View.VISIBLE);
        pageNum = 1;
        if (reminderText != null && isadd) {
            listcomp.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(pageNum, true);
    }
    /**
     * Restores a login from CacheUtil into LoginMoudle. With a cached LoginResponse it copies the
     * session, account fields and areRoadshow, then sets login_flag from accType: the three known
     * type strings give 2, 0 and 3, and any other value leaves the flag unchanged. With no cached
     * response, it stores "1" under the login_flag cache key and opens LoginActivity.
     */
    protected void login_home() {
        // The token is read even when no cached response exists.
        LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName() + "login_token");
        LoginResponse loginResponse;
        loginResponse = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
        if (loginResponse != null) {
            LoginMoudle.getInstance().res = loginResponse;
            LoginMoudle.getInstance().idQI = loginResponse.entity.ID;
            LoginMoudle.getInstance().login_name = loginResponse.entity.mobile;
            if (!(((NActivity) activity).isEmpty(loginResponse.entity.accType))) {
                LoginMoudle.getInstance().accType = loginResponse.entity.accType;
            }
            ((NActivity) activity).getProPressData(loginResponse.entity.ID);
            LoginMoudle.getInstance().sessionId = loginResponse.sessionId;
            LoginMoudle.getInstance().ispreference = loginResponse.entity.preference;
            Lg.print("fwd_test",LoginMoudle.getInstance().sessionId+"-----"+LoginMoudle.getInstance().login_name+"----"+LoginMoudle.getInstance().accType);
            if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 2;
            }
            if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 0;
                if (!(((NActivity) activity).isEmpty(loginResponse.entity.areRoadshow))) {
                    LoginMoudle.getInstance().areRoadshow = loginResponse.entity.areRoadshow;
                } else {
                    // "-1" stands in for an empty areRoadshow.
                    LoginMoudle.getInstance().areRoadshow = "-1";
                }
            }
            if ("园区".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 3;
            }
        }else{
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
            ((NActivity) activity).pushActivity(LoginActivity.class, true);
        }
    }
}
