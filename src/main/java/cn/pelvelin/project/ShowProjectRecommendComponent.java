/*
 * Shows a paged list of recommended projects, gated by whether the user's investment-field data is
 * complete. initData reads a cached completeness flag keyed by login name. If the flag is missing
 * or "false", it asks the server, caches the answer, and either loads page one or shows the
 * preference prompt. Otherwise it starts the list component's refresh, whose callback loads page
 * one. Paging tracks currentPage against the server's totalPageNum and attaches a "no more
 * content" footer past the last page. Item clicks copy the chosen entry into the shared
 * ProjectModule singleton before opening details.
 */
package cn.pelvelin.project;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.DataIsCompleteRequest;
import cn.syvavik.service.request.GetProjectRecommendRequest;
import cn.syvavik.service.response.DataIsCompleteResponse;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.DataIsCompleteService;
import cn.syvavik.service.service.GetProjectRecommendService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.MyDataActivity;
import cn.pelvelin.home.my.MyDataEditActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class ShowProjectRecommendComponent extends BaseComponent {

	/**
	 * Prompt layout shown when the data is incomplete, a request fails with no rows loaded, or the
	 * list comes back empty.
	 */
	private LinearLayout comp_project_recommand_pianhao_linearlayout;
	private Button toEditInfo_1, toEditInfo_2;
	public ListViewComponent listViewComponent;
	private ArrayList<GetProjectTotalResponse.Entity> list;
	private ProjectTotalAdapter adapter;
	/**
	 * One-based page index; a next-page request that cannot complete decrements it, so a retry
	 * asks for the same page again.
	 */
	private int currentPage = 1;
	/**
	 * Taken from the latest response: an empty string gives 0, and an unparsable value leaves the
	 * previous number in place.
	 */
	private int totalPageNum;
	private TextView reminderText;
	/**
	 * True while reminderText is attached as a footer, so it is never added twice or removed when
	 * absent.
	 */
	private boolean isadd;
	private RelativeLayout project_listview_layout_recommand;

	private String pre_status = "false";

	public ShowProjectRecommendComponent(BasicActivity activity) {
		super(activity);
	}

	public ShowProjectRecommendComponent(BasicActivity activity, int layoutId) {
		super(activity, layoutId);
	}

	public ShowProjectRecommendComponent(BasicActivity activity, View view) {
		super(activity, view);
	}

	@Override
	public int onCreate() {
		return R.layout.component_roadshowprojectrecommend;
	}

	@Override
	public void initComp() {
		comp_project_recommand_pianhao_linearlayout = (LinearLayout) findViewById(R.id.comp_project_recommand_pianhao_linearlayout);
		project_listview_layout_recommand = (RelativeLayout) findViewById(R.id.project_listview_layout_recommand);
		toEditInfo_1 = (Button) findViewById(R.id.comp_project_recommond_to_write_info_1);
		toEditInfo_2 = (Button) findViewById(R.id.comp_project_recommond_to_write_info_2);

		listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_recommand));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(activity.dip2px(0));
		list = new ArrayList<GetProjectTotalResponse.Entity>();
		adapter = new ProjectTotalAdapter(activity, list);

		// The reminder footer is added before setAdapter and then removed, and the component's
		// removeFooterView is called, so the list starts without either footer.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.listview.removeFooterView(reminderText);
		listViewComponent.removeFooterView();
	}

	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
				// A pull-to-refresh restarts paging at the first page and detaches the end-of-list
				// footer before reloading with a cleared list.
				currentPage = 1;
				if (reminderText != null && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				getProReclist(true);

			}

			@Override
			public void nextPage() {
				// Example with totalPageNum 3 and currentPage 3: the increment gives 4, the second
				// check adds the reminder and returns without a request; later calls stop at this
				// first check until a refresh resets the page.
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				currentPage++;
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				getProReclist(false);
			}
		});

		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows are subtracted; a click on a footer yields an index outside the list
				// and skips the detail step, but is still reported to tracking.
				int index = position - listViewComponent.listview.getHeaderViewsCount();
				if (index < list.size() && index >= 0) {
					ProjectModule.getInstance().projectId = list.get(index).ID;
					ProjectModule.getInstance().projectDetailTitle = list.get(index).projName;
					ProjectModule.getInstance().projectItemId = list.get(index).accID;
					ProjectModule.getInstance().projectPic = list.get(index).logoUrlpath;
					ProjectModule.getInstance().projectAccId = list.get(index).accID; // 项目浏览
					// When login_flag is not 1, the project's accID is added to LoginMoudle's
					// proId set and, if a user ID is known, saved against that ID and the rows are
					// redrawn.
					if (LoginMoudle.getInstance().login_flag != 1) {
						Set<String> temp = LoginMoudle.getInstance().proId;
						temp.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId = temp;
						if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
							activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
							adapter.notifyDataSetChanged();
						}
					}
					ProjectModule.getInstance().projectTypeCs = "0";
					activity.getProjectVideoDetail();
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, index);

			}

		});

		toEditInfo_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both account-type checks run independently; any other type opens nothing but the
				// click is still tracked.
				if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
					activity.pushActivity(MyDataEditActivity.class);
				}

				if ("投资人".equals(LoginMoudle.getInstance().accType)) {
					LoginMoudle.getInstance().login_recommand = 1;
					activity.pushActivity(MyDataActivity.class);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});
	}

	@Override
	public void initData() {

		// The cache key is the trimmed login name followed by a fixed suffix; any stored value
		// other than "false" or empty skips the server check.
		pre_status = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment");
		if ("false".equals(pre_status) || activity.isEmpty(pre_status)) {
			getFieldOfInvestmentIsCompleteStatus();
		} else {
			listViewComponent.doRefersh();
		}

	}

	/**
	 * 查询投资领域资料是否完整
	 */
	private void getFieldOfInvestmentIsCompleteStatus() {
		DataIsCompleteRequest request = new DataIsCompleteRequest(LoginMoudle.getInstance().sessionId);
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				// A null result leaves the screen unchanged and caches nothing.
				if (result == null) {
					return;
				}
				DataIsCompleteResponse res = (DataIsCompleteResponse) result;
				if ("1".equals(res.code)) {
					String code = res.entity.dataIsComplete;
					// An empty completeness value is cached as "false", so the next start asks the
					// server again.
					if (activity.isEmpty(code)) {
						code = "false";
					}
					CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment", code);
					pre_status = code;
					GetFirstPageContent();
				}
			}
		}, request, new DataIsCompleteService());
	}

	private void GetFirstPageContent() {
		// Values other than "true" or "false" change neither the prompt nor LoginMoudle's flag.
		if ("true".equals(pre_status)) {
			comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
			currentPage = 1;
			if (reminderText != null && isadd) {
				listViewComponent.listview.removeFooterView(reminderText);
				isadd = false;
			}
			getProReclist(true);
			LoginMoudle.getInstance().isDataIsComplete = true;
		} else if ("false".equals(pre_status)) {
			comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
			LoginMoudle.getInstance().isDataIsComplete = false;
		}

	}

	/**
	 * 获取推荐项目列表
	 * 
	 * @param isClean 是否清空已有列表
	 */
	public void getProReclist(final boolean isClean) {
		// The loading flag is set before any early return and is cleared here only when a request
		// result is null.
		ProjectModule.getInstance().projectFlag_isloasd = true;
		// When login_flag is 1, the method returns without calling onComplete.
		if (LoginMoudle.getInstance().login_flag == 1) {
			return;
		}
		if (!activity.isNetworkAvailable()) {
			activity.toast("当前无网络连接");
			listViewComponent.onComplete();
			// Without a network a next-page call undoes the increment made in nextPage, so the
			// page count stays aligned with the loaded rows.
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}

		GetProjectRecommendRequest request = new GetProjectRecommendRequest(LoginMoudle.getInstance().sessionId, "0");
		request.setPageNum(currentPage);

		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				listViewComponent.onComplete();
				if ("投资人".equals(LoginMoudle.getInstance().accType)) {
					// Stores the completion time in epoch milliseconds, only for the investor
					// account type.
					CacheUtil.saveObject("recommend_updated_time", new Date().getTime());
				}
				if (!isClean) {
					listViewComponent.removeFooterView();
				}

				// On a null result a failed next page rolls its page back, and the prompt appears
				// only if nothing has been loaded yet.
				if (result == null) {
					ProjectModule.getInstance().projectFlag_isloasd = false;
					if (!isClean) {
						currentPage--;
					}
					if (list.size() == 0) {
						comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
					}
					return;
				} else {
					GetProjectTotalResponse res = (GetProjectTotalResponse) result;
					((NActivity) activity).checkLogin(res.code, res.message);
					if (!activity.isEmpty(res.entity)) {

						// A blank page count means no pages; parsing errors are only logged.
						if ("".equals(res.page.totalPageNum)) {
							totalPageNum = 0;
						} else {
							try {
								totalPageNum = Integer.parseInt(res.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}
						// The list is cleared for a refresh even when the code is not "1"; in that
						// case no rows are added and the server message is shown.
						if (isClean)
							list.clear();
						if ("1".equals(res.code)) {
							list.addAll(res.entity);
							adapter.setList(list);
						} else {
							adapter.setList(list);
							activity.toast(res.message);
						}
						if (list.size() == 0) {
							comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
							project_listview_layout_recommand.setVisibility(View.GONE);
						} else {
							comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
							project_listview_layout_recommand.setVisibility(View.VISIBLE);
						}

					} else {
						// An empty entity hides the list and shows the prompt but keeps the rows
						// already held in memory.
						comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
						project_listview_layout_recommand.setVisibility(View.GONE);
					}

				}
			}
		}, request, new GetProjectRecommendService());

	}

	private View createReminderView() {
		// Built once and reused, so removeFooterView(reminderText) always detaches the same
		// instance that addFooterView attached.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutParam);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
		}
		return reminderText;
	}
}
