/*
 * Shows a paged, pull-to-refresh list of OrgAttentionListService entries inside a
 * ListViewComponent. The list's onRefersh callback resets to page 1 and reloads with clearing, and
 * initData starts loading through doRefersh. nextPage either requests the next page or, once past
 * totalPageNum, attaches a "没有更多内容" footer a single time. attentionList sends the request; its
 * callback merges entities into dataSource, updates the adapter, reports the record count through
 * IGetRecordNum, and swaps to the empty layout when no rows remain. A tap stores the row's accID
 * in OrgModule and opens NewOrgDetailActivity, while a long press marks a selection that the next
 * tap clears, mirroring the flag into OrgModule.islongclick.
 */
package cn.pelvelin.org;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BaseComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.OrgAttentionListRequest;
import cn.syvavik.service.response.OrgAttentionListResponse;
import cn.syvavik.service.service.OrgAttentionListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.org.adapter.OrgCareAdapter;

import java.util.ArrayList;

public class OrgCareComponent extends BaseComponent {

    /**
     * Receives the total record count after successful loads. It is called without a null check,
     * so setIGetRecordeNum must run before data arrives.
     */
    public IGetRecordNum iGetRecordNum;
    public void setIGetRecordeNum(IGetRecordNum iGetRecordNum){
        this.iGetRecordNum = iGetRecordNum;
    }
    /**
     * Parsed from response.page.totalPageNum on each successful response. An empty string gives 0,
     * and then nextPage never requests more.
     */
    private int totalPageNum; // 总页码
    /**
     * The page sent with the next request. nextPage raises it before a load, and it is stepped
     * back when that load has no network, returns null or fails checkLogin.
     */
    private int currentPage = 1; // 当前页码
    public ListViewComponent listViewComponent; // listview组件
    /**
     * The same list object is handed to the adapter in the constructor and in every setList call.
     * It is cleared and appended in place rather than replaced.
     */
    private ArrayList<OrgAttentionListResponse.Entity> dataSource; // 缓冲区
    private OrgAttentionListResponse response;
    private OrgCareAdapter adapter;
    private TextView reminderText;
    private RelativeLayout component_orgcare_relativelayout;
    private LinearLayout layout;

    /**
     * True while the reminder footer is attached. It stops the footer from being added twice and
     * tells onRefersh whether to remove it.
     */
    private boolean isadd;
    /**
     * Set by a long press and cleared by the next tap. While it is set, a tap only changes the
     * adapter selection instead of opening the detail screen.
     */
    private boolean isLongClick = false;

    public OrgCareComponent(BasicActivity activity) {
        super(activity);
    }

    public OrgCareComponent(BasicActivity activity, int id) {
        super(activity, id);
    }

    public OrgCareComponent(BasicActivity activity, View v) {
        super(activity, v);
    }

    @Override
    public int onCreate() {
        return R.layout.component_orgcare;
    }

