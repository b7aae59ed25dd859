/*
 * Shows a paged list of download records fetched from DownloadBPService, using the session id and
 * ProjectModule's projectinvtId. initComp builds the list and adapter. initListener wires
 * pull-to-refresh, scroll-to-next-page and item clicks, and initData loads page 1; the refresh,
 * next-page and initial-load paths end in query. The asynchronous callback in query fills
 * dataSource, updates ProjectModule totals and toggles the empty-state layout. currentPage,
 * totalPageNum and isadd are shared by the listeners and the callback to decide whether another
 * page is fetched or the single "no more content" footer is shown instead.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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
import cn.syvavik.service.request.DownloadBPRequest;
import cn.syvavik.service.response.QueryMyProListResponse;
import cn.syvavik.service.service.DownloadBPService;
import cn.pelvelin.My.adapter.MyProHistoryViewAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyProjectBPComponent extends BaseComponent{
    public ListViewComponent listViewComponent;                         //列表
    private int currentPage = 1;                                        //当前页
    /**
     * Set from each accepted response; it stays 0 until the first reply and keeps its previous
     * value when the server sends a count that is not a number.
     */
    private int totalPageNum;                                           //总页数
    private ArrayList<QueryMyProListResponse.InvtList> dataSource;      //列表数据
    private MyProHistoryViewAdapter adapter;
    private LinearLayout layout;
    private TextView reminderText;
    private Context context;
    /**
     * True while reminderText is attached as a list footer; every add or remove checks it first,
     * so the same view is never attached twice.
     */
    private boolean isadd;

    public MyProjectBPComponent(BasicActivity activity) {
        super(activity);
        // Only this constructor assigns context; the other two leave it null.
        this.context = activity;
    }

    public MyProjectBPComponent(BasicActivity activity,int rootId) {
        super(activity,rootId);
    }

    public MyProjectBPComponent(BasicActivity activity,View root) {
        super(activity,root);
    }

    @Override
    public int onCreate() {
        return R.layout.component_myprojectbp;
    }

    @Override
    public void initComp()
    {
        layout=(LinearLayout) findViewById(R.id.comp_layout_myprojectbp_linearlayout);
        dataSource = new ArrayList<QueryMyProListResponse.InvtList>();
        listViewComponent = new ListViewComponent(activity,findViewById(R.id.component_myprojectbp_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new MyProHistoryViewAdapter(activity, dataSource,"3");
        // Adding a footer before setAdapter and removing it straight after lets footers be added
        // later; on older Android versions ListView throws if addFooterView is first called after
        // setAdapter.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        //默认数据未填满屏幕，即隐藏 没有更多内容
        listViewComponent.listview.removeFooterView(reminderText);
        // This no-argument call is ListViewComponent's own loading footer, separate from
        // reminderText; nextPage shows it again before each page load and the callback removes it.
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener()
    {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh()
            {
                // A user with login_flag 1 and cont above 4 gets the tourist reminder and nothing
                // is loaded.
                if(1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4){
                    ((NActivity) activity).showTouristReminderContent();
                    // A blocked refresh still calls onComplete so the list leaves its refreshing
                    // state, as it would after a reply.
                    listViewComponent.onComplete();
                }else {
                    // Hidden before reloading; query shows it again when the reply is empty, null,
                    // rejected or the device is offline.
                    layout.setVisibility(View.GONE);
                    currentPage = 1;
                    if (reminderText != null && isadd == true){
                        listViewComponent.listview.removeFooterView(reminderText);//隐藏 没有更多内容
                        isadd = false;
                    }
                    query(currentPage,true);
                }
            }

            @Override
            public void nextPage()
            {
                if(1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4){
                    ((NActivity) activity).showTouristReminderContent();
                }else {
                    // Incremented before the check, e.g. totalPageNum 3 and currentPage 3 give 4 >
                    // 3, so the reminder is shown instead of a request; with totalPageNum 0 the
                    // first scroll gives 2 > 0.
                    currentPage++;
                    if(currentPage > totalPageNum){
                        //没有更多页的数据
                        if (isadd == false) {
                            // createReminderView returns the cached TextView, so this re-attaches
                            // the same instance that refresh removes.
                            listViewComponent.listview.addFooterView(createReminderView());//显示备注栏 没有更多内容
                            isadd = true;
                        }
                    }
                    else{
                        // The loading footer shown here is removed in the callback because this
                        // query runs with isClean false.
                        listViewComponent.addFooterView();
                        //  listview滚动加载完成后显示在最后一页
                        listViewComponent.listview.setSelection(listViewComponent.listview.getBottom() );
                        query(currentPage,false);
                    }
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past dataSource.size() belong to footer rows, so clicks on them
                // only reach the tracking call.
                if(position<dataSource.size()) {
                    // Here any login_flag of 1 is refused, whatever cont is, unlike the refresh
                    // and paging gates.
                    if(1 == LoginMoudle.getInstance().login_flag){
                        ((NActivity) activity).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959" ,true);
                    }else {
                        // Both OrgModule ids take the row's accID before NewOrgDetailActivity is
                        // pushed.
                        OrgModule.getInstance().OrgId = dataSource.get(position).accID;
                        OrgModule.getInstance().OrgSendId = dataSource.get(position).accID;
                        //false已审核生效               true 未审核生效
                        {
                            if (ToastUtils.checkapprovalStatus(activity) == false) {
                                activity.pushActivity(NewOrgDetailActivity.class);
                            }
                        }
                    }
                }
                // Runs for every click, including refused and footer clicks.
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
        // Offline, nothing is sent. A next-page call hides the loading footer and undoes
        // nextPage's increment, e.g. page 3 goes back to 2 so the next scroll retries it; a
        // refresh shows the empty-state layout instead.
        if (activity.isNetworkAvailable() == false) {
            listViewComponent.onComplete();
            if (false == isClean) {
                listViewComponent.removeFooterView();//隐藏最下方加载图片
                currentPage--;
            }
            else
                layout.setVisibility(View.VISIBLE);
            return;
        }
        // The page number comes from the currentPage field; every caller passes that field as
        // currentpage, so both hold the same value.
        final DownloadBPRequest request=new DownloadBPRequest(LoginMoudle.getInstance().sessionId ,ProjectModule.getInstance().projectinvtId);
        request.setID(currentPage);//设置 具体页数
        activity.async( new IBasicAsyncTask()
        {
            @Override
            public void callback(Object result)
            {
                // onComplete runs first on every reply. Only next-page loads remove the loading
                // footer, since refresh never adds it.
                listViewComponent.onComplete();
                if (false == isClean)
                    listViewComponent.removeFooterView();//隐藏最下方加载图片
                if(result==null){
                    layout.setVisibility(View.VISIBLE);
                    return;
                }
                QueryMyProListResponse response = (QueryMyProListResponse) result;
                // Rows and totals are applied only when checkLogin accepts the response code and
                // message; otherwise the message is shown or logged.
                if (((NActivity)activity).checkLogin(response.code, response.message))
                {
                    // An empty count becomes 0, so the next scroll shows the reminder at once; a
                    // parse failure is only logged.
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
                    if (isClean)
                    {
                        // The list is cleared only once the reply arrives, so old rows stay
                        // visible while a refresh is in flight.
                        dataSource.clear();//清空列表数据
                        adapter.setList(dataSource);
                    }
                    if ("1".equals(response.code))
                    {
                        //无结果时提示没有相关内容
                        if(response.entity.invtList.size()==0) {
                            layout.setVisibility(View.VISIBLE);
                        }
                        dataSource.addAll(response.entity.invtList);
                        adapter.setList(dataSource);
                        // projectTotal and projectinvt are copied into ProjectModule before the
                        // "projectbp" broadcast, so any receiver reading them sees the new values.
                        ProjectModule.getInstance().projectTotal=response.page.totalNum;
                        //更新下载BP总数
                        ProjectModule.getInstance().projectinvt=response.entity.downloadBPTotal;
                        //发送刷新广播
                        activity.sendBroadcast(new Intent("projectbp"));
                    }
                    else
                    {
                        //查询不到
                        layout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // An empty message is only logged; a non-empty one is shown as a toast.
                    if(((NActivity) activity).isEmpty(response.message))
                    {
                        Log.e(getClass().getSimpleName(), "数据异常");
                        return;
                    }
                    else{
                        ((NActivity) activity).toast(response.message);
                    }
                }
            }
        },request,new DownloadBPService() );
    }
    @Override
    public void initData() {
        // Same steps as refresh, except that it neither hides the empty-state layout nor calls
        // onComplete when blocked.
        if(1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4){
            ((NActivity) activity).showTouristReminderContent();
        }else {
            currentPage = 1;
            if (reminderText != null && isadd == true) {
                listViewComponent.listview.removeFooterView(reminderText);//隐藏 没有更多内容
                isadd = false;
            }
            query(currentPage,true);
        }
    }
    //添加 没有更多内容 显示样式
    private View createReminderView()
    {
       // Built once and cached, so the removeFooterView(reminderText) calls always match the view
       // that was attached.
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
