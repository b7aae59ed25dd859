/*
 * Shows a paged, pull-to-refresh list of activities fetched through GetAllVideoService and opens
 * the matching screen when an item is tapped. initData and pull-to-refresh both reset to page 1
 * and request with clearing, while nextPage advances currentPage and appends until totalPageNum is
 * passed, then adds a "没有更多内容" footer once, tracked by isadd. The async callback in query merges
 * results into dataSource, the list the adapter was given, updates totalPageNum and shows the
 * empty layout on failure or no results. A tourist account (login_flag 1) whose cont is above 4 is
 * stopped at each entry point and shown a reminder instead. A tap copies the item's fields into
 * the VideoModule and ProjectModule singletons before pushing the next screen.
 */
package cn.pelvelin.video;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.enums.CacheType;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetTopVideoRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.GetAllVideoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

public class TotalComponent extends BaseComponent {
	/**
	 * One-based page counter: it is raised before a next-page request and lowered again when that
	 * request fails or returns a non-"1" code.
	 */
	private int currentPage = 1;
	/**
	 * Taken from the latest response, and 0 when the server leaves it empty; before any response
	 * it is 0, so nextPage only shows the reminder footer.
	 */
	private int totalPageNum;
    private int pageNum=1;
	private LinearLayout layout;
	private ArrayList<GetAllVideoResponse.Entity> dataSource;
	public  ListViewComponent listViewComponent;
	private AllActListAdapter adapter;
	/**
	 * Prevents the same reminder footer from being added twice.
	 */
	private boolean isadd;//是否已add提醒文案

	private TextView reminderText;

	public TotalComponent(BasicActivity activity) {
		super(activity);
	}

	public TotalComponent(BasicActivity activity, int layout) {
		super(activity, layout);
	}

	public TotalComponent(BasicActivity activity, View view) {
		super(activity, view);
	}

