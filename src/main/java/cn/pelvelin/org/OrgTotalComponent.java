/*
 * Shows an organization list with pull-to-refresh and page-by-page loading, and opens a detail
 * screen or marks a selection when a row is tapped or long-pressed. initComp builds the list,
 * adapter and footer, initListener wires the gestures, and initData starts the first refresh.
 * Gestures call query, which fetches one page asynchronously and appends to or replaces the shared
 * dataSource that the adapter displays. currentPage, totalPageNum and isadd carry the paging state
 * between callbacks, and guest users are blocked by a counter on LoginMoudle once it passes 4.
 */
package cn.pelvelin.org;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BaseComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetOrgTotalRequest;
import cn.syvavik.service.response.GetOrgTotalResponse;
import cn.syvavik.service.service.GetOrgTotalService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.org.adapter.OrgTotalAdapter;

import java.util.ArrayList;

public class OrgTotalComponent extends BaseComponent {

	public ListViewComponent listViewComponent;
	private TextView reminderText;

	private int currentPage = 1;
	// 是否显示没有更多的内容
	private boolean isadd;
	/**
	 * Filled from each successful response; stays 0 until the first one arrives.
	 */
	private int totalPageNum;

	private ArrayList<GetOrgTotalResponse.Entity> dataSource;
	private OrgTotalAdapter adapter;
	private GetOrgTotalResponse myTotalResponse;

	/**
	 * Set by a long press and cleared by the next tap, so that tap only moves the highlight and
	 * does not open the detail screen.
	 */
	private boolean isLongClick = false;

	// 上下文对象
	private Context context;

	public OrgTotalComponent(BasicActivity activity) {
		super(activity);
		context = activity;
	}

	public OrgTotalComponent(BasicActivity activity, int parentId) {
		super(activity, parentId);

	}

	public OrgTotalComponent(BasicActivity activity, View parentView) {
		super(activity, parentView);

	}

	@Override
	public int onCreate() {
		return R.layout.component_orgtotal;
	}

	@Override
	public void initComp() {
		// 数据集合
		dataSource = new ArrayList<GetOrgTotalResponse.Entity>();

		// 加载ListView控件
		listViewComponent = new ListViewComponent(activity,
				findViewById(R.id.component_orgtotal_relativelayout));

		// 设置listview控件分割线
		listViewComponent.listview.setDivider(new ColorDrawable(Color
				.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(activity.dip2px(10));

		// 设置Adapter
		adapter = new OrgTotalAdapter(activity, dataSource);

		// listview 没有更多的内容显示效果
		listViewComponent.listview.addFooterView(createReminderView());

		// 设置控件的LIstView适配器
		listViewComponent.setAdapter(adapter);

		// 默认没有更多
		listViewComponent.listview.removeFooterView(reminderText);
		listViewComponent.removeFooterView();
	}

	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			// 下拉刷新
			@Override
			public void onRefersh() {
				// Refresh does not raise the guest counter; it is only checked here, so a guest at
				// 5 or more gets the reminder and the spinner is stopped.
				if (LoginMoudle.getInstance().login_flag == 1
						&& LoginMoudle.getInstance().cont > 4) {
					((NActivity) activity).showReminderContent("\u60a8\u4e3a\u6e38\u5ba2,\u53ea\u80fd\u8fdb\u884c5\u6b21\u64cd\u4f5c!",
							"#eb5959", true);
					listViewComponent.onComplete();
				} else {

					// A refresh restarts from page 1 and takes off the end-of-list footer, so
					// paging can run again.
					currentPage = 1;
					if (reminderText != null) {
						if (isadd) {
							listViewComponent.listview
									.removeFooterView(reminderText);
							isadd = false;
						}
					}
					// 数据查询
					query(currentPage, true);
				}
			}

			// 上拉加载数据
			@Override
			public void nextPage() {

				// Each pull-up by a guest counts first, so from a count of 4 the fifth pull
				// already goes over the limit and is refused.
				if (LoginMoudle.getInstance().login_flag == 1) {
					LoginMoudle.getInstance().cont++;
				}
				if (LoginMoudle.getInstance().login_flag == 1
						&& LoginMoudle.getInstance().cont > 4) {
					((NActivity) activity).showReminderContent("\u60a8\u4e3a\u6e38\u5ba2,\u53ea\u80fd\u8fdb\u884c5\u6b21\u64cd\u4f5c!",
							"#eb5959", true);
				} else {

					// The page number goes up before the check, e.g. totalPageNum 3 and
					// currentPage 3 becomes 4, no request is made and the footer is shown once
					// (isadd stops it being added twice).
					currentPage++;
					if (currentPage > totalPageNum) {
						// 判断有无没有更多内容显示跳过
						if (!isadd) {
							listViewComponent.listview
									.addFooterView(createReminderView());
							isadd = true;
						}
					} else {
						// Shows the loading footer and scrolls down; query removes it again in its
						// callback.
						listViewComponent.addFooterView();
						listViewComponent.listview
								.setSelection(listViewComponent.listview
										.getBottom());
						query(currentPage, false);
					}
				}

			}
		});

