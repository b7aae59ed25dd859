/*
 * Shows the user's private messages as a paged list, loaded through GetMessageListService and
 * displayed with a ListViewComponent that raises pull-to-refresh and next-page callbacks. pageNum,
 * totalPageNum and isadd track paging and whether the no-more-content footer is attached. Each
 * response is merged into listData, which the adapter shares, and also sets the redpoint_2 flag
 * and the isPrivletter flag in shared modules. Tapping a row copies its fields into module
 * singletons and then opens MessageDetailActivity. initComp has to run before initListener or
 * initList, because it creates the views and list component they use.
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
import cn.syvavik.service.request.GetMessageListRequest;
import cn.syvavik.service.response.GetMessageListResponse;
import cn.syvavik.service.service.GetMessageListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.MessageDetailActivity;
import cn.pelvelin.home.my.adapter.PrivateMessageAdapter;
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

public class MyMessageComponent extends BaseComponent {
    private ListViewComponent listComp;//列表组件
    /**
     * Same list instance that is passed to the adapter's constructor and to setList, so clearing
     * or appending here changes what the adapter holds.
     */
    private ArrayList<GetMessageListResponse.Entity> listData;//数据
    private int totalPageNum;	// 总页数
    /**
     * Page number sent with the next request. Refresh and initList reset it to 1. nextPage
     * increments it even past the last page, so it can end up larger than totalPageNum.
     */
    private int pageNum = 1;	// 当前页数
    private TextView reminderText;
    /**
     * True while the reminder footer is attached. It stops nextPage from adding the footer twice
     * and tells refresh to remove it.
     */
    private boolean isadd;
    private LinearLayout layout;
    private PrivateMessageAdapter adapter;
    private RelativeLayout activity_private_message_relativelayout;
    /**
     * Most recent response passed to initListView.
     */
    private GetMessageListResponse res;
    public MyMessageComponent(BasicActivity activity) {
        super(activity);
    }

    public MyMessageComponent(BasicActivity activity, int rootResId) {
        super(activity, rootResId);
    }

    public MyMessageComponent(BasicActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_myprivatemessage;
    }

    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_myprivatemessage_linearlayout);
        activity_private_message_relativelayout = (RelativeLayout) findViewById(R.id.activity_myprivatemessage_relativelayout);
        listData = new ArrayList<>();
        listComp = new ListViewComponent(activity, findViewById(R.id.activity_myprivatemessage_relativelayout));
        listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listComp.listview.setDividerHeight(activity.dip2px(10));
        adapter = new PrivateMessageAdapter(activity, listData);
        // On older Android versions a footer can only be added before setAdapter. Adding the
        // reminder first and removing it afterwards leaves the list able to accept it again in
        // nextPage.
        listComp.listview.addFooterView(createReminderView());
        listComp.setAdapter(adapter);
        listComp.listview.removeFooterView(reminderText);
        listComp.removeFooterView();
    }

    /**
     * Builds the reminder view only once and returns the cached instance on later calls, so add
     * and remove always act on the same view.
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
        // Refresh restores list visibility, goes back to page 1 and detaches the reminder before
        // reloading with clearing enabled.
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
                // Example: with totalPageNum 3, the calls move pageNum to 2 and 3 and query those
                // pages, and the next call moves it to 4, where only the reminder is shown. If
                // totalPageNum is still 0, the first call already shows the reminder without any
                // request.
                pageNum++;
                if (pageNum > totalPageNum) {
                    if (!isadd) {
                        listComp.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // The component's own footer is shown during the load and removed again in the
                    // query callback when isClean is false.
                    listComp.addFooterView();
                    listComp.listview.setSelection(listComp.listview.getBottom());
                    query(false);
                }
            }
        });
        listComp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond listData.size() are footer rows (no header is added), so
                // only real message rows fill the modules.
                if (position < listData.size() && position >= 0) {
                    // The detail screen is opened after these fields are written, so it can read
                    // the selected message's status, sender flag, name and receiver ID from the
                    // singletons.
                    PrivateMessageModule.getInstance().requestStatus = listData.get(position).requestStatus;
                    PrivateMessageModule.getInstance().isSender = listData.get(position).isSender;
                    PrivateMessageModule.getInstance().msgName = listData.get(position).receiverName;
                    PrivateMessageModule.getInstance().msgItemId = listData.get(position).receiverID;
                    OrgModule.getInstance().OrgSendId = listData.get(position).receiverID;
                    ProjectModule.getInstance().projectAccId = listData.get(position).receiverID;
                    PrivateMessageModule.getInstance().receiverType = listData.get(position).receiverType;
                    PrivateMessageModule.getInstance().messageName = listData.get(position).receiverName;
                    // Only a receiver name equal to this fixed literal sets customerFlage and
                    // privletterType; for other names the previous values stay in place.
                    if ("客服小秘书".equals(listData.get(position).receiverName)) {
                        PrivateMessageModule.getInstance().customerFlage = "1";
                        PrivateMessageModule.getInstance().privletterType = "1";
                    }
                    // An analytics JSONException is printed and does not block navigation.
                    try {
                        SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "me-cardHolder-privateLetter-list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both the sender and non-sender branches map statuses the same way: "0" and
                    // "1" push the detail screen normally, "2" pushes it with false, and any other
                    // status opens nothing.
                    if ("1".equals(PrivateMessageModule.getInstance().isSender)) {
                        if ("0".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(MessageDetailActivity.class);
                        } else if ("1".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(MessageDetailActivity.class);
                        } else if ("2".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(MessageDetailActivity.class, false);
                        }
                    } else {
                        if ("0".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(MessageDetailActivity.class);
                        } else if ("1".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(MessageDetailActivity.class);
                        } else if ("2".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            activity.pushActivity(MessageDetailActivity.class, false);
                        }
                    }

                }
                // Runs for every click, including footer rows that skipped the block above.
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);   //Sensors Analysis 列表点击自动埋点
            }
        });
    }

    /**
     * Nothing loads here; loading starts with initList or a pull refresh.
     */
    @Override
    public void initData() {
    }

    /**
     * isClean true replaces the list with page 1, false appends the page in pageNum. A logged-out
     * state (login_flag -1) returns without a request or callback.
     */
    protected void query(final boolean isClean) {
        if (LoginMoudle.getInstance().login_flag == -1) {
            return;
        }
        GetMessageListRequest request = new GetMessageListRequest(LoginMoudle.getInstance().sessionId, "1");
        request.pageNum = "" + pageNum;
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object res) {
                // The list component is notified first, even on failure, so its refresh or load
                // state always ends.
                listComp.onComplete();
                // A failed request keeps the rows already loaded and shows the empty placeholder
                // only when there are none.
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
        }, request, new GetMessageListService());
    }

    /**
     * Parses paging, clears old rows on refresh, updates the red-point flag, appends entities and
     * recomputes isPrivletter.
     */
    private void initListView(Object obj, boolean isClean) {
        res = (GetMessageListResponse) obj;
        // A missing page or page count gives 0, which makes the next nextPage show the reminder. A
        // non-numeric count makes parseInt throw.
        totalPageNum = isEmpty(res.page) || isEmpty(res.page.totalPageNum) ? 0 : Integer.parseInt(res.page.totalPageNum);
        if (isClean) {
            listData.clear();
        }
        // redpoint_2 becomes "1" only when curPage is exactly "1". A missing page or curPage sets
        // it to "0".
        if (!((NActivity) activity).isEmpty(res.page)) {
            if (!((NActivity) activity).isEmpty(res.page.curPage)) {
                if ("1".equals(res.page.curPage)) {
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
        // The flag is set before the broadcast, so receivers of setredpoint_2 read the new value.
        activity.sendBroadcast(new Intent("setredpoint_2"));
        if (!"".equals(res.entity) && null != res.entity) {
            listData.addAll(res.entity);
            adapter.setList(listData);
            SelfCenterModule.getInstance().isPrivletter = false;
            // Scans all accumulated rows, not only the new page. Example: if page 1 has a row with
            // msgNum "1" and page 2 has none, isPrivletter stays true.
            for (int i = 0; i < listData.size(); i++) {
                if ("1".equals(listData.get(i).msgNum)) {
                    SelfCenterModule.getInstance().isPrivletter = true;
                }
            }
        }
        // This method never shows the list container again; refresh and initList do that before
        // querying.
        if (listData.size() == 0) {
            layout.setVisibility(View.VISIBLE);
            activity_private_message_relativelayout.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry point with the same reset as a pull refresh: page 1, reminder detached, list
     * visible, then a clearing query.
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