	// 初始化组件
	@Override
	public void initComp() {
		layout = (LinearLayout) findViewById(R.id.component_totalcomponent_ll);
		dataSource = new ArrayList<>();
		listViewComponent = new ListViewComponent(activity, findViewById(R.id.component_totalcomponent_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		adapter = new AllActListAdapter(activity, dataSource);
		// The footer is added before setAdapter and removed right after; on older Android a
		// ListView accepts footers after setAdapter only if one was present when the adapter was
		// set, so this keeps the later addFooterView in nextPage working.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		// Removes ListViewComponent's own loading footer, then the reminder, so the list starts
		// with no footer and isadd false.
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		isadd = false;
	}

	// 初始化数据
	@Override
	public void initData() {
		// Tourist check: with login_flag 1 and cont above 4 nothing is loaded and the reminder is
		// shown instead.
		if ((1 == LoginMoudle.getInstance().login_flag) && LoginMoudle.getInstance().cont > 4) {
			((NActivity) activity).showTouristReminderContent();
			return;
		}
		layout.setVisibility(View.GONE);
		currentPage = 1;
		if (reminderText != null) {
			if (isadd) {
				listViewComponent.listview.removeFooterView(reminderText);
				isadd = false;
			}
		}
		// The first load passes DEFAULT_CACHE_NET, whereas pull-to-refresh and paging pass
		// DEFAULT_NET.
		query(currentPage, true, "1", CacheType.DEFAULT_CACHE_NET);
	}

	// 初始化监听
	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				if (!activity.isNetworkAvailable()) {
					activity.toast("当前无网络连接");
					// Every early return calls onComplete so the pull-to-refresh state is closed.
					listViewComponent.onComplete();
					return;
				}
				if ((1 == LoginMoudle.getInstance().login_flag) && LoginMoudle.getInstance().cont > 4) {//游客模式
					((NActivity) activity).showTouristReminderContent();
					listViewComponent.onComplete();
					return;
				}
				layout.setVisibility(View.GONE);
				currentPage = 1;
				if (reminderText != null) {
					if (isadd) {
						listViewComponent.listview.removeFooterView(reminderText);
						isadd = false;
					}
				}
				query(currentPage, true, "1", CacheType.DEFAULT_NET);
			}

			@Override
			public void nextPage() {
				if (!activity.isNetworkAvailable()) {
					activity.toast("当前无网络连接");
					return;
				}
				if ((1 == LoginMoudle.getInstance().login_flag) && LoginMoudle.getInstance().cont > 4) {
					((NActivity) activity).showTouristReminderContent();
					return;
				}
				// Example: with totalPageNum 3 and currentPage 3, the counter becomes 4, which is
				// above 3, so the footer is added once and no request is sent.
				currentPage++;
				if (currentPage > totalPageNum) {//已加载完
					if (!isadd) {
						listViewComponent.listview.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				// The loading footer shown here is removed in the query callback for non-clearing
				// requests.
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
				query(currentPage, false, "", CacheType.DEFAULT_NET);
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				// Taps at positions past the data, such as the footers, skip navigation but are
				// still tracked.
				if (position < dataSource.size()) {
					if ((1 == LoginMoudle.getInstance().login_flag) && LoginMoudle.getInstance().cont > 4) {
						((NActivity) activity).showTouristReminderContent();
						SensorsDataAutoTrackHelper.trackListView(parent, arg1, position);
						return;
					}
					//神策埋点--任一页面活动入口点击
					try {
						SensorsUtils.track(dataSource.get(position).ID,ConstantUtil.SENSORS_URL+"activity-list");
					} catch (JSONException e) {
						e.printStackTrace();
					}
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
					ProjectModule.getInstance().activityNameCs=VideoModule.getInstance().videoTitle;
					// Type "9" with a linkUrl takes the text after the last dot, lowercased, e.g.
					// ".../Report.PDF" gives "pdf"; a PDF needs storage permission before
					// FileDisplayActivity, any other suffix opens WebViewVideoFullViewActivity,
					// and without a link, or for other types, NewVideoDetailActivity opens.
					if ("9".equals(dataSource.get(position).type)) {
						if(!activity.isEmpty(dataSource.get(position).linkUrl)){
							VideoProjectModule.getInstance().play_URL = dataSource.get(position).linkUrl;
							String fileName = VideoProjectModule.getInstance().play_URL;
							String houzhui = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
							if (((NActivity) activity).isPdf(houzhui)) {
								// 文库详情点击存储权限
								((NActivity) activity).checkPermission(new BasicActivity.CheckPermListener() {
									@Override
									public void superPermission() {
										activity.pushActivity(FileDisplayActivity.class);
									}
								}, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
							} else {
								activity.pushActivity(WebViewVideoFullViewActivity.class);
							}
						}else{
							activity.pushActivity(NewVideoDetailActivity.class);
						}
					} else {
						activity.pushActivity(NewVideoDetailActivity.class);
					}
				}
				// Runs for every tap, including ignored positions.
				SensorsDataAutoTrackHelper.trackListView(parent, arg1, position);
			}
		});
	}

	/**
	 * Triggers doRefersh only when isNetworkAvailable reports no connection.
	 */
	public void loadData() {
		if (!activity.isNetworkAvailable()) {
			listViewComponent.doRefersh();
		}
	}

	/**
	 * One TextView is created lazily and reused, so add and remove in this class always target the
	 * same instance.
	 */
	private View createReminderView() {
		if (reminderText == null) {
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

	/**
	 * The request's page number is taken from the currentPage field.
	 */
	protected void query(int pageNo, final boolean isClean, String type, CacheType cacheType) {
		String id = "1003";// 调用会话接口id
		String dataXml = null;
		// If encryption throws, the error is logged and the request is still sent with dataXml
		// null.
		try {
			dataXml = StringUtils.getEncrypt(id, LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
		String version = "v" + ((NActivity) activity).getVersion();
		GetTopVideoRequest request = new GetTopVideoRequest(
				LoginMoudle.getInstance().sessionId,
				version,
				dataXml,
				VideoModule.getInstance().address_search,
				VideoModule.getInstance().key_search,
				type);
		request.setPageNum(currentPage);
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				// The callback first closes the refresh state and, for non-clearing requests,
				// removes the loading footer before it looks at the result.
				listViewComponent.onComplete();
				if("投资人".equals(LoginMoudle.getInstance().accType) || "园区".equals(LoginMoudle.getInstance().accType)) {
					CacheUtil.saveObject("act_total_updated_time", new Date().getTime());
					Log.d("update_time","TotalComponent:"+ CacheUtil.getObject("act_total_updated_time").toString());
				}
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A null result shows the empty layout and rolls the page back for paged requests,
				// but keeps the items already listed.
				if(result == null){
					layout.setVisibility(View.VISIBLE);
					if (!isClean) {
						currentPage--;
					}
					return;
				}
				GetAllVideoResponse response = (GetAllVideoResponse) result;
				// Only code "1" counts as success; an empty message or entity is just logged and
				// the list stays unchanged.
				if ("1".equals(response.code)) {
					if (((NActivity) activity).isEmpty(response.message) || ((NActivity) activity).isEmpty(response.entity)) {
						Log.e(getClass().getSimpleName(), "数据异常");
					}else {
						if (((NActivity) activity).checkLogin(response.code, response.message)) {
							// When checkLogin fails, the tourist reminder is shown only if cont is
							// above 4.
							if (activity.isEmpty(response.page.totalPageNum)) {
								totalPageNum = 0;
							}else {
								try {
									// A non-numeric value is logged and the previous totalPageNum
									// kept.
									totalPageNum = Integer.parseInt(response.page.totalPageNum);
								} catch (NumberFormatException e) {
									Lg.print("Exception", e.getMessage());
								}
							}
							// Refresh and first load replace the list; paged loads append to it.
							if (isClean) {
								dataSource.clear();
							}
							dataSource.addAll(response.entity);
							adapter.setList(dataSource);
							if (dataSource.size() == 0){
								layout.setVisibility(View.VISIBLE);
                            } 
                            // Records how many items are loaded in total across pages.
                            VideoModule.getInstance().videosize_tol = dataSource.size();
						} else {
							if (LoginMoudle.getInstance().cont > 4) {
								((NActivity) activity).showTouristReminderContent();
							}
						}
					}
				} else {
					// A non-"1" code rolls the page back for paged requests and shows the server
					// message.
					if (!isClean) {
						currentPage--;
					}
					activity.toast(response.message);
				}
			}
		}, request, new GetAllVideoService(), cacheType);
	}

	/**
	 * Maps a category label to its code string, e.g. "行业沙龙" gives "4" and "跨境活动" gives "11"; any
	 * unmatched label gives "".
	 */
	private String chagetype(String s) {
		if (s.equals("巡回路演")) {
			return "1";
		} else if (s.equals("常态化路演")) {
			return "3";
		} else if (s.equals("行业沙龙")) {
			return "4";
		} else if (s.equals("投后项目")) {
			return "5";
		} else if (s.equals("融资公开课")) {
			return "6";
		} else if (s.equals("创赛直播")) {
			return "7";
		} else if (s.equals("年度创赛")) {
			return "8";
		} else if (s.equals("跨境活动")) {
			return "11";
		} else if (s.equals("投资公开课")) {
			return "10";
		} else {
			return "";
		}
	}

	@Override
	public int onCreate() {
		// Layout resource that initComp reads its views from.
		return R.layout.component_total;
	}

}
