/*
 * Shows the signed-in user's private messages as a paged list and opens a message's detail screen
 * on tap. A refresh resets to page 1 and replaces the rows; scrolling on fetches the next page and
 * appends it, until the page count from the last response is passed, when a no-more-content footer
 * is shown instead. Each response also recomputes a shared unread flag, and each tap copies the
 * row's fields into shared singleton modules before the detail screen opens. The list is refreshed
 * on resume and whenever a DELETE_MESSAGE broadcast arrives; the receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package cn.pelvelin.vnextproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetMessageListRequest;
import cn.syvavik.service.response.GetMessageListResponse;
import cn.syvavik.service.service.GetMessageListService;
import cn.pelvelin.NFragment;
import cn.pelvelin.home.my.MessageDetailActivity;
import cn.pelvelin.home.my.adapter.PrivateMessageAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 私信列表
 */
public class PrivateMessageFragment extends NFragment {


    public static final String TAG = "PrivateMessageActivity";
    private ArrayList<GetMessageListResponse.Entity> listData;
    private ListViewComponent listComp;
    private PrivateMessageAdapter adapter;
    private LinearLayout layout;

    /**
     * Page to request next; nextPage increments it before checking it against totalPageNum, and
     * onRefersh sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Set from every non-null response; it is 0 when the response carries no page count, so the
     * next nextPage call shows the reminder footer and sends no request.
     */
    private int totalPageNum;
    private GetMessageListResponse res;
    private TextView reminderText;
    public static final String DELETE_MESSAGE = "delete_message";
    /**
     * True while the reminder footer is attached, so it is added at most once and removed only
     * when it is really in the list.
     */
    private boolean isadd;
    private RelativeLayout activity_private_message_relativelayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration uses getActivity(), so the fragment must already be attached to its
        // activity here.
        registerCollectionBoradcastReceiver();
    }

    @Override
    protected void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_privatemessage_linearlayout);
        activity_private_message_relativelayout = (RelativeLayout) findViewById(R.id.activity_private_message_relativelayout);
        listData = new ArrayList<>();
        listComp = new ListViewComponent(activity,
                findViewById(R.id.activity_private_message_relativelayout));
        listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listComp.listview.setDividerHeight(dip2px(0));
        adapter = new PrivateMessageAdapter(activity, listData);
        // A footer is attached before the adapter is set, because older ListView versions only
        // accept footers later if one existed when setAdapter ran; it is taken off again right
        // after, so the list starts with no footer.
        listComp.listview.addFooterView(createReminderView());
        listComp.setAdapter(adapter);

        listComp.listview.removeFooterView(reminderText);
        // Also drops the component's own footer, so neither footer shows before the first load.
        listComp.removeFooterView();
    }

    @Override
    protected void initData() {
        listComp.doRefersh();
    }

    @Override
    protected void initListener() {
        listComp.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                layout.setVisibility(View.GONE);
                activity_private_message_relativelayout.setVisibility(View.VISIBLE);
                pageNum = 1;
                // Removing the footer only when isadd is set keeps the flag in step with the list,
                // so a later end-of-list can add it again.
                if (reminderText != null && isadd) {
                    listComp.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                // Passing true clears the old rows in the callback, not now, so they stay visible
                // until the first page arrives.
                query(true);
            }

            @Override
            public void nextPage() {
                pageNum++;
                // Example: with totalPageNum 3 and pageNum 3, the increment gives 4, which is past
                // the total, so only the reminder footer is shown. pageNum stays past the total
                // until the next refresh.
                if (pageNum > totalPageNum) {
                    if (!isadd) {
                        listComp.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // The component's footer stays until the callback removes it after a non-null
                    // result.
                    listComp.addFooterView();
                    listComp.listview.setSelection(listComp.listview.getBottom());
                    query(false);
                }


            }
        });

        listComp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows have positions at or past listData.size(), so this check skips them.
                if (position < listData.size() && position >= 0) {
                    // The tapped row's fields are copied into shared singletons before the detail
                    // screen opens; the same receiverID goes to three different modules.
                    PrivateMessageModule.getInstance().requestStatus =
                            listData.get(position).requestStatus;
                    PrivateMessageModule.getInstance().isSender = listData.get(position).isSender;
                    PrivateMessageModule.getInstance().msgName = listData.get(position).receiverName;
                    PrivateMessageModule.getInstance().msgItemId = listData.get(position).receiverID;
                    OrgModule.getInstance().OrgSendId = listData.get(position).receiverID;
                    ProjectModule.getInstance().projectAccId = listData.get(position).receiverID;
                    PrivateMessageModule.getInstance().receiverType = listData.get(position).receiverType;
                    PrivateMessageModule.getInstance().messageName = listData.get(position).receiverName;
                    // These two flags are set to "1" only for this fixed receiver name, and
                    // nothing in this method clears them for other rows.
                    if ("客服小秘书".equals(listData.get(position).receiverName)) {
                        PrivateMessageModule.getInstance().customerFlage = "1";
                        PrivateMessageModule.getInstance().privletterType = "1";
                    }
                    // A tracking failure is only printed and does not stop the navigation below.
                    try {
                        SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "me-collection-privateLetter-list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // In both branches status "0" or "1" opens the detail screen with the
                    // one-argument call, "2" opens it with false, and any other status opens
                    // nothing.
                    if ("1".equals(PrivateMessageModule.getInstance().isSender)) {
                        if ("0".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            pushActivity(MessageDetailActivity.class);
                        } else if ("1".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            pushActivity(MessageDetailActivity.class);
                        } else if ("2".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            pushActivity(MessageDetailActivity.class, false);
                        }
                    } else {
                        if ("0".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            pushActivity(MessageDetailActivity.class);
                        } else if ("1".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            pushActivity(MessageDetailActivity.class);
                        } else if ("2".equals(PrivateMessageModule.getInstance().requestStatus)) {
                            pushActivity(MessageDetailActivity.class, false);
                        }
                    }

                }
                // Runs for every tap, including taps on footers.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected int create() {
        return R.layout.fragment_privatemessage;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, not only on first display.
        listComp.doRefersh();
        NewsModule.getInstance().tag = -1;
    }

    protected void query(final boolean isClean) {
        // When login_flag is -1, no request is sent and the list keeps its current rows; the
        // refresh is ended, and the empty view shows if nothing is listed.
        if (LoginMoudle.getInstance().login_flag == -1) {
            listComp.onComplete();
            if (listData.size() == 0) {
                layout.setVisibility(View.VISIBLE);
                activity_private_message_relativelayout.setVisibility(View.GONE);
            }
            return;
        }

        // The request carries the session id and the page number as a decimal string.
        GetMessageListRequest req = new GetMessageListRequest(LoginMoudle.getInstance().sessionId);
        req.pageNum = "" + pageNum;
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // The refresh state is ended before the result is checked, so it also ends when
                // the request fails.
                listComp.onComplete();
                // A null result keeps the current rows. The component footer is not removed in
                // this branch, and the empty view appears only if nothing is listed.
                if (result == null) {
                    if (listData.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        activity_private_message_relativelayout.setVisibility(View.GONE);
                    }
                    return;
                }
                if (!isClean) {
                    listComp.removeFooterView();
                }
                res = (GetMessageListResponse) result;
                // For example, a totalPageNum of "5" gives 5, and a missing page object or count
                // gives 0. A non-numeric value makes parseInt throw.
                totalPageNum = isEmpty(res.page) || isEmpty(res.page.totalPageNum) ? 0 : Integer.parseInt(res.page.totalPageNum);
                // The login check runs before the rows are updated, and the update below still
                // runs after it.
                checkLogin(res.code, res.message);
                if (isClean) {
                    listData.clear();
                    adapter.setList(listData);
                }
                if (!"".equals(res.entity) && res.entity != null) {
                    listData.addAll(res.entity);
                    adapter.setList(listData);
                    // The flag is recomputed over the whole list: it is true if any row's msgNum
                    // is exactly "1", so a value such as "2" does not set it.
                    SelfCenterModule.getInstance().isPrivletter = false;
                    for (int i = 0; i < listData.size(); i++) {
                        if ("1".equals(listData.get(i).msgNum)) {
                            SelfCenterModule.getInstance().isPrivletter = true;
                        }
                    }

                }

                // Checked after appending, so an empty first page or an empty response shows the
                // empty layout.
                if (listData.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                    activity_private_message_relativelayout.setVisibility(View.GONE);
                }

            }
        }, req, new GetMessageListService());
    }

    /**
     * The reminder view is created once and then reused, so removeFooterView(reminderText) always
     * refers to the same view that addFooterView attached.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(getActivity());
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(param);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            // Adds 10dp of padding above and below the centred text.
            reminderText.setPadding(0, activity.getActivity().dip2px(10), 0, activity.getActivity().dip2px(10));
        }

        return reminderText;
    }

    private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only DELETE_MESSAGE; a non-null listData means initComp has
            // run, so initData can start a refresh.
            if (action.equals(DELETE_MESSAGE) && listData != null) {
                initData();
            }
        }
    };

    /**
     * 注册
     */
    public void registerCollectionBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(DELETE_MESSAGE);
        // 注册广播
        getActivity().registerReceiver(mCollectionBroadcastReceiver, myIntentFilter);
    }

    /**
     * 注销
     */

    public void unRegisterCollectionBoradcastReceiver() {
        if (mCollectionBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mCollectionBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; getActivity() must still return the activity
        // here, because unregistering a receiver that is not registered throws.
        unRegisterCollectionBoradcastReceiver();
    }
}
