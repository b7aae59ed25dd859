/*
 * Shows the user's followed investors as a paged pull-to-refresh list, with a text-only view in
 * its place when nothing is loaded. initComp builds the list and its adapter over a shared list,
 * initListener wires the refresh, next-page and click callbacks, and initData starts the first
 * refresh, so initComp must run before the other two. Refresh and next-page both go through
 * getProReclist, which fetches one page asynchronously and either replaces or appends rows.
 * Tapping a row stores its accID on OrgModule and opens the organisation detail screen.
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
import cn.syvavik.service.response.GetVnextFavoritesProjectResponse;
import cn.syvavik.service.service.GetVnextFavoritesOrgService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.vnextproject.activity.VnextOrgDetailActivity;
import cn.pelvelin.vnextproject.adapter.VnextOrgAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的投资人
 */
public class VnextAttentionInvestorComponent extends BaseComponent {

    /**
     * Wraps the ListView and its loading footer; its refresh and next-page callbacks drive all
     * loading here.
     */
    public ListViewComponent listViewComponent;
    private VnextOrgAdapter adapter;
    /**
     * The adapter gets this same instance in its constructor and again through setList, so rows
     * follow whatever is appended or cleared here.
     */
    private List<GetVnextFavoritesProjectResponse.Entity> list;
    /**
     * Empty-state view, toggled opposite to comp_attentioninvestor_relativelayout: a refresh shows
     * the list, empty or failed loads show this.
     */
    private LinearLayout layout;
    private TextView reminderText;
    /**
     * True while reminderText is attached as a footer, so nextPage adds it only once and a refresh
     * knows to remove it.
     */
    private boolean isadd;
    private RelativeLayout comp_attentioninvestor_relativelayout;


    public VnextAttentionInvestorComponent(BasicActivity activity) {
        super(activity);
    }

    public VnextAttentionInvestorComponent(BasicActivity activity, int layout_id) {
        super(activity, layout_id);
    }

    public VnextAttentionInvestorComponent(BasicActivity activity, View view) {
        super(activity, view);
    }
    public int onCreate(){
        return R.layout.component_vnexattentioninvestor;
    }

    @Override
    public void initComp() {
        comp_attentioninvestor_relativelayout = (RelativeLayout) findViewById(R.id.comp_attentioninvestor_relativelayout);
        layout = (LinearLayout)findViewById(R.id.comp_investor_attention_linearlayout);
        list = new ArrayList<>();
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.comp_attentioninvestor_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new VnextOrgAdapter(activity,list);
        // The reminder footer is added before setAdapter and removed right after, because on older
        // Android versions ListView wraps its adapter for footers only if one exists when the
        // adapter is set, which keeps the later addFooterView in nextPage working.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // The component's own loading footer starts removed; nextPage adds it and the load
        // callback removes it again.
        listViewComponent.removeFooterView();

    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent(){
            @Override
            public void onRefersh() {
                layout.setVisibility(View.GONE);
                comp_attentioninvestor_relativelayout.setVisibility(View.VISIBLE);
                // A refresh restarts at page 1 and drops the end-of-list footer so paging can
                // continue.
                currentPage =1;
                if(reminderText!=null&&isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                getProReclist(currentPage, true);
            }

            @Override
            public void nextPage() {
                // currentPage is raised before the check and stays raised past the end until a
                // refresh resets it. Example: totalPageNum 3 and currentPage 3 gives 4 > 3, so the
                // reminder shows and no request is sent; totalPageNum is 0 until a response sets
                // it.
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
                // position includes header rows, so one header makes position 1 index 0; footer
                // rows give an index at or past list.size() and are skipped.
                int index = position - listViewComponent.listview.getHeaderViewsCount();
                if (index < list.size() && index >= 0) {
                    OrgModule.getInstance().OrgId = list.get(index).accID;
                    OrgModule.getInstance().OrgSendId = list.get(index).accID;
                    VnexOrgModule.getInstance().isAttention_org = true;
                    activity.pushActivity(VnextOrgDetailActivity.class);
                }
                // Tracking runs for every click, including skipped footer rows.
                SensorsDataAutoTrackHelper.trackListView(parent, view, index);
            }
        });
    }

    /**
     * 1-based page last requested; failed next-page loads step it back so the next scroll asks for
     * the same page again.
     */
    private int currentPage =1;
    /**
     * Set from each non-empty successful response; an unparsable value leaves it unchanged.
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
                // Stepping back here undoes the increment nextPage made before calling.
                currentPage--;
            }
            return ;
        }
        // Page number travels as a string; the last argument is "1" here and "2" for the
        // followed-projects list.
        GetVnextFavoritesProjectRequest request = new GetVnextFavoritesProjectRequest(LoginMoudle.getInstance().sessionId, "v" + ((NActivity) activity).getVersion(),page+"","1");
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // Loading state ends on every outcome; only next-page calls showed the footer, so
                // only they remove it.
                listViewComponent.onComplete();
                if(!isClean)
                    listViewComponent.removeFooterView();
                // A null result means the call failed: a next page steps back, and the empty view
                // replaces the list only if no rows were loaded before.
                if(null == result){
                    if(!isClean){
                        currentPage--;
                    }
                    if(list.size()==0){
                        layout.setVisibility(View.VISIBLE);
                        comp_attentioninvestor_relativelayout.setVisibility(View.GONE);
                    }
                    return;
                }
                GetVnextFavoritesProjectResponse res = (GetVnextFavoritesProjectResponse)result;
                if("1".equals(res.code)){
                    if (!activity.isEmpty(res.entity)){
                        if(res.entity.size()>0 && list != null){
                            // An empty total gives 0, so the next nextPage stops at once; a parse
                            // failure only logs.
                            if("".equals(res.page.totalPageNum)){
                                totalPageNum = 0;
                            }else{
                                try{
                                    totalPageNum = Integer.parseInt(res.page.totalPageNum);
                                }catch (NumberFormatException e){
                                    Lg.print("Exception",e.getMessage());
                                }
                            }
                            // A refresh replaces rows, a next page appends to them.
                            if(isClean)
                                list.clear();
                            list.addAll(res.entity);
                            adapter.setList(list);
                            if(list.size()==0){
                                layout.setVisibility(View.VISIBLE);
                                comp_attentioninvestor_relativelayout.setVisibility(View.GONE);
                            }
                        }else{
                            layout.setVisibility(View.VISIBLE);
                            comp_attentioninvestor_relativelayout.setVisibility(View.GONE);
                        }

                    }else{
                        // A missing or empty entity hides the list on any page, without clearing
                        // list. A code other than "1" only sets back the page of a next-page call.
                        layout.setVisibility(View.VISIBLE);
                        comp_attentioninvestor_relativelayout.setVisibility(View.GONE);
                    }

                }else if(!isClean){
                    currentPage--;
                }
            }
        },request,new GetVnextFavoritesOrgService());


    }

    @Override
    public void initData() {
        // Starts a refresh through the list component, which ends up requesting page 1.
        listViewComponent.doRefersh();
    }

    /**
     * Built once and reused, so removeFooterView(reminderText) always removes the same view that
     * was added.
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
