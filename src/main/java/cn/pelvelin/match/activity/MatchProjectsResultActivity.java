/*
 * Lists contest projects fetched with the filter values stored in ConstantUtil, and opens the
 * project detail for a tapped row. Refresh and the first load reset to page 1 and replace the
 * list, while scrolling to the end appends the next page. Once currentPage passes totalPageNum,
 * the page count from the last reply, one "no more content" footer is attached instead, tracked by
 * isadd. Each reply also decides the empty state: a null reply, or a page count that is empty or
 * "0", shows the empty view, the latter after clearing the rows and optionally showing an end
 * message from the first returned project. Tapping a row records the project as viewed when the
 * login flag differs from 1.
 */
package cn.pelvelin.match.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetCxcyProjectRequest;
import cn.syvavik.service.response.GetCxcyProjectResponse;
import cn.syvavik.service.service.GetCxcyProjECTService;
import cn.pelvelin.NActivity;
import cn.pelvelin.match.adapter.CxcyProjectAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

public class MatchProjectsResultActivity extends NActivity {

	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	private ListViewComponent listViewComponent;
	private ArrayList<GetCxcyProjectResponse.Entity> list;
	private CxcyProjectAdapter adapter;
	private LinearLayout fragment_matchproject_null;
	private RelativeLayout mRelativelayout;
	private TextView reminderText;
	private boolean isadd;

	private int currentPage = 1;
	/**
	 * Page count from the latest parsed reply; it is 0 until one arrives, so scrolling to the end
	 * before then only attaches the reminder footer.
	 */
	private int totalPageNum;

