/*
 * Shows a paged list fetched through GetSHZZListPageService, with a header image, a collapsing
 * title bar and a "no more content" footer. initComp builds the views and footers, initListener
 * wires refresh, paging and item taps, and initData starts the first refresh. Each refresh or
 * next-page call goes through query, which updates currentPage, totalPageNum and dataSource from
 * the response. Tapping a row stores its URL and ids in VideoProjectModule before opening the
 * detail screen, and onDestroy clears those values.
 */
package cn.pelvelin.shzz.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.listener.AutoLoadListener;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetSHZZListRequest;
import cn.syvavik.service.response.GetSHZZListResponse;
import cn.syvavik.service.service.GetSHZZListPageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.shzz.adapter.SHZZListAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SHZZListActActivity extends NActivity {

    private LinearLayout   mytitlebar_left_button;  //返回按钮
    private ArrayList<GetSHZZListResponse.ActivityList>  dataSource;
    public ListViewComponent      listViewComponent;
    private SHZZListAdapter   adapter;
    private TextView reminderText;
    private int    pageNum=1;
    /**
     * True while the reminder footer is attached, so it is added or removed at most once per
     * state.
     */
    private boolean isadd;
    /**
     * Page last requested; it starts at 1 and is rolled back when a next-page load fails.
     */
    private int    currentPage=1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int totalPageNum;

    private RelativeLayout   pro_detail_title_1;


    /*ToolBar*/
    private Toolbar shzz_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shzz_list);
    }

    @Override
    public void initComp() {

        shzz_toolbar=findViewById(R.id.shzz_toolbar);


        this.dataSource=new ArrayList<GetSHZZListResponse.ActivityList>();
        // The component wraps the list, its loading footer and the refresh/next-page callbacks
        // used throughout this class.
        listViewComponent =new ListViewComponent(SHZZListActActivity.this,
                this.findViewById(R.id.component_totalcomponent_relativelayout));

        pro_detail_title_1=(RelativeLayout)findViewById(R.id.include_shzz_list_title);
        // Hidden until the header scrolls away (see ShzzAutoLoadListener.onScroll).
        pro_detail_title_1.setVisibility(View.GONE);





        mytitlebar_left_button=(LinearLayout)findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHZZListActActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Header view inflated with its own back button; it becomes list position 0, which the
        // item click handler skips.
        View layoutView = this.getLayoutInflater().inflate(R.layout.lay_shzz_list_toolbar_top, null, true);
        ImageView iv_toolbar_back=layoutView.findViewById(R.id.iv_toolbar_back);

        // On API 21+ ImmersionBar pads the toolbar so it sits under a status bar of the same
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//版本
            //状态栏和标题栏同颜色
            ImmersionBar.with(SHZZListActActivity.this)
                    .titleBar(shzz_toolbar)
                    .init();
        }
        iv_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHZZListActActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listViewComponent.listview.addHeaderView(layoutView);

        /*动态设置高度*/
        final ImageView iv_shzz_zzxm_bg=findViewById(R.id.iv_shzz_zzxm_bg);
        ViewTreeObserver vto = iv_shzz_zzxm_bg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sets the header image height to a fixed ratio of screen width, e.g. 1080 px wide
                // gives (int)(1080*0.594) = 641 px.
                ViewGroup.LayoutParams layoutParams = iv_shzz_zzxm_bg.getLayoutParams();
                double scal=0.594;
                layoutParams.height=(int)(SHZZListActActivity.this.SCREEN_WIDTH*scal);
                iv_shzz_zzxm_bg.setLayoutParams(layoutParams);
                // Removing the listener stops the resize from re-running on every later layout
                // pass; below API 16 it stays attached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    iv_shzz_zzxm_bg.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            }
        });

        listViewComponent.listview.setDivider(
                new ColorDrawable(Color.parseColor("#f7f7f7")));



        //调用列表
        this.adapter=new SHZZListAdapter(this,this.dataSource);

        // The reminder footer is added before setAdapter so the ListView wraps the adapter for
        // footer views, and both footers are then removed so nothing shows until paging passes the
        // last page.
        listViewComponent.listview.addFooterView(this.createReminderView());
        listViewComponent.setAdapter(this.adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd=false;

        // The callback forwards to the component listener set in initListener, which runs after
        // initComp, hence the null check.
        ShzzAutoLoadListener  listener=  new ShzzAutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void nextPage() {
                if(listViewComponent.getListener()!=null) {
                    listViewComponent.getListener().nextPage();
                }
            }
        },false);


        listViewComponent.listview.setOnScrollListener(listener);
    }

    @Override
    public void initListener() {

        listViewComponent.setListener(new ListViewComponent.IListViewComponent(){
            @Override
            public void onRefersh() {
                // A refresh restarts from page 1 and drops the reminder, since more pages may now
                // exist; isClean=true makes query replace the rows.
                currentPage=1;
                if(reminderText!=null&& isadd){
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd=false;
                }
                query(currentPage,true,"1");
            }

            @Override
            public void nextPage() {
                // Example: with totalPageNum 3 and currentPage 3, the increment gives 4 > 3, so
                // the reminder is shown and no request is sent.
                currentPage++;
                if(currentPage>totalPageNum){
                    if(!isadd)
                    listViewComponent.listview.addFooterView(createReminderView());
                    isadd=true;
                }else{
                    // Shows the loading footer and scrolls toward the bottom so it is visible
                    // while the page loads.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    query(currentPage,false,"");
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header, so list positions 1..size map to adapter indexes
                // 0..size-1; with 5 rows, position 3 opens index 2 and position 6 (a footer) is
                // ignored.
                if(position<=dataSource.size()&&(position!= 0)){

                    int newposition = position - 1;
                    GetSHZZListResponse.ActivityList item=(GetSHZZListResponse.ActivityList) adapter.getItem(newposition );

                    // These values are read by the detail screen opened below and reset in
                    // onDestroy.
                    VideoProjectModule.getInstance().play_URL=item.projectURL;

                    VideoProjectModule.getInstance().liveId=item.xmbh;

                    VideoProjectModule.getInstance().nickName=item.projectId;

                    pushActivity(SHZZDetailWebViewFullViewActivity.class);





                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });
    }

    @Override
    public void initData() {
        listViewComponent.doRefersh();
    }


    private View createReminderView(){
        // The TextView is created once and reused, so removeFooterView(reminderText) always
        // targets the same view that was added.
        if(reminderText==null){
            reminderText=new TextView(SHZZListActActivity.this);
            AbsListView.LayoutParams  param=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(param);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, this.dip2px(10.0F), 0, this.dip2px(10.0F));
        }
        return reminderText;
    }

    /*查询项目列表信息 */
    protected void query(int pageNum,final boolean isClean,String type) {

        //判断网络是否连接
        if(!this.isNetworkAvailable()){
            // Without a network, a next-page attempt drops its loading footer and rolls
            // currentPage back, so the next scroll retries the same page.
            listViewComponent.onComplete();
            if(!isClean){
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }

        // The page sent is read from the currentPage field.
        GetSHZZListRequest request=new GetSHZZListRequest(LoginMoudle.getInstance().sessionId,currentPage+"");

        this.async( new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {

                listViewComponent.onComplete();
                // A refresh has no loading footer to remove; only next-page loads added one.
                if(isClean == false){
                    listViewComponent.removeFooterView();
                }
                if(result == null){
                    if(!isClean){
                        // Rolls back the page increment from nextPage so a failed page can be
                        // retried.
                        currentPage--;
                    }

                    // A null result keeps the rows already loaded; with none, it shows the single
                    // placeholder row from getEmptyData.
                    if(dataSource.size()==0){
                        adapter.setList(getEmptyData());
                    }
                    return;
                }
                GetSHZZListResponse response=(GetSHZZListResponse)result;

                // Code "1" is success; any other code only shows the server message and leaves the
                // list unchanged.
                if("1".equals(response.code)){
                    if(isEmpty(response.message)||isEmpty(response.entity)){
                        Log.e(this.getClass().getSimpleName(),"数据异常");
                    }else{

                        // An empty page count means no further pages; an unparseable one keeps the
                        // previous totalPageNum.
                        if(isEmpty(response.page.totalPageNum)){
                            totalPageNum=0;
                        }else{
                            try{
                                totalPageNum=Integer.parseInt(response.page.totalPageNum);
                            }catch(NumberFormatException e){
                                Lg.print("Exception", e.getMessage());
                            }
                        }

                        // A refresh replaces the rows; a next-page load appends to them.
                        if(isClean==true){
                            dataSource.clear();
                        }

                        dataSource.addAll(response.entity);

                        adapter.setList(dataSource);

                        // An empty result shows the single placeholder row instead of a blank
                        // list.
                        if(dataSource.size()==0){
                            adapter.setList(getEmptyData());
                        }
                        // Shares the loaded row count through VideoModule.
                        VideoModule.getInstance().videosize_tol=dataSource.size();

                    }

                }else{
                    toast(response.message);
                }
            }
        }, request, new GetSHZZListPageService());
    }

    public List<GetSHZZListResponse.ActivityList> getEmptyData() {

        // ActivityList is an inner class, so it needs a GetSHZZListResponse instance to be
        // created; only type is set and all other fields keep their defaults.
        GetSHZZListResponse.ActivityList contFascia =(new GetSHZZListResponse()).new ActivityList();
        contFascia.type="1";
        List<GetSHZZListResponse.ActivityList> contConsList = new ArrayList<GetSHZZListResponse.ActivityList>();
        contConsList.add(contFascia);

        return contConsList;
    }
    /*重写滚动方法*/
    public class ShzzAutoLoadListener extends AutoLoadListener {


        public ShzzAutoLoadListener(boolean autoLoad, boolean showLoad) {
            super(autoLoad, showLoad);
        }

        public ShzzAutoLoadListener(AutoLoadCallBack callBack, boolean autoLoad) {
            super(callBack, autoLoad);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The super call keeps the base auto-load handling that calls the nextPage callback.
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            // firstVisibleItem >= 1 means the header has scrolled off, so the fixed title bar is
            // shown below the status bar with a white toolbar behind it.
            if(firstVisibleItem>=1){
                shzz_toolbar.setBackgroundColor(0xffffffff);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pro_detail_title_1.getLayoutParams();
                layoutParams.topMargin = getStatusBarHeight();
                pro_detail_title_1.setLayoutParams(layoutParams);
                pro_detail_title_1.setVisibility(View.VISIBLE);
            }
            else{

                // Only the title bar is hidden here; the toolbar keeps the white background set
                // earlier.
                pro_detail_title_1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the row values stored on item tap so they do not outlive this screen.
        VideoProjectModule.getInstance().play_URL="";
        VideoProjectModule.getInstance().liveId="";
        VideoProjectModule.getInstance().nickName="";
    }
}