		// 点击listview事件
		listViewComponent.listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// In selection mode a tap only moves the highlight and leaves the mode,
						// also clearing the shared flag on OrgModule.
						if (isLongClick) {
							adapter.setSelection(position);
							isLongClick = false;
							OrgModule.getInstance().islongclick = isLongClick;
							adapter.notifyDataSetChanged();
						} else {

							// Positions at or past dataSource.size() belong to footer rows and are
							// ignored.
							if (position < dataSource.size()) {

								// 进入详情页面
								if (LoginMoudle.getInstance().login_flag == 1
										&& LoginMoudle.getInstance().cont > 4) {
									((NActivity) activity).showReminderContent(
											"\u60a8\u4e3a\u6e38\u5ba2,\u53ea\u80fd\u8fdb\u884c5\u6b21\u64cd\u4f5c!", "#eb5959", true);
								} else {

									OrgModule.getInstance().OrgId = (dataSource
											.get(position)).accID;
									OrgModule.getInstance().OrgSendId = (dataSource
											.get(position)).accID;
									activity.pushActivity(NewOrgDetailActivity.class);
								}
							}
						}

					}
				});

		// 设置listview长按事件发送推路演
		listViewComponent.listview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Returning true consumes the long press so no item click follows it;
						// false when long press is disabled or a footer row is hit.
						boolean flag = false;

						// Long press works when areRoadshow is empty or anything other than "0".
						if (activity
								.isEmpty(LoginMoudle.getInstance().areRoadshow)
								|| !LoginMoudle.getInstance().areRoadshow
										.equals("0")) {

							if (position < dataSource.size()) {
								adapter.setSelection(position);

								OrgModule.getInstance().OrgId = (dataSource
										.get(position)).accID;
								OrgModule.getInstance().OrgTotalSendId = (dataSource
										.get(position)).accID;
								isLongClick = true;
								OrgModule.getInstance().islongclick = isLongClick;
								adapter.notifyDataSetChanged();
								flag = true;
							}
						}
						return flag;
					}
				});
	}

	/**
	 * 查询机构列表
	 * 
	 * @param currentPage
	 *            页码
	 * @param isClean
	 *            是否清空数据
	 */
	protected void query(final int currentPage, final boolean isClean) {
		// 有网执行
		if (activity.isNetworkAvailable()) {
			GetOrgTotalRequest req = new GetOrgTotalRequest(
					LoginMoudle.getInstance().sessionId);
			// Reads the field rather than the parameter; callers pass the field's own value, so
			// both agree.
			req.setPageNum(this.currentPage);
			// 异步执行
			activity.async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {

					listViewComponent.onComplete();
					if (!isClean) {
						listViewComponent.removeFooterView();
					}
					// On every failure path of a page load, the increment done in nextPage is
					// undone, e.g. page 2 fails, currentPage goes back to 1 and the next pull asks
					// for 2 again.
					if (result == null) {
						if (!isClean) {
							OrgTotalComponent.this.currentPage--;
						}
						((NActivity) activity).toast("\u62b1\u6b49\uff0c\u670d\u52a1\u5668\u6b63\u5728\u66f4\u65b0\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...");
					} else {
						GetOrgTotalResponse res = (GetOrgTotalResponse) result;

						if (!((NActivity) activity).checkLogin(res.code,
								res.message)) {
							if (!isClean) {
								OrgTotalComponent.this.currentPage--;
							}
							if (!((NActivity) activity).isEmpty(res.message)) {
								((NActivity) activity).toast(res.message);
							} else {
								Log.e(getClass().getSimpleName(), "\u6570\u636e\u5f02\u5e38");
							}
						} else {
							// 判断页码是否为空
							if ("".equals(res.page.totalPageNum)) {
								// An empty page count counts as 0, so the next pull-up shows the
								// end-of-list footer.
								totalPageNum = 0;
							} else {
								// 填充页码
								totalPageNum = Integer
										.parseInt(res.page.totalPageNum);
							}
							// Old rows are cleared only after the login check has passed, so a
							// failed refresh keeps the current list; if code is not "1" on a
							// refresh, the list is left empty.
							if (isClean) {
								dataSource.clear();
							}
							if (res.code.equals("1")) {
								dataSource.addAll(res.entity);
								adapter.setList(dataSource);

							} else {
								if (!isClean) {
									OrgTotalComponent.this.currentPage--;
								}
								adapter.setList(dataSource);
								activity.toast(res.message);
							}
						}
					}
				}
			}, req, new GetOrgTotalService());
		} else {
			// Without a network the spinner and footer are still reset, and a page load rolls back
			// its page number.
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				this.currentPage--;
			}
		}

	}

	/**
	 * Opens the screen by starting a list refresh, which leads to the first page query.
	 */
	@Override
	public void initData() {
		// 默认进入页面刷新
		listViewComponent.doRefersh();
	}

	/**
	 * 没有更多内容显示
	 * 
	 * @return
	 */
	private View createReminderView() {
		// Created once and reused, so removeFooterView(reminderText) removes the same view that
		// addFooterView added.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			reminderText.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			reminderText.setText("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0,
					activity.dip2px(10));
		}
		return reminderText;
	}

}
