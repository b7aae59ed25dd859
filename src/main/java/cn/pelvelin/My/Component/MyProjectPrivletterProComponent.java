/*
 * Shows a paged list of project private-letter entries from ProjectPrivletterService inside a
 * ListViewComponent, with an empty-state layout and a "no more content" footer. initComp builds
 * the views, initListener wires pull-to-refresh, next-page and item clicks, and initData loads the
 * first page. All loads go through query, which fills the shared dataSource list in an async
 * callback and pushes it to the adapter. The fields currentPage, totalPageNum and isadd carry
 * paging state between the listener callbacks and query.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ProjectPrivletterRequest;
import cn.syvavik.service.response.ProjectPrivletterResponse;
import cn.syvavik.service.service.ProjectPrivletterService;
import cn.pelvelin.My.adapter.ProjectPrivletterAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyProjectPrivletterProComponent extends BaseComponent {
	public ListViewComponent listViewComponent;
	/**
	 * 1-based page number; nextPage raises it before requesting, and the offline path in query
	 * lowers it again.
	 */
	private int currentPage = 1;
	/**
	 * Set from each response's page.totalPageNum; it stays 0 until the first response arrives.
	 */
	private int totalPageNum;

	private ArrayList<ProjectPrivletterResponse.Entity> dataSource;
	private ProjectPrivletterAdapter adapter;
	private TextView reminderText;

	/**
	 * True while reminderText is attached as a list footer, so it is never added or removed twice.
	 */
	private boolean isadd;
	private LinearLayout layout_pro;
	private Context context;
	private String type;

	public MyProjectPrivletterProComponent(BasicActivity activity,View view) {
		super(activity, view);
	}

	public MyProjectPrivletterProComponent(BasicActivity activity,int res) {
		super(activity, res);
		this.context = activity;
	}

	public MyProjectPrivletterProComponent(BasicActivity activity,String type) {
		super(activity);
		this.context = activity;
		this.type = type;
	}

	public MyProjectPrivletterProComponent(BasicActivity activity) {
		super(activity);
		this.context = activity;
	}

	@Override
	public void initComp() {
		layout_pro = (LinearLayout) findViewById(R.id.comp_layout_myprojectprivletter_linearlayout);
		dataSource = new ArrayList<ProjectPrivletterResponse.Entity>();
		listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_myprojectprivletter_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(activity.dip2px(10));
		adapter = new ProjectPrivletterAdapter(activity, dataSource);
		// 先加后添加
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		// Also drops ListViewComponent's own loading footer so the first load shows none.
		listViewComponent.removeFooterView();
	}

	@Override
	public int onCreate() {
		return R.layout.component_myprojectprivletter;
	}

	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			public void onRefersh() {
				nullViewVis(false);
				// A refresh restarts at page 1 and detaches the end-of-list reminder before
				// reloading.
				currentPage = 1;
				if (reminderText != null && isadd ) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				query(currentPage, true);
			}

			public void nextPage() {
				currentPage++;
				// With totalPageNum 3, a scroll past page 3 makes currentPage 4, which is greater
				// than 3, so the reminder is attached and no request is sent.
				if (currentPage > totalPageNum) {//当前页大于总页数
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				// The loading footer added here is removed again in query's callback or on the
				// offline path.
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				query(currentPage, false);
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or past dataSource.size() are footer rows with no entry behind
				// them.
				if (position < dataSource.size()) {//记得加上  不然怕崩
					// When login_flag is 1 a no-permission notice is shown and the click is still
					// tracked before returning.
					if(1==LoginMoudle.getInstance().login_flag){
						((NActivity) activity).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959",true);
						SensorsDataAutoTrackHelper.trackListView(parent,view,position);
						return;
					}
					// Both OrgModule fields get the entry's receiverID before the detail screen is
					// pushed.
					OrgModule.getInstance().OrgId = dataSource.get(position).receiverID;
					OrgModule.getInstance().OrgSendId = dataSource.get(position).receiverID;
					// The detail activity opens only when checkapprovalStatus returns false.
					if(!ToastUtils.checkapprovalStatus(activity)){
						activity.pushActivity(NewOrgDetailActivity.class);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
			}
		});
	}

	// 查询
	protected void query(int i, boolean isClean) {
		// When offline, nothing is requested and the current rows stay as they are.
		if (!activity.isNetworkAvailable()) {
			// Ends the refresh/loading state even though no request is made.
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				// Reverses the increment made in nextPage, so the same page is requested on the
				// next scroll.
				currentPage--;
			}
			return;
		}
		// The page sent is read from the currentPage field, not from the method argument.
		ProjectPrivletterRequest request = new ProjectPrivletterRequest(LoginMoudle.getInstance().sessionId,ProjectModule.getInstance().projectinvtId,"0");// 此information raw_id给0
		request.setId(currentPage);
		activity.async(new IBasicAsyncTask() {
			public void callback(Object response) {
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A null response shows the empty-state layout and leaves the rows as they are.
				if (response == null) {
					nullViewVis(true);
					return;
				}
				ProjectPrivletterResponse responses = (ProjectPrivletterResponse) response;
				// An empty total becomes 0. A non-numeric total is logged and the previous
				// totalPageNum is kept.
				if ("".equals(responses.page.totalPageNum)) {
					totalPageNum = 0;
				} else {
					try {
						totalPageNum = Integer.parseInt(responses.page.totalPageNum);
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
				}
				// Rows are cleared only once a refresh response arrives, so old rows stay visible
				// during the request.
				if (isClean) {
					dataSource.clear();
				}
				// Only code "1" appends rows. Any other code redraws the current list and shows
				// the empty-state layout.
				if ("1".equals(responses.code)) {
					if (responses.entity.size() == 0) {
						nullViewVis(true);
					}
					dataSource.addAll(responses.entity);
					adapter.setList(dataSource);
				} else {
					adapter.setList(dataSource);
					nullViewVis(true);
				}
			}
		}, request, new ProjectPrivletterService());
	}

	/**
	 * Toggles layout_pro, the empty-state layout: VISIBLE for true, GONE for false.
	 */
	private void nullViewVis(boolean b) {
		if(b){
			layout_pro.setVisibility(View.VISIBLE);
		}else{
			layout_pro.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		// Repeats the refresh steps so the first load starts from a clean state.
		nullViewVis(false);
		currentPage = 1;
		if (reminderText != null && isadd ) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
		query(currentPage, true);
	}

	/**
	 * 创建提示View，没有更多内容。。。
	 */
	private View createReminderView() {
		// Built once and reused, so removeFooterView(reminderText) always targets the instance
		// that was added.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0,activity.dip2px(10));
		}
		return reminderText;
	}
}
