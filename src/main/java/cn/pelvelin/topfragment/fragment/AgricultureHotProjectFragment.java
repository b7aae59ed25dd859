/*
 * Loads a paged list of project entries for one fixed category from MoreHotProjectService into a
 * pull-to-refresh list. When an entry is tapped, it copies that entry into ProjectModule and asks
 * the host activity to open its video detail. On start it reads a per-user cached first page and
 * its save date: a date matching today shows the cache, and any other case triggers a refresh. A
 * refresh resets currentPage to 1 and replaces the list, while nextPage increments currentPage and
 * appends, rolling the counter back when a load fails. Once past totalPageNum it stops and shows a
 * "no more content" footer, whose attachment is tracked by isadd.
 */
package cn.pelvelin.topfragment.fragment;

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

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.MoreHotProjectRequest;
import cn.syvavik.service.response.MoreHotProjectResponse;
import cn.syvavik.service.service.MoreHotProjectService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.topfragment.adapter.MoreProjectenpAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.json.JSONException;

public class AgricultureHotProjectFragment extends NFragment {
	private static final String TAG = "AgricultureHotProjectFragment";

	@Override
	protected int create() {
		return R.layout.fragment_morepro_agricul;
	}

	private TextView pro_total_null_tips_1;
	private LinearLayout fragment_matchproject_null; // 空信息提示

	private RelativeLayout mRelativelayout;
	private ListViewComponent listViewComponent;
	private ArrayList<MoreHotProjectResponse.Entity> list;
	private MoreProjectenpAdapter adapter;
	private TextView reminderText;

	/**
	 * 1-based page number sent to the server; nextPage raises it before querying, and failed loads
	 * lower it again so the next attempt asks for the same page.
	 */
	private int currentPage = 1;
	/**
	 * Set from the response's page.totalPageNum or from the cache; until then it is 0, so an early
	 * nextPage (page 2 > 0) only shows the reminder footer.
	 */
	private int totalPageNum;// 分页的总数

	@Override
	protected void initComp() {
		pro_total_null_tips_1= (TextView) findViewById(R.id.pro_total_null_tips_1);
		fragment_matchproject_null=(LinearLayout)findViewById(R.id.fragment_morepro_top_null_1);
		mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morepro_top_body_1);
		listViewComponent = new ListViewComponent(activity, mRelativelayout);
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(dip2px(0));

		list = new ArrayList<MoreHotProjectResponse.Entity>();
		adapter = new MoreProjectenpAdapter(activity, list);

