/*
 * Shows a pull-to-refresh, paged list of partner activities, loading entries from
 * GetPartnerVideoService into AllActListAdapter. Paging state lives in currentPage and
 * totalPageNum. Refresh and initData reset to page 1 and replace the list. nextPage either asks
 * for the following page or, past the last page, adds a one-time "no more content" footer, and
 * isadd records whether that footer is attached. When no entries exist, the list container is
 * hidden and a no-data layout is shown instead. Tapping an entry copies its fields into the
 * VideoModule and ProjectModule singletons before NewVideoDetailActivity is opened.
 */
package cn.pelvelin.recommendedunit;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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
import cn.syvavik.service.request.GetPartnerVideoRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.GetPartnerVideoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class PartnerActComponent extends BaseComponent {

    public PartnerActComponent(BasicActivity activity) {
        super(activity);
    }

    public PartnerActComponent(BasicActivity activity, int resId) {
        super(activity, resId);
    }

    public PartnerActComponent(BasicActivity activity, View root) {
        super(activity, root);
    }

    private AllActListAdapter adapter;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text;
    private RelativeLayout mRelativelayout;
    private ArrayList<GetAllVideoResponse.Entity> dataSource;

    public ListViewComponent listViewComponent;
    /**
     * Single footer instance, created lazily by createReminderView so it is never duplicated.
     */
    private TextView reminderText;//没有更多内容
    private LinearLayout comp_partner_act_linearlayout;//无数据页面
    private int currentPage = 1;//当前页
    private int totalPageNum;//总页数
    /**
     * True while reminderText is attached as a footer. Every add or remove of that footer checks
     * it, so the footer is never added twice or removed when absent.
     */
    private boolean isadd;

    @Override
    public void initComp() {
        comp_partner_act_linearlayout = (LinearLayout) this.findViewById(R.id.comp_partner_act_linearlayout);

        mytitlebar_right_button = (RelativeLayout) this.findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) this.findViewById(R.id.mytitlebar_right_text);
        mRelativelayout = (RelativeLayout) this.findViewById(R.id.fragment_partner_relativelayout);

        listViewComponent = new ListViewComponent(activity, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));

        dataSource = new ArrayList<GetAllVideoResponse.Entity>();
        adapter = new AllActListAdapter(activity, dataSource);
        // 尾部视图
        listViewComponent.listview.addFooterView(createReminderView());

        listViewComponent.setAdapter(adapter);
        // 移除尾部视图
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);

        isadd = false;
    }

    /**
     * 底部没有更多内容文字
     */
    private View createReminderView() {
        if (reminderText == null) {

            reminderText = new TextView(activity);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(lp);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            int p_10 = activity.dip2px(10f);
            reminderText.setPadding(0, p_10, 0, p_10);
        }
        return reminderText;
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                comp_partner_act_linearlayout.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // currentPage keeps growing on every scroll past the end. For example, with
                // totalPageNum 3, being on page 3 makes it 4, so the reminder is shown and no
                // request is sent.
                currentPage++;
                // 如果下一页的页数大于总页数,则不在请求数据,同时在列表底部添加一个footview显示
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Adds the component's loading footer; query's callback removes it again when
                    // a non-refresh request completes.
                    listViewComponent.addFooterView();
                    // 下滑
                    int bottom = listViewComponent.listview.getBottom();
                    listViewComponent.listview.setSelection(bottom);

                    query(currentPage, false);
                }
            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows sit at positions equal to or beyond dataSource.size(), so taps on
                // them skip the navigation logic.
                if (position < dataSource.size()) {

                    try {
                        SensorsUtils.track(dataSource.get(position).ID, ConstantUtil.SENSORS_URL + "recommendedUnit-activity-list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The selected entry's fields are handed on through the VideoModule singleton
                    // rather than through intent extras.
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

                    ProjectModule.getInstance().projectTypeCs = "0";
                    ProjectModule.getInstance().activityNameCs = VideoModule.getInstance().videoTitle;

                    // 企业项目账号不能进入不含自身的普通活动
                    if ("企业项目".equals(LoginMoudle.getInstance().accType) && !"4".equals(VideoModule.getInstance().type) && !"6".equals(VideoModule.getInstance().type) && "false".equals(VideoModule.getInstance().isContainSelf)) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                    activity.pushActivity(NewVideoDetailActivity.class);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * The request's page number is read from the currentPage field. isClean is true for a refresh,
     * which replaces the list, and false for paging, which appends and removes the loading footer
     * afterwards.
     */
    protected void query(final int page, final boolean isClean) {
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            // When offline during paging, the loading footer is removed and currentPage rolls
            // back, so the next scroll retries the same page.
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }

        String time = null;
        try {
            // If token generation throws, time stays null and the request is still sent with it.
            time = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }

        GetPartnerVideoRequest request = new GetPartnerVideoRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().sparkAccID, time);
        request.setPageNum(currentPage);

        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object data) {
                // onComplete runs on every callback, ending the refresh indicator whatever the
                // result.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (data == null) {
                    // A null response only shows the no-data layout when nothing is loaded yet;
                    // entries already shown stay visible.
                    if(dataSource.size()==0) {
                        comp_partner_act_linearlayout.setVisibility(View.VISIBLE);
                        mRelativelayout.setVisibility(View.GONE);
                    }
                    return;
                }

                GetAllVideoResponse response = (GetAllVideoResponse) data;
                // A response with an empty message or entity is only logged. The list, page count
                // and visibility are left unchanged.
                if (((NActivity) activity).isEmpty(response.message) || ((NActivity) activity).isEmpty(response.entity)) {
                    Log.e(getClass().getSimpleName(), "数据异常");
                } else {
                    if (!((NActivity) activity).checkLogin(response.code, response.message)) {
                        return;
                    }
                    // An empty totalPageNum means 0 pages, so the next nextPage call shows the
                    // reminder. An unparsable value keeps the previous totalPageNum.
                    if ("".equals(response.page.totalPageNum)) {
                        totalPageNum = 0;
                    } else {
                        try {
                            totalPageNum = Integer.parseInt(response.page.totalPageNum);
                        } catch (NumberFormatException e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    }
                    // On a refresh the old entries are cleared only after a valid response
                    // arrives. If, for example, 10 entries return with totalPageNum "3", the list
                    // becomes exactly those 10 entries.
                    if (isClean) {
                        dataSource.clear();
                    }

                    dataSource.addAll(response.entity);
                    adapter.setList(dataSource);//传递集合给适配器

                    // The no-data layout is shown only when the merged list is empty. A non-empty
                    // list re-shows the list container, which may have been hidden by an earlier
                    // empty result.
                    if (dataSource.size() == 0) {
                        comp_partner_act_linearlayout.setVisibility(View.VISIBLE);
                        mRelativelayout.setVisibility(View.GONE);
                    } else {
                        mRelativelayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, request, new GetPartnerVideoService());
    }

    @Override
    public void initData() {
        // Same reset as a pull-to-refresh: hide the no-data layout, return to page 1, detach the
        // reminder footer, and reload page 1, replacing the list.
        comp_partner_act_linearlayout.setVisibility(View.GONE);
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);//请求网络数据
    }

    @Override
    public int onCreate() {
        return R.layout.partnercomponent_act;
    }
}
