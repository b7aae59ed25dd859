/*
 * Shows a paged list of project entries for the logged-in session and a stored creation date,
 * loading each page through one of six request and service pairs chosen by ProjectModule's dynamic
 * type. initData and the pull-to-refresh callback reset to page 1 and replace the list, while the
 * next-page callback advances currentPage and appends results. The shared fields currentPage,
 * totalPageNum and isadd, together with the reminder footer, decide whether another page is
 * requested or a "no more content" footer is shown instead. Every response callback ends the
 * list's loading state, rolls currentPage back when a next-page request gets no result, and
 * refreshes the adapter from the single shared dataSource list.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MyProjectBPRequest;
import cn.syvavik.service.request.MyProjectCardRequest;
import cn.syvavik.service.request.MyProjectFollowrelaRequest;
import cn.syvavik.service.request.MyProjectPhoneRequest;
import cn.syvavik.service.request.MyProjectPrivaterelaRequest;
import cn.syvavik.service.request.MyProjectQueryRequest;
import cn.syvavik.service.response.MyProjectQueryResponse;
import cn.syvavik.service.service.MyProjectBPService;
import cn.syvavik.service.service.MyProjectCardService;
import cn.syvavik.service.service.MyProjectFollowrelaService;
import cn.syvavik.service.service.MyProjectPhoneService;
import cn.syvavik.service.service.MyProjectPrivaterelaService;
import cn.syvavik.service.service.MyProjectQueryService;
import cn.pelvelin.My.adapter.MyDynamicDetailAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;

public class MyDynamicDetailComponent extends BaseComponent {
    /**
     * totalPageNum starts at 0 and is replaced from each response's page info; currentPage is the
     * 1-based page number that the request methods send through setID, so it must be updated
     * before query is called.
     */
    private int totalPageNum, currentPage = 1;

    public ListViewComponent listViewComponent;

    private Context context;

    private MyDynamicDetailAdapter adapter;

    /**
     * The single list handed to the adapter: refreshes clear it and each successful page is
     * appended to it, so the adapter always shows every page loaded since the last refresh.
     */
    private ArrayList<MyProjectQueryResponse.Entity> dataSource;

    /**
     * True while the reminder footer is attached to the list view, so the footer is added at most
     * once and removed only when it is actually present.
     */
    private boolean isadd;

    /**
     * Built lazily by createReminderView and reused afterwards, so the same instance is both added
     * and removed as a footer.
     */
    private TextView reminderText;

    public MyDynamicDetailComponent(BasicActivity context) {
        super(context);
        this.context = context;
    }

    public MyDynamicDetailComponent(BasicActivity context, int root) {
        super(context, root);
        this.context = context;
    }

    public MyDynamicDetailComponent(BasicActivity context, View root) {
        super(context, root);
    }

    @Override
    public int onCreate() {
        // The layout's relative layout hosts the ListViewComponent built in initComp.
        return R.layout.component_mydynamicdetail;
    }

    @Override
    public void initComp() {
        dataSource = new ArrayList<MyProjectQueryResponse.Entity>();
        listViewComponent = new ListViewComponent(activity,
                findViewById(R.id.component_mydynamicdetail_relativelayout));
        listViewComponent.listview.setDivider(null);
        adapter = new MyDynamicDetailAdapter(activity, dataSource);
        // On older Android versions ListView accepts footers only before an adapter is set, so the
        // reminder is attached here and detached right after setAdapter, allowing nextPage to add
        // it again later.
        listViewComponent.listview.addFooterView(createReminderView());
        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // Hides the component's own loading footer until nextPage shows it for a page request.
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			
			@Override
			public void onRefersh() {
				// A refresh always restarts at page 1 and drops the reminder, since more pages may
				// exist after reloading.
				currentPage = 1;
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }
                // isClean true makes the callback clear dataSource before page 1 is added, so the
                // list is replaced rather than extended.
                query(currentPage, true);
			}
			
			@Override
			public void nextPage() {
				// Example: with totalPageNum 3 and currentPage 3, this makes 4, which is above 3,
				// so the reminder is added and no request is made; a further call makes 5 and,
				// with isadd already true, does nothing visible.
				currentPage++;
                // 如果当前页面大于了总页数，就不请求了
                if (currentPage > totalPageNum) {
                    if (!isadd) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                    return;
                }
                // This loading footer is removed again either by the offline branch of query or at
                // the start of the response callback.
                listViewComponent.addFooterView();
                listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                // isClean false makes the callback append the new page to the entries already
                // shown.
                query(currentPage, false);
			}
		});
    }

    /**
     * The page argument is not read here; the request methods send the currentPage field instead.
     * When offline, the refresh indicator is finished and, for a next-page load, the loading
     * footer is removed and the increment from nextPage is undone so the same page is asked for
     * again on the next scroll.
     */
    protected void query(int page, final boolean isClean) {
        if (!activity.isNetworkAvailable()) {
            listViewComponent.onComplete();
            if (!isClean) {
                listViewComponent.removeFooterView();
                currentPage--;
            }
            return;
        }
        // the dynamic type selects which project list is requested
        switch (ProjectModule.getInstance().myDynamicType) {
            case 1:
                myProjectQuery(isClean);
                break;
            case 2:
                myProjectFollowrela(isClean);
                break;
            case 3:
                myProjectBP(isClean);
                break;
            case 4:
                myProjectPrivaterela(isClean);
                break;
            case 5:
                myProjectCard(isClean);
                break;
            case 6:
                myProjectPhone(isClean);
                break;
        }
    }

    @Override
    public void initData() {
        // Runs the same reset as a pull-to-refresh, so the first load always starts from page 1
        // with an empty list.
        currentPage = 1;
        if (reminderText != null && isadd) {
            listViewComponent.listview.removeFooterView(reminderText);
            isadd = false;
        }
        query(currentPage, true);
    }

    /**
     * Returns the same TextView on every call, which keeps removeFooterView(reminderText) matched
     * to the view that addFooterView received.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(params);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            // Vertical padding is converted from dp to pixels through the activity so the spacing
            // scales with screen density.
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    /**
     * Builds a request from the session id and the stored createDate formatted with the yyyy-MM-dd
     * pattern; if that parse throws, the error is logged and the method returns before any request
     * is sent.
     */
    private void myProjectQuery(final boolean isClean) {
        MyProjectQueryRequest request = null;
        try {
            request = new MyProjectQueryRequest(LoginMoudle.getInstance().sessionId, DateUtil.getCusTomDate(
                    ProjectModule.getInstance().createDate, "yyyy-MM-dd"));
        } catch (ParseException e) {
            Lg.print(Exception.class.getSimpleName(), e.getMessage());
            return;
        }
        // The page number comes from the currentPage field, already advanced by nextPage or reset
        // by a refresh.
        request.setID(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                // The loading state ends first, whatever the outcome, and the next-page footer is
                // removed before the result is examined.
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                // A null result is treated as a network failure: a next-page load gives back its
                // page number so the same page is retried on the next scroll.
                if (result == null) {
                    if (!isClean) {
                        currentPage--;
                    }
                    ((NActivity) activity).toast(R.string.network_null);
                    return;
                }
                MyProjectQueryResponse response = (MyProjectQueryResponse) result;
                // An empty total is read as 0 pages, so the next scroll shows the reminder at
                // once; a total that fails to parse leaves the previous totalPageNum unchanged.
                if ("".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print(Exception.class.getSimpleName(), e.getMessage());
                    }
                }
                // Clearing happens before the code check, so a refresh answered with a code other
                // than "1" leaves the list empty and shows the server's message.
                if (isClean) {
                    dataSource.clear();
                    adapter.setList(dataSource);
                }
                // Only code "1" adds entries; any other code leaves dataSource as it is and toasts
                // response.message.
                if ("1".equals(response.code)) {
                    dataSource.addAll(response.entity);
                    adapter.setList(dataSource);
                } else {
                    activity.toast(response.message);
                }
            }

        }, request, new MyProjectQueryService());
    }

    /**
     * Same flow as myProjectQuery, used for dynamic type 2: the request is a
     * MyProjectFollowrelaRequest, sent through MyProjectFollowrelaService, and the result is still
     * read as a MyProjectQueryResponse.
     */
    private void myProjectFollowrela(final boolean isClean) {
        MyProjectFollowrelaRequest request = null;
        try {
            request = new MyProjectFollowrelaRequest(LoginMoudle.getInstance().sessionId, DateUtil.getCusTomDate(
                    ProjectModule.getInstance().createDate, "yyyy-MM-dd"));
        } catch (ParseException e) {
            Lg.print(Exception.class.getSimpleName(), e.getMessage());
            return;
        }
        request.setID(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (result == null) {
                    if (!isClean) {
                        currentPage--;
                    }
                    ((NActivity) activity).toast(R.string.network_null);
                    return;
                }
                MyProjectQueryResponse response = (MyProjectQueryResponse) result;
                // Same page-count rule as in myProjectQuery: empty means 0 pages, unparsable keeps
                // the old count.
                if ("".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print(Exception.class.getSimpleName(), e.getMessage());
                    }
                }
                if (isClean) {
                    dataSource.clear();
                    adapter.setList(dataSource);
                }
                if ("1".equals(response.code)) {
                    dataSource.addAll(response.entity);
                    adapter.setList(dataSource);
                } else {
                    activity.toast(response.message);
                }
            }

        }, request, new MyProjectFollowrelaService());
    }

    /**
     * Same flow as myProjectQuery, used for dynamic type 3, with a MyProjectBPRequest sent through
     * MyProjectBPService and its result read as a MyProjectQueryResponse.
     */
    private void myProjectBP(final boolean isClean) {
        MyProjectBPRequest request = null;
        try {
            request = new MyProjectBPRequest(LoginMoudle.getInstance().sessionId, DateUtil.getCusTomDate(
                    ProjectModule.getInstance().createDate, "yyyy-MM-dd"));
        } catch (ParseException e) {
            Lg.print(Exception.class.getSimpleName(), e.getMessage());
            return;
        }
        request.setID(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (result == null) {
                    if (!isClean) {
                        currentPage--;
                    }
                    ((NActivity) activity).toast(R.string.network_null);
                    return;
                }
                MyProjectQueryResponse response = (MyProjectQueryResponse) result;
                if ("".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print(Exception.class.getSimpleName(), e.getMessage());
                    }
                }
                // As in the other loaders, a refresh empties the shared list before the response
                // code is checked.
                if (isClean) {
                    dataSource.clear();
                    adapter.setList(dataSource);
                }
                if ("1".equals(response.code)) {
                    dataSource.addAll(response.entity);
                    adapter.setList(dataSource);
                } else {
                    activity.toast(response.message);
                }
            }

        }, request, new MyProjectBPService());
    }

    /**
     * Same flow as myProjectQuery, used for dynamic type 4, with a MyProjectPrivaterelaRequest
     * sent through MyProjectPrivaterelaService.
     */
    private void myProjectPrivaterela(final boolean isClean) {
        MyProjectPrivaterelaRequest request = null;
        try {
            request = new MyProjectPrivaterelaRequest(LoginMoudle.getInstance().sessionId, DateUtil.getCusTomDate(
                    ProjectModule.getInstance().createDate, "yyyy-MM-dd"));
        } catch (ParseException e) {
            Lg.print(Exception.class.getSimpleName(), e.getMessage());
            return;
        }
        request.setID(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (result == null) {
                    // Undoes the increment made in nextPage so that page is requested again later.
                    if (!isClean) {
                        currentPage--;
                    }
                    ((NActivity) activity).toast(R.string.network_null);
                    return;
                }
                MyProjectQueryResponse response = (MyProjectQueryResponse) result;
                if ("".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print(Exception.class.getSimpleName(), e.getMessage());
                    }
                }
                if (isClean) {
                    dataSource.clear();
                    adapter.setList(dataSource);
                }
                if ("1".equals(response.code)) {
                    dataSource.addAll(response.entity);
                    adapter.setList(dataSource);
                } else {
                    activity.toast(response.message);
                }
            }

        }, request, new MyProjectPrivaterelaService());
    }

    /**
     * Same flow as myProjectQuery, used for dynamic type 5, with a MyProjectCardRequest sent
     * through MyProjectCardService and its result read as a MyProjectQueryResponse.
     */
    private void myProjectCard(final boolean isClean) {
        MyProjectCardRequest request = null;
        try {
            request = new MyProjectCardRequest(LoginMoudle.getInstance().sessionId, DateUtil.getCusTomDate(
                    ProjectModule.getInstance().createDate, "yyyy-MM-dd"));
        } catch (ParseException e) {
            Lg.print(Exception.class.getSimpleName(), e.getMessage());
            return;
        }
        request.setID(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (result == null) {
                    if (!isClean) {
                        currentPage--;
                    }
                    ((NActivity) activity).toast(R.string.network_null);
                    return;
                }
                MyProjectQueryResponse response = (MyProjectQueryResponse) result;
                if ("".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print(Exception.class.getSimpleName(), e.getMessage());
                    }
                }
                if (isClean) {
                    dataSource.clear();
                    adapter.setList(dataSource);
                }
                // Appending to dataSource and passing the same list to setList keeps the adapter
                // and this component sharing one list.
                if ("1".equals(response.code)) {
                    dataSource.addAll(response.entity);
                    adapter.setList(dataSource);
                } else {
                    activity.toast(response.message);
                }
            }

        }, request, new MyProjectCardService());
    }

    /**
     * Same flow as myProjectQuery, used for dynamic type 6, with a MyProjectPhoneRequest sent
     * through MyProjectPhoneService and its result read as a MyProjectQueryResponse.
     */
    private void myProjectPhone(final boolean isClean) {
        MyProjectPhoneRequest request = null;
        try {
            request = new MyProjectPhoneRequest(LoginMoudle.getInstance().sessionId, DateUtil.getCusTomDate(
                    ProjectModule.getInstance().createDate, "yyyy-MM-dd"));
        } catch (ParseException e) {
            Lg.print(Exception.class.getSimpleName(), e.getMessage());
            return;
        }
        request.setID(currentPage);
        activity.async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                listViewComponent.onComplete();
                if (!isClean) {
                    listViewComponent.removeFooterView();
                }
                if (result == null) {
                    if (!isClean) {
                        currentPage--;
                    }
                    ((NActivity) activity).toast(R.string.network_null);
                    return;
                }
                MyProjectQueryResponse response = (MyProjectQueryResponse) result;
                if ("".equals(response.page.totalPageNum)) {
                    totalPageNum = 0;
                } else {
                    try {
                        totalPageNum = Integer.parseInt(response.page.totalPageNum);
                    } catch (NumberFormatException e) {
                        Lg.print(Exception.class.getSimpleName(), e.getMessage());
                    }
                }
                if (isClean) {
                    dataSource.clear();
                    adapter.setList(dataSource);
                }
                // A successful page is appended after any clearing above, so a refresh ends up
                // showing page 1 alone.
                if ("1".equals(response.code)) {
                    dataSource.addAll(response.entity);
                    adapter.setList(dataSource);
                } else {
                    activity.toast(response.message);
                }
            }

        }, request, new MyProjectPhoneService());
    }

}
