/*
 * Shows a paged list of projects for the category named in each request, filling the first page
 * either from a per-user cache saved earlier the same day or from the network. initComp builds the
 * list component and an adapter around the shared `list`, and initListener wires pull-to-refresh
 * (back to page 1, replacing the list) and next-page (appending until totalPageNum is passed, then
 * showing a "no more" footer). query sends the request and merges each response into `list`,
 * rolling currentPage back when a next-page load fails so the same page is asked for again. Item
 * clicks copy the chosen entry into the ProjectModule singleton before opening its detail.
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

//全部项目 高端制造及工业制造
public class ManufacturingMoreHotProjectFragment extends NFragment{

		private static final String TAG = ManufacturingMoreHotProjectFragment.class.getSimpleName();
		private ListViewComponent listViewComponent;  
		private MoreProjectenpAdapter adapter;
		private LinearLayout fragment_matchproject_null;
		private TextView pro_total_null_tips_1;
		/**
		 * Next-page loads increment this before querying, and every failed next-page path
		 * decrements it again.
		 */
		private int currentPage = 1; // 分页 默认第一页
		private RelativeLayout mRelativelayout;
		private ArrayList<MoreHotProjectResponse.Entity> list;
		/**
		 * Set from a successful response or from the cache; until then it keeps its default of 0,
		 * so the first next-page call (page 2 > 0) only shows the reminder footer.
		 */
		private int totalPageNum;
		/**
		 * True while reminderText is attached as a list footer, so it is never added twice and
		 * only removed when present.
		 */
		private boolean isadd;
		private TextView reminderText;

		@Override
		protected int create() {
			return R.layout.fragment_morepro_maun;
		}
	    

		@Override
		protected void initComp() {
			pro_total_null_tips_1 = (TextView) findViewById(R.id.pro_total_null_tips_1);
			fragment_matchproject_null = (LinearLayout) findViewById(R.id.fragment_morepro_top_null_1);
			mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_morepro_top_body_1);
			listViewComponent = new ListViewComponent(activity, mRelativelayout);
			listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
			listViewComponent.listview.setDividerHeight(dip2px(0f));
			list = new ArrayList<>();
			adapter = new MoreProjectenpAdapter(activity, list);
			//尾布局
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
					fragment_matchproject_null.setVisibility(View.GONE);
					currentPage = 1;
					// A refresh drops the "no more" footer so paging can continue from page 1.
					if(reminderText != null && isadd){
						listViewComponent.listview.removeFooterView(reminderText);
						isadd = false;
					}
					query(currentPage, true);
				}

				@Override
				public void nextPage() {
					currentPage++;
					// Example: with totalPageNum 3, scrolling past page 3 sets currentPage to 4,
					// which shows the reminder once and sends no request.
					if(currentPage > totalPageNum){
						if (!isadd) {
							listViewComponent.listview.addFooterView(createReminderView());
							isadd = true;
						}
						return;
					}
					// This loading footer is removed again in query, both on the offline path and
					// in the callback.
					listViewComponent.addFooterView();
					listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
					query(currentPage, false);
				}
			});
			listViewComponent.listview.setOnItemClickListener(
					 new AdapterView.OnItemClickListener() {
						 @Override
						 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							 // Rows at list.size() or beyond are footers, not entries, so they are
							 // ignored here.
							 if (position < list.size() && position >= 0) {
								 ProjectModule.getInstance().projectAccId = list.get(position).accID;
								 ProjectModule.getInstance().projectId = list.get(position).ID;
								 ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
								 ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
								 ProjectModule.getInstance().projectItemId = list.get(position).accID;
								 ProjectModule.getInstance().projectAccId = list.get(position).accID;
								 ProjectModule.getInstance().entryType = list.get(position).entryType;
								 // Tracking and pressed-state saving are skipped when login_flag
								 // is 1.
								 if(LoginMoudle.getInstance().login_flag != 1){
									 //埋点
									 if(ConstantUtil.FROMMAIN){		//来自首页
										 try {
											 SensorsUtils.track(list.get(position).accID , ConstantUtil.SENSORS_URL + "index-hotProjectDetail-list");
										 } catch (JSONException e) {
											 e.printStackTrace();
										 }
									 } else {		//来自项目pro
										 try {
											 SensorsUtils.track(list.get(position).accID , ConstantUtil.SENSORS_URL + "index-hotProject-list");
										 } catch (JSONException e) {
											 e.printStackTrace();
										 }
									 }
									 // The accID is added to the shared proId set and, when the
									 // logged-in user's entity ID is known, saved as pressed;
									 // notifyDataSetChanged then lets the adapter redraw the item.
									 Set<String> proId = LoginMoudle.getInstance().proId;
									 proId.add(ProjectModule.getInstance().projectAccId);
									 LoginMoudle.getInstance().proId = proId;
									 if(!activity.isEmpty(LoginMoudle.getInstance().res) && !activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
										 activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID,ProjectModule.getInstance().projectAccId);
										 adapter.notifyDataSetChanged();
									 }
								 }
								 Lg.print("total_id",ProjectModule.getInstance().projectItemId);
								 // getProjectVideoDetail runs after all ProjectModule fields above
								 // are set for the chosen entry.
								 ProjectModule.getInstance().projectTypeCs = "1";
								 activity.getProjectVideoDetail();
							 }
							 SensorsDataAutoTrackHelper.trackListView(parent, view, position);
						 }
					 });
		}
		
		
        /**
         * isClean is true for refresh, which replaces the list, and false for next-page, which
         * appends and owns the loading footer and page rollback.
         */
        protected void query(final int page, final boolean isClean) {
        	// Offline, the refresh indicator is stopped and a next-page load removes its footer
        	// and steps currentPage back, so the next scroll retries the same page.
        	if(!activity.isNetworkAvailable()){
        		listViewComponent.onComplete();
        		if (!isClean) {
        			listViewComponent.removeFooterView();
        			currentPage--;
        		}
        		return;
        	}
        	MoreHotProjectRequest request = new MoreHotProjectRequest(LoginMoudle.getInstance().sessionId, "高端制造及工业制造",page+"");//页数
            async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                	listViewComponent.onComplete();
                	if(!isClean){
                		listViewComponent.removeFooterView();
                	}
                	// A null result shows the empty placeholder; for next-page loads the page
                	// counter is stepped back as well.
                	if(result == null){
    					fragment_matchproject_null.setVisibility(View.VISIBLE);
                		if (!isClean) {
                			currentPage--;
                		}
                		return;
                	}
                	MoreHotProjectResponse response =  (MoreHotProjectResponse) result;
                	// Code "1" counts as success, but entries are merged only when both message
                	// and entity are non-empty.
                	if ("1".equals(response.code)) {
                		if(!activity.isEmpty(response.message) && !activity.isEmpty(response.entity)){
                			activity.checkLogin(response.code, response.message);
                			if(isEmpty(response.page.totalPageNum)){
                				totalPageNum = 0;
                			}else {
                				// If the total cannot be parsed, the previous totalPageNum is
                				// kept.
                				try {
									totalPageNum = Integer.parseInt(response.page.totalPageNum);
								} catch (NumberFormatException e) {
									 Lg.print("Exception",e.getMessage());
								}
                			}
                			if(isClean){
            				 	list.clear();
                			}
                			list.addAll(response.entity);
                			adapter.setList(list);
                			// Only a response that leaves currentPage at 1 is cached, so the cache
                			// always holds the first page.
                			if( currentPage == 1 ){
                				saveOrmliteData(response);
                			}
                		}else{
                			Log.e(getClass().getSimpleName(), "数据异常");
                		}
                	}else{
                		// Any other code steps the page back for next-page loads and shows the
                		// server message if there is one.
                		if (!isClean) {
                			currentPage--;
                		}
                		if(!isEmpty(response.message)){
                			activity.toast(response.message);
                		}
                	}
                	// Runs after either branch: an empty or "0" total clears the list, shows the
                	// placeholder, and shows the first entry's cxcyEndMessage as a tip when
                	// present.
                	if(isEmpty(response.page.totalPageNum) || "0".equals(response.page.totalPageNum)){
                		list.clear();
                		adapter.setList(list);
                		if(!isEmpty(response)){
                			try{
                				if(!isEmpty(response.entity) && response.entity.size() > 0 && !isEmpty(response.entity.get(0).cxcyEndMessage)){
                					pro_total_null_tips_1.setVisibility(View.VISIBLE);
						            pro_total_null_tips_1.setText(response.entity.get(0).cxcyEndMessage);
						        }
                			}catch ( Exception e ){
                				Lg.print("Exception",e.getMessage());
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
			// Created once and reused, so removeFooterView(reminderText) always refers to the same
			// view that was added.
			if(reminderText == null){
				reminderText = new TextView(activity);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
				reminderText.setLayoutParams(params);
				reminderText.setText("没有更多内容");
				reminderText.setTextSize(14.0f);
				reminderText.setTextColor(Color.parseColor("#a0a0a0"));
				reminderText.setGravity(Gravity.CENTER);
				reminderText.setPadding(0, activity.dip2px(10f), 0, activity.dip2px(10f));
			}
			return reminderText;
		}

		
		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		/**
		 * Repeats the cache-or-refresh decision that initData makes.
		 */
		public void loadData() {
			getDataColumns();
		}

		/**
		 * Stores today's date and the response under keys prefixed with the trimmed login name, so
		 * each user has a separate cache.
		 */
		private void saveOrmliteData(MoreHotProjectResponse response) {
			String todayday = "";
			 try {
				 todayday = DateUtil.getYYYYMMDD(new Date().getTime());
			} catch (ParseException e) {
				Lg.print("Exception",e.getMessage());
			}
			CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim()+"ManufacturingMoreHotProjectFragmenttime", todayday);
			CacheUtil.saveObject(LoginMoudle.getInstance().login_name.trim()+"ManufacturingMoreHotProjectFragment", response);
		}


		/**
		 * Refreshes from the network when either cached item is missing or the cache was saved on
		 * another day; otherwise it shows the cached entries with no request.
		 */
		private void getDataColumns()
		{
			String getSaveTime = (String)CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim()+"ManufacturingMoreHotProjectFragmenttime");
			MoreHotProjectResponse res = (MoreHotProjectResponse) CacheUtil.getObject(LoginMoudle.getInstance().login_name.trim()+"ManufacturingMoreHotProjectFragment");
			
			if( isEmpty(getSaveTime) || isEmpty(res) ){
				listViewComponent.doRefersh();
			} else {
				try {
					if ( !isEmpty(res.page.totalPageNum) || !"0".equals(res.page.totalPageNum)) {
						totalPageNum = Integer.parseInt(res.page.totalPageNum);
					}
				} catch (NumberFormatException e){
					 Lg.print("Exception", e.getMessage());
				}
				String todayday = "";
				 try {
					 todayday = DateUtil.getYYYYMMDD(new Date().getTime());
				} catch (ParseException e) {
					Lg.print("Exception", e.getMessage());
				}
				// A same-day cache fills the list directly, so no network call is made until the
				// user refreshes or pages.
				if (todayday.equals(getSaveTime)) {
					list.clear();
					list.addAll(res.entity);
					adapter.setList(list);;
				} else {
					listViewComponent.doRefersh();
				}
			}
		}
	

}
