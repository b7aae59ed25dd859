/*
 * Shows a paged, scrollable table of certification records for the project account held by
 * ProjectModule, fetched through GetIntellectListService with the login session id. initData
 * builds the LockTableView once, around mTableDatas with a header row. Loading is lazy: onResume
 * and setUserVisibleHint both call isCanLoadData, which requests page 1 only after initComp has
 * run and while the fragment is visible. onDestroyView clears the flags so a recreated view loads
 * again. Pull-to-refresh refetches page 1 and replaces the rows, while load-more asks for
 * currentPage + 1 within totalPageNum. The request callback switches between the table and the
 * empty-state layout, updates the page counters and hands the whole list back to the table.
 */
package cn.pelvelin.project.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.com.view.locktableview.LockTableView;
import cn.com.view.xrecyclerview.XRecyclerView;
import cn.syvavik.service.request.GetIntellectListRequest;
import cn.syvavik.service.response.GetIntellectListResponse;
import cn.syvavik.service.service.GetIntellectListService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import java.util.ArrayList;

public class CertificationFragment extends NFragment {

    /**
     * Set once initComp has looked up the views, so isCanLoadData does nothing before mContentView
     * and rl_intellectlist_null are assigned.
     */
    protected boolean isInit = false;
    /**
     * Records that the first-page load was started for the current view, so later resumes and
     * visibility changes do not fetch again.
     */
    protected boolean isLoad = false;
    ///////////////////////////////////////////////////////////////////////////
    // view
    ///////////////////////////////////////////////////////////////////////////
    private LinearLayout mContentView;
    private RelativeLayout rl_intellectlist_null;
    private LockTableView mLockTableView;

    ///////////////////////////////////////////////////////////////////////////
    // data
    ///////////////////////////////////////////////////////////////////////////
    private ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();
    /**
     * Header labels, in the same order as the cells each data row gets: row number, issue date
     * string, type.
     */
    private final String[] titles = {"序号", "发证日期", "证书类型"};
    /**
     * Last page whose rows were added; load-more asks for the page after it.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest response; while it stays 0, the first load-more already stops.
     */
    private int totalPageNum = 0;

    @Override
    protected int create() {
        return R.layout.fragment_intellectlist_patent;
    }

    @Override
    protected void initComp() {
        rl_intellectlist_null = (RelativeLayout) findViewById(R.id.rl_intellectlist_null);
        mContentView = (LinearLayout) findViewById(R.id.contentView_intellectlist_patent);
        isInit = true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        initLockTable();
    }

