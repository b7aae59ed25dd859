/*
 * Shows a paged news list under a header image, with pull-to-refresh and load-more, and opens a
 * tapped item either in FileDisplayActivity (when isPdf accepts its file link and the storage
 * permission check passes) or in CntNewsDetailActivity. initComp builds the list, adapter, footer
 * and header, initListener wires refresh, paging and taps, and initData starts the first query.
 * query fills the shared list that the adapter displays, while currentPage and isadd carry paging
 * and footer state between the listener callbacks. The tapped item's title and ID reach the detail
 * screen through ProjectModule singleton fields, not intent extras.
 */
package cn.pelvelin.topfragment.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetCntNewsRequest;
import cn.syvavik.service.response.GetCntNewsResponse;
import cn.syvavik.service.service.GetCntNewsService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.topfragment.adapter.CntNewsAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 新闻动态
 */
public class CntNewsActivity extends NActivity {
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;

    private ListViewComponent listViewComponent;
    /**
     * The adapter holds this same instance: query clears and refills it in place and passes it
     * back through setList.
     */
    private ArrayList<GetCntNewsResponse.Entity> list; // 集合
    private CntNewsAdapter adapter;
    /**
     * True while reminderText is attached as a footer; it stops nextPage from adding it twice and
     * tells onRefersh to remove it.
     */
    private boolean isadd;
    private LinearLayout fragment_matchproject_null;
    private TextView reminderText;//脚部提示文字
    private RelativeLayout mRelativelayout;
    private TextView pro_total_null_tips_1;
    /**
     * Next page number; onRefersh resets it to 1 and query advances it only while it does not
     * exceed totalPageNum.
     */
    private int currentPage = 1;
    private View header; // 头部view
    /**
     * nextPage compares currentPage with this to choose between showing the end-of-list reminder
     * and loading more.
     */
    private int totalPageNum; // 总页数
    private ImageView bg_cntnews_top;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topfr_cntnews);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("新闻动态");

        mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        pro_total_null_tips_1 = findViewById(R.id.pro_total_null_tips_1);
        fragment_matchproject_null = findViewById(R.id.fragment_cntnews_null_1);
        mRelativelayout = findViewById(R.id.fragment_cntnews_body);
        listViewComponent = new ListViewComponent(this, mRelativelayout);
        listViewComponent.listview.setDividerHeight(dip2px(0));

        list = new ArrayList<GetCntNewsResponse.Entity>();
        adapter = new CntNewsAdapter(CntNewsActivity.this, list);

        // Adding a footer before setAdapter makes the ListView wrap the adapter so footers can be
        // added and removed later; both the component's footer and the reminder are then removed,
        // so the list starts without either.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);

        // The header counts as a list row, so tap positions must be shifted by
        // getHeaderViewsCount.
        header = View.inflate(CntNewsActivity.this, R.layout.head_topfr_cntnews, null);//头部
        bg_cntnews_top = header.findViewById(R.id.bg_cntnews_top);
        listViewComponent.listview.addHeaderView(header);
        isadd = false;
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh hides the empty view, starts again from page 1 and detaches the
                // reminder so it can reappear once paging ends again.
                fragment_matchproject_null.setVisibility(View.GONE);
                currentPage = 1;
                if(null != reminderText && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // Past the last page only the reminder footer is shown and no request is made.
                if (currentPage > totalPageNum) {
                    if(!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    if (currentPage <= totalPageNum)
                        query(currentPage, false);
                }
            }
        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // With one header, tapping the first news row gives arg2 = 1 and pos = 0; tapping
                // the header gives -1 and a footer gives list.size(), and the range check skips
                // both.
                final int pos = arg2 - listViewComponent.listview.getHeaderViewsCount();
                if(pos < list.size() && pos >=0) {
                    try {
                        SensorsUtils.track(list.get(pos).ID, ConstantUtil.SENSORS_URL+"news-list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // CntNewsDetailActivity reads cntNewsid from ProjectModule to build its
                    // request.
                    ProjectModule.getInstance().cntNewstitle = list.get(pos).title;
                    ProjectModule.getInstance().cntNewsid = list.get(pos).ID;
                    if(!isEmpty(list.get(pos).pdfUrlPath)){
                        String pdfUrlPath = list.get(pos).pdfUrlPath;
                        // Takes the text after the last dot in lower case, e.g. "/a/b.PDF" gives
                        // "pdf"; with no dot, lastIndexOf is -1 and the whole path is used.
                        String suffix = pdfUrlPath.substring(pdfUrlPath.lastIndexOf(".") + 1).toLowerCase();
                        if (isPdf(suffix)){
                            checkPermission(new BasicActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    // The stored path is relative, so UrlMgr.Server is prefixed
                                    // before the viewer is opened.
                                    VideoProjectModule.getInstance().play_URL = UrlMgr.Server + list.get(pos).pdfUrlPath;
                                    pushActivity(FileDisplayActivity.class);
                                }
                            }, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }else{
                            pushActivity(CntNewsDetailActivity.class);
                        }
                    }else{
                        pushActivity(CntNewsDetailActivity.class);
                    }
                }
                // Runs for every tap, including header and footer taps where pos is out of range.
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, pos);
            }
        });
    }

    @Override
    protected void initData() {
        // The header image is loaded only when ProjectModule supplies a URL; otherwise the
        // layout's own background stays.
        if (!isEmpty(ProjectModule.getInstance().bg_cntnews_top))
            ImageLoadUtil.load(ProjectModule.getInstance().bg_cntnews_top, R.drawable.bg_cntnews, bg_cntnews_top);
        query(currentPage, true);
    }

    /**
     * When isClean is true, a successful response replaces the rows; when it is false, the
     * response is appended. Without a network the call ends the refresh, removes the loading
     * footer and returns without showing progress.
     */
    protected void query(int pageIndex, final boolean isClean) {
        if (!isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
            }
            return;
        }
        GetCntNewsRequest req = new GetCntNewsRequest(LoginMoudle.getInstance().sessionId);

        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                // The refresh indicator and loading footer are cleared before the result is
                // checked, so they end on failure as well as success.
                listViewComponent.onComplete();
                if(!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (result == null) {
                    // A null result shows the empty-state view and leaves the current rows in
                    // place.
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    return;
                }
                GetCntNewsResponse res = (GetCntNewsResponse) result;
                checkLogin(res.code, res.message);
                if ("1".equals(res.code)) {
                    if (!isEmpty(res.entity)) {
                        if(isClean)
                            list.clear();
                        // With totalPageNum 3, responses for pages 1 to 3 move currentPage to 4,
                        // after which nextPage shows the reminder instead of querying.
                        if (currentPage <= totalPageNum) {
                            currentPage++;
                        }
                        list.addAll(res.entity);
                        adapter.setList(list);
                    } else {
                        // An empty entity list leaves the rows unchanged and is only logged.
                        Log.e(this.getClass().getSimpleName(), "数据异常");
                    }
                } else {
                    if (!isEmpty(res.message))
                        toast(res.message);
                }
            }
        }, req, new GetCntNewsService());
    }

    /**创建列表底部“没有更多内容”提示文字*/
    private View createReminderView(){
        // Built once and reused, so removeFooterView(reminderText) always targets the same view
        // that was added.
        if(reminderText == null) {
            reminderText = new TextView(this);
            AbsListView.LayoutParams layoutparm = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(layoutparm);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
        }
        return reminderText;
    }
}
