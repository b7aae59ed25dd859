/*
 * Shows a paged, pull-to-refresh list of meeting projects and opens the recruitment screen for a
 * tapped entry. initComp builds the ListViewComponent and the adapter over dataSource,
 * initListener wires refresh, next page and item clicks, and initData starts the first refresh.
 * Both refresh and paging go through query, which sends a GetMeetProRequest on activity.async. Its
 * callback updates totalPageNum, clears or appends dataSource, reports the first entity's
 * projTotal through iGetRecordNum and toggles the empty view. currentPage, totalPageNum and isadd
 * are shared by the listeners and the callback.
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
import cn.syvavik.service.request.GetMeetProRequest;
import cn.syvavik.service.response.GetMeetProResponse;
import cn.syvavik.service.service.GetMeetProService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.myrecruit.activity.MyRecruitmentActivity;
import cn.pelvelin.home.my.myrecruit.adapter.RecruitMeetProAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 描述：参会项目
 */
public class MeetProComponent extends BaseComponent {
    private Context context;
    /**
     * Page to request; refresh resets it to 1, paging raises it, and a failed paging load steps it
     * back.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response; stays 0 until one arrives.
     */
    private int totalPageNum;
    public ListViewComponent listViewComponent;
    /**
     * Backing list shared with the adapter, which is handed it again through setList after each
     * change.
     */
    private ArrayList<GetMeetProResponse.Entity> dataSource;

    private RecruitMeetProAdapter adapter;
    private TextView reminderText;
    private LinearLayout component_meetprol_null;
    /**
     * True while reminderText is attached as a footer, so the footer is added and removed at most
     * once.
     */
    private boolean isadd;
    /**
     * Must be set through setIGetRecordeNum before a non-empty page arrives for the total to be
     * shown; if it is unset, the failed call is caught and logged.
     */
    public IGetRecordNum iGetRecordNum;

    /**
     * Every constructor sets context, and the item-click listener uses context to start
     * MyRecruitmentActivity.
     */
    public MeetProComponent(BasicActivity activity) {
        super(activity);
        this.context=activity;
    }

    public MeetProComponent(BasicActivity activity, View view) {
        super(activity, view);
        this.context=activity;
    }

    public MeetProComponent(BasicActivity activity, int layout) {
        super(activity, layout);
        this.context=activity;
    }

    public void setIGetRecordeNum(IGetRecordNum iGetRecordNum) {
        this.iGetRecordNum = iGetRecordNum;
    }