	/**
	 * Shows the end message from the first returned project when the reply reports no pages.
	 */
	private TextView pro_total_null_tips_1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_projects);
		// 沉浸式状态栏设置黑色字体
		initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("创赛项目");
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
		fragment_matchproject_null = (LinearLayout) this.findViewById(R.id.fragment_matchproject_null_1);
		mRelativelayout = (RelativeLayout) this.findViewById(R.id.fragment_matchprojects_body);
		listViewComponent = new ListViewComponent(this, mRelativelayout);
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
		listViewComponent.listview.setDividerHeight(dip2px(0f));
		list = new ArrayList<GetCxcyProjectResponse.Entity>();
		adapter = new CxcyProjectAdapter(this, list);

		// Adding the reminder before setAdapter makes the list view wrap the adapter so footers
		// can be added and removed later on older Android versions; both footers are then taken
		// off so the list starts without them.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		isadd = false;

	}

	@Override
	protected void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {

				// The empty view is not hidden here; it is hidden only when a reply brings a
				// non-empty entity list.
				currentPage = 1;
				// 如果重新查询的时候列表底部有没有更多信息就先去掉
				if (null != reminderText && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}

				query(currentPage, true);
			}

			@Override
			public void nextPage() {

				// Worked example: totalPageNum 2 and currentPage 2 become 3, which exceeds 2, so
				// only the reminder footer is attached and no request is made.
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
				if (currentPage <= totalPageNum) {
					query(currentPage, false);
				}

			}
		});

		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both bounds are checked so footer rows and negative positions never index into
				// list.
				if (position < list.size() && position >= 0) {
					ProjectModule.getInstance().projectAccId = list.get(position).accID;
					// The same accID is stored as account id, project id and item id.
					ProjectModule.getInstance().projectId = list.get(position).accID;
					ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
					ProjectModule.getInstance().projectItemId = list.get(position).accID;

					// The id joins the shared proId set, which ignores duplicates. It is also
					// saved with the user ID when a login response with an entity ID is present,
					// after which the adapter is told to redraw.
					if (LoginMoudle.getInstance().login_flag != 1) {
						Set<String> proId = LoginMoudle.getInstance().proId;
						proId.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId = proId;
						// 已登陆存数据库
						if (!isEmpty(LoginMoudle.getInstance().res)) {
							if (!(isEmpty(LoginMoudle.getInstance().res.entity.ID))) {

								saveProPressData(LoginMoudle.getInstance().res.entity.ID,
										ProjectModule.getInstance().projectAccId);
								adapter.notifyDataSetChanged();
							}
						}
					}
					
					//项目详情神策：项目来源
					ProjectModule.getInstance().projectTypeCs = "0";
					// Called only after the shared project fields and the source marker above are
					// set.
					getProjectVideoDetail();
				}
				
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	@Override
	protected void initData() {
		// Same reset as a pull-to-refresh: page 1, the reminder footer detached if attached, and a
		// replacing query. On the first call reminderText already exists but isadd is false, so
		// nothing is removed.
		currentPage = 1;

		// 如果重新查询的时候列表底部有没有更多信息就先去掉
		if (null != reminderText && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}

		query(currentPage, true);
	}

	protected void query(final int pageNum, final boolean isClean) {
		if (!isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				// Undoes the nextPage increment so the next scroll requests the same page.
				currentPage--;
			}
			return;
		}
		GetCxcyProjectRequest req = new GetCxcyProjectRequest(LoginMoudle.getInstance().sessionId
				, ConstantUtil.entryTrade
				, ConstantUtil.area
				, ConstantUtil.proStage
				, ConstantUtil.startAvailFund
				, ConstantUtil.endAvailFund
				, ConstantUtil.projName);
		
		// The page sent is the currentPage field, which every caller here also passes as pageNum.
		req.setPageNum(currentPage);

		// The progress bar shown here is hidden at the start of the callback, before any branch.
		displayProgressBar();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A null result shows the empty view and skips the rest, so the rows already
				// listed stay.
				if (result == null) {
					fragment_matchproject_null.setVisibility(View.VISIBLE);
					return;
				}
				GetCxcyProjectResponse response = (GetCxcyProjectResponse) result;

				if ("1".equals(response.code)) {

					if (!((StringUtils.isEmpty(response.entity)))) {

						if (isEmpty(response.page.totalPageNum)) {
							totalPageNum = 0;
						} else {

							try {
								// On a non-numeric value the exception is logged and totalPageNum
								// keeps its previous value.
								totalPageNum = Integer.parseInt(response.page.totalPageNum);
							} catch (NumberFormatException e) {
								Lg.print("Exception", e.getMessage());
							}
						}

						// Only first loads and refreshes pass isClean true; paging appends.
						if (isClean) {
							MatchProjectsResultActivity.this.list.clear();
						}

						MatchProjectsResultActivity.this.list.addAll(response.entity);

						adapter.setList(list);
						fragment_matchproject_null.setVisibility(View.GONE);

					} else {
						Log.e(getClass().getSimpleName(), "数据异常");
					}

				} else {
					if (!(isEmpty(response.message))) {
						toast(response.message);
					}
				}

				// Runs for any non-null reply, whatever its code. Worked example: a code 1 reply
				// with one project and totalPageNum "0" first appends that project, then this
				// block clears the list and shows its cxcyEndMessage, if set, along with the empty
				// view.
				if (isEmpty(response.page.totalPageNum) || "0".equals(response.page.totalPageNum)) {

					MatchProjectsResultActivity.this.list.clear();
					adapter.notifyDataSetChanged();

					if (!isEmpty(response)) {
						try {
							if (!isEmpty(response.entity)) {
								if (response.entity.size() > 0 && !isEmpty(response.entity.get(0).cxcyEndMessage)) {
									pro_total_null_tips_1.setVisibility(View.VISIBLE);
									pro_total_null_tips_1.setText(response.entity.get(0).cxcyEndMessage);
								}
							}
						} catch (Exception e) {
							Lg.print("Exception", e.getMessage());
						}

					}
					fragment_matchproject_null.setVisibility(View.VISIBLE);
				}
			}
		}, req, new GetCxcyProjECTService());

	}

	@SuppressWarnings("deprecation")
	private View createReminderView() {
		// Built once and reused so removeFooterView(reminderText) matches the view that was added.
		if (null == reminderText) {
			reminderText = new TextView(this);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(lp);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
		}
		return reminderText;
	}
}
