/*
 * Shows the user's followed projects as a paged pull-to-refresh list, falling back to a text-only
 * view when nothing is loaded. initComp creates the list component and an adapter over a shared
 * list; initListener hooks up refresh, paging and row clicks; initData triggers the first refresh,
 * so initComp has to run first. getProReclist fetches one page in the background and either
 * replaces or extends the rows, moving currentPage back when a next page fails. A click stores the
 * project's ID on ProjectModule, records it as viewed for a logged-in user, then calls the
 * activity's project video detail method.
 */
package cn.pelvelin.vnextproject.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 关注的项目
 */
public class VnextAttentionProjectComponent extends BaseComponent {

    /**
     * Holds the ListView and loading footer; its callbacks trigger every page load in this
     * component.
     */
    public ListViewComponent listViewComponent;
    private OutSideProjectAdapter adapter;

    /**
     * Shared with the adapter through its constructor and setList, so clearing or extending it
     * changes the rows shown.
     */
    private List<GetVenxtMatchingProjResponse.Entity> list;
    private LinearLayout layout;//文字提示
    private RelativeLayout project_listview_layout_recommand;//列表项
    private TextView reminderText;
    /**
     * Tracks whether reminderText is currently a footer, so it is attached once and removed on
     * refresh.
     */
    private boolean isadd;


    public VnextAttentionProjectComponent(BasicActivity activity) {
        super(activity);
    }

    public VnextAttentionProjectComponent(BasicActivity activity, int layout_id) {
        super(activity, layout_id);
    }

    public VnextAttentionProjectComponent(BasicActivity activity, View view) {
        super(activity, view);
    }
    public int onCreate(){
        return R.layout.component_vnexattention;
    }

