/*
 * Shows a paged list of a partner's activities in a pull-to-refresh list. Pages are fetched with
 * GetPartnerVideoService for the partner id held in ProjectModule. initData and the refresh
 * callback both reset to page 1 and call query with isClean true. nextPage advances currentPage
 * and calls query with isClean false until totalPageNum is passed, and then attaches a one-time
 * "no more content" footer. currentPage, totalPageNum, dataSource and isadd are shared between the
 * listeners and the async callback, which rolls the page counter back and forward so it counts
 * only pages whose items were appended.
 */
package cn.pelvelin.search.fragment;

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
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetPartnerVideoRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.GetPartnerVideoService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class SearchPartnerActComponent extends NFragment {
	private TextView reminderText;
	private RelativeLayout mRelativelayout;
	private AllActListAdapter adapter;
	private ArrayList<GetAllVideoResponse.Entity> dataSource;
	public ListViewComponent listViewComponent;
	/**
	 * Last page whose items are in dataSource; pages start at 1.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last accepted response; it stays 0 until one arrives, and an empty
	 * string from the server also sets it to 0.
	 */
	private int totalPageNum;
	/**
	 * True while reminderText is attached as a list footer, so it is added at most once and
	 * removed only when present.
	 */
	private boolean isadd;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	//无活动显示
	private LinearLayout comp_partner_act_linearlayout;
	@Override
	public void initComp() {
		comp_partner_act_linearlayout=(LinearLayout) findViewById(R.id.comp_partner_act_linearlayout);
		mytitlebar_right_button = (RelativeLayout)findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text=(TextView) findViewById(R.id.mytitlebar_right_text);
		mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_partner_relativelayout);
		listViewComponent = new ListViewComponent(activity, mRelativelayout);
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		dataSource = new ArrayList<>();
		adapter = new AllActListAdapter(activity, dataSource);
		// Adding the reminder footer before setAdapter and removing it right after makes the
		// ListView wrap the adapter for footers, so nextPage can add footers later; older Android
		// versions reject a first footer added after setAdapter.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		// Also detaches ListViewComponent's own loading footer; nextPage re-adds it for each page
		// request.
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		isadd = false;
	}

	/**
	 * Builds the grey, centred reminder label lazily and returns the same instance on later calls,
	 * so removeFooterView(reminderText) targets the footer that was added.
	 */
	private View createReminderView() {
		if (null == reminderText) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			reminderText.setPadding(0, activity.dip2px(10), 0,
					activity.dip2px(10));

		}
		return reminderText;
	}

	@Override
	public void initListener() {
		listViewComponent
				.setListener(new ListViewComponent.IListViewComponent() {

					@Override
					public void onRefersh() {
						comp_partner_act_linearlayout.setVisibility(View.GONE);
						currentPage = 1;
						if (null != reminderText) {
							if (isadd) {
								listViewComponent.listview
										.removeFooterView(reminderText);
								isadd = false;
							}
						}
						query(currentPage, true);
					}

					@Override
					public void nextPage() {
						// Example: with totalPageNum 3 and page 3 loaded, currentPage becomes 4,
						// the reminder footer is added and no request is made.
						currentPage++;
						if (currentPage > totalPageNum) {
							if (!isadd) {
								// 只需添加一次
								listViewComponent.listview
										.addFooterView(createReminderView());
								isadd = true;
							}
							return;
						}
						// Shows the loading footer and scrolls to it before requesting the next
						// page; query's callback removes it again.
						listViewComponent.addFooterView();
						listViewComponent.listview
								.setSelection(listViewComponent.listview
										.getBottom());
						query(currentPage, false);
					}
				});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			  // A position at or beyond dataSource.size() is the reminder footer, so only tracking
			  // runs for it.
			  if (i<dataSource.size()) {
				VideoModule.getInstance().videoPic = dataSource.get(i).appPicUrl;// 图片url
				VideoModule.getInstance().videoId = dataSource.get(i).ID;// 视频id
				VideoModule.getInstance().videoTitle = dataSource.get(i).title;// 视频标题
				VideoModule. getInstance().isContainSelf = dataSource.get( i ).isContainSelf;
				VideoModule.getInstance().type = dataSource.get(i).type;//活动类型
				VideoModule.getInstance().status = dataSource.get(i).status;//活动状态
				VideoModule.getInstance().latitude = dataSource.get(i).latitude;
				VideoModule.getInstance().wxBMAddress = dataSource.get(i).wxBMAddress;
				VideoModule.getInstance().wxBMTrafficGuide = dataSource.get(i).wxBMTrafficGuide;
				VideoModule.getInstance().projActivity = dataSource.get(i).projActivity;
				ProjectModule.getInstance().projectTypeCs = "0";
				ProjectModule.getInstance().activityNameCs = VideoModule.getInstance().videoTitle;// 标题
				// For an enterprise-project account, a row whose type is neither 4 nor 6 and whose
				// isContainSelf is "false" does not open the detail screen, though its data is
				// still stored above.
				if ("企业项目".equals(LoginMoudle.getInstance().accType)  && (!"4".equals(VideoModule.getInstance().type)) && (!"6".equals(VideoModule.getInstance().type))&&"false".equals(VideoModule.getInstance().isContainSelf)){
					SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
					return;
				}else {
					activity.pushActivity(NewVideoDetailActivity.class);
				}
			}
				SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
			}
		});
	}

	protected void query(int currentpage1, final boolean isClean) {
		// When offline, this stops the refresh spinner. For a next-page load it also drops the
		// loading footer and undoes nextPage's increment, so the same page is requested on the
		// next scroll.
		if (!activity.isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}

		String encryptString = null;
		try {
			// If encryption throws, encryptString stays null and the request is still sent.
			encryptString = StringUtils.getEncrypt("1003",
					LoginMoudle.getInstance().imei, "", "");
		}
		catch( Exception e)
		{
			Lg.print("Exception", e.getMessage());
		}
		GetPartnerVideoRequest request = new GetPartnerVideoRequest(
				LoginMoudle.getInstance().sessionId,
				ProjectModule.getInstance().sparkAccID, encryptString);
		// The page sent is the currentPage field, which both callers set before calling.
		request.setPageNum(currentPage);
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				listViewComponent.onComplete();
				if (!isClean) {
					// 批量添加数据 需要先删除 底部 再加入
					listViewComponent.removeFooterView();
					// The page counts as loaded only once its items are appended below.
					currentPage--;
				}
				// A null result shows the empty-state layout only when nothing is loaded yet; a
				// failed next page keeps existing rows and the rolled-back counter.
				if (result == null) {
					if (dataSource.size() == 0) {
						comp_partner_act_linearlayout.setVisibility(View.VISIBLE);
						mRelativelayout.setVisibility(View.GONE);
					}
					return;
				}else {

				GetAllVideoResponse response = (GetAllVideoResponse) result;
				// Returning here or after a failed login check leaves currentPage rolled back, so
				// a later nextPage retries that page.
				if (activity.isEmpty(response.message)
						|| activity.isEmpty(response.entity)) {
					Log.e(getClass().getSimpleName(), "数据异常");
					return;
				}
				if (!activity.checkLogin(response.code,
						response.message)) {
					return;
				}
				if ("".equals(response.page.totalPageNum)) {
					totalPageNum = 0;
				} else {
					// A non-numeric page count keeps the previous totalPageNum.
					try {
						totalPageNum = Integer
								.parseInt(response.page.totalPageNum);
					} catch (NumberFormatException e) {
						Lg.print("Exception",e.getMessage());
					}

				}
				// Example: nextPage set currentPage to 2 and the callback dropped it to 1; a good
				// response restores it to 2 as the new rows are appended.
				if (isClean) {
					dataSource.clear();
				} else {
					currentPage++;
				}
				dataSource.addAll(response.entity);
				adapter.setList(dataSource);
					// An empty first page swaps the list for the no-activity layout.
					if (dataSource.size()==0){
						comp_partner_act_linearlayout.setVisibility(View.VISIBLE);
						mRelativelayout.setVisibility(View.GONE);
					} else {
						mRelativelayout.setVisibility(View.VISIBLE);
					}
			}
			}
		}, request, new GetPartnerVideoService());

	}

	/***
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// Performs the same reset as the refresh listener: hides the empty-state view, returns to
		// page 1, detaches the reminder footer and reloads into a cleared list.
		comp_partner_act_linearlayout.setVisibility(View.GONE);
		currentPage = 1;
		if (null != reminderText) {
			if (isadd) {
				listViewComponent.listview.removeFooterView(reminderText);
				isadd = false;
			}
		}
		query(currentPage, true);
	}
	@Override
	public int create() {
		return R.layout.partnercomponent_act_search;
	}

}
