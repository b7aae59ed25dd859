/*
 * Shows a paged list of project card entries fetched from ProjectCardService for the session and
 * ProjectModule's projectinvtId. The list setup and the refresh, next-page and initial-load paths
 * follow the download-record component: each load ends in query, whose asynchronous callback fills
 * dataSource. currentPage, totalPageNum and isadd are shared to decide between fetching another
 * page and showing the single "no more content" footer. Unlike that component, nullViewVis toggles
 * an empty-data layout, there is no login check on replies, and tapping a row opens org details
 * for the entry's userId.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import cn.syvavik.service.request.ProjectCardRequest;
import cn.syvavik.service.response.ProjectCardResponse;
import cn.syvavik.service.service.ProjectCardService;
import cn.pelvelin.My.adapter.ProjectCardAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyProjectCardOrgComponent extends BaseComponent{
    public ListViewComponent listViewComponent;                         //列表
    private int currentPage = 1;                                        //当前页
    private int totalPageNum;                                           //总页数
    private ArrayList<ProjectCardResponse.Entity> dataSource;           //列表数据
    private ProjectCardAdapter adapter;
    private LinearLayout layout_org;
    private TextView reminderText;
    private Context context;
    private boolean isadd;
    /**
     * Assigned only by the constructor that takes a String.
     */
    private String type;

    public MyProjectCardOrgComponent(BasicActivity activity) {
        super(activity);
        this.context = activity;
    }

    public MyProjectCardOrgComponent(BasicActivity activity,int rootId) {
        super(activity,rootId);
        this.context = activity;
    }

    /**
     * This constructor leaves context null.
     */
    public MyProjectCardOrgComponent(BasicActivity activity,View root) {
        super(activity,root);
    }
    public MyProjectCardOrgComponent(BasicActivity activity,String type) {
        super(activity);
        this.context = activity;
        this.type = type;
    }

    @Override
    public int onCreate() {
        return R.layout.component_myprojectcardorg;
    }

    @Override
    public void initComp()
    {
        layout_org=(LinearLayout) findViewById(R.id.comp_layout_org_linearlayout);
        dataSource = new ArrayList<ProjectCardResponse.Entity>();
        listViewComponent = new ListViewComponent(activity,findViewById(R.id.component_myprojectcard_org_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));//设置列表分割线 颜色
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));//设置间距
        adapter = new ProjectCardAdapter(activity, dataSource);
        listViewComponent.listview.addFooterView(createReminderView());//防止第一页数据没有填满屏幕时显示 没有更多内容
        listViewComponent.setAdapter(adapter);
        // Removing the reminder right after setAdapter leaves the list without it while still able
        // to take footers later.
        listViewComponent.listview.removeFooterView(reminderText);
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener()
    {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                //刷新时隐藏  没有数据
                nullViewVis(false);
                // The empty view was already hidden above, so even a blocked refresh hides it.
                if(1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4){
                    ((NActivity) activity).showTouristReminderContent();
                    listViewComponent.onComplete();
                }else {
                    currentPage = 1;
                    if (reminderText != null && isadd == true) {
                        listViewComponent.listview.removeFooterView(reminderText);//隐藏 没有更多内容
                        isadd = false;
                    }
                    query(currentPage, true);
                }
            }
            @Override
            public void nextPage()
            {
                if(1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4){
                    ((NActivity) activity).showTouristReminderContent();
                }else {
                    // Incremented before the check, e.g. totalPageNum 2 and currentPage 2 give 3 >
                    // 2, so the reminder footer is added once and no request is sent.
                    currentPage++;
                    if (currentPage > totalPageNum) {
                        //没有更多页的数据
                        if (isadd == false) {
                            listViewComponent.listview.addFooterView(createReminderView());//显示备注栏  没有更多内容
                            isadd = true;
                        }
                    } else {
                        // The callback removes this loading footer because this query runs with
                        // isClean false.
                        listViewComponent.addFooterView();
                        //  listview滚动加载完成后显示在最后一页
                        listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                        query(currentPage, false);
                    }
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on footer rows, at positions past the data, skip straight to tracking.
                if(position<dataSource.size()) {
                    // Only a user with login_flag 1 and cont above 4 is refused here.
                    if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
                        ((NActivity) activity).showTouristReminderContent();
                    } else {
                            // Both OrgModule ids take the row's userId before the detail screen is
                            // pushed.
                            OrgModule.getInstance().OrgId = (dataSource.get(position).userId);
                            OrgModule.getInstance().OrgSendId = dataSource.get(position).userId;
                            //true未审核生效,false已审核生效
                            if (false == ToastUtils.checkapprovalStatus(activity)) {
                                activity.pushActivity(NewOrgDetailActivity.class);
                            }
                    }
                }
                // Runs for every click, refused or not.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 查询列表
     * //clean 是否清空列表
     *
     *
     * */
    protected void query(int currentpage, final boolean isClean) {
        // Offline, nothing is sent. A next-page call hides the loading footer and undoes the
        // increment; a refresh or first load keeps the empty view hidden, since both callers hide
        // it before calling.
        if (activity.isNetworkAvailable() == false) {
            listViewComponent.onComplete();
            if (false == isClean) {
                listViewComponent.removeFooterView();//隐藏最下方加载图片
                currentPage--;
            }
            return;
        }
        // The third argument is always "1". The page is set from the currentPage field, which
        // every caller passes as currentpage.
        final ProjectCardRequest request=new ProjectCardRequest(LoginMoudle.getInstance().sessionId ,ProjectModule.getInstance().projectinvtId,"1");
        request.setId(currentPage);//设置 具体页数
        activity.async( new IBasicAsyncTask()
        {
            @Override
            public void callback(Object result)
            {
                // onComplete runs on every reply; the loading footer is removed only for next-page
                // loads.
                listViewComponent.onComplete();
                if (false == isClean)
                    listViewComponent.removeFooterView();//隐藏最下方加载图片
                // A null result shows the empty view and leaves the list as it was.
                if(result==null){
                    nullViewVis(true);
                    return;
                }
                ProjectCardResponse response = (ProjectCardResponse) result;
                // The page count is read before the code is checked. Empty becomes 0; a parse
                // failure is logged and the old total is kept.
                if ("".equals(response.page.totalPageNum))
                {
                    totalPageNum = 0;
                }
                else
                {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }
                // Clearing only after the reply keeps old rows visible during a refresh.
                if (isClean)
                {
                    dataSource.clear();//清空列表数据
                    adapter.setList(dataSource);
                }
                if ("1".equals(response.code))
                {
                    // Any page with no rows shows the empty view. A page with rows hides it and is
                    // appended to what is already listed.
                    if(response.entity.size()==0) {
                        nullViewVis(true);
                    }else{
                        nullViewVis(false);
                        dataSource.addAll(response.entity);
                        adapter.setList(dataSource);
                    }
                }
                else
                {
                    // Any code other than "1" shows the empty view and adds no rows.
                    nullViewVis(true);
                }
            }
        },request,new ProjectCardService() );
    }
    //没有数据视图展示隐藏
    private void nullViewVis(boolean flag){
        // true shows the empty-data layout; false removes it from layout with GONE.
        if(flag == true){
            layout_org.setVisibility(View.VISIBLE);
        }else{
            layout_org.setVisibility(View.GONE);
        }
    }
    @Override
    public void initData() {
        //初始化隐藏
        nullViewVis(false);
        // Same gate as refresh. When blocked, the empty view stays hidden and no request is made.
        if(1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4){
            ((NActivity) activity).showTouristReminderContent();
        }else {
            currentPage = 1;
            if (reminderText != null && isadd == true) {
                listViewComponent.listview.removeFooterView(reminderText);//隐藏 没有更多内容
                isadd = false;
            }
            query(currentPage, true);
        }
    }
    //添加 没有更多内容 显示样式
    private View createReminderView()
    {
       // Built once and cached, so the remove calls in refresh and initData detach exactly the
       // view nextPage attached.
       if (reminderText == null){
           reminderText = new TextView(activity);
           // 设置布局 充满屏幕
           AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
           reminderText.setLayoutParams(lp);
           reminderText.setText("没有更多内容");
           reminderText.setTextSize(14);//字号
           reminderText.setTextColor(Color.parseColor("#a0a0a0"));//灰色字体
           reminderText.setGravity(Gravity.CENTER);// 居中
           reminderText.setPadding(0,activity.dip2px(10),0,activity.dip2px(10));
       }
        return reminderText;
    }
}
