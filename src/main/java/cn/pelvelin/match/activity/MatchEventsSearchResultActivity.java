/*
 * Shows a paged list of events matching search filters held in the VideoModule singleton, and
 * opens the detail screen for a tapped row. A pull-to-refresh reloads page 1 and replaces the
 * list, while scrolling to the end requests the next page and appends it. Once currentPage passes
 * totalPageNum, the page count from the last reply, a single "no more content" footer is shown
 * instead of a request. The isadd flag tracks whether that footer is attached, so it is added and
 * removed only once. A FINISH broadcast, listened for from onCreate until onDestroy, closes the
 * screen.
 */
package cn.pelvelin.match.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.syvavik.service.request.SearchActivityCSRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.SearchActivityCSService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MatchEventsSearchResultActivity extends NActivity {

	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private TextView mytitlebar_title;
	private AllActListAdapter adapter;
	private LinearLayout ll_match_events_care_null;
	/**
	 * Backing list shared with the adapter: refreshes clear it, later pages are appended to it,
	 * and row clicks index into it.
	 */
	private ArrayList<GetAllVideoResponse.Entity> dataSource;
	private RelativeLayout rl_mytitlebar_title;
	public ListViewComponent listViewComponent;
	private TextView reminderText;
	/**
	 * True while the reminder footer is attached to the list view.
	 */
	private boolean isadd;
	private int currentPage = 1;
	/**
	 * Page count from the latest successful reply; it stays 0 until one arrives, so scrolling to
	 * the end before then only shows the reminder footer.
	 */
	private int totalPageNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_events_searchresult);
		// 沉浸式状态栏设置黑色字体
		initImmersionBar(true);
		// Registered here and unregistered in onDestroy, so the receiver is held for the
		// activity's lifetime.
		registerMatchEventsSearchResultBoradcastReceiver();
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) this.findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) this.findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) this.findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText(VideoModule.getInstance().match_search_title);

		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		ll_match_events_care_null = (LinearLayout) findViewById(R.id.ll_match_events_care_null);

		listViewComponent = new ListViewComponent(this, findViewById(R.id.rl_match_events_searchbody));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));

		dataSource = new ArrayList<GetAllVideoResponse.Entity>();
		adapter = new AllActListAdapter(this, dataSource);

		// The reminder footer is added before setAdapter so the list view wraps the adapter in a
		// footer-aware adapter, which older Android versions need before footers can be added
		// later; the component's footer and the reminder are then removed so the list starts bare.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.listview.setAdapter(adapter);
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		isadd = false;

	}

	@Override
	protected void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			@Override
			public void onRefersh() {
				ll_match_events_care_null.setVisibility(View.GONE);
				// Refresh always restarts at page 1 and, through isClean, replaces the list rather
				// than appending to it.
				currentPage = 1;
				// 如果重新查询的时候列表底部有没有更多信息就先去掉
				if (null != reminderText && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				searchActivityCS(currentPage, true);
			}

			@Override
			public void nextPage() {

				// Worked example: with totalPageNum 3 and currentPage 3, the increment gives 4,
				// which exceeds 3, so the reminder is attached once and no request is sent.
				currentPage++;
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}

				// Shows the component's loading footer; the reply or the offline path removes it
				// again because this call passes isClean false.
				listViewComponent.addFooterView();

				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				searchActivityCS(currentPage, false);
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows at or past dataSource.size(), such as the reminder footer, are skipped,
				// while the click is still tracked below.
				if(position<dataSource.size()){
					// The chosen event's fields are copied into shared singletons before the
					// detail screen is pushed.
					VideoModule.getInstance().videoPic=dataSource.get(position).appPicUrl;
					VideoModule.getInstance().videoId = dataSource.get(position).ID;
					VideoModule.getInstance().videoTitle = dataSource.get(position).title;

					VideoModule.getInstance().isContainSelf = dataSource.get(position).isContainSelf;
					VideoModule.getInstance().type = dataSource.get(position).type;
					VideoModule.getInstance().status = dataSource.get(position).status;
					VideoModule.getInstance().latitude = dataSource.get(position).latitude;
					VideoModule.getInstance().wxBMAddress = dataSource.get(position).wxBMAddress;
					VideoModule.getInstance().wxBMTrafficGuide = dataSource.get(position).wxBMTrafficGuide;
					VideoModule.getInstance().projActivity = dataSource.get(position).projActivity;
					//活动详情神策：活动来源
					VideoModule.getInstance().activityTypeCs = "1";
					//项目详情神策：项目来源
					ProjectModule.getInstance().projectTypeCs = "2";
					//活动详情神策：活动名称
					ProjectModule.getInstance().activityNameCs = VideoModule.getInstance().videoTitle;
					
					
					pushActivity(NewVideoDetailActivity.class);
				}
				
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}
	
	/**
	 * 查询活动
	 */
	private void searchActivityCS(final int pageNum,final boolean isClean) {
		
		// Offline, nothing is sent; the refresh state and any loading footer are cleared.
		if (!isNetworkAvailable()) {
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				// Undoes the increment from nextPage so the next scroll asks for the same page
				// again.
				currentPage--;
			}
			return;
		}
		
		// The page number goes in both as the string constructor argument and through setPageNum;
		// the other filters come from the VideoModule singleton.
		SearchActivityCSRequest req = new SearchActivityCSRequest(LoginMoudle.getInstance().sessionId,
				pageNum + "",
				VideoModule.getInstance().match_search_address, 
				VideoModule.getInstance().month, 
				VideoModule.getInstance().entryTradeCS);
		req.setPageNum(pageNum);
		
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				if (result != null) {
					GetAllVideoResponse response = (GetAllVideoResponse) result;
					if ("1".equals(response.code)) {

						// A code of 1 is accepted only when both message and entity are non-empty;
						// otherwise the reply is only logged and the list is left untouched.
						if (!(isEmpty(response.message)) && !(isEmpty(response.entity))) {

							checkLogin(response.code, response.message);

							if (isEmpty(response.page.totalPageNum)) {

								totalPageNum = 0;
							} else {

								try {
									// If the text is not a number, the exception is logged and
									// totalPageNum keeps its previous value.
									totalPageNum = Integer.parseInt(response.page.totalPageNum);
								} catch (NumberFormatException e) {
									Lg.print("Exception", e.getMessage());
								}
							}

							// isClean is true for the first load and for refreshes, so those
							// replace the list; paging passes false and appends.
							if (isClean) {
								dataSource.clear();
							}

							dataSource.addAll(response.entity);
							adapter.setList(dataSource);
							if (dataSource.size() == 0){
								ll_match_events_care_null.setVisibility(View.VISIBLE);
							}
						} else {
							Log.e(getClass().getSimpleName(), "数据异常");
						}

					} else {
						toast(response.message);
					}

				} else {
					// A null result shows the empty view only when nothing is listed yet, so a
					// failed page load keeps the rows already shown.
					if(dataSource.size() == 0){
						ll_match_events_care_null.setVisibility(View.VISIBLE);
					}
				}
			}
		}, req, new SearchActivityCSService());
	}

	@Override
	protected void initData() {
		searchActivityCS(1, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterMatchEventsSearchResultBoradcastReceiver();
	}

	@SuppressWarnings("deprecation")
	private View createReminderView() {
		// Built once and reused, so removeFooterView(reminderText) always refers to the same view
		// that was added.
		if (null == reminderText) {
			reminderText = new TextView(this);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(lp);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			// Ten density-independent pixels above and below, converted to pixels by dip2px.
			reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
		}
		return reminderText;
	}

	/**
	 * 广播
	 */
	public void registerMatchEventsSearchResultBoradcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(FINISH);
		this.registerReceiver(mMatchEventsSearchResultBroadcastReceiver, intentFilter);
	}

	public void unRegisterMatchEventsSearchResultBoradcastReceiver() {
		if (mMatchEventsSearchResultBroadcastReceiver != null) {
			this.unregisterReceiver(mMatchEventsSearchResultBroadcastReceiver);
		}
	}

	/**
	 * Action string that the receiver below matches; any broadcast carrying it closes this screen.
	 */
	public final static String FINISH = "FINISH";

	private BroadcastReceiver mMatchEventsSearchResultBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the FINISH action is in the filter, so this check passes for every intent
			// delivered here.
			if (intent.getAction().equals(FINISH)) {
				finish();
			}
		}
	};

}
