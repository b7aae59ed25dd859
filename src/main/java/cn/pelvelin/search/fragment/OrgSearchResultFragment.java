/*
 * Shows organization search results in a paged list with pull-to-refresh and load-more. Each page
 * comes from an async ProjectSearchV3 request with type "3". initComp builds the list, adapter and
 * a shared end-of-list footer, and initListener sends refresh and next-page events to
 * getSearchList. getSearchList's callback replaces or appends rows in listdata and shows the empty
 * layout when no rows remain. The listeners and the callback share currentPage, totalPageNum and
 * isadd, and a failed load-more steps the page counter back.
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

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ProjectSearchV3Request;
import cn.syvavik.service.response.ProjectSearchV3Response;
import cn.syvavik.service.service.ProjectSearchV3Service;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.search.adapter.OrgSearchAdapter;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class OrgSearchResultFragment extends NFragment {

	protected void initComp() {
		layout = (LinearLayout) findViewById(R.id.comp_org_search_linearlayout);
		activity_org_search_result_layout = (RelativeLayout) findViewById(R.id.activity_org_search_result_layout);
		listcomp = new ListViewComponent(activity,
				findViewById(R.id.activity_org_search_result_layout));
		listdata = new ArrayList<ProjectSearchV3Response.Result>();
		adapter = new OrgSearchAdapter(activity, listdata);
		// The footer is added before setAdapter so the ListView wraps the adapter to accept
		// footers later, then removed at once so the end reminder stays hidden until the last page
		// is passed.
		listcomp.listview.addFooterView(createReminderView());
		listcomp.setAdapter(adapter);
		listcomp.listview.removeFooterView(reminderText);
		listcomp.listview.setDivider(new ColorDrawable(Color
				.parseColor("#f7f7f7")));
		listcomp.listview.setDividerHeight(dip2px(1));
		// The component's own footer stays hidden until nextPage adds it for a load; the callback
		// removes it again.
		listcomp.removeFooterView();
	}

	@Override
	protected int create() {
		return R.layout.fragment_org_search_result;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		listcomp.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				layout.setVisibility(View.GONE);
				activity_org_search_result_layout.setVisibility(View.VISIBLE);
				// A refresh restarts at page 1 and detaches the end reminder, so nextPage can
				// attach it again after reaching the new last page.
				currentPage = 1;
				if (reminderText != null && isadd) {
					listcomp.listview.removeFooterView(reminderText);
					isadd = false;
				}
				getSearchList(true);

			}

			@Override
			public void nextPage() {
				currentPage++;
				// With totalPageNum 3, the scroll after page 3 raises currentPage to 4 and only
				// shows the reminder; isadd keeps later scrolls from adding a second copy.
				if (currentPage > totalPageNum) {
					if (!isadd) {
						View v = createReminderView();
						listcomp.listview.addFooterView(v);
						isadd = true;
					}

				} else {
					listcomp.addFooterView();
					listcomp.listview
							.setSelection(listcomp.listview.getBottom());
					getSearchList(false);
				}

			}
		});

		listcomp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// footer rows sit at positions >= listdata.size()
				if (position < listdata.size() && position >= 0) {
					// A login_flag of 1 blocks opening the detail screen and shows a no-permission
					// message, still recording the click for tracking.
					if (1 == LoginMoudle.getInstance().login_flag) {
						activity.showReminderDismissContent( "抱歉,您无查看权限!",
								"#eb5959", true);
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
						return;
					}
					try {
						SensorsUtils.track(listdata.get(position).accID, ConstantUtil.SENSORS_URL+"search-list-investor");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Both module fields get the same accID before the detail screen is pushed.
					OrgModule.getInstance().OrgId =listdata
							.get(position).accID;
					OrgModule.getInstance().OrgSendId =listdata
							.get(position).accID;
					// The detail screen opens only when the approval check returns false.
					if (!ToastUtils.checkapprovalStatus(activity)) {
						activity.pushActivity(NewOrgDetailActivity.class);
					}
				}
				// Tracking runs for every click, including footer rows outside listdata.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when search_pager is 3 and nothing is loaded yet, so returning to a filled
		// list keeps its rows and scroll position.
		if (SearchModule.getInstance().search_pager == 3
				&& listcomp != null
				&& listdata.size() == 0) {
			listcomp.doRefersh();
		}
	}

	public ListViewComponent listcomp; // 列表组件
	private ArrayList<ProjectSearchV3Response.Result> listdata;
	private OrgSearchAdapter adapter;

	private int totalPageNum;
	private int currentPage = 1;
	private String attenttrade;
	private String AvailFund;
	private String startAvailFund;
	private String endAvailFund;
	private String invtpersnStage;

	private String key;

	/**
	 * True while the end reminder is attached as a footer.
	 */
	private boolean isadd;

	private LinearLayout layout;


	/**
	 * 获取搜索基金机构列表
	 */
	private void getSearchList(final boolean isClean) {
		// The page number is sent as a string, along with the session, search type "3", the shared
		// search key and is_from.
		ProjectSearchV3Request request = new ProjectSearchV3Request(
				LoginMoudle.getInstance().sessionId, "3",
				SearchModule.getInstance().all_search_key,currentPage+"",SearchModule.getInstance().is_from);
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object data) {
				// onComplete ends the refresh state; for a load-more the loading footer is removed
				// as well.
				listcomp.onComplete();
				if (!isClean) {
					listcomp.removeFooterView();
				}
				// Null data means the request failed: a failed load-more steps back, so page 2
				// failing leaves currentPage at 1 and the next scroll asks for page 2 again.
				if (data == null) {
					if (!isClean) {
						currentPage--;
					}
					if(listdata.size() ==0){
						layout.setVisibility(View.VISIBLE);
					}
					return;
				}
				ProjectSearchV3Response response = (ProjectSearchV3Response) data;
				// An empty page count becomes 0, so any next scroll shows the end reminder; an
				// unparsable count keeps the previous value.
				if("".equals(response.page.totalPageNum)){
					totalPageNum = 0;
				}else{
					try {
						totalPageNum = Integer.parseInt(response.page.totalPageNum);
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
				}
				checkLogin(response.code,response.message);
				// Old rows are cleared only after a response arrives, so a failed refresh keeps
				// what was shown.
				if (isClean) {
					listdata.clear();
					adapter.setList(listdata);
				}
				if (!"".equals(response.entity)
						&& response.entity != null
						&& !isEmpty(response.entity.result)) {
					if (response.entity.result.size() > 0) {
						listdata.addAll(response.entity.result);
						adapter.setList(listdata);
					}
				}
				// The empty layout appears whenever no rows remain; onRefersh hides it again.
				if(listdata.size() ==0){
					layout.setVisibility(View.VISIBLE);
				}
			}
		}, request, new ProjectSearchV3Service());
	}

	private TextView reminderText;

	private RelativeLayout activity_org_search_result_layout;

	/**
	 * 创建滚动到底部提示文字
	 */
	private View createReminderView() {
		// One TextView is built lazily and reused for every footer insertion.
		if (reminderText == null) {
			reminderText = new TextView(getActivity());
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0,
					activity.dip2px(10));
		}
		return reminderText;
	}

}
