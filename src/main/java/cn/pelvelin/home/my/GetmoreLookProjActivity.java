/*
 * Shows the "看过我的" list, one page at a time, from GetmoreLookProjService, with pull-to-refresh and
 * load-more. Refresh and first load reset currentPage to 1 and call query with isClean true, which
 * replaces the rows. nextPage either shows a "no more" footer or calls query with isClean false,
 * which appends. The async callback stores totalPageNum, which nextPage then compares against.
 * initListener and initData use views built in initComp, so initComp must run first.
 */
package cn.pelvelin.home.my;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetmoreLookProjRequest;
import cn.syvavik.service.response.GetmoreLookProjResponse;
import cn.syvavik.service.service.GetmoreLookProjService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MoreLookProjListAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 我的
 */
public class GetmoreLookProjActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private RelativeLayout mRelativelayout;
    /**
     * The single list instance owned by the adapter; query clears or appends to it and hands it
     * back through setList.
     */
    private ArrayList<GetmoreLookProjResponse.Entity> list;

    /**
     * 下拉刷新组建
     */
    private ListViewComponent listViewComponent;

    /**
     * 适配器
     */
    private MoreLookProjListAdapter adapter;

    /**
     * 当前页数
     */
    private int currentPage = 1;
    /*
 * 总页数
 */
    private int totalPageNum;
    /*
  *  没有更多文字
  */
    private TextView reminderText;
    /*
    标识列表是否已经加载过没有更多数据
     */
    private boolean isadd;


    /**
     * Only the layout and immersion bar are set here; the views are looked up in initComp.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookprojlist);
        initImmersionBar(true);

    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("看过我的");
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morenewsproject_body);
        listViewComponent = new ListViewComponent(this, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color
                .parseColor("#f7f7f7")));
        //设置分割线的高度
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<GetmoreLookProjResponse.Entity>();
        adapter = new MoreLookProjListAdapter(this, list);
        // Adding the reminder footer before setAdapter and detaching it right after leaves the
        // list with no footer, so isadd starts false to match.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);  //先加一个再删除一个
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;


    }

    @Override
    protected void initListener() {

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh takes the "no more" footer off if it is showing, so that a later
                // nextPage can add it again.
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // The page is bumped before the check: with totalPageNum 3 and currentPage 3 it
                // becomes 4, which is over 3, so the reminder is shown and no request is made.
                // Before the first response totalPageNum is 0, so any nextPage call shows the
                // reminder.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // The loading footer added here is removed again by query, either in its
                    // offline branch or in its callback, since isClean is false.
                    listViewComponent.addFooterView();
                    //listView滑到最底部是执行
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    if (currentPage <= totalPageNum) { //判断请求是否已经全部请求完毕   若是则不进行加载

                        query(currentPage, false);
                    }
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on positions outside list, such as a footer row, open nothing.
                if (position < list.size() && position >= 0) {
                    if (position < list.size() && position >= 0) {
                        // OrgId and OrgSendId both get the row's accID, and the detail screen
                        // opens only when checkapprovalStatus returns false.
                        OrgModule.getInstance().OrgId = list.get(position).accID;
                        OrgModule.getInstance().OrgSendId = list.get(position).accID;
                        if(!ToastUtils.checkapprovalStatus(GetmoreLookProjActivity.this))
                            pushActivity(NewOrgDetailActivity.class);

                    }
                }
                // Tracking runs for every tap, including the ignored positions.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {

        // This is the same reset as a refresh: page 1, the reminder footer removed, and the rows
        // replaced.
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);

    }

    /**
     * The currentPage parameter is the page to fetch and shadows the field. isClean is true for
     * page 1 (replace the rows) and false for load-more (append, with a loading footer showing).
     */
    protected void query(int currentPage, final boolean isClean) {
        // When offline, the refresh indicator is ended, and a load-more undoes nextPage's
        // increment, e.g. page 3 falls back to 2, so the same page is asked for next time.
        if (!isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                this.currentPage--;
            }
            return;
        }

        // The page number is sent as a string, together with sessionId and lookProjList_time taken
        // from the shared modules.
        GetmoreLookProjRequest request = new GetmoreLookProjRequest(
                LoginMoudle.getInstance().sessionId,
                OrgModule.getInstance().lookProjList_time, currentPage + "");
        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // The indicators are reset before the result is inspected, so a null result leaves
                // the rows as they were but still ends the loading state.
                hiddenProgressBar();
                listViewComponent.onComplete();
                if (!isClean)
                    listViewComponent.removeFooterView();
                if (result == null) {
                    return;
                }
                GetmoreLookProjResponse response = (GetmoreLookProjResponse) result;
                checkLogin(response.code,response.message);
                if ("1".equals(response.code)) {
                    // totalPageNum falls back to 0 when page or its count is empty, and parseInt
                    // throws NumberFormatException on a non-numeric count.
                    totalPageNum = isEmpty(response.page) || isEmpty(response.page.totalPageNum) ? 0 : Integer.parseInt(response.page.totalPageNum);
                    // An empty entity list keeps the old rows even on a refresh, because clear
                    // runs only inside this branch.
                    if (!isEmpty(response.entity)) {
                        if (isClean) {
                            list.clear();
                        }
                        list.addAll(response.entity);
                        adapter.setList(list);
                    }
                } else {
                    // For any code other than "1", the server message is shown only when it is
                    // non-empty.
                    if (!isEmpty(response.message)) {
                        toast(response.message);
                    }
                }
            }
        }, request, new GetmoreLookProjService());

    }

    /**
     * The view is built lazily and the same TextView is returned every time, so each
     * removeFooterView(reminderText) call matches the view that was added.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(this);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(layoutParams);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            reminderText.setPadding(0,dip2px(10),0,dip2px(10));
        }
        return reminderText;
    }

}
