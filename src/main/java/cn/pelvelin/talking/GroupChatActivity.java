/*
 * Lets the user pick contacts from a list of 100 generated demo users and start a chat with them.
 * Selections live in the selectman map, which item clicks pass to GroupChatAdapter.setCheck. The
 * adapter reports changes to mHandler as a message whose arg1 holds the selection count, arg2 the
 * row position and obj "add" or "delete". The handler updates the create button label and a strip
 * of thumbnails. The create button opens a discussion group when more than one id is selected, and
 * otherwise a private chat with the single selected user.
 */
package cn.pelvelin.talking;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.act.adapter.GroupChatAdapter;
import cn.pelvelin.module.ContactsModel;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人页面
 * 
 */
public class GroupChatActivity extends NActivity implements AdapterView.OnItemClickListener {
	private ListView mContactsListView;
	private EditText search_contact_tv;
	private GroupChatAdapter groupChatAdapter;
	private LinearLayout select_img_layout;

	/**
	 * Selected contacts keyed by user id; it is shared with the adapter and read by the create
	 * button.
	 */
	private HashMap<String, ContactsModel> selectman = new HashMap<String, ContactsModel>();

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			int count = msg.arg1;
			int pos = msg.arg2;
			String operation = msg.obj.toString();
			// A count of 0 disables the button and dims its text to translucent white, so the
			// create handler never runs with an empty selection.
			if (count == 0) {
				navigationBar.setTextRightButton("创建");
				navigationBar.rightBtn.setTextColor(0x82ffffff);
				navigationBar.rightBtn.setEnabled(false);
			} else {
				navigationBar.setTextRightButton("创建" + "(" + count + ")");
				navigationBar.rightBtn.setTextColor(Color.WHITE);
				navigationBar.rightBtn.setEnabled(true);
			}

			if ("add".equals(operation)) {
				// Each thumbnail's view id is its list position, which lets a later "delete" find
				// it, and a repeated "add" finds the existing view and adds nothing.
				ImageView userView = (ImageView) findViewById(pos);
				if (userView == null) {
					userView = new ImageView(GroupChatActivity.this);
					userView.setId(pos);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							dip2px(50), dip2px(50));
					layoutParams.setMargins(dip2px(10), 0, 0, 0);
					userView.setLayoutParams(layoutParams);
					userView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					userView.setImageResource(R.drawable.org_icon_demo);
					select_img_layout.addView(userView);
				}
			} else if ("delete".equals(operation)) {
				ImageView userView = (ImageView) findViewById(pos);
				select_img_layout.removeView(userView);
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.component_groupchat);
		setTitle("联系人");
		navigationBar.displayButtons();
		navigationBar.setRightIcon(null, null, null, null);
		navigationBar.setTextRightButton("创建");
		navigationBar.rightBtn.setEnabled(false);
		navigationBar.rightBtn.setTextColor(0x82ffffff);
	}

	@Override
	protected void initComp() {
		select_img_layout = (LinearLayout) findViewById(R.id.select_img_layout);
		mContactsListView = (ListView) findViewById(R.id.select_contactsList_lv);
		search_contact_tv = (EditText) findViewById(R.id.search_contact_tv);
		DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		int width = outMetrics.widthPixels; // 屏幕宽度
		// Stretches the search box to the full screen width in pixels.
		search_contact_tv.setWidth(width);
		search_contact_tv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}

	@Override
	protected void initListener() {
		search_contact_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The search action only hides the soft keyboard and consumes the event; no
				// filtering is done here.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) search_contact_tv
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					return true;
				}
				return false;
			}
		});

		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> list = new ArrayList<String>();
				List<ContactsModel> userInfos = new ArrayList<ContactsModel>();
				// HashMap iteration order is unspecified, so the order of ids and users depends on
				// the map, not on click order.
				Iterator iter = selectman.entrySet().iterator();
				// 遍历存放选中信息的hashmap 并输出选中条目的id
				while (iter.hasNext()) {
					Map.Entry<String, ContactsModel> entry = (Map.Entry<String, ContactsModel>) iter
							.next();
					list.add((entry.getKey().toString()));
					userInfos.add(entry.getValue());
					Log.d("debug", "参与讨论的id是:" + entry.getKey().toString());
				}
				// 区别于创建群组
				if (list.size() > 1) {
					// 创建讨论组
					if (RongIM.getInstance() != null) {
						RongIM.getInstance().createDiscussionChat(
								GroupChatActivity.this, list, "讨论组");
						finish();
					}
				} else {
					// 弹到私聊天
					if (RongIM.getInstance() != null) {
						RongIM.getInstance().startPrivateChat(
								GroupChatActivity.this,
								userInfos.get(0).getUserId(),
								userInfos.get(0).getNickname());
						finish();
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		ArrayList<ContactsModel> list = new ArrayList<ContactsModel>();
		// Demo data: row i gets id "123456"+i and nickname "demouser"+i, e.g. i=7 gives "1234567".
		for (int i = 0; i < 100; i++) {
			ContactsModel contactsModel = new ContactsModel();
			contactsModel.setUserId("123456" + i);
			contactsModel.setNickname("demouser" + i);
			list.add(contactsModel);
		}
		mContactsListView.setOnItemClickListener(this);
		groupChatAdapter = new GroupChatAdapter(this, list, mHandler);
		mContactsListView.setAdapter(groupChatAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Hands the shared selection map to the adapter, which toggles the row and notifies
		// mHandler.
		groupChatAdapter.setCheck(position, selectman);
	}
}