    @Override
    public void initComp() {
        this.dataSource = new ArrayList<>();
        this.listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_meetprol_relativelayout));
        this.component_meetprol_null = (LinearLayout) this.findViewById(R.id.component_meetprol_null);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
        this.adapter = new RecruitMeetProAdapter(activity, dataSource);
        // Adding a footer before setAdapter makes the ListView wrap the adapter so footers can be
        // added later, which older platform versions allow only in that order. The reminder and
        // the component's own footer are then removed, so the list starts with none.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        listViewComponent.removeFooterView();

    }

    @Override
    public int onCreate() {
        return R.layout.component_meetpro;
    }

    @Override
    public void initListener() {
        this.listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A login_flag of 1 with cont above 4 shows the tourist reminder and ends the
                // refresh indicator without loading anything.
                if (LoginMoudle.getInstance().login_flag == 1) {
                    if (LoginMoudle.getInstance().cont > 4) {
                        ((NActivity) activity).showTouristReminderContent();
                        listViewComponent.onComplete();
                        return;
                    }
                }
                component_meetprol_null.setVisibility(View.GONE);
                currentPage = 1;
                // The reminder footer from an earlier end of list is dropped, since a fresh first
                // page may have more pages after it.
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
                if (LoginMoudle.getInstance().login_flag == 1) {
                    if (LoginMoudle.getInstance().cont > 4) {
                        ((NActivity) activity).showTouristReminderContent();
                        return;
                    }
                }
                // currentPage is increased before the bound check and only a failed load rolls it back. With
                // totalPageNum 3 and page 3 loaded, the next call makes it 4, adds the reminder
                // footer once, and later calls keep counting up until the next refresh resets it.
                currentPage++;
                if (currentPage <= totalPageNum) {
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage, false);
                } else {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past dataSource.size() belong to footers, so taps on the loading
                // or reminder footer open nothing.
                if (position < dataSource.size()) {
                    if (LoginMoudle.getInstance().login_flag == 1) {
                        if (LoginMoudle.getInstance().cont > 4) {
                            ((NActivity) activity).showTouristReminderContent();
                            // Tracking is called in both the blocked and the normal path, once per
                            // click.
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                    }
                    if (!activity.isEmpty(dataSource) && dataSource.size() > 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String recruitid = dataSource.get(position).accID;
                        bundle.putString("recruitment_id", recruitid);
                        // The entry's ID and accID go into the ProjectModule singleton, and accID
                        // also travels as the recruitment_id extra.
                        ProjectModule.getInstance().accid_re = dataSource.get(position).ID;
                        ProjectModule.getInstance().id_recruit = dataSource.get(position).accID;
                        intent.putExtras(bundle);
                        intent.setClass(context, MyRecruitmentActivity.class);
                        context.startActivity(intent);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    @Override
    public void initData() {
        listViewComponent.doRefersh();
    }


    /**
     * page is used only to roll back; the request itself reads currentPage, which the callers have
     * already set to the same value. isClean true means a refresh that replaces dataSource, and
     * false means a next-page load that appends and owns the loading footer.
     */
    protected void query(final int page, final boolean isClean) {

        // Without a network the method ends the refresh state, drops the loading footer and steps
        // the page back, then returns before any callback runs.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage = page - 1;
            }
            return;
        }
        // The request carries a v-prefixed app version and the login session ID.
        String vs = "v" + ((NActivity) activity).getVersion();
        GetMeetProRequest request = new GetMeetProRequest(vs, LoginMoudle.getInstance().sessionId);
        request.setPageNum(currentPage);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object object) {
                // The refresh indicator always ends, and the loading footer is removed only for
                // paging loads, which are the ones that added it.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null result rolls paging back one page so the next scroll retries it. It shows
                // the empty view even when earlier pages are still listed.
                if (object == null) {
                    if (!isClean) {
                        currentPage = page - 1;
                    }
                    component_meetprol_null.setVisibility(View.VISIBLE);
                    ((NActivity) activity).toast("抱歉，服务器正在更新，请稍后再试...");
                    return;
                } else {
                    GetMeetProResponse response = (GetMeetProResponse) object;
                    // When checkLogin passes, the page count and rows are used; otherwise the
                    // server message is toasted, or a log line is written when the message is
                    // empty.
                    if (((NActivity) activity).checkLogin(response.code, response.message)) {
                        // An empty count becomes 0, so the next paging attempt shows the reminder;
                        // "3" becomes 3, and a non-numeric value is logged while the previous
                        // count is kept.
                        if ("".equals(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        // Clearing happens only here, after a response passes checkLogin, so a
                        // failed refresh leaves the old rows in place.
                        if (isClean) {
                            dataSource.clear();
                            adapter.setList(dataSource);
                        }
                        if (!activity.isEmpty(response.code)) {
                            // Only code "1" adds rows; any other code, or an empty one, shows the
                            // empty view without touching dataSource.
                            if ("1".equals(response.code)) {
                                if (!isEmpty(response.entity)) {
                                    if (response.entity.size() > 0) {
                                        try {
                                            // The total comes from the first entity only: "12"
                                            // reports 12 and null or empty reports 0. A
                                            // non-numeric value throws and is logged with nothing
                                            // reported, while the page's rows are still appended.
                                            String projTotal = response.entity.get(0).projTotal;
                                            if (projTotal == null || "".equals(projTotal)) {
                                                iGetRecordNum.showRecordeNum(0);
                                            } else {
                                                iGetRecordNum.showRecordeNum(Integer.parseInt(projTotal));
                                            }
                                        } catch (Exception e) {
                                            Lg.print("Exception", e.getMessage());
                                        }
                                        dataSource.addAll(response.entity);
                                        adapter.setList(dataSource);
                                    }
                                }
                                // The empty view follows the whole accumulated list, not just this
                                // page.
                                if (dataSource.size() > 0) {
                                    component_meetprol_null.setVisibility(View.GONE);
                                } else {
                                    component_meetprol_null.setVisibility(View.VISIBLE);
                                }
                            } else {
                                component_meetprol_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            component_meetprol_null.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!((NActivity) activity).isEmpty(response.message)) {
                            ((NActivity) activity).toast(response.message);
                        } else {
                            Log.e(this.getClass().getSimpleName(), "数据异常");
                        }
                    }
                }
            }
        }, request, new GetMeetProService());
    }

    /**
     * 创建提示信息(listview底部显示)
     */
    private View createReminderView() {
        // A single TextView is created lazily and reused, so each removeFooterView call removes
        // the same instance that was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(layoutParams);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    /**
     * Implemented by the host to display the project total taken from a response.
     */
    public interface IGetRecordNum {
        void showRecordeNum(int recordeNum);
    }


}
