/*
 * Shows the "致电我的" list, one page at a time, from GetMorePhoneCallProjectService, using
 * GetmoreLookProj request and response types. Refresh and first load set currentPage to 1 and call
 * query with isClean true, which replaces the rows. nextPage either adds a "no more" footer or
 * calls query with isClean false, which appends. totalPageNum, written by the callback, decides
 * which of the two happens. initComp must run before initListener and initData, which use the
 * views it builds.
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
import cn.syvavik.service.service.GetMorePhoneCallProjectService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MoreLookProjListAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 我的
 */
public class GetmorePhoneCallProjectActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private RelativeLayout mRelativelayout;
    /**
     * This one list is shared with the adapter; query mutates it and then passes it back through
     * setList.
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
     * Only the layout and immersion bar are set up here.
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
        mytitlebar_title.setText("致电我的");
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morenewsproject_body);
        listViewComponent = new ListViewComponent(this, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color
                .parseColor("#f7f7f7")));
        //设置分割线的高度
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<GetmoreLookProjResponse.Entity>();
        adapter = new MoreLookProjListAdapter(this, list);
        // The reminder footer is attached before setAdapter and detached right after, leaving no
        // footer on the list, which is why isadd is false.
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
                // The back button calls finish directly.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh removes the reminder footer only when isadd says it is showing, then
                // resets isadd so that it can be shown again.
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // With totalPageNum 2, a call that moves currentPage from 2 to 3 shows the
                // reminder and sends no request. While totalPageNum is still 0, every call shows
                // the reminder.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // This loading footer stays until query's offline branch or its callback
                    // removes it.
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
                // Positions beyond the rows, such as the footer, open nothing. A valid tap stores
                // accID as both OrgId and OrgSendId before NewOrgDetailActivity is pushed, with no
                // approval check.
                if (position < list.size() && position >= 0) {
                    OrgModule.getInstance().OrgId = list.get(position).accID;
                    OrgModule.getInstance().OrgSendId = list.get(position).accID;
                    pushActivity(NewOrgDetailActivity.class);

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {

        // This follows the refresh path: page 1, the reminder footer detached, and the rows
        // replaced.
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);

    }

    /**
     * The page parameter shadows the currentPage field. isClean marks a replacing load (page 1) as
     * opposed to an appending load-more.
     */
    protected void query(int currentPage, final boolean isClean) {
        // With no network, a load-more steps the field back by one, e.g. 4 to 3, so that the next
        // scroll retries the same page.
        if (!isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                this.currentPage--;
            }
            return;
        }

        // sessionId and lookProjList_time come from the shared modules, and the page goes as a
        // string.
        GetmoreLookProjRequest request = new GetmoreLookProjRequest(
                LoginMoudle.getInstance().sessionId,
                OrgModule.getInstance().lookProjList_time, currentPage + "");
        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // The progress bar and refresh state are cleared first, so a null result just
                // returns with the rows unchanged.
                hiddenProgressBar();
                listViewComponent.onComplete();
                if (!isClean)
                    listViewComponent.removeFooterView();
                if (result == null) {
                    return;
                }
                GetmoreLookProjResponse response = (GetmoreLookProjResponse) result;
                checkLogin(response.code, response.message);
                if ("1".equals(response.code)) {
                    // A missing page or count gives totalPageNum 0, and a non-numeric count makes
                    // parseInt throw NumberFormatException.
                    totalPageNum = isEmpty(response.page) || isEmpty(response.page.totalPageNum) ? 0 : Integer.parseInt(response.page.totalPageNum);
                    // When entity is empty, even a refresh keeps the old rows, because clear is
                    // skipped.
                    if (!isEmpty(response.entity)) {
                        if (isClean) {
                            list.clear();
                        }
                        list.addAll(response.entity);
                        adapter.setList(list);
                    }
                } else {
                    if (!isEmpty(response.message)) {
                        toast(response.message);
                    }
                }
            }
        }, request, new GetMorePhoneCallProjectService());

    }

    /**
     * The footer is created once and then reused, so adding and removing it always refers to the
     * same view.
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
