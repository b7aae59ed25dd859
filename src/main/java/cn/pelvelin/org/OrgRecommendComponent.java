/*
 * Shows a paged, pull-to-refresh list of GetOrgRecommendService entries in a ListViewComponent.
 * onRefersh reloads page 1 with clearing, and nextPage requests the next page or, once past
 * totalPageNum, adds a one-time "没有更多内容" footer. getOrgReclist sends the request only when
 * login_flag is not 1. Its callback fills dataSource, updates the adapter and swaps to the empty
 * layout when nothing is shown. A tap opens NewOrgDetailActivity for the row's accID through
 * OrgModule. A long press, refused when areRoadshow is "0", selects a row until the next tap.
 */
package cn.pelvelin.org;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BaseComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetOrgRecommendRequest;
import cn.syvavik.service.response.GetOrgRecommendResponse;
import cn.syvavik.service.service.GetOrgRecommendService;
import cn.pelvelin.home.OrgFragment;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.home.my.MyDataEditActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.org.adapter.OrgRecommendAdapter;

import java.util.ArrayList;

public class OrgRecommendComponent extends BaseComponent {

    /**
     * Parsed from res.page.totalPageNum on every non-null response, before res.code is checked. An
     * empty string gives 0.
     */
    private int totalPageNum; // 总页码
    /**
     * The page number sent by getOrgReclist. onRefersh resets it to 1 and nextPage raises it.
     */
    private int currentPage = 1; // 当前页码
    public ListViewComponent listViewComponent; // listview组件
    private ArrayList<GetOrgRecommendResponse.Entity> dataSource; // 缓冲区
    private GetOrgRecommendResponse res;
    private OrgRecommendAdapter adapter;
    private RelativeLayout component_orgrecommend_relativelayout;
    /**
     * toEditInfo opens a profile screen chosen by the logged-in accType.
     */
    private TextView reminderText, toEditInfo;
    private LinearLayout layout;
    /**
     * True while the reminder footer is attached. It stops duplicate adds and tells onRefersh
     * whether to remove it.
     */
    private boolean isadd;
    public OrgRecommendComponent(BasicActivity activity) {
        super(activity);
    }

    public OrgRecommendComponent(BasicActivity activity, int id) {
        super(activity, id);
    }

    public OrgRecommendComponent(BasicActivity activity, View v) {
        super(activity, v);
    }

