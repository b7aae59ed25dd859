/*
 * Shows a paged list of activities for the album whose id is held in VideoModule, fetched through
 * GetalbumActGetPageService. Pull-to-refresh asks for page 1 and replaces the list, while
 * scrolling past the end asks for the next page and appends to it; once totalPageNum is passed, a
 * single "no more content" footer is shown instead. Tapping a row copies that row's fields into
 * the VideoModule and ProjectModule singletons, then opens a detail, web or file screen chosen by
 * type and link extension. Tourists (login_flag 1) whose cont is above 4 get a reminder instead of
 * loading or opening.
 */
package cn.pelvelin.video.activity;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetalbumActGetPageRequest;
import cn.syvavik.service.response.GetalbumActGetPageResponse;
import cn.syvavik.service.service.GetalbumActGetPageService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.video.adapter.AlbumActAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 专辑
 */
public class AlbumActActivity extends NActivity {
	
	public ListViewComponent listViewComponent;
	private int pageNum = 1;
	/**
	 * Page number last requested, starting at 1; it is stepped back when a next-page request
	 * fails, so the next scroll asks for the same page again.
	 */
	private int currentPage = 1;
	private ArrayList<GetalbumActGetPageResponse.ActivityList> dataSource;
	private AlbumActAdapter adapter;
	private TextView reminderText;
	private TextView mytitlebar_title;
	private LinearLayout mytitlebar_left_button;
	private LinearLayout layout;
	
	/**
	 * Set from each successful response; it becomes 0 when the server sends none, and keeps its
	 * old value when the text does not parse.
	 */
	private int totalPageNum;
	
