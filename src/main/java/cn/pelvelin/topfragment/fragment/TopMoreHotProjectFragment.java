/*
 * Shows a paged list of hot projects fetched through MoreHotProjectService, with the first page
 * cached per user for the current day. initComp builds the list, the adapter and the footer views.
 * initData then either shows today's cached entries or triggers a refresh, and both of those rely
 * on objects that initComp creates. Refresh and next-page events call query, whose asynchronous
 * callback updates list, currentPage and totalPageNum, and shows or hides the empty-state layout.
 * Item clicks copy the chosen entry into the ProjectModule singleton before opening its detail.
 */
package cn.pelvelin.topfragment.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MoreHotProjectRequest;
import cn.syvavik.service.response.MoreHotProjectResponse;
import cn.syvavik.service.service.MoreHotProjectService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.MoreProjectenpAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.json.JSONException;

public class TopMoreHotProjectFragment extends NFragment {
    /**
     * Also part of the cache keys built from the trimmed login name, so changing it makes earlier
     * cached entries unreachable.
     */
    private static final String TAG = "TopMoreHotProjectFragment";
    private TextView pro_total_null_tips_1;
    private LinearLayout fragment_matchproject_null; // 全部为空的布局
    private RelativeLayout mRelativelayout;
    private ListViewComponent listViewComponent;
    /**
     * The same list instance is given to the adapter and passed back through setList after every
     * change.
     */
    private ArrayList<MoreHotProjectResponse.Entity> list;
    private MoreProjectenpAdapter adapter;
    /**
     * One-based page number, raised before a page is requested and lowered again when that request
     * fails, so the next scroll retries the same page.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until a response or the cache supplies a value, so an early nextPage goes straight
     * to the no-more-content branch.
     */
    private int totalPageNum;
    /**
     * True while reminderText is attached as a list footer; it stops the same view from being
     * added twice.
     */
    private boolean isadd;
    // 没有更多内容 加在列表底部
    private TextView reminderText;

    @Override
    protected int create() {
        return R.layout.fragment_morepro_top;
    }

