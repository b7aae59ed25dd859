/*
 * Shows a paged, pull-to-refresh list of the user's projects fetched through GetMyProMineService,
 * opens a project's detail screen on tap, and passes a red-dot flag from each non-empty reply to a
 * SeeRedDot listener. The base component's lifecycle runs onCreate, initComp, initListener and
 * initData in turn: layout, list setup with cached-login restore, listeners, then the first page
 * load. Refresh and next-page both call myquery, which requests currentPage and merges the async
 * reply into dataSource. The reply's total page count bounds paging, and login state lives in the
 * shared LoginMoudle singleton.
 */
package cn.pelvelin.home.my.myprojects.comp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetMyProMineRequest;
import cn.syvavik.service.response.GetMyProjectsResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.GetMyProMineService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.myprojects.MyProjectDetailActivity;
import cn.pelvelin.home.my.myprojects.adapter.MyProListAdapter;
import cn.pelvelin.module.LoginMoudle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyProjectsComponent extends BaseComponent {
	public ListViewComponent listViewComponent;
	private LinearLayout comp_my_recruitment_linearlayout;
	private TextView tv_my_recruitment_null_tip;
	/**
	 * Tracks whether reminderText is currently a list footer, so it is added at most once and
	 * removed on reset.
	 */
	private boolean isadd;
	private TextView reminderText;
	private ArrayList<GetMyProjectsResponse.Entity> dataSource;
	private MyProListAdapter adapter;
	private int currentPage = 1;// 第一页
	/**
	 * Zero until the first reply, which makes any earlier next-page call count as past the end.
	 */
	private int totalPageNum;// 数據總頁數
	private Context context;

	/**
	 * Receives 1 or 0 from myquery; setSeeRedDot should be called before data loads.
	 */
	public SeeRedDot seeRedDot;

	public interface SeeRedDot {
		public void showSeeRedDot(int seeRedFlag);
	}

	public void setSeeRedDot(SeeRedDot seeRedDot) {
		this.seeRedDot = seeRedDot;
	}

	/**
	 * The activity doubles as the Context used to start the detail screen.
	 */
	public MyProjectsComponent(BasicActivity ctx) {
		super(ctx);
		this.context = ctx;
	}

	@Override
	public int onCreate() {
		return R.layout.component_myprojects;
	}

	@Override
	public void initComp() {
		dataSource = new ArrayList<GetMyProjectsResponse.Entity>();
		listViewComponent = new ListViewComponent(activity, this.findViewById(R.id.rl_myprojects));
		comp_my_recruitment_linearlayout = (LinearLayout) this.findViewById(R.id.comp_my_recruitment_linearlayout);
		tv_my_recruitment_null_tip = (TextView) this.findViewById(R.id.tv_my_recruitment_null_tip);
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
		listViewComponent.listview.setDividerHeight(activity.dip2px(10));
		// Mode 0 is passed to MyProListAdapter for this list.
		adapter = new MyProListAdapter(activity, dataSource, 0);
		// The footer must be added before setAdapter so the ListView wraps the adapter and later
		// footer changes work; it is then removed and the component's loading footer hidden.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		listViewComponent.removeFooterView();
		// Restores the cached login only when getWxhost() holds and login_flag is still -1.
		if (((NActivity) activity).getWxhost()) {
			if (LoginMoudle.getInstance().login_flag == -1) {
				login_home();
			}
		}
		// Shows the permission prompt unless the per-user flag keyed by the trimmed login name is
		// stored true.
		if (!(CacheUtil.getBoolean((LoginMoudle.getInstance().login_name.trim()) + "is_Precomd")))
			PermissPop();
	}

	/**
	 * 权限提示弹窗
	 */
	private void PermissPop() {
		// No dialog unless LoginMoudle.isOut; its cancel sends the user to HomeActivity and closes
		// this screen.
		if (LoginMoudle.getInstance().isOut) {
			PermissionDialog dialog = new PermissionDialog(activity);
			dialog.setDialogDismissMeListener(new PermissionDialog.OnMeDialogClickListener() {
				@Override
				public void cancel() {
					((NActivity) activity).pushActivity(HomeActivity.class);
					((NActivity) activity).finish();
				}
			});
			dialog.show();
		}
	}

	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			@Override
			public void onRefersh() {
				// A refresh returns to page 1, hides the empty tip and detaches the reminder
				// before reloading with row replacement.
				comp_my_recruitment_linearlayout.setVisibility(View.GONE);
				currentPage = 1;
				if (reminderText != null && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				myquery(true);
			}

			@Override
			public void nextPage() {
				currentPage++;
				// Example: totalPageNum 2, currentPage 2; nextPage makes it 3, past the end, so
				// the reminder is attached and nothing is requested.
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
				} else {
					listViewComponent.addFooterView();
					listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
					myquery(false);
				}
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only real data rows open MyProjectDetailActivity with their projID; the
				// analytics call runs for every tap.
				if ((position < dataSource.size()) && (dataSource != null)) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("projID", dataSource.get(position).projID);
					intent.putExtras(bundle);
					intent.setClass(context, MyProjectDetailActivity.class);
					context.startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * 请求我的所有项目
	 */
	protected void myquery(final boolean isClean) {
		// Offline, a next-page call hides its footer and undoes the page increment so scrolling
		// retries that page.
		if (!activity.isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}
		if (LoginMoudle.getInstance().login_flag == -1)
			return;
		// The page number is read when the request is built, after nextPage's increment.
		GetMyProMineRequest request = new GetMyProMineRequest(LoginMoudle.getInstance().sessionId, "v"
				+ ((NActivity) activity).getVersion());
		request.setPageNum(currentPage);
		activity.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// Loading state is cleared and the paging footer dropped first, even on a null
				// reply.
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				if (result == null) {
					activity.toast(R.string.network_null);
					return;
				}
				GetMyProjectsResponse response = (GetMyProjectsResponse) result;
				if (((NActivity) activity).checkLogin(response.code, response.message)) {
					// An empty total gives 0 pages; an unparsable one is logged and the old value
					// kept.
					if ("".equals(response.page.totalPageNum))
						totalPageNum = 0;
					else {
						try {
							totalPageNum = Integer.parseInt(response.page.totalPageNum);
						} catch (NumberFormatException e) {
							Lg.print("Exception", e.getMessage());
						}
					}

					// The clear waits for an accepted reply, so a failed refresh keeps the current
					// rows.
					if (isClean) {
						dataSource.clear();
						adapter.setList(dataSource);
					}
					if ("1".equals(response.code)) {
						if (response.entity.size() > 0) {
							// 是否显示小红点
							try {
								// The flag comes from the first entry of each non-empty page: 1
								// passes 1, anything else 0; a listener left unset only leads to a
								// logged exception.
								if (response.entity.get(0).seeRedDot == 1) {
									seeRedDot.showSeeRedDot(1);
								} else {
									seeRedDot.showSeeRedDot(0);
								}
							} catch (Exception e) {
								Lg.print("Exception", e.getMessage());
							}
							dataSource.addAll(response.entity);
							adapter.setList(dataSource);
						}
						// The empty tip follows the total row count, so a later page with no
						// entries does not show it.
						if (dataSource.size() > 0) {
							// 隐藏没有数据的提示
							comp_my_recruitment_linearlayout.setVisibility(View.GONE);
						} else {
							// 显示没有数据的提示
							tv_my_recruitment_null_tip.setText(R.string.my_project_null_one);
							comp_my_recruitment_linearlayout.setVisibility(View.VISIBLE);
						}

					} else {
						// 显示没有数据的提示
						tv_my_recruitment_null_tip.setText(R.string.my_project_null_one);
						comp_my_recruitment_linearlayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (!((NActivity) activity).isEmpty(response.message)) {
						((NActivity) activity).toast(response.message);
					} else {
						Log.e(getClass().getSimpleName(), "数据异常");
					}
				}
			}
		}, request, new GetMyProMineService());
	}

	@Override
	public void initData() {
		comp_my_recruitment_linearlayout.setVisibility(View.GONE);
		currentPage = 1;
		if (reminderText != null && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
		myquery(true);
	}

	/**
	 * Creates the footer TextView once and reuses it, keeping add and remove calls on the same
	 * view.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
		}
		return reminderText;
	}

	/**
	 * Copies the cached LoginResponse into LoginMoudle, including session id, login name and
	 * account type, and requests progress data for the account ID.
	 */
	protected void login_home() {
		LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName()
				+ "login_token");
		LoginResponse loginResponse = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
		if (loginResponse != null) {
			LoginMoudle.getInstance().res = loginResponse;
			LoginMoudle.getInstance().idQI = loginResponse.entity.ID;
			LoginMoudle.getInstance().login_name = loginResponse.entity.mobile;
			if (!((NActivity) activity).isEmpty(loginResponse.entity.accType)) {
				LoginMoudle.getInstance().accType = loginResponse.entity.accType;
			}

			((NActivity) activity).getProPressData(loginResponse.entity.ID);
			LoginMoudle.getInstance().sessionId = loginResponse.sessionId;
			LoginMoudle.getInstance().ispreference = loginResponse.entity.preference;
			// 保存登录标志
			if ("投资人".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 2;
			}
			if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 0;
				if (!((NActivity) activity).isEmpty(loginResponse.entity.areRoadshow)) {
					LoginMoudle.getInstance().areRoadshow = loginResponse.entity.areRoadshow;
				} else {
					// For the second type a missing areRoadshow is stored as "-1".
					LoginMoudle.getInstance().areRoadshow = "-1";
				}
			}
			if ("园区".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 3;
			}
		} else {
			// No cached login: "1" is stored under the class name plus "login_flag" and
			// LoginActivity is pushed.
			CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
			((NActivity) activity).pushActivity(LoginActivity.class, true);
		}
	}
}
