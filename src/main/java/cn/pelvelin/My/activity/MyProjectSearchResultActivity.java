/*
 * Shows a paged list of project search results and, on tap, hands the chosen project to the detail
 * flow. A refresh resets the page to 1 and replaces the rows, while scrolling to the end asks for
 * the next page and appends it, until the page count from the server is passed and a "no more"
 * footer is shown. Before each request the search key and filter fields are filled in from the
 * SearchModule singleton, either with the key alone or with the key plus filters, depending on an
 * intent extra. A broadcast with the SEARCHRESULT action restarts the whole list through initData.
 */
package cn.pelvelin.My.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.syvavik.service.request.GetScinsparkProjsRequest;
import cn.syvavik.service.response.GetScinsparkProjsResponse;
import cn.syvavik.service.service.GetScinsparkProjsService;
import cn.pelvelin.My.adapter.MyProjectListAdapter;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyProjectSearchResultActivity extends NActivity{
	
	/** 刷新搜索结果的广播动作 */
	public final static String SEARCHRESULT = "project_search_result";
	
	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	private LinearLayout layout;
	private RelativeLayout activity_project_search_result_layout;
	private ListViewComponent listcomp;
	
	private ArrayList<GetScinsparkProjsResponse.Entity> listdata;
	private MyProjectListAdapter adapter;
	
    /**
     * One-based page number. Refresh resets it to 1 and nextPage raises it before fetching. A
     * failed next-page load lowers it again so the same page is asked for on the next try.
     */
    private int currentPage = 1;
	/**
	 * Parsed from the response's page info. It stays 0 until a response arrives, so a nextPage
	 * call before then only adds the "no more" footer.
	 */
	private int totalPageNum;
	/**
	 * Read from the "is_transmission_condition" extra. True searches by keyword only, and false
	 * also applies the filters.
	 */
	private boolean conditon_flag;
	private TextView reminderText;
	private boolean isadd;//底部提示是否已添加
	
	public String searchKey;//保存用户所需要搜索的关键字
	public String trade;//所属行业
	public String proStage;//融资阶段
	public String area;//所在地区
	public String AvailFund;//资金额度
	public String startAvailFund;//资金额度下限
	public String endAvailFund;//资金额度上限
	private String types;//可选类型
	
	/** 广播监听处理 */
	private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive (Context context , Intent intent) {
			String action = intent.getAction ();
			if (action.equals (SEARCHRESULT)) {
				initData();
			}
		}
	};
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		registerCollectionBoradcastReceiver ();
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_projectsearchresult);
		 initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button=(LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = (TextView) this.findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("项目结果");
		layout=(LinearLayout) this.findViewById(R.id.comp_project_search_linearlayout);
		
		activity_project_search_result_layout = (RelativeLayout) this.findViewById(R.id.activity_project_search_result_layout);
		
		listcomp = new ListViewComponent(this, R.id.activity_project_search_result_layout);
		listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listcomp.listview.setDividerHeight(getActivity().dip2px(10));
		listdata = new ArrayList<GetScinsparkProjsResponse.Entity>();
		adapter = new MyProjectListAdapter(this,listdata);
		// The footer is added before setAdapter and then taken off at once, so later addFooterView
		// calls in nextPage can still attach it on older Android list views.
		listcomp.listview.addFooterView(createReminderView());
		listcomp.setAdapter(adapter);

		listcomp.listview.removeFooterView(reminderText);
		listcomp.removeFooterView();
	}
	
	/**
	 * Builds the reminder view once and returns the same instance afterward, so
	 * removeFooterView(reminderText) can find the view that was added.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(this.getActivity());
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, getActivity().dip2px(10),0 , getActivity().dip2px(10));
		}
		return reminderText;
	}
	
	@Override
	protected void initListener() {
		try {
			Bundle bundle = getIntent().getExtras();
			// If the intent has no extras, getBoolean throws on null and the catch leaves the flag
			// false, which selects the keyword-plus-filters search.
			conditon_flag = bundle.getBoolean("is_transmission_condition");
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
			
		}
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		listcomp.setListener(new ListViewComponent.IListViewComponent() {
			
			@Override
			public void onRefersh() {
				// Hides the empty-result layout and shows the list again, since an earlier load
				// with no rows may have swapped them.
				layout.setVisibility(View.GONE);
				activity_project_search_result_layout.setVisibility(View.VISIBLE);
				
				currentPage =1;
				// The "no more" footer is taken off so a fresh first page does not end with it.
				if(reminderText!=null&&isadd){
					listcomp.listview. removeFooterView(reminderText);
					isadd=false;
				}
				getSearchList(true);
				
			}
			
			@Override
			public void nextPage() {
				currentPage+=1;
				// Example: with totalPageNum 3 and currentPage 3, the page becomes 4, which is
				// greater than 3, so the footer is added once and no request is sent. currentPage
				// stays past the end until the next refresh.
				if(currentPage>totalPageNum){
					if(!isadd){
						listcomp.listview.addFooterView(createReminderView());
						isadd=true;
					}
					return;
				}
				// Shows the component's loading footer and scrolls toward the bottom while the
				// next page loads.
				listcomp.addFooterView();
				listcomp.listview.setSelection(listcomp.listview.getBottom());
				getSearchList(false);
			}
		});
		
		listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position >= listdata.size() || position < 0) {//当点击了底部加载更多的时候，会触发事件，这时候做个简单的判断
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Stores the tapped row's account id first, then reads it back for the ownership
                // check below.
                ProjectModule.getInstance().projectAccId = listdata.get(position).accID;
        		String projectAccId = "";
				try {
					projectAccId = ProjectModule.getInstance().projectAccId;
				} catch (NumberFormatException e) {
					Lg.print("Exception", e.getMessage());
					
				}
				String idQI = LoginMoudle.getInstance().idQI;
				String accType = LoginMoudle.getInstance().accType;
				// An enterprise-project account may open only a project whose account id equals
				// its own idQI. Investor and park accounts may open any project. Any other account
				// type only records the tap.
				if("企业项目".equals(LoginMoudle.getInstance().accType)){
					if(TextUtils.equals(projectAccId, idQI)){
						ProjectModule.getInstance().projectId = listdata.get(position).ID;//项目Id
		                ProjectModule.getInstance().projectPic = listdata.get(position).logoUrlpath;//项目logo
		                ProjectModule.getInstance().projectDetailTitle = listdata.get(position).projName;//企业项目详情的标题
		                ProjectModule.getInstance().projectItemId = listdata.get(position).accID;//项目Id
		                ProjectModule.getInstance().projectAccId = listdata.get(position).accID;//项目账号id
		                
		                String total_id = ProjectModule.getInstance().projectItemId;
			    		Lg.print("total_id", total_id);
		                getProjectVideoDetail();
					}else {
						showReminderDismissContent("抱歉,该项目只对投资人公开!", "#eb5959", false);
					}
				}else if("投资人".equals(LoginMoudle.getInstance().accType)||"园区".equals(LoginMoudle.getInstance().accType)){
					ProjectModule.getInstance().projectId = listdata.get(position).ID;//项目Id
	                ProjectModule.getInstance().projectPic = listdata.get(position).logoUrlpath;//项目logo
	                ProjectModule.getInstance().projectDetailTitle = listdata.get(position).projName;//项目详情的标题
	                ProjectModule.getInstance().projectItemId = listdata.get(position).accID;//项目Id
	                ProjectModule.getInstance().projectAccId = listdata.get(position).accID;//项目账号id
	                
	                String total_id = ProjectModule.getInstance().projectItemId;
		    		Lg.print("total_id", total_id);
	                getProjectVideoDetail();
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
		
	}

	@Override
	protected void initData() {
		listcomp.doRefersh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 unRegisterCollectionBoradcastReceiver ();
	}

	
	/**
	 * 获取搜索列表数据
	 */
	private void getSearchList(final boolean isClean) {
		// Fills searchKey and the filter fields before the request is built.
		if (conditon_flag) {
			SearchOnlyKeyword();
		} else {
			SearchKeywordAndOther();
		}
		// The request carries the session id, the sort from ProjectModule and searchKey, and setID
		// supplies the page number.
		GetScinsparkProjsRequest request = new GetScinsparkProjsRequest(LoginMoudle.getInstance().sessionId, ProjectModule.getInstance().sort, searchKey);
		request.setID(currentPage);
		this.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				listcomp.onComplete();
				listcomp.removeFooterView();
				// A null result means the load failed. A failed next page rolls back currentPage,
				// and if no rows exist at all, the empty layout replaces the list.
				if(result == null)
				{
					if (!isClean) {
						currentPage--;
					}
					if(listdata.size() == 0)
					{
						layout.setVisibility(View.VISIBLE);
						activity_project_search_result_layout.setVisibility(View.GONE);
					}
					return;
				}else if (!isClean) {
					listcomp.removeFooterView();
				}
				GetScinsparkProjsResponse resposne = (GetScinsparkProjsResponse) result;
				
				// An empty page count becomes 0. An unparsable one is logged and keeps the
				// previous value.
				if("".equals(resposne.page.totalPageNum)){
					totalPageNum = 0;
				}else {
					try {
						totalPageNum = Integer.parseInt(resposne.page.totalPageNum);
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
						
					}
				}
			checkLogin(resposne.code, resposne.message);
			// Rows are cleared only after a response arrives, so a failed refresh keeps the old
			// rows on screen.
			if (isClean) {
				listdata.clear();
			}

			if (!"".equals(resposne.entity) && resposne.entity != null) {
				listdata.addAll(resposne.entity);
				adapter.setList(listdata);
			}
			
			// After the merge, zero rows switch to the empty-result layout.
			if(listdata.size() == 0)
			{
				layout.setVisibility(View.VISIBLE);
				activity_project_search_result_layout.setVisibility(View.GONE);
			}
				
			}
		}, request, new GetScinsparkProjsService());
	}
	/**
	 * 资金额度
	 */
	private void getLines() {
		// Turns the selected amount label into lower and upper bound strings. For example,
		// "100-500万" gives "100" and "500", and "不限" gives "0" and "0". A label that matches none
		// of these leaves both bounds as they were.
		String lines = SearchModule.getInstance().lines;
		if ("不限".equals(lines)) {
			startAvailFund = "0";
			endAvailFund = "0";
		}
		if (("100万以下").equals(lines)) {
			startAvailFund = "1";
			endAvailFund = "99";
		}
		if (("100-500万").equals(lines)) {
			startAvailFund = "100";
			endAvailFund = "500";
		}
		if (("500-1000万").equals(lines)) {
			startAvailFund = "500";
			endAvailFund = "1000";
		}
		if (("1000-3000万").equals(lines)) {
			startAvailFund = "1000";
			endAvailFund = "3000";
		}
		if (("3000-5000万").equals(lines)) {
			startAvailFund = "3000";
			endAvailFund = "5000";
		}
		if (("5000万-1亿").equals(lines)) {
			startAvailFund = "5000";
			endAvailFund = "10000";
		}
		if (("1亿以上").equals(lines)) {
			startAvailFund = "10000";
			endAvailFund = "1000000000";
		}
	}
	/**
	 * 根据搜索关键字搜索
	 */
	private void SearchOnlyKeyword() {
		// searchKey is copied from SearchModule only while it is null, so later refreshes keep the
		// first key.
		if (searchKey == null) {
			searchKey = SearchModule.getInstance().project_search_key;
		}
		// Clears every filter field, so a keyword-only search never carries values from an earlier
		// filtered search.
		types = null;
		trade = null;
		startAvailFund = null;
		endAvailFund = null;
		proStage = null;
		area = null;
	}

	/**
	 * 根据搜索关键字和条件选择器搜索
	 */
	private void SearchKeywordAndOther() {
		if (searchKey == null) {
			searchKey = SearchModule.getInstance().project_search_key;
		}
				
			// Each filter is taken from SearchModule only while the field is still null and the
			// source is not empty. "不限" leaves it null, and once a value is set, later refreshes
			// keep it.
			if (trade == null
					&& false == isEmpty(SearchModule.getInstance().trade_one)) {
				if ("不限".equals(SearchModule.getInstance().trade_one)) {
					trade = null;
				} else {
					trade = SearchModule.getInstance().trade_one;
				}
			}
			if (area == null
					&& false == isEmpty(SearchModule.getInstance().area_one)) {
				if ("不限".equals(SearchModule.getInstance().area_one)) {
					area = null;
				} else {
					area = SearchModule.getInstance().area_one;
				}
			}
			
			if (proStage == null
					&& false == isEmpty(SearchModule.getInstance().stage)) {
				if ("不限".equals(SearchModule.getInstance().stage)) {
					proStage = null;
				} else {
					proStage = SearchModule.getInstance().stage;
				}
			}
			
			// When AvailFund is null and an amount label exists, the bounds come from getLines.
			// Otherwise both bounds are cleared.
			if (AvailFund == null
					&& false == isEmpty(SearchModule.getInstance().lines)) {
				getLines();
			}else {
				startAvailFund = null;
				endAvailFund = null;
			}
			
			// The project type label maps to a code: "路演项目" gives "1", "展示项目" gives "0", "不限"
			// stays null, and any other label gives an empty string.
			if (types == null
					&& false == isEmpty(SearchModule.getInstance().industry_types)) {
				if ("不限".equals(SearchModule.getInstance().industry_types)) {
					types = null;
				} else if ("路演项目".equals(SearchModule.getInstance().industry_types)) {
					types = "1";
				} else if ("展示项目".equals(SearchModule.getInstance().industry_types)) {
					types = "0";
				} else {
					types = "";
				}
			}
		
	}
	/* =============================注册广播========================== */
	/** 注册广播 */
	public void registerCollectionBoradcastReceiver () {
		IntentFilter filter = new IntentFilter ();
		filter.addAction (SEARCHRESULT);
		registerReceiver (mCollectionBroadcastReceiver , filter);
		
	}
	
	/**
	 * 注销广播
	 */
	public void unRegisterCollectionBoradcastReceiver () {
		// The receiver field is set when the object is created, so the check passes and
		// unregistering runs on each destroy.
		if (mCollectionBroadcastReceiver != null) {
			unregisterReceiver (mCollectionBroadcastReceiver);
		}
	}
	
}