		// On older Android versions a ListView accepts later footer changes only if a footer
		// existed when the adapter was set, so the reminder is attached first and then removed
		// below.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		// The reminder footer is now detached, which later add/remove calls rely on.
		isadd = false;
	}

	@Override
	protected void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				fragment_matchproject_null.setVisibility(View.GONE);
				// 下拉刷新的时候隐藏没有更多内容
				currentPage = 1;
				if (reminderText != null) {
					if (isadd == true) {
						listViewComponent.listview.removeFooterView(reminderText);
						isadd = false;
					}
				}
				query(currentPage, true);
			}

			@Override
			public void nextPage() {
				currentPage++;
				// Example: with totalPageNum 3, scrolling past page 3 makes currentPage 4, shows
				// the reminder once and sends no request.
				if (currentPage > totalPageNum) {
					if (isadd == false) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				// Shows the component's loading footer and scrolls toward it while the next page
				// loads.
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				query(currentPage, false);

			}
		});

		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 容错处理
				if (position < list.size() && position >= 0) {
					ProjectModule.getInstance().projectAccId = list.get(position).accID;
					ProjectModule.getInstance().projectId = list.get(position).ID;
					ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
					ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
					ProjectModule.getInstance().projectItemId = list.get(position).accID;
					ProjectModule.getInstance().projectAccId = list.get(position).accID;
					ProjectModule.getInstance().entryType = list.get(position).entryType;
					// Analytics and the viewed-project record run only when login_flag is not 1;
					// FROMMAIN picks which path suffix is tracked.
					if (LoginMoudle.getInstance().login_flag != 1) {
						// 神策数据跟踪
						if (ConstantUtil.FROMMAIN) {
							try {
								SensorsUtils.track(list.get(position).accID,
										ConstantUtil.SENSORS_URL + "index-hotProjectDetail-list");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						} else {
							try {
								SensorsUtils.track(list.get(position).accID,
										ConstantUtil.SENSORS_URL + "index-hotProject-list");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
						// Adds the project's accID to the shared proId set and stores it for the
						// logged-in user, then redraws the rows.
						Set<String> followCompSet = LoginMoudle.getInstance().proId;
						followCompSet.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId = followCompSet;

						if (!activity.isEmpty(LoginMoudle.getInstance().res)) {
							if (!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
								activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,
										ProjectModule.getInstance().projectAccId);
								adapter.notifyDataSetChanged();
							}
						}
					}
					Lg.print("total_id", ProjectModule.getInstance().projectItemId);
					ProjectModule.getInstance().projectTypeCs = "1";
					activity.getProjectVideoDetail();
				}
				// Reported for every click, including positions rejected by the guard above.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	private boolean isadd;

	/** 查询接口 */
	protected void query(int page, final boolean isClean) {
		// Offline: stop the refresh indicator, and for a page load remove the loading footer and
		// undo nextPage's increment.
		if (!activity.isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}
		// Session id, fixed category string and page number as text.
		MoreHotProjectRequest request = new MoreHotProjectRequest(LoginMoudle.getInstance().sessionId, "现代农业",
				page + "");

		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object response) {
				// The component's loading indicators are cleared before the response is inspected,
				// whatever its outcome.
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A null response counts as a failure and shows the empty-state view.
				if (response == null) {
					fragment_matchproject_null.setVisibility(View.VISIBLE);
					if (!isClean) {
						currentPage--;
					}
					return;
				}
				MoreHotProjectResponse projectresponse = (MoreHotProjectResponse) response;
				// Code "1" is success, but data is used only if both message and entity are
				// non-empty.
				if ("1".equals(projectresponse.code)) {
					if (!activity.isEmpty(projectresponse.message)
							&& !activity.isEmpty(projectresponse.entity)) {

						activity.checkLogin(projectresponse.code, projectresponse.message);

						// 获取分页总页数
						if (isEmpty(projectresponse.page.totalPageNum)) {
							totalPageNum = 0;
						} else {
							try {
								totalPageNum = Integer.parseInt(projectresponse.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}
						// A refresh replaces the list; a page load appends to it.
						if (isClean) {
							list.clear();
						}
						list.addAll(projectresponse.entity);
						adapter.setList(list);
						// Only the first page is cached, together with today's date, for
						// getDataColumns to reuse.
						if (currentPage == 1) {
							saveOrmliteData(projectresponse);
						}
					} else {
						Log.e(getClass().getSimpleName(), "数据异常");
					}
				} else {
					// On a non-success code the page increment is undone and any server message is
					// shown.
					if (!isClean) {
						currentPage--;
					}
					if (!isEmpty(projectresponse.message)){
						activity.toast(projectresponse.message);
					}

				}
				// Runs after both success and failure: an empty or "0" total clears the list and
				// shows the empty state, even if a successful response added entries above.
				if (isEmpty(projectresponse.page.totalPageNum) || "0".equals(projectresponse.page.totalPageNum)) {
					list.clear();
					adapter.setList(list);
					if (!isEmpty(projectresponse)) {
						try {
							if (!isEmpty(projectresponse.entity) && projectresponse.entity.size() > 0) {
								// The first entity's cxcyEndMessage, when present, is shown as the
								// empty-state tip.
								if (!isEmpty(projectresponse.entity.get(0).cxcyEndMessage)) {
									pro_total_null_tips_1.setVisibility(View.VISIBLE);
									pro_total_null_tips_1.setText(projectresponse.entity.get(0).cxcyEndMessage);
								}

							}
						} catch (Exception e) {
							Lg.print("Exception", e.getMessage());
						}
					}
					fragment_matchproject_null.setVisibility(View.VISIBLE);
				}

			}
		}, request, new MoreHotProjectService());
	}

	@Override
	protected void initData() {
		getDataColumns();
	}

	private View createReminderView() {
		// Builds one TextView lazily and returns the same instance each time, so
		// removeFooterView(reminderText) removes exactly the footer that was added.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT,
					android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			// 10dp of padding above and below the text.
			reminderText.setPadding(0, activity.dip2px(10f), 0, activity.dip2px(10f));
		}
		return reminderText;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Public reload entry with the same cache-or-refresh logic as initData.
	 */
	public void loadData() {
		getDataColumns();
	}

	/** 缓存的处理 */
	private void saveOrmliteData(MoreHotProjectResponse response) {
		String chaTime = "";
		try {
			// If formatting fails, chaTime stays "" and is still saved as the date.
			chaTime = DateUtil.getYYYYMMDD(new Date().getTime());
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}
		// Keys are the trimmed login name plus TAG, with a "time" suffix for the date entry, so
		// each user has a separate cache.
		CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time",
				chaTime);
		CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG, response);
	}

	private void getDataColumns() {
		String total_time = (String) CacheUtil
				.getObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time");
		MoreHotProjectResponse projectresponse = (MoreHotProjectResponse) CacheUtil
				.getObject(LoginMoudle.getInstance().login_name.trim() + TAG);
		// The cache is used only when both the date and the response are present; otherwise a
		// refresh runs.
		if (!isEmpty(total_time) && !isEmpty(projectresponse)) {

			try {
				if (!isEmpty(projectresponse.page.totalPageNum) || !"0".equals(projectresponse.page.totalPageNum)) {
					totalPageNum = Integer.parseInt(projectresponse.page.totalPageNum);
				}
			} catch (NumberFormatException e) {
				Lg.print("Exception", e.getMessage());
			}
			String chaTime = "";
			try {
				chaTime = DateUtil.getYYYYMMDD(new Date().getTime());
			} catch (ParseException e) {
				Lg.print("Exception", e.getMessage());
			}
			// Example: a page saved on one day and opened on the next gives different date
			// strings, so a refresh runs instead of showing stale data.
			if (chaTime.equals(total_time)) {
				list.clear();
				list.addAll(projectresponse.entity);
				adapter.setList(list);
			} else {
				// Starts a refresh through the list component when the cached date is not today's.
				listViewComponent.doRefersh();
			}
		} else {
			listViewComponent.doRefersh();
		}

	}
}
