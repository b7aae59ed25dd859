/*
 * Lists the investor entries of the current project, page by page, from QueryProjectInvtService,
 * using the same ListViewComponent paging pattern as the private-letter list. initComp builds the
 * list and footers, initListener handles refresh, next-page and item clicks, and initData loads
 * page 1. query sends the request and, in its async callback, appends rows to dataSource. On
 * success it also stores project totals in ProjectModule and sends a "projecttotal" broadcast.
 * Paging state lives in currentPage, totalPageNum and isadd.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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
import cn.syvavik.service.request.QueryProjectInvtRequest;
import cn.syvavik.service.response.QueryProjectInvtResponse;
import cn.syvavik.service.service.QueryProjectInvtService;
import cn.pelvelin.My.adapter.ProjectQueryAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 我的 - 项目详情 - 项目查询
 */

public class MyProjectQueryComponent extends BaseComponent {
	public ListViewComponent listViewComponent;
	/**
	 * 1-based; raised by nextPage before each request and lowered again if that request cannot be
	 * sent.
	 */
	private int currentPage = 1;
	private int totalPageNum;

	/**
	 * Shared with the adapter, which receives the same list again through setList after each load.
	 */
	private ArrayList<QueryProjectInvtResponse.InvtList> dataSource;
	private ProjectQueryAdapter adapter;
	private TextView reminderText;
	private LinearLayout layout;

	/**
	 * Tracks whether reminderText is currently a list footer.
	 */
	private boolean isadd;
	private Context context;

	public MyProjectQueryComponent(BasicActivity activity, View view) {
		super(activity, view);
	}

	public MyProjectQueryComponent(BasicActivity activity,int res) {
		super(activity, res);
	}
	public MyProjectQueryComponent(BasicActivity activity) {
		super(activity);
		this.context = activity;
	}
	
	@Override
	public void initComp() {
		layout = (LinearLayout) findViewById(R.id.comp_layout_myprojectquery_linearlayout);
		dataSource = new ArrayList<QueryProjectInvtResponse.InvtList>();
		listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_myprojectquery_relativelayout)); // 传了布局下面的listView
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(activity.dip2px(10));
		adapter = new ProjectQueryAdapter(activity, dataSource);
		// 先加后添加
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		listViewComponent.removeFooterView();
	}
	
	@Override
	public int onCreate() {
		return R.layout.component_myprojectquery;
	}
	
	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			public void onRefersh() {
				// Unlike initData, a refresh also hides the empty-state layout before reloading.
				layout.setVisibility(View.GONE);
				currentPage = 1;
				if (reminderText != null && isadd ) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				query(currentPage, true);
			}

			public void nextPage() {
				currentPage++;
				// For example, with totalPageNum 2 a scroll past page 2 gives currentPage 3, so
				// only the reminder footer is attached and nothing is fetched.
				if (currentPage > totalPageNum) {//判断是否有下一页
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				query(currentPage, false);
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Footer rows have positions past the data, so they open nothing.
				if (position < dataSource.size()) {//记得加上  不然怕崩
					//游客无查看权限，弹出提示
					if(1==LoginMoudle.getInstance().login_flag){
						((NActivity) activity).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959",true);
						SensorsDataAutoTrackHelper.trackListView(parent,view,position);
						return;
					}
					// The row's accID is written to both OrgModule fields before
					// NewOrgDetailActivity is pushed, and only when checkapprovalStatus returns
					// false.
					OrgModule.getInstance().OrgId = dataSource.get(position).accID;
					OrgModule.getInstance().OrgSendId = dataSource.get(position).accID;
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
		// With no network, nothing is requested; a next-page load drops its loading footer and
		// steps the page counter back so that page can be loaded later.
		if (!activity.isNetworkAvailable()) {
			// Stops the refresh indicator even though no request is made.
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}
		QueryProjectInvtRequest request=new QueryProjectInvtRequest(LoginMoudle.getInstance().sessionId,ProjectModule.getInstance().projectinvtId);
		// The page number comes from the currentPage field rather than the argument.
		request.setID(currentPage);
		activity.async(new IBasicAsyncTask(){
			public void callback(Object response) {
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A null response only shows the empty-state layout.
				if (response==null) {
					layout.setVisibility(View.VISIBLE);
					return;
				}
				QueryProjectInvtResponse responses=(QueryProjectInvtResponse) response;
				// When checkLogin rejects the code, the server message is toasted, or logged if it
				// is empty. Paging state and rows are left unchanged.
				if (!((NActivity) activity).checkLogin(responses.code, responses.message)) {
					if (!((NActivity) activity).isEmpty(responses.message)) {
						((NActivity) activity).toast(responses.message);
					} else {
						Log.e(getClass().getSimpleName(), "数据异常");
					}
					return;
				}
				// An empty total counts as zero pages. A non-numeric total is logged and the
				// earlier value is kept.
				if ("".equals(responses.page.totalPageNum)) {
					totalPageNum = 0;
				} else {
					try {
						totalPageNum = Integer.parseInt(responses.page.totalPageNum);
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
				}
				// Clearing here instead of before the request keeps old rows visible until fresh
				// ones arrive.
				if (isClean) {
					dataSource.clear();
				}
				if ("1".equals(responses.code)) {
					// An empty first or later page shows the empty-state layout, even though
					// earlier rows may still be listed.
					if (responses.entity.invtList.size() == 0) {
						layout.setVisibility(View.VISIBLE);
					}
					// invtList
					dataSource.addAll(responses.entity.invtList);
					adapter.setList(dataSource);
					// The project total and the total entry count go into ProjectModule, and the
					// "projecttotal" broadcast lets any registered receiver read them.
					ProjectModule.getInstance().projectTotal = responses.entity.projectTotal;
					ProjectModule.getInstance().projectinvt = responses.page.totalNum;
					activity.sendBroadcast(new Intent("projecttotal"));
				} else {
					// Any code other than "1" keeps the current rows and shows the empty-state
					// layout.
					adapter.setList(dataSource);
					layout.setVisibility(View.VISIBLE);
				}
			}
		},request,new QueryProjectInvtService());
	}
	
	@Override
	public void initData() {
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
		// Created lazily once so the same view can later be removed by reference.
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
