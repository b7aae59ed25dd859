/*
 * Shows a paged list of phone-call records for the project whose id is in ProjectModule, loading
 * pages of QueryMyProListResponse.InvtList rows through QueryPhoneCallService. initComp must run
 * first, since initListener and initData use the listViewComponent and dataSource it creates.
 * Pull-to-refresh and initData reset currentPage to 1 and reload with clearing, while nextPage
 * raises currentPage and appends. Both paths end in the async callback of query, which updates
 * dataSource, totalPageNum, the empty-state layout and the project counters in ProjectModule.
 * isadd and reminderText track the single end-of-list footer across these calls.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import cn.syvavik.service.request.QueryPhoneCallRequest;
import cn.syvavik.service.response.QueryMyProListResponse;
import cn.syvavik.service.service.QueryPhoneCallService;
import cn.pelvelin.My.adapter.MyProHistoryViewAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyProjectPhoneComponent extends BaseComponent {


    public ListViewComponent listViewComponent;
    private MyProHistoryViewAdapter adapter;

    /**
     * Rows shown by the adapter; the same list object is handed to the adapter again after each
     * load.
     */
    private ArrayList<QueryMyProListResponse.InvtList> dataSource;
    private int currentPage = 1;// 当前
    /**
     * Page count from the last accepted response; it stays 0 until then, so an early nextPage
     * shows the end-of-list footer instead of querying.
     */
    private int totalPageNum;// 页数
    private TextView reminderText;
    /**
     * Empty-state container, shown when a load brings no rows or fails, and hidden again on
     * refresh.
     */
    private LinearLayout layout;
    /**
     * True while reminderText is attached as a list footer; it guards against adding the footer
     * twice.
     */
    private boolean isadd;
    private Context context;

    public MyProjectPhoneComponent(BasicActivity context) {
        super(context);
        this.context = context;
    }

    public MyProjectPhoneComponent(BasicActivity context, int resId) {
        super(context, resId);
    }

    public MyProjectPhoneComponent(BasicActivity context, View parentView) {
        super(context, parentView);
    }

    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_layout_myprojectphone_linearlayout);
        dataSource = new ArrayList<QueryMyProListResponse.InvtList>();
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_myprojectphoney_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new MyProHistoryViewAdapter(activity, dataSource, "1");
        // Adding the reminder footer before setAdapter and removing it right after keeps the
        // ListView able to take that footer later from nextPage, because older Android versions
        // accept footers only if one existed before the adapter was set.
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
                // Users with login_flag 1 and cont above 4 get a reminder instead of a load;
                // onComplete still ends the refresh so the list does not stay in its loading
                // state.
                if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {// 不是正式用户
                    ((NActivity) activity).showTouristReminderContent();
                    listViewComponent.onComplete();
                    return;
                }
                layout.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {// 不是正式用户
                    ((NActivity) activity).showTouristReminderContent();
                    return;
                }
                // Example: with totalPageNum 3 and currentPage 3, the increment gives 4, which is
                // past the end, so the reminder footer is added once and no request is sent;
                // currentPage is not stepped back here, so later calls keep raising it.
                currentPage = currentPage + 1;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the component's loading footer and scrolls toward it; the callback in
                    // query removes it again because isClean is false.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions at or past dataSource.size() belong to footers and are ignored, while
                // the tracking call below runs for every click.
                if (position < dataSource.size()) {
                    if (1 == LoginMoudle.getInstance().login_flag) {// 不是正式用户
                        ((NActivity) activity).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                    } else {
                        // The org detail screen is opened only when checkapprovalStatus returns
                        // false, and both OrgModule ids are set to accID before that check.
                        OrgModule.getInstance().OrgId = dataSource.get(position).accID;
                        OrgModule.getInstance().OrgSendId = dataSource.get(position).accID;
                        boolean isDialog = ToastUtils.checkapprovalStatus(activity);
                        if (!isDialog) {
                            activity.pushActivity(NewOrgDetailActivity.class);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    protected void query(final int currentPage2, final boolean isClean) {
        // When offline, a next-page load is undone by removing its loading footer and stepping
        // currentPage back, so the same page is asked for on the next scroll.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage = currentPage - 1;
            }
            return;
        }

        QueryPhoneCallRequest request = new QueryPhoneCallRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectinvtId);
        // The page sent is the field currentPage, which each caller sets before calling query.
        request.setID(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // Runs for null and failed results too, so the refresh state and the loading
                // footer are cleared first in every case.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null result leaves dataSource untouched and only shows the empty-state layout.
                if (result == null) {
                    layout.setVisibility(View.VISIBLE);
                    return;
                }
                QueryMyProListResponse response = (QueryMyProListResponse) result;
                if (((NActivity) activity).checkLogin(response.code, response.message)) {
                    // An empty totalPageNum means no pages; text that fails to parse is logged and
                    // the previous totalPageNum is kept.
                    if ("".equals(response.page.totalPageNum)) {
                        totalPageNum = 0;
                    } else {
                        try {
                            totalPageNum = Integer.parseInt(response.page.totalPageNum);
                        } catch (NumberFormatException e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    }
                    // Rows are cleared only after a response passed checkLogin, so a refresh that
                    // fails earlier keeps the old rows on screen.
                    if (isClean) {
                        dataSource.clear();
                    }
                    if ("1".equals(response.code)) {
                        // An empty page shows the empty-state layout, but the counters are still
                        // updated and the broadcast is still sent.
                        if (response.entity.invtList.size() == 0) {
                            layout.setVisibility(View.VISIBLE);
                        }
                        dataSource.addAll(response.entity.invtList);
                        adapter.setList(dataSource);
                        ProjectModule.getInstance().projectTotal = response.entity.phoneTotal;
                        ProjectModule.getInstance().projectinvt = response.page.totalNum;
                        // The counters just stored in ProjectModule are announced with the
                        // "projectphone" broadcast action.
                        activity.sendBroadcast(new Intent("projectphone"));
                    } else {
                        // Any code other than "1" keeps the current rows and shows the empty-state
                        // layout.
                        adapter.setList(dataSource);
                        layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When checkLogin fails, the server message is shown if present; otherwise
                    // only a log entry is written.
                    if (!((NActivity) activity).isEmpty(response.message)) {
                        ((NActivity) activity).toast(response.message);
                    } else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }
                }
            }
        }, request, new QueryPhoneCallService());

    }

    @Override
    public void initData() {
        // Same tourist gate and reset as onRefersh, but without hiding the empty-state layout or
        // calling onComplete.
        if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {// 不是正式用户
            ((NActivity) activity).showTouristReminderContent();
            return;
        }
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);
    }

    private View createReminderView() {
        // Built once and cached, because removeFooterView needs the same view object that was
        // added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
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

    @Override
    public int onCreate() {
        // Layout inflated for this component; initComp finds its views by id in it.
        return R.layout.component_myprojectphone;
    }

}