	/**
	 * Tracks whether reminderText is attached as a footer, so it is added at most once and removed
	 * only when present.
	 */
	private boolean isadd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_albumact);
		initImmersionBar(true);
	}

	@Override
	public void initComp() {
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("活动");
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		layout = (LinearLayout) findViewById(R.id.component_totalcomponent_ll);

		dataSource = new ArrayList<GetalbumActGetPageResponse.ActivityList>();
		listViewComponent = new ListViewComponent(this,
				findViewById(R.id.component_totalcomponent_relativelayout));
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		adapter = new AlbumActAdapter(this, dataSource);
		// Adding a footer before setAdapter lets the ListView wrap the adapter so footers can be
		// added later. The reminder is removed right after, so it appears only when paging runs
		// out.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		 isadd=false;

	}

	@Override
	public void initListener() {
		listViewComponent
				.setListener(new ListViewComponent.IListViewComponent() {

					@Override
					public void onRefersh() {
						// Tourist guard: it shows the reminder and stops the spinner without
						// querying.
						if (1 == LoginMoudle.getInstance().login_flag
								&& LoginMoudle.getInstance().cont > 4) {
							showTouristReminderContent();
							listViewComponent.onComplete();
							return;
						}
						layout.setVisibility(View.GONE);
						// A refresh always restarts at page 1 and takes away the end-of-list
						// footer so paging can resume.
						currentPage = 1;
						if (reminderText != null && isadd) {
							listViewComponent.listview
									.removeFooterView(reminderText);
							isadd = false;
						}
						query(currentPage, true,"1");
					}

					@Override
					public void nextPage() {
						if (1 == LoginMoudle.getInstance().login_flag
								&& LoginMoudle.getInstance().cont > 4) {
							showTouristReminderContent();
							return;
						}
						// Example: with totalPageNum 3 and currentPage 3, this becomes 4, which
						// exceeds 3. The reminder footer is attached once and no request is sent.
						currentPage++;

						if (currentPage > totalPageNum) {
							if(!isadd){
								listViewComponent.listview
										.addFooterView(createReminderView());
								isadd = true;
							}
							return;
						} else {
							// Shows the loading footer; query's callback or its offline branch
							// removes it again.
							listViewComponent.addFooterView();
							listViewComponent.listview
									.setSelection(listViewComponent.listview
											.getBottom());
						}
						query(currentPage, false,"");

					}
				});
		//专辑列表条目切换到视频详情
		listViewComponent.listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Footer rows sit after the data rows, so positions at or past the list
						// size fall through to tracking only.
						if (position < dataSource.size()) {
							if (1 == LoginMoudle.getInstance().login_flag
									&& LoginMoudle.getInstance().cont > 4) {
								showTouristReminderContent();
								SensorsDataAutoTrackHelper.trackListView(parent, view, position);
								return;
							}

							// The chosen row is handed on only through these singletons; the
							// pushed activities receive no extras here.
							VideoModule.getInstance().videoPic = dataSource
									.get(position).appPicUrl;
							VideoModule.getInstance().videoId = dataSource
									.get(position).ID;
							VideoModule.getInstance().videoTitle =dataSource
									.get(position).title;
							VideoModule.getInstance().isContainSelf=dataSource
									.get(position).isContainSelf;
							VideoModule.getInstance().type=dataSource
									.get(position).type;
							VideoModule.getInstance().status=dataSource
									.get(position).status;
							VideoModule.getInstance().latitude=dataSource
									.get(position).latitude;
							VideoModule.getInstance().wxBMAddress=dataSource
									.get(position).wxBMAddress;
							VideoModule.getInstance().wxBMTrafficGuide=dataSource
									.get(position).wxBMTrafficGuide;
							VideoModule.getInstance().projActivity=dataSource
									.get(position).projActivity;
							ProjectModule.getInstance().projectTypeCs="2";
							ProjectModule.getInstance().activityNameCs=VideoModule.getInstance().videoTitle;

							if("9".equals(dataSource.get(position).type)){
								if(!isEmpty(dataSource.get(position).linkUrl)){
									VideoProjectModule.getInstance().play_URL = dataSource
											.get(position).linkUrl;
									String checkUrl = VideoProjectModule.getInstance().play_URL;
									// Takes the text after the last dot in lower case, e.g.
									// "x/a.PDF" gives "pdf". If the link has no dot, lastIndexOf
									// is -1 and the whole URL is used.
									String typeUrl=checkUrl.substring(checkUrl.lastIndexOf(".") + 1).toLowerCase();
									if(isPdf(typeUrl)){
										// The file viewer opens only after storage write
										// permission is granted.
										checkPermission(new BasicActivity.CheckPermListener() {
											@Override
											public void superPermission() {
												pushActivity(FileDisplayActivity.class);
											}
										}, R.string.download_file_permissions_text, Manifest.permission.WRITE_EXTERNAL_STORAGE);
									}else{
										pushActivity(WebViewVideoFullViewActivity.class);
									}
								}else{
									pushActivity(NewVideoDetailActivity.class);
								}
							}else{
								pushActivity(NewVideoDetailActivity.class);
							}
						}
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
	}

	@Override
	public void initData() {
		listViewComponent.doRefersh();

	}
	/**
	 * Builds the reminder TextView on first use and returns the same instance afterwards, so
	 * removeFooterView(reminderText) matches the view that was added.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(this);
			AbsListView.LayoutParams listLayoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(listLayoutParams);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);

			reminderText.setPadding(0, dip2px(10), 0, dip2px(10));
		}

		return reminderText;
	}
	/**
	 * isClean true replaces the list (refresh) and false appends (next page). The request uses the
	 * currentPage field, which both callers pass as page.
	 */
	protected void query(int page, final boolean isClean, String flag) {
		// When offline, it ends the spinner and, for a next-page call, drops the loading footer
		// and rolls currentPage back.
		if(!isNetworkAvailable()){
			listViewComponent.onComplete();
			if (!isClean) {
				listViewComponent.removeFooterView();
				currentPage--;
			}
			return;
		}
		   GetalbumActGetPageRequest request=new GetalbumActGetPageRequest(VideoModule.getInstance().albumActId,""+currentPage);
		   async(new IBasicAsyncTask() {
			
			@Override
			public void callback(Object result) {
				listViewComponent.onComplete();
				if (!isClean) {
					listViewComponent.removeFooterView();
				}
				// A null result means the call failed: the empty/error layout is shown, and a
				// next-page attempt is rolled back.
				if (result == null) {
					layout.setVisibility(View.VISIBLE);	
					if (!isClean) {
						currentPage--;
					}
					return;
				}
				GetalbumActGetPageResponse response=(GetalbumActGetPageResponse)result;
				if("1".equals(response.code)){
					// A success code with no message or entity only logs; the list is unchanged
					// and currentPage stays advanced.
					if(isEmpty(response.message) || isEmpty(response.entity)){
						Log.e(getClass().getSimpleName(), "数据异常");
					}else{
						// When checkLogin rejects the response, the tourist reminder is shown only
						// if cont is above 4.
						if (checkLogin(response.code, response.message)) {
							if(isEmpty(response.page.totalPageNum)){
								totalPageNum=0;
							}else{
								try{
									totalPageNum=Integer.parseInt(response.page.totalPageNum);
								}catch(NumberFormatException e){
									Lg.print("Exception", e.getMessage());
								}
							}
								if (isClean) {
									dataSource.clear();
								}
								dataSource.addAll(response.entity.activityList);
								adapter.setList(dataSource);
								// An empty list after loading reveals the same layout that refresh
								// hides.
								if(dataSource.size()==0){
									layout.setVisibility(View.VISIBLE);	
								}
							// Records how many items are now loaded for other screens sharing
							// VideoModule.
							VideoModule.getInstance().videosize_tol=dataSource.size();
						}else{
							if (LoginMoudle.getInstance().cont > 4) {
								showTouristReminderContent();
							}
						}
						
					}
				}else{
					// Any other code rolls back a next-page attempt and shows the server's
					// message.
					if (!isClean) {
						currentPage--;
					}
					toast(response.message);
				}
			}
		}, request,new GetalbumActGetPageService());
	}
}
