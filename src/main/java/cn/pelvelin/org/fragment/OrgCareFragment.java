/*
 * Shows a paged list of followed organisations and opens an organisation's detail screen when a
 * row is tapped. Loading starts lazily once the view exists and the page is visible, and
 * pull-to-refresh reloads page one. Scrolling to the end requests the next page until the server's
 * page count is passed. Every request goes through attentionList, whose callback fills the
 * dataSource list shared with the adapter, reports the total count through IGetRecordNum and swaps
 * between the list and the empty layout. The paging fields currentPage, totalPageNum and isadd are
 * shared by the listener, lazyLoad and that callback.
 */
package cn.pelvelin.org.fragment;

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
import cn.com.draberex.enums.CacheType;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.OrgAttentionListRequest;
import cn.syvavik.service.response.GetOrgTotalResponse;
import cn.syvavik.service.service.OrgAttentionListService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.org.adapter.OrgTotalAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 机构关注列表
 */

public class OrgCareFragment extends NFragment {
    public ListViewComponent listViewComponent;
    private OrgTotalAdapter adapter;
    /**
     * Page number sent with the next request. It is reset to 1 on refresh and lazyLoad, raised by
     * nextPage and lowered again when an appended page fails.
     */
    private int currentPage = 1;
    /**
     * Parsed from the response's page info, and 0 when the server sends an empty string. nextPage
     * compares currentPage against it.
     */
    private int totalPageNum;
    /**
     * True while reminderText is attached as a list footer, so it is never added twice or removed
     * when absent.
     */
    private boolean isadd;
    private GetOrgTotalResponse response;
    /**
     * The same list instance is passed to the adapter, then cleared and refilled in place.
     */
    private ArrayList<GetOrgTotalResponse.Entity> dataSource;
    private TextView reminderText;
    //是否初始化布局
    protected boolean isViewInitiated;
    //是否呈现给用户
    protected boolean isVisibleToUser;
    /**
     * Empty-state layout, shown instead of the list container when nothing is loaded.
     */
    private LinearLayout layout;
    private RelativeLayout component_orgcare_relativelayout;

    /**
     * Must be set through setIGetRecordeNum before the first successful response, because the
     * callback calls it without a null check.
     */
    public IGetRecordNum iGetRecordNum;

    public interface IGetRecordNum {

        void showRecordeNum(int recordNum);

    }

    public void setIGetRecordeNum(IGetRecordNum iGetRecordNum) {
        this.iGetRecordNum = iGetRecordNum;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Together with setUserVisibleHint, this lets isCanLoadData load data once both conditions
        // hold, whichever of the two happens first.
        isViewInitiated = true;
        isCanLoadData();
    }

    @Override
    protected int create() {
        return R.layout.component_orgcare;
    }

