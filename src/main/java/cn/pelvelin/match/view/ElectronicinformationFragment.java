/*
 * Shows a paged list of competition projects for category "3", fetched asynchronously and ordered
 * by a sort key that broadcasts can switch. initComp builds the list, its adapter and the reminder
 * footer and registers the broadcast receiver. initListener wires pull-to-refresh, next-page and
 * item clicks to query. The query callback merges each response into the shared list and caches
 * page 1 per login name with the day's date. loadData reuses that cache only on the same day and
 * otherwise triggers a refresh. The fields currentPage, totalPageNum, list and isadd are shared
 * state that the listeners, the callback and the receiver all read and change.
 */
package cn.pelvelin.match.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.syvavik.service.request.GetCxcyProjectRequest;
import cn.syvavik.service.response.GetCxcyProjectResponse;
import cn.syvavik.service.service.GetCxcyProjECTService;
import cn.pelvelin.NFragment;
import cn.pelvelin.match.adapter.CxcyProjectAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/**
 * 投资人-参赛项目-电子信息
 */
public class ElectronicinformationFragment extends NFragment {

	private static final String TAG = "ElectronicinformationFragment";

	/**
	 * Starts at 1; nextPage increments it before checking it against totalPageNum, and query
	 * decrements it again when a page load runs offline.
	 */
	private int currentPage = 1;// 页码

	/**
	 * Parsed from the response's page info; it keeps its previous value when parsing fails.
	 */
	private int totalPageNum;// 页数

	/**
	 * The same instance is passed to the adapter, so clearing or appending here changes what the
	 * list shows.
	 */
	private ArrayList<GetCxcyProjectResponse.Entity> list;

	private CxcyProjectAdapter adapter;

	private ListViewComponent listViewComponent;

	private LinearLayout fragment_matchproject_null;

	private TextView pro_total_null_tips_3;

	/**
	 * True while reminderText is attached as a footer, so it is added at most once and removed
	 * again on refresh.
	 */
	private boolean isadd;

	private TextView reminderText;

	/**
	 * 排序方式
	 */
	private String sort = "0";
	private RelativeLayout mRelativelayout;

