/*
 * Shows a paged list of project search results. getSearchList first fills projName, countryName
 * and trade, either keyword-only or keyword plus filters from the shared SearchModule, depending
 * on the is_transmission_condition extra. It then sends those values, the session id and the page
 * number as an async request. The callback replaces or appends list data, records the total page
 * count that nextPage checks before fetching more, and swaps to the empty-state layout when
 * nothing is listed. A "no more" footer, tracked by isadd, is added once the last page is passed
 * and removed on refresh.
 */
package cn.pelvelin.vnextproject.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import cn.syvavik.service.request.GetVnextProjectRequest;
import cn.syvavik.service.response.GetVenxtMatchingProjResponse;
import cn.syvavik.service.service.GetVnextProjectSearchService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.vnextproject.adapter.OutSideProjectAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Set;

public class VnextProjectSearchResultActivity extends NActivity {
	private TextView mytitlebar_title;
	private LinearLayout mytitlebar_left_button;
	
	/**
	 * Shared with the adapter and the item-click handler; its indices match list rows once header
	 * views are subtracted.
	 */
	private ArrayList<GetVenxtMatchingProjResponse.Entity>listdata;
    /**
     * True while the reminder footer is attached, so the footer is never added twice or removed
     * when absent.
     */
    private boolean isadd;
	private ListViewComponent listcomp;
	private OutSideProjectAdapter adapter;
	private RelativeLayout activity_project_search_result_layout;
	//非正常显示布局的控件
	private LinearLayout layout;
	
	/**
	 * Advanced before each next-page request and rolled back if that request returns null.
	 */
	private int currentPage = 1; //初始化当前页数为1
	private int totalPageNum; 	//总页数
	private TextView reminderText;
	
	public String countryName;
	public String trade;
	public String projName;

