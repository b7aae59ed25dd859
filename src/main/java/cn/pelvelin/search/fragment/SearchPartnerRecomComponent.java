/*
 * Shows a paged list of project recommendations loaded from a remote service, either filtered by
 * the global search key or unfiltered, with two tab-like TextViews switching between the two.
 * initComp finds the views and builds the list, initListener wires refresh, paging, item clicks
 * and the tabs, and initData starts the first load. Every load goes through getProReclist, which
 * shares currentPage, totalPageNum, param and isadd with the listeners. The callback either
 * replaces or extends list, and shows comp_partner_recommand_pianhao_linearlayout instead of the
 * list whenever list ends up empty.
 */
package cn.pelvelin.search.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetScinsparkProjRequest;
import cn.syvavik.service.response.GetScinsparkProjResponse;
import cn.syvavik.service.service.GetScinsparkProjService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.search.adapter.GetScinsparkProjAdapter;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchPartnerRecomComponent extends NFragment{
	private ConstraintLayout header_fragment_scinspark_result;
	private TextView type_fragment_scinspark_search_result_1;
	private TextView type_fragment_scinspark_search_result_2;

	public ListViewComponent listViewComponent;
	private GetScinsparkProjAdapter adapter;
	private List<GetScinsparkProjResponse.Entity> list;
	private static final int GETINVDATA = 11222;
	/**
	 * Page count from the last response; it stays 0 until one arrives, and nextPage compares the
	 * incremented currentPage against it.
	 */
	private int totalPageNum;
	/**
	 * One-based page sent with each request; it is incremented before a next-page load and
	 * decremented again when that load fails.
	 */
	private int currentPage = 1;
	/**
	 * Keeps the reminder footer from being added twice; refresh resets it when it removes the
	 * footer.
	 */
	private boolean isadd;// 标志是否已经加载过尾部
	private TextView reminderText;
	private LinearLayout layout; //推荐项目
	private RelativeLayout partner_listview_layout_recommand; //列表
	private LinearLayout comp_partner_recommand_pianhao_linearlayout;

	/**
	 * Key sent with every request: empty for the first tab, the global search key for the second.
	 */
	private String param = "";

	
	@Override
	protected int create() {
		return R.layout.component_partnerrecommend_search;
	}

	@Override
	public void initComp() {
		header_fragment_scinspark_result = (ConstraintLayout) findViewById(R.id.header_fragment_scinspark_result);
		type_fragment_scinspark_search_result_1 = (TextView) findViewById(R.id.type_fragment_scinspark_search_result_1);
		type_fragment_scinspark_search_result_2 = (TextView) findViewById(R.id.type_fragment_scinspark_search_result_2);

		param = SearchModule.getInstance().all_search_key;
		// With no search key, the tab header is hidden and only the unfiltered list is shown.
		if (!isEmpty(param)){
			type_fragment_scinspark_search_result_2.setText(param);
		} else {
			header_fragment_scinspark_result.setVisibility(View.GONE);
		}

		comp_partner_recommand_pianhao_linearlayout = (LinearLayout) findViewById(R.id.comp_partner_recommand_pianhao_linearlayout);
		layout = (LinearLayout) findViewById(R.id.comp_partner_recommand_linearlayout);
		partner_listview_layout_recommand = (RelativeLayout) findViewById(R.id.partner_listview_layout_recommand);

		listViewComponent = new ListViewComponent(activity, findViewById(R.id.partner_listview_layout_recommand));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		// dip2px(0) gives a height of 0, so the divider color is not visible.
		listViewComponent.listview.setDividerHeight(activity.dip2px(0));
		list = new ArrayList<GetScinsparkProjResponse.Entity>();
		adapter = new GetScinsparkProjAdapter(activity, list);

		// On older ListView versions, footers could only be added before setAdapter, so the
		// reminder is added and then removed here, which lets nextPage add it again later.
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
				layout.setVisibility(View.GONE);
				comp_partner_recommand_pianhao_linearlayout.setVisibility(View.GONE);
				partner_listview_layout_recommand.setVisibility(View.VISIBLE);

				// A refresh always restarts at page 1 and drops the reminder, so paging can
				// continue past the old last page.
				currentPage = 1;
				// 移除“没有更多内容”提示
				if (reminderText != null && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				getProReclist(true);
			}

			@Override
			public void nextPage() {
				// Example: with totalPageNum 3 and currentPage 3, the value becomes 4, which
				// exceeds 3, so only the reminder is shown; currentPage stays above totalPageNum
				// until a refresh sets it back to 1.
				currentPage++;
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				// Shows the loading footer, scrolls toward it, and loads the next page without
				// clearing list.
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				getProReclist(false);
			}
		});
		listViewComponent.listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Positions at or past list.size() belong to footers, so those clicks are only
				// tracked and never open a project.
				if (position < list.size() && position >= 0) {
					ProjectModule.getInstance().projectAccId=list.get(position).accID;
					ProjectModule.getInstance().projectId = list.get(position).ID;
					ProjectModule.getInstance().projectPic = list.get(position).logoUrlpath;
					ProjectModule.getInstance().projectDetailTitle = list.get(position).projName;
					ProjectModule.getInstance().projectItemId = list.get(position).accID;
					ProjectModule.getInstance().projectAccId=list.get(position).accID;
					// When login_flag is not 1, the project's accID is added to proId; if a user
					// entity ID exists, the pair is saved and the adapter redraws.
					if(LoginMoudle.getInstance().login_flag!=1){
						Set<String> proId = LoginMoudle.getInstance().proId;
						proId.add(ProjectModule.getInstance().projectAccId);
						LoginMoudle.getInstance().proId=proId;
						if (!activity.isEmpty(LoginMoudle.getInstance().res)&&!activity.isEmpty(LoginMoudle.getInstance().res.entity.ID)){
							activity.saveProPressData(LoginMoudle.getInstance().res.entity.ID, ProjectModule.getInstance().projectAccId);
							adapter.notifyDataSetChanged();
						}
					}
					ProjectModule.getInstance().projectTypeCs="0";
					// getProjectVideoDetail is called after all the ProjectModule fields above are
					// set.
					activity.getProjectVideoDetail();
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		type_fragment_scinspark_search_result_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tag "1" marks the selected tab, so a click on the selected tab only tracks.
				// getTag() must already be non-null for the equals call to work.
				if (type_fragment_scinspark_search_result_1.getTag().equals("0")){
					type_fragment_scinspark_search_result_1.setTag("1");
					type_fragment_scinspark_search_result_1.setTextColor(getResources().getColor(R.color.bondblue));
					type_fragment_scinspark_search_result_1.setBackgroundResource(R.drawable.bg_chagephonenum_1);
					type_fragment_scinspark_search_result_2.setTag("0");
					type_fragment_scinspark_search_result_2.setTextColor(getResources().getColor(R.color.bondblack));
					type_fragment_scinspark_search_result_2.setBackgroundResource(R.drawable.bg_chagephonenum_2);
					// An empty param requests the unfiltered list before the list component is
					// asked to refresh.
					param ="";
					listViewComponent.doRefersh();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		type_fragment_scinspark_search_result_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (type_fragment_scinspark_search_result_2.getTag().equals("0")){
					type_fragment_scinspark_search_result_2.setTag("1");
					type_fragment_scinspark_search_result_2.setTextColor(getResources().getColor(R.color.bondblue));
					type_fragment_scinspark_search_result_2.setBackgroundResource(R.drawable.bg_chagephonenum_1);
					type_fragment_scinspark_search_result_1.setTag("0");
					type_fragment_scinspark_search_result_1.setTextColor(getResources().getColor(R.color.bondblack));
					type_fragment_scinspark_search_result_1.setBackgroundResource(R.drawable.bg_chagephonenum_2);
					// The search key is read again here, so a key that changed since initComp is
					// the one used.
					param = SearchModule.getInstance().all_search_key;
					listViewComponent.doRefersh();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

	}

	@Override
	public void initData() {
		// Repeats the onRefersh reset so the first load starts in the same state.
		layout.setVisibility(View.GONE);
		comp_partner_recommand_pianhao_linearlayout.setVisibility(View.GONE);
		partner_listview_layout_recommand.setVisibility(View.VISIBLE);

		currentPage = 1;
		// 移除“没有更多内容”提示
		if (reminderText != null && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
		getProReclist(true);

	}

	/** 获取项目推荐列表 */
	public void getProReclist(final boolean isClean) {
		// Offline, a failed next-page load removes the loading footer and undoes the increment, so
		// the next scroll retries the same page.
		if (!activity.isNetworkAvailable()) {
			activity.toast("当前无网络连接");
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}
		try {
			StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
		// The page number is sent as a string, together with the session, sparkAccID and param.
		GetScinsparkProjRequest request = new GetScinsparkProjRequest(
				LoginMoudle.getInstance().sessionId,
				ProjectModule.getInstance().sparkAccID,param,"",""+currentPage);
		IBasicAsyncTask asyncTask = new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				listViewComponent.onComplete();
				// The loading footer is added only for next-page loads, so only those remove it.
				if (!isClean)listViewComponent.removeFooterView();
				// On a null result, the page increment is undone, and the empty-state layout is
				// shown if nothing has been loaded yet.
				if (result == null) {
					if (!isClean) {
						currentPage--;
					}
					if (list.size() == 0){
						layout.setVisibility(View.GONE);
						comp_partner_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
						partner_listview_layout_recommand.setVisibility(View.GONE);
					}
					return;
				}
				GetScinsparkProjResponse response = (GetScinsparkProjResponse) result;
				activity.checkLogin(response.code, response.message);
				// When checkLogin returns false, the callback stops and list stays as it was.
				if (!activity.checkLogin(response.code,response.message)) {
					return;
				}
				// An empty page count becomes 0, so the next scroll shows the reminder at once. An
				// unparsable count keeps the previous value.
				if ("".equals(response.page.totalPageNum)) {
					totalPageNum = 0;
				} else {
					try {
						totalPageNum = Integer.parseInt(response.page.totalPageNum);
					} catch (NumberFormatException nfe) {
						Lg.print("Exception", nfe.getMessage());
					}
				}
				// Only a refresh clears list; paging appends. Example: 10 items plus a page of 10
				// gives 20.
				if (isClean) {
					list.clear();
					adapter.setList(list);
				}
				// Entities are appended only when response.entity is non-null.
				if (!"".equals(response.entity) && response.entity != null) {
					list.addAll(response.entity);
					adapter.setList(list);
				}
				// Swaps the list for the empty-state layout when neither the refresh nor paging
				// produced any items.
				if (list.size() == 0){
					layout.setVisibility(View.GONE);
					comp_partner_recommand_pianhao_linearlayout.setVisibility(View.VISIBLE);
					partner_listview_layout_recommand.setVisibility(View.GONE);
				}
			}
		};
		// The activity runs the request with the service, and the result arrives in the callback
		// above.
		activity.async(asyncTask, request, new GetScinsparkProjService());
	}

	/** 列表最底部的提示语 */
	private View createReminderView() {
		// Built once and reused, so removeFooterView(reminderText) always removes the same
		// instance that was added.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10f), 0, activity.dip2px(10f));
		}
		return reminderText;
	}
}
