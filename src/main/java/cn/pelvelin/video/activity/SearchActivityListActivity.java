/*
 * Shows a paged list of activities matching the area and type filters held in VideoModule, loaded
 * through GetAllVideoService. initData and pull-to-refresh reset to page 1 and replace the list.
 * Scrolling to the end calls nextPage, which appends the following page or, past the last page,
 * adds a "no more content" footer once. currentPage, totalPageNum and isadd are shared between
 * these listeners and the query callback, which steps currentPage back when a next-page load
 * fails. Tapping a row copies its fields into the VideoModule and ProjectModule singletons before
 * opening a document, web or detail screen. When LoginMoudle's login_flag is 1 and cont is above
 * 4, each of these actions shows the tourist reminder instead.
 */
package cn.pelvelin.video.activity;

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
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

/**
 * 搜索活动
 */
public class SearchActivityListActivity extends NActivity
{

    private TextView mytitlebar_title;

    public ListViewComponent listViewComponent;

    private ArrayList<GetAllVideoResponse.Entity> dataSource;

    private AllActListAdapter adapter;

    private int pageNum = 1;

    /**
     * Page count from the last successful response; it starts at 0 and keeps its old value if the
     * server's value fails to parse.
     */
    private int totalPageNum;

    /**
     * Page most recently requested and the one query sends; failed next-page loads decrement it so
     * the same page is asked for again.
     */
    private int currentPage = 1;
    /**
     * Empty-state view, shown when a request returns nothing or the list ends up empty, and hidden
     * again before each full reload.
     */
    private LinearLayout layout;

    /**
     * Single "no more content" footer, built lazily by createReminderView so the same instance can
     * be removed later.
     */
    private TextView reminderText;

