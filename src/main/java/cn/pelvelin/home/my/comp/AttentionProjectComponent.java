/*
 * Loads the list returned by GetAttentionListService into a pull-to-refresh list, page by page,
 * and opens a project when a row is tapped. initData asks the list component to refresh. onRefersh
 * resets pageNum to 1 and requests with isClean true. nextPage bumps pageNum and either loads the
 * next page or, once past totalPageNum, shows a single "no more" footer. Each response callback
 * updates dataSource, the same list the adapter holds, and swaps to the empty layout when no rows
 * remain. A tap copies the row into the ProjectModule singleton before getProjectVideoDetail runs.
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
import cn.syvavik.service.request.GetAttentionListRequest;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.syvavik.service.service.GetAttentionListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.adapter.ProjectTotalAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;

public class AttentionProjectComponent extends BaseComponent{
	private ListViewComponent listViewComponent;
	private ArrayList<GetProjectTotalResponse.Entity> dataSource;
	private ProjectTotalAdapter adapter;
	private int pageNum = 1;
	private LinearLayout layout;
	private RelativeLayout comp_project_attention_linearlayout;

	private TextView reminderText;
	

	/**
	 * Records whether reminderText is currently attached as a footer, so it is added only once at
	 * the end of the list and removed only if present.
	 */
	private boolean isadd;
	/**
	 * Holds the page count from the last response. It stays 0 until the first response arrives, so
	 * a nextPage before then shows the end footer without loading anything.
	 */
	private int totalPageNum;

	public AttentionProjectComponent(BasicActivity activity) {
		super(activity);
	}

	public AttentionProjectComponent(BasicActivity activity, int resId) {
		super(activity, resId);
	}

	public AttentionProjectComponent(BasicActivity activity, View view) {
		super(activity, view);
	}

	@Override
	public void initComp() {
		comp_project_attention_linearlayout = (RelativeLayout) findViewById(R.id.component_attentionproject_relativelayout);
		layout = (LinearLayout) findViewById(R.id.comp_project_attention_linearlayout);
		dataSource = new ArrayList<GetProjectTotalResponse.Entity>();
		listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_attentionproject_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(activity.dip2px(10));
		adapter = new ProjectTotalAdapter(activity, dataSource);
		// The reminder footer is attached before setAdapter and detached right after. This lets
		// nextPage add it again later on Android versions that accept footers only before the
		// adapter is set.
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
				// A refresh brings back the list container even if an earlier empty result had
				// switched to the empty layout.
				layout.setVisibility(View.GONE);
				comp_project_attention_linearlayout.setVisibility(View.VISIBLE);
				pageNum = 1;
				if (reminderText != null) {
					if (isadd == true) {
						listViewComponent.listview.removeFooterView(reminderText);
						isadd = false;
					}
				}
				getProjectAttentionList(true);
			}

			@Override
			public void nextPage() {
				// Example: with totalPageNum 3 and pageNum 3, the next call makes pageNum 4, shows
				// the reminder and returns. pageNum keeps rising on further calls until onRefersh
				// resets it to 1.
				pageNum++;
				if (pageNum > totalPageNum) {
					if (isadd == false) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				// Shows the loading footer, which the callback removes for non-clean loads.
				listViewComponent.addFooterView();
				getProjectAttentionList(false);
			}
		});

		/*************************** 设置项目点击 **************************/
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Footer rows get positions at or beyond dataSource.size(), so taps on them skip
				// the module update and only reach the tracking call below.
				if (position < dataSource.size() && position >= 0) {
					ProjectModule.getInstance().projectId = dataSource.get(position).ID;
					ProjectModule.getInstance().projectPic = dataSource.get(position).logoUrlpath;
					ProjectModule.getInstance().projectDetailTitle = dataSource.get(position).projName;
					ProjectModule.getInstance().projectItemId = dataSource.get(position).accID;
					// accID is stored both as projectItemId and as projectAccId.
					ProjectModule.getInstance().projectAccId = dataSource.get(position).accID;
					// 浏览数据
					if (LoginMoudle.getInstance().login_flag != 1) {
						// The proId set from LoginMoudle is changed in place and assigned back.
						// The accID is saved through saveProPressData, and the adapter redrawn,
						// only when a login response with a non-empty entity ID exists.
						Set<String> proId=LoginMoudle.getInstance().proId;
						proId.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId=proId;
						if (!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
							activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,ProjectModule.getInstance().projectAccId);
							adapter.notifyDataSetChanged();
						}
						/*******************神策访问接口*******************/

						try {
							SensorsUtils.track(dataSource.get(position).accID,ConstantUtil.SENSORS_URL+"me-collection-projectList");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} 
					// These two lines run for every in-range tap, whatever login_flag is.
					ProjectModule.getInstance().projectTypeCs = "0";
					activity.getProjectVideoDetail();
				}
				SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
			}

		});
	}

	/**************************** 查询关注列表 *********************************/
	protected void getProjectAttentionList(final boolean isClean) {
		// With login_flag 1 no request is sent, so the loading state is ended here.
		if (LoginMoudle.getInstance().login_flag == 1) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
			}
			return;
		}
		GetAttentionListRequest request = new GetAttentionListRequest(
				LoginMoudle.getInstance().sessionId);
		
		request.setPageNum(pageNum);
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object data) {
				// Loading state ends first in every outcome. Only next-page loads showed the
				// paging footer, so only they remove it.
				listViewComponent.onComplete();
				if(isClean==false){
					listViewComponent.removeFooterView();
				}
				GetProjectTotalResponse res;
				if (data == null) {
					if (!isClean) {
						// Undoing the increment made by nextPage lets the same page be requested
						// again on the next scroll.
						pageNum--;
					}
					if(dataSource.size()==0){
						layout.setVisibility(View.VISIBLE);
						comp_project_attention_linearlayout.setVisibility(View.GONE);
					}
					
					return;
				} else {
					res = (GetProjectTotalResponse) data;
					((NActivity)activity).checkLogin(res.code, res.message);
					if ("".equals(res.page.totalPageNum)) {
						totalPageNum = 0;
					} else {
						// An empty totalPageNum becomes 0, which makes the next nextPage show the
						// end footer at once.
						totalPageNum = Integer.parseInt(res.page.totalPageNum);
					}
					if (isClean == true) {
						// A refresh replaces the rows, while a next-page load appends to the ones
						// already shown.
						dataSource.clear();
					}
					if (!"".equals(res.entity) && res.entity != null) {
						dataSource.addAll(res.entity);
						adapter.setList(dataSource);
					}
					if(dataSource.size()==0){
						layout.setVisibility(View.VISIBLE);
						comp_project_attention_linearlayout.setVisibility(View.GONE);
					}
				}

			}
		}, request, new GetAttentionListService());
	}

	@Override
	public void initData() {
		// The first load goes through the list component's refresh rather than calling
		// getProjectAttentionList directly.
		listViewComponent.doRefersh();
	}
	
	private View createReminderView(){
		// One TextView is built lazily and reused, so removeFooterView(reminderText) always refers
		// to the view that was added.
		if(reminderText == null){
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

	@Override
	public int onCreate() {
		return R.layout.component_attentionproject;
	}

}
