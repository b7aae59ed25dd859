/*
 * Shows contacts fetched from the message-list service and lets the user pick several of them,
 * then opens either a discussion chat or a private chat through RongIM. initComp builds the list,
 * initListener wires the search box, paging, row taps and the create button, and initData starts
 * the first refresh, which calls query. Row taps flip flags in GroupChatContactsAdapter and mirror
 * the choice into TalkingModule's shared list and list_id collections. The adapter reports the
 * selected count back through mHandler, which labels the create button and turns it on or off.
 * Because TalkingModule's collections outlive a query, addTag re-marks rows that were already
 * picked.
 */
package cn.pelvelin.talking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.comp.ListViewComponent;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetMessageListRequest;
import cn.syvavik.service.response.GetMessageListResponse;
import cn.syvavik.service.response.GetMessageListResponse.Entity;
import cn.syvavik.service.service.GetMessageListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.TalkingModule;
import cn.pelvelin.talking.adapter.GroupChatContactsAdapter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class GroupChatContactsActivity extends NActivity {
	private ListViewComponent listComp;
	/**
	 * Current page: reset to 1 on refresh, advanced by nextPage and compared with totalPageNum
	 * there.
	 */
	private int pageNum = 1;
	private ArrayList<Entity> listData;
	private GetMessageListResponse res;
	private int totalPageNum;
	private TextView reminderText;
	/**
	 * True while reminderText is attached as a footer, so it is added or removed at most once.
	 */
	private boolean isadd;
	private RelativeLayout rl_groupchat;
	private GroupChatContactsAdapter adapter;
	private EditText search_contact_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.component_groupchatcontacts);
		setTitle("联系人");
		navigationBar.displayButtons();
		navigationBar.setRightIcon(null, null, null, null);
		navigationBar.setTextRightButton("创建");
		// The create button starts disabled and dimmed (alpha 0x82) until mHandler reports at
		// least one selected row.
		navigationBar.rightBtn.setEnabled(false);
		navigationBar.rightBtn.setTextColor(0x82FFFFFF);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		navigationBar.leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sets the shared fragment_flag2 and then fakes a back key press, so the title-bar
				// back button goes through the same result-and-pop path in onKeyDown as the
				// hardware key.
				LoginMoudle.getInstance().fragment_flag2=1;
				KeyEvent key=new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
				onKeyDown(key.getKeyCode(), key);
			}
		});
	}

	@Override
	protected void initComp() {
		rl_groupchat = (RelativeLayout) findViewById(R.id.activity_groupchat_relativelayout);
		search_contact_tv = (EditText) findViewById(R.id.search_contact_tv);
		search_contact_tv.setWidth(getResources().getDisplayMetrics().widthPixels);
		search_contact_tv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		
		listData = new ArrayList<Entity>();
		listComp = new ListViewComponent(this, findViewById(R.id.activity_groupchat_relativelayout));
		listComp.listview.setDivider(new ColorDrawable(Color.parseColor("#f7f7f7")));
		adapter = new GroupChatContactsAdapter(GroupChatContactsActivity.this, listData , mHandler);
		// The reminder footer is added before setAdapter and removed right after it; older
		// ListView versions accept footers only if one existed when the adapter was set, so this
		// lets nextPage attach footers later.
		listComp.listview.addFooterView(createReminderView());
		listComp.setAdapter(adapter);
		listComp.listview.removeFooterView(reminderText);
		// Drops the component's own loading footer; nextPage adds it back only while a page is
		// loading.
		listComp.removeFooterView(); // 去除下一页
	}

	/**
	 * Lazily builds one shared "no more content" footer; later calls return the same instance, so
	 * add and remove always act on one view.
	 */
	private View createReminderView() {
		if (reminderText == null) {
			reminderText = new TextView(getActivity());
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(param);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14F);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, getActivity().dip2px(10), 0,
					getActivity().dip2px(10));
		}
		return reminderText;
	}

	@Override
	protected void initListener() {
		search_contact_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag=false;
				// Only the search action hides the keyboard and consumes the event; any other
				// action returns false and gets default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm=(InputMethodManager)search_contact_tv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					flag= true;
				}
				return flag;
			}
		});
		
		listComp.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				// A refresh goes back to page 1 and detaches the "no more" footer if it is
				// showing, then reloads with clearing.
				pageNum = 1;
				// 刷新后去除没有更多尾部内容
				if (reminderText != null && isadd) {
					listComp.listview.removeFooterView(reminderText);
					isadd = false;
				}
				query(true);
			}

			@Override
			public void nextPage() {
				pageNum++;
				// Example: pageNum goes from 1 to 2; if totalPageNum is 1, the reminder footer is
				// attached once. Otherwise the loading footer is shown, the list scrolls down and
				// query(false) runs.
				if (pageNum > totalPageNum) {
					if (!isadd) {
						listComp.listview.addFooterView(createReminderView());
						isadd = true;
					}
				} else {
					listComp.addFooterView();
					listComp.listview.setSelection(listComp.listview.getBottom());
					query(false);

				}
			}

		});

		listComp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions at or past listData.size() belong to footer views, so taps on them are
				// ignored.
				if (position >= listData.size()) {
					return;
				}
				// The flag is flipped first and then read back; the new state decides whether the
				// entity and its receiverID are added to or removed from TalkingModule. The
				// contains check keeps a re-tapped row from being stored twice.
				adapter.setSelectStatus(position);
				
				if(adapter.getSelectStatus(position)){
					if(!TalkingModule.getInstance().list.contains(listData.get(position))){
						TalkingModule.getInstance().list.add(listData.get(position));
						TalkingModule.getInstance().list_id.add(listData.get(position).receiverID);
					}
     			}else{
     					TalkingModule.getInstance().list.remove(listData.get(position));
     					TalkingModule.getInstance().list_id.remove(listData.get(position).receiverID);
     			}

			}
			
		});
		
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<String> list=TalkingModule.getInstance().list_id;
				List<Entity> mlist=TalkingModule.getInstance().list;
				// Builds the discussion title from the selected receiverNames joined by commas.
				// Names are appended only while the builder holds 50 characters or fewer, so a
				// name that pushes it to 52 stops any more names being added. A comma goes in only
				// when the builder is not empty and the next name is not empty.
				StringBuilder sb = new StringBuilder();
				for(int i=0;i<mlist.size();i++){
					if(sb.length()<=50){
						if(sb.length()>0&&!isEmpty(mlist.get(i).receiverName))sb.append(",");
						sb.append(mlist.get(i).receiverName);
					}
				}
				
				// More than one selected id opens a discussion chat; otherwise a private chat
				// opens with the first entity. mlist.get(0) needs at least one entry, and the
				// button is enabled only while the adapter reports a non-zero count.
				if (list.size() > 1) {
					if (RongIM.getInstance() != null) {
						RongIM.getInstance().createDiscussionChat(GroupChatContactsActivity.this,list, sb.toString());
						popActivity();
					}

				} else{
					if (RongIM.getInstance() != null) {
						RongIM.getInstance().startPrivateChat(GroupChatContactsActivity.this, mlist.get(0).receiverID, mlist.get(0).receiverName);
						popActivity();
					}
						
				}
			}

		});
	}

	/**
	 * Sends a request carrying only the sessionId. The callback stops the refresh indicator and,
	 * for paging calls, removes the loading footer. It passes code and message to checkLogin, then
	 * replaces listData with the response entities. adapter.setList resets the selection flags to
	 * a fresh array sized to the new list, so addTag must run after it.
	 */
	protected void query(final boolean isClean) {
		GetMessageListRequest req = new GetMessageListRequest(LoginMoudle.getInstance().sessionId);
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				listComp.onComplete();
				if (result != null) {
					if (!isClean)
						listComp.removeFooterView();
					res = (GetMessageListResponse) result;
					checkLogin(res.code, res.message);
					if (!"".equals(res.entity) && res.entity != null) {
						listData.clear();
						listData.addAll(res.entity);
						adapter.setList(listData);
						addTag(res);
						
					}
				}
			}
		}, req, new GetMessageListService());

	}
	
	/**
	 * Re-marks every row whose receiverID is already in TalkingModule.list_id, so earlier picks
	 * survive a reload. setSelectStatus toggles rather than sets, so this relies on all flags
	 * being false just after setList.
	 */
	private void addTag(GetMessageListResponse res) {
		int len=res.entity.size();
		for(int i=0;i<len;i++){
			if(TalkingModule.getInstance().list_id.contains(res.entity.get(i).receiverID))
				adapter.setSelectStatus(i);
		}
	}

	// arg1: selected count, arg2: contact id, obj: "add" or "delete"
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// arg1 carries the adapter's selected count. At 0 the button goes back to plain,
			// dimmed and disabled; for example, a count of 3 gives "创建(3)", white and enabled.
			int count = msg.arg1;
			int contactId = msg.arg2;
			String flag = msg.obj.toString();
			if (count == 0) {
				navigationBar.setTextRightButton("创建");
				navigationBar.rightBtn.setTextColor(0x82FFFFFF);
				navigationBar.rightBtn.setEnabled(false);
			} else {
				navigationBar.setTextRightButton("创建("+count+")");
				navigationBar.rightBtn.setTextColor(0xFFFFFFFF);
				navigationBar.rightBtn.setEnabled(true);
			}

			if ("add".equals(flag)) {
				// For "add", looks for a view whose id is the contact id and builds a 50dp avatar
				// with a 10dp left margin when none is found.
				ImageView imageView = (ImageView) findViewById(contactId);
				if (imageView == null) {
					imageView = new ImageView(GroupChatContactsActivity.this);
					imageView.setId(contactId);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px(50), dip2px(50));
					layoutParams.setMargins(dip2px(10), 0, 0, 0);
					imageView.setLayoutParams(layoutParams);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageResource(R.drawable.org_icon_demo);
				}
				
			} else if ("delete".equals(flag)) {
				ImageView imageView = (ImageView) findViewById(contactId);
				
			}

		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down sets result code 1 and pops the activity; super.onKeyDown still runs
		// afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			this.setResult(1);
			popActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initData() {
		// The first load goes through doRefersh, which calls onRefersh and so query(true).
		listComp.doRefersh();
	}
	
    
}
