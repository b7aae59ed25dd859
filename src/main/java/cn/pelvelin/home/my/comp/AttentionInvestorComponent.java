/*
 * Shows a paged list of followed organisations with pull-to-refresh and load-more. A refresh
 * resets to page 1 and replaces listData; nextPage appends the following page until totalPageNum
 * is passed, then adds a single "no more content" footer tracked by isadd. Each page is fetched
 * through activity.async and handled in one callback that ends the loading state, updates paging
 * and switches between the list container and the empty-state layout. Tapping an entry stores its
 * accID on the OrgModule singleton and opens the detail screen, unless login_flag or the approval
 * check blocks it.
 */
package cn.pelvelin.home.my.comp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.OrgAttentionListRequest;
import cn.syvavik.service.response.GetOrgTotalResponse;
import cn.syvavik.service.service.OrgAttentionListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.org.adapter.OrgTotalAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class AttentionInvestorComponent extends BaseComponent {
	private int totalPageNum;
	private ListViewComponent listViewComponent;
	private int currentPage = 1;
	private ArrayList<GetOrgTotalResponse.Entity> listData;
	private LinearLayout layout;
	private OrgTotalAdapter adapter;
	private GetOrgTotalResponse response;
	private TextView reminderText;
	/**
	 * True while reminderText is attached as a list footer; it keeps nextPage from adding it twice
	 * and lets a refresh remove it.
	 */
	private boolean isadd;
	private RelativeLayout comp_attentioninvestor_relativelayout;
	public AttentionInvestorComponent(BasicActivity activity) {
		super(activity);
	}

	public AttentionInvestorComponent(BasicActivity activity, int layoutId) {
		super(activity, layoutId);
	}

	public AttentionInvestorComponent(BasicActivity activity, View contentView) {
		super(activity, contentView);
	}

	@Override
	public void initComp() {
		comp_attentioninvestor_relativelayout = (RelativeLayout) findViewById(R.id.comp_attentioninvestor_relativelayout);
		layout = (LinearLayout) findViewById(R.id.comp_investor_attention_linearlayout);
		listData = new ArrayList<>();
		listViewComponent = new ListViewComponent(activity,
				findViewById(R.id.comp_attentioninvestor_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color
				.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(activity.dip2px(10.0f));
		adapter = new OrgTotalAdapter(activity, listData);
		// Adding a footer before setAdapter makes ListView wrap the adapter, so on older Android
		// versions footers can still be added later; the reminder is removed at once so it stays
		// hidden until the last page is passed.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		// Hides the loading footer that addFooterView shows during a page load, so the list starts
		// without it.
		listViewComponent.removeFooterView();
	}

	@Override
	public void initListener() {
		listViewComponent
				.setListener(new ListViewComponent.IListViewComponent() {
					@Override
					public void onRefersh() {
						// Undoes the empty state from an earlier load so the list is visible again
						// while refreshing.
						layout.setVisibility(View.GONE);
						comp_attentioninvestor_relativelayout.setVisibility(View.VISIBLE);
						currentPage = 1;
						if (null != reminderText && isadd) {
							listViewComponent.listview.removeFooterView(reminderText);
							isadd = false;
						}
						query(true);
					}

					@Override
					public void nextPage() {
						// currentPage is raised before the check: with totalPageNum 3 and page 3
						// loaded it becomes 4, the reminder footer is added once and no request is
						// sent.
						currentPage++;
						if (currentPage > totalPageNum) {
							if (!isadd) {
								listViewComponent.listview
										.addFooterView(createReminderView());
								isadd = true;
							}
							return;
						}
						listViewComponent.addFooterView();// 加载更多会有一个加载中图标出现
						listViewComponent.listview
								.setSelection(listViewComponent.listview
										.getBottom());
						query(false);
					}
				});
		listViewComponent.listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Positions at or past listData.size() are footer rows (the reminder or
						// the loading view), so they open nothing.
						if (position >= listData.size()
								|| position < 0) {
							SensorsDataAutoTrackHelper.trackListView(parent, view, position);
							return;
						} else {
							if (LoginMoudle.getInstance().login_flag == 1) {
								((NActivity) activity).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959",true);
								SensorsDataAutoTrackHelper.trackListView(parent, view, position);
								return;
							}
							// The chosen id is handed over through the OrgModule singleton; no
							// Intent extra carries it here.
							OrgModule.getInstance().OrgId = listData.get(position).accID;
							OrgModule.getInstance().OrgSendId = listData
									.get(position).accID;
							// Detail opens only when checkapprovalStatus returns false; a
							// JSONException from the analytics call is printed and does not stop
							// navigation.
							if (!ToastUtils.checkapprovalStatus(activity)) {
								try {
									SensorsUtils.track(listData
											.get(position).accID,
											ConstantUtil.SENSORS_URL + "me-collection-investorList");
								} catch (JSONException exception) {
									exception.printStackTrace();
								}
								activity.pushActivity(NewOrgDetailActivity.class);
							}
						}
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
	}

	@Override
	public int onCreate() {
		return R.layout.component_attentioninvestor;
	}

	protected void query(final boolean isClear) {
		// With login_flag 1 no request is sent and the callback below never runs, so the loading
		// state is ended here.
		if (LoginMoudle.getInstance().login_flag == 1) {
			listViewComponent.onComplete();
			if (!isClear) {
				listViewComponent.removeFooterView();
			}
			return;
		}

		OrgAttentionListRequest request = new OrgAttentionListRequest(
				LoginMoudle.getInstance().sessionId);
		request.setPageNum(currentPage);
		activity.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				listViewComponent.onComplete();
				if (!isClear) {
					listViewComponent.removeFooterView();
				}
				if (null == result) {
					if (!isClear) {
						// A failed load-more steps currentPage back so the next scroll asks for
						// the same page again; a failed refresh stays on page 1.
						currentPage--;
					}
					if (listData.size() == 0) {
						layout.setVisibility(View.VISIBLE);
						comp_attentioninvestor_relativelayout.setVisibility(View.GONE);
					}
					return;
				}
				response = (GetOrgTotalResponse) result;
				// An empty totalPageNum string counts as zero pages, so the next nextPage call is
				// already past the end and only shows the reminder.
				if ("".equals(response.page.totalPageNum)) {
					totalPageNum = 0;
				} else {
					totalPageNum = Integer.parseInt(response.page.totalPageNum);
				}
				((NActivity) activity).checkLogin(response.code,
						response.message);
				// A refresh clears only after a response arrives, so a failed refresh keeps the
				// old rows on screen.
				if (isClear) {
					listData.clear();
				}
				if (!"".equals(response.entity) && null != response.entity) {
					listData.addAll(response.entity);
					adapter.setList(listData);
				}
				// The empty-state layout replaces the list only when no rows remain after the
				// merge; an empty page added to existing rows leaves the list showing.
				if (listData.size() == 0) {
					layout.setVisibility(View.VISIBLE);
					comp_attentioninvestor_relativelayout.setVisibility(View.GONE);
				}
			}
		}, request, new OrgAttentionListService());
	}

	@Override
	public void initData() {
		listViewComponent.doRefersh();
	}
	/**
	 * Builds the reminder TextView once and returns that same instance afterwards, so
	 * removeFooterView(reminderText) removes exactly the view that was added.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(activity);
			reminderText.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT ));
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10),0,activity.dip2px(10));
		}
		return reminderText;
	}

}