    /**
     * True while the reminder footer is attached, so it is never added twice or removed when
     * absent.
     */
    private boolean isadd;
    private LinearLayout mytitlebar_left_button;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activitylist);
        initImmersionBar(true);
    }

    @Override
    protected void initComp()
    {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("活动搜索结果");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        layout = (LinearLayout) findViewById(R.id.component_activitylist_ll);
        dataSource = new ArrayList<GetAllVideoResponse.Entity>();

        listViewComponent = new ListViewComponent(this,
                findViewById(R.id.component_activitylist_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        adapter = new AllActListAdapter(this, dataSource);

        // On older Android versions a ListView only accepts footers added after setAdapter if one
        // was added before it, so the reminder and the component's loading footer are attached
        // here and detached again at once.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }

    @Override
    protected void initListener()
    {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent()
        {

            @Override
            public void onRefersh()
            {
                // Once the tourist check trips, no request is sent, but onComplete still runs so
                // the pull-to-refresh spinner stops.
                if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4)
                {
                    showTouristReminderContent();
                    listViewComponent.onComplete();
                    return;
                }

                layout.setVisibility(View.GONE);
                currentPage = 1;
                // The end-of-list reminder is removed before reloading, since page 1 may again
                // have further pages after it.
                if (reminderText != null && isadd)
                {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }

                query(currentPage, true, "1");
            }

            @Override
            public void nextPage()
            {
                if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4)
                {
                    showTouristReminderContent();
                    return;
                }

                // Example: with totalPageNum 3 and currentPage 3, the next scroll makes
                // currentPage 4, which is past the end, so only the reminder footer is shown and
                // nothing is fetched.
                currentPage++;
                if (currentPage > totalPageNum)
                {
                    if (!isadd)
                    {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                }
                else
                {
                    // The loading footer is shown and the list scrolled toward the bottom so it is
                    // visible; query removes it again in its callback or when offline.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(
                            listViewComponent.listview.getBottom());
                    query(currentPage, false, "");
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions at or beyond the data size belong to footer rows, which only get the
                // analytics call.
                if (position < dataSource.size())
                {
                    if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4)
                    {
                        showTouristReminderContent();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    try
                    {
                        SensorsUtils.track(dataSource.get(position).ID, ConstantUtil.SENSORS_URL + "index-trainingAlbum-list");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // 视频所需参数处理
                    VideoModule.getInstance().videoPic = dataSource.get(position).appPicUrl;
                    VideoModule.getInstance().videoId = dataSource.get(position).ID;
                    VideoModule.getInstance().videoTitle = dataSource.get(position).title;
                    VideoModule.getInstance().isContainSelf = dataSource.get(position).isContainSelf;
                    VideoModule.getInstance().type = dataSource.get(position).type;
                    VideoModule.getInstance().status = dataSource.get(position).status;
                    VideoModule.getInstance().latitude = dataSource.get(position).latitude;
                    VideoModule.getInstance().wxBMAddress = dataSource.get(position).wxBMAddress;
                    VideoModule.getInstance().wxBMTrafficGuide =
                            dataSource.get(position).wxBMTrafficGuide;
                    VideoModule.getInstance().projActivity = dataSource.get(position).projActivity;

                    // pushActivity is given only a class here, so the screens opened below get the
                    // chosen row solely through what is copied into VideoModule and ProjectModule.
                    ProjectModule.getInstance().projectTypeCs = "2";
                    ProjectModule.getInstance().activityNameCs = VideoModule.getInstance().videoTitle;
                    // Type "9" rows with a link open their linkUrl directly; all other rows, and
                    // type 9 rows without a link, go to NewVideoDetailActivity.
                    if ("9".equals(dataSource.get(position).type)&&!isEmpty(dataSource.get(position).linkUrl))
                    {
                        VideoProjectModule.getInstance().play_URL = dataSource.get(position).linkUrl;

                        String suffixes = VideoProjectModule.getInstance().play_URL;
                        // The extension is the text after the last dot, lowercased:
                        // ".../guide.PDF" gives "pdf"; with no dot lastIndexOf returns -1 and the
                        // whole URL is kept.
                        int len = suffixes.lastIndexOf(".");
                        suffixes = suffixes.substring(len + 1).toLowerCase();

                        if (isPdf(suffixes))
                        {
                            // FileDisplayActivity opens only from the permission callback, after
                            // write access to external storage has been granted.
                            checkPermission(new BasicActivity.CheckPermListener()
                            {
                                @Override
                                public void superPermission()
                                {
                                    pushActivity(FileDisplayActivity.class);
                                }
                            }, R.string.download_file_permissions_text, "android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                        else
                        {
                            pushActivity(WebViewVideoFullViewActivity.class);
                        }
                    }
                    else
                    {
                        pushActivity(NewVideoDetailActivity.class);
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData()
    {
        // Same reset as onRefersh but without the tourist check, run for the first load.
        layout.setVisibility(View.GONE);
        currentPage = 1;
        if (reminderText != null && isadd)
        {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }

        query(currentPage, true, "1");
    }

    /**
     * Builds a GetTopVideoRequest from the session, app version, a token and the VideoModule
     * search filters, and sends it asynchronously. isClean true replaces the list and false
     * appends a page, while type is passed on as given ("1" on full reloads, empty for next
     * pages).
     */
    protected void query(int currentPage, final boolean isClean, String type)
    {
        // Without a network no request is sent and the callback never runs, so the refresh is
        // ended here and a next-page load drops its footer and steps the page back.
        if (!isNetworkAvailable())
        {
            listViewComponent.onComplete();
            if (!isClean)
            {
                listViewComponent.removeFooterView();
                this.currentPage--;
            }
            return;
        }

        // If building the token throws, the error is logged and the request still goes out with a
        // null token.
        String token_id = null;
        try
        {
            token_id = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        }
        catch (Exception e)
        {
            Lg.print("Exception", e.getMessage());
        }
        GetTopVideoRequest request = new GetTopVideoRequest(LoginMoudle.getInstance().sessionId,
                "v" + this.getVersion(), token_id,VideoModule.getInstance().address_search, VideoModule.getInstance().key_search, type);

        request.setPageNum(this.currentPage);

        this.displayProgressBar();
        this.async(new IBasicAsyncTask()
        {

            @Override
            public void callback(Object result)
            {
                // The progress bar is hidden and the refresh ended before any check, so none of
                // the early returns below can leave a spinner running.
                hiddenProgressBar();
                listViewComponent.onComplete();
                if("投资人".equals(LoginMoudle.getInstance().accType)
                        ||"园区".equals(LoginMoudle.getInstance().accType))
                {
                    // For the two listed account types the completion time is cached in
                    // milliseconds under act_total_updated_time.
                    long times = new Date().getTime();
                    CacheUtil.saveObject("act_total_updated_time",times);
                    Log.d("update_time","TotalComponent:"+CacheUtil.getObject("act_total_updated_time").toString());
                }
                if (!isClean)
                {
                    listViewComponent.removeFooterView();
                }
                // A null result counts as a failed load: the empty view is shown, and an append
                // steps currentPage back so the next scroll retries the same page.
                if (result == null)
                {
                    layout.setVisibility(View.VISIBLE);
                    if (!isClean)
                    {
                        SearchActivityListActivity.this.currentPage--;
                    }
                    return;
                }

                GetAllVideoResponse Response = (GetAllVideoResponse) result;
                if ("1".equals(Response.code)
                )
                {
                    // 校验正确数据
                    if (isEmpty(Response.message)
                            || isEmpty(Response.entity))
                    {
                        // A success code without message or entity leaves the list and page count
                        // as they were.
                        Log.e(this.getClass().getSimpleName(), "数据异常");
                        return;
                    }
                    // 登录信息校验
                    if (!checkLogin(Response.code, Response.message))
                    {
                        // When checkLogin fails, the tourist reminder is shown only if cont is
                        // above 4.
                        if (LoginMoudle.getInstance().cont > 4)
                        {
                            showTouristReminderContent();
                        }
                        return;
                    }
                    // 获取总页数
                    if (isEmpty(Response.page.totalPageNum))
                    {
                        // A blank page count becomes 0, so the next scroll shows the reminder
                        // instead of fetching.
                        totalPageNum = 0;
                    }
                    else
                    {
                        try
                        {
                            totalPageNum = Integer.parseInt(Response.page.totalPageNum);
                        }
                        catch (NumberFormatException e)
                        {
                            Lg.print("Exception", e.getMessage());
                        }

                    }
                    // Clearing only on full reloads lets next pages append; the adapter is then
                    // handed the same list object again.
                    if (isClean)
                    {
                        dataSource.clear();
                    }
                    dataSource.addAll(Response.entity);
                    adapter.setList(dataSource);

                    if(dataSource.size() == 0)
                    {
                        layout.setVisibility(View.VISIBLE);
                    }

                    // videosize_tol holds the number of rows loaded so far, counting every
                    // appended page.
                    VideoModule.getInstance().videosize_tol = dataSource.size();
                }
                else
                {
                    // For any other code the page step is undone and the server's message is shown
                    // as a toast.
                    if (!isClean)
                    {
                        SearchActivityListActivity.this.currentPage--;
                    }
                    toast(Response.message);
                }
            }

        }, request, new GetAllVideoService());
    }


    /**
     * Creates the reminder TextView on the first call and returns that same instance afterwards,
     * so removeFooterView(reminderText) matches the footer that was added.
     */
    private View createReminderView()
    {
        if (reminderText == null)
        {
            reminderText = new TextView(this);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
        }
        return reminderText;
    }

}
