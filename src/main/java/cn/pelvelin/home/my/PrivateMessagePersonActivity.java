/*
 * Shows a pending friend request from the sender named in PrivateMessageModule and lets the user
 * accept or reject it, or tap the name to open that sender's profile screen. Both answers send
 * msgItemId and the session id through async. On code "1", reject moves to PrivateMessageActivity
 * and confirm moves to MessageDetailActivity. The module singleton supplies the name, receiver
 * type and item id, so it must be filled before this screen opens.
 */
package cn.pelvelin.home.my;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ConfirmFriendRequest;
import cn.syvavik.service.request.RejectFriendRequest;
import cn.syvavik.service.response.ConfirmFriendResponse;
import cn.syvavik.service.response.RejectFriendResponse;
import cn.syvavik.service.service.ConfirmFriendService;
import cn.syvavik.service.service.RejectFriendService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.org.activity.OrgDetailActivity;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;

public class PrivateMessagePersonActivity extends NActivity implements
		View.OnClickListener {
	private TextView tv_agree;
	private TextView tv_disagree;
	private TextView tv_name;
	/**
	 * Last confirm response; only confirmFriend's callback writes it.
	 */
	private ConfirmFriendResponse res;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus();
		}
		setContentView(R.layout.privatemessageperson);
		setTitle(PrivateMessageModule.getInstance().msgName);
		// Keeps a long sender name to one line of at most 10 ems, ending in an ellipsis.
		navigationBar.titleText.setEllipsize(TextUtils.TruncateAt.END);
		navigationBar.titleText.setMaxEms(10);
		navigationBar.titleText.setMaxLines(1);
	}

	@Override
	protected void initComp() {
		tv_agree = (TextView) findViewById(R.id.tv_agree);
		tv_disagree = (TextView) findViewById(R.id.tv_disagree);
		tv_name = (TextView) findViewById(R.id.tv_privtate_name);
		tv_name.setText(PrivateMessageModule.getInstance().msgName);

	}

	@Override
	protected void initListener() {
		tv_agree.setOnClickListener(this);
		tv_disagree.setOnClickListener(this);
		tv_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// receiverType picks the profile screen: "1" opens OrgDetailActivity, "2"
				// ProjectPartnerActivity and "0" ProjectVideoDetailActivity, while any other value
				// does nothing. The first test is a separate if, but the values differ, so only
				// one screen opens. A null receiverType throws.
				if (PrivateMessageModule.getInstance().receiverType.equals("1")) {
					pushActivity(OrgDetailActivity.class);
				}
				if (PrivateMessageModule.getInstance().receiverType.equals("2")) {
					pushActivity(ProjectPartnerActivity.class);
				} else if (PrivateMessageModule.getInstance().receiverType
						.equals("0")) {
					pushActivity(ProjectVideoDetailActivity.class);
				}

			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_disagree:
			RejectFriend();
			break;
		case R.id.tv_agree:
			confirmFriend();
			break;
		default:
			break;
		}
	}

	private void RejectFriend() {
		RejectFriendRequest req = new RejectFriendRequest(
				LoginMoudle.getInstance().sessionId);
		// msgItemId is parsed as an int, and a non-numeric value throws before any request is
		// sent.
		req.setConfirmID(Integer
				.parseInt(PrivateMessageModule.getInstance().msgItemId));
		this.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {

				if (null != result) {
					RejectFriendResponse response = (RejectFriendResponse) result;

					// Only a success code shows the message and navigates; failures and empty
					// responses give no feedback, and neither request shows a progress bar.
					if (!isEmpty(response)) {
						if ("1".equals(response.code)) {
							toast(response.message);
							pushActivity(
									PrivateMessageActivity.class, true);
						}
					}
				}
			}
		}, req, new RejectFriendService());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		popActivity();
	}

	private void confirmFriend() {
		ConfirmFriendRequest req = new ConfirmFriendRequest(
				LoginMoudle.getInstance().sessionId);
		req.setConfirmID(Integer
				.parseInt(PrivateMessageModule.getInstance().msgItemId));
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (null != result) {
					res = (ConfirmFriendResponse) result;
					// A "0" code is toasted and returned before checkLogin, so checkLogin never
					// sees it; other codes pass through checkLogin, and only "1" leads on to
					// MessageDetailActivity.
					if ("0".equals(res.code)) {
						toast(res.message);
						return;	
					}
					checkLogin(res.code, res.message);
					if (isEmpty(res)) {
						return;
					}
					if ("1".equals(res.code)) {
						pushActivity(
								MessageDetailActivity.class, true);
					}
				}
			}
		}, req, new ConfirmFriendService());
	}
}
