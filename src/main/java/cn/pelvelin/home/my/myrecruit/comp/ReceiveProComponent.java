/*
 * Shows a paged list of received entries loaded through GetReceiveProService, with pull-to-refresh
 * and load-more driven by callbacks from ListViewComponent. A refresh resets currentPage to 1 and
 * queries with isClean true, so the old rows are cleared before new ones are appended. Load-more
 * increments currentPage and either queries that page or, once past totalPageNum, adds a "no more
 * content" footer. The async callback in query parses the page count, appends entities to the
 * shared dataSource and switches the empty-state layout. Item clicks store the row's IDs in
 * ProjectModule and open MyRecruitmentActivity.
 */
package cn.pelvelin.home.my.myrecruit.comp;

import android.content.Context;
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
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetReceiveProRequest;
import cn.syvavik.service.response.GetReceiveProResponse;
import cn.syvavik.service.service.GetReceiveProService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.myrecruit.activity.MyRecruitmentActivity;
import cn.pelvelin.home.my.myrecruit.adapter.RecruitReceiveProAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ReceiveProComponent extends BaseComponent {
    public static final String TAG = "ReceiveProComponent";
    //是否已添加“没有更多内容”的底部提示
    private boolean isadd;
    private RecruitReceiveProAdapter adapter;
    /**
     * nextPage increments this before querying, and failed load-more paths decrement it, so the
     * next scroll retries the same page.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first successful response; if the server value fails to parse, the
     * previous count is kept.
     */
    private int totalPageNum;
    public ListViewComponent listViewComponent;
    private ArrayList<GetReceiveProResponse.Entity> dataSource;
    private LinearLayout component_receiveprol_null;
    private TextView reminderText;
    public IGetRecordNum iGetRecordNum;
    public SeeRedDot seeRedDot;
    /**
     * Every constructor sets this, and item clicks start the next screen
     * through it.
     */
    private Context context;

    public interface IGetRecordNum {
        void showRecordeNum(int recordcont);
    }

    public void setIGetRecordeNum(IGetRecordNum iGetRecordNum) {
        this.iGetRecordNum = iGetRecordNum;

    }

    public interface SeeRedDot {
        void showSeeRedDot(boolean isshow);
    }

    public void setSeeRedDot(SeeRedDot seeRedDot) {
        this.seeRedDot = seeRedDot;

    }

    public ReceiveProComponent(BasicActivity context) {
        super(context);
        this.context = context;
    }

    public ReceiveProComponent(BasicActivity activity, View decorView) {
        super(activity, decorView);
        this.context = activity;

    }

    public ReceiveProComponent(BasicActivity activity, int decorView) {
        super(activity, decorView);
        this.context = activity;
    }

    @Override
    public int onCreate() {
        return R.layout.component_receivepro;
    }

    @Override
    public void initComp() {
        dataSource = new ArrayList<GetReceiveProResponse.Entity>();
        listViewComponent = new ListViewComponent(activity,
                findViewById(R.id.component_receiveprol_relativelayout));
        component_receiveprol_null = (LinearLayout) this
                .findViewById(R.id.component_receiveprol_null);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        adapter = new RecruitReceiveProAdapter(activity, dataSource);
        // The reminder footer is added before setAdapter and removed right away; on older Android
        // versions a footer could only be added later if one was present when the adapter was set,
        // which nextPage relies on.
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
                component_receiveprol_null.setVisibility(View.GONE);
                // A refresh always restarts from page 1, so the later isClean branch of query can
                // drop every existing row.
                currentPage = 1;
                if (reminderText != null) {
                    if (isadd) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                currentPage++;
                // Example: with totalPageNum 3 and currentPage 3, the increment gives 4 > 3, so
                // only the reminder footer is shown and no request is sent; further scrolls keep
                // exceeding the count and isadd stops a duplicate footer.
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the component's loading footer, which query removes again in every
                    // load-more outcome.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Footer rows report positions at or past dataSource.size(), so this keeps their
                // clicks from indexing the list.
                if (i < dataSource.size() && !activity.isEmpty(dataSource) && dataSource.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("recruitment_id", dataSource.get(i).accID);
                    ProjectModule.getInstance().accid_re = dataSource.get(i).ID;
                    ProjectModule.getInstance().id_recruit = dataSource.get(i).accID;

                    intent.putExtras(bundle);
                    intent.setClass(context, MyRecruitmentActivity.class);
                    context.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    /**
     * The request's page number is read from the currentPage field, so callers must update it
     * before calling.
     */
    protected void query(final int page, final boolean isClean) {
        // Without a network only the refresh indicator is stopped; for load-more the loading
        // footer is removed and the page increment undone.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        GetReceiveProRequest request = new GetReceiveProRequest("v"
                + ((NActivity) activity).getVersion(), LoginMoudle.getInstance().sessionId);
        request.setPageNum(currentPage);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object response) {
                listViewComponent.onComplete();
                // Load-more removes its loading footer before any result handling, including the
                // null case.
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null response is treated as a network failure: no rows change and a load-more
                // rolls back its page.
                if (response == null) {
                    component_receiveprol_null.setVisibility(View.GONE);
                    if (!isClean) {
                        currentPage--;
                    }
                    activity.toast(R.string.network_null);
                    return;
                } else {
                    GetReceiveProResponse getReceiveProResponse = (GetReceiveProResponse) response;
                    // Responses that fail checkLogin leave the list untouched and only show the
                    // server message, or log when there is none.
                    if (((NActivity) activity).checkLogin(getReceiveProResponse.code,
                            getReceiveProResponse.message)) {

                        // An empty page count becomes 0, so the next nextPage call goes straight
                        // to the "no more content" footer.
                        if ("".equals(getReceiveProResponse.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try {
                                totalPageNum = Integer
                                        .parseInt(getReceiveProResponse.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        // Clearing happens only after the login check passes, so a refresh that
                        // fails earlier keeps the rows already shown.
                        if (isClean) {
                            dataSource.clear();
                            adapter.setList(dataSource);
                        }

                        // Code "1" marks success; any other code shows the empty layout, though
                        // rows already in dataSource remain.
                        if (!activity.isEmpty(getReceiveProResponse.code)
                                && "1".equals(getReceiveProResponse.code)) {
                            if (!isEmpty(getReceiveProResponse.entity)) {
                                if (getReceiveProResponse.entity.size() > 0) {
                                    ArrayList<GetReceiveProResponse.Entity> entity = getReceiveProResponse.entity;
                                    dataSource.addAll(entity);
                                    adapter.setList(dataSource);
                                }
                            }

                            // The empty layout depends on the whole accumulated list, so an empty
                            // later page does not hide earlier rows.
                            if (dataSource.size() > 0) {
                                component_receiveprol_null.setVisibility(View.GONE);
                            } else {
                                component_receiveprol_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            component_receiveprol_null.setVisibility(View.VISIBLE);
                        }

                    } else if (!((NActivity) activity).isEmpty(getReceiveProResponse.message)) {
                        ((NActivity) activity).toast(getReceiveProResponse.message);
                    } else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }

                }
            }

        }, request, new GetReceiveProService());
    }

    @Override
    public void initData() {
        listViewComponent.doRefersh();
    }

    /**
     * 创建提醒的View
     */
    private View createReminderView() {
        // Built once and reused, so removeFooterView(reminderText) always targets the same
        // instance that was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            // Ten dip of vertical padding is converted to pixels through the activity's dip2px.
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));

        }
        return reminderText;
    }

}
