/*
 * Shows a paged list of recommended projects, or a prompt to complete profile details when the
 * user's preference data is marked incomplete. initData reads a cached completeness flag keyed by
 * login name. If the flag is missing or "false", it asks the server, caches the answer, and lets
 * GetFirstPageContent either load page one or show the prompt. getProReclist fetches one page into
 * the list that backs the adapter: a refresh clears the list and a next-page request appends to
 * it. currentPage, totalPageNum and isadd together decide when the "no more content" footer
 * appears, and tapping a row copies its fields into ProjectModule before calling
 * activity.getProjectVideoDetail().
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
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class RoadShowProjectRecommendComponent extends BaseComponent {

	public ListViewComponent listViewComponent;
	private RelativeLayout project_listview_layout_recommand;//推荐项目列表
	/**
	 * The same instance is handed to the adapter, cleared on refresh, appended on next page, and
	 * indexed by item clicks, so it must never be reassigned.
	 */
	private List<GetProjectTotalResponse.Entity> list;
	private ProjectTotalAdapter adapter;// 推荐项目adapter

	private LinearLayout comp_project_recommand_pianhao_linearlayout;//偏好信息未完善时的提示
	/**
	 * nextPage increments this before requesting, and an offline or null next-page result
	 * decrements it back so the same page is requested again.
	 */
	private int currentPage = 1;// 展示的列表的当前页码
	/**
	 * An empty totalPageNum string sets this to 0, and an unparsable one leaves the previous value
	 * in place.
	 */
	private int totalPageNum;// 总页码
	private TextView reminderText;// 底部提示文字
	/**
	 * Keeps the single reminderText footer from being added twice; nextPage sets it, and refresh
	 * or a first-page load clears it.
	 */
	private boolean isadd;//是否在底部显示““没有更多内容””

	private Button toEditInfo_1, toEditInfo_2;
	/**
	 * "true" loads the list and "false" shows the prompt; any other value makes
	 * GetFirstPageContent change nothing.
	 */
	private String pre_status = "false";

	public RoadShowProjectRecommendComponent(BasicActivity activity, int layoutId) {
		super(activity, layoutId);
	}

	public RoadShowProjectRecommendComponent(BasicActivity activity, View view) {
		super(activity, view);
	}

	public RoadShowProjectRecommendComponent(BasicActivity activity) {
		super(activity);
	}

	@Override
	public int onCreate() {
		return R.layout.component_roadshowprojectrecommend;
	}

	@Override
	public void initComp() {
		this.comp_project_recommand_pianhao_linearlayout=(LinearLayout) findViewById(R.id.comp_project_recommand_pianhao_linearlayout);
		this.project_listview_layout_recommand = (RelativeLayout) findViewById(R.id.project_listview_layout_recommand);
		toEditInfo_1 = (Button) findViewById(R.id.comp_project_recommond_to_write_info_1);
		toEditInfo_2 = (Button) findViewById(R.id.comp_project_recommond_to_write_info_2);
		listViewComponent = new ListViewComponent(activity, findViewById(R.id.project_listview_layout_recommand));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		// The divider colour is set, but its height is 0 dp.
		listViewComponent.listview.setDividerHeight(activity.dip2px(0));
		list = new ArrayList<GetProjectTotalResponse.Entity>();
		adapter = new ProjectTotalAdapter(activity, list);
		// Adding the footer before setAdapter and removing it right after lets the ListView accept
		// footers later; older Android versions reject addFooterView after setAdapter otherwise.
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
				// A refresh always restarts at page 1 and drops the end-of-list footer, so paging
				// can run again.
				comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
				currentPage=1;
				if(reminderText!=null&&isadd){
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				getProReclist(true);
			}

			@Override
			public void nextPage() {
				// Worked case: totalPageNum 3 and currentPage 3 increments to 4, which shows the
				// footer with no request; later calls stop at this first check.
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				currentPage++;
				// 翻页后超过总页数时只显示“没有更多内容”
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
				// Subtracting the header count maps the row to a list index; the bounds check
				// ignores footer rows, whose index is at or past list.size().
				position -= listViewComponent.listview.getHeaderViewsCount();
				if (position < list.size() && position >= 0) {
					ProjectModule.getInstance().projectId = list.get(position).ID;
					ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
					ProjectModule.getInstance().projectItemId = list.get(position).accID;
					ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
					ProjectModule.getInstance().projectAccId = list.get(position).accID;

					// 向本地存储中保存项目id
					if (LoginMoudle.getInstance().login_flag != 1) {
						Set<String> proId = LoginMoudle.getInstance().proId;
						proId.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId=proId;
						if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
							activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
							adapter.notifyDataSetChanged();
						}
					}
					ProjectModule.getInstance().projectTypeCs = "0";
					activity.getProjectVideoDetail();
				}
				// Tracking gets the header-adjusted position and also runs for rows that failed
				// the bounds check.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		toEditInfo_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only these two account types navigate; any other type just records the click.
				if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
					activity.pushActivity(MyDataEditActivity.class);
				}
				if ("投资人".equals(LoginMoudle.getInstance().accType)) {
					VnexOrgModule.getInstance().pagenum = 0;
					activity.pushActivity(MyDataActivity.class);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void initData() {

		// The cache key is the trimmed login name plus a fixed suffix, and a null or "false" value
		// triggers the server check instead of a refresh.
		pre_status = (String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment");
		if ("false".equals(pre_status) || activity.isEmpty(pre_status)) {
			getFieldOfInvestmentIsCompleteStatus();
		} else {
			listViewComponent.doRefersh();
		}
	}

	/**
	 * 获取数据完整状态
	 */
	private void getFieldOfInvestmentIsCompleteStatus() {
		DataIsCompleteRequest request = new DataIsCompleteRequest(LoginMoudle.getInstance().sessionId);
		activity.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// A null result leaves both the prompt and the list untouched.
				if (result == null)
					return;
				DataIsCompleteResponse response = (DataIsCompleteResponse) result;
				// Only code "1" is handled; an empty dataIsComplete is cached as "false", so the
				// prompt is shown.
				if ("1".equals(response.code)) {
					String dataIsComplete = response.entity.dataIsComplete;
					if (activity.isEmpty(dataIsComplete)) {
						dataIsComplete = "false";
					}
					CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim() + "has_field_of_investment", dataIsComplete);
					pre_status = dataIsComplete;
					GetFirstPageContent();
				}

			}
		}, request, new DataIsCompleteService());
	}

	/**
	 * 根据投资领域信息是否完整，加载推荐列表或显示填写信息提示
	 */
	private void GetFirstPageContent() {

		if ("true".equals(pre_status)) {//完整，请求数据
			comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
			currentPage=1;
			if(reminderText!=null&&isadd){
				listViewComponent.listview.removeFooterView(reminderText);
				isadd = false;
			}
			getProReclist(true);
			LoginMoudle.getInstance().isDataIsComplete = true;
		} else if("false".equals(pre_status)){//不完整，显示填写信息
			comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
			LoginMoudle.getInstance().isDataIsComplete = false;
		}
	}

	/**
	 * 推荐项目
	 */
	public void getProReclist(final boolean isClean) {
		// The flag is set before any check and is reset to false only when a request returns null.
		ProjectModule.getInstance().projectFlag_isloasd = true;
		// Returns before any request is sent and before onComplete is called.
		if (LoginMoudle.getInstance().login_flag == 1) {
			return;
		}
		if (!activity.isNetworkAvailable()) {
			activity.toast("当前无网络连接");
			listViewComponent.onComplete();
			// Rolls back the increment from nextPage; for example, currentPage 2 returns to 1.
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}

		GetProjectRecommendRequest request = new GetProjectRecommendRequest(LoginMoudle.getInstance().sessionId, "1");
		request.setPageNum(currentPage);
		activity.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				listViewComponent.onComplete();
				if ("投资人".equals(LoginMoudle.getInstance().accType)) {
					// The timestamp is saved for investor accounts on every callback, null results
					// included.
					CacheUtil.saveObject("recommend_updated_time", new Date().getTime());
				}
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A failed request keeps the rows already loaded and shows the prompt only when
				// nothing has loaded at all.
				if (result == null) {
					ProjectModule.getInstance().projectFlag_isloasd = false;
					if (!isClean) {
						currentPage--;
					}
					if (list.size() == 0) {
						comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
					}
					return;
				}
				GetProjectTotalResponse response = (GetProjectTotalResponse) result;
				((NActivity) activity).checkLogin(response.code, response.message);
				// Only when entries are present are the page count and the list updated.
				if (!activity.isEmpty(response.entity)) {
					// An empty page count becomes 0, so the next nextPage call (currentPage 1 > 0)
					// shows the end footer at once.
					if ("".equals(response.page.totalPageNum)) {
						totalPageNum = 0;
					} else {
						try {
							totalPageNum = Integer.parseInt(response.page.totalPageNum);
						} catch (NumberFormatException e) {
							Lg.print("Exception", e.getMessage());
						}
					}
					// The clear happens only after the response arrives, so old rows stay visible
					// while a refresh is pending.
					if (isClean) {
						list.clear();
					}
					// A code other than "1" keeps the current rows (none, if this was a refresh)
					// and shows the server message.
					if ("1".equals(response.code)) {
						list.addAll(response.entity);
						adapter.setList(list);
					} else {
						adapter.setList(list);
						activity.toast(response.message);
					}

					// The prompt and the list are shown one at a time, depending on whether any
					// rows remain.
					if (list.size() == 0) {
						comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
						project_listview_layout_recommand.setVisibility(View.GONE);
					} else {
						comp_project_recommand_pianhao_linearlayout.setVisibility(View.GONE);
						project_listview_layout_recommand.setVisibility(View.VISIBLE);
					}
				} else {
					comp_project_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
					project_listview_layout_recommand.setVisibility(View.GONE);
				}
			}
		}, request, new GetProjectRecommendService());
	}

	/**
	 * 底部“没有更多内容”提示文字
	 */
	private View createReminderView() {
		// Created once and reused, so isadd and every removeFooterView(reminderText) call refer to
		// this same view.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0, activity.dip2px(10));
		}
		return reminderText;
	}

}
