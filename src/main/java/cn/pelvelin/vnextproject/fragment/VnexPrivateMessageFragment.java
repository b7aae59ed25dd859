/*
 * Shows a paged list of private messages loaded from a remote service, with pull-to-refresh,
 * load-next-page, an empty-state layout and a "no more content" footer. A refresh sets pageNum
 * back to 1 and calls query(true), which replaces the rows. nextPage either advances and calls
 * query(false), which appends rows, or attaches the reminder footer once the last page is passed.
 * A click copies the chosen entry's fields into shared module singletons before opening the detail
 * screen, so those fields must be set before pushActivity. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, reloads the list when the delete action arrives, and
 * every onResume reloads it as well.
 */
package cn.pelvelin.vnextproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetVnextPrivleListRequest;
import cn.syvavik.service.response.GetMessageListResponse;
import cn.syvavik.service.service.GetVnextPrivleListService;
import cn.pelvelin.NFragment;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.vnextproject.activity.VnexMessageDetailActivity;
import cn.pelvelin.vnextproject.adapter.VnexPrivateMessageAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class VnexPrivateMessageFragment extends NFragment {
	public final static String TAG = "PrivateMessageActivity";
	public final static String DELETE_MESSAGE = "delete_message";
	private LinearLayout layout;
	private ListViewComponent listComp;
	private TextView reminderText;
	private VnexPrivateMessageAdapter adapter;
	private ArrayList<GetMessageListResponse.Entity> listData;
	private GetMessageListResponse res;
	private RelativeLayout activity_private_message_relativelayout;
	/**
	 * One-based page number sent with the next request; onRefersh sets it back to 1 and nextPage
	 * increments it.
	 */
	private int pageNum=1;
	/**
	 * Page count from the last successful response, or 0 when the response has no page info, so in
	 * that case the first nextPage (pageNum 2 > 0) shows the reminder instead of querying.
	 */
	private int totalPageNum;
	/**
	 * True while the reminder footer is attached, so it is added at most once and removed only
	 * when attached.
	 */
	private boolean isadd;

	@Override
	protected int create() {
		return R.layout.fragment_privatemessage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerCollectionBoradcastReceiver();
	}

	@Override
	protected void initComp() {
		layout = (LinearLayout) findViewById(R.id.comp_privatemessage_linearlayout);
		activity_private_message_relativelayout = (RelativeLayout) findViewById(R.id.activity_private_message_relativelayout);
		listData = new ArrayList<GetMessageListResponse.Entity>();
		listComp = new ListViewComponent(activity, findViewById(R.id.activity_private_message_relativelayout));
		listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		listComp.listview.setDividerHeight(dip2px(0));
		adapter = new VnexPrivateMessageAdapter(activity,listData);
		// Adding a footer before setAdapter makes the ListView wrap its adapter so footers can
		// still be added later on older platform versions; the reminder is removed right after so
		// it does not show on first display.
		listComp.listview.addFooterView(createReminderView());
		listComp.setAdapter(adapter);
		listComp.listview.removeFooterView(reminderText);
		listComp.removeFooterView();
	}
	
	@Override
	protected void initListener() {
		listComp.setListener(new ListViewComponent.IListViewComponent() {
			
			@Override
			public void onRefersh() {
				layout.setVisibility(View.GONE);
				activity_private_message_relativelayout.setVisibility(View.VISIBLE);
				pageNum = 1;
				// The reminder belongs only after the last page, so a refresh detaches it before
				// reloading from page 1.
				if(reminderText!=null&&isadd){
					listComp.listview.removeFooterView(reminderText);
					isadd= false;
				}
				query(true);
			}

			@Override
			public void nextPage() {
				pageNum++;
				// Example: totalPageNum 3 and pageNum 3 becomes 4, so no request is sent and the
				// reminder is attached; later calls keep raising pageNum, but isadd prevents a
				// second footer.
				if(pageNum>totalPageNum){
					if(!isadd){
						listComp.listview.addFooterView(createReminderView());
						isadd= true;
					}
				}else{
					listComp.addFooterView();
					listComp.listview.setSelection(listComp.listview.getBottom());
					query(false);
				}
				
			}
		});
		listComp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Clicks on the footer row report a position equal to listData.size() and are
				// ignored here.
				if(position<listData.size()&&position>=0){
					PrivateMessageModule.getInstance().requestStatus=listData.get(position).requestStatus;
					PrivateMessageModule.getInstance().isSender = listData.get(position).isSender;
					PrivateMessageModule.getInstance().msgName = listData.get(position).receiverName;
					PrivateMessageModule.getInstance().projectID_vnex=listData.get(position).projectID;
					PrivateMessageModule.getInstance().receiverID_vnex=listData.get(position).scinspakID;
					PrivateMessageModule.getInstance().msgItemId_vnex=listData.get(position).receiverID;
					// The same receiverID is also copied into the org and project modules for the
					// screens that read them.
					OrgModule.getInstance().OrgSendId = listData.get(position).receiverID;
					ProjectModule.getInstance().projectAccId = listData.get(position).receiverID;
					PrivateMessageModule.getInstance().receiverType=listData.get(position).receiverType;
					PrivateMessageModule.getInstance().messageName=listData.get(position).receiverName;
					try {
						SensorsUtils.track(4, ConstantUtil.SENSORS_URL + "me-collection-privateLetter-list");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Status "0" or "1" opens the detail screen with pushActivity(class), "2"
					// passes an extra false argument, and any other status opens nothing; both
					// sender branches route the same way.
					if("1".equals(PrivateMessageModule.getInstance().isSender)){
						//发起方
						if("0".equals(PrivateMessageModule.getInstance().requestStatus)){
							pushActivity(VnexMessageDetailActivity.class);
						}else if("1".equals(PrivateMessageModule.getInstance().requestStatus)){
							pushActivity(VnexMessageDetailActivity.class);
						}else if("2".equals(PrivateMessageModule.getInstance().requestStatus)){
							pushActivity(VnexMessageDetailActivity.class,false);
						}
					}else{
						if("0".equals(PrivateMessageModule.getInstance().requestStatus)){
							pushActivity(VnexMessageDetailActivity.class);
						}else if("1".equals(PrivateMessageModule.getInstance().requestStatus)){
							pushActivity(VnexMessageDetailActivity.class);
						}else if("2".equals(PrivateMessageModule.getInstance().requestStatus)){
							pushActivity(VnexMessageDetailActivity.class,false);
						}
					}
				}
				// Runs for every click, including ignored footer positions.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	@Override
	protected void initData() {
		listComp.doRefersh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 on every return to this screen, so changes made in the detail screen show
		// up.
		listComp.doRefersh();
		NewsModule.getInstance().tag = -1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterCollectionBoradcastReceiver();
	}

	/**
	 * 请求数据
	 */
	protected void query(final boolean isClean){
		// When logged out nothing is requested and the list stays as it is; the refresh is ended,
		// and the empty layout shows if nothing is listed.
		if (LoginMoudle.getInstance().login_flag==-1) {
			listComp.onComplete();
			if(listData.size()==0){
				layout.setVisibility(View.VISIBLE);
				activity_private_message_relativelayout.setVisibility(View.GONE);
			}
			return;
		}
		// The session id from the login module goes with the request, and pageNum is sent as a
		// string.
		GetVnextPrivleListRequest req = new GetVnextPrivleListRequest(LoginMoudle.getInstance().sessionId);
		req.pageNum = "" + pageNum;
		async(new IBasicAsyncTask(){
			@Override
			public void callback(Object result) {
				// Stops the refresh or loading indicator first, whatever the outcome.
				listComp.onComplete();
				// A null result counts as a failure: the current rows are kept and the empty
				// layout is shown only if nothing is listed yet.
				if(result == null){
					if(listData.size()==0){
						layout.setVisibility(View.VISIBLE);
						activity_private_message_relativelayout.setVisibility(View.GONE);
					}
					return;
				}else{
					// When appending a page, this removes the loading footer that nextPage
					// attached.
					if(!isClean)
						listComp.removeFooterView();
				}
				res = (GetMessageListResponse) result;
				// Example: page.totalPageNum "5" gives 5; a missing page object or an empty count
				// gives 0.
				totalPageNum = isEmpty(res.page) || isEmpty(res.page.totalPageNum) ? 0 : Integer.parseInt(res.page.totalPageNum);
				checkLogin(res.code, res.message);
				// Rows are cleared only after a non-null response arrives, so a failed refresh
				// leaves the old list visible.
				if(isClean){
					listData.clear();
					adapter.setList(listData);
				}
				if(!"".equals(res.entity)&&res.entity!=null){
					listData.addAll(res.entity);
					adapter.setList(listData);
					// The new-message flag is recomputed over all accumulated rows: it ends true
					// if any entry's msgNum is "1", and it is left unchanged when the response has
					// no entity.
					SelfCenterModule.getInstance().isPrivletter=false;
					for(int i=0;i<listData.size();i++){
						if("1".equals(listData.get(i).msgNum)){//判断有无新私信
							SelfCenterModule.getInstance().isPrivletter=true;
						}
					}
				}
				// Shows the empty layout in place of the list when no rows remain after this
				// response.
				if(listData.size()==0){
					layout.setVisibility(View.VISIBLE);
					activity_private_message_relativelayout.setVisibility(View.GONE);
				}
			}
		},req,new GetVnextPrivleListService());
	}
	/**
	 * Builds a single TextView on first use and returns that same instance later, so
	 * removeFooterView(reminderText) detaches exactly the view that was added.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(getActivity());
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(layoutParams);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			// 10dp of padding above and below the centred grey text.
			reminderText.setPadding(0, activity.getActivity().dip2px(10), 0,activity.getActivity().dip2px(10));
		}
		return reminderText;
	}

	//注册消息广播
	public void registerCollectionBoradcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DELETE_MESSAGE);
		getActivity().registerReceiver(mCollectionBroadcastReceiver, intentFilter);
	}

	//取消注册广播
	public void unRegisterCollectionBoradcastReceiver() {
		if (mCollectionBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mCollectionBroadcastReceiver);
		}
	}

	/**
	 * On the delete action, reloads the list from page 1 through initData; listData stays null
	 * until initComp has run, and the check skips the reload in that case.
	 */
	private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DELETE_MESSAGE)) {
				if (listData != null) {
					initData();
				}
			}
		}
	};
}
