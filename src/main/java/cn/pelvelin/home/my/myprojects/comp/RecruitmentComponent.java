/*
 * Shows the signed-in user's recruitment entries as a paged list, with pull-to-refresh, load-more,
 * an empty-state view and a "no more content" footer. initComp builds the views, initListener
 * wires refresh, next-page and item taps, and initData loads page one. These paths share
 * currentPage, totalPageNum, dataSource and isadd with query, whose async callback either replaces
 * the list (isClean) or appends to it. If login_flag is still -1, login_home first restores the
 * cached login into LoginMoudle so that query can send a session.
 */
package cn.pelvelin.home.my.myprojects.comp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetMyProRecruitmentRequest;
import cn.syvavik.service.response.GetMyProRecruitmentResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.GetMyProRecruitmentService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.myprojects.RecruitmentDetailActivity;
import cn.pelvelin.home.my.myprojects.adapter.RecruitmentAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

//我的项目*********招聘
public class RecruitmentComponent extends BaseComponent{

    private ListViewComponent listViewComponent;
    private RecruitmentAdapter recruitmentAdapter;
    private ArrayList<GetMyProRecruitmentResponse.Entity> dataSource;
    /**
     * One-based page to request; nextPage advances it before querying, and an offline failure
     * rolls it back.
     */
    private int currentPage = 1;
    /**
     * Zero until a response sets it, so a nextPage before the first successful load shows the end
     * footer instead of requesting.
     */
    private int totalPageNum;
    private TextView reminderText;
    /**
     * True while reminderText is attached as a footer, so it is added and removed at most once
     * each.
     */
    private boolean isadd;
    private LinearLayout ll_recruitment_content_null;
    private RelativeLayout rl_recruitment_content;
    public SeeRedDot seeRedDot;
    public RecruitmentComponent(BasicActivity activity) {
        super(activity);
    }

    public RecruitmentComponent(BasicActivity activity, int layoutId) {
        super(activity, layoutId);
    }

    public RecruitmentComponent(BasicActivity activity, View content) {
        super(activity, content);
    }

    public void setSeeRedDot(SeeRedDot seeRedDot) {
        this.seeRedDot = seeRedDot;
    }

