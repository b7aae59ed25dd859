/*
 * Shows the user's chain files as a paged list and starts the signing flow for a chosen file.
 * initComp builds the list, its adapter and a reusable "no more content" footer; initListener and
 * initData use the ListViewComponent created there, so initComp must run first. Pull-to-refresh
 * and load-more both go through query, which shares currentPage, totalPageNum, isadd and the
 * adapter-backed list. A sign tap in a row comes back through openSignClicker:
 * getChainAuthorizationFile fetches the sign URL and offsets and opens a web view for a result.
 * onActivityResult then marks the remembered row as signed.
 */
package cn.pelvelin.home.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetChainFileListRequest;
import cn.syvavik.service.request.GetSignDocAuthorizationRequest;
import cn.syvavik.service.response.ChainSignDocAuthorizeResponse;
import cn.syvavik.service.response.GetChainFileListResponse;
import cn.syvavik.service.service.GetChainFileListService;
import cn.syvavik.service.service.GetSignDocAuthorizeService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.adapter.MyChainAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.project.activity.ProjectChainConfidentialityWebViewActivity;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 我的链
 *
 */
public class MyChainActivirt extends NActivity implements MyChainAdapter.openSignPicture {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    /**
     * One-based page to request next; nextPage increments it before checking totalPageNum, and
     * query rolls it back when offline.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response; stays 0 until then, so a load-more before the
     * first response shows the "no more" footer.
     */
    private int totalPageNum;
    private MyChainAdapter adapter;
    /**
     * Same list instance the adapter was built with; query clears or appends to it and hands it
     * back through setList.
     */
    private ArrayList<GetChainFileListResponse.Entity> list;
    private ListViewComponent listViewComponent;
    private LinearLayout fragment_matchproject_null;
    /**
     * True while reminderText is attached as a list footer, so it is added at most once and
     * removed only when present.
     */
    private boolean isadd;
    private RelativeLayout mRelativelayout;
    private TextView reminderText;
    private GetChainFileListResponse.Entity tempOBJ;
    /**
     * Row index remembered by openSignClicker so onActivityResult can update that row.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychain);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("深度文件服务");
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        fragment_matchproject_null = findViewById(R.id.activity_mychain_null);
        mRelativelayout = findViewById(R.id.activity_mychain_body);
        listViewComponent = new ListViewComponent(this, mRelativelayout);
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
        // A height of dip2px(0) gives the divider zero height, so the colour set above never
        // shows.
        listViewComponent.listview.setDividerHeight(dip2px(0));
        list = new ArrayList<>();
        adapter = new MyChainAdapter(this, list);
        adapter.setOpenSignPicture(this);
        // The footer is added before setAdapter so ListView wraps the adapter for footers and
        // later addFooterView calls in nextPage work; it is removed straight away so nothing shows
        // until paging runs out.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.removeFooterView();
        listViewComponent.listview.removeFooterView(reminderText);
        isadd = false;
    }

    @Override
    protected void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {// 刷新
                // A refresh restarts at page 1 and detaches the "no more" footer so paging can
                // continue past the old end.
                currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                query(currentPage, true);

            }
            @Override
            public void nextPage() {
                // With totalPageNum 3 and currentPage 3, the increment gives 4 > 3, so only the
                // footer is shown and no request is sent; currentPage stays 4, so later calls take
                // this branch again and isadd stops duplicates.
                currentPage = currentPage + 1;
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    // Shows the component's loading footer; query's callback or offline branch
                    // removes it again.
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());

                    if (currentPage <= totalPageNum) {
                        query(currentPage, false);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);
    }

    protected void query(final int page, final boolean isClean) {
        // Offline, the refresh indicator is stopped and, for a load-more, currentPage goes back to
        // page - 1 (3 becomes 2) so the next scroll retries the same page.
        if (!isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage = page - 1;
            }
            return;
        }


        // The page is sent as a decimal string taken from currentPage, which equals page for every
        // caller here.
        GetChainFileListRequest request = new GetChainFileListRequest(LoginMoudle.getInstance().sessionId, ""+currentPage);

        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // These steps run for every outcome, so neither the spinner nor the loading footer
                // is left showing.
                hiddenProgressBar();
                listViewComponent.onComplete();
                if (!isClean) {// 如果是加载更多,隐藏加载按钮
                    listViewComponent.removeFooterView();
                }

                // A null result switches to the empty placeholder and hides the list body.
                if(result == null){
                    mRelativelayout.setVisibility(View.GONE);
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                    return;}
                    GetChainFileListResponse response = (GetChainFileListResponse) result;
                if ("1".equals(response.code)) {
                    // The list changes only when entries and page info are both present; a
                    // non-null but empty entity only logs and leaves the current rows.
                    if (!StringUtils.isEmpty(response.entity)  && response.page != null){
                        // A blank page count becomes 0; one that won't parse leaves the previous
                        // totalPageNum.
                        if (isEmpty(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                        // Refresh replaces the rows, load-more appends them.
                        if (isClean) {
                            list.clear();
                        }
                        list.addAll(response.entity);
                        adapter.setList(list);
                        mRelativelayout.setVisibility(View.VISIBLE);
                        fragment_matchproject_null.setVisibility(View.GONE);
                    } else {
                        Log.e(getClass().getSimpleName(), "数据异常");
                    }
                } else if (!isEmpty(response.message)) {
                    toast(response.message);
                }
                // Runs whatever the code was: a missing page or entity clears all rows and shows
                // the placeholder even after a load-more.
                if (response.page == null || response.entity == null) {
                    Lg.print("network", "深度文件为空");
                    list.clear();
                    adapter.setList(list);
                    mRelativelayout.setVisibility(View.GONE);
                    fragment_matchproject_null.setVisibility(View.VISIBLE);
                }

            }
        }, request, new GetChainFileListService());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 200 is compared directly, and any requestCode is accepted; the row picked in
        // openSignClicker gets signUp "1".
        if (resultCode == 200) {
            Lg.print("network", "onActivityResult:" + requestCode);
            ((GetChainFileListResponse.Entity)adapter.getItem(position)).signUp = "1";
        }
    }


    /**
     * Builds the footer only once; returning the same instance lets removeFooterView(reminderText)
     * match the view that was added.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(this);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
        }
        return reminderText;
    }


    /**
     * Asks for signing authorization for the file's project id and file id.
     */
    private void getChainAuthorizationFile(final GetChainFileListResponse.Files obj) {
        GetSignDocAuthorizationRequest request = new GetSignDocAuthorizationRequest(LoginMoudle.getInstance().sessionId, obj.projId, obj.id);
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) return;
                ChainSignDocAuthorizeResponse response = (ChainSignDocAuthorizeResponse) result;
                // Only code "1" acts; any other code, or a blank one, is ignored without feedback.
                if (!isEmpty(response.code)) {
                    if ("1".equals(response.code)) {
                        if (null != response.entity) {
                            // The sign URL and x/y positions go into the shared VideoProjectModule
                            // instance rather than the Intent; xPos and yPos must be decimal
                            // integers or Integer.valueOf throws.
                            VideoProjectModule.getInstance().play_URL = response.entity.signUrl;
                            VideoProjectModule.getInstance().offsetX = Integer.valueOf(response.entity.xPos);
                            VideoProjectModule.getInstance().offsetY = Integer.valueOf(response.entity.yPos);
                            Intent intent = new Intent(getActivity(), ProjectChainConfidentialityWebViewActivity.class);
                            intent.putExtra("PROJECTID", obj.projId);

                            // Started with request code 300; onActivityResult doesn't check it.
                            startActivityForResult(intent, 300);
                        } else {
                            // Code "1" without an entity shows the server message instead.
                            Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }, request, new GetSignDocAuthorizeService());
    }

    @Override
    public void openSignClicker(GetChainFileListResponse.Files files,final GetChainFileListResponse.Entity tempOBJ,int position) {
        // Row index and entity are kept in fields because the result arrives later in
        // onActivityResult.
        this.tempOBJ = tempOBJ;
        this.position = position;
        getChainAuthorizationFile(files);

    }
}
