/*
 * Shows paged project search results in a list, with a row of sort tabs, a horizontal strip of
 * recommended albums in the list header, and an empty-state layout. initComp builds the views and
 * registers a broadcast receiver, and initListener wires refresh, paging, item taps and the sort
 * tabs. Every reload ends in getSearchList, which reads filters from SearchModule and sends the
 * request asynchronously. Its callback appends results and decides which of the list body, empty
 * layout, album strip and footers are visible. Paging state (currentPage, totalPageNum) and footer
 * state (isadd, hasfooter) are shared between the list listener and that callback.
 */
package cn.pelvelin.search.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ProjectSearchV3Request;
import cn.syvavik.service.response.ProjectSearchV3Response;
import cn.syvavik.service.service.ProjectSearchV3Service;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.ProSearchAlbumAdapter;
import cn.pelvelin.search.adapter.ProjectSearchV3Adapter;
import cn.pelvelin.search.view.HorizontalListView;
import cn.pelvelin.topfragment.activity.TradeAlbumDetailActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;

/**
 * 项目搜索结果Fragment
 */
public class ProjectSearchResultFragment extends NFragment {


    /**
     * footerView is attached below the list only when a response has albums but no projects;
     * header holds the album strip and sits above every result row.
     */
    private View footerView,header;
    private View line_down_2;
    private RelativeLayout body;
    private ImageView iv_screen;
    private TextView type_fragment_project_search_result_1;
    private TextView type_fragment_project_search_result_2;
    private TextView type_fragment_project_search_result_3;
    private TextView screen_fragment_project_search_result;
    /**
     * Created once by createReminderView and reused, so each add and remove call acts on the same
     * view instance.
     */
    private TextView reminderText;
    public ListViewComponent listcomp;
    private ArrayList<ProjectSearchV3Response.Result> listdata;
    private ProjectSearchV3Adapter adapter;
    /**
     * One-based page to request next; nextPage raises it before loading, and a failed load-more
     * lowers it again.
     */
    private int currentPage = 1;
    /**
     * Taken from the last response; 0 when it is missing or unparsable, and nextPage treats 0 as
     * no known limit.
     */
    private int totalPageNum;
    public String searchKey;
    public String trade;
    public String area;
    public String proStage;
    public String AvailFund;
    public String startAvailFund;
    public String endAvailFund;
    private LinearLayout layout;
    private HorizontalListView lv_screen_fragment_project_search_result;
    /**
     * Sent with every request; the tabs set it to "", "time" or "hot", and it stays "_score" until
     * a tab is picked.
     */
    private String sort = "_score";
    private String types;
    /**
     * True while the "no more content" reminder is attached, so nextPage adds it at most once and
     * a refresh can detach it.
     */
    private boolean isadd;
    /**
     * True while the album-only footerView is attached; during that time nextPage loads nothing
     * and refresh leaves the reminder in place.
     */
    private boolean hasfooter = false;
    /**
     * Broadcast action that makes the receiver below refresh the list.
     */
    public static final String UPDATA = "updata";
    private boolean b =true;
    @Override
    protected int create() {
        return R.layout.fragment_project_search_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComp() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerProjectSearchResultReceiver();
        layout = (LinearLayout) findViewById(R.id.comp_fragment_project_search_result);
        body = (RelativeLayout)findViewById(R.id.body_fragment_project_search_result);
        iv_screen = (ImageView)findViewById(R.id.iv_screen_fragment_project_search_result);
        screen_fragment_project_search_result = (TextView)findViewById(R.id.screen_fragment_project_search_result);
        type_fragment_project_search_result_1 = (TextView)findViewById(R.id.type_fragment_project_search_result_1);
        type_fragment_project_search_result_2 = (TextView)findViewById(R.id.type_fragment_project_search_result_2);
        type_fragment_project_search_result_3 = (TextView)findViewById(R.id.type_fragment_project_search_result_3);
        listcomp = new ListViewComponent(activity, body);
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        // One-dp divider; the album-only case sets it to 0 and it is set back to 1 dp once
        // projects arrive.
        listcomp.listview.setDividerHeight(activity.dip2px(1));
        listdata = new ArrayList<>();
        adapter = new ProjectSearchV3Adapter(activity,listdata);
        // On older platform versions a ListView only accepts later footer changes if a footer
        // existed when setAdapter ran, so the reminder is attached first and detached right after.
        listcomp.listview.addFooterView(createReminderView());
        listcomp.setAdapter(adapter);
        //底部默认不展现
        listcomp.listview.removeFooterView(reminderText);
        listcomp.removeFooterView();
        //添加头部
        header = View.inflate(activity, R.layout.hean_project_search_result,null);
        footerView =  View.inflate(activity, R.layout.footer_project_search_result,null);
        lv_screen_fragment_project_search_result = (HorizontalListView)header.findViewById(R.id.lv_screen_fragment_project_search_result);
        line_down_2 = header.findViewById(R.id.line_down_2);
        // Hidden until a response carries albums.
        lv_screen_fragment_project_search_result.setVisibility(View.GONE);
        // Because of this header, list positions in the item-click handler are shifted by the
        // header count.
        listcomp.listview.addHeaderView(header);
    }

