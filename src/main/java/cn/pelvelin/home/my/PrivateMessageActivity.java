/*
 * Shows the signed-in user's private message conversations as a paged list, with pull-to-refresh
 * and load-more. Each refresh or page is fetched through GetMessageListService; results are merged
 * into listData, which backs PrivateMessageAdapter. Tapping a row copies that conversation's
 * fields into shared module singletons and then opens MessageDetailActivity, which reads them from
 * there. A DELETE_MESSAGE broadcast and each return to the foreground reload the list from page
 * one. When no login is held, the session can be restored from CacheUtil before any request is
 * sent.
 */
package cn.pelvelin.home.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.comp.ListViewComponent;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetMessageListRequest;
import cn.syvavik.service.response.GetMessageListResponse;
import cn.syvavik.service.response.GetMessageListResponse.Entity;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.GetMessageListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.adapter.PrivateMessageAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

public class PrivateMessageActivity extends NActivity {
	public static final String TAG = "PrivateMessageActivity";
	//标题栏
	private TextView mytitlebar_title;
	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private ImageView mytitlebar_right_rd;
		
	//初始化所属组件
	private ListViewComponent listComp;
	private RelativeLayout activity_private_message_relativelayout;
	private ArrayList<Entity> listData;
	private PrivateMessageAdapter adapter;
	/**
	 * Comes from the last response's page info; it is 0 when that info or its count is missing, so
	 * nextPage then shows the end reminder at once.
	 */
	private int totalPageNum;
	private GetMessageListResponse res;
	/**
	 * Page numbers start at 1. Refresh resets this to 1, and nextPage raises it before each
	 * request.
	 */
	private int pageNum = 1;
	private LinearLayout layout;
	/**
	 * Tracks whether reminderText is attached as a list footer, so it is never added twice or
	 * removed when absent.
	 */
	private boolean isadd;
	
	/**
	 * Broadcast action that makes this screen reload its list; the receiver is registered in
	 * onCreate and unregistered in onDestroy.
	 */
	public static final String DELETE_MESSAGE = "delete_message";//删除消息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_privatemessage);
		initImmersionBar(true);
		
		registerCollectionBoradcastReceiver();
		
