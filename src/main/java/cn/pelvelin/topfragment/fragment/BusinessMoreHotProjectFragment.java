/*
 * Shows a paged list of hot projects for one fixed category, fetched from a remote service and
 * cached per login name for the current day. On start, getDataColumns shows the cached first page
 * if it was saved today; otherwise it starts a pull-to-refresh. onRefersh resets to page one and
 * calls query, while nextPage either queries the following page or attaches the reminder footer
 * once totalPageNum is passed. query's callback replaces or extends the shared list, updates
 * totalPageNum and caches page one. Tapping a row copies its fields into the ProjectModule
 * singleton, then calls activity.getProjectVideoDetail().
 */
package cn.pelvelin.topfragment.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class BusinessMoreHotProjectFragment extends NFragment {
	private static final String TAG = "BusinessMoreHotProjectFragment";
	private ListViewComponent listViewComponent;
	private MoreProjectenpAdapter adapter;
	private ArrayList<MoreHotProjectResponse.Entity> list;
	/**
	 * True while reminderText is attached as a list footer, so it is added at most once and only
	 * removed when attached.
	 */
	private boolean isadd;
	private TextView reminderText, pro_total_null_tips_1;
	private LinearLayout fragment_matchproject_null;
	private RelativeLayout mRelativelayout;
	/**
	 * One-based page last requested; nextPage raises it before querying, and query lowers it again
	 * when a next-page request fails.
	 */
	private int currentPage = 1;
	/**
	 * Parsed from the latest response or from the cache; it stays at its previous value when
	 * parsing fails.
	 */
	private int totalPageNum;

	@Override
	protected void initComp() {
		pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
		fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_morepro_top_null_1);
		mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morepro_top_body_1);
		listViewComponent = new ListViewComponent(activity, mRelativelayout);
		listViewComponent.listview.setDivider(new ColorDrawable(Color
				.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(dip2px(0));
		list = new ArrayList<>();
		adapter = new MoreProjectenpAdapter(activity, list);
		// The footer is added before setAdapter and removed right after, so footers can still be
		// added later on platform versions that only accept addFooterView before an adapter is
		// set.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		isadd = false;
	}

	@Override
	protected void initListener() {
		listViewComponent
				.setListener(new ListViewComponent.IListViewComponent() {
					// Refresh replaces the list: it hides the empty layout, detaches the reminder
					// and queries page one with isClean true.
					@Override
					public void onRefersh() {
						fragment_matchproject_null.setVisibility(View.GONE);
						currentPage = 1;
						if (reminderText != null && isadd) {
							listViewComponent.listview
									.removeFooterView(reminderText);
							isadd = false;
						}
						query(currentPage, true);
					}

					// With totalPageNum 3 and currentPage 2, this requests page 3; the next call
					// raises currentPage to 4 and only attaches the reminder footer.
					@Override
					public void nextPage() {
						currentPage++;
						if (currentPage > totalPageNum) {
							if (!isadd) {
								listViewComponent.listview
										.addFooterView(createReminderView());
								isadd = true;
							}
						} else {
							// The component's loading footer shown here is removed in query's
							// callback, because isClean is false for paging.
							listViewComponent.addFooterView();
							listViewComponent.listview
									.setSelection(listViewComponent.listview
											.getBottom());
							query(currentPage, false);
						}
					}
				});

		listViewComponent.listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Footer rows have positions past the end of list, so they skip the
						// project fields and only reach the tracking call below.
						if (position < list.size() && position >= 0) {
							ProjectModule.getInstance().projectAccId = list
									.get(position).accID;
							ProjectModule.getInstance().projectId = list
									.get(position).ID;
							ProjectModule.getInstance().projectPic = list
									.get(position).logoUrlpath;
							ProjectModule.getInstance().projectDetailTitle = list
									.get(position).projName;
							ProjectModule.getInstance().projectItemId = list
									.get(position).accID;
							ProjectModule.getInstance().projectAccId = list
									.get(position).accID;
							ProjectModule.getInstance().entryType = list
									.get(position).entryType;
							// Only when login_flag is not 1: send a tracking event, add the accID
							// to the proId set and, when the login response carries an entity ID,
							// save the press data and redraw the rows.
							if (LoginMoudle.getInstance().login_flag != 1) {
								// FROMMAIN only selects which path suffix the tracking event is
								// sent with.
								if (ConstantUtil.FROMMAIN) {
									try {
										SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL +"index-hotProjectDetail-list");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									try {
										SensorsUtils.track(list.get(position).accID,ConstantUtil.SENSORS_URL + "index-hotProject-list");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								Set<String> proId = LoginMoudle.getInstance().proId;
								proId.add(ProjectModule.getInstance().projectAccId);
								LoginMoudle.getInstance().proId = proId;
								if (!activity.isEmpty(LoginMoudle
										.getInstance().res))
								{
									if (!activity.isEmpty(LoginMoudle
											.getInstance().res.entity.ID))
									{
										activity.saveProPressData(LoginMoudle
												.getInstance().res.entity.ID,
												ProjectModule.getInstance().projectAccId);
										adapter.notifyDataSetChanged();
									}
								}
							}
							Lg.print("total_id",
									ProjectModule.getInstance().projectItemId);
							ProjectModule.getInstance().projectTypeCs = "1";
							activity.getProjectVideoDetail();

						}
						// Runs for every click, including clicks on out-of-range positions.
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
	}

	/**
	 * isClean true replaces the list (refresh); false appends a page and rolls currentPage back on
	 * failure.
	 */
	protected void query(final int page, final boolean isClean) {
		// Without a network it stops the refresh indicator and, when paging, removes the loading
		// footer and decrements currentPage, so the same page is requested again next time.
		if (!activity.isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}
		MoreHotProjectRequest request = new MoreHotProjectRequest(
				LoginMoudle.getInstance().sessionId, "大消费/商业服务", page + "");
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object object) {
				listViewComponent.onComplete();
				if (!isClean)
					listViewComponent.removeFooterView();
				// A null result shows the empty layout and rolls back a paging request.
				if (object == null) {
					fragment_matchproject_null.setVisibility(View.VISIBLE);
					if (!isClean) {
						currentPage--;
					}
					return;
				}
				MoreHotProjectResponse response = (MoreHotProjectResponse) object;
				// Code "1" is success, but the list is only updated when both message and entity
				// are non-empty; otherwise it just logs.
				if ("1".equals(response.code)) {
					if (!activity.isEmpty(response.message)
							&& !activity.isEmpty(response.entity)) {
						activity.checkLogin(response.code,
								response.message);

						if (isEmpty(response.page.totalPageNum)) {
							totalPageNum = 0;
						} else {
							try {
								totalPageNum = Integer
										.parseInt(response.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}
						if (isClean)
							list.clear();
						list.addAll(response.entity);
						adapter.setList(list);
						// Depends on the currentPage field, not on the page argument, so only
						// first-page results go to the cache.
						if (currentPage == 1) {
							saveOrmliteData(response);
						}
					} else {
						Log.e(getClass().getSimpleName(), "数据异常");
					}
				} else {
					// Any other code rolls back a paging request and shows the server message, if
					// there is one, as a toast.
					if (!isClean) {
						currentPage--;
					}
					if (!isEmpty(response.message))
						activity.toast(response.message);
				}
				// Runs after both branches: an empty or "0" page count clears the list and shows
				// the empty layout. If the first entity carries cxcyEndMessage, that text also
				// appears in the tips view; any exception there is only logged.
				if (isEmpty(response.page.totalPageNum) ||  "0".equals(response.page.totalPageNum)) {
					list.clear();
					adapter.setList(list);
					if (!isEmpty(response)) {
						try {
							if(!isEmpty(response.entity)&&response.entity.size()>0&&!isEmpty(response.entity.get(0).cxcyEndMessage)){
								pro_total_null_tips_1.setVisibility(View.VISIBLE);
								pro_total_null_tips_1.setText(response.entity.get(0).cxcyEndMessage);
							}
						}catch (Exception e){
							Lg.print("Exception", e.getMessage());
						}

					}
					fragment_matchproject_null.setVisibility(View.VISIBLE);
				}
			}
		}, request, new MoreHotProjectService());

	}

	@Override
	protected int create() {
		// Layout this fragment inflates; initComp looks up its views by id.
		return R.layout.fragment_morepro_busines;
	}

	@Override
	protected void initData() {
		// First load goes through the cache check rather than straight to the network.
		getDataColumns();
	}

	private View createReminderView() {
		// Built once and reused, so the reference kept in reminderText is the same view that
		// onRefersh removes.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(lParams);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0,
					activity.dip2px(10));
		}
		return reminderText;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Public entry that repeats the cache check, reusing today's cache or refreshing.
	 */
	public void loadData() {
		getDataColumns();
	}

	/**
	 * Both entries are keyed by the trimmed login name plus TAG; the "time" key holds the save
	 * date, and getDataColumns compares it with today.
	 */
	private void saveOrmliteData(MoreHotProjectResponse data) {
		String yyyymmdd = "";
		try {
			yyyymmdd = DateUtil.getYYYYMMDD(new Date().getTime());
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}
		CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim()
				+ TAG + "time", yyyymmdd);
		CacheUtil.saveObject(
				LoginMoudle.getInstance().login_name.trim() + TAG, data);
	}

	private void getDataColumns() {
		String time = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + TAG + "time");
		MoreHotProjectResponse data = (MoreHotProjectResponse) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + TAG);
		// If either cache entry is missing, it refreshes from the network.
		if (isEmpty(time) || isEmpty(data)) {
			listViewComponent.doRefersh();
			return;
		}
		try {
			// Because of the ||, parsing is tried whenever the count is not empty or is not "0"; a
			// failure is only logged.
			if (!isEmpty(data.page.totalPageNum) || !"0".equals(data.page.totalPageNum))
				totalPageNum = Integer.parseInt(data.page.totalPageNum);
		} catch (NumberFormatException e) {
			Lg.print("Exception", e.getMessage());
		}
		String yyyymmdd = "";
		try {
			yyyymmdd = DateUtil.getYYYYMMDD(new Date().getTime());
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}
		// cached data is only reused on the day it was saved
		if (yyyymmdd.equals(time)) {
			list.clear();
			list.addAll(data.entity);
			adapter.setList(list);
		} else {
			// A cache from an earlier day is not shown; a fresh refresh fills the list and saves a
			// new cache.
			listViewComponent.doRefersh();
		}
	}

}