	/**
	 * Read from the intent in initListener; stays false when the extra is missing.
	 */
	private boolean conditon_flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vnexprojectsearchresult);
		initImmersionBar(true);
	}
	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("Results");
		
		layout = (LinearLayout) findViewById(R.id.comp_project_search_linearlayout);
		activity_project_search_result_layout = (RelativeLayout) findViewById(R.id.activity_project_search_result_layout);
		
		listcomp = new ListViewComponent(this, R.id.activity_project_search_result_layout);
        listcomp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
        listcomp.listview.setDividerHeight(getActivity().dip2px(10));
		listdata = new ArrayList<>();
		adapter = new OutSideProjectAdapter(this,listdata);

        //设置footerview
        listcomp.listview.addFooterView(createReminderView());
		// The footer added just above before setAdapter, and removed below, follows the ListView
		// rule before API 19 that footers can be added later only if one existed when the adapter
		// was set.
		listcomp.setAdapter(adapter);
        listcomp.listview.removeFooterView(reminderText);
		
		// Removes the component's own footer, which is separate from reminderText.
		listcomp.removeFooterView();
	}

	private View createReminderView() {
		// Built once and then reused, so removeFooterView always receives the same instance that
		// was added.
		if (reminderText == null) {
			reminderText = new TextView(getActivity());
			AbsListView.LayoutParams layoutPara = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutPara);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, getActivity().dip2px(10), 0, getActivity().dip2px(10));
		}
		return reminderText;
	}

	@Override
	protected void initListener() {
		try{
			// getExtras() is null when no extras were sent; the catch then leaves conditon_flag
			// false, which selects the keyword-and-filter search.
			conditon_flag = getIntent().getExtras().getBoolean("is_transmission_condition");
		}catch (Exception e){
			Lg.print("Exception",e.getMessage());
		}
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		listcomp.setListener( new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				//每次刷新都将“没有更多内容”给去掉
				layout.setVisibility(View.GONE);
				activity_project_search_result_layout.setVisibility(View.VISIBLE);
				// A refresh restarts from page 1, and through getSearchList(true) the list is
				// cleared before new results are added.
				currentPage=1;
				if(reminderText!=null&&isadd){
					listcomp.listview.removeFooterView(reminderText);
					isadd=false;
				}
				getSearchList(true);
			}

			@Override
			public void nextPage() {
				currentPage++;
				// Example: with totalPageNum 3, currentPage 3 becomes 4, so the reminder is shown
				// and no request is sent. Further scrolls keep incrementing, but isadd blocks a
				// second footer. Before the first response totalPageNum is 0, so any nextPage call
				// stops here.
				if (currentPage > totalPageNum) {
					if(!isadd){
						listcomp.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
                listcomp.addFooterView();
                listcomp.listview.setSelection(listcomp.listview.getBottom());
				getSearchList(false);
			}

		});
		listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions count header rows, so subtracting them gives the index into
				// listdata; footer rows land at or past listdata.size() and are ignored.
				position = position - listcomp.listview.getHeaderViewsCount();

				if (position < listdata.size() && position >= 0) {
					ProjectModule.getInstance().projectAccId = listdata.get(position).ID;
					ProjectModule.getInstance().projectRecAccId = listdata.get(position).ID;
					
					// For users whose login_flag is not 1, the project ID is added to the shared
					// proId set. When a login response with an entity ID exists, the ID is also
					// saved with it before the adapter redraws.
					if (LoginMoudle.getInstance().login_flag != 1) {
						Set<String> proId = LoginMoudle.getInstance().proId;
						proId.add(listdata.get(position).ID);
						LoginMoudle.getInstance().proId = proId;

						if(!(isEmpty(LoginMoudle.getInstance().res) || isEmpty(LoginMoudle.getInstance().res.entity.ID))){
							saveProPressData(LoginMoudle.getInstance().res.entity.ID, listdata.get(position).ID);
							adapter.notifyDataSetChanged();
						}
					}

					getVnextProjectVideoDetail();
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
	}

	/**
	 *@Description:按页数查询对应的投融项目
	 *@param all 是否清空列表
	 */
	private void getSearchList(final boolean all) {

		// The query fields are filled on every call, but projName, and in filter mode country and
		// trade, keep any earlier non-null value, so later pages and refreshes reuse the values
		// first resolved.
		if (conditon_flag) {
			SearchOnlyKeyword();
		} else {
			SearchKeywordAndOther();
		}

		// The page number is sent as a string, for example "2" for the second page.
		GetVnextProjectRequest request = new GetVnextProjectRequest(LoginMoudle.getInstance().sessionId,projName,countryName,trade,currentPage +"");

		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				listcomp.onComplete();
				listcomp.removeFooterView();
				// A null result is a failed request. A failed next-page request undoes the
				// increment from nextPage so the same page is asked for again, while a failed
				// refresh stays on page 1; the empty state shows only if nothing is listed.
				if (result == null) {
					if (!all) {
						currentPage--;
					}
					if (listdata.size() == 0) {
						layout.setVisibility(View.VISIBLE);
						activity_project_search_result_layout.setVisibility(View.GONE);
					}
					return;
				}
				if (all == false){
					listcomp.removeFooterView();
				}
				GetVenxtMatchingProjResponse res = (GetVenxtMatchingProjResponse)result;
				//获取当前总页数
				if ("".equals(res.page.totalPageNum)) {
	                totalPageNum = 0;
				}else{
					try{
					totalPageNum = Integer.parseInt(res.page.totalPageNum);
					}catch (NumberFormatException e){
						Lg.print("Exception", e.getMessage());
					}
				}
				
				checkLogin(res.code, res.message);
				// Old rows are cleared only after a non-null response, so a failed refresh keeps
				// the previous list visible.
				if (all) {
					listdata.clear();
					adapter.setList(listdata);
				}
				// When res.entity is null nothing is appended, and only the emptiness check below
				// runs.
				if(!"".equals(res.entity) && res.entity!=null){
					listdata.addAll(res.entity);
					adapter.setList(listdata);
				}
				if (listdata.size() == 0) {
					layout.setVisibility(View.VISIBLE);
					activity_project_search_result_layout.setVisibility(View.GONE);
				}
			}
		}, request,new GetVnextProjectSearchService());
	}
	
	private void SearchOnlyKeyword(){
		
		// projName is filled from SearchModule only while unset, and country and trade are cleared
		// on every call, so the request carries only the keyword.
		if (projName == null) {
			projName = SearchModule.getInstance().projName;
		}
		countryName = null;
		trade = null;
	}
	
	private void SearchKeywordAndOther(){
		
		if (projName == null) {
			projName = SearchModule.getInstance().projName;
		}
		if (trade == null) {
			if (!isEmpty(SearchModule.getInstance().trade_outside) ) {
				// "No Restriction" and an empty value both leave trade null, so the next call
				// reads SearchModule again; any other value is stored and kept.
				if ("No Restriction".equals(SearchModule.getInstance().trade_outside)) {
					trade = null;
				}else{
					trade = SearchModule.getInstance().trade_outside;
				}
			}
		}
		if (countryName == null) {
			if (!isEmpty(SearchModule.getInstance().countryName)) {
				if ("No Restriction".equals(SearchModule.getInstance().countryName)) {
					countryName = null;
				}else{
					countryName = SearchModule.getInstance().countryName;
				}
			}
		}
	}
}
