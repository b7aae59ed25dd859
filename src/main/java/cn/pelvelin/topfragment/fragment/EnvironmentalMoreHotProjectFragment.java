/*
 * Shows a paged list of hot projects for the "节能环保" category, fetched from MoreHotProjectService.
 * On start, getDataColumns shows the first page cached for the logged-in user if it was saved
 * today; otherwise it asks the list component to refresh. A refresh calls query(1, true), which
 * replaces the list, and each nextPage calls query with the next page number, which appends to it.
 * The fields currentPage, totalPageNum, list and isadd are shared between the listener callbacks
 * and the async response handler. Tapping a row copies its fields into ProjectModule before the
 * detail request.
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

public class EnvironmentalMoreHotProjectFragment extends NFragment {
	private static final String TAG = "EnvironmentalMoreHotProjectFragment";
	/**
	 * Incremented before a next-page request is sent and decremented again when that request fails
	 * or cannot be sent.
	 */
	private	int currentPage = 1;
	/**
	 * Set from the server's page info; nextPage stops requesting once currentPage passes it.
	 */
	private	int totalPageNum;//总页数
	private TextView reminderText;
	private ListViewComponent listViewComponent;
	private MoreProjectenpAdapter adapter;
	/**
	 * The adapter is built over this same list, and the code changes it in place.
	 */
	private ArrayList<MoreHotProjectResponse.Entity> list;
	/**
	 * True while reminderText is attached as a footer, so it is never added twice.
	 */
	private boolean isadd;
	private RelativeLayout mRelativelayout;
	private LinearLayout fragment_matchproject_null;
	private TextView pro_total_null_tips_1;

	@Override
	protected int create() {
		return R.layout.fragment_morepro_envir;
	}

	@Override
	protected void initComp() {
		pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
		fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_morepro_top_null_1);
		mRelativelayout=(RelativeLayout) findViewById(R.id.fragment_morepro_top_body_1);
		listViewComponent = new ListViewComponent(activity, mRelativelayout);
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listViewComponent.listview.setDividerHeight(dip2px(0));

		list = new ArrayList<MoreHotProjectResponse.Entity>();
		adapter = new MoreProjectenpAdapter(activity, list);
		// Adding a footer before setAdapter lets the ListView wrap its adapter for footers, so
		// later footer adds work. Both footers are then removed so the list starts with none, and
		// isadd matches that.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		isadd=false;
	}

	@Override
	protected void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				fragment_matchproject_null.setVisibility(View.GONE);
				currentPage = 1;
				// A reload drops the "no more content" marker so it does not stay under fresh
				// data.
				if (reminderText != null&&isadd==true) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd=false;
				}
				query(currentPage, true);
			}

			@Override
			public void nextPage() {
				// Example: totalPageNum 3 and currentPage 3 give 4 > 3, so the reminder is shown
				// and no request is made.
				currentPage++;
				if(currentPage > totalPageNum){
					if(isadd==false){
						listViewComponent.listview.addFooterView(createReminderView());
						isadd=true;
					}
					return;
				}
				// Shows the component's loading footer and scrolls to the bottom while the
				// appended page loads.
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				query(currentPage, false);
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Guards against positions outside the data, such as the footer row, whose
				// position equals list.size().
				if(position<list.size()&&position>=0) {
					// The tapped entity is stored in the ProjectModule singleton before the detail
					// call at the end of this block.
					ProjectModule.getInstance().projectAccId = list.get(position).accID;
					ProjectModule.getInstance().projectId=list.get(position).ID;
					ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
					ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
					ProjectModule.getInstance().projectItemId = list.get(position).accID;
					ProjectModule.getInstance().projectAccId = list.get(position).accID;
					ProjectModule.getInstance().entryType= list.get(position).entryType;

					// Tracking and the viewed-project record happen only when login_flag is not 1.
					if (LoginMoudle.getInstance().login_flag != 1) {
						if (ConstantUtil.FROMMAIN == true) {
							try {
								SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL + "index-hotProjectDetail-list");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							try {
								SensorsUtils.track(list.get(position).accID, ConstantUtil.SENSORS_URL + "index-hotProject-list");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						Set<String> proId = LoginMoudle.getInstance().proId;
						proId.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId = proId;
						// The record is saved only when a login response with an entity ID exists,
						// and the adapter is then redrawn.
						if (!activity.isEmpty(LoginMoudle.getInstance().res)) {
							if (!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
								activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
								adapter.notifyDataSetChanged();
							}
						}
					}
					Lg.print("total_id", ProjectModule.getInstance().projectItemId);
					// 视频代码
					ProjectModule.getInstance().projectTypeCs = "1";

					activity.getProjectVideoDetail();
				}
				// Runs for every click, including positions rejected by the bounds check.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);

			}
		});
	}

	/**
	 * isClean is true for a refresh, where the list is replaced, and false for next-page loading,
	 * where results are appended and failures roll back currentPage.
	 */
	protected void query(final int page, final boolean isClean){
		// With no network, stops the refresh indicator and, for a next page, removes the loading
		// footer and undoes the page increment.
		if(!activity.isNetworkAvailable()){
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}
		MoreHotProjectRequest req = new MoreHotProjectRequest(LoginMoudle.getInstance().sessionId,"节能环保",page+"");
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				listViewComponent.onComplete();
				if (isClean == false) {
					listViewComponent.removeFooterView();
				}
				//重新请求完毕后再取消
				if (result == null) {
					fragment_matchproject_null.setVisibility(View.VISIBLE);
					if (!isClean) {
						currentPage--;
					}
					return;
				}
				MoreHotProjectResponse response = (MoreHotProjectResponse) result;
				// Only code "1" with a non-empty message and entity list updates the data.
				if("1".equals(response.code)){
					if(!activity.isEmpty(response.message)&&!activity.isEmpty(response.entity)){
						activity.checkLogin(response.code,response.message);
						if(!isEmpty(response.page.totalPageNum)){
							try{
								// An unparsable value is logged, and the previous totalPageNum is
								// kept.
								totalPageNum = Integer.parseInt(response.page.totalPageNum);
							}catch(NumberFormatException e){
								Lg.print("Exception",e.getMessage());
							}
						}else{
							totalPageNum = 0;
						}
						
						if (isClean == true) {
							list.clear();
						}
						list.addAll(response.entity);
						adapter.setList(list);
						// Only the first page is cached, so the cache never holds appended pages.
						if(currentPage==1) {
							saveOrmliteData(response);
						}
					}else{
						Log.e(getClass().getSimpleName(), "数据异常");
					}
				}else{
					// For other codes, the page increment is undone, and the server message is
					// shown as a toast when present.
					if (!isClean) {
						currentPage--;
					}
					if (!isEmpty(response.message)) {
						activity.toast(response.message);
					}
				}
				// Runs after either branch. An empty or "0" page count clears the list, shows the
				// first entity's cxcyEndMessage as a tip when it exists, and shows the empty view.
				if (isEmpty(response.page.totalPageNum) || "0".equals(response.page.totalPageNum)) {
					list.clear();
					adapter.setList(list);
					if(!isEmpty(response)){
						try {
							if (!isEmpty(response.entity) && response.entity.size() > 0) {
								if (!isEmpty(response.entity.get(0).cxcyEndMessage)) {
									pro_total_null_tips_1.setVisibility(View.VISIBLE);
									pro_total_null_tips_1.setText(response.entity.get(0).cxcyEndMessage);
								}
							}
						} catch (Exception e) {
							Lg.print("Exception",e.getMessage());
						}
					}
					fragment_matchproject_null.setVisibility(View.VISIBLE);
					return;
				}
			}
		},req,new MoreHotProjectService());
	}

	@Override
	protected void initData() {
		getDataColumns();
	}



	/**
	 * Builds the reminder TextView once and reuses it, so removeFooterView(reminderText) always
	 * removes the same instance that was added.
	 */
	private View createReminderView(){
			if(reminderText==null) {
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

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Public entry that repeats the startup path: shows today's cache or refreshes.
	 */
	public  void loadData(){
		getDataColumns();
	}

	/**
	 * Stores today's date string and the response under keys built from the trimmed login name, so
	 * each user has a separate cache.
	 */
	private void saveOrmliteData(MoreHotProjectResponse response) {
		String time_now ="";
		try {
			time_now = DateUtil.getYYYYMMDD(new Date().getTime());
		} catch (ParseException e) {
			Lg.print("Exception",e.getMessage());
		}
		CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim()+"EnvironmentalMoreHotProjectFragmenttime", time_now);
		CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim()+TAG, response);
	}

	/**
	 * 取得保存的原有数据
	 */
	private void getDataColumns() {
		// The cache is used only if both the date and the response exist; for example, data saved
		// today is shown without a request, and data from another day triggers a refresh.
		String	 time_a=	(String) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim()+"EnvironmentalMoreHotProjectFragmenttime");
		MoreHotProjectResponse	response=(MoreHotProjectResponse) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim()+TAG);
		if(isEmpty(time_a)||isEmpty(response)){
			listViewComponent.doRefersh();
		}else{
			try {
				if(!isEmpty(response.page.totalPageNum)||!"0".equals(response.page.totalPageNum)){
					// A parse failure is logged, and totalPageNum keeps its earlier value.
					totalPageNum = Integer.parseInt(response.page.totalPageNum);
				}
			} catch (NumberFormatException e) {
				Lg.print("Exception",e.getMessage());
			}
			String time_now="";
			try {
				time_now = DateUtil.getYYYYMMDD(new Date().getTime());
			} catch (ParseException e) {
				Lg.print("Exception",e.getMessage());
			}
			// If date formatting failed, time_now stays empty and can match a stored empty date.
			if(time_now.equals(time_a)){
				list.clear();
				list.addAll(response.entity);
				adapter.setList(list);
			}else{
				listViewComponent.doRefersh();
			}
		}
	}
}