    @Override
    public int onCreate() {
        return R.layout.component_orgrecommend;
    }

    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_org_recommand_linearlayout);
        toEditInfo = (TextView) findViewById(R.id.comp_org_recommond_to_write_info);
        component_orgrecommend_relativelayout = (RelativeLayout) findViewById(R.id.component_orgrecommend_relativelayout);
        dataSource = new ArrayList<GetOrgRecommendResponse.Entity>();
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_orgrecommend_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new OrgRecommendAdapter(activity, dataSource);
        // The reminder is added before setAdapter and removed right after. Older Android ListViews
        // accept footers only when added before the adapter is set, so this lets nextPage attach
        // it later.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // The list starts without ListViewComponent's loading footer. nextPage adds it before each
        // page request.
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {

        // listview整体上拉下拉listener
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh shows the list again, because an earlier load may have swapped it for
                // the empty layout.
                layout.setVisibility(View.GONE);
                component_orgrecommend_relativelayout.setVisibility(View.VISIBLE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                getOrgReclist(true);

            }

            @Override
            public void nextPage() {
                currentPage++;
                // Every nextPage call sets SelfCenterModule.isNewInvestors to the string "false",
                // whether or not a request follows.
                SelfCenterModule.getInstance().isNewInvestors = "false";
                // Example: with totalPageNum 2 and currentPage 2, the increment gives 3 > 2, so no
                // request is made and the reminder is attached once.
                if (currentPage > totalPageNum) {
                    if (isadd == false) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    getOrgReclist(false);
                }

            }
        });
        // 内条目的单击listener
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that follows a long press only passes the position to adapter.setSelection
                // and leaves long-click mode, here and in OrgModule.
                if (isLongClick == true) {
                    adapter.setSelection(position);
                    isLongClick = false;
                    OrgModule.getInstance().islongclick = isLongClick;
                    adapter.notifyDataSetChanged();
                } else {
                    // Footer rows lie past the end of dataSource, so only real rows store their
                    // accID and open the detail screen.
                    if (position < dataSource.size()) {

                        OrgModule.getInstance().OrgId = dataSource.get(position).accID;

                        OrgModule.getInstance().OrgSendId = dataSource.get(position).accID;
                        activity.pushActivity(NewOrgDetailActivity.class);
                    }
                }
            }
        });

        listViewComponent.listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                boolean flag = false;
                // Selection is allowed when areRoadshow is empty or any value other than "0". With
                // "0", or on a footer row, the method returns false.
                if (activity.isEmpty(LoginMoudle.getInstance().areRoadshow)
                        || !LoginMoudle.getInstance().areRoadshow.equals("0")) {
                    if (position < dataSource.size()) {
                        adapter.setSelection(position);
                        OrgModule.getInstance().OrgId = dataSource.get(position).accID;
                        OrgModule.getInstance().OrgSendId = dataSource.get(position).accID;
                        isLongClick = true;
                        OrgModule.getInstance().islongclick = isLongClick;
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                }
                return flag;
            }
        });
        toEditInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // "企业项目" opens MyDataEditActivity and "投资人" opens MyDataActivity. Any other
                // accType does nothing.
                if (LoginMoudle.getInstance().accType.equals("企业项目")) {
                    activity.pushActivity(MyDataEditActivity.class);
                }
                if (LoginMoudle.getInstance().accType.equals("投资人")) {
                    activity.pushActivity(MyDataActivity.class);
                }

            }
        });
    }

    /**
     * Set by a long press and cleared by the next tap. While it is set, a tap changes the
     * selection instead of opening the detail screen.
     */
    private boolean isLongClick = false;
    /**
     * isClean true replaces the list with page 1. false appends a page and removes the loading
     * footer that nextPage added. Nothing is sent when login_flag is 1.
     */
    protected void getOrgReclist(final boolean isClean) {
        if (LoginMoudle.getInstance().login_flag != 1) {
            GetOrgRecommendRequest req = new GetOrgRecommendRequest(LoginMoudle.getInstance().sessionId);
            req.setPageNum(currentPage);
            activity.async(new IBasicAsyncTask() {

                @Override
                public void callback(Object result) {
                    // The loading state ends first for every result.
                    listViewComponent.onComplete();
                    if (isClean == false) {
                        listViewComponent.removeFooterView();
                    }
                    if (result == null) {

                        // A null result keeps existing rows. The empty layout is shown only if
                        // nothing has been loaded.
                        if (dataSource.size() == 0) {
                            layout.setVisibility(View.VISIBLE);
                            component_orgrecommend_relativelayout.setVisibility(View.GONE);
                        }

                    } else {

                        res = (GetOrgRecommendResponse) result;
                        // For example, "4" becomes 4, and "" becomes 0, which makes nextPage stop
                        // at the reminder.
                        if ("".equals(res.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            totalPageNum = Integer.parseInt(res.page.totalPageNum);
                        }
                        // Clearing on a reload happens before res.code is checked.
                        if (isClean) {
                            dataSource.clear();
                        }

                        // Only code "1" counts as success. Any other code shows the empty layout
                        // without hiding the list.
                        if (res.code.equals("1")) {
                            if (!activity.isEmpty(res.entity)) {

                                dataSource.addAll(res.entity);
                                // When isInvtPersn is set, the first non-empty load sends message
                                // 19954 to OrgFragment.handler. The flag is then cleared so later
                                // pages do not resend it.
                                if(SelfCenterModule.getInstance().isInvtPersn){
                                    OrgFragment.handler.sendEmptyMessage(19954);
                                    SelfCenterModule.getInstance().isInvtPersn = false;
                                }
                            }
                            // setList runs even when no entities arrived, so a cleared reload
                            // still reaches the adapter.
                            adapter.setList(dataSource);
                            if (dataSource.size() == 0) {
                                layout.setVisibility(View.VISIBLE);
                                component_orgrecommend_relativelayout.setVisibility(View.GONE);
                            }
                        } else {
                            layout.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }, req, new GetOrgRecommendService());
        }
    }

    @Override
    public void initData() {
        listViewComponent.doRefersh();
    }

    private View createReminderView() {
        // The TextView is created once and reused, so removeFooterView(reminderText) matches the
        // view that was added.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(param);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }
}
