/*
 * Shows a paged list of project entries fetched with the session id through
 * GetFavoritesProjectService and drawn by HasLookAdapter in mode 2. initComp builds the list and
 * its footers, initListener wires pull-to-refresh and load-more to attentionList, and initData
 * loads the first page. currentPage, totalPageNum, dataSource and isadd are shared by the refresh,
 * next-page and response paths, and the isClear flag decides whether a response replaces or
 * extends dataSource. A response's read data is passed to the CheckIsRead callback, and
 * ClearRedFavor separately asks the server to clear a marker and broadcasts the outcome.
 */
package cn.pelvelin.home.my.comp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import cn.syvavik.service.service.ClearRedFavorService;
import cn.syvavik.service.service.GetFavoritesProjectService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.HasLookAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.SelfCenterModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 收藏我
 *
 */

public class FavoritesProjectComponent extends BaseComponent {
    //总页数
    private int totalPageNum;
    //当前页
    private int currentPage = 1;
    /**
     * Adapter built in mode 2 around dataSource, so changes to dataSource reach the list through
     * setList.
     */
    private HasLookAdapter adapter;
    /**
     * The one row list for this component: cleared on a refresh, appended on each further page.
     */
    private ArrayList<GetLookProjResponse.List> dataSource;
    /**
     * Last parsed response, kept so setread can read its entity.
     */
    private GetLookProjResponse response;
    public ListViewComponent listViewComponent;
    private LinearLayout layout;
    private RelativeLayout component_hailook_relativelayout;
    private Button comp_hailook_linearlayout_btn;
    private TextView reminderText;
    /**
     * True while reminderText is attached as a list footer; it guards against adding the same
     * footer twice.
     */
    private boolean isadd;

    public FavoritesProjectComponent(BasicActivity activity) {
        super(activity);
    }

    public FavoritesProjectComponent(BasicActivity activity, int contentViewResourceId) {
        super(activity, contentViewResourceId);
    }

    public FavoritesProjectComponent(BasicActivity activity, View contentView) {
        super(activity, contentView);
    }