    @Override
    public void initComp() {
        layout = (LinearLayout) findViewById(R.id.comp_org_care_linearlayout);
        dataSource = new ArrayList<OrgAttentionListResponse.Entity>();
        component_orgcare_relativelayout = (RelativeLayout) findViewById(R.id.component_orgcare_relativelayout);
        listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_orgcare_relativelayout));
        listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listViewComponent.listview.setDividerHeight(activity.dip2px(10));
        adapter = new OrgCareAdapter(activity, dataSource);
        // The reminder footer is added before setAdapter and removed right after. Older Android
        // ListViews accept footers only when they are added before the adapter is set, so this
        // lets nextPage attach the footer later.
        listViewComponent.listview.addFooterView(createReminderView());

        listViewComponent.setAdapter(adapter);
        listViewComponent.listview.removeFooterView(reminderText);
        // The list starts without ListViewComponent's loading footer. nextPage adds it back before
        // each page request, and the callback removes it.
        listViewComponent.removeFooterView();
    }

    @Override
    public void initListener() {

        // listview整体上拉下拉listener
        listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
            @Override
            public void onRefersh() {
                // A refresh hides the empty layout and shows the list again, because an earlier
                // load may have swapped the two.
                layout.setVisibility(View.GONE);
                component_orgcare_relativelayout.setVisibility(View.VISIBLE);
                currentPage = 1;
                // The end-of-list reminder is dropped so that paging can continue once the reload
                // brings new pages.
                if (reminderText != null && isadd) {
                    listViewComponent.listview.removeFooterView(reminderText);
                    isadd = false;
                }

                attentionList(true);

            }

            @Override
            public void nextPage() {
                currentPage++;
                // Example: with totalPageNum 3 and currentPage 3, the increment gives 4 > 3, so no
                // request is made and the reminder is added once. currentPage keeps rising on
                // later calls until onRefersh resets it to 1.
                if (currentPage > totalPageNum) {
                    if (isadd == false) {
                        listViewComponent.listview.addFooterView(createReminderView());
                        isadd = true;
                    }
                } else {
                    listViewComponent.addFooterView();
                    listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
                    attentionList(false);
                }

            }
        });
        // 内条目的单击listener
        listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that follows a long press only passes the position to adapter.setSelection
                // and leaves long-click mode, both locally and in OrgModule.
                if (isLongClick == true) {
                    adapter.setSelection(position);
                    isLongClick = false;
                    OrgModule.getInstance().islongclick = isLongClick;
                    adapter.notifyDataSetChanged();
                } else {
                    // A position can point at a footer row, which lies past the end of dataSource,
                    // so only real rows open the detail screen.
                    if (position < dataSource.size()) {

                        // The row's accID is stored in the shared OrgModule as both OrgId and
                        // OrgSendId. pushActivity receives nothing else.
                        OrgModule.getInstance().OrgId = dataSource.get(position).accID;

                        OrgModule.getInstance().OrgSendId = dataSource.get(position).accID;
                        activity.pushActivity(NewOrgDetailActivity.class);
                    }
                }
            }
        });

        listViewComponent.listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                boolean flag = false;
                // Returns true only for a real data row, which consumes the long press. Footer
                // rows return false. This path sets OrgCareSendId rather than OrgSendId.
                if (position < dataSource.size()) {
                    adapter.setSelection(position);
                    OrgModule.getInstance().OrgId = dataSource.get(position).accID;
                    OrgModule.getInstance().OrgCareSendId = dataSource.get(position).accID;
                    isLongClick = true;
                    OrgModule.getInstance().islongclick = isLongClick;
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return flag;
            }
        });
    }

    @Override
    public void initData() {
        listViewComponent.doRefersh();
    }

    /**
     * isClear true means a page-1 reload that replaces dataSource. false means an appended page,
     * which also owns the loading footer and the currentPage increment that must be undone on
     * failure.
     */
    private void attentionList(final boolean isClear) {
        // Nothing is requested when login_flag is 1. With no network, the user gets a toast and the
        // loading state is ended.
        if (LoginMoudle.getInstance().login_flag != 1) {

            if (!activity.isNetworkAvailable()) {
                activity.toast("当前无网络连接");
                listViewComponent.onComplete();
                // A failed next-page attempt removes its loading footer and steps currentPage
                // back, so the same page is requested next time.
                if (!isClear) {
                    listViewComponent.removeFooterView();
                    currentPage--;
                }
                return;
            }
            else{
            OrgAttentionListRequest req = new OrgAttentionListRequest(LoginMoudle.getInstance().sessionId);
            // currentPage is read when the request is built, not in the callback.
            req.setPageNum(currentPage);
            activity.async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                    // Every callback ends the loading state first, whatever the result is.
                    listViewComponent.onComplete();
                    if (isClear == false) {
                        listViewComponent.removeFooterView();
                    }

                    if (result == null) {
                        if (!isClear) {
                            currentPage--;
                        }
                        // With a null result, rows already loaded stay visible. The empty layout
                        // replaces the list only when nothing has been loaded yet.
                        if (dataSource.size() == 0) {
                            layout.setVisibility(View.VISIBLE);
                            component_orgcare_relativelayout.setVisibility(View.GONE);
                        }
                        return;
                    } else {
                        response = (OrgAttentionListResponse) result;
                        // When checkLogin rejects the code and message, no data changes. The
                        // message is toasted, or a log line is written if the message is empty.
                        if (!((NActivity) activity).checkLogin(response.code, response.message)) {
                            if (!isClear) {
                                currentPage--;
                            }
                            if ((!((NActivity) activity).isEmpty(response.message))) {
                                ((NActivity) activity).toast(response.message);
                            } else {
                                Log.e(getClass().getSimpleName(), "数据异常");
                            }
                        } else {
                            // For example, "5" becomes 5, while "" becomes 0, so nextPage stops at
                            // the reminder footer.
                            if ("".equals(response.page.totalPageNum)) {
                                totalPageNum = 0;
                            } else {
                                totalPageNum = Integer.parseInt(response.page.totalPageNum);
                            }
                            // A reload clears the shared list and pushes it empty to the adapter
                            // before new entities are appended.
                            if (isClear) {
                                dataSource.clear();
                                adapter.setList(dataSource);
                            }
                            // 数据显示控制
                            if (!"".equals(response.entity) && response.entity != null) {
                                // The reported count is page.totalNum parsed as an int. A null or
                                // empty value reports 0.
                                if(response.page.totalNum != null && !"".equals(response.page.totalNum)){
                                    iGetRecordNum.showRecordeNum(Integer.parseInt(response.page.totalNum));
                                }else{
                                    iGetRecordNum.showRecordeNum(0);
                                }
                                dataSource.addAll(response.entity);
                                if (dataSource.size() != 0) {
                                    adapter.setList(dataSource);
                                }
                            }
                            // An empty dataSource after merging shows the empty layout and reports
                            // 0, even if totalNum was nonzero.
                            if (dataSource.size() == 0) {
                                layout.setVisibility(View.VISIBLE);
                                component_orgcare_relativelayout.setVisibility(View.GONE);
                                iGetRecordNum.showRecordeNum(0);
                            }

                        }
                    }
                }
            }, req, new OrgAttentionListService());
            }
        } else {
            // The refresh state and any next-page footer are still cleared, so the list does not
            // stay in a loading state.
            listViewComponent.onComplete();
            if (!isClear) {
                listViewComponent.removeFooterView();
            }
        }
    }

    /**
     * The TextView is created once and reused, so removeFooterView(reminderText) finds the same
     * view that was added.
     */
    private View createReminderView() {
        if (reminderText == null) {
            reminderText = new TextView(activity);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            reminderText.setLayoutParams(param);
            reminderText.setText("没有更多内容");
            reminderText.setTextSize(14);
            reminderText.setTextColor(Color.parseColor("#a0a0a0"));
            reminderText.setGravity(Gravity.CENTER);
            reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
        }
        return reminderText;
    }

    /**
     * Lets the host display the total record count. showRecordeNum receives page.totalNum parsed
     * as an int, or 0.
     */
    public interface IGetRecordNum{
        void showRecordeNum(int recordNum);
    }



}
