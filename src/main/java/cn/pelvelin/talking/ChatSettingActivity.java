/*
 * Settings screen for a RongIM discussion whose id and current name arrive as the "targetId" and
 * "discussionName" intent extras. It lists the discussion's member ids and lets the user rename
 * the discussion with the Save button or open GroupChatContactsActivity. The user can also leave
 * the discussion, which removes the local conversation and returns to HomeActivity. A rename hands
 * the trimmed new name back with result code 0. Through BaseApiActivity it also handles the Status
 * reply to a quit request, which quits a group and sets result code 1005.
 */
package cn.pelvelin.talking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.DemoContext;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.dialog.LoadDiaLog;
import cn.pelvelin.talking.model.ApiResult;
import cn.pelvelin.talking.model.Status;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.List;

/**
* 设置群名称等
*/
public class ChatSettingActivity extends BaseApiActivity implements View.OnClickListener,Handler.Callback{
	private EditText discussion_et;
	private Button bt_exit_group_chat;
	/**
	 * The initial name; the text watcher compares the field against it to decide whether Save is
	 * enabled.
	 */
	private String discussionName;
	private TextView join_tv;
	/**
	 * Discussion id used for the member lookup, the rename and leaving the discussion.
	 */
	private String targetId;
	private ApiResult mApiResult;
	private LoadDiaLog mDialog;
	private AbstractHttpRequest<Status> mQuitRequest;
	private LinearLayout member_layout;
	private Handler mHandler ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_setting);
		setTitle("聊天设置");
		navigationBar.displayButtons();
		navigationBar.setRightIcon(null, null, null, null);

		navigationBar.setTextRightButton("保存");
		navigationBar.rightBtn.setEnabled(false);
		// Save starts disabled and dimmed: 0x82FFFFFF is white with alpha 0x82, about 51% opacity,
		// and the watcher restores full white when it enables the button.
		navigationBar.rightBtn.setTextColor(0x82FFFFFF);
	}

	@Override
	protected void initComp() {
		mHandler=new Handler(this);
		mDialog = new LoadDiaLog(this);
		targetId = getIntent().getStringExtra("targetId");
		discussionName = getIntent().getStringExtra("discussionName");
		member_layout = (LinearLayout) findViewById(R.id.member_layout);
		discussion_et = (EditText) findViewById(R.id.discussion_et);
		bt_exit_group_chat = (Button) findViewById(R.id.bt_exit_group_chat);
		bt_exit_group_chat.setOnClickListener(this);
		join_tv = (TextView) findViewById(R.id.join_tv);
		join_tv.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		discussion_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When discussionName is null the button never changes state. The comparison uses
				// untrimmed text: with the name "A", typing "A " enables Save, though the trimmed
				// value sent is again "A".
				if (discussionName != null) {
					if (discussionName.equals(s.toString())) {
						navigationBar.rightBtn.setEnabled(false);
						navigationBar.rightBtn.setTextColor(0x82FFFFFF);
					} else {
						navigationBar.rightBtn.setTextColor(Color.WHITE);
						navigationBar.rightBtn.setEnabled(true);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// Registering this listener replaces the one set just above. With no RongIM client the tap
		// does nothing; on failure only a toast is shown and the screen stays open.
		navigationBar.rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RongIM.getInstance().getRongIMClient() != null) {
					RongIM.getInstance().getRongIMClient().setDiscussionName(targetId, discussion_et.getText().toString().trim(), new RongIMClient.OperationCallback() {
						@Override
						public void onSuccess() {
							toast("讨论组名称修改成功");
							// The returned name is the same trimmed text that was sent to
							// setDiscussionName.
							setResult(0, new Intent().putExtra("discussionName", discussion_et.getText().toString().trim()));
							finish();
						}

						@Override
						public void onError(RongIMClient.ErrorCode e) {
							toast("讨论组名称修改失败");
						}
					});
				}
			}
		});
	}

	@Override
	protected void initData() {
		// If the watcher is already attached, this text equals discussionName, so Save stays
		// disabled.
		discussion_et.setText(discussionName);
		// Without a client the field still shows the name, but no members are listed.
		if (RongIM.getInstance().getRongIMClient() == null) return;
		RongIM.getInstance().getRongIMClient().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
			@Override
			public void onSuccess(Discussion discussion) {
				List<String> list = discussion.getMemberIdList();

				for (int i = 0; i < list.size(); i++) {
					// One member_item row per member id is appended, in list order, and it shows
					// the raw id rather than a display name.
					View v = LayoutInflater.from(ChatSettingActivity.this).inflate(R.layout.member_item, null);
					TextView member_tv = (TextView) v.findViewById(R.id.member_tv);
					member_tv.setText(list.get(i));
					member_layout.addView(v);
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {

			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCallApiSuccess(AbstractHttpRequest request, Object result) {
		// Only the reply to mQuitRequest, matched by reference, carrying a Status with code 200 is
		// acted on; anything else is ignored.
		if(mQuitRequest==request&&result instanceof Status){
			Status status= (Status) result;
			if(status.getCode()==200){
				// The empty Message goes to handleMessage, which returns false.
				Message m=Message.obtain();
				mHandler.sendMessage(m);
				if(RongIM.getInstance()!=null){
					// The group id comes from mApiResult, not from targetId.
					RongIM.getInstance().getRongIMClient().quitGroup(mApiResult.getId(), new RongIMClient.OperationCallback() {
						@Override
						public void onSuccess() {
							toast("quit success ");
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
				}
				Intent intent=new Intent();
				intent.putExtra("result",DemoContext.getInstance().getGroupMap());
				// Result code 1005 carries the group map from DemoContext; the screen is not
				// finished here.
				setResult(1005,intent);
				Log.e(TAG, "-----------quit success ----");
			}
		}
	}

	@Override
	public void onCallApiFailure(AbstractHttpRequest request, BaseException e) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.join_tv:
				pushActivity(GroupChatContactsActivity.class);
				break;
			case R.id.bt_exit_group_chat:
				if (RongIM.getInstance().getRongIMClient() != null) {
					// Leaving chains two calls: quitDiscussion, then removeConversation for the
					// DISCUSSION type. Only after both succeed does it open HomeActivity and
					// finish. An error at either step is ignored and the screen stays open.
					RongIM.getInstance().getRongIMClient().quitDiscussion(targetId, new RongIMClient.OperationCallback() {
						@Override
						public void onSuccess() {
							RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Boolean>() {
								@Override
								public void onSuccess(Boolean aBoolean) {
									startActivity(new Intent(getActivity(), HomeActivity.class));
									getActivity().finish();
								}

								@Override
								public void onError(RongIMClient.ErrorCode e) {

								}
							});

						}

						@Override
						public void onError(RongIMClient.ErrorCode e) {

						}
					});
				}
				break;
		}
	}
}
