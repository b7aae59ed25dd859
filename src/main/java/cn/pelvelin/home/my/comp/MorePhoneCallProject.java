/*
 * Shows, page by page, the projects returned by GetPhoneCallProjectService, switching between the
 * list and an empty-state layout and reporting a read flag to a CheckIsRead callback. initData and
 * pull-to-refresh reset to page 1 and reload with clearing, while nextPage advances currentPage
 * and either loads that page appended or, past totalPageNum, adds a "no more content" footer whose
 * presence isadd tracks. Each load goes through attentionList, which skips the request when
 * login_flag is 1 or reports no network, and whose callback updates totalPageNum, the rows and the
 * visibility of both layouts. ClearRedPhoneCall separately asks the server to clear a red dot and
 * broadcasts the change on success.
 */
package cn.pelvelin.home.my.comp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ClearRedHasLookRequest;
import cn.syvavik.service.request.GetLookProjRequest;
import cn.syvavik.service.response.GetLookProjResponse;
import cn.syvavik.service.response.UserBottomTabResponse;
import cn.syvavik.service.service.ClearRedPhoneCallService;
import cn.syvavik.service.service.GetPhoneCallProjectService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.HasLookAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.SelfCenterModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MorePhoneCallProject extends BaseComponent {

    /**
     * Must be set before the first load that returns a non-empty read value, since setread calls
     * it directly.
     */
    public CheckIsRead checkIsReadData;
    public interface CheckIsRead {
        public void getReadData(String read);
    }
    public void setCheckIsRead(CheckIsRead  checkIsReadData){
        this.checkIsReadData = checkIsReadData;
    }

    public ListViewComponent listViewComponent;
    private ArrayList<GetLookProjResponse.List> dataSource;
    private HasLookAdapter adapter;
    private Button comp_hailook_linearlayout_btn;
    private RelativeLayout component_hailook_relativelayout;
    private LinearLayout layout;
    private GetLookProjResponse response;

    /**
     * 1-based page to request; raised by nextPage and reset to 1 by refresh and initData.
     */
    private int currentPage = 1;
    /**
     * Page count from the last response, 0 when absent; pages beyond it are not requested.
     */
    private int totalPageNum;
    private TextView reminderText;
    /**
     * True while the reminder footer is attached, so it is added at most once and removed only
     * when present.
     */
    private boolean isadd;

    public MorePhoneCallProject(BasicActivity activity) {
        super(activity);
    }


    public MorePhoneCallProject(BasicActivity activity, int resId) {
        super(activity, resId);
    }


    public MorePhoneCallProject(BasicActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_morephonecall_linearlayout);
        comp_hailook_linearlayout_btn = (Button) findViewById(R.id.comp_hailook_linearlayout_btn);
        component_hailook_relativelayout = (RelativeLayout) findViewById(R.id.component_morephonecall_relativelayout);
        dataSource = new ArrayList<GetLookProjResponse.List>();
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_morephonecall_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));
        adapter = new HasLookAdapter(activity, dataSource, 3);
        // Adding a footer before setAdapter makes the ListView wrap the adapter for headers and
        // footers, so footers can still be added later; the reminder is then detached at once,
        // along with the component's own footer.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {


        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

            @Override
            public void onRefersh() {
                layout.setVisibility(View.GONE);
                currentPage = 1;
                // Drops the end-of-list reminder so paging can start over.
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;

                }

                attentionList(true);

            }

            @Override
            public void nextPage() {
                currentPage++;
                // Past the last page nothing is requested and only the reminder is shown; e.g.
                // with totalPageNum 3, the call that raises currentPage to 4 adds it.
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the component's loading footer and moves the selection toward the end
                    // while the next page loads appended.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    attentionList(false);
                }


            }
        });

        comp_hailook_linearlayout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //发送广播并关闭拨打电话列表页
                activity.sendBroadcast(new Intent("comp_hailook"));
                activity.finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public void initData() {
        layout.setVisibility(View.GONE);
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;

        }

        attentionList(true);

    }

    @Override
    public int onCreate() {

        return R.layout.component_morephonecall;
    }


    private void attentionList(final boolean isClear) {

        // No request is made at all when login_flag is 1.
        if (LoginMoudle.getInstance().login_flag != 1) {
            if (!activity.isNetworkAvailable()) {
                activity.toast("当前无网络连接");
                listViewComponent.onComplete();
                // On a failed next-page load, removes the loading footer and undoes nextPage's
                // increment so the same page is asked for again.
                if (!isClear) {
                    listViewComponent.removeFooterView();
                    currentPage--;
                }
                return;
            }
            activity.displayProgressBar();
            GetLookProjRequest attentionProRequest = new GetLookProjRequest(LoginMoudle.getInstance().sessionId,currentPage+"");
            activity.async(new IBasicAsyncTask() {

                @Override
                public void callback(Object data) {
                    activity.hiddenProgressBar();
                    listViewComponent.onComplete();
                    if (!isClear) {
                        listViewComponent.removeFooterView();
                    }
                    // A null result hides the list and shows the empty-state layout.
                    if (data == null) {
                        component_hailook_relativelayout.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                        return;
                    }
                    response = (GetLookProjResponse) data;
                    ((NActivity) activity).checkLogin(response.code, response.message);

                    // Refresh loads replace the previous rows; next-page loads append to them.
                    if (isClear) {
                        dataSource.clear();
                        adapter.setList(dataSource);
                    }

                    // A missing page object or count gives 0, so the next nextPage already counts
                    // as past the end; e.g. "5" becomes 5.
                    totalPageNum = isEmpty(response.page) || isEmpty(response.page.totalPageNum) ? 0 : Integer.parseInt(response.page.totalPageNum);

                    if (!isEmpty(response.entity)) {
                        setread();
                        if (!isEmpty(response.entity.list)) {
                            dataSource.addAll(response.entity.list);
                            if (dataSource.size() != 0) {
                                adapter.setList(dataSource);
                            }
                        } else {
                            layout.setVisibility(View.VISIBLE);
                            component_hailook_relativelayout.setVisibility(View.GONE);
                        }

                    }

                    // Final visibility follows the accumulated rows, not just this page: any rows
                    // at all keep the list visible.
                    if (dataSource.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                        component_hailook_relativelayout.setVisibility(View.GONE);
                    } else {
                        layout.setVisibility(View.GONE);
                        component_hailook_relativelayout.setVisibility(View.VISIBLE);
                    }

                }
            }, attentionProRequest, new GetPhoneCallProjectService());
        }

    }

    /**
     * 把已读状态回传给监听者
     */
    private void setread() {
        if (!isEmpty(response.entity.read))
            checkIsReadData.getReadData(response.entity.read);
    }

    /**
     * 清除拨打电话列表页红点
     */
    public void ClearRedPhoneCall() {
        // Sent with the current session id; the result matters only when its code is "1".
        ClearRedHasLookRequest redHasLookRequest = new ClearRedHasLookRequest(LoginMoudle.getInstance().sessionId);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object o) {
                if(o!=null){
                    UserBottomTabResponse response = (UserBottomTabResponse) o;
                    if (!isEmpty(response) && !isEmpty(response.code)) {
                        if ("1".equals(response.code)){
                            // On success the stored red-dot flag is cleared and other screens are
                            // told by broadcast.
                            SelfCenterModule.getInstance().iv_attention_pro_3 = false;
                            activity.sendBroadcast(new Intent("clearRed_ProAttentionMy_state_3"));//清除红点之后的广播
                            Lg.print("红点","拨打电话"+response.message);
                        }else {
                            Lg.print("红点","拨打电话清除红点失败");}
                    }
                }

            }
        },redHasLookRequest,new ClearRedPhoneCallService());
    }


    private View createReminderView() {
        // Built once and reused, so the same view is added and removed as the footer each time.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }


}
