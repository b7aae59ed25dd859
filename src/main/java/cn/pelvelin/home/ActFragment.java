/*
 * Shows a paged, pull-to-refresh list of videos in a ListViewComponent, fetching pages through
 * GetAllVideoService and opening NewVideoDetailActivity when a row is tapped. initComp builds the
 * list and an adapter over dataSource, initListener wires refresh, next-page and item-click
 * handling, and initData starts the first refresh. A refresh resets currentPage to 1 and replaces
 * dataSource. nextPage increments currentPage and appends the page, or adds a "no more content"
 * footer once currentPage passes totalPageNum. When LoginMoudle's login_flag is 1, nextPage
 * increments the shared cont counter, and once cont exceeds 4, refreshes, paging and taps are
 * refused with a reminder.
 */
package cn.pelvelin.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetAllVideoRequest;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.service.GetAllVideoService;
import cn.pelvelin.NFragment;
import cn.pelvelin.act.adapter.ActListAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.video.activity.NewVideoDetailActivity;

import java.util.ArrayList;

public class ActFragment extends NFragment {
	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_title,mytitlebar_right_text;
	private RelativeLayout rl_mytitlebar_title;
	private RelativeLayout mRelativelayout;
	private ListViewComponent listViewComponent;
	private ArrayList<GetAllVideoResponse.Entity> dataSource; //数据源
	private ActListAdapter adapter;
	/**
	 * currentPage counts from 1; totalPageNum stays 0 until a successful response sets it.
	 */
	private int currentPage = 1, totalPageNum;
	/**
	 * Whether reminderText is currently attached as a footer, so it is added at most once and
	 * removed only when present.
	 */
	private boolean isadd;
	private TextView reminderText;
	
	@Override
	protected int create() {
		return R.layout.fragment_act;
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("活动");
		mytitlebar_left_button.setVisibility(View.INVISIBLE);
		mRelativelayout = (RelativeLayout) findViewById(R.id.fragment_act_relativelayout);
		listViewComponent = new ListViewComponent(activity,mRelativelayout); 
		listViewComponent.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		dataSource = new ArrayList<GetAllVideoResponse.Entity>();
		adapter = new ActListAdapter(activity, dataSource);
		// The reminder is attached as a footer before setAdapter and detached right after. On
		// platform versions before 4.4, ListView accepts later footers only if a footer existed
		// when the adapter was set.
		listViewComponent.listview.addFooterView(createReminderView());
		listViewComponent.setAdapter(adapter);
		// Takes off the component's own loading footer, which is shown again only while a next
		// page loads.
		listViewComponent.removeFooterView();
		listViewComponent.listview.removeFooterView(reminderText);
		isadd = false;
	}
	
