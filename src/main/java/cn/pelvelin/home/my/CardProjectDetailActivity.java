/*
 * Shows one contact's detail card for the id held in OrgModule. From it the user can hand over or
 * return a business card, toggle a favourite, or send a private message. initData starts
 * getOrgDetail, whose callback stores the response in res and fills the views through
 * initOrgDetail. The card and message actions read res.entity, so they rely on that load having
 * succeeded. Each action builds a request with the LoginMoudle session id, shows the progress bar
 * and runs through async, hiding the bar when the callback arrives.
 */
package cn.pelvelin.home.my;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetOrgDetailRequest;
import cn.syvavik.service.request.MessageSendRequest;
import cn.syvavik.service.request.OrgAttentionCancelRequest;
import cn.syvavik.service.request.OrgAttentionRequest;
import cn.syvavik.service.request.ReplyCardRequest;
import cn.syvavik.service.request.SendCardRequest;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.response.OrgAttentionCancelResponse;
import cn.syvavik.service.response.OrgAttentionResponse;
import cn.syvavik.service.response.ReplyCardResponse;
import cn.syvavik.service.response.SendCardResponse;
import cn.syvavik.service.service.GetOrgDetailService;
import cn.syvavik.service.service.MessageSendService;
import cn.syvavik.service.service.OrgAttentionCancelService;
import cn.syvavik.service.service.OrgAttentionService;
import cn.syvavik.service.service.ReplyCardService;
import cn.syvavik.service.service.SendCardService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.MessageWriteBackDialog;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.adapter.OrgDetailAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CardProjectDetailActivity extends NActivity implements
		View.OnClickListener {
	private RoundedImageView iv_org_pic;
	private TextView org_pass_credite;
	private TextView org_add_attention;
	private TextView org_private_message;
	/**
	 * Last detail response. It is written by getOrgDetail's callback and read by initOrgDetail,
	 * orgAttention and the card and message requests for entity fields such as ID.
	 */
	private GetOrgDetailResponse res;
	private MyGridView org_grid;
	private OrgDetailAdapter orgDetailAdapter;
	/**
	 * Grid items, filled by splitting entity.attenttrade and handed to orgDetailAdapter.
	 */
	private ArrayList<String> dataSource;
	private TextView tv_name, tv_company, tv_position,
			tv_oraganization_Personal_experience, tv_organization_project;
	private ImageView iv_detail_back;

	private MessageWriteBackDialog dialog;
	/**
	 * Mirrors the favourite label: true after a load reporting "true" or a successful add, false
	 * after a cancel. onClick uses it to choose between adding and cancelling.
	 */
	private boolean isAttention;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus();
		}
		setContentView(R.layout.activity_cardproject_detail);
		navigationBar.hidden();
		// When login_flag is 1, this LoginMoudle counter is bumped each time the screen is
		// created; the action methods below refuse to run with that same flag value and prompt for
		// login instead.
		if(LoginMoudle.getInstance().login_flag == 1){
			LoginMoudle.getInstance().cont++;
		}
	}

	@Override
	protected void initComp() {
		org_pass_credite = (TextView) findViewById(R.id.cardproject_pass_credite);
		org_add_attention = (TextView) findViewById(R.id.cardproject_add_attention);
		org_private_message = (TextView) findViewById(R.id.cardproject_private_message);
		iv_org_pic = (RoundedImageView) findViewById(R.id.iv_cardproject_pic);
		tv_name = (TextView) findViewById(R.id.activity_cardproject_name_tv);
		tv_company = (TextView) findViewById(R.id.tv_cardproject_companyname);
		tv_position = (TextView) findViewById(R.id.tv_cardproject_zhiwei);
		tv_oraganization_Personal_experience = (TextView) findViewById(R.id.tv_cardproject_Personal_experience);
		tv_organization_project = (TextView) findViewById(R.id.tv_cardproject_project);
		iv_detail_back = (ImageView) findViewById(R.id.iv_cardproject_back);
		dataSource = new ArrayList<String>();
		org_grid = (MyGridView) findViewById(R.id.cardproject_gridview);
		orgDetailAdapter = new OrgDetailAdapter(getApplicationContext(),
				dataSource);
		org_grid.setAdapter(orgDetailAdapter);
	}

	@Override
	protected void initListener() {
		iv_detail_back.setOnClickListener(this);
		org_pass_credite.setOnClickListener(this);
		org_add_attention.setOnClickListener(this);
		org_private_message.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getOrgDetail();
	}

	// 机构详情请求
	private void getOrgDetail() {
		GetOrgDetailRequest req = new GetOrgDetailRequest(
				LoginMoudle.getInstance().sessionId);
		// OrgId is a String; parseInt throws NumberFormatException unless it is a decimal integer,
		// and the parsed id is sent through setPageNum.
		int id = Integer.parseInt(OrgModule.getInstance().OrgId);
		req.setPageNum(id);
		displayProgressBar();
		this.async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				// A null result skips everything, leaving the views blank. Otherwise checkLogin
				// sees the code first, then the response must be non-empty, carry code "1" and
				// hold an entity, or a toast ends the callback.
				if (null != result) {
					res = (GetOrgDetailResponse) result;
					checkLogin(res.code,res.message);
					if (isEmpty(res)) {
						toast("获取数据失败");
						return;
					}
					if (!res.code.equals("1")) {
						toast(res.message);
						return;
					}

					if (isEmpty(res.entity)) {
						toast(res.message);
						return;
					}
					// Reached only with code "1" and a present entity, so initOrgDetail can read
					// res.entity fields directly.
					initOrgDetail();
				}
			}
		}, req, new GetOrgDetailService());
	}

	private void initOrgDetail() {
		if (res != null) {
			tv_name.setText(res.entity.name);
			tv_company.setText(res.entity.institutionsName);
			tv_position.setText(res.entity.duty);
			tv_oraganization_Personal_experience.setText(res.entity.descri);
			tv_organization_project.setText("");
			// An empty passCardStatus gives the default label "递名片", which onClick maps to
			// sendCard. Any other status is shown as is, so "回赠名片" from the server makes the
			// button call replyCard and other text makes it inert.
			if("".equals(res.entity.passCardStatus)){
				org_pass_credite.setText("递名片");
			}else{
			org_pass_credite.setText(res.entity.passCardStatus);
			}
			ImageLoader.getInstance().displayImage(res.entity.logoUrlPath,
					iv_org_pic);
			// Only the exact string "true" counts as favourited; null or any other value shows the
			// add label.
			if ("true".equals(res.entity.isAttention)) {
				org_add_attention.setText("取消收藏");
				isAttention = true;
			} else {
				org_add_attention.setText("收藏");
				isAttention = false;
			}
		}
		// Each comma-separated piece becomes one grid item, e.g. "A,B,C" gives three entries, and
		// split drops trailing empty pieces so "A,B," gives two. The list is only appended to
		// here.
		String[] trades = res.entity.attenttrade.split(",");
		for (int i = 0; i < trades.length; i++) {
			dataSource.add(trades[i]);
		}
		orgDetailAdapter.setList(dataSource);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_cardproject_back:
			popActivity();
			break;
		case R.id.cardproject_pass_credite:
			// The button's current text selects the request; any label other than these two, such
			// as the one set after a successful send, makes the tap do nothing.
			if(((TextView)v).getText().toString().equals("递名片")){
				sendCard();
			}else{
				if(((TextView)v).getText().toString().equals("回赠名片")){
					replyCard();
				}
			}
			
			break;
		case R.id.cardproject_add_attention:
			if (isAttention) {
				cancelAttention();
			} else {
				orgAttention();
			}
			break;
		case R.id.cardproject_private_message:
			if (LoginMoudle.getInstance().login_flag == 1) {
				toast("请登录");
			} else {
				showWriteMessageDialog();
			}
			break;
		default:
			break;
		}
	}

	private void showWriteMessageDialog() {

		// The dialog is built once and reused. clearText on each show drops text left from the
		// previous use, and send dismisses it before the request so the progress bar is not hidden
		// behind it.
		if (dialog == null) {
			dialog = new MessageWriteBackDialog(this);
			dialog.setListener(new MessageWriteBackDialog.OnDialogClickListener() {

				@Override
				public void send(MessageWriteBackDialog view, String content) {
					dialog.dismiss();
					requestPrivateMessage(content);
				}

				@Override
				public void close(MessageWriteBackDialog view) {
					view.dismiss();
				}
			});
		}
		dialog.clearText();
		dialog.show();
	}

	// 添加关注
	private void orgAttention() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			toast("请登录");
		} else {
			// Checked after the login test, so a logged-in tap before the details have loaded does
			// nothing.
			if (res != null) {
				OrgAttentionRequest req = new OrgAttentionRequest(
						LoginMoudle.getInstance().sessionId);
				req.setAttentionId(Integer
						.parseInt(OrgModule.getInstance().OrgId));
				displayProgressBar();
				this.async(new IBasicAsyncTask() {
					@Override
					public void callback(Object result) {
						hiddenProgressBar();
						if (null != result) {
							// This local res shadows the field, so the stored detail response is
							// left unchanged.
							OrgAttentionResponse res = (OrgAttentionResponse) result;
							checkLogin(res.code, res.message);
							if (isEmpty(res)) {
								toast("收藏失败");
								return;
							}
							// Any code other than "1" is a failure and the server message is not
							// shown; on success the label and flag flip so the next tap cancels.
							if (!res.code.equals("1")) {
								toast("收藏失败");
								return;
							}

							toast("收藏成功");
							org_add_attention.setText("取消收藏");
							isAttention = true;
						}
					}
				}, req, new OrgAttentionService());
			}
		}
	}

	// 取消关注
	private void cancelAttention() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			toast("请登录");
		} else {

			// No check on the detail field precedes this request, since the id comes from
			// OrgModule, not from res.
			OrgAttentionCancelRequest req = new OrgAttentionCancelRequest(
					LoginMoudle.getInstance().sessionId);

			req.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgId));
			displayProgressBar();
			this.async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					hiddenProgressBar();
					if (null != result) {
						OrgAttentionCancelResponse res = (OrgAttentionCancelResponse) result;
						checkLogin(res.code, res.message);
						if (!isEmpty(res)) {
							// Success shows the server message and flips the label and flag back,
							// so the next tap adds again.
							if ("1".equals(res.code)) {
								toast(res.message);
								org_add_attention.setText("收藏");
								isAttention = false;
							} else {
								toast("取消收藏失败");
							}
						} else {
							toast("取消收藏失败");
						}
					}
				}
			}, req, new OrgAttentionCancelService());
		}
	}
	//递名片请求
	private void sendCard(){
		if(LoginMoudle.getInstance().login_flag == 1){
			toast("请登录");
		}else{
			SendCardRequest req = new SendCardRequest(
					LoginMoudle.getInstance().sessionId);
			// Reads the field res, not a callback response, so the detail load must have
			// completed; its ID is a String parsed to int.
			req.setSendID(Integer.parseInt(res.entity.ID));
			displayProgressBar();
			this.async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					hiddenProgressBar();
					if (null != result) {
						SendCardResponse res = (SendCardResponse) result;
						checkLogin(res.code, res.message);
						if (isEmpty(res)) {
							toast("操作失败");
							return;
						}
						if ("1".equals(res.code)) {
							// showReminderContent receives the server message with black for
							// success and red for failure. After success the new label matches
							// neither onClick case and the grey colour marks it as done, so later
							// taps send nothing.
							showReminderContent( res.message, "#000000",false);
							org_pass_credite.setText("以递名片");
							org_pass_credite.setTextColor(Color.parseColor("#a0a0a0"));
						} else {
							showReminderContent( res.message, "#eb5959",false);
						}
					}
				}
			}, req, new SendCardService());
		}
	}
	//回赠名片
	private void replyCard(){
		if(LoginMoudle.getInstance().login_flag == 1){
			toast("请登录");
		}else{
			ReplyCardRequest req = new ReplyCardRequest(
					LoginMoudle.getInstance().sessionId);
			req.setReplayCardID(Integer.parseInt(res.entity.ID));
			displayProgressBar();
			this.async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					hiddenProgressBar();
					if (null != result) {
						ReplyCardResponse res = (ReplyCardResponse) result;
						checkLogin(res.code, res.message);
						// No isEmpty check precedes reading the code here; success leaves the
						// button in the same grey, inert state as sendCard.
						if ("1".equals(res.code)) {
							showReminderContent( res.message, "#000000",false);
							org_pass_credite.setText("以递名片");
							org_pass_credite.setTextColor(Color.parseColor("#a0a0a0"));
						} else {
							showReminderContent( res.message, "#eb5959",false);
						}
					}
				}
			}, req, new ReplyCardService());
		}
	}

	// 私信写给好友
	private void requestPrivateMessage(String content) {
		if (LoginMoudle.getInstance().login_flag == 1) {
			toast("请登录");
		} else {
			MessageSendRequest req = new MessageSendRequest(content,
					LoginMoudle.getInstance().sessionId);
			// Tested after the login check, so a missing detail response drops the message without
			// a request or progress bar.
			if (res == null || res.entity == null) {
				return;
			}
			req.setMessageId(Integer.parseInt(res.entity.ID));
			displayProgressBar();
			this.async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					hiddenProgressBar();
					if (null != result) {
						MessageSendResponse res = (MessageSendResponse) result;
						checkLogin(res.code, res.message);
						// Every branch toasts the server message, whatever the code.
						if (!isEmpty(res)) {
							if ("1".equals(res.code)) {
								toast(res.message);
							} else {
								toast(res.message);
							}
						} else {
							toast(res.message);
						}
					}
				}
			}, req, new MessageSendService());
		}
	}

}
