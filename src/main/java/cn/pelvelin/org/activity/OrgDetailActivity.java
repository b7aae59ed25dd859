/*
 * Shows one organisation contact's detail page. initData requests the detail for the id held in
 * OrgModule, and the callback stores the response in res before initOrgDetail fills in the header,
 * the collapsible description and case texts, the card button and the trade tags. The bottom bar's
 * actions are follow or unfollow, send or return a card, and private message; the card, message
 * and friend requests read the target account id from res.entity, so they depend on a loaded
 * detail. A successful private message chains into a friend request carrying the same text. A long
 * rightward swipe or an unconsumed leftward scroll closes the screen, and scroll direction shows
 * or hides the bottom bar.
 */
package cn.pelvelin.org.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetOrgDetailRequest;
import cn.syvavik.service.request.MessageSendRequest;
import cn.syvavik.service.request.OrgAttentionCancelRequest;
import cn.syvavik.service.request.OrgAttentionRequest;
import cn.syvavik.service.request.ReplyCardRequest;
import cn.syvavik.service.request.SendCardRequest;
import cn.syvavik.service.request.SendFriendRequest;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.response.OrgAttentionCancelResponse;
import cn.syvavik.service.response.OrgAttentionResponse;
import cn.syvavik.service.response.ReplyCardResponse;
import cn.syvavik.service.response.SendCardResponse;
import cn.syvavik.service.response.SendFriendResponse;
import cn.syvavik.service.service.GetOrgDetailService;
import cn.syvavik.service.service.MessageSendService;
import cn.syvavik.service.service.OrgAttentionCancelService;
import cn.syvavik.service.service.OrgAttentionService;
import cn.syvavik.service.service.ReplyCardService;
import cn.syvavik.service.service.SendCardService;
import cn.syvavik.service.service.SendFriendService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.MessageWriteBackDialog;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.org.view.TagListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
* 类描述：机构详情界面
*/
public class OrgDetailActivity extends NActivity implements View.OnClickListener {

	// 定义一个屏幕滑动
	private GestureDetector gestureDetector;
	/**
	 * Back container; its click pops the activity, the same exit the swipe gestures use.
	 */
	private LinearLayout iv_detail_back;
	/**
	 * Position of the last ACTION_DOWN seen by dispatchTouchEvent, compared with the ACTION_UP
	 * position to detect the closing swipe.
	 */
	private float downX, downY;

	/** 头像 */
	private RoundedImageView iv_org_pic;
	/** 名字 */
	private TextView tv_name;
	/** 机构 */
	private TextView tv_company;
	/** 职位 */
	private TextView tv_position;

	/** 个人经历 */
	private TextView tv_oraganization_Personal_experience;
	/**
	 * Section containers that are hidden when their data is empty; at the end of initOrgDetail,
	 * the card button is removed if none of them is still shown.
	 */
	private LinearLayout tradeLayout;
	private LinearLayout experienceLayout;
	private LinearLayout caseLayout;
	/** 项目案例 */
	private TextView tv_organization_project;
	/** 通过名片 */
	private TextView org_pass_credite;
	/** 加关注 */
	private TextView org_add_attention;
	/** 私信 */
	private TextView org_private_message;
	/** 加关注图片 */
	private ImageView org_add_image_attention;

	/** 行业gridview */
	private MyGridView org_grid;
	/** 行业标签容器 */
	private TagListView org_tag;
	/** 标签数据源 */
	private ArrayList<String> dataSource;
	/** TagListView 数据源*/
	private final List<Tag> mTags = new ArrayList<>();

