/*
 * Shows a paged, pull-to-refresh list of exclusive videos and opens the entry the user taps.
 * initComp builds the ListViewComponent and an adapter over the shared dataSource list. initData,
 * loadData, refresh and nextPage reset or advance currentPage and call query, whose async callback
 * clears or appends dataSource and updates totalPageNum. A "no more content" footer is attached
 * once, tracked by isadd, when paging passes totalPageNum, and it is detached on each reload to
 * page 1. Tourists (login_flag 1) whose cont is above 4 get the tourist reminder instead of
 * loading or opening items.
 */
package cn.pelvelin.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.draberex.BaseComponent;
import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.enums.CacheType;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetExclusiveVideoRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.GetExclusiveVideoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.video.activity.NewVideoDetailActivity;
import cn.pelvelin.video.adapter.AllActListAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 专享视频形式类
 */
public class ExclusiveComponent extends BaseComponent {
	public ExclusiveComponent(BasicActivity activity) {
		super(activity);
	}

	public ExclusiveComponent(BasicActivity activity, int componentLayoutId) {
		super(activity, componentLayoutId);
	}

	public ExclusiveComponent(BasicActivity activity, View componentView) {
		super(activity, componentView);
	}

	public ListViewComponent listViewComponent;
	private ArrayList<GetAllVideoResponse.Entity> dataSource;
	private TextView reminderText;
	private int pageNum = 1;
	private int currentPage = 1;
	/**
	 * Total pages from the last good response. It stays 0 until the first load succeeds, so
	 * nextPage shows the end footer if no load has completed yet.
	 */
	private int totalPageNum;
	/**
	 * True while reminderText is attached as a list footer; it keeps the footer from being added
	 * twice.
	 */
	private boolean isadd;
	private AllActListAdapter adapter;

	@Override
	public int onCreate() {
		return R.layout.component_total;
	}

	@Override
	public void initComp() {
		dataSource = new ArrayList<GetAllVideoResponse.Entity>();
		listViewComponent = new ListViewComponent(activity,
				findViewById(R.id.component_totalcomponent_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));//分割线
		adapter = new AllActListAdapter(activity, dataSource);
		// Attaches the reminder footer before setAdapter and then detaches it again, along with
		// the component's own footer. isadd=false records that the reminder starts detached.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		isadd = false;
	}

	@Override
	public void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {

			// Each early return calls onComplete, as query's callback does on the normal path, so
			// the refresh always finishes.
			public void onRefersh() {
				if (!activity.isNetworkAvailable()) {
					activity.toast("当前无网络连接");
					listViewComponent.onComplete();
					return;
				}
				if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont>4) {
					((NActivity)activity).showTouristReminderContent();
					listViewComponent.onComplete();
					return;
				}
				currentPage = 1;
				if (reminderText != null && isadd) {
					listViewComponent.listview.removeFooterView(reminderText);
					isadd = false;
				}
				// Refresh uses DEFAULT_NET, while initData and loadData use DEFAULT_CACHE_NET.
				query(currentPage, true,CacheType.DEFAULT_NET);
			}

