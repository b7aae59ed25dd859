/*
 * Shows a paged list of projects for the current ProjectModule.projectFlag ("0" or "1"), with
 * pull-to-refresh, load-more on scroll, an empty-state panel and an end-of-list footer. Refresh
 * paths reset currentPage to 1 and call query(true); nextPage calls query(false); the async
 * callback appends each page to a per-flag accumulator and copies it into list, which the adapter
 * displays. currentPage, totalPageNum, the isUpdateData pending flags and isadd are shared by all
 * of these paths and must stay consistent. Page counters are also written to ProjectModule, so
 * getTotalLocalListData can restore a flag's list without a network call. Tapping a row copies its
 * fields into ProjectModule and asks the activity to open the video detail.
 */
package cn.pelvelin.project;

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
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetProjectTotalRequest;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.GetProjectTotalService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ReminderDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class ProjectTotalComponent extends BaseComponent {
	/**
	 * Backing list handed to the adapter in initComp; each response clears it and refills it from
	 * the current flag's accumulator.
	 */
	private ArrayList<GetProjectTotalResponse.Entity> list;
	private LinearLayout comp_project_total_pianhao_linearlayout;
	private TextView pro_total_null_tips;
	public ListViewComponent listViewComponent;
	private ProjectTotalAdapter adapter;
	/**
	 * The next page to request, 1-based. After a page with rows it is advanced while it is at most
	 * totalPageNum, so it ends at totalPageNum + 1 once every page is loaded.
	 */
	private int currentPage = 1;// 当前页
	private int totalPageNum;// 总页数
	/**
	 * Per-page "request pending" flags indexed by page number; slot 0 is not a real page. A
	 * refresh response reallocates it.
	 */
	private boolean[] isUpdateData;
	private TextView reminderText;
	private GetProjectTotalResponse res;
	/**
	 * Accumulates every loaded page for flag "1"; showTotalList does the same for flag "0". Both
	 * survive flag switches, which is what getTotalLocalListData restores from.
	 */
	private ArrayList<GetProjectTotalResponse.Entity> roadshowTotalList;
	private ArrayList<GetProjectTotalResponse.Entity> showTotalList;
	/**
	 * True while the reminderText end-of-list footer is attached; it keeps the footer from being
	 * added twice or removed when absent.
	 */
	private boolean isadd;

	public ProjectTotalComponent(BasicActivity activity, int layoutId) {
		super(activity, layoutId);
	}

	public ProjectTotalComponent(BasicActivity activity, View view) {
		super(activity, view);
	}

	public ProjectTotalComponent(BasicActivity activity) {
		super(activity);
	}

	public void updateComponentData() {
		listViewComponent.doRefersh();
	}

	@Override
	public void initData() {
	}

	@Override
	public int onCreate() {
		// Layout that BaseComponent inflates; the findViewById calls in initComp look up ids
		// inside it.
		return R.layout.component_projecttotal;
	}

	/**
	 * Every other method uses the views, lists and adapter created here, so this must run before
	 * any of them.
	 */
	@Override
	public void initComp() {
		list = new ArrayList<>();
		roadshowTotalList = new ArrayList<>();
		showTotalList = new ArrayList<>();
		comp_project_total_pianhao_linearlayout = (LinearLayout) findViewById(
				R.id.comp_project_total_pianhao_linearlayout);
		pro_total_null_tips = (TextView) findViewById(R.id.pro_total_null_tips);
		listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_projecttotal_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		// With zero height the divider colour is never visible, so rows touch.
		listViewComponent.listview.setDividerHeight(activity.dip2px(0));
		adapter = new ProjectTotalAdapter(activity, list);
		// A footer is added before setAdapter and removed right after, because older Android
		// versions only allow footers to be added later if one existed when the adapter was set.
		// createReminderView also creates reminderText here, so it is non-null from now on.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		// The list starts without the component's loading footer.
		listViewComponent.removeFooterView();
	}

	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				// Guests (login_flag 1) with cont above 4 get the tourist reminder instead of
				// data; onComplete still ends the refresh state.
				if ((LoginMoudle.getInstance().login_flag == 1) && LoginMoudle.getInstance().cont > 4) {
					((NActivity) activity).showTouristReminderContent();
					listViewComponent.onComplete();
					return;
				}
				comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
				if ("0".equals(ProjectModule.getInstance().projectFlag)) {// 上市公司路演
					pro_total_null_tips.setText(R.string.companies_show_null);
				} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {// 企业路演
					pro_total_null_tips.setText(R.string.road_show_null);
				}
				// Restarting at page 1 and dropping the end footer lets load-more work again once
				// the new page count is known.
				currentPage = 1;
				if (reminderText != null && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				query(true);
			}

			// Called when the list scrolls to its end; it either shows the end footer or requests
			// currentPage.
			@Override
			public void nextPage() {
				if ((LoginMoudle.getInstance().login_flag == 1) && LoginMoudle.getInstance().cont > 4) {
					((NActivity) activity).showTouristReminderContent();
					return;
				}
				if (ProjectModule.getInstance().projectFlag.equals("1")) {
				} else if (ProjectModule.getInstance().projectFlag.equals("0")) {
				}
				// Example: with totalPageNum 3, after pages 1 to 3 currentPage is 4, so the end
				// footer is shown once and no request is sent.
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				try {
					// Pages are 1-based, and isUpdateData has totalPageNum + 1 slots. A page is
					// marked while its request is pending, so repeated scroll-to-bottom events do
					// not request it twice at once. The catch also absorbs a null or too-short array.
					if ((currentPage <= totalPageNum) && (!isUpdateData[currentPage])) {
						Log.d("page_flag:", Integer.toString(currentPage) + " "
								+ Boolean.toString(isUpdateData[currentPage]));
						// The loading footer added here is removed in query, either in its offline
						// branch or in the callback.
						listViewComponent.addFooterView();
						listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
						isUpdateData[currentPage] = true;
						query(false);
					}
				} catch (Exception e) {
					Lg.print("Exception", e.getMessage());
				}
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks report positions that include header views, so the header count is
				// subtracted before indexing list; taps on headers or footers fail the range
				// check.
				position = position - listViewComponent.listview.getHeaderViewsCount();
				if ((position < list.size()) && (position >= 0)) {
					ProjectModule.getInstance().projectAccId = list.get(position).accID;
					String accID = ProjectModule.getInstance().projectAccId;
					String idQI = LoginMoudle.getInstance().idQI;
					ProjectModule.getInstance().projectId = list.get(position).ID;// 项目id
					ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
					ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
					ProjectModule.getInstance().projectItemId = list.get(position).accID;
					ProjectModule.getInstance().projectAccId = list.get(position).accID;
					// For non-guest users the project's accID is added to the proId set. When the
					// login response carries a user ID it is also saved through saveProPressData,
					// and the rows are redrawn.
					if(LoginMoudle.getInstance().login_flag != 1){
						Set<String> proIdSet = LoginMoudle.getInstance().proId;
						proIdSet.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId=proIdSet;
						if(!activity.isEmpty(LoginMoudle.getInstance().res)&&!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
							activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
							adapter.notifyDataSetChanged();
						}
					}
					Lg.print("total_id", ProjectModule.getInstance().projectItemId);
					ProjectModule.getInstance().projectTypeCs = "0";
					activity.getProjectVideoDetail(); // 获取视频详情
				}
				// Runs for every click, with the header-adjusted position, even when the range
				// check failed.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	protected void showReminderContent(String reminderText, String textColor, boolean viewStubDisplayable) {
		ReminderDialog dialog = new ReminderDialog(activity);
		// The stub flag is set before show(); the text and colour are set after it.
		dialog.setViewStubDisplayable(viewStubDisplayable);
		dialog.show();
		dialog.setReminderText(reminderText);
		dialog.setReminderTextColor(textColor);
	}

	/**
	 * Same steps as the list's refresh callback, but it does not call onComplete.
	 */
	public void loadData() {
		int flag = LoginMoudle.getInstance().login_flag;
		if ((LoginMoudle.getInstance().login_flag == 1) && LoginMoudle.getInstance().cont > 4) {
			((NActivity) activity).showTouristReminderContent();
			return;
		}
		comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
		if ("0".equals(ProjectModule.getInstance().projectFlag)) {// 上市公司路演
			pro_total_null_tips.setText(R.string.companies_show_null);
		} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {// 企业路演
			pro_total_null_tips.setText(R.string.road_show_null);
		}
		currentPage = 1;
		if (reminderText != null && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
		query(true);
	}

	/**
	 * Same first-page reset as loadData, without the guest check.
	 */
	private void getFirstPageContent() {
		comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
		if ("0".equals(ProjectModule.getInstance().projectFlag)) {// 上市公司路演
			pro_total_null_tips.setText(R.string.companies_show_null);
		} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {// 企业路演
			pro_total_null_tips.setText(R.string.road_show_null);
		}
		currentPage = 1;
		if (reminderText != null && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
		query(true);

	}

	/**
	 * isClean true replaces the shown data with page 1; false appends currentPage after nextPage
	 * has marked it pending.
	 */
	public void query(final boolean isClean) {
		// When offline, a load-more clears its footer and pending flag, so the same page can be
		// retried on the next scroll.
		if (!activity.isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				if (isUpdateData != null && currentPage < isUpdateData.length)
					isUpdateData[currentPage] = false;
			}
			return;
		}
		String data = null;
		try {
			// If encryption throws, data stays null and the request is still sent.
			data = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
		GetProjectTotalRequest req = new GetProjectTotalRequest(LoginMoudle.getInstance().sessionId, // sessionId
				ProjectModule.getInstance().projectFlag, // 页面制定标识
				data);
		req.setPageNum(currentPage);
		// Captured because a refresh may reset currentPage to 1 before this response arrives, and
		// the callback must clear the flag of the page it actually requested.
		final int requestPage = currentPage;
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				activity.hiddenProgressBar();
				listViewComponent.onComplete();
				
				// For the two account types named here, the time of every response, including null
				// ones, is cached under "total_updated_time".
				if("投资人".equals(LoginMoudle.getInstance().accType)||"园区".equals(LoginMoudle.getInstance().accType))
				CacheUtil.saveObject("total_updated_time", new Date().getTime());
				
				// A next-page load removes the loading footer that nextPage added, and its page may
				// be requested again. A refresh never added one.
				if (!isClean) {
					listViewComponent.removeFooterView();
					if (isUpdateData != null && requestPage < isUpdateData.length)
						isUpdateData[requestPage] = false;
				}
				// A null result keeps the rows already shown; the empty panel appears only if
				// nothing is loaded.
				if (result == null) {
					if (list != null && list.size() == 0) {
						comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
						if ("0".equals(ProjectModule.getInstance().projectFlag)) {// 上市公司路演
							pro_total_null_tips.setText(R.string.companies_show_null);
						} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {// 企业路演
							pro_total_null_tips.setText(R.string.road_show_null);
						}
					}
					return;
				}
				res = (GetProjectTotalResponse) result;
				// If the response fails the login check, nothing else in the list changes; guests
				// with cont above 4 also see the tourist reminder.
				boolean loginFlag = ((NActivity) activity).checkLogin(res.code, res.message);
				if (!loginFlag) {
					if (LoginMoudle.getInstance().cont > 4) {
						((NActivity) activity).showTouristReminderContent();
						return;
					}
					return;
				}
				// A refresh clears the rows and only the current flag's accumulator. The pending
				// array is resized only when totalNum is present. Example: totalPageNum "5" gives
				// 6 slots for pages 1 to 5; an unparsable value gives a single slot.
				if (isClean) {
					list.clear();
					if (ProjectModule.getInstance().projectFlag.equals("1")) {
						roadshowTotalList.clear();
					} else if (ProjectModule.getInstance().projectFlag.equals("0")) {
						showTotalList.clear();
					}
					if (!activity.isEmpty(res.page.totalNum)) {
						int total = 0;
						if (!activity.isEmpty(res.page.totalPageNum)) {
							try {
								total = Integer.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}
						isUpdateData = new boolean[total + 1];
					}
				}
				// Rows from this page are appended to the flag's accumulator, and list is rebuilt
				// from the whole accumulator rather than from this page alone.
				if (!activity.isEmpty(res.entity)) {
					if (ProjectModule.getInstance().projectFlag.equals("1")) {
						roadshowTotalList.addAll(res.entity);
						if (res.entity.size() > 0 && list != null) {
							list.clear();
							list.addAll(roadshowTotalList);
							ProjectModule.getInstance().prosize_tol = roadshowTotalList.size();
						}
						if ("".equals(res.page.totalPageNum)
								&& !activity.isEmpty(res.page.totalPageNum)) {
							totalPageNum = 0;
							ProjectModule.getInstance().roadshowTotalAllPage = 0;
						} else {
							// If the page count does not parse, totalPageNum keeps its previous
							// value.
							try {
								totalPageNum = Integer.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
							try {
								ProjectModule.getInstance().roadshowTotalAllPage = Integer
										.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}
						// Example: totalPageNum 2, page 1 arrives, currentPage goes to 2; page 2
						// arrives, it goes to 3, which nextPage then treats as the end.
						if (currentPage <= totalPageNum) {
							currentPage++;
						}
						// Saved so getTotalLocalListData can resume paging for this flag.
						ProjectModule.getInstance().roadshowTotalCurrentPage = currentPage;
					} else if (ProjectModule.getInstance().projectFlag.equals("0")) {
						showTotalList.addAll(res.entity);
						if (showTotalList.size() > 0 && list != null) {
							list.clear();
							list.addAll(showTotalList);
							ProjectModule.getInstance().prosize_tol = roadshowTotalList.size();
						}
						if ("".equals(res.page.totalPageNum)
								&& !activity.isEmpty(res.page.totalPageNum)) {
							totalPageNum = 0;
							ProjectModule.getInstance().showTotalAllPage = 0;
						} else {
							// Both counts are in one try, so a parse failure leaves both
							// unchanged.
							try {
								totalPageNum= Integer.parseInt(res.page.totalPageNum);
								ProjectModule.getInstance().showTotalAllPage = Integer
										.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}
						if (currentPage <= totalPageNum) {
							currentPage++;
						}
						ProjectModule.getInstance().showTotalCurrentPage = currentPage;
					}
					adapter.setList(list);
				} else {
					// With no rows, currentPage is not advanced, so the next scroll requests the
					// same page again.
					activity.toast(res.message);
				}
				if (list != null && list.size() == 0) {
					comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
					if ("0".equals(ProjectModule.getInstance().projectFlag)) {// 上市公司路演
						pro_total_null_tips.setText(R.string.companies_show_null);
					} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {// 企业路演
						pro_total_null_tips.setText(R.string.road_show_null);
					}
				}
			}
		}, req, new GetProjectTotalService());
	}

	// 恢复当前Total缓存数据
	public void getTotalLocalListData() {
		// Restores the current flag's accumulated rows and saved page counters without a request;
		// any other flag value triggers a refresh instead.
		if (list != null) {
			list.clear();
		}
		if (ProjectModule.getInstance().projectFlag.equals("1")) {
			list.addAll(roadshowTotalList);
			adapter.setList(list);
			if(SelfCenterModule.getInstance().isProjec){
				SelfCenterModule.getInstance().isProjec = false;
			}
			
			totalPageNum = ProjectModule.getInstance().roadshowTotalAllPage;
			currentPage = ProjectModule.getInstance().roadshowTotalCurrentPage;
		} else if (ProjectModule.getInstance().projectFlag.equals("0")) {
			list.addAll(showTotalList);
			adapter.setList(list);
			if(SelfCenterModule.getInstance().isProjec){
				SelfCenterModule.getInstance().isProjec = false;
			}
			totalPageNum = ProjectModule.getInstance().showTotalAllPage;
			currentPage = ProjectModule.getInstance().showTotalCurrentPage;
		} else {
			listViewComponent.doRefersh();
		}
		// Pages below the restored position are marked done. Example: currentPage 3, totalPageNum
		// 5 gives 6 slots with slots 0 and 1 set, and slot 3 stays clear so nextPage can request
		// page 3.
		isUpdateData = new boolean[totalPageNum + 1];
		for (int i = 0; i < currentPage - 1; i++) {
			isUpdateData[i] = true;
		}
		if (list != null && list.size() == 0) {
			comp_project_total_pianhao_linearlayout.setVisibility(View.VISIBLE);
			if ("0".equals(ProjectModule.getInstance().projectFlag)) {// 上市公司路演
				pro_total_null_tips.setText(R.string.companies_show_null);
			} else if ("1".equals(ProjectModule.getInstance().projectFlag)) {// 企业路演
				pro_total_null_tips.setText(R.string.road_show_null);
			}
		} else {
			comp_project_total_pianhao_linearlayout.setVisibility(View.GONE);
		}

		// The end footer is dropped only while currentPage is below totalPageNum. Example:
		// currentPage 2 with 4 pages removes it; currentPage 5 with 4 pages keeps it.
		if (reminderText != null && isadd) {
			if (currentPage < totalPageNum) {
				listViewComponent.listview.removeFooterView(reminderText);
				isadd = false;
			}
		}
	}

	/**
	 * The TextView is built once and reused, so removeFooterView(reminderText) always matches the
	 * view that was added. It uses AbsListView.LayoutParams because list children take that type.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutParams);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14.0f);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
		}
		return reminderText;
	}
}
