/*
 * Shows a paged list of system messages from a push-info service and opens a chosen message in a
 * full-screen web view after marking it read. The list component's refresh callback resets paging
 * and calls query(true), and its next-page callback calls query(false); both share listData with
 * the adapter. Each response stores a new lastTime in SelfCenterModule and the cache, and the next
 * request sends it. A DELETE_MESSAGE broadcast, registered in onCreate and unregistered in
 * onDestroy, reloads the list.
 */
package cn.pelvelin.home.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetRecordPushInfoGetPageRequest;
import cn.syvavik.service.request.RecordPushInfoRequest;
import cn.syvavik.service.response.GetRecordPushInfoGetPageResponse;
import cn.syvavik.service.response.RecordPushInfoResponse;
import cn.syvavik.service.service.GetRecordPushInfoService;
import cn.syvavik.service.service.RecordPushInfoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.home.my.adapter.SystemInformationAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.PushInfoModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 系统消息
 */
public class SystemInformationActivity extends NActivity {
    public static final String TAG = "SystemInformationActivity";
    /**
     * Broadcast action this screen listens for; receiving it runs a full refresh of the list.
     */
    public static final String DELETE_MESSAGE = "delete_message";

    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private ListViewComponent listComp;
    private LinearLayout layout;
    private RelativeLayout comp_systeminformation_relativelayout;