			public void nextPage() {
				if (!activity.isNetworkAvailable()) {
					activity.toast("当前无网络连接");
					return;
				}
				if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont>4) {
					((NActivity)activity).showTouristReminderContent();
					return;
				}
				// currentPage is advanced before the check, so past the last page only the end
				// footer is added and no request is sent. Example: with totalPageNum 3, a further
				// scroll from page 3 makes currentPage 4, and 4 > 3 shows "no more content".
				currentPage++;
				if (currentPage > totalPageNum) {
					if (!isadd) {
						listViewComponent.listview
								.addFooterView(createReminderView());
						isadd = true;
					}
					return;
				}
				// Shows the component's loading footer; query's callback removes it again for page
				// loads (isClean false).
				listViewComponent.addFooterView();
				listViewComponent.listview.setSelection(listViewComponent.listview
						.getBottom());
				query(currentPage, false,CacheType.DEFAULT_NET);
			}
		});
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or beyond dataSource.size() are footer rows and get only the
				// tracking call at the end.
				if (position < dataSource.size()) {
					if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont>4) {
						((NActivity)activity).showTouristReminderContent();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
						return;
					}
					try {
						// A JSONException while building the analytics event is only printed and
						// does not stop navigation.
						SensorsUtils.track(dataSource.get(position).ID,ConstantUtil.SENSORS_URL+"activity-list");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Copies the tapped entry into the VideoModule and ProjectModule singletons
					// before any branch below pushes an activity.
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
					// For type "9" with a link, the text after the last dot of the URL,
					// lowercased, picks the route; e.g. "x/doc.PDF" gives "pdf". If isPdf accepts
					// the extension, FileDisplayActivity opens after the storage-write permission
					// check; otherwise WebViewVideoFullViewActivity opens. Without a link, and for
					// every other type, NewVideoDetailActivity opens.
					if ("9".equals(dataSource.get(position).type)) {//活动视频链接
						if (!activity.isEmpty(dataSource.get(position).linkUrl)) {//链接地址
							VideoProjectModule.getInstance().play_URL = dataSource.get(position).linkUrl;
							String fileExt = VideoProjectModule.getInstance().play_URL.substring(VideoProjectModule.getInstance().play_URL.lastIndexOf(".") + 1).toLowerCase();
							if (((NActivity)activity).isPdf(fileExt)) {//PDF--先下载
								((NActivity)activity).checkPermission(new BasicActivity.CheckPermListener() {
									@Override
									public void superPermission() {
										activity.pushActivity(FileDisplayActivity.class);
									}
								}, R.string.download_file_permissions_text, "android.permission.WRITE_EXTERNAL_STORAGE");
							} else {//其他直接打开
								activity.pushActivity(WebViewVideoFullViewActivity.class);
							}
						} else {//跳详情
							activity.pushActivity(NewVideoDetailActivity.class);
						}
					} else {
						activity.pushActivity(NewVideoDetailActivity.class);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	@Override
	public void initData() {
		// Same tourist gate as refresh. The first load may be served from cache before the network
		// (DEFAULT_CACHE_NET).
		if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont>4) {
			((NActivity)activity).showTouristReminderContent();
			return;
		}
		currentPage = 1;
		if (reminderText != null && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
		query(currentPage, true,CacheType.DEFAULT_CACHE_NET);
	}

	/**
	 * Reloads page 1 like initData but without the tourist check.
	 */
	public void loadData() {
		currentPage = 1;
		if (reminderText != null && isadd) {
			listViewComponent.listview.removeFooterView(reminderText);
			isadd = false;
		}
		query(currentPage, true,CacheType.DEFAULT_CACHE_NET);
	}

	/**
	 * Builds the reminder TextView lazily and returns the same instance on every call, so
	 * removeFooterView(reminderText) removes the view that was added.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(activity);
			android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(params);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14f);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, activity.dip2px(10), 0,
					activity.dip2px(10));
		}
		return reminderText;
	}

	/**
	 * Sends the session id and idQI. The page number is read from currentPage, which each caller
	 * sets before calling.
	 */
	protected void query(int pageNum, final boolean isClean,CacheType mCacheType) {
		GetExclusiveVideoRequest request = new GetExclusiveVideoRequest(
				LoginMoudle.getInstance().sessionId, ""
						+ LoginMoudle.getInstance().idQI);
		request.setPageNum(currentPage);
		activity.async(new IBasicAsyncTask() {
			public void callback(Object result) {
				// Callback order: stop the refresh, drop the loading footer for page loads, then
				// handle the result.
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A failed page load steps currentPage back, so the next scroll retries the same
				// page; e.g. if page 3 fails, currentPage returns to 2.
				if (result == null) {
					((NActivity)activity).toast(R.string.network_null);
					if (!isClean) {
						currentPage--;
					}
					return;
				}
				GetAllVideoResponse response = (GetAllVideoResponse) result;
				// Only a response with both a message and an entity is applied; otherwise the list
				// is left unchanged and an error is logged.
				if (!((NActivity)activity).isEmpty(response.message)&&!((NActivity)activity).isEmpty(response.entity)) {
					((NActivity)activity).checkLogin(response.code, response.message);
					// An empty totalPageNum becomes 0; an unparsable one is logged and the
					// previous value is kept.
					if (activity.isEmpty(response.page.totalPageNum))
						totalPageNum = 0;
					else
						try {
							totalPageNum = Integer
									.parseInt(response.page.totalPageNum);
						} catch (NumberFormatException e) {
							Lg.print("Exception", e.getMessage());
						}
					// A first-page load (isClean) replaces the list; later pages are appended. The
					// adapter is given the same dataSource list each time.
					if (isClean)
						dataSource.clear();
					dataSource.addAll(response.entity);
					adapter.setList(dataSource);
				} else {
					Log.e(getClass().getSimpleName(), "数据异常");
				}
			}
		}, request, new GetExclusiveVideoService(),mCacheType);
	}
}