    @Override
    public int onCreate() {
        return R.layout.component_moreprofave;
    }

    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_moreprofave_linearlayout);
        comp_hailook_linearlayout_btn = (Button) findViewById(R.id.comp_hailook_linearlayout_btn);
        component_hailook_relativelayout = (RelativeLayout) findViewById(R.id.component_moreprofave_relativelayout);
        dataSource = new ArrayList<>();
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_moreprofave_relativelayout));

        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        // A height of 0 dp leaves no visible gap between rows even though a divider colour is set.
        listViewComponent.listview.setDividerHeight(activity.dip2px(0));

        adapter = new HasLookAdapter(activity, dataSource, 2);
        // On older Android versions a ListView only accepts footers after setAdapter if one was
        // added before it, so a footer is attached here and removed right after setAdapter,
        // leaving later addFooterView calls in nextPage working.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // Hides the component's own loading footer until a next-page request starts.
        listViewComponent.removeFooterView();

    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A pull-to-refresh restarts at page 1, hides the empty layout and drops the
                // end-of-list footer before reloading with isClear true.
                layout.setVisibility(View.GONE);
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                attentionList(true);
            }

            @Override
            public void nextPage() {
                // The page counter moves first; if it passes totalPageNum no request is sent and
                // only the end-of-list footer is shown. Example: with totalPageNum 3 and
                // currentPage 3, nextPage makes it 4, 4 > 3, so the reminder appears once.
                currentPage += 1;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the loading footer and scrolls toward the end before requesting the
                    // page, with isClear false so rows are appended.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    attentionList(false);
                }
            }
        });

        comp_hailook_linearlayout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the "comp_hailook" broadcast and then closes the hosting activity.
                activity.sendBroadcast(new Intent("comp_hailook"));
                activity.finish();

                // Reports the click to the analytics library.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void initData() {
        // Same reset as a pull-to-refresh, used for the first load.
        layout.setVisibility(View.GONE);
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        attentionList(true);
    }

    private void attentionList(final boolean isClear) {
        // With login_flag equal to 1 the method returns at once, sending no request and leaving
        // the refresh state as it is.
        if (1 == LoginMoudle.getInstance().login_flag) {
            return;
        }

        // Offline, the refresh indicator is ended; for a next-page load the loading footer is
        // removed and currentPage is stepped back, so a failed request for page 2 leaves
        // currentPage at 1 and the same page is asked for next time.
        if (!activity.isNetworkAvailable()) {
            activity.toast("当前无网络连接");
            listViewComponent.onComplete();
            if (!isClear) {
                listViewComponent.removeFooterView();
                currentPage -= 1;
            }
            return;
        }
        activity.displayProgressBar();
        // The page number is sent as a decimal string, e.g. page 2 as "2".
        GetLookProjRequest request = new GetLookProjRequest(LoginMoudle.getInstance().sessionId, "" + currentPage);

        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object fs) {

                // Progress, refresh state and the loading footer are cleared before the result is
                // checked, so they end on every outcome.
                activity.hiddenProgressBar();
                listViewComponent.onComplete();
                if (!isClear) {
                    listViewComponent.removeFooterView();
                }
                // A null result shows the empty layout and hides the list without changing
                // dataSource.
                if (fs == null) {
                    component_hailook_relativelayout.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    return;
                }

                response = (GetLookProjResponse) fs;
                ((NActivity) activity).checkLogin(response.code, response.message);

                // On a refresh old rows are dropped before new ones are added, so page 1 replaces
                // rather than extends the list.
                if (isClear) {
                    dataSource.clear();
                    adapter.setList(dataSource);
                }

                // A missing page block or page count gives 0, so any later nextPage shows the
                // end-of-list footer; a count of "5" gives 5 pages.
                totalPageNum = isEmpty(response.page) || isEmpty(response.page.totalPageNum) ? 0 : Integer.parseInt(response.page.totalPageNum);

                if (!isEmpty(response.entity)) {
                    setread();

                    if (!isEmpty(response.entity.list)) {

                        // New rows are appended to the shared list and the adapter is given it
                        // again to redraw.
                        dataSource.addAll(response.entity.list);
                        if (dataSource.size() != 0) {
                            adapter.setList(dataSource);
                        }
                    } else {
                        // An entity with an empty list shows the empty layout here, but the size
                        // check below makes the final choice.
                        layout.setVisibility(View.VISIBLE);
                        component_hailook_relativelayout.setVisibility(View.GONE);
                    }
                }

                // Visibility is decided by all rows loaded so far, so an empty later page still
                // leaves earlier rows on screen.
                if (dataSource.size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                    component_hailook_relativelayout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.GONE);
                    component_hailook_relativelayout.setVisibility(View.VISIBLE);
                }
            }
        }, request, new GetFavoritesProjectService());
    }

    private void setread() {
        // Read data is forwarded only when present, and the listener must have been set through
        // setCheckIsRead by then.
        if (!isEmpty(response.entity.read)) {
            checkIsReadData.getReadData(response.entity.read);
        }
    }

    public CheckIsRead checkIsReadData;//是否已读的接口回调

    public interface CheckIsRead {
        /**
         * Receives the read string from the latest response.
         */
        void getReadData(String data);
    }


    public void setCheckIsRead(CheckIsRead checkIsReadData) {
        this.checkIsReadData = checkIsReadData;
    }

    /**
     * Sends a clear request with the session id; a code of "1" resets the iv_attention_pro_2 flag
     * and broadcasts "clearRed_ProAttentionMy_state_2", any other code is only logged, and a null
     * response or empty code is ignored.
     */
    public void ClearRedFavor() {
        ClearRedHasLookRequest request = new ClearRedHasLookRequest(LoginMoudle.getInstance().sessionId);
        activity.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object o) {
                if (o == null) {
                    return;
                }
                UserBottomTabResponse response = (UserBottomTabResponse) o;
                if (!isEmpty(response) && !isEmpty(response.code)) {
                    if ("1".equals(response.code)) {
                        SelfCenterModule.getInstance().iv_attention_pro_2 = false;
                        activity.sendBroadcast(new Intent("clearRed_ProAttentionMy_state_2"));//关注我消除项目红点
                        Lg.print("红点", "收藏我" + response.message);
                    } else {
                        Lg.print("红点", "收藏我清除红点失败");
                    }
                }
            }
        }, request, new ClearRedFavorService());
    }

    /**
     * 创建底部提示view
     */
    private View createReminderView() {
        // Built once and reused, so the same instance can later be removed from the list by
        // reference.
        if (reminderText == null) {
            reminderText = new TextView(activity);
            // ListView children need AbsListView layout params; the view spans the list width and
            // wraps its text height.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