    public void lazyLoad() {
        // isLoad is still false on the first call, because isCanLoadData sets it only after
        // lazyLoad returns.
        if (!isLoad) {
            //请求网络
            currentPage = 1;
            getIntellectList(currentPage, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets the next created view pass isCanLoadData and load page 1
        // again.
        isInit = false;
        isLoad = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both lifecycle hooks go through the same check, because the visibility hint can arrive
        // before the views exist or after they do.
        isCanLoadData();
    }

    private void initLockTable() {
        // The header row goes into mTableDatas before the table is built, so it is row 0 of the
        // list the LockTableView receives.
        initTitle(titles);
        mLockTableView = new LockTableView(activity, mContentView, mTableDatas);
        // Column widths are set by index 0 to 2, matching the three header labels.
        mLockTableView.setLockFristColumn(true)
                .setLockFristRow(true)
                .setColumnWidth(0, 30)
                .setColumnWidth(1, 100)
                .setColumnWidth(2, 170)
                .setFristRowBackGroudColor(R.color.table_head)
                .setTableHeadTextColor(R.color.beijin)
                .setTableContentTextColor(R.color.border_color)
                .setNullableString("N/A")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(final XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> list) {
                        // Handler() binds to the Looper of the calling thread, so the refetch runs
                        // as a later message on that thread.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                currentPage = 1;
                                getIntellectList(currentPage, true);
                                // refreshComplete runs right after the request is handed to async,
                                // not when its callback arrives.
                                mXRecyclerView.refreshComplete();
                            }
                        });
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> list) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The next page is checked before it is requested. With
                                // totalPageNum 3 and page 3 shown, the next page gives 4 > 3 and
                                // stops. With totalPageNum 0, the first load-more already stops.
                                if (currentPage + 1 > totalPageNum) {
                                    toast("已经是最后一条了");
                                    mXRecyclerView.setNoMore(true);
                                } else {
                                    getIntellectList(currentPage + 1, false);
                                }
                                // Called in both branches, so the load-more state is ended whether
                                // or not a page was requested.
                                mXRecyclerView.loadMoreComplete();
                            }
                        }, 1000);
                    }
                })
                .show();
        mLockTableView.getTableScrollView().setPullRefreshEnabled(true);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);
    }

    /**
     * Appends the labels as one new row at the end of mTableDatas; callers clear the list first
     * whenever the header must be row 0.
     */
    private void initTitle(String[] titles) {
        ArrayList<String> dateList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            dateList.add(titles[i]);
        }
        mTableDatas.add(dateList);
    }

    /**
     * 判断是否可以加载数据
     */
    public void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        }
    }

    /**
     * 知识产权-认证
     */
    public void getIntellectList(final int pageNo, final boolean isRefresh) {

        // With no network the method returns before the progress bar is shown, leaving currentPage
        // and the table unchanged.
        if (!isNetworkAvailable()) return;

        displayProgressBar();
        // pageNo is sent as a string, together with a fixed last argument that this fragment
        // always passes.
        GetIntellectListRequest request = new GetIntellectListRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectAccId, pageNo + "", "6");
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object data) {

                // The bar is hidden before any check, so every callback path clears it, including
                // a null result.
                hiddenProgressBar();

                if (data == null) {
                    // A null result leaves the table, the visibility and the page counters as they
                    // were.
                    return;
                }
                GetIntellectListResponse response = (GetIntellectListResponse) data;
                // Only code "1" with a non-empty entity list goes on to the table update. An empty
                // entity list, an empty code or any other code shows the empty-state layout and
                // hides the table.
                if (!isEmpty(response)) {
                    if (isEmpty(response.entity)) {
                        rl_intellectlist_null.setVisibility(View.VISIBLE);
                        mContentView.setVisibility(View.GONE);
                        return;
                    } else {
                        if (isEmpty(response.code)) {
                            rl_intellectlist_null.setVisibility(View.VISIBLE);
                            mContentView.setVisibility(View.GONE);
                            return;
                        } else {
                            if ("1".equals(response.code)) {
                                if (!isEmpty(response.entity)) {
                                    if (response.entity.size() > 0) {
                                        rl_intellectlist_null.setVisibility(View.GONE);
                                        mContentView.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_intellectlist_null.setVisibility(View.VISIBLE);
                                        mContentView.setVisibility(View.GONE);
                                        return;
                                    }
                                } else {
                                    rl_intellectlist_null.setVisibility(View.VISIBLE);
                                    mContentView.setVisibility(View.GONE);
                                    return;
                                }
                            } else {
                                rl_intellectlist_null.setVisibility(View.VISIBLE);
                                mContentView.setVisibility(View.GONE);
                                return;
                            }
                        }
                    }
                    // A response without page info keeps the old totalPageNum, and an empty count
                    // sets it to 0. An unparsable count is logged and the old value is kept.
                    if (!isEmpty(response.page)) {
                        if (isEmpty(response.page.totalPageNum)) {
                            totalPageNum = 0;
                        } else {
                            try {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            } catch (NumberFormatException e) {
                                Lg.print("Exception", e.getMessage());
                            }
                        }
                    }//下拉刷新数据会重新初始化
                    // temp is the row count including the header, so appended numbering continues.
                    // After a refresh with 10 rows the list holds 11 entries, and the next page's
                    // first row is numbered 11 + 0 = 11.
                    int temp = 0;
                    if (isRefresh) {
                        mTableDatas.clear();
                        initTitle(titles);
                    } else {
                        temp = mTableDatas.size();
                    }
                    for (int i = 0; i < response.entity.size(); i++) {
                        ArrayList<String> list = new ArrayList<>();
                        if (isRefresh) {
                            list.add("" + (i + 1));
                        } else {
                            list.add("" + (temp + i));
                        }
                        list.add(response.entity.get(i).issueDateStr);
                        list.add(response.entity.get(i).type);
                        mTableDatas.add(list);
                    }
                    // currentPage moves only here, after rows were added, so a failed or empty
                    // load-more asks for the same page again.
                    currentPage = pageNo;
                    // The whole list, header included, is handed back to the table after each
                    // successful load.
                    mLockTableView.setTableDatas(mTableDatas);
                }
            }
        },request, new GetIntellectListService());
    }
}