		// Only when getWxhost returns true and no login is held does the cached session get
		// restored here, before the first query runs.
		if (getWxhost()) {
			if (LoginMoudle.getInstance().login_flag == -1) {//未登录
				login_home();
			} 
		}

	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("私信");
		mytitlebar_right_rd = (ImageView) findViewById(R.id.mytitlebar_right_rd);
		
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginMoudle.getInstance().isOut) {
					pushActivity(HomeActivity.class);
				}
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		layout=(LinearLayout)findViewById(R.id.comp_privatemessage_linearlayout);
		activity_private_message_relativelayout=(RelativeLayout)findViewById(R.id.activity_private_message_relativelayout);
		listData = new ArrayList<Entity>();
		listComp = new ListViewComponent(this,findViewById(R.id.activity_private_message_relativelayout));
		listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		// A divider height of zero hides the row dividers, even though a divider colour is set.
		listComp.listview.setDividerHeight(dip2px(0));
		adapter = new PrivateMessageAdapter(this,listData);
		// A footer is added before setAdapter and then removed. On older ListView versions,
		// footers added after setAdapter may not show unless one was present when the adapter was
		// set.
		listComp.listview.addFooterView(createReminderView());
        listComp.setAdapter(adapter);
        listComp.listview.removeFooterView(reminderText);
        listComp.removeFooterView();
	}
	private TextView reminderText;
	/**
	 * Builds a single reminder TextView on first use and returns that same instance afterwards.
	 * This lets refresh remove exactly the view that nextPage added.
	 */
	private View createReminderView() {	
		if(reminderText==null){
			reminderText = new TextView(getActivity());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		reminderText.setLayoutParams(params);	
		reminderText.setText("没有更多内容");
		reminderText.setTextSize(14);
		reminderText.setTextColor(Color.parseColor("#a0a0a0"));
		reminderText.setGravity(Gravity.CENTER);
		reminderText.setPadding(0, getActivity().dip2px(10), 0, getActivity().dip2px(10));    
		}
		return reminderText;
	}
	@Override
	protected void initListener() {
		listComp.setListener(new ListViewComponent.IListViewComponent(){
			@Override
			public void onRefersh() {
				layout.setVisibility(View.GONE);
				activity_private_message_relativelayout.setVisibility(View.VISIBLE);

				pageNum = 1;
				// The reminder is only removed when isadd says it is attached, so a fresh list
				// does not start with the "no more" row.
				if(reminderText!=null&&isadd==true){
					listComp.listview.removeFooterView(reminderText);
					isadd=false;
				}
				query(true);
			}
			@Override
			public void nextPage() {
				   // The page counter goes up before the check. With totalPageNum 3 and pageNum 3,
				   // it becomes 4, which is over 3, so the reminder is shown and no request is
				   // made. Later calls keep raising pageNum until a refresh sets it back to 1.
				   if (++pageNum > totalPageNum) {
					   if(isadd==false){
					   listComp.listview.addFooterView(createReminderView()); 
					   isadd=true;
					   }
						return;
					}
	                // The loading footer added here is removed again in query's callback, but only
	                // for non-clean loads.
	                listComp.addFooterView();
	                listComp.listview.setSelection(listComp.listview.getBottom());
	                query(false);
			}
		});
		listComp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击底部提示行时 position 等于列表长度，需排除
				if (position < listData.size()&&position >= 0) {
					// The detail screen gets its conversation data from these singletons rather
					// than from intent extras, so every field must be set before pushActivity.
					PrivateMessageModule.getInstance().requestStatus=listData.get(position).requestStatus;;//请求状态
					PrivateMessageModule.getInstance().isSender=listData.get(position).isSender;		//是否是发送方		
					PrivateMessageModule.getInstance().msgName=listData.get(position).receiverName;
					PrivateMessageModule.getInstance().msgItemId=listData.get(position).receiverID;
	
					OrgModule.getInstance().OrgSendId = listData.get(position).receiverID;
					ProjectModule.getInstance().projectAccId = listData.get(position).receiverID;
					PrivateMessageModule.getInstance().receiverType = listData.get(position).receiverType; //接收人类型
					PrivateMessageModule.getInstance().messageName = listData.get(position).receiverName;
					// These two flags are set only when the name matches. This method never resets
					// them.
					if ("客服小秘书".equals(listData.get(position).receiverName)) {
						PrivateMessageModule.getInstance().customerFlage = "1"; //客服小秘书标识
						PrivateMessageModule.getInstance().privletterType = "1";
					}
					try {
						SensorsUtils.track(4,ConstantUtil.SENSORS_URL+"me-cardHolder-privateLetter-list");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// For sender and receiver alike, status "0" or "1" opens the detail screen
					// normally and "2" passes false. Any other status opens nothing.
					if ("1".equals(PrivateMessageModule.getInstance().isSender)) {//发送方
						if ("0".equals(PrivateMessageModule.getInstance().requestStatus)) {
							pushActivity(MessageDetailActivity.class);
						}else if ("1".equals(PrivateMessageModule.getInstance().requestStatus)) {
							pushActivity(MessageDetailActivity.class);
						}else if ("2".equals(PrivateMessageModule.getInstance().requestStatus)) {
							pushActivity(MessageDetailActivity.class,false);
						}
					}else {//接收方
						if ("0".equals(PrivateMessageModule.getInstance().requestStatus)) {
							pushActivity(MessageDetailActivity.class);
						}else if ("1".equals(PrivateMessageModule.getInstance().requestStatus)) {
							pushActivity(MessageDetailActivity.class);
						}else if ("2".equals(PrivateMessageModule.getInstance().requestStatus)) {
							pushActivity(MessageDetailActivity.class,false);
						}
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}
	
	/**
	 * Nothing is sent while login_flag is -1. isClean is true for a refresh, which replaces the
	 * list, and false for a next page, which appends to it.
	 */
	protected void query(final boolean isClean){
		if (LoginMoudle.getInstance().login_flag == -1) {
			return;
		}
		GetMessageListRequest request = new GetMessageListRequest(LoginMoudle.getInstance().sessionId);
		request.pageNum = "" + pageNum;
		 async(new IBasicAsyncTask() {
			 @Override
			    public void callback(Object object) {
			    	// Ends the refresh or loading state, whether the request succeeded or not.
			    	listComp.onComplete();
			    	// A null result counts as a failed request. The empty-state layout is shown
			    	// only if nothing is already listed, so a failed next page keeps the existing
			    	// rows.
			    	if(object == null){
			    		if (listData.size()==0) {
			    			layout.setVisibility(View.VISIBLE);
			    			activity_private_message_relativelayout.setVisibility(View.GONE);
			    		}
			            return;
			        }
			    	if(!isClean){
	                    listComp.removeFooterView();
	                }
			    	res = (GetMessageListResponse)object;
			    	// Integer.parseInt throws if totalPageNum is not a whole number.
			    	totalPageNum = isEmpty(res.page) || isEmpty(res.page.totalPageNum) ? 0 : Integer.parseInt(res.page.totalPageNum);
			    	
			    	checkLogin(res.code,res.message);
			    	{
			    		if(isClean){
			    			// Clearing happens only after a response arrives, so the old rows stay
			    			// visible while a refresh is loading.
			    			listData.clear();
			    		}
			    		if (!"".equals(res.entity) && null!=res.entity) {
			    			listData.addAll(res.entity);
						    adapter.setList(listData);
						    // Recomputed over the whole list after each load. It becomes true if
						    // any item's msgNum equals exactly "1"; a value such as "2" does not
						    // count.
						    SelfCenterModule.getInstance().isPrivletter = false;
						    for (int i = 0; i < listData.size(); i++) {
						    	if ("1".equals(listData.get(i).msgNum)) {
						    		SelfCenterModule.getInstance().isPrivletter = true;
								}
						    }
						    
						}
			    	}
					// Covers a successful response that left the list empty, for example an empty
					// first page.
					if (listData.size()==0) {
						layout.setVisibility(View.VISIBLE);
						activity_private_message_relativelayout.setVisibility(View.GONE);
					}
			    }
			 		//按接收人ID升序排序
					@SuppressWarnings({ "unused", "unchecked", "rawtypes" })
					private void PaiXu() {
						List<Entity> list = new ArrayList<GetMessageListResponse.Entity>();
						 Object[] allChannel = listData.toArray();
						    Arrays.sort(allChannel, new AscComparator());
						    for(int i=0;i<allChannel.length;i++)
						    {
						        list.add((Entity)allChannel[i]);
						    }
						    listData = (ArrayList<Entity>) list;
						
					}
		     }, request, new GetMessageListService());
			
	}
	/**
	 * Sorts entries by receiverID read as a number, so "9" comes before "10" even though a string
	 * compare would put it after. Double.parseDouble throws on a non-numeric ID.
	 */
	public static class AscComparator implements Comparator {
	    public int compare(Object arg0, Object arg1) {
	        Entity user0 = (Entity) arg0;
	        Entity user1 = (Entity) arg1;
	        if(Double.parseDouble(user0.receiverID)>Double.parseDouble(user1.receiverID)){
	        	return 1;
	        }
	        else if(Double.parseDouble(user0.receiverID)<Double.parseDouble(user1.receiverID)){
	        	return -1;
	        }
	        // This is reached only when the two IDs are numerically equal. Then "1.0" and "1" are
	        // ordered by string compare, and "1" sorts first.
	        return user0.receiverID.compareTo(user1.receiverID);
	    }
	}
	@Override
	protected void initData() {
		// doRefersh leads to onRefersh, which calls query(true) for page one.
		listComp.doRefersh();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen returns to the front, so changes made in the detail screen
		// show up in the list.
		listComp.doRefersh();
		NewsModule.getInstance().tag = -1;
		// The red dot shows only when the boolean flag is set and the string flag equals "true".
		if (SelfCenterModule.getInstance().isPrivletterVnextRP && "true".equals(SelfCenterModule.getInstance().isNewPrivletterVnextRP)) {
			mytitlebar_right_rd.setVisibility(View.VISIBLE);
		} else {
			mytitlebar_right_rd.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterCollectionBoradcastReceiver();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Pops this screen and opens HomeActivity if isOut is set, then lets the superclass
			// handle the key as usual.
			popActivity();
			if (LoginMoudle.getInstance().isOut) {
				pushActivity(HomeActivity.class);
			}
		}
		return super.onKeyDown(keyCode,event);
	}
	//注册广播
	public void registerCollectionBoradcastReceiver(){
		IntentFilter collectionFilter = new IntentFilter();
		collectionFilter.addAction(DELETE_MESSAGE);
		getActivity().registerReceiver(mCollectionBroadcastReceiver, collectionFilter);
	}
	//注销广播
	public void unRegisterCollectionBoradcastReceiver(){
		if(mCollectionBroadcastReceiver != null){
			getActivity().unregisterReceiver(mCollectionBroadcastReceiver);
		}
	}
	
	private BroadcastReceiver mCollectionBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(DELETE_MESSAGE)){
				if(listData!=null){

					// Reloading from page one replaces the list, so a deleted conversation drops
					// out of it.
					initData();
				}
			}
		}
	};
	
	/**
	 * Restores a login saved by CacheUtil into LoginMoudle and sets login_flag from the account
	 * type. If nothing is cached, it stores a "1" login_flag marker and opens LoginActivity.
	 */
	protected void login_home(){
		LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName() + "login_token");
		LoginResponse obj = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
		if (obj!=null) {//自动登录
			LoginMoudle.getInstance().res = obj;
			LoginMoudle.getInstance().idQI = obj.entity.ID;//用户的ID
			LoginMoudle.getInstance().login_name = obj.entity.mobile;;//电话号
			if (!isEmpty(obj.entity.accType)) {
				LoginMoudle.getInstance().accType = obj.entity.accType;
			}
			getProPressData(obj.entity.ID);

			LoginMoudle.getInstance().sessionId = obj.sessionId;
			LoginMoudle.getInstance().ispreference = obj.entity.preference;
			// The three account types map to login_flag 2, 0 and 3. Any other type leaves
			// login_flag unchanged, so it can stay at -1 and query keeps skipping requests.
			if ("投资人".equals(LoginMoudle.getInstance().accType) ) {//投资人
				LoginMoudle.getInstance().login_flag = 2;
			}
			if ("企业项目".equals(LoginMoudle.getInstance().accType) ) {//项目
				LoginMoudle.getInstance().login_flag = 0;
				if (!isEmpty(obj.entity.areRoadshow)) {
					LoginMoudle.getInstance().areRoadshow = obj.entity.areRoadshow;
				} else {
					// "-1" is the default when the cached project account has no roadshow value.
					LoginMoudle.getInstance().areRoadshow = "-1";
				}
			}
			if ("园区".equals(LoginMoudle.getInstance().accType) ) {//园区
				LoginMoudle.getInstance().login_flag = 3;
			}
		} else {
    	    CacheUtil.saveObject(LoginResponse.class.getName()+"login_flag", "1");
			pushActivity(LoginActivity.class, true);
		}
	}
	
}
