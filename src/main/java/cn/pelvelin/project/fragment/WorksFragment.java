/*
 * Shows a paged four-column table (row number, registration date, name, type name) for the current
 * project, loaded through GetIntellectListService with list type "4". initComp marks the views
 * ready, initData builds the LockTableView over mTableDatas starting with a header row, and
 * onResume or setUserVisibleHint go through isCanLoadData to run lazyLoad once per view when
 * visible. Pulling down reloads page 1 and replaces the rows; pulling up requests the next page
 * until totalPageNum is reached. All requests go through getIntellectList, whose callback either
 * shows the empty-state layout or rewrites or extends the rows and gives the list back to the
 * table.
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

/**
 * 著作权名录
 */

public class WorksFragment extends NFragment {
    private RelativeLayout rl_intellectlist_null;   // 页面为空是显示的图片
    private LinearLayout mContentView;              // 表格显示区域

    protected boolean isInit = false;               // 判断View是否创建
    protected boolean isLoad = false;               // 判断数据是否加载过

    private LockTableView mLockTableView;
    /**
     * Backing list for mLockTableView: initTitle adds the header row first, and each entity
     * becomes one row of four strings matching titles.
     */
    private ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();
    private final String titles[] = {"序号", "登记日期", "著作名称", "著作类别"};
    /**
     * 1 at construction, after onDestroyView and on refresh; otherwise it changes only when a
     * requested page loads successfully.
     */
    private int currentPage = 1;    // 当前页
    /**
     * Taken from the page info of a successful response; it keeps its previous value when that
     * info is absent or not a number.
     */
    private int totalPageNum = 0;   // 总页数

    @Override
    protected int create() {
        return R.layout.fragment_intellectlist_patent;
    }