	@Override
	protected void initComp() {
		registerSORTTIME_3BoradcastReceiver();
		pro_total_null_tips_3 = (TextView) findViewById(R.id.pro_total_null_tips_3);
		fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_matchproject_null_3);
		mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_matchproject_body_3);
		listViewComponent = new ListViewComponent(activity, mRelativelayout);
		listViewComponent.listview.setDivider(new ColorDrawable(Color
				.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(dip2px(0));
		list = new ArrayList<GetCxcyProjectResponse.Entity>();
		adapter = new CxcyProjectAdapter(activity, list);

		
		// The reminder footer is added before setAdapter and removed right after, so the list
		// accepts footers later; older platform releases only allowed addFooterView before an
		// adapter was set.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		// Matches the removal just above, so nextPage may attach the reminder again.
		isadd=false;
	}

	@Override
	protected void initListener() {
		listViewComponent
				.setListener(new ListViewComponent.IListViewComponent() {

					@Override
					public void onRefersh() {
						fragment_matchproject_null.setVisibility(View.GONE);
						// A refresh always restarts from page 1 and replaces the list (isClean is
						// true).
						currentPage = 1;
						
						if (null!=reminderText&&isadd) {
							listViewComponent.listview
									.removeFooterView(reminderText);
							isadd = false;
						}
						query(currentPage, true);
					}

					@Override
					public void nextPage() {
						// Example: with totalPageNum 3 and currentPage 3, the counter becomes 4,
						// which is greater than 3, so the "no more" footer is shown and no request
						// is sent; each later scroll keeps raising the counter until a refresh
						// resets it.
						currentPage++;
						if (currentPage > totalPageNum) {
							if (!isadd) {
								listViewComponent.listview
										.addFooterView(createReminderView());
								isadd = true;
							}
							return;
						}

						// Shows the component's loading footer; the query callback removes it for
						// non-clean loads.
						listViewComponent.addFooterView();
						listViewComponent.listview
								.setSelection(listViewComponent.listview
										.getBottom());
						query(currentPage, false);
					}
				});
		listViewComponent.listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> a, View v, int position,
							long l) {

						// Positions at or past list.size() belong to footer rows and are ignored.
						if (position < list.size() && position >= 0) {
							ProjectModule.getInstance().projectAccId = list
									.get(position).accID;
							String sw = "";
							if (!isEmpty(ProjectModule.getInstance().projectAccId)) {
								sw = ProjectModule.getInstance().projectAccId;
							}
							String id = LoginMoudle.getInstance().idQI;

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

							// When login_flag is not 1, the project's accID is added to the read
							// set and saved against the logged-in entity ID, and the adapter is
							// redrawn.
							if (1 != LoginMoudle
									.getInstance().login_flag) {
								// 大赛项目阅读数
								Set<String> proId = LoginMoudle.getInstance().proId;
								proId.add(ProjectModule.getInstance().projectAccId);
								LoginMoudle.getInstance().proId = proId;

								if (!activity.isEmpty(LoginMoudle.getInstance().res)&&!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
									activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
									adapter.notifyDataSetChanged();
								}
							}

							// ProjectModule must be fully filled in before the activity loads the
							// detail view.
							ProjectModule.getInstance().projectTypeCs = "1";
							activity.getProjectVideoDetail();

						}
						// Runs for every click, footer rows included.
						SensorsDataAutoTrackHelper.trackListView(a, v, position);

					}
				});

	}

	/**
	 * The request sends the currentPage field, not pageNum; callers keep the two equal.
	 */
	protected void query(final int pageNum, final boolean isClean) {

	
		// Offline, the refresh indicator is stopped; for a page load the loading footer is removed
		// and the increment is undone, so the next scroll asks for the same page.
		if (!activity.isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}
		// Sends the session id, category "3", the app version prefixed with "v", and the current
		// sort key.
		GetCxcyProjectRequest request = new GetCxcyProjectRequest(
				LoginMoudle.getInstance().sessionId,
				"3", "v" + activity.getVersion(),sort);
		request.setPageNum(currentPage);
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object o) {
				// The indicator is stopped and the loading footer removed before the result is
				// checked, so a null or failed response leaves the UI settled.
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A null result shows the empty view but leaves the list unchanged.
				if (o == null) {
					fragment_matchproject_null.setVisibility(View.VISIBLE);
					return;
				}

				GetCxcyProjectResponse res = (GetCxcyProjectResponse) o;
				if ("1".equals(res.code)) {
					if (!activity.isEmpty(res.message)
							&& !activity.isEmpty(res.entity)) {
						activity.checkLogin(res.code,res.message);
						// An empty page count is taken as 0 pages.
						if (isEmpty(res.page.totalPageNum)) {
							totalPageNum = 0;
						} else {
							try {
								totalPageNum = Integer
										.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}

						// Refresh replaces the rows; a next-page load appends to them.
						if (isClean) {
							list.clear();
						}

						list.addAll(res.entity);
						adapter.setList(list);

						// 判断是否缓存
						if (currentPage == 1) {
							// Only the first page is cached, so cached data never holds more than
							// page 1.
							saveOrmliteData(res);
						}

					} else {
						Log.e(this.getClass().getSimpleName(), "数据异常");
					}
				} else {
					// On a non-"1" code, the server message is shown as a toast if one is present.
					if (isEmpty(res.message)) {
					} else {
						activity.toast(res.message);
					}
				}

				// After either branch, a page count that is empty or "0" clears the list, shows
				// the first entry's cxcyEndMessage as a tip when present, and shows the empty
				// view.
				if(isEmpty(res.page.totalPageNum)||"0".equals(res.page.totalPageNum)){
					list.clear();
					adapter.notifyDataSetChanged();
					if (!isEmpty(res)) {
						try {
							if (!isEmpty(res.entity)&&res.entity.size()>0 && !isEmpty(res.entity.get(0).cxcyEndMessage)) {
								pro_total_null_tips_3.setVisibility(View.VISIBLE);
								pro_total_null_tips_3
										.setText(res.entity.get(0).cxcyEndMessage);
							}
						} catch (Exception e) {
							Lg.print("Exception", e.getMessage());
						}
					}
					fragment_matchproject_null.setVisibility(View.VISIBLE);
				}

					
			}

		}, request, new GetCxcyProjECTService());

	}

	@Override
	protected int create() {
		return R.layout.fragment_matchprojectelector;
	}

	@Override
	protected void initData() {

	}

	public void loadData() {
		getDataColumns();
	}

	/**
	 * 缓存数据
	 * 
	 * @param res
	 */
	private void saveOrmliteData(GetCxcyProjectResponse res) {
		// If formatting throws, the saved date stays empty, and getDataColumns then treats the
		// cache as missing.
		String yyyymmdd = "";
		try {
			yyyymmdd = DateUtil.getYYYYMMDD(new Date().getTime());
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}
		// Keys are the trimmed login name plus TAG, with "time" appended for the date key, so each
		// user has a separate cache.
		CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG
				+ "time", yyyymmdd);
		CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + TAG,
				res);
	}

	private void getDataColumns() {
		String time = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name
				.trim() + TAG + "time");
		GetCxcyProjectResponse response = (GetCxcyProjectResponse) CacheUtil.getObject(LoginMoudle.getInstance().login_name
				.trim() + TAG);
		// With no cached date or response, a full refresh is requested instead.
		if (isEmpty(time) || isEmpty(response)) {
			listViewComponent.doRefersh();
			return;
		} else {
			try {
				if (!isEmpty(response.page.totalPageNum) || !"0".equals(response.page.totalPageNum)) {
					totalPageNum = Integer.parseInt(response.page.totalPageNum);
				}
			} catch (NumberFormatException e) {
				Lg.print("Exception", e.getMessage());
			}
		}
		String yyyymmdd = "";
		try {
			yyyymmdd = DateUtil.getYYYYMMDD(new Date().getTime());
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}
		// The cache is used only if it was saved on today's date; a response cached on an earlier
		// day leads to a refresh.
		if (yyyymmdd.equals(time)) {
			list.clear();
			list.addAll(response.entity);
			adapter.setList(list);
		} else {
			listViewComponent.doRefersh();
		}

	}
	
	/**
	 * Creates the reminder TextView once and returns the same instance each time, so isadd can
	 * track whether it is attached.
	 */
	private View createReminderView() {
		if (null == reminderText) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
		}
		return reminderText;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration done in initComp.
		unRegisterSORTTIME_3BoradcastReceiver();
	}

	private BroadcastReceiver mSORTTIME_3BroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Each action is checked separately: SORTTIME_3 sets sort to "0" and SORTNUM_3 sets it
			// to "1", and both reload page 1 directly through query.
			if (action.equals(SORTTIME_3)) {

				sort = "0";
				currentPage = 1;
				query(1, true);
				
			}

			if (action.equals(SORTNUM_3)) {
				sort = "1";
				currentPage = 1;
				query(1, true);
			}
			
			// UPDATA_3 leaves the sort unchanged and hands the reload to the list component's
			// refresh.
			if (action.equals(UPDATA_3)) {
				listViewComponent.doRefersh();
			}


		}
	};

	public  static final String SORTTIME_3 = "sorttime_3";
	public  static final String SORTNUM_3 = "sortnum_3";

	public static final String UPDATA_3 = "updata_3";

	/**
	 * Called from initComp, so the receiver stays registered until onDestroy unregisters it.
	 */
	public void registerSORTTIME_3BoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(SORTTIME_3);
		myIntentFilter.addAction(SORTNUM_3);
		myIntentFilter.addAction(UPDATA_3);
		activity.registerReceiver(mSORTTIME_3BroadcastReceiver,
				myIntentFilter);
	}

	public void unRegisterSORTTIME_3BoradcastReceiver() {
		if (mSORTTIME_3BroadcastReceiver != null) {
			activity.unregisterReceiver(mSORTTIME_3BroadcastReceiver);
		}
	}

}
