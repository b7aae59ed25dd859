/*
 * Shows a paged, pull-to-refresh list of entries from GetHotScinsparkService under a header image,
 * and opens ProjectPartnerActivity for a tapped entry. initListener and initData rely on the views
 * and adapter that initComp creates. query serves first load, refresh and page appends. Its
 * callback fills the shared list and advances currentPage, which nextPage then compares with
 * totalPageNum. Once paging runs past the last page, scrolling down adds a single "no more" footer
 * instead of querying, and isadd records whether that footer is attached.
 */
package cn.pelvelin.topfragment.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetHotScinsparkRequest;
import cn.syvavik.service.response.GetHotScinsparkResponse;
import cn.syvavik.service.service.GetHotScinsparkService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.topfragment.adapter.HotScinsparkAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class HotScinsparkActivity extends NActivity {
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mRelativelayout;
    private View header;
    private TextView reminderText;
    /**
     * True only while reminderText is attached as a footer, so it is added and removed at most
     * once per state change.
     */
    private boolean isadd;
    /**
     * currentPage is the next page to request, starting at 1; totalPageNum stays 0 until a
     * successful response sets it.
     */
    private int totalPageNum,currentPage = 1;
    private ListViewComponent listViewComponent;
    private ImageView bg_hotscinspark_top;

    private HotScinsparkAdapter adapter;
    private ArrayList<GetHotScinsparkResponse.Entity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topfr_hotscinspark);
        initImmersionBar(true);

    }

    @Override
    protected void initComp() {

        this.mytitlebar_title = findViewById(R.id.mytitlebar_title);
        this.mytitlebar_title.setText("推荐单位");
        this.mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
        this.mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_hotscinspark_body);
        listViewComponent = new ListViewComponent(this, mRelativelayout);
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<GetHotScinsparkResponse.Entity>();
        adapter = new HotScinsparkAdapter(this, list);
        // The reminder footer is added before setAdapter and removed right after, so the list can
        // take footers added later; older Android versions only allow addFooterView before
        // setAdapter.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);

        //放header
        header = View.inflate(this, R.layout.head_topfr_hotscinspark, null);
        bg_hotscinspark_top = header.findViewById(R.id.bg_hotscinspark_top);
        // The header is added after the adapter is set, and ListView positions count it, so
        // onItemClick subtracts getHeaderViewsCount to get list indexes.
        listViewComponent.listview.addHeaderView(header);
        isadd = false;
    }

    @Override
    protected void initListener() {


        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh restarts at page 1 and detaches the "no more" footer so that paging
                // can continue.
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);
            }

            @Override
            public void nextPage() {
                // Example with totalPageNum 3: pages 1 to 3 load and currentPage becomes 4, so the
                // next scroll adds the reminder footer once instead of querying.
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }

                } else {
                    // Shows the loading footer, which query's callback removes for appends, then
                    // scrolls to the bottom so it is visible.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    if(!(currentPage>totalPageNum)){
                        query(currentPage, false);
                    }
                }

            }
        });

        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After the header shift, taps on the header or on a footer give a position
                // outside 0..size-1 and only reach the analytics call.
                position = position - listViewComponent.listview.getHeaderViewsCount();
                if (position < list.size() && position >= 0) {
                    try {
                        SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL+ "recommendedUnit-list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ConstantUtil.FROMMAIN = true;
                    // The tapped entry's accID is handed over through the ProjectModule singleton,
                    // both as sparkAccID and as sparkId, for the next screen to read.
                    ProjectModule.getInstance().sparkAccID = list.get(position).accID;
                    ProjectModule.getInstance().sparkId = list.get(position).accID;
                    pushActivity(ProjectPartnerActivity.class);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    protected void initData() {

        // The header image is loaded only when ProjectModule holds a value for it; otherwise the
        // layout's own image stays.
        if (!isEmpty(ProjectModule.getInstance().bg_hotscinspark_top)) {
            ImageLoadUtil.load(ProjectModule.getInstance().bg_hotscinspark_top, R.drawable.bg_hotscinspark, bg_hotscinspark_top);
        }
        query(currentPage,true);
    }


    /**
     * isClean true replaces the list (first load and refresh), and false appends a page. Without a
     * network the call ends the refresh, removes the loading footer and returns before showing
     * progress.
     */
    protected void query(int pageId, final boolean isClean) {
        // 检查网络
        if (!isNetworkAvailable()) {
            // Ends the refresh state even offline, so a pull never stays stuck; for appends the
            // loading footer is removed too.
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
            }
            return;
        }


        // The page number is sent as a string together with the session id held by LoginMoudle.
        GetHotScinsparkRequest request = new GetHotScinsparkRequest(LoginMoudle.getInstance().sessionId, pageId + "", "");

        this.displayProgressBar();
        this.async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                listViewComponent.onComplete();
                // The footer is removed before the null check, so a failed request still clears
                // the loading footer.
                if (!isClean) {
                    // 删除footer
                    listViewComponent.removeFooterView();
                }
                if (result == null) {
                    return;
                }
                GetHotScinsparkResponse res = (GetHotScinsparkResponse) result;

                // checkLogin sees every parsed response before the result code is tested.
                checkLogin(res.code, res.message);

                if ("1".equals(res.code)) {
                    // A missing page block or page count makes totalPageNum 0, so nextPage treats
                    // page 1 as already past the end.
                    totalPageNum = isEmpty(res.page) || isEmpty(res.page.totalPageNum) ? 0 : Integer.parseInt(res.page.totalPageNum);

                    // An empty entity list only logs; the items already shown stay, even on a
                    // refresh.
                    if (isEmpty(res.entity)) {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    } else {
                        if (isClean) {
                            list.clear();
                        }

                        // currentPage stops one past totalPageNum: with totalPageNum 2 it goes 1,
                        // 2, 3 and then stays at 3, which nextPage reads as the end.
                        if (!(currentPage > totalPageNum)) {
                            currentPage++;
                        }
                        list.addAll(res.entity);
                        // The adapter gets the same list instance that was just cleared or
                        // extended.
                        adapter.setList(list);
                    }
                } else if (!isEmpty(res.message)) {
                    toast(res.message);
                }
            }
        }, request, new GetHotScinsparkService());

    }

    private View createReminderView() {
        // Built once and reused, so removeFooterView(reminderText) targets the same view that
        // addFooterView attached.
        if (reminderText == null) {
            reminderText = new TextView(this);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