    @Override
    protected void initComp() {
        rl_intellectlist_null = (RelativeLayout) findViewById(R.id.rl_intellectlist_null);
        mContentView = (LinearLayout) findViewById(R.id.contentView_intellectlist_patent);
        // Only after the views are found does isCanLoadData allow a load, so the callback never
        // runs against views that do not exist yet.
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
     * 懒加载
     */
    public void lazyLoad() {
        if (!isLoad) {
            // Requests currentPage without resetting it; since onDestroyView puts it back to 1,
            // each new view starts from page 1.
            getIntellectList(currentPage, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flags and resetting the page lets a recreated view load page 1 again when
        // it becomes visible.
        isInit = false;
        isLoad = false;
        currentPage = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on resume when the fragment is already visible; the visibility check itself is
        // inside isCanLoadData.
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view is created; isCanLoadData returns early until isInit is
        // set, so nothing is requested too soon.
        isCanLoadData();
    }

    /**
     * 初始化自定义表格
     */
    private void initLockTable() {
        // The header row goes into mTableDatas before construction, so it is the first row locked
        // by setLockFristRow(true).
        initTitle(titles);
        (mLockTableView = new LockTableView(activity, mContentView, mTableDatas))
                .setLockFristColumn(true)           // 是否锁定第一列
                .setLockFristRow(true)              // 是否锁定第一行
                .setColumnWidth(0, 30)              // 设置指定列宽
                .setColumnWidth(1, 90)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 60)
                .setFristRowBackGroudColor(R.color.table_head)             // 设置表头背景色
                .setTableHeadTextColor(R.color.beijin)                     // 设置表头字体颜色
                .setTableContentTextColor(R.color.border_color)            // 设置内容字体颜色
                .setNullableString("N/A")           // 设置空值状态下显示的字符串
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mList) {
                        // Refresh sets the page back to 1 and requests a clean reload;
                        // refreshComplete is called straight after sending, without waiting for
                        // the callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // 执行刷新数据操作
                                currentPage = 1;
                                getIntellectList(currentPage, true);
                                // 重置刷新状态
                                mXRecyclerView.refreshComplete();
                            }
                        });
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mList) {
                        // Runs 1000 ms after the gesture; loadMoreComplete follows immediately,
                        // whether a request was sent or the last-page toast was shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 执行加载更多数据操作
                                // The next page is checked before the request, so with totalPageNum
                                // 3 a pull on page 3 shows the last-page toast and sends no
                                // request. A totalPageNum of 0 stops every load-more. currentPage
                                // advances only when the page has loaded.
                                if (currentPage + 1 > totalPageNum) {
                                    toast("已经是最后一条了");
                                    mXRecyclerView.setNoMore(true);
                                } else {
                                    getIntellectList(currentPage + 1, false);
                                }
                                // 加载完数据设置为不加载状态
                                mXRecyclerView.loadMoreComplete();
                            }
                        }, 1000);
                    }
                })
                .show();

        // Set on the scroll view after show(), enabling the two gestures handled by the listener
        // above; style value 4 is passed to the library unchanged.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(true);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);
    }

    private void initTitle(String[] titles) {
        ArrayList<String> titleList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            titleList.add(titles[i]);
        }
        // Adds a fresh copy of the titles as a row; the clean branch of the callback clears
        // mTableDatas first so the header lands at row 0.
        mTableDatas.add(titleList);
    }

    /**
     * 判断是否可以懒加载
     */
    public void isCanLoadData() {
        // Without views there is nothing to fill, so loading waits for initComp.
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            // Marked as loaded even if getIntellectList returned early without a network; only
            // onDestroyView clears the flag, so later visibility changes do not retry.
            isLoad = true;
        }
    }

    /**
     * 获取知识产权列表
     *
     * @param page    当前页码
     * @param isClean 是否清空原来的数据
     */
    public void getIntellectList(final int page, final boolean isClean) {
        // Returns before the progress bar is shown, so an offline call leaves nothing to hide.
        if (!isNetworkAvailable()) {
            return;
        }
        displayProgressBar();
        // Built from the session id, the project id, the page as a string and the list type "4";
        // the other list fragments send "2" and "3" here.
        final GetIntellectListRequest request = new GetIntellectListRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().projectAccId, page + "", "4");
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // Hiding first means every return path below leaves the progress bar hidden.
                hiddenProgressBar();
                // A null or empty response changes no view, so the previous screen state stays.
                if (result == null) {
                    return;
                }

                GetIntellectListResponse response = (GetIntellectListResponse) result;
                if (isEmpty(response)) {
                    return;
                }

                // Each failed check from here on hides the table and shows the empty image, even
                // for an appended page, while the rows already loaded stay in mTableDatas.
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

                // Success is the code "1" only; anything else shows the empty state.
                if (!"1".equals(response.code)) {
                    rl_intellectlist_null.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);
                    return;
                }

                if (isEmpty(response.entity)) {
                    rl_intellectlist_null.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);
                    return;
                }

                if (response.entity.size() > 0) {

                    rl_intellectlist_null.setVisibility(View.GONE);
                    mContentView.setVisibility(View.VISIBLE);
                    // The page advances only after rows arrive, so a failed load-more leaves
                    // currentPage unchanged and the next pull requests the same page.
                    currentPage = page;

                    // Absent page info keeps the old totalPageNum; a blank value gives 0; a
                    // non-numeric value is logged and the old value stays.
                    if (!(isEmpty(response.page))) {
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

                    // Numbering: clean loads count 1 to n. Appends start at mTableDatas.size(),
                    // which includes the header, so after the header and 10 rows the size is 11
                    // and new rows are numbered 11, 12 onward.
                    int index = 0;
                    if (isClean) {
                        mTableDatas.clear();
                        // The clear also dropped the header, so initTitle restores it as row 0
                        // before the new rows.
                        initTitle(titles);
                    } else {
                        index = mTableDatas.size();
                    }

                    for (int i = 0; i < response.entity.size(); i++) {
                        ArrayList<String> item = new ArrayList<String>();
                        if (isClean) {
                            item.add((i + 1) + "");
                        } else {
                            item.add((index + i) + "");
                        }
                        item.add(response.entity.get(i).approvalDateStr);
                        item.add(response.entity.get(i).name);
                        item.add(response.entity.get(i).typeName);

                        mTableDatas.add(item);
                    }
                    // The list passed back is the one the table was created with, now holding the
                    // header and all loaded rows.
                    mLockTableView.setTableDatas(mTableDatas);
                } else {
                    rl_intellectlist_null.setVisibility(View.VISIBLE);
                    mContentView.setVisibility(View.GONE);
                }

            }
        }, request, new GetIntellectListService());
    }

}