    @Override
    protected void initListener() {
        listcomp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // Hides the empty-state layout so the fresh load starts from the list body.
                layout.setVisibility(View.GONE);
                body.setVisibility(View.VISIBLE);
                // Restarts paging; getSearchList(true) then clears the old rows in its callback.
                currentPage = 1;
                if (reminderText != null) {
                    if (isadd){
                        // The reminder is detached only when the album-only footer is absent;
                        // otherwise both stay as they are.
                        if (hasfooter){
                        }else{
                            listcomp.listview.removeFooterView(reminderText);
                            isadd = false;
                        }
                    }
                }
                getSearchList(true);
            }

            @Override
            public void nextPage() {
                // While the album-only footer is shown, scrolling to the end does not load
                // anything.
                if (hasfooter){
                }else {
                    currentPage += 1;
                    // Example: with totalPageNum 3, reaching the end on page 3 makes currentPage
                    // 4, which is past the limit, so the reminder is shown instead of a request;
                    // with totalPageNum 0 a request is always sent.
                    if(currentPage>totalPageNum && totalPageNum!=0) {
                        if (!isadd) {
                            listcomp.listview.addFooterView(createReminderView());
                            isadd = true;
                        }
                    } else {
                        listcomp.addFooterView();
                        // Shows the load-more footer and scrolls toward the end before the request
                        // goes out; the callback removes that footer again.
                        listcomp.listview.setSelection(listcomp.listview.getBottom());
                        getSearchList(false);
                    }
                }
            }
        });
        listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with one header and 10 results, positions 1 to 10 map to rows 0 to 9;
                // taps on the header (0) or on a footer (11 and up) skip all of this.
                if(position-listcomp.listview.getHeaderViewsCount()<listdata.size()&&position>=listcomp.listview.getHeaderViewsCount()){
                    position -= listcomp.listview.getHeaderViewsCount();
                    try {
                        SensorsUtils.track(listdata.get(position).accID,ConstantUtil.SENSORS_URL+"search-list-project");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //保存项目ID
                    ProjectModule.getInstance().projectItemId = listdata.get(position).accID;
                    //保存项目ID
                    ProjectModule.getInstance().projectAccId = listdata.get(position).accID;
                    if(position<=listdata.size()&&position>=0){
                        // When login_flag is not 1, the tapped project id is added to
                        // LoginMoudle.proId. If the session entity has an ID, it is also passed
                        // with the project id to saveProPressData and the rows are redrawn. The
                        // project detail screen is opened either way.
                        if(LoginMoudle.getInstance().login_flag!=1){
                            Set<String> proId = LoginMoudle.getInstance().proId;
                            proId.add(ProjectModule.getInstance().projectAccId);
                            LoginMoudle.getInstance().proId = proId;
                            if(!isEmpty(LoginMoudle.getInstance().res)&&!isEmpty(LoginMoudle.getInstance().res.entity.ID)){
                                activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
                                adapter.notifyDataSetChanged();
                            }


                        }
                        //切换到项目档案
                        activity.getProjectVideoDetail();
                    }


                }
                // Receives the header-adjusted position when the tap hit a result row, and the raw
                // list position otherwise.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        screen_fragment_project_search_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and the icon send the same broadcast.
                activity.sendBroadcast(new Intent("OpenRightMenu"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sendBroadcast(new Intent("OpenRightMenu"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        type_fragment_project_search_result_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of "0" marks an unselected tab. Tapping the selected tab only records the
                // click; tapping another selects it, clears the other two, sets sort to "" and
                // refreshes.
                if(type_fragment_project_search_result_1.getTag().equals("0")){
                    type_fragment_project_search_result_1.setTag("1");
                    type_fragment_project_search_result_1.setTextColor(getResources().getColor(R.color.bondblue));
                    type_fragment_project_search_result_1.setBackgroundResource(R.drawable.bg_chagephonenum_1);
                    type_fragment_project_search_result_2.setTag("0");
                    type_fragment_project_search_result_2.setTextColor(getResources().getColor(R.color.dangrey));
                    type_fragment_project_search_result_2.setBackgroundResource(R.drawable.bg_chagephonenum_2);
                	type_fragment_project_search_result_3.setTag("0");
                	type_fragment_project_search_result_3.setTextColor(getResources().getColor(R.color.dangrey));
                	type_fragment_project_search_result_3.setBackgroundResource(R.drawable.bg_chagephonenum_2);
                    sort = "";
                	listcomp.doRefersh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        type_fragment_project_search_result_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection pattern as the first tab, with sort set to "time".
                if(type_fragment_project_search_result_2.getTag().equals("0")){
                	type_fragment_project_search_result_2.setTag("1");
                	type_fragment_project_search_result_2.setTextColor(getResources().getColor(R.color.bondblue));
                    type_fragment_project_search_result_2.setBackgroundResource(R.drawable.bg_chagephonenum_1);
                	type_fragment_project_search_result_1.setTag("0");
                	type_fragment_project_search_result_1.setTextColor(getResources().getColor(R.color.dangrey));
                    type_fragment_project_search_result_1.setBackgroundResource(R.drawable.bg_chagephonenum_2);
                    type_fragment_project_search_result_3.setTag("0");
                    type_fragment_project_search_result_3.setTextColor(getResources().getColor(R.color.dangrey));
                    type_fragment_project_search_result_3.setBackgroundResource(R.drawable.bg_chagephonenum_2);
                	sort = "time";
                	listcomp.doRefersh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        type_fragment_project_search_result_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same selection pattern, with sort set to "hot".
                if(type_fragment_project_search_result_3.getTag().equals("0")){
                    type_fragment_project_search_result_3.setTag("1");
                    type_fragment_project_search_result_3.setTextColor(getResources().getColor(R.color.bondblue));
                    type_fragment_project_search_result_3.setBackgroundResource(R.drawable.bg_chagephonenum_1);
                    type_fragment_project_search_result_1.setTag("0");
                    type_fragment_project_search_result_1.setTextColor(getResources().getColor(R.color.dangrey));
                    type_fragment_project_search_result_1.setBackgroundResource(R.drawable.bg_chagephonenum_2);
                    type_fragment_project_search_result_2.setTag("0");
                    type_fragment_project_search_result_2.setTextColor(getResources().getColor(R.color.dangrey));
                    type_fragment_project_search_result_2.setBackgroundResource(R.drawable.bg_chagephonenum_2);
                    sort = "hot";
                    listcomp.doRefersh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when SearchModule.search_pager is 2 and no rows are loaded yet;
        // the null check covers a list that has not been built.
        if(SearchModule.getInstance().search_pager==2){
            if(listcomp!=null&&listdata.size()==0){
                listcomp.doRefersh();
            }
        }
    }

    //热门项目 horizontallistview
    private void sethHotProjectList(final ArrayList<ProjectSearchV3Response.Album> albumList) {
        // Each response with albums gets a fresh adapter, which replaces the previous strip
        // contents.
        final ProSearchAlbumAdapter adapter = new ProSearchAlbumAdapter(activity, albumList);
        lv_screen_fragment_project_search_result.setAdapter(adapter);
        lv_screen_fragment_project_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Tracks the album tap, then stores albumID in ProjectModule before the detail
                    // activity is pushed below.
                    SensorsUtils.track(albumList.get(position).albumId,ConstantUtil.SENSORS_URL+"search-albumRecommend");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //保存专辑ID
                ProjectModule.getInstance().albumID = albumList.get(position).albumId;
                // Raises only the local view count shown in the strip, for example "41" becomes
                // "42". A value that is not a number is left unchanged.
                String albumDisplayView = albumList.get(position).albumDisplayView;
                if(!isEmpty(albumDisplayView)){
                    try {
                        int i = Integer.parseInt(albumDisplayView)+1;
                        albumList.get(position).albumDisplayView = i+"";
                        adapter.notifyDataSetChanged();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // The album detail screen is opened whether or not the count could be updated.
                pushActivity(TradeAlbumDetailActivity.class);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    // search service
    private void getSearchList(final boolean isClean) {
        //全部搜索请求
        final ProjectSearchV3Request request2 = new ProjectSearchV3Request(LoginMoudle.getInstance().sessionId, "1",
                SearchModule.getInstance().all_search_key, sort, currentPage + "", SearchModule.getInstance().seaarch_areRoadshow,SearchModule.getInstance().seaarch_projectFincNum,
                SearchModule.getInstance().seaarch_projectStage,SearchModule.getInstance().seaarch_areas,SearchModule.getInstance().seaarch_companyTrade,
                SearchModule.getInstance().seaarch_companyTradeTwo,SearchModule.getInstance().seaarch_projectLabelAll,SearchModule.getInstance().seaarch_projectLabel,SearchModule.getInstance().is_from);
        // Filters and the search key are read from SearchModule when the call is made, not from
        // this fragment's public fields; currentPage goes out as a string.
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object obj) {
                // The list component is told the load finished before any branch, so its loading
                // state ends on failure as well as success.
                listcomp.onComplete();
                // A null result is a failed load. For a load-more, the footer is removed and the
                // page rolled back: a failed page 3 leaves currentPage at 2, so the next scroll
                // asks for page 3 again.
                if (obj == null) {
                    if (!isClean) {
                        listcomp.removeFooterView();
                        currentPage--;
                    }
                    layout.setVisibility(View.VISIBLE);
                    return;
                }
                //移除加载更多的底部
                if(!isClean) listcomp.removeFooterView();
                ProjectSearchV3Response response = (ProjectSearchV3Response) obj;
                //首先计算总页数
                if(!isEmpty(response.page)){
                    if(!isEmpty(response.page.totalPageNum)) {
                        try {
                            totalPageNum = Integer.parseInt(response.page.totalPageNum);
                        } catch (NumberFormatException e) {
                            totalPageNum = 0;
                            Lg.print("Exception", e.getMessage());
                        }
                    }else{
                        totalPageNum = 0;
                    }
                }else{
                    totalPageNum = 0;
                }
                // Only a refresh clears old rows; a load-more appends to them.
                if(isClean) {
                    listdata.clear();
                    adapter.setList(listdata);
                }

                if (!isEmpty(response.entity)) {
                    if (!isEmpty(response.entity.result)) {
                        // A non-empty page hides the empty layout, shows the body and, if the
                        // album-only footer was attached, removes it and restores the 1 dp
                        // divider.
                        if (response.entity.result.size() > 0) {
                            if (layout.isShown()){
                                layout.setVisibility(View.GONE);
                            }
                            body.setVisibility(View.VISIBLE);
                            //判断底部footview，及分割线是否存在
                            if (footerView!=null) {
                                if (hasfooter) {
                                    listcomp.listview.setDividerHeight(activity.dip2px(1));
                                    listcomp.listview.removeFooterView(footerView);
                                    hasfooter = false;
                                }
                            }

                            //给首页搜索界面项目个数赋值
                            SearchModule.getInstance().proNum = response.entity.result.size();
                            //项目搜索结果集赋值
                            listdata.addAll(response.entity.result);
                            // proNum gets the size of this page only, not the running total in
                            // listdata.
                            adapter.setList(listdata);
                        }else{
                            // An empty page shows the empty layout only when nothing was loaded
                            // earlier, so earlier pages stay visible.
                            if (listdata.size()==0)
                            layout.setVisibility(View.VISIBLE);
                            SearchModule.getInstance().proNum = 0;
                        }
                    } else {
                        SearchModule.getInstance().proNum = 0;
                    }
                    //热门项目
                    if (!isEmpty(response.entity.album)) {
                        // Albums in the response show the strip and its separator line and rebuild
                        // the strip's adapter; an empty album list hides both.
                        if (response.entity.album.size()>0){
                            if (layout.isShown()){
                                layout.setVisibility(View.GONE);
                            }
                            line_down_2.setVisibility(View.VISIBLE);
                            lv_screen_fragment_project_search_result.setVisibility(View.VISIBLE);
                            sethHotProjectList(response.entity.album);
                        }else{
                            line_down_2.setVisibility(View.GONE);
                            lv_screen_fragment_project_search_result.setVisibility(View.GONE);
                        }
                    } else {
                        line_down_2.setVisibility(View.GONE);
                        lv_screen_fragment_project_search_result.setVisibility(View.GONE);
                    }
                    // A final pass picks the layout from which parts of the entity are present.
                    if (!isEmpty(response.entity.album)&&!isEmpty(response.entity.result)){
                        if (listdata.size()==0&&response.entity.album.size()==0){
                            layout.setVisibility(View.VISIBLE);
                        }
                    }else if( isEmpty(response.entity.result) && isEmpty(response.entity.album)){//两者都没有
                        // Neither projects nor albums: the whole body is hidden, the empty layout
                        // shown and the server message toasted.
                        line_down_2.setVisibility(View.GONE);
                        body.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                        toast(response.message);
                    }else if( isEmpty(response.entity.result) && !isEmpty(response.entity.album)){//项目无热门项目有
                        // Albums only: the album footer is attached once with a zero divider, and
                        // the empty layout is shown as well.
                        line_down_2.setVisibility(View.VISIBLE);
                        if (!hasfooter){
                            listcomp.listview.setDividerHeight(activity.dip2px(0));
                            listcomp.listview.addFooterView(footerView);
                            hasfooter = true;
                        }
                        layout.setVisibility(View.VISIBLE);
                    }else if(!isEmpty(response.entity.result) && isEmpty(response.entity.album)) {//项目有没有热门项目
                        // Projects only: the body is shown and the album strip with its separator
                        // is hidden.
                        body.setVisibility(View.VISIBLE);
                        line_down_2.setVisibility(View.GONE);
                        lv_screen_fragment_project_search_result.setVisibility(View.GONE);
                    }
                } else {
                    // No entity at all: the body and the empty layout are both shown, the strip is
                    // hidden and proNum is reset.
                    body.setVisibility(View.VISIBLE);
                    line_down_2.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    lv_screen_fragment_project_search_result.setVisibility(View.GONE);
                    SearchModule.getInstance().proNum = 0;
                }
            }
        }, request2, new ProjectSearchV3Service());

    }

    /**
     * 没有更多内容
     */
    private View createReminderView() {
        // Built once and then returned as the same view, so removeFooterView(reminderText) can
        // find the footer that was added.
        if(reminderText == null) {
            reminderText = new TextView(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT
            );
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initComp.
        unRegisterProjectSearchResultBoradcastReceiver();
    }

    public void registerProjectSearchResultReceiver() {
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction(UPDATA);
        activity.registerReceiver(mProjectSearchResultReceiver, intentFilter);
    }
    public void unRegisterProjectSearchResultBoradcastReceiver(){
        // The receiver is set where the field is declared, so it is already non-null when it is
        // registered.
        if(mProjectSearchResultReceiver != null){
            activity.unregisterReceiver(mProjectSearchResultReceiver);
        }
    }
    private BroadcastReceiver mProjectSearchResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An UPDATA broadcast reloads the list from page 1 through the list component.
            if (intent.getAction().equals(UPDATA)){
                listcomp.doRefersh();
            }
        }
    };
}
