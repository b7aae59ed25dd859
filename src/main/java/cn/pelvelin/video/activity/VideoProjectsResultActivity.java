/*
 * Shows a paged list of activities fetched from GetAllVideoService, filtered by the address and
 * keyword values held in the VideoModule singleton. initComp builds the list and its footer,
 * initListener wires pull-to-refresh, next-page and item clicks, and initData starts the first
 * refresh, which calls query for page 1. query sends an async request. Its callback replaces or
 * appends rows in dataSource, the same list the adapter was built on, and keeps currentPage and
 * totalPageNum in step for paging. Tapping a row copies its fields into the VideoModule and
 * ProjectModule singletons, then opens a detail, file or web screen depending on the row's type
 * and link.
 */
package cn.pelvelin.video.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetAllVideoRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.GetAllVideoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 *
 * 活动结果页面
 *
 */
public class VideoProjectsResultActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private LinearLayout layout;

    private AllActListAdapter adapter;
    /**
     * Rows shown by the adapter, which was built on this same list; query clears it on refresh and
     * appends to it on later pages.
     */
    private ArrayList<GetAllVideoResponse.Entity> dataSource;

    private RelativeLayout activity_project_search_result_layout;
    public ListViewComponent listViewComponent;

    /**
     * Page count from the last parsed response. It stays 0 until one arrives, so a next-page call
     * before that shows the no-more footer at once.
     */
    private int totalPageNum;
    private TextView reminderText;

    private int pageNum = 1;
    /**
     * True while reminderText is attached as a footer, so it is added at most once and is removed
     * again on refresh.
     */
    private boolean isadd;

    /**
     * Page number that query sends; nextPage raises it first, and the failure paths in query lower
     * it back.
     */
    private int currentPage = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosearchresult_top);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("活动结果");

        layout = (LinearLayout) findViewById(R.id.comp_video_search_linearlayout);
        activity_project_search_result_layout = (RelativeLayout) findViewById(R.id.activity_video_search_result_layout);
        listViewComponent = new ListViewComponent(this, R.id.activity_video_search_result_layout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(getActivity().dip2px(0));
        dataSource = new ArrayList<>();
        adapter = new AllActListAdapter(this, dataSource);
        // 添加"没有更多内容"提示view，设置adapter后再移除
        listViewComponent.listview.addFooterView(createReminderView());
        // The adapter is set while a footer is attached, which lets footers be added later on
        // Android versions before 4.4, where addFooterView after setAdapter is otherwise rejected;
        // the reminder is then taken off at once.
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // The list also starts without the component's own footer; nextPage adds it back only
        // while a further page is being requested.
        listViewComponent.removeFooterView();
    }

    /**
     * Builds the grey no-more-content text once and returns the same TextView on later calls, so
     * removeFooterView(reminderText) always targets the view that was added.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            // 配置"没有更多内容"文字view
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            reminderText.setPadding(0, getActivity().dip2px(10), 0, getActivity().dip2px(10));
        }
        return reminderText;
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the address keyword before leaving so the next request does not send it;
                // onDestroy does the same.
                VideoModule.getInstance().address_search_key = "";
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // When login_flag is 1 and cont is above 4, the tourist reminder is shown and the
                // refresh spinner is stopped without loading anything.
                if(LoginMoudle.getInstance().login_flag == 1 && LoginMoudle.getInstance().cont > 4){
                    showTouristReminderContent();
                    listViewComponent.onComplete();
                }else{
                    layout.setVisibility(View.GONE);
                    // A refresh always restarts at page 1 and takes down the no-more footer so
                    // that paging can begin again.
                    currentPage=1;
                    if (reminderText != null && isadd) {
                        listViewComponent.listview
                                .removeFooterView(reminderText);
                        isadd = false;
                    }
                    query(currentPage, true);
                }
            }

            @Override
            public void nextPage() {
                if(LoginMoudle.getInstance().login_flag == 1 && LoginMoudle.getInstance().cont > 4){
                    showTouristReminderContent();
                }else{
                    // The page is advanced before the check. With totalPageNum 3 and currentPage 3
                    // this becomes 4, so the footer is shown and no request goes out; only a
                    // refresh resets currentPage.
                    currentPage++;
                    if (currentPage > totalPageNum) {
                        if (!isadd) {
                            listViewComponent.listview
                                    .addFooterView(createReminderView());
                            isadd = true;
                        }
                        return;
                    }else{
                        listViewComponent.addFooterView();
                        listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                        query(currentPage, false);
                    }
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions at or past dataSource.size() are footer rows. For example, with 10
                // items the footer at position 10 is only tracked.
                if (position < dataSource.size()) {
                    if(LoginMoudle.getInstance().login_flag == 1 && LoginMoudle.getInstance().cont > 4){
                        showTouristReminderContent();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // Every field of the chosen row is copied into the singletons before the
                    // checks below, so they hold this row even when no screen opens.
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
                    // Enterprise-project accounts may not open rows whose type is neither 4 nor 6
                    // and whose isContainSelf is "false"; the click is tracked and nothing opens.
                    if("企业项目".equals(LoginMoudle.getInstance().accType) && !"4".equals(VideoModule.getInstance().type) && !"6".equals(VideoModule.getInstance().type) && "false".equals(VideoModule.getInstance().isContainSelf)){
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // Type 9 rows with a link open that link directly: the text after its last
                    // dot, lowercased, chooses a file viewer or a full-screen web view. Rows
                    // without a link, and all other types, go to NewVideoDetailActivity.
                    if("9".equals(dataSource.get(position).type)){
                        if(!isEmpty(dataSource.get(position).linkUrl)){
                            VideoProjectModule.getInstance().play_URL = dataSource.get(position).linkUrl;
                            String play_url = VideoProjectModule.getInstance().play_URL;
                            // For a link ending in report.PDF the extension becomes pdf; with no
                            // dot, lastIndexOf gives -1 and the whole link is taken.
                            String extension = play_url.substring(play_url
                                    .lastIndexOf(".") + 1);
                            extension = extension.toLowerCase();
                            boolean isPdf = isPdf(extension);
                            if (isPdf) {
                                // When isPdf accepts the extension, the file screen is pushed only
                                // after the storage write permission is granted.
                                checkPermission(new BasicActivity.CheckPermListener() { // 下载输出到内存卡
                                            @Override
                                            public void superPermission() {
                                                pushActivity(FileDisplayActivity.class);
                                            }
                                        }, R.string.download_file_permissions_text,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            } else {
                                pushActivity(WebViewVideoFullViewActivity.class);
                            }
                        }else {
                            pushActivity(NewVideoDetailActivity.class);
                        }
                    }else {
                        pushActivity(NewVideoDetailActivity.class);
                    }
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load goes through the same refresh path as pull-to-refresh, so page 1 replaces
        // the list.
        listViewComponent.doRefersh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoModule.getInstance().address_search_key = "";
    }

    /**
     * 查询项目
     *
     * @param pageNo
     * @param isClean
     */
    protected void query(final int pageNo, final boolean isClean) {
        // Offline: stop the spinner. For a next-page call, also drop the footer and step
        // currentPage back, so the same page is requested again.
        if (!isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        String imei_s = null;
        try {
            // If encryption throws, imei_s stays null and the request is still sent with it.
            imei_s = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei,"", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        // The address and keyword filters come from VideoModule, and the page sent is the
        // currentPage field.
        GetAllVideoRequest request = new GetAllVideoRequest(LoginMoudle.getInstance().sessionId,
                "v" + getVersion(), imei_s,
                VideoModule.getInstance().address_search,
                VideoModule.getInstance().address_search_key,
                VideoModule.getInstance().key_search);
        request.setPageNum(currentPage);
        isDisplayProgressByHttpRequest(false);
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                listViewComponent.onComplete();
                // For the two listed account types, the time of each response is cached under
                // act_total_updated_time and logged.
                if("投资人".equals(LoginMoudle.getInstance().accType) || "园区".equals(LoginMoudle.getInstance().accType)){
                    CacheUtil.saveObject("act_total_updated_time", new Date().getTime());
                    Log.d("update_time", "TotalComponent:" + CacheUtil.getObject("act_total_updated_time").toString());
                }
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // No result: show the empty view and, when paging, roll currentPage back; the
                // existing rows stay.
                if(result == null){
                    layout.setVisibility(View.VISIBLE);
                    if (!isClean) {
                        currentPage--;
                    }
                }else{
                    GetAllVideoResponse vo = (GetAllVideoResponse) result;
                    if ("1".equals(vo.code)) {
                        // A success code with an empty message or entity shows the empty view but
                        // leaves dataSource untouched.
                        if(isEmpty(vo.message) || isEmpty(vo.entity)){
                            layout.setVisibility(View.VISIBLE);
                        }else{
                            // checkLogin decides whether the rows are used; when it returns false,
                            // the tourist reminder can appear, but only for cont above 4.
                            if (checkLogin(vo.code, vo.message)) {
                                if (isEmpty(vo.page.totalPageNum))
                                    totalPageNum = 0;
                                else{
                                    // An unparsable page count is logged, and totalPageNum keeps
                                    // its previous value.
                                    try{
                                        totalPageNum = Integer.parseInt(vo.page.totalPageNum);
                                    }catch (NumberFormatException nfe){
                                        Lg.print("Exception", nfe.getMessage());
                                    }
                                }

                                // A refresh replaces the rows, while a next page appends them; for
                                // example, 10 existing rows plus 10 new ones give 20.
                                if (isClean) {
                                    dataSource.clear();
                                }
                                dataSource.addAll(vo.entity);
                                adapter.setList(dataSource);

                                if (dataSource.size() == 0) {
                                    layout.setVisibility(View.VISIBLE);
                                }

                                // The running row count is published to VideoModule after each
                                // successful update.
                                VideoModule.getInstance().videosize_tol = dataSource.size();
                            }else{
                                if (LoginMoudle.getInstance().cont > 4) {
                                    showTouristReminderContent();
                                }
                            }
                        }
                    }else{
                        // Any other code counts as a failure: roll back the page when paging and
                        // show the empty view.
                        if (!isClean) {
                            currentPage--;
                        }
                        layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, request, new GetAllVideoService());
    }
}
