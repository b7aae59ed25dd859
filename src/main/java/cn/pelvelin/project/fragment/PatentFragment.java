/*
 * Shows a paged table of patent records for the project currently chosen in ProjectModule, with a
 * locked header row and a locked first column. The rows live in mTableDatas, whose index 0 always
 * holds the title row; each response either rebuilds the rows below it or appends to them. Loading
 * starts once, the first time the views are set up while the fragment is visible, and later
 * through pull-to-refresh or load-more on the table's scroll view. currentPage and totalPageNum
 * are shared between the scroll callbacks and the response handler, and together they decide
 * whether another page is requested.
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

public class PatentFragment extends NFragment {

    /**
     * Set in initComp once the views exist; isCanLoadData does nothing until this is true.
     */
    protected boolean isInit = false;
    /**
     * Becomes true after the first load request, so lazyLoad fetches only once per view;
     * onDestroyView clears both flags so a recreated view loads again.
     */
    protected boolean isLoad = false;

    private LinearLayout mContentView;
    private RelativeLayout rl_intellectlist_null;
    private LockTableView mLockTableView;
    private ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();
    private final String[] titles = {"序号",
            "授权公布日期",
            "专利名称",
            "专利类型"};

    /**
     * 1-based page index sent to the server; load-more advances it, and a failed load-more request
     * rolls it back.
     */
    private int currentPage = 1;
    /**
     * Page count from the last response that carried one. It is zero until a response sets it, so
     * a load-more before any data arrives always reaches the no-more branch.
     */
    private int totalPageNum = 0;

    @Override
    protected void initComp() {
        rl_intellectlist_null = (RelativeLayout) findViewById(R.id.rl_intellectlist_null);
        mContentView = (LinearLayout) findViewById(R.id.contentView_intellectlist_patent);
        isInit = true;
    }

    @Override
    protected void initData() {
        initLockTable();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Starts from page 1 with isFirst true, so the response rebuilds the table instead of
     * appending to it.
     */
    public void lazyLoad() {
        if (!isLoad) {
            currentPage = 1;
            getIntellectList(currentPage, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and a visibility change go through isCanLoadData, so the first load
        // happens on whichever of them comes after initComp while the fragment is visible.
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isCanLoadData();

    }

    private void initLockTable() {
        // The title row must be added before the table is built, so that it becomes the locked
        // first row.
        initTitle(titles);
        mLockTableView = new LockTableView(activity, mContentView, mTableDatas);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setColumnWidth(0, 30)//设置列宽度
                .setColumnWidth(1, 90)//设置列宽度
                .setColumnWidth(2, 120)//设置列宽度
                .setColumnWidth(3, 60)//设置列宽度
                .setFristRowBackGroudColor(R.color.table_head)//设置第一行背景色
                .setTableHeadTextColor(R.color.beijin)//设置表头字体颜色
                .setTableContentTextColor(R.color.border_color)//设置表格内容字体颜色
                .setNullableString("N/A")//设置空值显示
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {

                    @Override
                    public void onRefresh(final XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                currentPage = 1;
                                getIntellectList(currentPage, true);
                                // refreshComplete is called here rather than from the response
                                // handler, so the pull indicator closes independently of when the
                                // response is handled.
                                mXRecyclerView.refreshComplete();
                            }
                        });
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Without a network the page counter is left as it is, and only
                                // the loading indicator is closed.
                                if (!isNetworkAvailable()) {
                                    mXRecyclerView.loadMoreComplete();
                                    return;
                                }
                                // The page is advanced before the request, and getIntellectList
                                // decrements it again if the result is null. Example: with
                                // totalPageNum 3 and currentPage 3 this makes 4, which fails the
                                // check and marks the list as having no more.
                                currentPage = currentPage + 1;
                                if (currentPage <= totalPageNum) {
                                    getIntellectList(currentPage, false);
                                } else {
                                    toast("已经是最后一条了");
                                    mXRecyclerView.setNoMore(true);
                                }
                                mXRecyclerView.loadMoreComplete();
                            }
                        }, 1000);
                    }
                })//设置上拉下拉监听
                .show();
        mLockTableView.getTableScrollView().setPullRefreshEnabled(true);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);
    }

    /**
     * Copies the column titles into one row and appends it to mTableDatas, so callers must clear
     * the list first when the title has to end up at index 0.
     */
    private void initTitle(String[] title) {
        ArrayList<String> ns = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            ns.add(title[i]);
        }
        mTableDatas.add(ns);
    }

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
     * Requests one page for the selected project and, in the callback, either replaces (isFirst)
     * or extends the table. The parameter shadows the field, so the page sent is the argument,
     * while the rollback on failure changes the field.
     */
    public void getIntellectList(int currentPage, final boolean isFirst) {
        // With no network nothing is requested and the progress bar is never shown.
        if (!isNetworkAvailable()) {
            return;
        }
        displayProgressBar();
        GetIntellectListRequest request = new GetIntellectListRequest(LoginMoudle.getInstance().sessionId,
                ProjectModule.getInstance().projectAccId, currentPage + "", "1");
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result means the request failed; for a load-more, the increment made in
                // onLoadMore is undone so the same page is asked for next time.
                if (result == null) {
                    if (!isFirst) {
                        PatentFragment.this.currentPage--;
                    }
                    return;
                }
                GetIntellectListResponse response = (GetIntellectListResponse) result;
                if (isEmpty(response)) {
                    return;
                }
                // An empty entity list or an empty code hides the table and shows the empty
                // layout, even when earlier pages are already on screen.
                if (isEmpty(response.entity)) {
                    rl_intellectlist_null.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);
                    return;
                }
                if (isEmpty(response.code)) {
                    rl_intellectlist_null.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);
                    return;
                }
                if ("1".equals(response.code)) {
                    if (!isEmpty(response.entity)) {
                        if (response.entity.size() > 0) {
                            rl_intellectlist_null.setVisibility(View.GONE);
                            mContentView.setVisibility(View.VISIBLE);
                            // A missing page block leaves totalPageNum unchanged; a count that is
                            // not a number is only logged, and the earlier value is kept.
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
                            }
                            // Because index 0 holds the title row, the list size equals the number
                            // of data rows shown plus one, which is exactly the next serial
                            // number. Example: after a first page of 10 rows the size is 11, so
                            // the appended rows are numbered 11, 12 and so on.
                            int position = 0;
                            if(isFirst){
                                mTableDatas.clear();
                                initTitle(titles);
                            }else{
                                position = mTableDatas.size();
                            }

                            for (int i = 0; i < response.entity.size(); i++) {
                                ArrayList<String> strs = new ArrayList<>();
                                if (isFirst) {
                                    // A rebuilt table numbers its rows from 1.
                                    strs.add(i + 1 + "");
                                } else {
                                    strs.add(position + i + "");
                                }
                                // The cell order must match the four titles: serial number, grant
                                // date, patent name, patent type.
                                strs.add(response.entity.get(i).createTime);
                                strs.add(response.entity.get(i).patentName);
                                strs.add(response.entity.get(i).patType);
                                mTableDatas.add(strs);
                            }
                            // The whole list, title row included, is handed back to the table so
                            // that it redraws.
                            mLockTableView.setTableDatas(mTableDatas);
                        } else {
                            rl_intellectlist_null.setVisibility(View.VISIBLE);
                            mContentView.setVisibility(View.GONE);
                        }
                    } else {
                        rl_intellectlist_null.setVisibility(View.VISIBLE);
                        mContentView.setVisibility(View.GONE);
                    }
                } else {
                    rl_intellectlist_null.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);
                }
            }
        }, request, new GetIntellectListService());
    }

    @Override
    protected int create() {
        // Layout inflated for this fragment; initComp looks up its empty-state layout and table
        // container.
        return R.layout.fragment_intellectlist_patent;
    }
}
