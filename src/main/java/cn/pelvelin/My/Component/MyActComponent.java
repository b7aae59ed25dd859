/*
 * Shows the signed-in user's video and activity entries as a paged list with pull-to-refresh and
 * load-more, and opens an entry when it is tapped. initData triggers the list's refresh, and
 * onRefersh then calls query for page 1 with isClean true. nextPage either adds a "no more
 * content" footer or calls query for the next page with isClean false. Each query callback merges
 * results into dataSource, which is the same list the adapter was built with. A tap copies the
 * chosen entry into the VideoModule and ProjectModule singletons before any screen opens.
 */
package cn.pelvelin.My.Component;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetPartnerVideoRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.GetPartnerVideoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MyActComponent extends BaseComponent {
	// 列表
	public ListViewComponent listViewComponent;

	// 列表数据源
	private ArrayList<GetAllVideoResponse.Entity> dataSource;
	private AllActListAdapter adapter;

	private int pageNum = 1;
	/**
	 * Set back by one when a page fetch fails, so the next scroll asks for the same page again.
	 */
	private int currentPage = 1;// 当前页
	/**
	 * Stays 0 until a successful response sets it, and is then updated by each later one.
	 */
	private int totalPageNum;// 总页数
	// 提醒文本
	private TextView reminderText;
	/**
	 * True while reminderText is attached as a list footer, so the footer is never added twice.
	 */
	private boolean isadd;

	/**
	 * Empty/error panel, shown on failure or empty results and hidden again on refresh.
	 */
	private LinearLayout layout;

	public MyActComponent(BasicActivity activity, int layoutResID) {
		super(activity, layoutResID);
	}

	public MyActComponent(BasicActivity activity, View componentView) {
		super(activity, componentView);
	}

	public MyActComponent(BasicActivity activity) {
		super(activity);
	}

	@Override
	public void initComp() {
		layout = (LinearLayout) findViewById(R.id.comp_layout_mytotal_linearlayout);

		dataSource = new ArrayList<GetAllVideoResponse.Entity>();

		listViewComponent = new ListViewComponent(activity,
				findViewById(R.id.component_mytotalcomponent_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));

		adapter = new AllActListAdapter(activity, dataSource);

		// The reminder footer is added before setAdapter, because older ListView versions accept
		// footers only then. It is then removed at once, so it appears only after paging past the
		// last page.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		// Removes the component's own loading footer, which nextPage shows while a page loads.
		listViewComponent.removeFooterView();

		listViewComponent.listview.removeFooterView(reminderText);

		isadd = false;
	}

	// 避免多次创建相同的view
	private View createReminderView() {
		// Built once and reused, so removeFooterView(reminderText) gets the same instance that
		// addFooterView attached.
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutParams);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14.0F);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(android.view.Gravity.CENTER);
			int dp = activity.dip2px(10);
			reminderText.setPadding(0, dp, 0, dp);

		}

		return reminderText;

	}

	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				layout.setVisibility(View.GONE);
				currentPage = 1;
				if (reminderText != null && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				query(currentPage, true);
			}

			@Override
			public void nextPage() {
				// Example: with totalPageNum 3 and currentPage 3, this becomes 4. Since 4 > 3,
				// only the reminder footer is added and no request is made. Later scrolls keep
				// raising currentPage without adding the footer again, until a refresh resets it
				// to 1.
				++currentPage;
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				query(currentPage, false);

			}
		});

		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Footer rows sit after the data rows, so their positions are at least
				// dataSource.size() and they are skipped here.
				if (position < dataSource.size()) {

					// NewVideoDetailActivity is opened with no extras, so these singleton fields
					// must be filled before pushActivity.
					VideoModule.getInstance().videoPic = dataSource.get(position).appPicUrl;
					VideoModule.getInstance().videoId = dataSource.get(position).ID;
					VideoModule.getInstance().videoTitle = dataSource.get(position).title;
					VideoModule.getInstance().isContainSelf = dataSource.get(position).isContainSelf;
					VideoModule.getInstance().type = dataSource.get(position).type;
					VideoModule.getInstance().status = dataSource.get(position).status;
					VideoModule.getInstance().latitude = dataSource.get(position).latitude;
					VideoModule.getInstance().wxBMAddress = dataSource.get(position).wxBMAddress;
					VideoModule.getInstance().wxBMTrafficGuide = dataSource.get(position).wxBMTrafficGuide;
					VideoModule.getInstance().projActivity = dataSource.get(position).projActivity;

					ProjectModule.getInstance().projectTypeCs = "2";
					ProjectModule.getInstance().activityNameCs = VideoModule.getInstance().videoTitle;

					// For an account type of "企业项目", an entry type other than "4" or "6", and
					// isContainSelf of "false", only a red reminder is shown and nothing opens.
					if ("企业项目".equals(LoginMoudle.getInstance().accType)
							&& !"4".equals(VideoModule.getInstance().type)
							&& !"6".equals(VideoModule.getInstance().type)
							&& "false".equals(VideoModule.getInstance().isContainSelf)) {
						((NActivity) activity).showReminderDismissContent("路演详情仅对投资人开放", "#eb5959", false);
					} else {
						// A type "9" entry with a non-empty linkUrl opens in an external app
						// through a chooser. If no app can handle the URL, a toast is shown
						// instead of starting the activity. With an empty link, the detail screen
						// opens as for other types.
						if ("9".equals(dataSource.get(position).type)) {
							if (!activity.isEmpty(dataSource.get(position).linkUrl)) {

								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(dataSource.get(position).linkUrl);
								intent.setData(content_url);
								if (intent.resolveActivity(activity.getPackageManager()) != null) {
									intent.resolveActivity(activity.getPackageManager());
									activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
								} else {
									activity.toast("没有匹配的程序");
								}
							} else {
								activity.pushActivity(NewVideoDetailActivity.class);
							}
						} else {
							activity.pushActivity(NewVideoDetailActivity.class);
						}
					}

				}
				// Runs for every click, including footer rows and blocked entries.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	@Override
	public int onCreate() {
		return R.layout.component_mytotal;
	}

	@Override
	public void initData() {
		listViewComponent.doRefersh();

	}

	/**
	 * The request is built from the field currentPage, which onRefersh and nextPage set before
	 * calling.
	 */
	protected void query(int currentPage2, final boolean isClean) {
		// 网络判断
		if (!activity.isNetworkAvailable()) {
			// Offline: the refresh indicator is stopped. For a page load, the footer is removed
			// and the increment from nextPage is undone.
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				--currentPage;
			}
			return;
		}

		String paramData = null;
		try {

			// If encryption throws, paramData stays null and the request is still sent with it.
			paramData = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {

			Lg.print("Exception", e.getMessage());
		}

		GetPartnerVideoRequest request = new GetPartnerVideoRequest(LoginMoudle.getInstance().sessionId,
				LoginMoudle.getInstance().idQI + "", paramData);
		request.setPageNum(currentPage);

		// 启动服务
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				// Called first so that the refresh indicator ends whatever the outcome.
				listViewComponent.onComplete();

				if (result == null) {
					layout.setVisibility(View.VISIBLE);
					if (!isClean) {
						listViewComponent.removeFooterView();
						--currentPage;
					}
					return;
				}

				if (!isClean) {
					// Runs only for a non-null result. A null result while paging is handled
					// above.
					listViewComponent.removeFooterView();
				}

				GetAllVideoResponse response = (GetAllVideoResponse) result;

				// When checkLogin returns false, the list and page counters are left unchanged.
				if (!((NActivity) activity).checkLogin(response.code, response.message)) {
					return;
				}

				// Code "1" means success. An empty message or entity list shows the empty panel
				// and keeps the existing rows.
				if ("1".equals(response.code)) {
					if (((NActivity) activity).isEmpty(response.message)
							|| ((NActivity) activity).isEmpty(response.entity)) {
						layout.setVisibility(View.VISIBLE);

						return;
					}

					// An empty total gives 0, so the next scroll shows the reminder. An
					// unparseable total keeps the previous value.
					if (activity.isEmpty(response.page.totalPageNum)) {
						totalPageNum = 0;
					} else {
						try {
							totalPageNum = Integer.parseInt(response.page.totalPageNum);
						} catch (NumberFormatException e) {
							Lg.print("Exception", e.getMessage());
						}
					}

					// A refresh replaces the rows, while paging appends. Example: a second page of
					// 10 entries on top of 10 gives 20 rows.
					if (isClean) {
						dataSource.clear();
					}
					if (response.entity.size() == 0) {
						layout.setVisibility(View.VISIBLE);
					}
					dataSource.addAll(response.entity);
					adapter.setList(dataSource);

				} else {
					layout.setVisibility(View.VISIBLE);
				}

			}
		}, request, new GetPartnerVideoService());
	}

}