    /**
     * One-based page counter: reset to 1 on refresh and raised by one on each next-page call.
     */
    private int pageNum = 1;
    /**
     * Compared with pageNum in nextPage; once pageNum passes it, the "no more content" footer is
     * shown instead of a load.
     */
    private int totalPageNum;
    private GetRecordPushInfoGetPageResponse res;
    private TextView reminderText;
    private SystemInformationAdapter adapter;
    /**
     * True while reminderText is attached as a footer, so it is added and removed at most once per
     * refresh cycle.
     */
    private boolean isadd;
    /**
     * The same list instance is handed to the adapter, so query's clear and addAll change what the
     * adapter shows.
     */
    private ArrayList<GetRecordPushInfoGetPageResponse.Entity> listData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_systeminformation);
        initImmersionBar(true);
        // Paired with the unregister call in onDestroy.
        registerCollectionBoradcastReceiver();
    }

    @Override
    protected void initComp() {

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button); //左部返回
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("系统消息");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        layout = (LinearLayout) findViewById(R.id.comp_systeminformation_linearlayout);
        comp_systeminformation_relativelayout = (RelativeLayout) findViewById(R.id.comp_systeminformation_relativelayout);
        listComp = new ListViewComponent(this, findViewById(R.id.comp_systeminformation_relativelayout));
        // Rows are separated by a 10dp light-grey gap, not by a thin line.
        listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listComp.listview.setDividerHeight(dip2px(10));
        listData = new ArrayList<GetRecordPushInfoGetPageResponse.Entity>();
        adapter = new SystemInformationAdapter(this, listData);

        //添加底部显示无数据的提示
        listComp.listview.addFooterView(createReminderView());
        // On older ListView versions a footer must be added before setAdapter for later
        // addFooterView calls to work, so the reminder is attached first and then removed at once,
        // leaving it hidden until the last page is passed.
        listComp.setAdapter(adapter);
        listComp.listview.removeFooterView(reminderText);
        // Also hides the component's own loading footer until nextPage shows it.
        listComp.removeFooterView();
    }

    @Override
    protected void initListener() {

        listComp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh brings the list back in place of the empty-state layout that query may
                // have shown.
                layout.setVisibility(View.GONE);
                comp_systeminformation_relativelayout.setVisibility(View.VISIBLE);
                pageNum = 1;
                // Drops the end-of-list footer so a reloaded list can page again.
                if (reminderText != null && isadd) {
                    listComp.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(true);
            }

            @Override
            public void nextPage() {
                // With totalPageNum 3, calls from page 1 load pages 2 and 3; the next call makes
                // pageNum 4, which is over 3, so only the reminder footer is added.
                pageNum++;
                if (pageNum > totalPageNum) {
                    if (!isadd) {
                        listComp.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // The loading footer shown here is removed in query's callback when isClean is
                    // false.
                    listComp.addFooterView();
                    listComp.listview.setSelection(listComp.listview.getBottom());
                    query(false);
                }
            }
        });

        listComp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  //查看详情
                // Footer rows sit after the data rows, so a click on one gives a position equal to
                // or past listData.size() and is ignored.
                if (position < listData.size() && position >= 0) {
                    VideoProjectModule.getInstance().title = listData.get(position).title;//跳转的时候记录title
                    PushInfoModule.getInstance().ID = listData.get(position).ID;//跳转的时候记录ID
                    VideoProjectModule.getInstance().play_URL = listData.get(position).url;
                    // Only the first 100 characters are kept; a 150-character abstract is stored
                    // as characters 0 to 99.
                    if (listData.get(position).messageAbstract.length() > 100) {
                        PushInfoModule.getInstance().contentText = listData.get(position).messageAbstract.substring(0, 100);
                    } else {
                        PushInfoModule.getInstance().contentText = listData.get(position).messageAbstract;

                    }
                    try {
                        SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "me-systemMessage-list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The server is told first; the local flag and notifyDataSetChanged then
                    // redraw the row as read without a reload.
                    getRecordPushInfoRead(PushInfoModule.getInstance().ID);          //标记为已读
                    listData.get(position).read = "true";
                    pushActivity(WebViewVideoFullViewActivity.class);
                    adapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * isClean true replaces the list (refresh); false appends to it (next page).
     */
    protected void query(boolean isClean) {//查询消息列表
        GetRecordPushInfoGetPageRequest request = new GetRecordPushInfoGetPageRequest(LoginMoudle.getInstance().sessionId, SelfCenterModule.getInstance().lastTime);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {

                // Stops the refresh or load indicator whatever the outcome.
                listComp.onComplete();
                // A null result is a failed call; the empty-state layout is shown only if nothing
                // has been loaded yet.
                if (obj == null) {
                    if (listData.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        comp_systeminformation_relativelayout.setVisibility(View.GONE);
                    }

                    return;
                }
                // Removes the loading footer that nextPage added.
                if (!isClean) {
                    listComp.removeFooterView();
                }

                res = (GetRecordPushInfoGetPageResponse) obj;
                checkLogin(res.code, res.message);
                // The returned lastTime is kept in memory and cached under a key built from the
                // login name, and the next request sends it back.
                SelfCenterModule.getInstance().lastTime = res.lastTime;
                CacheUtil.saveObject(LoginMoudle.getInstance().login_name + "lastTime", SelfCenterModule.getInstance().lastTime);

                if (isClean) {
                    listData.clear();
                }

                // Entries are appended only when the response has them; otherwise the list stays
                // as it was.
                if (!"".equals(res.entity) && null != res.entity) {
                    listData.addAll(res.entity);
                    adapter.setList(listData);
                }

                // After a refresh that returns nothing, the empty-state layout replaces the list.
                if (listData.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                    comp_systeminformation_relativelayout.setVisibility(View.GONE);
                }


            }
        }, request, new GetRecordPushInfoService());
    }

    @Override
    protected void initData() {//加载数据
        // Loads the first page by starting a refresh through the list component.
        listComp.doRefersh();
    }

    /**
     * Built once and reused, so removeFooterView(reminderText) always refers to the same view that
     * was added.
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
            reminderText.setPadding(0, getActivity().dip2px(10), 0, getActivity().dip2px(10));
        }
        return reminderText;
    }

    //标记消息为已读
    private void getRecordPushInfoRead(final String id) {
        RecordPushInfoRequest request = new RecordPushInfoRequest(LoginMoudle.getInstance().sessionId, "1");
        // The id must be numeric; Integer.parseInt throws NumberFormatException otherwise.
        request.setPushInfoId(Integer.parseInt(id));
        // Hidden again in the callback on every path, including a null result.
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                hiddenProgressBar();
                if (obj == null) {
                    return;
                }
                RecordPushInfoResponse res = (RecordPushInfoResponse) obj;
                // Success is only logged; the row was already marked read locally by the click
                // handler.
                if ("1".equals(res.code)) {
                    Log.i("标记已读/未读", "id=" + id);
                }
            }
        }, request, new RecordPushInfoService());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, while the activity is still valid.
        unRegisterCollectionBoradcastReceiver();
        super.onDestroy();
    }

    /**
     * 创建广播接收者
     */
    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only once listData exists, that is, after initComp has run.
            String action = intent.getAction();
            if (action.equals(DELETE_MESSAGE)) {
                if (listData != null)
                    initData();
            }
        }
    };

    public void registerCollectionBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(DELETE_MESSAGE);
        getActivity().registerReceiver(mCollectionBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterCollectionBoradcastReceiver() {
        // Unregisters the same receiver instance that onCreate registered.
        if (mCollectionBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mCollectionBroadcastReceiver);
        }
    }
}