	/**
	 * Created lazily on the first private-message click and reused afterwards; its text is cleared
	 * before each showing.
	 */
	private MessageWriteBackDialog dialog;
	/** ScrollView */
	private ScrollView scrollview;
	/** 底部布局 */
	private LinearLayout bottomLayout;
	/** 个人描述查看更多布局 */
	private LinearLayout persionDescMore;
	/** 个人描述查看更多文本 */
	private TextView persionMoreText;
	/** 个人描述查看更多图标 */
	private ImageView persionMoreIv;
	/** 项目案例查看更多布局 */
	private LinearLayout caseDescMore;
	/** 项目案例查看更多文本 */
	private TextView caseMoreText;
	/** 项目案例查看更多图标 */
	private ImageView caseMoreIv;
	/**
	 * Detail response, null until the detail request returns; sendCard, replyCard,
	 * requestPrivateMessage and sendFriendRequset read res.entity.accID from it.
	 */
	private GetOrgDetailResponse res;
	/** 是否已关注 */
	private boolean isAttention;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar is requested only on KitKat and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus();
		}
		setContentView(R.layout.activity_organization_detail);
		navigationBar.hidden();
		// The detector is fed only from onTouchEvent, which the platform calls for events that no
		// view consumed.
		gestureDetector = new GestureDetector(OrgDetailActivity.this,
				onGestureListener);
		// Each creation of this screen while login_flag is 1 increments the shared counter cont.
		// In that same state, the actions below only show a login prompt.
		if (LoginMoudle.getInstance().login_flag == 1) {
			LoginMoudle.getInstance().cont++;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	// 向左滑动时关闭界面
	final int RIGHT = 0, LEFT = 1;
	/**
	 * Compares the current point with the gesture's start point, not the per-call distance. For
	 * example, a start at x=200 and a current x of 180 gives x=-20, which closes the screen,
	 * because any leftward offset counts. Returning true marks every scroll as handled.
	 */
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();

			if (x > 0) {
				doResult(RIGHT);
			} else if (x < 0) {
				doResult(LEFT);
			}
			return true;
		}
	};

	/**
	 * RIGHT only prints a line, LEFT pops the activity, and any other value does nothing.
	 */
	protected void doResult(int action) {
		switch (action) {
		case RIGHT:
			System.out.println("go right");
			break;
		case LEFT:
			popActivity();
			break;
		}
	}

	@Override
	protected void initComp() {
		// Binds the views by id. initListener and initData dereference these fields, so the
		// bindings must exist before those run.
		scrollview = (ScrollView) findViewById(R.id.activity_org_detail_scroll);
		bottomLayout = (LinearLayout) findViewById(R.id.activity_orgdetail_bottom_layout);
		org_pass_credite = (TextView) findViewById(R.id.org_pass_credite);
		org_add_attention = (TextView) findViewById(R.id.org_add_attention);
		org_private_message = (TextView) findViewById(R.id.org_private_message);
		org_add_image_attention = (ImageView) findViewById(R.id.org_add_image_attention);
		iv_org_pic = (RoundedImageView) findViewById(R.id.iv_org_pic);
		tv_name = (TextView) findViewById(R.id.activity_orgdetail_name_tv);
		tv_company = (TextView) findViewById(R.id.tv_organization_companyname);
		tv_position = (TextView) findViewById(R.id.tv_organization_zhiwei);

		// 个人经历
		tv_oraganization_Personal_experience = (TextView) findViewById(R.id.tv_oraganization_Personal_experience);
		// 项目案例
		tv_organization_project = (TextView) findViewById(R.id.tv_organization_project);
		// 后退键
		iv_detail_back = (LinearLayout) findViewById(R.id.iv_detail_back);
		// A fresh list is created here; initOrgDetail appends one entry per comma-separated trade
		// name.
		dataSource = new ArrayList<String>();

		org_grid = (MyGridView) findViewById(R.id.org_gridview);
		org_tag = (TagListView) findViewById(R.id.org_tag);

		persionDescMore = (LinearLayout) findViewById(R.id.activity_org_detail_persion_intro_layout);
		persionMoreText = (TextView) findViewById(R.id.activity_org_detail_persion_introduction_more);
		persionMoreIv = (ImageView) findViewById(R.id.activity_org_detail_persion_intro_iv);
		caseDescMore = (LinearLayout) findViewById(R.id.activity_org_detail_case_intro_layout);
		caseMoreText = (TextView) findViewById(R.id.activity_org_detail_case_introduction_more);
		caseMoreIv = (ImageView) findViewById(R.id.activity_org_detail_case_intro_iv);
		//判断是否显示各分类
		tradeLayout = (LinearLayout) findViewById(R.id.org_detail_trade_layout);
		experienceLayout = (LinearLayout) findViewById(R.id.org_detail_personal_layout);
		caseLayout = (LinearLayout) findViewById(R.id.org_detail_case_layout);
		
		
		// The bar is forced visible for the two account types named here or when login_flag is 1;
		// otherwise it keeps its layout default.
		if (LoginMoudle.getInstance().accType.equals("投资人")||LoginMoudle.getInstance().login_flag==1
				||LoginMoudle.getInstance().accType.equals("企业项目")){//游客模式可以看见底部的bottomLayout
			bottomLayout.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void initListener() {
		iv_detail_back.setOnClickListener(this);
		org_pass_credite.setOnClickListener(this);
		org_add_attention.setOnClickListener(this);
		org_private_message.setOnClickListener(this);

		// The toggle state is read from the label text itself. While the label reads 查看更多, the
		// text expands to unlimited lines; otherwise it is clamped back to five lines, matching
		// the five-line threshold in initOrgDetail.
		persionDescMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 个人描述查看更多
				if (persionMoreText.getText().toString().equals("查看更多")) {
					tv_oraganization_Personal_experience.setSingleLine(false);
					persionMoreText.setText("收起内容");
					persionMoreIv.setBackgroundResource(R.drawable.cancel_more);
				} else {
					tv_oraganization_Personal_experience.setLines(5);
					persionMoreText.setText("查看更多");
					persionMoreIv.setBackgroundResource(R.drawable.show_more);
				}
			}
		});
		// The same label-driven toggle, applied to the project case text.
		caseDescMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 项目案例查看更多
				if (caseMoreText.getText().toString().equals("查看更多")) {
					tv_organization_project.setSingleLine(false);
					caseMoreText.setText("收起内容");
					caseMoreIv.setBackgroundResource(R.drawable.cancel_more);
				} else {
					tv_organization_project.setLines(5);
					caseMoreText.setText("查看更多");
					caseMoreIv.setBackgroundResource(R.drawable.show_more);
				}
			}
		});

		// Compares the ACTION_UP y with the ACTION_DOWN y. For example, a down at 400 and an up at
		// 300 gives -100 and hides the bar, while an up at 450 gives +50 and shows it. Equal
		// positions change nothing. The direction rule applies only to the same account types as
		// in initComp.
		scrollview.setOnTouchListener(new View.OnTouchListener() {
			float mY = 0.0f;

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int eventAction = arg1.getAction();
				switch (eventAction) {
				case MotionEvent.ACTION_DOWN:
					mY = arg1.getY();
					break;
				case MotionEvent.ACTION_UP:
					if (LoginMoudle.getInstance().accType.equals("投资人")||LoginMoudle.getInstance().login_flag==1
							||LoginMoudle.getInstance().accType.equals("企业项目")){
						if (arg1.getY() - mY > 0.0f) {
							bottomLayout.setVisibility(View.VISIBLE);
						}
						if (arg1.getY() - mY < 0.0f) {
							bottomLayout.setVisibility(View.GONE);
						}
					}
					
					break;
				}
				// This runs for every touch event: at the top of the scroll the bar is shown
				// regardless of account type or direction.
				if (scrollview.getScrollY() <= 0) {
					bottomLayout.setVisibility(View.VISIBLE);
				}
				// Returning false lets the ScrollView still receive the event and scroll.
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		getOrgDetail();

	}

	/**
	 * 获取机构详情
	 */
	private void getOrgDetail() {
		GetOrgDetailRequest req = new GetOrgDetailRequest(
				LoginMoudle.getInstance().sessionId);
		// OrgSendId must parse as an int, or NumberFormatException is thrown before any request is
		// sent. The id travels in the page-number field of the request.
		int id = Integer.parseInt(OrgModule.getInstance().OrgSendId);
		req.setPageNum(id);
		displayProgressBar();
		// Checks run in order. No result gives a network toast. A failed checkLogin shows the
		// server message, or logs when it is empty. An empty response, a code other than "1" or an
		// empty entity gives a toast. Only a success with an entity renders the page.
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					toast(R.string.network_null);
				} else {
					// Assigned to the field before validation, so the field holds even a rejected
					// response.
					res = (GetOrgDetailResponse) result;
					if (!checkLogin(res.code, res.message)) {
						if (!isEmpty(res.message))
							toast(res.message);
						else
							Log.e(getClass().getSimpleName(), "数据异常");
					} else {
						if (isEmpty(res)) {
							toast("获取数据失败");
						} else {
							if (!res.code.equals("1")) {
								toast(res.message);
							} else {
								if (isEmpty(res.entity)) {
									toast(res.message);
								} else {
									initOrgDetail();
								}
							}

						}
					}

				}

			}
		}, req, new GetOrgDetailService());

	}

	/**
	 * 显示机构详情信息
	 */
	private void initOrgDetail() {
		// Each text section is hidden when its field is null or empty. Otherwise, text wrapping to
		// more than five lines gets an end ellipsis and its expand toggle is shown, and shorter
		// text is fixed at its measured line count.
		if (res != null) {
			tv_name.setText(res.entity.name);
			tv_company.setText(res.entity.institutionsName);
			tv_position.setText(res.entity.duty);
			// 如果个人简介为空
			if (res.entity.descri == null || "".equals(res.entity.descri)) {
				experienceLayout.setVisibility(View.GONE);
			} else {
				tv_oraganization_Personal_experience.setText(res.entity.descri);
				// 如果个人简介大于5行，显示查看更多
				if (tv_oraganization_Personal_experience.getLineCount() > 5) {
					tv_oraganization_Personal_experience
							.setEllipsize(TextUtils.TruncateAt.END);
					persionDescMore.setVisibility(View.VISIBLE);
				} else {
					tv_oraganization_Personal_experience
							.setLines(tv_oraganization_Personal_experience
									.getLineCount());
				}
			}

			// 项目案例
			if (res.entity.invtpersnCase == null
					|| "".equals(res.entity.invtpersnCase)) {
				caseLayout.setVisibility(View.GONE);
			} else {
				tv_organization_project.setText(res.entity.invtpersnCase);
				// 如果项目案例大于5行，显示查看更多
				if (tv_organization_project.getLineCount() > 5) {
					tv_organization_project.setEllipsize(TextUtils.TruncateAt.END);
					caseDescMore.setVisibility(View.VISIBLE);
				} else {
					tv_organization_project.setLines(tv_organization_project
							.getLineCount());
				}
			}

			// The label comes from passCardStatus and falls back to the send-card label when the
			// status is empty; the sent state is drawn in a muted colour. onClick acts only on the
			// labels 递名片 and 回赠名片, so any other status leaves the button without an action.
			if (res.entity.passCardStatus == null
					|| "".equals(res.entity.passCardStatus)) {
				org_pass_credite.setText("递名片");
			} else {
				if (res.entity.passCardStatus.equals("已递名片")) {
					org_pass_credite.setTextColor(Color.parseColor("#a0a0a0"));
				}
				org_pass_credite.setText(res.entity.passCardStatus);
			}

			// The exchanged state gets its own colour, which overrides the one set just above.
			if (res.entity.passCardStatus != null
					&& !"".equals(res.entity.passCardStatus)) {
				if (res.entity.passCardStatus.equals("已互换名片")) {
					org_pass_credite.setText("已互换名片");
					org_pass_credite.setTextColor(Color.parseColor("#96A4AC"));
				}
			}
			
			// ImageLoader loads the logo asynchronously into the rounded view.
			ImageLoader.getInstance().displayImage(res.entity.logoUrlPath, iv_org_pic);
			// When login_flag is 1, either "true" or "false" shows the unfollowed look and
			// isAttention keeps its previous value. Otherwise isAttention mirrors whether the
			// server sent "true".
			if(LoginMoudle.getInstance().login_flag==1){
				if("true".equals(res.entity.isAttention)||"false".equals(res.entity.isAttention)){
					org_add_attention.setText("收藏");
					org_add_image_attention
					.setBackgroundResource(R.drawable.project_collect_btn);
				}
				}else{
				if ("true".equals(res.entity.isAttention)) {
					org_add_attention.setText("已收藏");
					org_add_image_attention
							.setBackgroundResource(R.drawable.start);
					isAttention = true;
				} else {
					org_add_attention.setText("收藏");
					org_add_image_attention
							.setBackgroundResource(R.drawable.project_collect_btn);
					isAttention = false;
				}
			 }
			
			
		}

		// 如果标签为空
		if (isEmpty(res.entity.tradeName)) {
			tradeLayout.setVisibility(View.GONE);
		} else {
			// For example, "A,B,C" yields three tags with ids 0, 1 and 2, all checked and titled
			// in that order.
			String[] tradeNames = res.entity.tradeName.split(",");
			for (int i = 0; i < tradeNames.length; i++) {
				dataSource.add(tradeNames[i]);
			}
			for (int i = 0; i < dataSource.size(); i++) {
			    Tag tag = new Tag();
			    tag.setId(i);
			    tag.setChecked(true);
			    tag.setTitle(dataSource.get(i));
			    mTags.add(tag);
			}
			org_tag.setTags(mTags);
		}	

		// isShown is true only when the view and all its ancestors are visible and attached, so
		// the card button is removed once all three sections are gone.
		if(!tradeLayout.isShown()&&!experienceLayout.isShown()&&!caseLayout.isShown()){
			org_pass_credite.setVisibility(View.GONE);	
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_detail_back:// 返回
			popActivity();
			break;
		case R.id.org_pass_credite:// 递名片
			// The button's current label selects the request, so the labels set by initOrgDetail
			// and the card callbacks act as its state.
			if (((TextView) v).getText().toString().equals("递名片")) {
				sendCard();
			} else if (((TextView) v).getText().toString().equals("回赠名片")) {
				replyCard();
			}

			break;
		case R.id.org_add_attention:
			// isAttention chooses between unfollowing and following; each success flips it.
			if (isAttention) {
				cancelAttention();
			} else {
				orgAttention();
			}

			break;
		case R.id.org_private_message:// 私信
			// When login_flag is 1, only a login prompt is shown; otherwise the compose dialog
			// opens.
			if(LoginMoudle.getInstance().login_flag==1){
				toast("请登录");
			}else{
			showWriteMessageDialog();
			}
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs before any child view sees the event. For example, a down at (100,500) and an up at
		// (400,540) give dx=300 > 250 and |dy|=40 < 80, so the screen closes and the event is
		// consumed. An up at (400,600) has |dy|=100 and is passed on.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			Lg.print("x-y",
					(event.getX() - downX) + "  " + (event.getY() - downY));

			// 向右滑动足够距离时关闭界面
			if ((event.getX() - downX) > 250 && Math.abs(event.getY() - downY) < 80) {
				popActivity();
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 显示写站内信弹窗
	 */
	private void showWriteMessageDialog() {
		if (dialog == null) {
			dialog = new MessageWriteBackDialog(this);
			dialog.setListener(new MessageWriteBackDialog.OnDialogClickListener() {

				@Override
				public void close(MessageWriteBackDialog view) {
					view.dismiss();
				}

				@Override
				public void send(MessageWriteBackDialog view, String content) {
					// The dialog field is the same instance as view; the typed content goes
					// straight to requestPrivateMessage.
					dialog.dismiss();
					requestPrivateMessage(content);
				}
			});
		}
		dialog.clearText();
		dialog.show();
	}

	/**
	 * 关注机构
	 */
	private void orgAttention() {
		if(LoginMoudle.getInstance().login_flag==1){
			toast("请登录");
		}else{
		// Follow requests go out only after the detail has been stored, although the id itself
		// comes from OrgSendId.
		if(res!=null){
			OrgAttentionRequest req = new OrgAttentionRequest(
					LoginMoudle.getInstance().sessionId);
			int id = Integer.parseInt(OrgModule.getInstance().OrgSendId);
			req.setAttentionId(id);
			displayProgressBar();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					hiddenProgressBar();
					if (result == null) {
						toast(R.string.network_null);
					} else {
						// This local response shadows the field res, so the stored detail is left
						// unchanged.
						OrgAttentionResponse res = (OrgAttentionResponse) result;
						// The result of checkLogin is not used; the success test below runs either
						// way.
						checkLogin(res.code, res.message);
						if (!isEmpty(res) && res.code.equals("1")) {
							toast("已收藏");
							org_add_attention.setText("已收藏");
							isAttention = true;
							org_add_image_attention
									.setBackgroundResource(R.drawable.start);
							// On success, the label, icon and isAttention are updated together,
							// and a colection_action_name broadcast is sent.
							sendBroadcast(new Intent("colection_action_name"));
						} else {
							toast(res.message);
						}

					}

				}
			}, req, new OrgAttentionService());
		  }

		}
	}

	/**
	 * 取消关注机构
	 */
	private void cancelAttention() {
		if(LoginMoudle.getInstance().login_flag==1){
			toast("请登录");
		}else{
		// Unlike orgAttention, this does not test res, because it needs only OrgSendId.
		OrgAttentionCancelRequest req = new OrgAttentionCancelRequest(LoginMoudle.getInstance().sessionId);
		int id = Integer.parseInt(OrgModule.getInstance().OrgSendId);
		req.setAttentionId(id);
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					toast(R.string.network_null);
				} else {
					OrgAttentionCancelResponse res = (OrgAttentionCancelResponse) result;
					checkLogin(res.code, res.message);
					if (!isEmpty(res) && "1".equals(res.code)) {
						toast(res.message);
						org_add_attention.setText("收藏");
						org_add_image_attention
								.setBackgroundResource(R.drawable.project_collect_btn);
						isAttention = false;
						// The same broadcast as a successful follow, after the state is reset to
						// unfollowed.
						sendBroadcast(new Intent("colection_action_name"));
					} else {
						toast(res.message);
					}

				}

			}
			}, req, new OrgAttentionCancelService());
		  }
	}

	/**
	 * 机构递名片
	 */
	private void sendCard() {
		if(LoginMoudle.getInstance().login_flag == 1){
			toast("请登录");
		}else{
		SendCardRequest req = new SendCardRequest(LoginMoudle.getInstance().sessionId);
		// The target is the detail's accID, parsed as an int and read from res.entity directly.
		req.setSendID(Integer.parseInt(res.entity.accID));
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					toast(R.string.network_null);
				} else {
					SendCardResponse res = (SendCardResponse) result;
					checkLogin(res.code, res.message);
					if (isEmpty(res)) {
						toast("操作失败");
					} else {
						// On code "1", the label becomes 已递名片, which onClick no longer acts on, so
						// further clicks do nothing.
						if ("1".equals(res.code)) {
							showReminderLoginContent("递名片成功!\r\n您的联系方式已向对方公开!",
									"#000000", false);
							org_pass_credite.setText("已递名片");
							org_pass_credite.setTextColor(Color
									.parseColor("#a0a0a0"));
						} else {
							showReminderContent(res.message, "#eb5959", false);
						}

					}

				}

			}
		}, req, new SendCardService());
	  }
    }

	/**
	 * 机构回赠名片
	 */
	private void replyCard() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			toast("请登录");
		} else {
			ReplyCardRequest req = new ReplyCardRequest(LoginMoudle.getInstance().sessionId);
			// The card is returned to the detail's accID. On success, the label becomes exchanged
			// and an investor_delete broadcast is sent.
			req.setReplayCardID(Integer.parseInt(res.entity.accID));
			displayProgressBar();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object result) {
					hiddenProgressBar();
					if (result == null) {
						toast(R.string.network_null);
					} else {
						ReplyCardResponse res = (ReplyCardResponse) result;
						checkLogin(res.code, res.message);
						if ("1".equals(res.code)) {
							showReminderLoginContent(res.message, "#000000", false);
							org_pass_credite.setText("已互换名片");
							org_pass_credite.setTextColor(Color
									.parseColor("#a0a0a0"));
							sendBroadcast(new Intent("investor_delete"));
						} else {
							showReminderContent(res.message, "#eb5959", false);
						}

					}

				}
			}, req, new ReplyCardService());
	    }
    }

	/**
	 * 发送站内信
	 */
	private void requestPrivateMessage(final String content) {
		if(LoginMoudle.getInstance().login_flag==1){
			toast("请登录");
		}else if (res != null && res.entity != null) {
		MessageSendRequest req = new MessageSendRequest(content,
				LoginMoudle.getInstance().sessionId);
		req.setMessageId(Integer.parseInt(res.entity.accID));
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					toast(R.string.network_null);
				} else {
					MessageSendResponse res = (MessageSendResponse) result;
					checkLogin(res.code, res.message);
					if (isEmpty(res)) {
						toast(res.message);
					} else {
						if ("1".equals(res.code)) {
							// A friend request with the same text is sent only after the message
							// succeeds.
							sendFriendRequset(content);
						} else {
							toast(res.message);
						}
					}
				}

			}
		}, req, new MessageSendService());
	  }
    }

	/**
	 * 发送好友请求（添加好友哦）
	 * 
	 * @param content
	 */
	protected void sendFriendRequset(String content) {
		if(LoginMoudle.getInstance().login_flag==1){
			toast("请登录");
		}else{
		SendFriendRequest req = new SendFriendRequest(content, LoginMoudle.getInstance().sessionId);
		// The friend request targets the same accID as the message that preceded it.
		req.setConfirmID(Integer.parseInt(res.entity.accID));
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					toast(R.string.network_null);
				} else {
					SendFriendResponse res = (SendFriendResponse) result;
					checkLogin(res.code, res.message);
					if (isEmpty(res)) {
						toast(res.message);
					} else {
						if ("1".equals(res.code)) {
							toast("发送好友请求成功");
						} else {
							toast(res.message);
						}
					}

				}

			}
		}, req, new SendFriendService());
	  }
    }
}
