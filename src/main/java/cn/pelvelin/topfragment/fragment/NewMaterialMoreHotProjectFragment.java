/*
 * Shows a paged list of hot projects for one fixed category and keeps a per-user, per-day cache of
 * the first page. initData and loadData try the cache first. If the date or the response is
 * missing, or the cached date is not today, they hand loading to the list component's refresh;
 * otherwise the cached entries fill the list without a request. query fetches one page
 * asynchronously: a clean load replaces the list and, on page 1, rewrites the cache, while later
 * pages append. currentPage is increased before a next-page request and decreased again when that
 * request cannot be sent or fails. totalPageNum bounds paging, and past the last page a single "no
 * more content" footer is shown, tracked by isadd. Tapping a row copies its fields into
 * ProjectModule before calling activity.getProjectVideoDetail.
 */
package cn.pelvelin.topfragment.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class NewMaterialMoreHotProjectFragment extends NFragment {
    private static final String TAG = "NewMaterialMoreHotProjectFragment";
    private TextView pro_total_null_tips_1;
    private LinearLayout fragment_matchproject_null;
    private ListViewComponent listViewComponent;
    private MoreProjectenpAdapter adapter;
    /**
     * The adapter is built on this same list, and setList is handed the same instance, so clear
     * and addAll act on the adapter's data.
     */
    private ArrayList<MoreHotProjectResponse.Entity> list;
    private RelativeLayout mRelativelayout;
    /**
     * Stays 0 until a response or the cache sets it; while it is 0, the first nextPage shows the
     * reminder footer at once and sends no request.
     */
    private int totalPageNum;//总页数
    private int currentPage = 1;//当前页数
    private TextView reminderText;
    /**
     * True while reminderText is attached as a list footer; it keeps the footer from being added
     * twice or removed when absent.
     */
    private boolean isadd;
    @Override
    protected int create() {
        return R.layout.fragment_morepro_mater;
    }

    @Override
    protected void initComp() {
        pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
        fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_morepro_top_null_1);
        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morepro_top_body_1);
        listViewComponent = new ListViewComponent(activity, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));// 设置分割线颜色
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<>();
        adapter = new MoreProjectenpAdapter(activity, list);

        // Before Android 4.4, ListView accepted footer views only before setAdapter. Adding the
        // reminder here and removing it right after lets later addFooterView calls work on those
        // versions.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        // This removes the component's own footer, which nextPage adds back while a page loads; it
        // is separate from reminderText, which the next line removes.
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd =false;

    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                fragment_matchproject_null.setVisibility(View.GONE);
                // A refresh always restarts from page 1 and takes the reminder away, so paging can
                // run again.
                currentPage = 1;
                if(reminderText!=null && isadd==true){
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd=false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // The page is increased before the bound check. Example: with totalPageNum 3 and
                // currentPage 3, this gives 4 > 3, so the reminder is shown and no query runs.
                // currentPage keeps growing on later calls until a refresh resets it to 1.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd=true;
                    }
                    return;
                }
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                query(currentPage, false);

            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Footer rows sit at positions at or past list.size(), so taps on them skip the
                // project logic but are still tracked at the end.
                if(position<list.size()&&position>=0){
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    ProjectModule.getInstance().projectId = list.get(position).ID;
                    ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
                    ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
                    ProjectModule.getInstance().projectItemId = list.get(position).accID;
                    ProjectModule.getInstance().projectAccId = list.get(position).accID;
                    ProjectModule.getInstance().entryType = list.get(position).entryType;
                    // Only when login_flag is not 1 does a tap send the analytics event and add
                    // the project's accID to LoginMoudle.proId. The progress data is saved only if
                    // a user entity ID exists, and the adapter is refreshed after that save.
                    if(LoginMoudle.getInstance().login_flag!=1){
                        if(ConstantUtil.FROMMAIN){
                            try {
                                SensorsUtils.track(list.get(position).accID,ConstantUtil.SENSORS_URL+"index-hotProjectDetail-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            try {
                                SensorsUtils.track(list.get(position).accID,ConstantUtil.SENSORS_URL+"index-hotProject-list");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The shared set is changed in place and then assigned back to the same
                        // field.
                        Set<String> proId = LoginMoudle.getInstance().proId;
                        proId.add(ProjectModule.getInstance().projectAccId);
                        LoginMoudle.getInstance().proId = proId;

                        if(!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,ProjectModule.getInstance().projectAccId);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Lg.print("total_id", ProjectModule.getInstance().projectItemId);
                    // Set after all the other ProjectModule fields, right before control passes to
                    // the activity's getProjectVideoDetail.
                    ProjectModule.getInstance().projectTypeCs = "1";
                    activity.getProjectVideoDetail();
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            }
        });


    }

    /**
     * 分页查询
     *
     * @param currentPage
     * @param isClean
     */
    protected void query(final int currentPage, final boolean isClean) {
        // Offline, the refresh animation still stops. For a next-page call, the loading footer is
        // removed and the increment undone. Example: nextPage moved 2 to 3, this puts it back to
        // 2, so the next attempt asks for page 3 again.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                NewMaterialMoreHotProjectFragment.this.currentPage--;
            }
            return;
        }
        // The category is fixed, and the page number is sent as a string.
        MoreHotProjectRequest request = new MoreHotProjectRequest(LoginMoudle.getInstance().sessionId, "新材料/新能源", currentPage + "");
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // Runs for every callback, so the refresh or loading state always ends, even when
                // the result is null.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();// 删除尾巴
                }

                // A null result shows the empty view even when earlier pages are still in the
                // list.
                if (result == null) {
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    if (!isClean) {
                        NewMaterialMoreHotProjectFragment.this.currentPage--;
                    }
                    return;
                }
                MoreHotProjectResponse response = (MoreHotProjectResponse) result;

                //返回状态
                if ("1".equals(response.code)) {//返回消息为空或为空列表，则记录数据异常
                    // Code "1" with an empty message or entity is only logged: the list and
                    // totalPageNum stay as they were.
                    if (activity.isEmpty(response.message) || activity.isEmpty(response.entity)) {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    } else {
                        activity.checkLogin(response.code, response.message);

                        if (isEmpty(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            // If parsing fails, totalPageNum keeps its previous value and the
                            // error is only logged.
                            try {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        if (isClean) {
                            list.clear();
                        }

                        list.addAll(response.entity);
                        adapter.setList(list);
                        // This checks the field, not the parameter. Only the raw first-page
                        // response is cached, never the accumulated list.
                        if (NewMaterialMoreHotProjectFragment.this.currentPage == 1) {
                            saveOrmliteData(response);
                        }
                    }
                } else {
                    // On any other code, a next-page attempt is rolled back, and the server
                    // message is toasted if there is one.
                    if (!isClean) {
                        NewMaterialMoreHotProjectFragment.this.currentPage--;
                    }
                    if (!isEmpty(response.message)) activity.toast(response.message);
                }

                // Runs after either branch. An empty or "0" page total clears the list and shows
                // the empty view, with the first entity's cxcyEndMessage as a tip when one is
                // present. Exceptions while reading that entity are only logged.
                if (isEmpty(response.page.totalPageNum) || "0".equals(response.page.totalPageNum)) {
                    list.clear();
                    adapter.setList(list);
                    if (!isEmpty(response)) {
                        try {
                            if (!isEmpty(response.entity)) {
                                if(response.entity.size()>0){
                                    if(!isEmpty(response.entity.get(0).cxcyEndMessage)){
                                        pro_total_null_tips_1.setVisibility(View.VISIBLE);
                                        pro_total_null_tips_1.setText(response.entity.get(0).cxcyEndMessage);
                                    }
                                }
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
     * Created once and reused, so onRefersh and nextPage can remove or re-add the same instance by
     * reference.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(layoutParams);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * A public entry point that takes the same cache-or-refresh path as initData.
     */
    public void loadData() {

        getDataColumns();
    }

    /**
     * Both cache keys are prefixed with the trimmed login name, so each user has a separate cache.
     * If DateUtil throws, the stored date is the initial empty string.
     */
    private void saveOrmliteData(MoreHotProjectResponse mData) {
        String today = "";
        try {
            today = DateUtil.getYYYYMMDD(new Date().getTime());
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "NewMaterialMoreHotProjectFragmenttime", today);
        CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "NewMaterialMoreHotProjectFragment", mData);

    }
    private void getDataColumns() {
        // Either entry may be absent; the check below then falls back to a full refresh.
        String todayTime = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "NewMaterialMoreHotProjectFragmenttime");
        MoreHotProjectResponse mData = (MoreHotProjectResponse) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "NewMaterialMoreHotProjectFragment");
        if (isEmpty(todayTime) || isEmpty(mData)) {
            listViewComponent.doRefersh();
            return;
        } else {
            try {
                // totalPageNum is restored from the cached page so that paging past a cached first
                // page still has a bound; parse errors are only logged.
                if (!isEmpty(mData.page.totalPageNum) || !"0".equals(mData.page.totalPageNum)) {
                    totalPageNum = Integer.parseInt(mData.page.totalPageNum);
                }
            } catch (NumberFormatException e) {
                Lg.print("Exception", e.getMessage());
            }

            String today = "";
            try {
                today = DateUtil.getYYYYMMDD(new Date().getTime());

            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
            // The date strings from the same DateUtil format are compared, so a cache saved on an
            // earlier day is discarded and refetched.
            if (!today.equals(todayTime)) {  //不是同一天，重新拉取数据
                listViewComponent.doRefersh();
                return;
            }
        }
        // Same-day path: the cached first page fills the list with no network request, and
        // currentPage keeps its current value.
        list.clear();
        list.addAll(mData.entity);
        adapter.setList(list);
    }
}
