/*
 * Shows a paged list of news related to the current project and opens a tapped item's link in a
 * full-screen web view. initComp builds the list view, the backing list and the adapter, and
 * initData loads page 1. The listener set in initListener handles two cases: pull-to-refresh
 * reloads page 1 and replaces the items, and scrolling to the end loads the next page and appends
 * it. query sends the request with the session and project ids taken from the login and project
 * singletons. Its callback updates totalPageNum, the shared list and the adapter. A failed or
 * offline next-page load steps currentPage back so the same page is requested again.
 */
package cn.pelvelin.project.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.QueryMoreRelativeNewsRequest;
import cn.syvavik.service.response.QueryMoreRelativeNewsResponse;
import cn.syvavik.service.service.QueryMoreRelativeNewsService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.project.adapter.MoreRelativeNewsAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 相关新闻更多.
 */
public class MoreRelativeNewsActivity extends NActivity {
    /**
     * 返回按键.
     */
    private LinearLayout mytitlebar_left_button;
    /**
     * 标题名称显示.
     */
    private TextView mytitlebar_title;
    /**
     * body部分内容.
     */
    private RelativeLayout mRelativelayout;
    /**
     * 自定义ListView.
     */
    private ListViewComponent listViewComponent;
    /**
     * 适配器.
     */
    private MoreRelativeNewsAdapter adapter;
    /**
     * 分页.
     */
    private int currentPage = 1;
    /**
     * 页码号码.
     */
    private int totalPageNum;
    /**
     * 全部新闻列表.
     */
    private ArrayList<QueryMoreRelativeNewsResponse.Entity> list;
    /**
     * 空内容提示.
     */
    private TextView reminderText;
    /**
     * 是否加了提示语view.
     */
    private boolean isadd;

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_morerelativenews);
        initImmersionBar(true);
    }

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#initData()
     */
    @Override
    protected void initData() {
        // Starts again from the first page and detaches the "no more content" footer so a fresh
        // load can reach the end again. The same TextView is reused, and isadd keeps each add
        // paired with one remove.
        this.currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        // With isClean true, a successful non-empty reply replaces the items instead of appending
        // to them.
        query(this.currentPage, true);
    }

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#initComp()
     */
    @Override
    protected void initComp() {
        this.mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        this.mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        this.mytitlebar_title.setText("相关新闻");

        this.mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morerelativenews_body);
        // ListViewComponent places its list inside the body layout, and its listview field is the
        // ListView configured below.
        this.listViewComponent = new ListViewComponent(this, this.mRelativelayout);
        this.listViewComponent.listview.setDivider(
            new ColorDrawable(Color.parseColor("#f2f2f2")));// 设置分割线的颜色
        this.listViewComponent.listview.setDividerHeight(dip2px(1.5f));
        // This is the single backing list: the adapter gets it here and again through setList
        // after each load, and click handling looks up items in it by position.
        this.list = new ArrayList<QueryMoreRelativeNewsResponse.Entity>();
        this.adapter = new MoreRelativeNewsAdapter(this, this.list);
        // Adding a footer before setAdapter makes the ListView wrap the adapter in one that
        // supports headers and footers, so footers can be added and removed later on every
        // platform level. The reminder is then taken off again so the list starts without it, and
        // isadd records that.
        this.listViewComponent.listview.addFooterView(createReminderView());
        this.listViewComponent.setAdapter(this.adapter);
        
        // Also clears the component's own footer, so neither footer shows before the first load.
        this.listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#initListener()
     */
    @Override
    protected void initListener() {
        this.mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
        this.listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh goes back to page 1 and, like initData, drops the end-of-list
                // reminder.
                MoreRelativeNewsActivity.this.currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(MoreRelativeNewsActivity.this.currentPage, true);
            }

            @Override
            public void nextPage() {
                // The page is advanced before the check. With totalPageNum 3 and currentPage 3,
                // scrolling to the end makes it 4, so no request is sent and only the reminder
                // footer is added, once, guarded by isadd.
                MoreRelativeNewsActivity.this.currentPage++;

                if (MoreRelativeNewsActivity.this.currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }

                // Otherwise the component's own footer is shown while the page loads and the list
                // is moved toward its end. query removes that footer again in its callback or in
                // its offline path.
                MoreRelativeNewsActivity.this.listViewComponent.addFooterView();
                MoreRelativeNewsActivity.this.listViewComponent.listview
                    .setSelection(MoreRelativeNewsActivity.this.listViewComponent.listview
                        .getBottom());
                if (MoreRelativeNewsActivity.this.currentPage <= totalPageNum) {
                    query(MoreRelativeNewsActivity.this.currentPage, false);
                }
            }
        });
        this.listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The position is checked against the backing list, so a tap on a footer row past
              // the items, such as position 10 with 10 items, opens nothing. Items with an empty
              // link are also ignored.
              if (position < list.size() && position >= 0) {
                if (!isEmpty(list.get(position).link)) {
                    try {
                        // A tracking failure is only printed and does not stop the item from
                        // opening.
                        SensorsUtils.track(list.get(position).title,
                            ConstantUtil.SENSORS_URL + "projectDetail-newsList-more");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = list.get(position).link;
                    // The link and the title are handed over through the VideoProjectModule and
                    // VideoModule singletons; no intent extras are set.
                    VideoProjectModule.getInstance().play_URL = url;
                    VideoModule.getInstance().videoTitle = list.get(position).title;
                    pushActivity(WebViewVideoFullViewActivity.class);
                }
              }
            	// The list click is tracked for every tap, including taps that open nothing.
            	SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 查询相关新闻.
     *
     * @param currentPage 当前的页码
     * @param isClean 是否重新获取数据列表
     */
    protected void query(int currentPage, final boolean isClean) {
      // When offline, nothing is requested, so the loading state and page number are reset here.
      if (!isNetworkAvailable()){
        listViewComponent.onComplete();
        // Only a next-page call rolls back. A refresh always asks for page 1, so there is nothing
        // to undo.
        if (!isClean) {
          listViewComponent.removeFooterView();
          MoreRelativeNewsActivity.this.currentPage--;
        }
        return;
      }
        // The page number is sent as a string, together with the session id and project account id
        // from the singletons.
        QueryMoreRelativeNewsRequest queryMoreRelativeNewsRequest = new QueryMoreRelativeNewsRequest(
            LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectAccId, currentPage + "");
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // The loading indicators are cleared before the result is checked, so they also go
                // away on failure. A next-page call also removes the component's loading footer.
                hiddenProgressBar();
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null result means the call failed. A next-page call then rolls currentPage
                // back, for example from 3 to 2, so the next scroll asks for page 3 again.
                if (result == null) {
                    if (!isClean) {
                        MoreRelativeNewsActivity.this.currentPage--;
                    }
                    return;
                }
                QueryMoreRelativeNewsResponse response = (QueryMoreRelativeNewsResponse) result;
                // The total is updated before the code is checked. An empty total sets 0, which
                // makes the next scroll show the reminder at once. An unparsable total is logged
                // and leaves the previous value in place.
                if (isEmpty(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                }
                // Code "1" means success. An empty entity list changes nothing, even on refresh,
                // so the old items stay. Otherwise a refresh clears the list before adding, and a
                // next page appends to it.
                if ("1".equals(response.code)) {
                    if (isEmpty(response.entity)) {
                    } else {
                        if (isClean) {
                            MoreRelativeNewsActivity.this.list.clear();
                        }
                    	MoreRelativeNewsActivity.this.list.addAll(response.entity);
                    	MoreRelativeNewsActivity.this.adapter.setList(MoreRelativeNewsActivity.this.list);
                    }
                } else if (!isEmpty(response.message)) {
                    // For a failure code, the server message is shown only when there is one.
                    toast(response.message);
                }
            }
        }, queryMoreRelativeNewsRequest, new QueryMoreRelativeNewsService());
    }

    /**
     * Creates the reminder view.
     *
     * @return the view
     */
    private View createReminderView() {
        // The reminder TextView is built once and then reused, so every add and remove refers to
        // the same view.
        if (reminderText == null) {
            reminderText = new TextView(this);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(lp);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
        }
        return reminderText;
    }

}
