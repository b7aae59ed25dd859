/*
 * Shows a list of 100 generated contacts. A tap on any row opens a RongIM private chat with one
 * fixed target id and title, whichever row was tapped.
 */
package cn.pelvelin.talking;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.act.adapter.ContactsAdapter;
import cn.pelvelin.module.ContactsModel;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

/**
 * 聊天界面
 */
public class ChatActivity extends NActivity implements AdapterView.OnItemClickListener {

	private ListView mContactsListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.component_contact);
		setTitle("王明");
	}

	@Override
	protected void initComp() {
		mContactsListView = (ListView) findViewById(R.id.contactsList_lv);
		mContactsListView.setOnItemClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		ArrayList<ContactsModel> list = new ArrayList<>();
		// Ids are built by string concatenation: i = 0 gives id "1234560" and nickname "测试联系人1",
		// and i = 99 gives "12345699" and "测试联系人100".
		for (int i = 0; i < 100; i++) {
			ContactsModel contactsModel = new ContactsModel();
			contactsModel.setUserId("123456" + i);
			contactsModel.setNickname("测试联系人" + (i + 1));
			list.add(contactsModel);
		}
		mContactsListView.setAdapter(new ContactsAdapter(this, list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position and id are not used, so every row opens the same conversation.
		RongIM.getInstance()
				.startPrivateChat(this, "123456", "wangming");
	}


}
