/*
 * Shows the user's followed projects as a paged, pull-to-refresh list inside a ListViewComponent,
 * and reports the total record count to a host callback. initData and the refresh listener reset
 * to page 1 and call getProReclist with is=true, which replaces the list. nextPage advances
 * currentPage and calls it with is=false, which appends. The asynchronous callback updates
 * totalPageNum, the list shared with the adapter and the empty-state layout, and rolls currentPage
 * back when a page load does not succeed. Item clicks store the chosen project ID in ProjectModule
 * and LoginMoudle before opening its detail.
 */
package cn.pelvelin.vnextproject.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetVnextFavoritesProjectRequest;
import cn.syvavik.service.response.GetVenxtMatchingProjResponse;
import cn.syvavik.service.service.GetVnextFavoritesProjectService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.vnextproject.adapter.OutSideProjectAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OutSideProjectCareComponent extends BaseComponent {

    /**
     * Empty-state layout: made visible when a successful response has no entities, and hidden
     * again at every reset to page 1.
     */
    private LinearLayout                        layout;
    public ListViewComponent                    listViewComponent;
    private OutSideProjectAdapter               adapter;
    /**
     * Backing list shared with the adapter; a refresh clears and refills it, and a page load
     * appends to it.
     */
    private List<GetVenxtMatchingProjResponse.Entity> list;
    private RelativeLayout                      project_listview_layout_recommand;
    /**
     * Page count from the last successful response. It stays 0 until one arrives, so a nextPage
     * before any load only shows the end reminder.
     */
    private int                                 totalPageNum;
    /**
     * 1-based page index. It is incremented before a page load and decremented again when that
     * load is abandoned or fails.
     */
    private int                                 currentPage = 1;
    private TextView                            reminderText;
    /**
     * True while reminderText is attached as a footer, so it is added at most once and removed
     * only when present.
     */
    private boolean                             isadd;
    /**
     * Called on each successful response without a null check, so setIGetRecordeNum must run
     * before any data arrives.
     */
    public IGetRecordNum iGetRecordNum;

    public OutSideProjectCareComponent(BasicActivity activity) {
        super(activity);
    }

    public OutSideProjectCareComponent(BasicActivity activity,
                                       int componentId) {
        super(activity, componentId);
    }

    public OutSideProjectCareComponent(BasicActivity activity,
                                       View view) {
        super(activity, view);
    }

    public void setIGetRecordeNum(IGetRecordNum iGetRecordNum){
        this.iGetRecordNum=iGetRecordNum;
    }

    @Override
    public void initComp() {
        layout = (LinearLayout)findViewById(R.id.comp_project_recommand_linearlayout);
        project_listview_layout_recommand = (RelativeLayout)findViewById(R.id.project_listview_layout_recommand);
        listViewComponent = new ListViewComponent(activity,findViewById(R.id.project_listview_layout_recommand));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));
        list = new ArrayList<>();
        adapter = new OutSideProjectAdapter(activity, list);
        // On older Android releases ListView only accepts footers added before setAdapter. Adding
        // one here and removing it afterwards lets nextPage attach the reminder later.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // Starts without the component's own paging footer; nextPage adds it for each load and the
        // callback removes it.
        listViewComponent.removeFooterView();
    }


    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // Full reload: hide the empty state, drop the end reminder if it is attached, and
                // fetch page 1 as a replacement.
                layout.setVisibility(View.GONE);
                currentPage=1;
                if(reminderText!=null){
                    if(isadd){
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd=false;
                    }
                }
                getProReclist(currentPage,true);
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 3 and currentPage 3, currentPage becomes 4, which
                // exceeds 3, so only the end reminder is shown. No request is made, and
                // currentPage keeps growing on each further call until a refresh resets it.
                currentPage++;
                if(currentPage>totalPageNum){
                    if(!isadd){
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd=true;
                    }
                    return;
                }
                // Shows the loading footer and scrolls toward it; the callback removes that footer
                // once the page arrives or fails.
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                getProReclist(currentPage,false);

            }
        });


        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the adapter position to an index into list by skipping header rows. A
                // click on the footer yields an index of list.size() or more, which the check
                // below ignores.
                int position = i - listViewComponent.listview.getHeaderViewsCount();
                if (position < list.size() && position >= 0) {
                    ProjectModule.getInstance().projectAccId = list.get(position).ID;
                    ProjectModule.getInstance().projectRecAccId=list.get(position).ID;
                    // The project ID is added to LoginMoudle.proId only when login_flag is not 1.
                    // Because it is a Set, repeated clicks on the same project add nothing.
                    if(LoginMoudle.getInstance().login_flag!=1){
                        Set<String> proId =LoginMoudle.getInstance().proId;
                        proId.add(list.get(position).ID);
                        LoginMoudle.getInstance().proId=proId;
                        //在登陆状态下查看过数据，将项目ID放入保存列表。
                        if(!activity.isEmpty(LoginMoudle.getInstance().res)){
                            // The save runs only when both the account response and its entity ID
                            // are non-empty; the rows are then redrawn.
                            if(!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
                                activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, list.get(position).ID);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                    // Runs after ProjectModule has been updated, whatever the value of login_flag.
                    activity.getVnextProjectVideoDetail();
                }
                // Tracking runs for every click, including header or footer clicks that fall
                // outside list.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });


    }


    @Override
    public void initData() {
        // Same reset as a pull-to-refresh, so the first load always replaces the list.
        layout.setVisibility(View.GONE);
        currentPage=1;
        if(reminderText!=null){
            if(isadd){
                listViewComponent.listview.removeFooterView(reminderText);
                isadd=false;
            }
        }
        getProReclist(currentPage,true);

    }

    /**
     * 获取关注的项目列表
     */
    public  void  getProReclist(int pagenum, final boolean is){
        // When login_flag is 1, no request is sent. The pull indicator stops and, for a page load,
        // the loading footer is removed and currentPage is rolled back, so the same page is asked
        // for next time.
        if(LoginMoudle.getInstance().login_flag==1){
            listViewComponent.onComplete();
            if(!is){
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        // Offline handling mirrors the branch above and adds a toast.
        if (!activity.isNetworkAvailable()) {
            activity.toast("当前无网络连接");
            listViewComponent.onComplete();
            if(!is){
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        // Arguments are the session ID, the app version prefixed with "v", the page number as a
        // string and the constant "2". activity must be an NActivity or the cast throws
        // ClassCastException.
        final GetVnextFavoritesProjectRequest request = new GetVnextFavoritesProjectRequest(LoginMoudle.getInstance().sessionId,"v"+((NActivity)activity).getVersion(), pagenum+"","2");
        activity.displayProgressBar();
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object obj) {
                // Runs for every outcome: it stops the progress bar and the pull indicator, and
                // removes the footer that a page load added.
                activity.hiddenProgressBar();
                listViewComponent.onComplete();
                if(!is){
                    listViewComponent.removeFooterView();
                }

                // A null result means there is no response. A page load is rolled back so that
                // nextPage retries it, and the empty state stays hidden.
                if(obj==null){
                    if(!is){
                        currentPage--;
                    }
                    layout.setVisibility(View.GONE);
                    return;
                }
                final GetVenxtMatchingProjResponse  response = (GetVenxtMatchingProjResponse)obj;
                // Only code "1" counts as success. Any other code leaves list unchanged and only
                // rolls back a page load.
                if("1".equals(response.code)){
                    if(!activity.isEmpty(response.entity)) {
                        if(response.entity.size()>0 && list != null){
                            // An empty totalPageNum becomes 0, so the next nextPage shows the end
                            // reminder. An unparsable value is logged and the previous count is
                            // kept.
                            if ("".equals(response.page.totalPageNum)) {
                                totalPageNum = 0;
                            } else {

                                try {
                                    totalPageNum = Integer.parseInt(response.page.totalPageNum);
                                } catch (NumberFormatException e) {
                                    Lg.print("Exception", e.getMessage());
                                }

                            }

                            // A refresh clears list only after new entities have arrived, so the
                            // old rows stay visible while the request is pending.
                            if(is) {
                                list.clear();
                            }
                            // Reports totalNum, or 0 when it is null or empty.
                            if(response.page.totalNum!=null&&!"".equals(response.page.totalNum)){
                                iGetRecordNum.showRecordeNum(Integer.parseInt(response.page.totalNum));
                            }else {
                                iGetRecordNum.showRecordeNum(0);
                            }
                            list.addAll(response.entity);
                            adapter.setList(list);
                        }else {
                            // A successful response with no entities empties list, reports 0 and
                            // shows the empty-state layout. This happens for a page load as well
                            // as a refresh.
                            iGetRecordNum.showRecordeNum(0);
                            list.clear();
                            adapter.setList(list);
                            layout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        iGetRecordNum.showRecordeNum(0);
                        list.clear();
                        adapter.setList(list);
                        layout.setVisibility(View.VISIBLE);
                    }

                }else if(!is){
                    currentPage--;
                }


            }
        }, request, new GetVnextFavoritesProjectService());



    }
    /**
     * Builds the end-of-list footer once and returns the same TextView afterwards, so
     * removeFooterView(reminderText) can find the instance that was added.
     */
    private View createReminderView() {
        if(reminderText==null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("No more data");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    @Override
    public int onCreate() {
        // Layout resource that holds the views initComp looks up by ID.
        return R.layout.component_outsideprojectrecommend_care;
    }

    /**
     * Host callback that receives the total number of followed records after each successful
     * response.
     */
    public interface IGetRecordNum{
        void showRecordeNum(int num);
    }


}