	/**
	 * Creates the end-of-list reminder once and returns the same view on later calls.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(activity);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams (
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(param);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14f);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0,activity.dip2px(10f),0,activity.dip2px(10f));
		}

		return reminderText;
	}

	@Override
	protected void initListener() {
		listViewComponent.setListener(new ListViewComponent.IListViewComponent() {
			
			@Override
			public void onRefersh() {
				// A refresh checks the counter but never increments it.
				if(LoginMoudle.getInstance().login_flag == 1 && LoginMoudle.getInstance().cont > 4){
					activity.showReminderContent("您为游客,只能进行5次操作!", "#eb5959", true);
					listViewComponent.onComplete();
				}else{
					currentPage = 1;
					if(reminderText != null && isadd){
						listViewComponent.listview.removeFooterView(reminderText);
						isadd = false;
					}
					query(currentPage, true);
				}
			}
			@Override
			public void nextPage() {
				// With cont at 4, this call makes it 5, so this page is refused and later
				// refreshes and taps are refused as well.
				if(LoginMoudle.getInstance().login_flag == 1){
					LoginMoudle.getInstance().cont++;
				}
				if(LoginMoudle.getInstance().login_flag == 1 && LoginMoudle.getInstance().cont > 4){
					activity.showReminderContent("您为游客,只能进行5次操作!", "#eb5959", true);
				}else{
					currentPage++;
					// With totalPageNum 3, the call that moves currentPage to 4 shows the end
					// footer instead of querying.
					if (currentPage > totalPageNum) {
						if(!isadd){
							listViewComponent.listview.addFooterView(createReminderView());
							isadd = true;
						}
					}else{
						// Shows the loading footer, scrolls toward the bottom and requests the
						// page to be appended.
						listViewComponent.addFooterView();
						listViewComponent.listview.setSelection(listViewComponent.listview.getBottom());
						query(currentPage, false);
					}
				}
			}
		});
		
		listViewComponent.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or beyond dataSource.size() belong to footers and are ignored.
				if (position < dataSource.size()) {
					if(LoginMoudle.getInstance().login_flag == 1 && LoginMoudle.getInstance().cont > 4){
						activity.showReminderContent("您为游客,只能进行5 次操作!", "#eb5959", true);
					}else{
						// Descriptions longer than 140 characters are cut to their first 100; a
						// description of 120 characters is kept whole.
						if(dataSource.get(position).descri.length()>140){
							VideoModule.getInstance().videoDescri = dataSource.get(position).descri.substring(0, 100);
						}else{
							VideoModule.getInstance().videoDescri = dataSource.get(position).descri;
						}
						VideoModule.getInstance().videoPic = dataSource.get(position).appPicUrl;
						VideoModule.getInstance().videoId = dataSource.get(position).ID;
						VideoModule.getInstance().videoTitle = dataSource.get(position).title;
						VideoModule.getInstance().isContainSelf = dataSource.get(position).isContainSelf;
						// 只对投资人开放
						if((LoginMoudle.getInstance().accType).equals("企业项目") && "false".equals(VideoModule.getInstance().isContainSelf)){
							activity.showReminderDismissContent("路演详情仅对投资人开放", "#eb5959", false);
						}else if(!"".equals(dataSource.get(position).projectenpNum)){
							VideoModule.getInstance().videoTag = 2;
							pushActivity(NewVideoDetailActivity.class);
						}
					}
				}
			}
		});
	}

	/**
	 * Requests currentPage. isClean true replaces dataSource, as a refresh does, and false appends
	 * to it and removes the loading footer, as a next page does.
	 */
	protected void query(int page,final boolean isClean) {
		if(activity.isNetworkAvailable()){
			GetAllVideoRequest req = new GetAllVideoRequest(
					LoginMoudle.getInstance().sessionId, "v"
							+ activity.getVersion());
			req.setPageNum(currentPage);
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					// Stops the refresh indicator for every response, including null and error
					// responses.
					listViewComponent.onComplete();
					if(!isClean){
						listViewComponent.removeFooterView();
					}
					if (result == null) {
						activity
								.toast("抱歉，服务器正在更新，请稍后再试...");
					} else {
						GetAllVideoResponse res = (GetAllVideoResponse) result;
						if (res.code.equals("1")) { // 成功
							if (!activity.isEmpty(res.message)
									&& !activity.isEmpty(res.entity)) {
								activity.checkLogin(res.code,
										res.message);
								// A missing page count becomes 0, so the next nextPage call shows
								// the end footer.
								if (isEmpty(res.page.totalPageNum))
									totalPageNum = 0;
								else
									totalPageNum = Integer
											.parseInt(res.page.totalPageNum);

								if (isClean) {
									dataSource.clear();
								} 
								dataSource.addAll(res.entity);
								// Hands the adapter the same list it was built with, now holding
								// the new rows.
								adapter.setList(dataSource);

							} else {
								Log.e(getClass().getSimpleName(), "数据异常");
							}
						} else {
							activity.toast(res.message);
						}
					}
				}
			}, req, new GetAllVideoService());
		}else{
			// Offline, the next-page step is undone by decrementing currentPage, so the same page
			// is requested again next time. On a refresh, currentPage stays 1.
			listViewComponent.onComplete();
			if(!isClean){
				listViewComponent.removeFooterView();
				currentPage--;
			}
		}
	}

	@Override
	protected void initData() {
		// Goes through the component's refresh path, which ends in onRefersh loading page 1.
		listViewComponent.doRefersh();
	}
}