    @Override
    public void initComp() {
        layout = (LinearLayout)findViewById(R.id.comp_project_recommand_linearlayout);
        project_listview_layout_recommand = (RelativeLayout)findViewById(R.id.project_listview_layout_recommand);
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_recommand));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        // Divider height of 0 dp leaves no gap between rows, unlike the investor list's 10 dp.
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));
        list = new ArrayList<>();
        adapter = new OutSideProjectAdapter(activity,list);
        // Adding the reminder before setAdapter and removing it after makes ListView wrap the
        // adapter for footers on older Android versions, so nextPage can attach the reminder
        // later.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // The loading footer stays off until nextPage adds it; the load callback takes it away.
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent(){
            @Override
            public void onRefersh() {
                layout.setVisibility(View.GONE);
                project_listview_layout_recommand.setVisibility(View.VISIBLE);
                // Refresh goes back to page 1 and removes the end-of-list reminder.
                currentPage =1;
                if(reminderText!=null&&isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                getProReclist(currentPage, true);
            }

            @Override
            public void nextPage() {
                // The increment happens before the bounds check and is not undone when past the
                // end. Example: totalPageNum 2 with currentPage 2 makes 3 > 2, so only the
                // reminder appears; before any response totalPageNum is 0 and the first nextPage
                // stops here.
                currentPage++;
                if(currentPage>totalPageNum) {
                    if(!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;

                }
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                getProReclist(currentPage,false);
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are subtracted from position, e.g. one header turns position 2 into
                // index 1; footer rows fall outside 0..size-1 and are ignored.
                int index = position - listViewComponent.listview.getHeaderViewsCount();
                if (index < list.size()&&index>=0) {
                    // Both ProjectModule id fields get the same row ID before the detail call
                    // below.
                    ProjectModule.getInstance().projectAccId = list.get(index).ID;
                    ProjectModule.getInstance().projectRecAccId = list.get(index).ID;
                    // Only when login_flag is not 1 is the ID added to proId, where repeats are
                    // ignored since it is a Set.
                    if (1 != LoginMoudle.getInstance().login_flag) {
                        Set<String> set = LoginMoudle.getInstance().proId;
                        set.add(list.get(index).ID);
                        LoginMoudle.getInstance().proId = set;

                        // Progress is saved only when LoginMoudle.res and its entity ID are both
                        // non-empty; the adapter is then told to redraw its rows.
                        if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
                            activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,list.get(index).ID);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Reached for any valid row, logged in or not.
                    activity.getVnextProjectVideoDetail();
                }
                // Click tracking runs even when the index was out of range.
                SensorsDataAutoTrackHelper.trackListView(parent, view, index);
            }
        });

    }

    /**
     * 1-based page last asked for; failed next-page loads move it back so scrolling retries that
     * page.
     */
    private int currentPage =1;
    /**
     * Updated from successful non-empty responses; a value that fails to parse keeps the previous
     * total.
     */
    private int totalPageNum;
    public void getProReclist(final int page, final boolean isClean){
        // Sends no request when login_flag is 1 or there is no network; the loading state is
        // ended here instead.
        if (1 == LoginMoudle.getInstance().login_flag) {
            listViewComponent.onComplete();
            if(!isClean){
                listViewComponent.removeFooterView();
            }
            return;
        }
        if(!activity.isNetworkAvailable()){
            activity.toast("当前无网络连接");
            listViewComponent.onComplete();
            if(!isClean){
                listViewComponent.removeFooterView();
                // Reverses the increment nextPage made before calling here.
                currentPage--;
            }
            return ;
        }
        // Same request type as the investor list but with "2" as the last argument, sent through
        // GetVnextFavoritesProjectService.
        GetVnextFavoritesProjectRequest request = new GetVnextFavoritesProjectRequest(LoginMoudle.getInstance().sessionId, "v" + ((NActivity) activity).getVersion(),page+"","2");
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // Ends the loading state in every outcome; the footer only exists for next-page
                // loads, so only those remove it.
                listViewComponent.onComplete();
                if(!isClean)
                    listViewComponent.removeFooterView();
                // A null result is a failed call: next pages step back, and the empty view shows
                // only when nothing was loaded yet.
                if(null == result){
                    if(!isClean){
                        currentPage--;
                    }
                    if(list.size()==0){
                        layout.setVisibility(View.VISIBLE);
                        project_listview_layout_recommand.setVisibility(View.GONE);
                    }
                    return;
                }
                GetVenxtMatchingProjResponse res = (GetVenxtMatchingProjResponse)result;
                if("1".equals(res.code)){
                    if (!activity.isEmpty(res.entity)){
                        if(res.entity.size()>0 && list != null){
                            // An empty total sets 0, which stops the next nextPage immediately; an
                            // unparsable one is only logged.
                            if("".equals(res.page.totalPageNum)){
                                totalPageNum = 0;
                            }else{
                                try{
                                    totalPageNum = Integer.parseInt(res.page.totalPageNum);
                                }catch (NumberFormatException e){
                                    Lg.print("Exception",e.getMessage());
                                }
                            }
                            // Refresh replaces the rows; a next page appends after them.
                            if(isClean)
                                list.clear();
                            list.addAll(res.entity);
                            adapter.setList(list);
                            if(list.size()==0){
                                layout.setVisibility(View.VISIBLE);
                                project_listview_layout_recommand.setVisibility(View.GONE);
                            }
                        }else{
                            layout.setVisibility(View.VISIBLE);
                            project_listview_layout_recommand.setVisibility(View.GONE);
                        }

                    }else{
                        // A missing or empty entity hides the list on any page, without clearing
                        // list. A code other than "1" only sets back the page of a next-page call.
                        layout.setVisibility(View.VISIBLE);
                        project_listview_layout_recommand.setVisibility(View.GONE);
                    }

                }else if(!isClean){
                    currentPage--;
                }
            }
        },request,new GetVnextFavoritesProjectService());


    }

    @Override
    public void initData() {
        // Kicks off a refresh via the list component, leading to a page-1 request.
        listViewComponent.doRefersh();
    }

    /**
     * Creates the reminder lazily and returns the same instance each time, so adding and removing
     * it refer to one view.
     */
    private View createReminderView(){
        if(reminderText==null){
            reminderText = new TextView(activity);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(lp);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

}