    @Override
    protected void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_org_care_linearlayout);
        dataSource = new ArrayList<>();
        component_orgcare_relativelayout = (RelativeLayout) findViewById(R.id.component_orgcare_relativelayout);
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_orgcare_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));  // 设置分割线的高度.
        adapter = new OrgTotalAdapter(activity, dataSource);
        // The footer is added before setAdapter and removed right after, so the list supports
        // footers when reminderText is added again later. This also creates reminderText early,
        // while isadd stays false.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // Hides the component's loading footer so it appears only while a next page is being
        // fetched.
        listViewComponent.removeFooterView();
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // Without a network connection, the refresh indicator is stopped and the current
                // rows are kept.
                if (!activity.isNetworkAvailable()) {
                    activity.toast("当前无网络连接");
                    listViewComponent.onComplete();
                    return;
                }
                layout.setVisibility(View.GONE);
                component_orgcare_relativelayout.setVisibility(View.VISIBLE);
                currentPage = 1;
                // Drops the "no more" footer so paging can reach the last page again after a
                // refresh.
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                attentionList(true, CacheType.DEFAULT_NET);
            }

            @Override
            public void nextPage() {

                if (!activity.isNetworkAvailable()) {
                    activity.toast("当前无网络连接");
                    return;
                }
                // Example: with totalPageNum 3 and currentPage 3, the page becomes 4, which is
                // greater than 3. The reminder footer is added and no request is sent. With
                // totalPageNum 0, the first scroll gives 2, which is greater than 0.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the loading footer, which the callback removes for appended pages.
                    listViewComponent.addFooterView();
                    //listView滚动到底部
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    attentionList(false, CacheType.DEFAULT_NET);
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows have positions at or past the list size, so they skip navigation.
                // Tracking at the end still runs for them.
                if (position < dataSource.size()) {
                    // When login_flag is 1 the user is refused, and the method returns before the
                    // selected id is stored.
                    if (LoginMoudle.getInstance().login_flag == 1) {
                        activity.showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    OrgModule.getInstance().OrgId = dataSource.get(position).accID;
                    OrgModule.getInstance().OrgSendId = dataSource.get(position).accID;
                    // The detail screen opens only when checkapprovalStatus returns false. A
                    // JSONException from tracking is printed and navigation continues.
                    if (!ToastUtils.checkapprovalStatus(activity)) {
                        try {
                            SensorsUtils.track(dataSource.get(position).accID,
                                    ConstantUtil.SENSORS_URL + "investor-collectionList");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        activity.pushActivity(NewOrgDetailActivity.class);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    protected void initData() {
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            isCanLoadData();
        }
    }

    /**
     * 布局已初始化且对用户可见时加载数据
     */
    public void isCanLoadData() {
        // Both flags are cleared after loading, so later visibility changes do not reload until
        // onActivityCreated sets isViewInitiated again.
        if (isViewInitiated && isVisibleToUser) {
            lazyLoad();

            isViewInitiated = false;
            isVisibleToUser = false;
        }
    }

    /**
     * 重置到第一页并加载数据
     */
    public void lazyLoad() {
        layout.setVisibility(View.GONE);
        component_orgcare_relativelayout.setVisibility(View.VISIBLE);
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        // lazyLoad passes CacheType.DEFAULT_CACHE_NET, whereas pull-to-refresh passes DEFAULT_NET.
        attentionList(true, CacheType.DEFAULT_CACHE_NET);
    }


    /**
     * 请求机构关注列表数据
     *
     * @param isClear 是否清空已有数据
     */
    private void attentionList(final boolean isClear, CacheType type) {
        // When login_flag is 1, no request is sent. The refresh indicator is stopped, and the
        // loading footer is dropped when paging.
        if (LoginMoudle.getInstance().login_flag == 1) {
            listViewComponent.onComplete();
            if (!isClear) {
                listViewComponent.removeFooterView();
            }
            return;
        }
        OrgAttentionListRequest request = new OrgAttentionListRequest(LoginMoudle.getInstance().sessionId);
        request.setPageNum(currentPage);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // The indicator is stopped before the result is checked, so it ends on every
                // outcome.
                listViewComponent.onComplete();
                if (!isClear) {
                    listViewComponent.removeFooterView();
                }
                // A failed append lowers the page so the next scroll retries the same page. The
                // empty state appears only if nothing was loaded before.
                if (result == null) {
                    if (!isClear) {
                        currentPage--;
                    }
                    if (dataSource.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        component_orgcare_relativelayout.setVisibility(View.GONE);
                    }
                    return;
                }
                response = (GetOrgTotalResponse) result;

                if (activity.checkLogin(response.code, response.message)) {

                    // totalPageNum arrives as text: an empty string means 0, and any other value
                    // must be numeric because Integer.parseInt throws otherwise.
                    if ("".equals(response.page.totalPageNum)) {
                        totalPageNum = 0;
                    } else {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    }
                    // Rows are cleared only after a successful response, so a failed refresh keeps
                    // the old rows on screen.
                    if (isClear) {
                        dataSource.clear();
                        adapter.setList(dataSource);
                    }
                    if (!"".equals(response.entity) && response.entity != null) {
                        // A null or empty totalNum is reported as 0.
                        if (response.page.totalNum != null && !"".equals(response.page.totalNum) ) {
                            iGetRecordNum.showRecordeNum(Integer.parseInt(response.page.totalNum));
                        } else {
                            iGetRecordNum.showRecordeNum(0);
                        }
                        dataSource.addAll(response.entity);
                        if (dataSource.size() != 0) {
                            adapter.setList(dataSource);
                        }
                    }
                } else {
                    if (!isClear) {
                        currentPage--;
                    }
                    if (!activity.isEmpty(response.message)) {
                        activity.toast(response.message);
                    } else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }
                    return;
                }
                // Reached after every successful response, including one without entities, so a
                // successful empty result always shows the empty layout and reports 0.
                if (dataSource.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                    component_orgcare_relativelayout.setVisibility(View.GONE);
                    iGetRecordNum.showRecordeNum(0);
                }
            }
        }, request, new OrgAttentionListService(), type);
    }

    /**
     * 创建没有更多内容的提示
     *
     * @return 提示视图
     */
    private View createReminderView() {
        // Built once and reused, so removeFooterView(reminderText) always matches the footer that
        // was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

}