    @Override
    protected void initComp() {
        pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_morepro_top_null_1);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morepro_top_body_1);
        listViewComponent = new ListViewComponent(activity, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(dip2px(0));//背景分割线
        list = new ArrayList<MoreHotProjectResponse.Entity>();
        adapter = new MoreProjectenpAdapter(activity, list);
        // ListView on older Android versions accepts footers only if one was added before
        // setAdapter. The reminder is attached here and detached right after, so nextPage can add
        // it later.
        listViewComponent.listview.addFooterView(createReminderView()); // 添加没有更多内容提示
        listViewComponent.setAdapter(adapter);
        // Removes the component's load-more footer; nextPage shows it again and the query callback
        // removes it.
        listViewComponent.removeFooterView(); // 移除加载更多按钮
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }


    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh restarts from page 1 with isClean set, so the callback replaces the
                // list rather than appending to it.
                fragment_matchproject_null.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null && isadd == true) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 3 and currentPage 3, the counter becomes 4, the
                // reminder footer is added once and no request is made. The counter keeps rising
                // on later scrolls until onRefersh resets it.
                currentPage++;
                if (currentPage > totalPageNum) {
                    // 没有下一页
                    if (isadd == false) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                listViewComponent.addFooterView(); //	有可能下一页没有数据
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                query(currentPage, false);
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Clicks on a footer give a position at or past list.size(), so they skip the
                // project handling. trackListView below still runs for them.
                if (position < list.size() && position >= 0) {
                    // Publishes the chosen entry's ids, cover, title and entry type through the
                    // ProjectModule singleton, where getProjectVideoDetail is called afterwards.
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;//代表项目ID
                    ProjectModule.getInstance().projectId = list.get(position).ID;//代表项目ID
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;//代表项目封面
                    ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    ProjectModule.getInstance().entryType = list.get(position).entryType;

                    /**用户登录状态判断*/
                    if (!(LoginMoudle.getInstance().login_flag == 1)) {
                        //点击热门项目 查看项目详情页
                        if (ConstantUtil.FROMMAIN) {
                            //从项目详情页面点击热门项目 查看项目详情页
                            try {
                                // The tracking path suffix depends on ConstantUtil.FROMMAIN. A
                                // JSON failure is only printed and does not stop the click
                                // handling.
                                SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL + "index-hotProjectDetail-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL + "index-hotProject-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Adds the clicked accID to the shared proId set in place.
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;
                        // Press data is saved only when the login response and its entity ID are
                        // both non-empty. The adapter is then told to redraw.
                        if (!activity.isEmpty(LoginMoudle.getInstance().res)) {
                            if (!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
                                activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    Lg.print("total_id", ProjectModule.getInstance().projectItemId);
                    ProjectModule.getInstance().projectTypeCs = "1";
                    activity.getProjectVideoDetail();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    //更多项目
    protected void query(final int current, final boolean isClean) {
        // Offline: end the refresh animation, and when paging, drop the load-more footer and roll
        // back the page counter.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        final MoreHotProjectRequest request = new MoreHotProjectRequest(LoginMoudle.getInstance().sessionId, "全部", current + "");
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // The refresh or load indicator is ended for every reply. The load-more footer
                // exists only for paging requests.
                listViewComponent.onComplete(); // 刷新或加载的回调结束
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }

                // A null result counts as a failed request: the empty layout is shown and a paging
                // request gives its page number back.
                if (result == null) {
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    if (!isClean) {
                        currentPage--;
                    }
                    return;
                }
                MoreHotProjectResponse response = (MoreHotProjectResponse) result;
                // Code "1" marks success. The list changes only when both message and entity are
                // non-empty; otherwise the error is logged and the list is kept.
                if ("1".equals(response.code)) {
                    if (!activity.isEmpty(response.message) && !activity.isEmpty(response.entity)) {
                        activity.checkLogin(response.code, response.message);
                        if (isEmpty(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            // A non-numeric page count is logged, and totalPageNum keeps its
                            // previous value.
                            try {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        // 获取数据成功
                        if (isClean) {
                            // Refresh replaces the entries and paging appends them.
                            list.clear();
                        }
                        list.addAll(response.entity);
                        adapter.setList(list);
                        // Only first-page responses are cached, so the cache never holds appended
                        // pages.
                        if (currentPage == 1) {
                            saveOrmliteData(response);
                        }
                    } else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }
                } else {
                    // A non-success code rolls back a paging request and shows the server message
                    // when there is one.
                    if (!isClean) {
                        currentPage--;
                    }
                    if (!isEmpty(response.message)) {
                        activity.toast(response.message);
                    }
                }
                // Runs for both success and failure codes. A missing or "0" total page count
                // empties the list and shows the empty layout, even after entries were just added.
                if (isEmpty(response.page.totalPageNum) || "0".equals(response.page.totalPageNum)) {
                    list.clear();
                    adapter.setList(list);
                    // 总数为零显示该页面
                    if (!isEmpty(response)) {
                        try {
                            // The first entity's cxcyEndMessage, when present, becomes the
                            // empty-state tip. Any exception while reading it is logged.
                            if (!isEmpty(response.entity) && response.entity.size() > 0 && !isEmpty(response.entity.get(0).cxcyEndMessage)) {
                                pro_total_null_tips_1.setVisibility(View.VISIBLE);
                                pro_total_null_tips_1.setText(response.entity.get(0).cxcyEndMessage);
                            }
                        } catch (Exception e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    }
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                }

            }
        }, request, new MoreHotProjectService());
    }

    @Override
    protected void initData() {
        getDataColumns();
    }

    /**
     * 保存缓存数据
     */
    private void saveOrmliteData(MoreHotProjectResponse response) {
        String updateTime = "";
        try {
            // If formatting fails, an empty date is stored, and getDataColumns then treats the
            // cache as missing and refreshes.
            updateTime = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        // Two keys per trimmed login name: name+TAG+"time" holds the save date, and name+TAG holds
        // the whole response.
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time", updateTime);
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG, response);
    }

    /**
     * 获取数据
     */
    private void getDataColumns() {
        String saveDate = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time");
        MoreHotProjectResponse obj = (MoreHotProjectResponse) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + TAG);
        // If either cached item is missing, a refresh loads page 1 from the server, and that
        // response is cached again.
        if (isEmpty(saveDate) || isEmpty(obj)) {
            // 缓存为空
            listViewComponent.doRefersh();
        } else {
            // 缓存不为空判断保存日期
            try {
                if (!isEmpty(obj.page.totalPageNum) || !"0".equals(obj.page.totalPageNum)) {
                    // Parse failures, including an empty string, are caught below and leave
                    // totalPageNum unchanged.
                    totalPageNum = Integer.parseInt(obj.page.totalPageNum);
                }
            } catch (NumberFormatException e) {
                Lg.print("Exception", e.getMessage());
            }
            // 获取当前日期
            String curDate = "";
            try {
                curDate = DateUtil.getYYYYMMDD(new Date().getTime());
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
            // Cached entries are shown without a request only when they were saved today. A failed
            // date lookup leaves curDate empty, which never matches, so a refresh runs.
            if (curDate.equals(saveDate)) {
                list.clear();
                // 缓存数据是当天的不请求
                list.addAll(obj.entity);
                adapter.setList(list);
            } else {
                // 请求服务器数据
                listViewComponent.doRefersh();
            }
        }
    }

    /**
     * 创建“没有更多内容”提示
     */
    private View createReminderView() {
        // A single TextView is created lazily and reused, so removeFooterView(reminderText) always
        // removes the same instance that was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            // Footers inside a ListView need AbsListView.LayoutParams: full width, with height
            // fitted to the text.
            android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT,
                    android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            // Adds 10dp of padding above and below the text.
            int vertical = activity.dip2px(10);
            reminderText.setPadding(0, vertical, 0, vertical);
        }
        return reminderText;
    }

    @Override
    public void onDestroy() {
        // Only delegates to NFragment; no state of this fragment is released here.
        super.onDestroy();
    }


}
