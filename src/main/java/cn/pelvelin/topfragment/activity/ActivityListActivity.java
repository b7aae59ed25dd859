/*
 * Shows a paged, pull-to-refresh list of training album videos and opens the matching viewer when
 * an item is tapped. initComp builds the list, adapter and reminder footer. initData and the
 * refresh callback load page one, and nextPage loads the following pages. query sends a
 * GetTopVideoRequest, and its callback merges the result into dataSource and updates totalPageNum.
 * The callbacks share currentPage, totalPageNum, isadd and dataSource. While LoginMoudle's
 * login_flag is 1 and cont is above 4, refresh, paging and taps show a tourist reminder instead of
 * doing their work.
 */
package cn.pelvelin.topfragment.activity;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetTopVideoRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.GetAllVideoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

public class ActivityListActivity extends NActivity {

    private LinearLayout layout;
    public ListViewComponent listViewComponent;
    /**
     * Backing list shared with the adapter. query replaces or extends it, and item clicks index
     * into it.
     */
    private ArrayList<GetAllVideoResponse.Entity> dataSource;
    private TextView reminderText;
    /**
     * True while reminderText is attached as a footer. It guards against adding the reminder twice
     * or removing it when absent.
     */
    private boolean isadd;
    /**
     * Last page count reported by the server. It is 0 when the field is blank, and it keeps its
     * previous value when the field does not parse.
     */
    private int totalPageNum;
    private int pageNum = 1;
    /**
     * Page being shown or requested. Paging increments it first, and failed page loads decrement
     * it back.
     */
    private int currentPage = 1;
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private AllActListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitylist);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("培训专辑");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout = (LinearLayout) findViewById(R.id.component_activitylist_ll);
        dataSource = new ArrayList<GetAllVideoResponse.Entity>();
        listViewComponent = new ListViewComponent(this, findViewById(R.id.component_activitylist_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        adapter = new AllActListAdapter(this, dataSource);
        // The reminder footer is added before setAdapter and then removed, since older Android
        // versions only accept footers that are added before an adapter is set. This lets nextPage
        // attach the footer later.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }


    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void onRefersh() {
                    // Tourist limit: the list is not reloaded, but onComplete still ends the
                    // refresh animation.
                    if(1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4){
                        showTouristReminderContent();
                        listViewComponent.onComplete();
                        return;
                    }
                    layout.setVisibility(View.GONE);
                    currentPage = 1;
                    // Drops the end-of-list footer so a fresh first page can page forward again.
                    if (reminderText != null && isadd) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                    query(currentPage, true, "1");
            }

            @Override
            public void nextPage() {
                if(1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4){
                    showTouristReminderContent();
                    return;
                }
                // The page is advanced before the range check. With totalPageNum 3 and currentPage
                // 3, the page becomes 4, which is past the end, so the reminder is shown and no
                // request is sent.
                currentPage++;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                // The component footer added here is removed again by query when a paging load
                // finishes or fails.
                listViewComponent.addFooterView();

                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                query(currentPage, false, "");
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows come after the data rows, so taps on them are ignored here.
                if(position < dataSource.size()){
                    if(1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4){
                        showTouristReminderContent();
                        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
                        return;
                    }
                    try {
                        //神策行为埋点
                        SensorsUtils.track(dataSource.get(position).ID, ConstantUtil.SENSORS_URL + "index-trainingAlbum-list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The selected entity's fields are copied into shared singletons before the
                    // next screen is pushed.
                    VideoModule.getInstance().videoPic = dataSource.get(position).appPicUrl;
                    VideoModule.getInstance().videoId = dataSource.get(position).ID;
                    VideoModule.getInstance().videoTitle = dataSource.get(position).title;
                    VideoModule.getInstance().isContainSelf = dataSource.get(position).isContainSelf;
                    VideoModule.getInstance().type = dataSource.get(position).type;
                    VideoModule.getInstance().status = dataSource.get(position).status;

                    VideoModule.getInstance().latitude = dataSource.get(position).latitude;
                    VideoModule.getInstance().wxBMAddress = dataSource.get(position).wxBMAddress;
                    VideoModule.getInstance().wxBMTrafficGuide = dataSource.get(position).wxBMTrafficGuide;
                    VideoModule.getInstance().projActivity = dataSource.get(position).projActivity;
                    ProjectModule.getInstance().projectTypeCs = "2";
                    ProjectModule.getInstance().activityNameCs = VideoModule.getInstance().videoTitle;

                    // Type "9" with a link opens the link directly. Items without a link, and all
                    // other types, open NewVideoDetailActivity.
                    if("9".equals(dataSource.get(position).type)){
                        if(!isEmpty(dataSource.get(position).linkUrl)){
                            VideoProjectModule.getInstance().play_URL = dataSource.get(position).linkUrl;
                            String name = VideoProjectModule.getInstance().play_URL;
                            // The suffix is the lowercased text after the last dot, so
                            // "x/File.PDF" gives "pdf". A link with no dot yields the whole link.
                            String suffix = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
                            if(isPdf(suffix)){
                                // PDF links ask for storage write permission before
                                // FileDisplayActivity is pushed.
                                checkPermission(new BasicActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        pushActivity(FileDisplayActivity.class);
                                    }
                                }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }else{
                                pushActivity(WebViewVideoFullViewActivity.class);
                            }
                        }else{
                            pushActivity(NewVideoDetailActivity.class);
                        }
                    }else{
                        pushActivity(NewVideoDetailActivity.class);
                    }
                }
                // The tap is reported to the analytics helper on every path, including ignored
                // footer taps.
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }

        });

    }

    @Override
    protected void initData() {
        // Same reset as the refresh callback, but without the tourist check, so the first load
        // always runs.
        layout.setVisibility(View.GONE);
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true, "1");
    }

    private View createReminderView() {
        // A single TextView is built once and then reused, so the isadd flag and
        // removeFooterView(reminderText) always refer to the same view.
        if (reminderText == null) {
            reminderText = new TextView(ActivityListActivity.this);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14.0f);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
        }
        return reminderText;
    }

    /**
     * 分页查询视频列表
     */
    protected void query(int page, final boolean isClean, String type) {
        // With no network, a paging call drops its footer and undoes its page increment, so the
        // same page is requested again next time.
        if (!isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        String key = null;
        try {
            // If building the key fails, the error is logged and the request is still sent with a
            // null key.
            key = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
        // The page number sent comes from currentPage. Type is "1" for a first-page load and ""
        // when paging.
        GetTopVideoRequest request = new GetTopVideoRequest(LoginMoudle.getInstance().sessionId, "v" + getVersion(), key, "", "6", type);
        request.setPageNum(currentPage);
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object object) {
                hiddenProgressBar();
                listViewComponent.onComplete();
                // For the two listed account types, the time of the latest response is cached
                // under act_total_updated_time.
                if("投资人".equals(LoginMoudle.getInstance().accType)||"园区".equals(LoginMoudle.getInstance().accType)){
                    CacheUtil.saveObject("act_total_updated_time", new Date().getTime());
                    Log.d("update_time","TotalComponent:"+CacheUtil.getObject("act_total_updated_time").toString());
                }

                if (!isClean) {
                    listViewComponent.removeFooterView();
                }

                // A null result shows the empty layout and, when paging, undoes the page
                // increment.
                if (object == null) {
                    layout.setVisibility(View.VISIBLE);
                    if (!isClean) {
                        currentPage--;
                    }
                    return;
                }

                GetAllVideoResponse response = (GetAllVideoResponse) object;
                if ("1".equals(response.code)) {
                    // A success code with a blank message or entity is only logged. The list is
                    // left as is, and currentPage is not rolled back.
                    if (isEmpty(response.message) || isEmpty(response.entity)) {
                        Log.e(getClass().getSimpleName(), "数据异常");
                        return;
                    }

                    if (checkLogin(response.code, response.message)) {
                        // A blank totalPageNum becomes 0, which makes the next nextPage call show
                        // the reminder instead of querying.
                        if (isEmpty(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        // A first-page load replaces the list, while paging appends to it. The
                        // adapter is then given the same list instance.
                        if (isClean)
                            dataSource.clear();
                        dataSource.addAll(response.entity);
                        adapter.setList(dataSource);
                        if (dataSource.size() == 0) {
                            layout.setVisibility(View.VISIBLE);
                        }
                        // The loaded item count is published through VideoModule.
                        VideoModule.getInstance().videosize_tol = dataSource.size();
                    } else if (LoginMoudle.getInstance().cont > 4) {
                        showTouristReminderContent();
                    }
                } else {
                    // An error code rolls back the page increment for paging calls and shows the
                    // server message.
                    if (!isClean) {
                        currentPage--;
                    }
                    toast(response.message);
                }
            }
        }, request, new GetAllVideoService());
    }

}
