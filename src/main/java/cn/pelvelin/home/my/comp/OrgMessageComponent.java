/*
 * Shows organization private messages as a paged list, loaded through ScinsparkListService and
 * displayed with a ListViewComponent whose refresh and next-page callbacks drive the requests.
 * pageNum, totalPageNum and isadd control paging and the attachment of a no-more-content footer.
 * Responses are merged into listData, which the adapter shares, and also set red-point flags in
 * PrivateMessageModule, broadcast setredpoint_1, and recompute isPrivletter. Tapping a row stores
 * its sender and receiver IDs and status in module singletons before opening
 * OrgMessageDetailActivity. initComp must run before initListener or initList, since it creates
 * the views and the list component they use.
 */
package cn.pelvelin.home.my.comp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ScinsparkListRequest;
import cn.syvavik.service.response.ScinsparkListtResponse;
import cn.syvavik.service.service.ScinsparkListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.OrgMessageDetailActivity;
import cn.pelvelin.home.my.adapter.OrgPrivateMessageAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class OrgMessageComponent extends BaseComponent {
    private ListViewComponent listComp;//列表组件
    /**
     * Shared with the adapter through its constructor and setList, so any change here is what the
     * adapter displays.
     */
    private ArrayList<ScinsparkListtResponse.Entity> listData;//数据
    private int totalPageNum;	// 总页数
    /**
     * Next page to request. It is reset to 1 by refresh and initList, and nextPage keeps
     * incrementing it past totalPageNum.
     */
    private int pageNum = 1;	// 当前页数
    private TextView reminderText;
    /**
     * Records whether the reminder footer is currently attached, so it is added at most once and
     * removed on refresh.
     */
    private boolean isadd;
    private LinearLayout layout;
    private OrgPrivateMessageAdapter adapter;
    private RelativeLayout activity_private_message_relativelayout;
    public OrgMessageComponent(BasicActivity activity) {
        super(activity);
    }

    public OrgMessageComponent(BasicActivity activity, int rootResId) {
        super(activity, rootResId);
    }

    public OrgMessageComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_orgprivatemessage;
    }

    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_orgprivatemessage_linearlayout);
        activity_private_message_relativelayout = (RelativeLayout) findViewById(R.id.activity_orgprivatemessage_relativelayout);
        listData = new ArrayList<>();
        // The list component is built on the relative layout that is swapped with the empty
        // placeholder layout.
        listComp = new ListViewComponent(activity, findViewById(R.id.activity_orgprivatemessage_relativelayout));
        listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listComp.listview.setDividerHeight(activity.dip2px(10));
        adapter = new OrgPrivateMessageAdapter(activity, listData);
        // On older Android versions footers must be added before setAdapter. Adding and then
        // removing the reminder here lets nextPage attach it later.
        listComp.listview.addFooterView(createReminderView());
        listComp.setAdapter(adapter);
        listComp.listview.removeFooterView(reminderText);
        listComp.removeFooterView();
    }

    /**
     * Lazily creates the reminder once. Later calls return the same view, which removeFooterView
     * relies on.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(layoutParams);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    @Override
    public void initListener() {
        // Refresh makes the list visible, returns to page 1, detaches the reminder and reloads
        // with clearing.
        listComp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // 刷新请求数据
                layout.setVisibility(View.GONE);
                activity_private_message_relativelayout.setVisibility(View.VISIBLE);
                pageNum = 1;
                if (reminderText != null && isadd) {
                    listComp.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(true);
            }

            @Override
            public void nextPage() {
                // Example: totalPageNum 2 and pageNum 1 lead to a query for page 2. The next call
                // makes pageNum 3, which is greater than 2, so only the reminder is attached. With
                // totalPageNum 0 the first call attaches it at once.
                pageNum++;
                if (pageNum > totalPageNum) {
                    if (!isadd) {
                        listComp.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // The component's own footer is shown while loading and removed in the
                    // callback of a non-clearing query.
                    listComp.addFooterView();
                    listComp.listview.setSelection(listComp.listview.getBottom());
                    query(false);
                }
            }
        });
        listComp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows at or past listData.size() are footer rows, and no header shifts positions,
                // so these bounds select only messages.
                if (position < listData.size() && position >= 0) {
                    PrivateMessageModule.getInstance().requestStatus = listData.get(position).requestStatus;
                    PrivateMessageModule.getInstance().isSender = listData.get(position).isSender;
                    PrivateMessageModule.getInstance().msgName = listData.get(position).receiverName;
                    // msgItemId takes the sender ID. Both raw IDs are also stored separately for
                    // the detail screen.
                    PrivateMessageModule.getInstance().msgItemId = listData.get(position).sendID;
                    PrivateMessageModule.getInstance().receiverID = listData.get(position).receiverID;
                    PrivateMessageModule.getInstance().sendID = listData.get(position).sendID;
                    OrgModule.getInstance().OrgSendId = listData.get(position).receiverID;
                    ProjectModule.getInstance().projectAccId = listData.get(position).receiverID;
                    PrivateMessageModule.getInstance().receiverType = listData.get(position).receiverType;
                    PrivateMessageModule.getInstance().messageName = listData.get(position).receiverName;
                    // customerFlage and privletterType are set only for this exact receiver-name
                    // literal and are not reset otherwise.
                    if ("客服小秘书".equals(listData.get(position).receiverName)) {
                        PrivateMessageModule.getInstance().customerFlage = "1";
                        PrivateMessageModule.getInstance().privletterType = "1";
                    }
                    // A JSONException from analytics is printed and navigation continues.
                    try {
                        SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "me-cardHolder-privateLetter-list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sender and receiver branches behave the same: statuses "0" and "1" push the
                    // detail screen, "2" pushes it with false, and any other value opens nothing.
                    if ("1".equals(PrivateMessageModule.getInstance().isSender)) {
                        if ("0".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(OrgMessageDetailActivity.class);
                        } else if ("1".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(OrgMessageDetailActivity.class);
                        } else if ("2".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(OrgMessageDetailActivity.class, false);
                        }
                    } else {
                        if ("0".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(OrgMessageDetailActivity.class);
                        } else if ("1".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(OrgMessageDetailActivity.class);
                        } else if ("2".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(OrgMessageDetailActivity.class, false);
                        }
                    }

                }
                // Click tracking runs for every position, footer clicks included.
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);   //Sensors Analysis 列表点击自动埋点
            }
        });
    }

    /**
     * Nothing is requested here; the first load comes from initList or a refresh.
     */
    @Override
    public void initData() {
    }

    /**
     * Requests pageNum for the session. isClean true replaces rows, false appends them. If
     * login_flag is -1 it returns with no request, so onComplete is never called.
     */
    protected void query(final boolean isClean) {
        if (LoginMoudle.getInstance().login_flag == -1) {
            return;
        }
        ScinsparkListRequest request = new ScinsparkListRequest(LoginMoudle.getInstance().sessionId);
        request.pageNum = "" + pageNum;
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object res) {
                // Called before the null check, so the list's refresh or load state ends even when
                // the request fails.
                listComp.onComplete();
                // On failure, loaded rows stay, and the placeholder appears only when the list is
                // empty.
                if (res == null) {
                    if (listData.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        activity_private_message_relativelayout.setVisibility(View.GONE);
                    }
                    return;
                }
                if (!isClean) {
                    listComp.removeFooterView();
                }
                initListView(res, isClean);
            }
        }, request, new ScinsparkListService());
    }

    /**
     * Reads paging, clears on refresh, sets red-point flags, appends entities and recomputes
     * isPrivletter over all rows.
     */
    private void initListView(Object obj, boolean isClean) {
        ScinsparkListtResponse res = (ScinsparkListtResponse) obj;
        // A missing page or count gives 0, and a non-numeric count makes parseInt throw.
        totalPageNum = isEmpty(res.page) || isEmpty(res.page.totalPageNum) ? 0 : Integer.parseInt(res.page.totalPageNum);
        if (isClean) {
            listData.clear();
        }
        // redpoint_1 follows curPage ("1" gives "1", anything else or missing gives "0"), and
        // redpoint_2 follows pageSize in the same way. When page itself is missing, only
        // redpoint_2 is set to "0" and redpoint_1 keeps its earlier value.
        if (!((NActivity) activity).isEmpty(res.page)) {
            if (!((NActivity) activity).isEmpty(res.page.curPage)) {
                if ("1".equals(res.page.curPage)) {
                    PrivateMessageModule.getInstance().redpoint_1 = "1";
                } else {
                    PrivateMessageModule.getInstance().redpoint_1 = "0";
                }
            } else {
                PrivateMessageModule.getInstance().redpoint_1 = "0";
            }
            if (!((NActivity) activity).isEmpty(res.page.pageSize)) {
                if ("1".equals(res.page.pageSize)) {
                    PrivateMessageModule.getInstance().redpoint_2 = "1";
                } else {
                    PrivateMessageModule.getInstance().redpoint_2 = "0";
                }
            } else {
                PrivateMessageModule.getInstance().redpoint_2 = "0";
            }
        } else {
            PrivateMessageModule.getInstance().redpoint_2 = "0";
        }
        // Sent after the flags are written, so receivers of setredpoint_1 read current values.
        activity.sendBroadcast(new Intent("setredpoint_1"));
        if (!"".equals(res.entity) && null != res.entity) {
            listData.addAll(res.entity);
            adapter.setList(listData);
            SelfCenterModule.getInstance().isPrivletter = false;
            // isPrivletter is true if any accumulated row has msgNum "1". Example: an unread row
            // on page 1 keeps it true after an append of page 2 with no such row.
            for (int i = 0; i < listData.size(); i++) {
                if ("1".equals(listData.get(i).msgNum)) {
                    SelfCenterModule.getInstance().isPrivletter = true;
                }
            }
        }
        // An empty result hides the list container. It is only shown again by refresh or initList.
        if (listData.size() == 0) {
            layout.setVisibility(View.VISIBLE);
            activity_private_message_relativelayout.setVisibility(View.GONE);
        }
    }

    /**
     * Public reset with the same effect as a pull refresh: placeholder hidden, page 1, reminder
     * removed, clearing query.
     */
    public void initList() {
        layout.setVisibility(View.GONE);
        activity_private_message_relativelayout.setVisibility(View.VISIBLE);
        pageNum = 1;
        if (reminderText != null && isadd) {
            listComp.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(true);
    }
}
