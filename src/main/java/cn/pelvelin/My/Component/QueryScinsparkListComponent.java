/*
 * Shows a paged list of QueryScinspark entries under a banner header. Each page is loaded
 * asynchronously through QueryScinsparkService and appended to a list that the adapter shares.
 * initComp builds the list, header and footer views; initListener and query rely on those views,
 * so it has to run first. currentPage, totalPageNum and isadd are shared by refresh, next-page and
 * the response callback: together they decide when to request another page and when to show the
 * "no more content" footer. The last response is kept so a banner tap can open a project,
 * organisation, video or file screen, and sort broadcasts reset paging and reload the first page.
 */
package cn.pelvelin.My.Component;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.QueryScinsparkRequest;
import cn.syvavik.service.response.QueryScinsparkResponse;
import cn.syvavik.service.service.QueryScinsparkService;
import cn.pelvelin.My.adapter.QueryScinsparkListAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.home.my.comp.ReminderDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.ToastUtils;
import cn.pelvelin.video.activity.NewVideoDetailActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class QueryScinsparkListComponent extends BaseComponent {
    /**
     * Supplies the layout whose views initComp looks up by id.
     */
    @Override
    public int onCreate() {
        return R.layout.component_queryscinspark;
    }

    public ListViewComponent listViewComponent;

    private LinearLayout comp_mypro_pianhao_linearlayout;

    private TextView mypro_null_tips;

    /**
     * 1-based page number sent as the request ID. Refresh, first load and sort broadcasts reset it
     * to 1, and nextPage raises it.
     */
    private int currentPage = 1;
    private TextView reminderText;
    /**
     * Set only from a first-page (isClean) response and stays 0 until one arrives. At 0, the first
     * nextPage (page 2 > 0) shows the end footer without sending a request.
     */
    private int totalPageNum;
    private QueryScinsparkListAdapter adapter;
    /**
     * The same instance is handed to the adapter. Responses append to it, and a clean reload
     * clears it first.
     */
    private ArrayList<QueryScinsparkResponse.ScinsparkList> list;
    /**
     * True while reminderText is attached as a list footer. It keeps the reminder from being added
     * twice or removed when absent.
     */
    private boolean isadd;
    /**
     * Broadcast actions the sort receiver listens for. Each one maps to a sort value from "0" to
     * "3".
     */
    public static final String MYPRO_TIME = "mypro_time";
    public static final String MYPRO_SEE = "mypro_see";
    public static final String MYPRO_DOWN = "mypro_down";
    public static final String MYPRO_CARD = "mypro_card";
    private String sort = "0";

    public QueryScinsparkListComponent(BasicActivity activity) {
        super(activity);
    }

    public QueryScinsparkListComponent(BasicActivity activity, int resource) {
        super(activity, resource);
    }

    public QueryScinsparkListComponent(BasicActivity activity, View root) {
        super(activity, root);
    }

    /**
     * Only asks the list component to refresh; what that triggers depends on ListViewComponent.
     */
    public void updateComponentData() {
        listViewComponent.doRefersh();
    }

    @Override
    public void initComp() {
        list = new ArrayList<>();
        comp_mypro_pianhao_linearlayout = (LinearLayout) findViewById(R.id.comp_queryscinspark_linearlayout);
        mypro_null_tips = (TextView) findViewById(R.id.mypro_null_tips);
        // 创建listViewComponent
        listViewComponent = new ListViewComponent(
                activity, findViewById(R.id.component_queryscinspark_relativelayout));
        // 设置分割线颜色
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        // 设置分割线高度
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new QueryScinsparkListAdapter(activity, list);
        // Adding a footer before setAdapter makes the ListView wrap the adapter so header and
        // footer views can be added or removed later. The reminder is removed again right after
        // the adapter is set.
        listViewComponent.listview.addFooterView(createReminderView());
        // 设置适配器
        listViewComponent.setAdapter(adapter);
        // 隐藏分页视图
        listViewComponent.listview.removeFooterView(reminderText);
        // Starts with the component's paging footer hidden. nextPage adds it while a page loads,
        // and the callback or the offline branch removes it.
        listViewComponent.removeFooterView();
        // The header holds the banner image and the sort caption. Because it shifts row positions
        // by one, the item click handler subtracts the header count.
        header = View.inflate(activity, R.layout.hean_component_queryscinspark, null);
        iv_scinspark_top = (ImageView) header.findViewById(R.id.iv_scinspark_top);
        tv_scinspark_top = (TextView) header.findViewById(R.id.tv_scinspark_top);
        listViewComponent.listview.addHeaderView(header);
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void onRefersh() {
                // Same reset as getFirstPageContent: hide the tips area, go back to page 1, and
                // detach the end reminder if it is showing, then reload from scratch.
                comp_mypro_pianhao_linearlayout.setVisibility(View.GONE);
                mypro_null_tips.setText(R.string.recommand_one);
                // 重置当前页数
                currentPage = 1;
                // 隐藏分页视图
                if (reminderText != null) {
                    if (isadd) {
                        listViewComponent.listview.removeFooterView(reminderText);
                        isadd = false;
                    }
                }
                query(true);
            }

            @Override
            public void nextPage() {
                // Past the last page no request is sent and the reminder is attached once.
                // Example: with totalPageNum 3 and currentPage 3, the next call makes it 4 and
                // shows "no more content".
                currentPage = currentPage + 1;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        // 当是最后一页时，显示提示
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                try {
                    if (currentPage <= totalPageNum)
                        query(false);
                } catch (Exception e) {
                    Lg.print("Exception",e.getMessage());
                }

            }

        });
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the ListView position to a list index. With one header, position 1
                // gives index 0. The header and the reminder footer (index == size) fall outside
                // the range check and open nothing.
                int index = position - listViewComponent.listview.getHeaderViewsCount();
                if (index < list.size() && index >= 0) {
                    // The tapped row's accID is stored in ProjectModule as both projectAccId and
                    // sparkAccID before ProjectPartnerActivity is pushed.
                    ProjectModule.getInstance().projectAccId = list.get(index).accID;
                    String accId = ProjectModule.getInstance().projectAccId;
                    String sessionId = LoginMoudle.getInstance().idQI;
                    ProjectModule.getInstance().sparkAccID = list.get(index).accID;
                    activity.pushActivity(ProjectPartnerActivity.class);
                }


                SensorsDataAutoTrackHelper.trackListView(parent, view, index);
            }
        });
        iv_scinspark_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only after a response has been stored and its first banner picture has a
                // link.
                if (res != null && !activity.isEmpty(res.entity) && !activity.isEmpty(res.entity.scinsparkPic)
                        && res.entity.scinsparkPic.size() > 0
                        && !activity.isEmpty(res.entity.scinsparkPic.get(0).picLinkUrlPath)) {
                    //跳转页面释放传参数时，从的picLinkUrlPath字段里解析出跳转的类型，和入参
                    Uri url = Uri.parse(res.entity.scinsparkPic.get(0).picLinkUrlPath);
                    String pagebuild = url.toString();
                    // Checks are tried in order and the first substring match wins, so a link
                    // containing both "projectenp" and "activity" opens the project screen. The
                    // userId query parameter fills both project ids.
                    if (pagebuild.contains("projectenp")) {
                        ProjectModule.getInstance().projectItemId = url.getQueryParameter("userId");
                        ProjectModule.getInstance().projectAccId = url.getQueryParameter("userId");
                        activity.pushActivity(ProjectVideoDetailActivity.class);
                    } else if (pagebuild.contains("invtPersn")) {
                        OrgModule.getInstance().OrgId = url.getQueryParameter("userId");
                        OrgModule.getInstance().OrgSendId = url.getQueryParameter("userId");
                        // The org detail screen is pushed only when checkapprovalStatus returns
                        // false.
                        if (!ToastUtils.checkapprovalStatus(activity))
                            activity.pushActivity(NewOrgDetailActivity.class);
                    }else if (pagebuild.contains("activity")) {
                        VideoModule.getInstance().videoId = url.getQueryParameter("actid");
                        activity.pushActivity(NewVideoDetailActivity.class);
                    } else {
                        // Any other link is treated as a file or video URL.
                        LoginMoudle.getInstance().host = "LoaddingActivity";
                        VideoProjectModule.getInstance().play_URL = url.toString();
                        String file = VideoProjectModule.getInstance().play_URL;
                        // Example: a URL ending in "report.PDF" gives "pdf", which isPdf checks to
                        // choose the file viewer. With no dot, lastIndexOf returns -1 and the
                        // whole URL is passed to isPdf.
                        int idx = file.lastIndexOf(".");
                        String end = file.substring(idx + 1).toLowerCase();
                         if (((NActivity) activity).isPdf(end)) {
                            activity.pushActivity(FileDisplayActivity.class);
                        } else {
                            activity.pushActivity(WebViewVideoFullViewActivity.class);
                        }
                    }

                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 显示提示对话框
     */

    protected void showReminderContent(String message, String color, boolean visible) {
        // The visible flag controls the dialog's view stub. Text and color are applied after
        // show().
        ReminderDialog dialog = new ReminderDialog(activity);
        dialog.setViewStubDisplayable(visible);
        dialog.show();
        dialog.setReminderText(message);
        dialog.setReminderTextColor(color);
    }

    @Override
    public void initData() {
        getFirstPageContent();
    }

    /**
     * 加载第一页
     */
    private void getFirstPageContent() {
        //隐藏提示
        comp_mypro_pianhao_linearlayout.setVisibility(View.GONE);
        // Same reset as onRefersh, used for the initial load from initData.
        currentPage = 1;
        if (reminderText != null) {
            if (isadd) {
                listViewComponent.listview.removeFooterView(reminderText);
                isadd = false;
            }
        }
        query(true);
    }

    /**
     * The last response that was not null, read by the banner click handler.
     */
    private QueryScinsparkResponse res;
    private ImageView iv_scinspark_top;
    private TextView tv_scinspark_top;
    private View header;

    /**
     * isClean true means a first-page reload that replaces the list. False means appending the
     * page held in currentPage.
     */
    public void query(final boolean isClean) {
        // With no network nothing is requested, the list stays as it is, and a next-page step is undone.
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage = currentPage - 1;
            }
            return;
        }
        // Captions the header from the shared sort value "0" to "3". Any other value leaves the
        // caption unchanged.
        if ("0".equals(ProjectModule.getInstance().scinsparksort)) {
            tv_scinspark_top.setText("按项目数排序");
        } else if ("1".equals(ProjectModule.getInstance().scinsparksort)) {
            tv_scinspark_top.setText("按所有项目收递名片总数排序");
        } else if ("2".equals(ProjectModule.getInstance().scinsparksort)) {
            tv_scinspark_top.setText("按所有项目被查看总数排序");
        } else if ("3".equals(ProjectModule.getInstance().scinsparksort)) {
            tv_scinspark_top.setText("按所有项目的BP/征信报告被下载总数排序");
        }

        // The request carries the session id and ProjectModule's sort value, and setID sends the
        // page number.
        QueryScinsparkRequest req = new QueryScinsparkRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().scinsparksort);
        req.setID(currentPage);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // The loading state and, for appended pages, the paging footer are cleared before
                // the null check, so a failed call still stops the spinner. The list itself is
                // left as it was.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (result == null)
                    return;
                res = (QueryScinsparkResponse) result;
                ((NActivity) activity).checkLogin(res.code, res.message);
                // Only a clean reload clears the list and updates the page count. If either count
                // field is empty or cannot be parsed, the previous totalPageNum is kept.
                if (isClean) {
                    list.clear();
                    adapter.setList(list);
                    if (!activity.isEmpty(res.page.totalNum) && !activity.isEmpty(res.page.totalPageNum)) {
                        try {
                            totalPageNum = Integer.parseInt(res.page.totalPageNum);
                        } catch (NumberFormatException e) {
                            Lg.print("Exception",e.getMessage());
                        }
                    }

                }
                // The toast shows the server message when the entity or its list is missing or
                // empty. Nothing is appended in that case, so after a clean reload the list stays
                // empty.
                if (!activity.isEmpty(res.entity)) {
                    if (!activity.isEmpty(res.entity.scinsparkList)) {
                        if (res.entity.scinsparkList.size() > 0) {
                            // The banner image is loaded from the first picture's URL, with
                            // ico_project_img passed as the fallback drawable.
                            if (res.entity.scinsparkPic.size() > 0) {
                                if (!isEmpty(res.entity.scinsparkPic.get(0).picUrlPath)) {
                                    ImageLoadUtil.load(res.entity.scinsparkPic.get(0).picUrlPath, R.drawable.ico_project_img, iv_scinspark_top);
                                }
                            }
                            list.addAll(res.entity.scinsparkList);
                            adapter.setList(list);
                        } else {
                            activity.toast(res.message);
                        }
                    } else {
                        activity.toast(res.message);
                    }
                } else {
                    activity.toast(res.message);
                }


            }
        }, req, new QueryScinsparkService());
    }

    /**
     * 提示框
     */
    private View createReminderView() {
        // A single TextView is created lazily and reused, so removeFooterView(reminderText) always
        // targets the same view that was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    /**
     * Listens for the four sort actions. Call it in pairs with
     * unRegisterMyProSortBoradcastReceiver, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    public void registerMyProSortBoradcastReceiver() {
        IntentFilter il = new IntentFilter();
        il.addAction(MYPRO_TIME);
        il.addAction(MYPRO_SEE);
        il.addAction(MYPRO_DOWN);
        il.addAction(MYPRO_CARD);
        activity.registerReceiver(mMyProSortBroadcastReceiver, il);

    }

    public void unRegisterMyProSortBoradcastReceiver() {
        if (mMyProSortBroadcastReceiver != null)
            activity.unregisterReceiver(mMyProSortBroadcastReceiver);
    }

    /**
     * Maps each sort action to a sort value from "0" to "3" and resets paging to page 1. The first
     * page is then reloaded through query(true).
     */
    private BroadcastReceiver mMyProSortBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(MYPRO_TIME)) {
                sort = "0";
                currentPage = 1;
            }
            if (action.equals(MYPRO_SEE)) {
                sort = "1";
                currentPage = 1;
            }
            if (action.equals(MYPRO_DOWN)) {
                sort = "2";
                currentPage = 1;
            }
            if (action.equals(MYPRO_CARD)) {
                sort = "3";
                currentPage = 1;
            }
            query(true);
        }
    };

}
