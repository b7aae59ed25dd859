/*
 * Shows a paged list of message contacts loaded with GetMessageListService and opens a private
 * RongIM conversation when a row is tapped. A pull refresh resets pageNum to 1 and replaces the
 * list, while a next-page request increments pageNum and appends results. Once pageNum passes
 * totalPageNum, a "no more" footer is attached instead of querying. The shared isadd flag keeps
 * that footer from being added twice. An empty-state layout replaces the list whenever nothing has
 * loaded.
 */
package cn.pelvelin.talking;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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
import cn.syvavik.service.request.GetMessageListRequest;
import cn.syvavik.service.response.GetMessageListResponse;
import cn.syvavik.service.service.GetMessageListService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.TalkingModule;
import cn.pelvelin.talking.adapter.ContactsPeoperAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 联系人
 * 
 */
public class ContactsActivity extends NActivity {
	private GetMessageListResponse res;
	private ListViewComponent listComp;
	private ArrayList<GetMessageListResponse.Entity> listData;
	private ContactsPeoperAdapter adapter;
	private TextView reminderText;
	/**
	 * pageNum is the page being requested, starting at 1; totalPageNum comes from the latest
	 * response and is 0 when absent.
	 */
	private int pageNum = 1, totalPageNum;
	/**
	 * True while the "no more content" footer is attached, so it is added and removed at most
	 * once.
	 */
	private boolean isadd;
	private boolean isLongclick = false;
	/** 没有聊天人员提示图片 */
	private LinearLayout layout;
	/** 列表容器 */
	private RelativeLayout activity_private_message_relativelayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.component_contact);
		setTitle("联系人");
		navigationBar.leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the module flag, then routes through onKeyDown so the nav button and the
				// hardware back key both end up in setResult(1) and popActivity.
				LoginMoudle.getInstance().fragment_flag2 = 1;
				KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK);
				onKeyDown(event.getKeyCode(), event);
			}
		});
	}

	@Override
	protected void initComp() {
		layout = (LinearLayout) findViewById(R.id.comp_privatemessage_linearlayout);
		activity_private_message_relativelayout = (RelativeLayout) findViewById(R.id.activity_private_message_relativelayout);
		listData = new ArrayList<GetMessageListResponse.Entity>();
		listComp = new ListViewComponent(this,
				findViewById(R.id.activity_private_message_relativelayout));
		listComp.listview.setDivider(new ColorDrawable(Color
				.parseColor("#f7f7f7")));
		adapter = new ContactsPeoperAdapter(ContactsActivity.this, listData);

		// On older Android versions a footer must be added before setAdapter, so the reminder is
		// attached here and removed right after the adapter is set.
		listComp.listview.addFooterView(createReminderView());
		listComp.setAdapter(adapter);
		listComp.listview.removeFooterView(reminderText);
		listComp.removeFooterView();
	}

	/** 单独创建footview */
	private View createReminderView() {
		// Built lazily and reused, so the same view instance can be removed by reference later.
		if (reminderText == null) {
			reminderText = new TextView(getActivity());

			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			reminderText.setLayoutParams(param);
			reminderText.setText("没有更多内容");
			reminderText.setTextSize(14);
			reminderText.setTextColor(Color.parseColor("#a0a0a0"));
			reminderText.setGravity(Gravity.CENTER);
			reminderText.setPadding(0, getActivity().dip2px(10), 0,
					getActivity().dip2px(10));
		}
		return reminderText;
	}

	@Override
	protected void initListener() {
		listComp.setListener(new ListViewComponent.IListViewComponent() {

			@Override
			public void onRefersh() {
				layout.setVisibility(View.GONE);
				activity_private_message_relativelayout
						.setVisibility(View.VISIBLE);
				pageNum = 1;
				// Only a refresh clears the end-of-list footer, since after a reset more pages may
				// exist.
				if (reminderText != null && isadd) {
					listComp.listview.removeFooterView(reminderText);
					isadd = false;
				}
				query(true);
			}

			@Override
			public void nextPage() {
				pageNum++;
				// Example: totalPageNum 3 and pageNum 3 becomes 4, so no query is sent and only
				// the footer appears.
				if (pageNum > totalPageNum) {
					if (!isadd) {
						listComp.listview.addFooterView(createReminderView());
						isadd = true;
					}
				} else {
					// Shows the component's loading footer, which the callback removes for
					// non-refresh loads.
					listComp.addFooterView();
					listComp.listview.setSelection(listComp.listview.getBottom());
					query(false);
				}
			}
		});

		listComp.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Taps on rows outside the loaded data, such as the footer, are ignored.
				if (position < 0 || position >= listData.size()) {
					return;
				}
				// The chosen contact is stored on the TalkingModule singleton before the
				// conversation opens.
				TalkingModule.getInstance().contactsName = listData
						.get(position).receiverName;
				TalkingModule.getInstance().ContactsId = listData
						.get(position).receiverID;
				RongIM.getInstance().startConversation(ContactsActivity.this,
						Conversation.ConversationType.PRIVATE,
						TalkingModule.getInstance().ContactsId,
						TalkingModule.getInstance().contactsName);
			}
		});
	}

	protected void query(final boolean isClean) {
		GetMessageListRequest req = new GetMessageListRequest(
				LoginMoudle.getInstance().sessionId);
		req.pageNum = "" + pageNum;
		IBasicAsyncTask task = new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				listComp.onComplete();
				// A null result means the request produced nothing; the empty state appears only
				// if no data was loaded earlier.
				if (result == null) {
					if (listData.size() == 0) {
						layout.setVisibility(View.VISIBLE);
						activity_private_message_relativelayout.setVisibility(View.GONE);
					}
				} else {
					if (!isClean) {
						listComp.removeFooterView();
					}
					res = (GetMessageListResponse) result;
					// Missing page info gives 0, so nextPage shows the end footer at once.
					// Example: totalPageNum "5" allows pages 2 to 5 to be requested.
					totalPageNum = isEmpty(res.page) || isEmpty(res.page.totalPageNum) ? 0 : Integer.parseInt(res.page.totalPageNum);
					checkLogin(res.code, res.message);
					// A refresh replaces the data, while a page load keeps the existing rows and
					// appends.
					if (isClean) {
						listData.clear();
						adapter.setList(listData);
					}
					if (!"".equals(res.entity) && res.entity != null) {
						listData.addAll(res.entity);
						adapter.setList(listData);
					}
					if(listData.size()==0){
						layout.setVisibility(View.VISIBLE);
						activity_private_message_relativelayout.setVisibility(View.GONE);
					}
				}
			}
		};
		async(task, req, new GetMessageListService());
	}

	@Override
	protected void initData() {
		listComp.doRefersh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Result code 1 is set on every back press before the activity is popped, and the key
			// is still passed to super.
			setResult(1);
			popActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
