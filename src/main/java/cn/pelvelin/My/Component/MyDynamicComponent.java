/*
 * Shows the signed-in user's dynamic feed as a paged list with pull-to-refresh and load-more,
 * using the same page counter and reminder-footer scheme as the activity list. initData resets the
 * state itself and calls query directly for page 1. onRefersh also hides the empty panel first.
 * nextPage calls query with isClean false or shows the "no more content" footer. The callback
 * merges each response into dataSource, the list the adapter holds, and on failure rolls the page
 * counter back so the next scroll retries that page.
 */
package cn.pelvelin.My.Component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MyDynamicRequest;
import cn.syvavik.service.response.MyDynamicResponse;
import cn.syvavik.service.service.MyDynamicService;
import cn.pelvelin.My.adapter.MyDynamicAdapter;
import cn.pelvelin.module.LoginMoudle;

import java.util.ArrayList;

public class MyDynamicComponent extends BaseComponent {
	// 列表
	public ListViewComponent listViewComponent;

	// 列表数据源
	private ArrayList<MyDynamicResponse.Entity> dataSource;
	private MyDynamicAdapter adapter;

	private int currentPage = 1;// 当前页
	private int totalPageNum;// 总页数
	// 提醒文本
	private TextView reminderText;

	private boolean isadd;

	private LinearLayout layout;

	private Context context;

	public MyDynamicComponent(BasicActivity activity) {
		super(activity);
		this.context = activity;
	}

	public MyDynamicComponent(BasicActivity activity, int layoutResID) {
		super(activity, layoutResID);
	}

	public MyDynamicComponent(BasicActivity activity, View componentView) {
		super(activity, componentView);
	}

	@Override
	public void initComp() {
		layout = (LinearLayout) findViewById(R.id.comp_layout_mydynamic_linearlayout);

		dataSource = new ArrayList<MyDynamicResponse.Entity>();

		listViewComponent = new ListViewComponent(activity,
				findViewById(R.id.component_mydynamic_relativelayout));

		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		// Rows are separated by a 15dp gap in the divider colour.
		listViewComponent.listview.setDividerHeight(activity.dip2px(15));

		adapter = new MyDynamicAdapter(activity, dataSource);

		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		// The reminder footer is added before setAdapter and then detached. It returns only after
		// paging past totalPageNum.
		listViewComponent.listview.removeFooterView(reminderText);
		listViewComponent.removeFooterView();

	}

	// 避免多次创建相同的view
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutParams);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14.0F);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(android.view.Gravity.CENTER);

			int dp = activity.dip2px(10);
			reminderText.setPadding(0, dp, 0, dp);

		}

		return reminderText;

	}

	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				layout.setVisibility(View.GONE);
				currentPage = 1;
				if (reminderText != null && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				query(currentPage, true);
			}

			@Override
			public void nextPage() {
				++currentPage;
				if (currentPage > totalPageNum) {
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

	}

	@Override
	public int onCreate() {
		return R.layout.component_mydynamic;
	}

	@Override
	public void initData() {
		// Resets the page and footer like onRefersh, but leaves the empty panel's visibility
		// unchanged.
		currentPage = 1;
		if (reminderText != null && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
		query(currentPage, true);
	}

	protected void query(int currentPage2, final boolean isClean) {
		// 网络判断
		if (!activity.isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				--currentPage;
			}
			return;
		}

		MyDynamicRequest request = new MyDynamicRequest(LoginMoudle.getInstance().sessionId);
		// The page number is carried in the request's ID field.
		request.setID(currentPage);

		// 启动服务
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				listViewComponent.onComplete();
				// The loading footer is removed for every page-load result, including a null one.
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				if (result == null) {
					if (!isClean) {
						--currentPage;
					}
					layout.setVisibility(View.VISIBLE);
					return;
				}
				MyDynamicResponse response = (MyDynamicResponse) result;

				// Only an exactly empty total gives 0. An unparseable one keeps the previous
				// totalPageNum.
				if ("".equals(response.page.totalPageNum)) {

					totalPageNum = 0;

				} else {

					// 这里做了一个转换
					try {

						totalPageNum = Integer.parseInt(response.page.totalPageNum);
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}

				}

				// Cleared before the code is checked, so a refresh that returns an error code ends
				// with an empty list, redrawn by setList below.
				if (isClean) {
					dataSource.clear();
				}

				if ("1".equals(response.code)) {
					if (response.entity.size() == 0) {
						layout.setVisibility(View.VISIBLE);
					}

					dataSource.addAll(response.entity);
					adapter.setList(dataSource);

				} else {
					// A failed page load undoes the increment, so the next scroll requests the
					// same page.
					if (!isClean) {
						--currentPage;
					}
					adapter.setList(dataSource);
					layout.setVisibility(View.VISIBLE);
				}

			}
		}, request, new MyDynamicService());
	}

}