    @Override
    public void initComp() {
        ll_recruitment_content_null = (LinearLayout) findViewById(R.id.ll_recruitment_content_null);
        rl_recruitment_content = (RelativeLayout) findViewById(R.id.rl_recruitment_content);
        dataSource = new ArrayList<>();
        listViewComponent = new ListViewComponent(activity, rl_recruitment_content);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        recruitmentAdapter = new RecruitmentAdapter(activity,dataSource);
        // On older Android versions a footer can only be added before setAdapter, so adding one
        // and removing it straight after keeps the list able to take the reminder footer later in
        // nextPage.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(recruitmentAdapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.setVerticalScrollBarEnabled(false);
        listViewComponent.listview.removeFooterView(reminderText);
        // Matches the removal just above, so the first end-of-list hit adds the footer again.
        isadd = false;
        // This runs before initData, so a restored login lets the first query go through instead
        // of stopping at the login_flag check.
        if (((NActivity) activity).getWxhost()//如果是微信跳转进来，切Lgoin moudle中没有数据说明用户已被踢下线
                && LoginMoudle.getInstance().login_flag == -1){
            login_home();
        }

    }
    private View createReminderView() {
        // Created once and reused, because removeFooterView needs the same instance that was
        // added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(lp);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0,activity.dip2px(10),0,activity.dip2px(10));
        }
        return reminderText;
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // Going back to page one also detaches the end footer, and isClean=true makes the
                // callback replace the list rather than append to it.
                currentPage = 1;
                if (reminderText != null && isadd){
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // Increments first: with totalPageNum 3 and currentPage 3, it becomes 4, which is
                // greater than 3, so the footer is shown and no request is sent. currentPage stays
                // above the total, so later scrolls keep skipping until a refresh resets it.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd){
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                }else{
                    // Shows the loading footer while the request runs; the callback removes it
                    // again for non-clean queries.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //跳转到详情页面
                if (dataSource.size() > position) {
                    ProjectModule.getInstance().see_pro = dataSource.get(position).seeRedDot;
                    ProjectModule.getInstance().pushProjID = dataSource.get(position).ID;
                    Intent intent = new Intent();
                    intent.setClass(activity, RecruitmentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("recruitment_id", dataSource.get(position).ID);
                    bundle.putString("is_interview", dataSource.get(position).recruitmentAfter);
                    bundle.putInt("isrecruitment",1);
                    intent.putExtras(bundle);
                    dataSource.get(position).seeRedDot = "1";
                    recruitmentAdapter.notifyDataSetChanged();
                    activity.pushActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    @Override
    public void initData() {
        // Same reset as onRefersh, so a reload always starts from page one with the end footer
        // removed.
        currentPage = 1;
        if (reminderText != null && isadd){
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);
    }

    /**
     * isClean is true for page-one loads, which replace the list, and false for appended pages.
     */
    protected void query(int pageNum, final boolean isClean) {
        // Offline, the refresh indicator is stopped, and for a next-page load the loading footer
        // is removed and currentPage is stepped back so the next scroll asks for the same page
        // again.
        if (!activity.isNetworkAvailable()) {
            activity.toast("当前无网络连接");
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        // Without a login (flag -1), no request is sent; only the refresh indicator is stopped.
        if (LoginMoudle.getInstance().login_flag == -1 ){
            listViewComponent.onComplete();
        }else {
            final GetMyProRecruitmentRequest recruitRequest = new GetMyProRecruitmentRequest(LoginMoudle.getInstance().sessionId, "v"+((NActivity) activity).getVersion());
            recruitRequest.setPageNum(pageNum);
            activity.async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                    // Indicators are cleared first, whatever the outcome, so no path below leaves
                    // a spinner or the loading footer showing.
                    listViewComponent.onComplete();
                    if (!isClean) {
                        listViewComponent.removeFooterView();
                    }
                    // A null result keeps the current list and the empty view as they are.
                    if (result == null) {
                        ((NActivity) activity).toast("暂时没有更多的数据！");
                        return;
                    }
                    GetMyProRecruitmentResponse response = (GetMyProRecruitmentResponse) result;
                    if ("1".equals(response.code)) {
                        // Returning here leaves dataSource and the empty view untouched, even on
                        // page one.
                        if (((NActivity) activity).isEmpty(response.message) || ((NActivity) activity).isEmpty(response.entity)) {
                            Log.e(getClass().getSimpleName(), "数据异常");
                            return;
                        }
                        ((NActivity)activity).checkLogin(response.code, response.message);
                        // An empty value gives 0, so every nextPage shows the end footer; an
                        // unparseable value keeps the previous count. For example, "5" allows
                        // pages 2 to 5.
                        if (activity.isEmpty(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        }else {
                            try {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            }catch (NumberFormatException e){
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        // Clearing before adding makes a refresh replace the old rows instead of
                        // duplicating them.
                        if (isClean) {
                            dataSource.clear();
                            recruitmentAdapter.setList(dataSource);
                        }
                        if (!activity.isEmpty(response.entity) && response.entity.size() > 0) {
                            dataSource.addAll(response.entity);
                            recruitmentAdapter.setList(dataSource);
                        }
                        // The empty view depends on the whole accumulated list, not only on this
                        // page's rows.
                        if (dataSource.size() > 0) {
                            ll_recruitment_content_null.setVisibility(View.GONE);
                        } else {
                            ll_recruitment_content_null.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // A non-"1" code shows the empty view but leaves dataSource as it was.
                        ll_recruitment_content_null.setVisibility(View.VISIBLE);
                    }

                }
            }, recruitRequest, new GetMyProRecruitmentService());
        }

    }
    @Override
    public int onCreate() {
        return R.layout.component_recruitment;
    }

    public interface SeeRedDot{
        void showSeeRedDot(boolean isRedDot);
    }
    /**
     * Fills LoginMoudle from the cached LoginResponse and token. If nothing is cached, it stores
     * "1" under the login_flag cache key and opens LoginActivity instead.
     */
    protected void login_home() {
        LoginMoudle.getInstance().login_token  = (String) CacheUtil.getObject(LoginResponse.class.getName()+"login_token");
        LoginResponse ldr = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
        if (ldr!=null) {
            LoginMoudle.getInstance().res = ldr;
            LoginMoudle.getInstance().idQI = ldr.entity.ID;
            LoginMoudle.getInstance().login_name = ldr.entity.mobile;
            // accType keeps its previous value when the cached one is empty, and the checks below
            // read that stored value.
            if (!((NActivity)activity).isEmpty(ldr.entity.accType)) {
                LoginMoudle.getInstance().accType = ldr.entity.accType;
            }
            ((NActivity)activity).getProPressData(ldr.entity.ID);
            LoginMoudle.getInstance().sessionId = ldr.sessionId;
            LoginMoudle.getInstance().ispreference = ldr.entity.preference;
            // login_flag comes from accType: "投资人" gives 2, "企业项目" gives 0 and "园区" gives 3. Any
            // other value leaves it unchanged, so it stays -1 when called from initComp.
            if ("投资人".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 2;
            }
            if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 0;

                // An empty areRoadshow is stored as "-1", so it always holds a non-empty value for
                // enterprise accounts.
                if (!((NActivity)activity).isEmpty(ldr.entity.areRoadshow)) {
                    LoginMoudle.getInstance().areRoadshow = ldr.entity.areRoadshow;
                }else{
                    LoginMoudle.getInstance().areRoadshow = "-1";
                }
            }
            if ("园区".equals(LoginMoudle.getInstance().accType)) {
                LoginMoudle.getInstance().login_flag = 3;
            }
        } else {
            CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
            ((NActivity)activity).pushActivity(LoginActivity.class, true);
        }
    }
}
