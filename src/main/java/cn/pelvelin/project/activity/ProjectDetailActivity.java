/*
 * Shows one project's details and lets the user act on that project. initData calls getProDetail,
 * which resolves an account id and requests the detail through GetProjectDetailService. Its
 * callback stores the response, copies the three lists into the ProjectModule singleton and calls
 * showDetail to fill the text fields and build the section rows. The four section headers expand
 * and collapse through onClick. The bottom buttons run async requests for card exchange,
 * collecting and private messages, and each button's current label decides which request a tap
 * sends. LoginMoudle.login_flag 1 marks a guest, who gets a permission reminder instead of any
 * request.
 */
package cn.pelvelin.project.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.AttentionRequest;
import cn.syvavik.service.request.CanSendRequest;
import cn.syvavik.service.request.GetProjectDetailRequest;
import cn.syvavik.service.request.MessageSendRequest;
import cn.syvavik.service.request.ReplyCardRequest;
import cn.syvavik.service.request.SendCardRequest;
import cn.syvavik.service.request.UnAttentionRequest;
import cn.syvavik.service.response.AttentionResponse;
import cn.syvavik.service.response.CanSendResponse;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.response.ReplyCardResponse;
import cn.syvavik.service.response.SendCardResponse;
import cn.syvavik.service.response.UnAttentionResponse;
import cn.syvavik.service.service.AttentionService;
import cn.syvavik.service.service.CanSendService;
import cn.syvavik.service.service.GetProjectDetailService;
import cn.syvavik.service.service.MessageSendService;
import cn.syvavik.service.service.ReplyCardService;
import cn.syvavik.service.service.SendCardService;
import cn.syvavik.service.service.UnAttentionService;
import cn.pelvelin.DateUtil;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.MessageWriteBackDialog;
import cn.pelvelin.home.my.comp.MessageWriteBackDialog.OnDialogClickListener;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.project.vo.ContainerLayout;
import cn.pelvelin.project.vo.ContainerLayout2;
import cn.pelvelin.project.vo.ContainerLayout4;
import cn.pelvelin.util.ConfigCache;
import cn.pelvelin.video.activity.VideoDetailPlayActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

/**
 * 项目详情界面
 */
public class ProjectDetailActivity extends NActivity implements OnClickListener {

	/**
	 * Copied from UrlMgr.Server when the class is initialized, and used as the host of the share
	 * link below.
	 */
	public static String Server = UrlMgr.Server;

	/** 项目详情标题栏 **/
	private LinearLayout mytitlebar_left_button;
	/**
	 * Title bar right button; tapping it opens the share view.
	 */
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private TextView mytitlebar_title;
	private ImageView mytitlebar_right_shape;

	/**
	 * Receives the project logo, loaded asynchronously once the detail arrives.
	 */
	private ImageView top_img;
	private ScrollView scrollView;

	/** 项目详情文字显示 **/
	private TextView pro_name, priod_time, work_type_tv, project_place_tv, collect_money_tv,
	project_description_tv, company_name_tv, create_time_tv, register_money_tv,
	company_description_tv, year_tv, total_money_tv, total_debet_tv, work_getmoney_tv,
	work_cost_tv, pure_money_tv, ex1_team_line, ex1_team_line1;

	/**
	 * Arrow icons for the four collapsible sections, switched between up and down in onClick.
	 */
	private ImageView row_1, row_2, row_3, row_4;
	/**
	 * Containers for the rows that showDetail inflates: core team (extra_1), equity (extra_2) and
	 * attachments (extra_4). extra_3 holds the fixed finance fields.
	 */
	private ContainerLayout extra_1;
	private ContainerLayout2 extra_2;
	private LinearLayout extra_3;
	private ContainerLayout4 extra_4;

	/**
	 * Tappable headers of the four sections; each routes to this activity's onClick.
	 */
	private RelativeLayout layout_1, layout_2, layout_3, layout_4;
	private TextView group_title_1, group_title_2, group_title_3, group_title_4;

	/** 项目详情底部按钮 **/
	private TextView pass_credite, add_attention, pri_message;

	/** 项目视频状态 **/
	private TextView status_show;

	/**
	 * True while the matching section is collapsed. Each header tap in onClick flips it, so the
	 * next tap does the opposite.
	 */
	private boolean isdown_1 = true, isdown_2 = true, isdown_3 = true, isdown_4 = true;

	/**
	 * exp_child1, exp_child2 and group_title_4_null are placeholders, shown only while their
	 * section is open and its list is empty. changeableLayout is the video entry.
	 */
	private LinearLayout exp_child1, exp_child2, group_title_4_null, changeableLayout;
	/**
	 * Bottom action bar. initComp and the scroll listener show or hide it, but only for investor
	 * accounts, guests and enterprise-project accounts.
	 */
	private RelativeLayout bottomlayout;
	/**
	 * Expand and collapse toggles for the two long descriptions. Their label text is the only
	 * record of whether the text is expanded.
	 */
	private LinearLayout projDescMore, compDescMore;
	private TextView projMoreText, compMoreText;
	private ImageView projMoreIv, compMoreIv;

	/** 按下时的坐标 **/
	private float downX, downY;

	/**
	 * Built when the instance is created, so it captures ProjectModule.projectId at that moment. A
	 * later change to projectId does not change the share link.
	 */
	public String url_project_project = ProjectDetailActivity.Server + "/htz/appShare/project.do?projectId="
			+ ProjectModule.getInstance().projectId;
	/**
	 * Created on the thread that builds the activity, which is the main thread. Used to post
	 * fullScroll so it runs after the newly shown section has been laid out.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Sets the content view and hides the base navigation bar. The header used here is the custom
	 * title bar that initComp binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Translucent status bars are only available from API 19, so older devices skip the call.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus();
		}
		setContentView(R.layout.activity_project_detail);
		navigationBar.hidden();
		// Each time a guest (login_flag 1) opens this screen, the shared counter cont goes up by
		// one.
		if (LoginMoudle.getInstance().login_flag == 1) {
			LoginMoudle.getInstance().cont++;
		}

	}

	/**
	 * Binds every view this screen uses and attaches the title bar handlers. Most fields stay null
	 * until this runs, so the listener and data steps depend on it.
	 */
	@Override
	protected void initComp() {

		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
		mytitlebar_title.setText("项目详情");
		mytitlebar_right_text.setVisibility(View.GONE);
		mytitlebar_right_shape.setVisibility(View.VISIBLE);

		mytitlebar_left_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popActivity();
			}
		});

		mytitlebar_right_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("友盟分享平台");
				// Sets VideoModule.videoTag to 3 before sharing. The share text is the excerpt
				// showDetail stores in proDecri, at most 140 characters. Until the detail loads,
				// proDecri holds whatever value ProjectModule already had.
				VideoModule.getInstance().videoTag = 3;
				displayShareViewImage(ProjectModule.getInstance().proDecri, url_project_project);
			}
		});

		layout_1 = (RelativeLayout) findViewById(R.id.activity_project_detail_teem_layout);
		layout_2 = (RelativeLayout) findViewById(R.id.activity_project_detail_gqjg_layout);
		layout_3 = (RelativeLayout) findViewById(R.id.activity_project_detail_cwsj_layout);
		layout_4 = (RelativeLayout) findViewById(R.id.activity_project_detail_fj_layout);

		group_title_1 = (TextView) findViewById(R.id.group_title_1);
		group_title_2 = (TextView) findViewById(R.id.group_title_2);
		group_title_3 = (TextView) findViewById(R.id.group_title_3);
		group_title_4 = (TextView) findViewById(R.id.group_title_4);

		projDescMore = (LinearLayout) findViewById(R.id.activity_project_detail_proj_intro_layout);
		compDescMore = (LinearLayout) findViewById(R.id.activity_project_detail_company_intro_layout);
		projMoreText = (TextView) findViewById(R.id.activity_project_detail_proj_introduction_more);
		projMoreIv = (ImageView) findViewById(R.id.activity_project_detail_proj_intro_iv);
		compMoreText = (TextView) findViewById(R.id.activity_project_detail_company_introduction_more);
		compMoreIv = (ImageView) findViewById(R.id.activity_project_detail_company_intro_iv);

		row_1 = (ImageView) findViewById(R.id.row_change_1);
		extra_1 = (ContainerLayout) findViewById(R.id.extra_1);
		row_2 = (ImageView) findViewById(R.id.row_change_2);
		extra_2 = (ContainerLayout2) findViewById(R.id.extra_2);
		row_3 = (ImageView) findViewById(R.id.row_change_3);
		extra_3 = (LinearLayout) findViewById(R.id.extra_3);
		row_4 = (ImageView) findViewById(R.id.row_change_4);
		extra_4 = (ContainerLayout4) findViewById(R.id.extra_4);

		pass_credite = (TextView) findViewById(R.id.pass_credite);
		add_attention = (TextView) findViewById(R.id.add_attention_pro);
		pri_message = (TextView) findViewById(R.id.private_message);

		top_img = (ImageView) findViewById(R.id.top_img);

		exp_child1 = (LinearLayout) findViewById(R.id.exp_child1);
		exp_child2 = (LinearLayout) findViewById(R.id.exp_child2);

		group_title_4_null = (LinearLayout) findViewById(R.id.group_title_4_null);

		changeableLayout = (LinearLayout) findViewById(R.id.changeable_item);

		bottomlayout = (RelativeLayout) findViewById(R.id.activity_project_bottom);

		scrollView = (ScrollView) findViewById(R.id.scrollview);

		status_show = (TextView) findViewById(R.id.other_state);

		// Binds the text fields that showDetail writes. Without this call showDetail would
		// dereference null views.
		initDetailText();
		// accType is dereferenced, so it must be non-null here. The same three-way condition gates
		// the bar in the scroll listener.
		if (LoginMoudle.getInstance().accType.equals("投资人")
				|| LoginMoudle.getInstance().login_flag == 1 || LoginMoudle.getInstance().accType.equals("企业项目")) {
			bottomlayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The header taps go to onClick. Each bottom button handler checks the guest flag first and
	 * then dispatches on its own label.
	 */
	@Override
	protected void initListener() {
		layout_1.setOnClickListener(this);
		layout_2.setOnClickListener(this);
		layout_3.setOnClickListener(this);
		layout_4.setOnClickListener(this);

		pass_credite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				} else {
					// The label acts as state. "递名片" sends a card and "回赠名片" returns one. A
					// completed label such as "已递名片" or "已互换名片" matches neither, so a tap does
					// nothing.
					if (pass_credite.getText().toString().equals("递名片")) {
						postCard();
					} else if (pass_credite.getText().toString().equals("回赠名片")) {
						replyCard();

					}
				}
			}
		});

		add_attention.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				} else {
					// "收藏" collects the project and "已收藏" cancels the collection. The callbacks in
					// attentionPro and cancelAttention swap the label, so taps alternate between
					// the two requests.
					if (add_attention.getText().toString().equals("收藏")) {
						attentionPro();
					} else if (add_attention.getText().toString().equals("已收藏")) {
						cancelAttention();

					}
				}
			}
		});

		pri_message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				} else {
					// Nothing happens until the detail has loaded. Its accID must be numeric, or
					// this throws. Matching the user's own id blocks messaging oneself.
					if (entity == null) {
						return;
					}
					int ownerId = Integer.parseInt(entity.accID);
					// The logged-in id LoginMoudle.idQI is parsed the same way, so it must also be
					// a numeric string.
					int userId = Integer.parseInt(LoginMoudle.getInstance().idQI);
					if (ownerId == userId) {
						showReminderContent("不能给本人发私信", "#383838", false);
					} else {
						// The server still has to allow the message; the compose dialog opens only
						// if canSendPrivateMessage gets code "1".
						canSendPrivateMessage();
					}
				}
			}
		});

		changeableLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				} else {
					// Reads the field response, which is only set once the detail has loaded. A
					// video plays only when linkUrl is present and status is 0 or 2. For status 1
					// the entry is visible but a tap does nothing here.
					if (response.entity.linkUrl != null
							&& (response.entity.status == 0 || response.entity.status == 2)) {// status为0（预告）或2（回放）时播放视频
						// The play URL and title are passed through shared singletons rather than
						// intent extras, so they must be set before pushActivity.
						VideoProjectModule.getInstance().play_URL = response.entity.linkUrl;
						VideoModule.getInstance().videoTitle = response.entity.projName + "项目路演";
						pushActivity(VideoDetailPlayActivity.class, false);
					}
				}
			}
		});
		// Records y on ACTION_DOWN. On ACTION_UP a positive difference (finger moved down) shows
		// the bar and a negative one hides it. Example: down at 400, up at 300 gives -100, so the
		// bar is hidden. A zero difference, as in a plain tap, leaves the bar as it was.
		scrollView.setOnTouchListener(new OnTouchListener() {
			float mY = 0;
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				final int eventAction = arg1.getAction();
				switch (eventAction) {
				case MotionEvent.ACTION_DOWN:
					mY = arg1.getY();
					break;
				case MotionEvent.ACTION_UP:
					if (LoginMoudle.getInstance().accType.equals("投资人") || LoginMoudle.getInstance().login_flag == 1 || LoginMoudle.getInstance().accType.equals("企业项目")) {
						if (arg1.getY() - mY > 0) {
							bottomlayout.setVisibility(View.VISIBLE);
						}
						if (arg1.getY() - mY < 0) {
							bottomlayout.setVisibility(View.GONE);
						}
					}
					break;
				}
				// Checked on every touch event, so for those account types the bar always comes
				// back once the view is scrolled to the top.
				if (scrollView.getScrollY() <= 0 && (LoginMoudle.getInstance().accType.equals("投资人") || LoginMoudle.getInstance().login_flag == 1 || LoginMoudle.getInstance().accType.equals("企业项目"))) {
					bottomlayout.setVisibility(View.VISIBLE);
				}
				// Returning false leaves the event unconsumed, so the ScrollView still scrolls
				// normally.
				return false;
			}
		});

		/**项目展开收缩**/
		projDescMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Expanding calls setSingleLine(false) to lift the line limit. Collapsing sets
				// exactly 5 lines, the same threshold showDetail uses to decide whether the toggle
				// appears at all.
				if (projMoreText.getText().toString().equals("查看更多内容")) {
					project_description_tv.setSingleLine(false);
					projMoreText.setText("收起内容");
					projMoreIv.setBackgroundResource(R.drawable.cancel_more);
				} else {
					project_description_tv.setLines(5);
					projMoreText.setText("查看更多内容");
					projMoreIv.setBackgroundResource(R.drawable.show_more);
				}
			}
		});

		/**企业展开收缩**/
		compDescMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same toggle as the project description, applied to the company introduction.
				if (compMoreText.getText().toString().equals("查看更多内容")) {
					company_description_tv.setSingleLine(false);
					compMoreText.setText("收起内容");
					compMoreIv.setBackgroundResource(R.drawable.cancel_more);
				} else {
					company_description_tv.setLines(5);
					compMoreText.setText("查看更多内容");
					compMoreIv.setBackgroundResource(R.drawable.show_more);
				}
			}
		});
	}

	/**
	 * Asks CanSendService whether the user may message the project's account, entity.accID parsed
	 * as an int. The caller only gets here after checking that entity is non-null. A null result
	 * is treated as a network failure.
	 */
	protected void canSendPrivateMessage() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
		} else {
			CanSendRequest canSendRequest = new CanSendRequest(
					LoginMoudle.getInstance().sessionId);
			canSendRequest.setSendId(Integer
					.parseInt(entity.accID));
			async(new IBasicAsyncTask() {

				@Override
				public void callback(Object result) {
					if (result == null) {
						toast(R.string.network_null);
					} else {
						CanSendResponse canSendResponse = (CanSendResponse) result;
						// Every callback in this screen treats code "1" as success and shows the
						// server message otherwise.
						if ("1".equals(canSendResponse.code)) {
							showWriteMessageDialog();
						} else {
							showReminderContent(canSendResponse.message, "#383838", false);
						}
					}
				}
			}, canSendRequest, new CanSendService());
		}
	}

	@Override
	protected void initData() {
		// Only starts the request; the views are filled later in the callback.
		getProDetail();// 项目详情传值接口
	}

	@Override
	public void onClick(View view) {
		// Header taps are ignored until showDetail has set entity, because the empty-list checks
		// below read it.
		if (entity == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.activity_project_detail_teem_layout:
			// Expanding makes four changes: the arrow points up, the container appears, the header
			// turns blue with white text, and a deferred fullScroll runs. A scroll made now would
			// use the height from before the container appeared.
			if (isdown_1) {
				row_1.setImageResource(R.drawable.up);
				extra_1.setVisibility(View.VISIBLE);
				mHandler.post(new Runnable() {
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				layout_1.setBackgroundColor(Color.parseColor("#0e8ce3"));
				group_title_1.setTextColor(Color.parseColor("#ffffff"));
				// The placeholder appears only for a missing or empty team list, and the collapse
				// branch hides it under the same condition.
				if (entity.entpCoreEmperDTOList == null || entity.entpCoreEmperDTOList.size() == 0 || "".equals(entity.entpCoreEmperDTOList)) {
					exp_child1.setVisibility(View.VISIBLE);
				}
				isdown_1 = false;
			} else {
				row_1.setImageResource(R.drawable.down);
				extra_1.setVisibility(View.GONE);
				layout_1.setBackgroundColor(Color.parseColor("#ffffff"));
				group_title_1.setTextColor(Color.parseColor("#111111"));
				if (entity.entpCoreEmperDTOList == null || entity.entpCoreEmperDTOList.size() == 0 || "".equals(entity.entpCoreEmperDTOList)) {
					exp_child1.setVisibility(View.GONE);
				}
				isdown_1 = true;
			}
			break;
		case R.id.activity_project_detail_gqjg_layout:
			if (isdown_2) {
				row_2.setImageResource(R.drawable.up);
				extra_2.setVisibility(View.VISIBLE);
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				layout_2.setBackgroundColor(Color.parseColor("#0e8ce3"));
				group_title_2.setTextColor(Color.parseColor("#ffffff"));
				if (entity.entpCtrlEmpeeDTOList == null || entity.entpCtrlEmpeeDTOList.size() == 0 || "".equals(entity.entpCtrlEmpeeDTOList)) {
					exp_child2.setVisibility(View.VISIBLE);
				}
				isdown_2 = false;
			} else {
				row_2.setImageResource(R.drawable.down);
				extra_2.setVisibility(View.GONE);
				layout_2.setBackgroundColor(Color.parseColor("#ffffff"));
				group_title_2.setTextColor(Color.parseColor("#111111"));
				if (entity.entpCtrlEmpeeDTOList == null || entity.entpCtrlEmpeeDTOList.size() == 0 || "".equals(entity.entpCtrlEmpeeDTOList)) {
					exp_child2.setVisibility(View.GONE);
				}
				isdown_2 = true;

			}
			break;
		// The finance section has no empty placeholder; its fields are filled as text in
		// showDetail.
		case R.id.activity_project_detail_cwsj_layout:
			if (isdown_3) {
				row_3.setImageResource(R.drawable.up);
				extra_3.setVisibility(View.VISIBLE);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				layout_3.setBackgroundColor(Color.parseColor("#0e8ce3"));
				group_title_3.setTextColor(Color.parseColor("#ffffff"));
				isdown_3 = false;
			} else {
				row_3.setImageResource(R.drawable.down);
				extra_3.setVisibility(View.GONE);
				layout_3.setBackgroundColor(Color.parseColor("#ffffff"));
				group_title_3.setTextColor(Color.parseColor("#111111"));
				isdown_3 = true;
			}
			break;
		case R.id.activity_project_detail_fj_layout:
			if (isdown_4) {
				row_4.setImageResource(R.drawable.up);
				extra_4.setVisibility(View.VISIBLE);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				layout_4.setBackgroundColor(Color.parseColor("#0e8ce3"));
				group_title_4.setTextColor(Color.parseColor("#ffffff"));
				// Attachments use group_title_4_null as their empty placeholder, shown and hidden
				// in step with the section.
				if (entity.fileContInfoDTOList == null || entity.fileContInfoDTOList.size() == 0 || "".equals(entity.fileContInfoDTOList)) {
					group_title_4_null.setVisibility(View.VISIBLE);
				}
				isdown_4 = false;
			} else {
				row_4.setImageResource(R.drawable.down);
				extra_4.setVisibility(View.GONE);
				layout_4.setBackgroundColor(Color.parseColor("#ffffff"));
				group_title_4.setTextColor(Color.parseColor("#111111"));
				if (entity.fileContInfoDTOList == null || entity.fileContInfoDTOList.size() == 0 || "".equals(entity.fileContInfoDTOList)) {
					group_title_4_null.setVisibility(View.GONE);
				}
				isdown_4 = true;
			}
			break;
		}
	}

	/**
	 * Runs before any child view sees the touch, so the back swipe also works over the ScrollView.
	 * Example: down at (100, 500) and up at (400, 540) moves 300 right and 40 vertically, which
	 * passes both limits and closes the screen. Up at (300, 500) moves only 200 right, so the
	 * event is passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// .getRawX方法获取触摸点相对于屏幕左边的距离
		// .getx方法获取触摸点相对于基准的距离,基准为当前控件的左上角.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:

			// 向右滑动返回
			if (event.getX() - downX > 250 && Math.abs(event.getY() - downY) < 80) {
				popActivity();
				// Consuming the ACTION_UP stops a child view from also treating the swipe's
				// release as a click.
				return true;
			}

			break;
		default:
			break;
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * Null until showDetail runs. Section taps and the message button use it to tell whether the
	 * detail has loaded.
	 */
	private GetProjectDetailResponse.Entity entity;
	/**
	 * Set in the detail callback before showDetail reads it. The card, message and video handlers
	 * check it or read its entity.
	 */
	private GetProjectDetailResponse response;
	private String mAccId;

	/**
	 * The account id comes from three places in turn. First ProjectModule.projectAccId; if that is
	 * null or blank, the "accID" query parameter of the launching Uri; and if reading the Uri
	 * throws, for example because there is no data Uri, the "mAccId" string extra. A null Uri
	 * parameter does not throw, so in that case the extra is not consulted.
	 */
	private void getProDetail() {
		GetProjectDetailRequest req = new GetProjectDetailRequest(LoginMoudle.getInstance().sessionId);
		try {
			Intent intent = getIntent();
			Uri data = intent.getData();
			mAccId = ProjectModule.getInstance().projectAccId;
			if (mAccId == null || "".equals(mAccId.trim())) {
				try {
					mAccId = data.getQueryParameter("accID");
				} catch (Exception e) {
					mAccId = intent.getStringExtra("mAccId");
					e.printStackTrace();
				}
			}
			// The resolved id is sent through setPageNum. If parsing fails, the outer catch logs
			// it and the request is still sent without the id.
			req.setPageNum(Integer.parseInt(mAccId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shown before the request starts; the first step of the callback hides it again on every
		// outcome.
		displayProgressBar();

		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					toast(R.string.network_null);
				} else {
					response = (GetProjectDetailResponse) result;
					checkLogin(response.code, response.message);
					if (response.code.equals("1")) {
						Lg.print("数据获取成功");
						/** 先对存储数据的list进行清空操作 **/
						if (!isEmpty(ProjectModule.getInstance().entpCoreEmperDTOList)) {
							ProjectModule.getInstance().entpCoreEmperDTOList.clear();
						}
						if (!isEmpty(ProjectModule.getInstance().entpCtrlEmpeeDTOList)) {
							ProjectModule.getInstance().entpCtrlEmpeeDTOList.clear();
						}
						if (!isEmpty(ProjectModule.getInstance().fileContInfoDTOList)) {
							ProjectModule.getInstance().fileContInfoDTOList.clear();
						}
						ProjectModule.getInstance().entpCoreEmperDTOList = response.entity.entpCoreEmperDTOList;
						ProjectModule.getInstance().entpCtrlEmpeeDTOList = response.entity.entpCtrlEmpeeDTOList;
						ProjectModule.getInstance().fileContInfoDTOList = response.entity.fileContInfoDTOList;
						ImageLoader.getInstance().displayImage(response.entity.logoUrlpath, top_img);
						// status：0预告中，1正在直播，2查看回放
						if (response.entity.status == 0) {// 图标显示是否存在视频
							changeableLayout.setVisibility(View.VISIBLE);
							status_show.setText("预告中");
						} else if (response.entity.status == 1) {
							changeableLayout.setVisibility(View.VISIBLE);
							status_show.setText("正在直播");
						} else if (response.entity.status == 2) {
							changeableLayout.setVisibility(View.VISIBLE);
							status_show.setText("查看回放");
						} else {
							changeableLayout.setVisibility(View.GONE);
						}
						showDetail();
					} else {
						toast(response.message);
					}

				}
			}
		}, req, new GetProjectDetailService());
	}

	/**
	 * Copies response.entity into entity, which unlocks section taps and messaging, then fills
	 * every field. It is only called from the success path of the detail callback.
	 */
	@SuppressLint("NewApi")
	private void showDetail() {
		entity = response.entity;
		pro_name.setText(entity.projName);
		switch (entity.status) {
		case 1:
			changeableLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		priod_time.setText(entity.proStage);
		work_type_tv.setText(entity.tradeName);
		project_place_tv.setText(entity.areaName);

		/** 收资金额单位万元，若原始数据为0-0，显示不限 **/
		if (isEmpty(entity.startAvailFund) || isEmpty(entity.endAvailFund)) {
			collect_money_tv.setText("");
		} else {
			if (entity.startAvailFund.equals("0") && entity.endAvailFund.equals("0")) {
				collect_money_tv.setText("不限");
			} else {
				double start = Double.parseDouble(entity.startAvailFund);
				double end = Double.parseDouble(entity.endAvailFund);
				if (start >= 10000) {
					collect_money_tv.setText("1亿以上");
				} else if (start < 10000 && end == 10000) {
					collect_money_tv.setText((int) start + "万-1亿");
				} else if (start < 10000 && end > 10000) {
					collect_money_tv.setText((int) start + "万-1亿以上");
				} else {
					collect_money_tv.setText((int) start + "-" + (int) end + "万");
				}
			}
		}

		/** 项目描述 **/
		project_description_tv.setText(entity.descri);
		// Stores at most the first 140 characters as the share text used by the title bar button.
		// descri must be non-null here.
		if (entity.descri.length() > 140) {
			ProjectModule.getInstance().proDecri =entity.descri.substring(0, 140);
		} else {
			ProjectModule.getInstance().proDecri =entity.descri;
		}
		// More than five lines get an ellipsis and the "more" toggle. Shorter text is fixed at its
		// own line count and the toggle is hidden.
		if (project_description_tv.getLineCount() > 5) {
			project_description_tv.setEllipsize(TruncateAt.END);
			projDescMore.setVisibility(View.VISIBLE);
		} else {
			project_description_tv.setLines(project_description_tv.getLineCount());
			projDescMore.setVisibility(View.GONE);
		}

		company_name_tv.setText(entity.companyName);

		/** 成立时间 **/
		if (!isEmpty(entity.establishTime)) {
			create_time_tv.setText(DateUtil.getYMDTST(entity.establishTime));
		}

		/** 注册资本，单位万元，为空时不显示 **/
		if (!isEmpty(entity.regifund)) {
			register_money_tv.setText(entity.regifund + "万元");
		} else {
			register_money_tv.setText("");
		}

		company_description_tv.setText(entity.intrds);
		if (company_description_tv.getLineCount() > 5) {
			company_description_tv.setEllipsize(TruncateAt.END);
			compDescMore.setVisibility(View.VISIBLE);
		} else {
			company_description_tv.setLines(company_description_tv.getLineCount());
			compDescMore.setVisibility(View.GONE);
		}

		/** 最近一期 **/
		if (!isEmpty(entity.entpFinaceInfoDTO)) {
			if (!isEmpty(entity.entpFinaceInfoDTO.perYear)) {
				year_tv.setText(entity.entpFinaceInfoDTO.perYear + "年");
			}
		} else {
			year_tv.setText("");
		}

		/** 是否为游客 **/
		if (LoginMoudle.getInstance().login_flag == 1) {
			if ("true".equals(entity.isAttention) || "false".equals(entity.isAttention)) {
				add_attention.setText("收藏");
				add_attention.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.project_collect_btn, 0, 0, 0);
			}
		} else {
			// For logged-in users only "true" counts as collected; any other value, null included,
			// shows "收藏".
			if ("true".equals(entity.isAttention)) {
				add_attention.setText("已收藏");
				add_attention.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.start, 0, 0, 0);
			} else {
				add_attention.setText("收藏");
				add_attention.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.project_collect_btn, 0, 0, 0);
			}
		}
		/** 递名片状态 **/
		/** 是否为游客 **/
		if (LoginMoudle.getInstance().login_flag == 1) {
			pass_credite.setText("递名片");
		} else {
			pass_credite.setText(entity.passCardStatus);
		}
		/** 是否已递名片 **/
		if (!isEmpty(entity.passCardStatus) && "已递名片".equals(entity.passCardStatus)
				&& LoginMoudle.getInstance().login_flag != 1) {
			pass_credite.setText("已递名片");
			pass_credite.setTextColor(Color.parseColor("#a0a0a0"));
		}
		if (!isEmpty(entity.passCardStatus) && "已互换名片".equals(entity.passCardStatus)) {
			pass_credite.setText("已互换名片");
			pass_credite.setTextColor(Color.parseColor("#a0a0a0"));
		}
		/** 总资产单位=》x万元 **/
		if (!isEmpty(entity.entpFinaceInfoDTO)) {
			if (!isEmpty(entity.entpFinaceInfoDTO.sumfund)) {
				// switchToString prints the value in plain decimal form, so a string such as
				// "1.5E+3" shows as 1500. Cost and profit below are shown as the raw strings.
				total_money_tv.setText(switchToString(entity.entpFinaceInfoDTO.sumfund)
						+ "万");
			}
		} else {
			total_money_tv.setText("");
		}

		/** 总负债单位=》x万元 **/
		if (!isEmpty(entity.entpFinaceInfoDTO)) {
			if (!isEmpty(entity.entpFinaceInfoDTO.sumdebt)) {
				total_debet_tv.setText(switchToString(entity.entpFinaceInfoDTO.sumdebt) + "万");
			}
		} else {
			total_debet_tv.setText("");
		}

		/** 进账=》收入x万元 **/
		if (!isEmpty(entity.entpFinaceInfoDTO)) {
			if (!isEmpty(entity.entpFinaceInfoDTO.preYearIncome)) {
				work_getmoney_tv.setText(switchToString(entity.entpFinaceInfoDTO.preYearIncome) + "万");
			}
		} else {
			work_getmoney_tv.setText("");
		}

		/** 支出x万元 **/
		if (!isEmpty(entity.entpFinaceInfoDTO)) {
			if (!isEmpty(entity.entpFinaceInfoDTO.preYearCost)) {
				work_cost_tv.setText(entity.entpFinaceInfoDTO.preYearCost + "万");
			}
		} else {
			work_cost_tv.setText("");
		}

		/** 净利润x万元 **/
		if (!isEmpty(entity.entpFinaceInfoDTO)) {
			if (!isEmpty(entity.entpFinaceInfoDTO.preYearProfit)) {
				pure_money_tv.setText(entity.entpFinaceInfoDTO.preYearProfit + "万");
			}
		} else {
			pure_money_tv.setText("");
		}

		/** 公司核心团队 **/
		if (!isEmpty(entity.entpCoreEmperDTOList)) {
			// One row per team member. The divider views are hidden on the last row, and on the
			// only row when there is one. Example: with 3 members, rows 0 and 1 show dividers and
			// row 2 does not. Rows are appended, so each call to showDetail adds a full set.
			if (entity.entpCoreEmperDTOList.size() > 0) {
				for (int i = 0; i < entity.entpCoreEmperDTOList.size(); i++) {
					// Inflating with a null parent ignores the root's layout attributes from the
					// XML; addView then applies the container's default layout params.
					LinearLayout l1 = (LinearLayout) inflater.inflate(
							R.layout.expandlistview_child_item_1, null);
					ex1_team_line = (TextView) l1.findViewById(R.id.ex1_team_line);
					ex1_team_line1 = (TextView) l1.findViewById(R.id.ex1_team_line1);
					extra_1.addView(l1);
					if (entity.entpCoreEmperDTOList.size() == 1) {
						ex1_team_line.setVisibility(View.GONE);
						ex1_team_line1.setVisibility(View.GONE);
					} else {
						if (i == entity.entpCoreEmperDTOList.size() - 1) {
							ex1_team_line.setVisibility(View.GONE);
							ex1_team_line1.setVisibility(View.GONE);
						} else {
							ex1_team_line.setVisibility(View.VISIBLE);
							ex1_team_line1.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}

		/** 股权结构 **/
		if (!isEmpty(entity.entpCtrlEmpeeDTOList)) {
			if (entity.entpCtrlEmpeeDTOList.size() > 0) {
				for (int i = 0; i < entity.entpCtrlEmpeeDTOList.size(); i++) {
					// Inflates one equity row per entry; this method sets no data on those rows.
					LinearLayout l2 = (LinearLayout) inflater.inflate(R.layout.expandlistview_child_item_2, null);
					extra_2.addView(l2);
				}
			}
		}

		/** 附件 **/
		if (!isEmpty(entity.fileContInfoDTOList)) {
			if (entity.fileContInfoDTOList.size() > 0) {
				// Logs the attachment count before building one row per file.
				Lg.print("file_size", entity.fileContInfoDTOList.size());
				for (int i = 0; i < entity.fileContInfoDTOList.size(); i++) {
					LinearLayout l4 = (LinearLayout) inflater.inflate(
							R.layout.expandlistview_child_item_4, null);
					extra_4.addView(l4);
				}
			}
		}
	}

	/**
	 * Binds the detail text views by id; showDetail expects all of them to be non-null.
	 */
	private void initDetailText() {
		pro_name = (TextView) findViewById(R.id.project_name);
		priod_time = (TextView) findViewById(R.id.priod_time);
		work_type_tv = (TextView) findViewById(R.id.on_work);
		project_place_tv = (TextView) findViewById(R.id.project_place);
		collect_money_tv = (TextView) findViewById(R.id.collect_money_list);
		project_description_tv = (TextView) findViewById(R.id.service_introduction);
		company_name_tv = (TextView) findViewById(R.id.company_name);
		create_time_tv = (TextView) findViewById(R.id.create_time_show);
		register_money_tv = (TextView) findViewById(R.id.register_money);
		company_description_tv = (TextView) findViewById(R.id.company_introduction);
		year_tv = (TextView) findViewById(R.id.child_content);
		total_money_tv = (TextView) findViewById(R.id.child_content_1);
		total_debet_tv = (TextView) findViewById(R.id.child_content_3);
		work_getmoney_tv = (TextView) findViewById(R.id.child_content_4);
		work_cost_tv = (TextView) findViewById(R.id.child_content_5);
		pure_money_tv = (TextView) findViewById(R.id.child_content_6);
	}

	/**
	 * BigDecimal parses the string and toPlainString drops exponent notation: "1E+2" becomes "100"
	 * and "12.50" stays "12.50". A non-numeric string throws NumberFormatException.
	 */
	private String switchToString(String str) {
		BigDecimal bg = new BigDecimal(str);
		return bg.toPlainString();
	}

	/**
	 * Runs only when ProjectModule.projectItemId is non-empty, and sends projectAccId as the id to
	 * collect. On success the label becomes "已收藏", so the next tap cancels. Two broadcasts are
	 * sent for any receivers elsewhere that refresh collected data.
	 */
	private void attentionPro() {
		if (ProjectModule.getInstance().projectItemId != null && !"".equals(ProjectModule.getInstance().projectItemId)) {
			AttentionRequest request = new AttentionRequest(LoginMoudle.getInstance().sessionId);
			request.setAttentionId(ProjectModule.getInstance().projectAccId);
			displayProgressBar();
			async(new IBasicAsyncTask() {
				@SuppressLint("NewApi")
				@Override
				public void callback(Object result) {
					hiddenProgressBar();
					if (result == null) {
						toast(R.string.network_null);
					} else {
						// This local response is separate from the activity's response field,
						// which stays unchanged.
						AttentionResponse response = (AttentionResponse) result;
						checkLogin(response.code, response.message);
						if ("1".equals(response.code)) {
							add_attention.setText("已收藏");
							showReminderContent("收藏成功!\r\n\r\n您可以在“收藏”栏目查看收藏记录。", "#383838", false);
							add_attention.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.start, 0, 0, 0);
							sendBroadcast(new Intent("colection_action_name"));
							sendBroadcast(new Intent("updata_data_again"));
						} else {
							showReminderContent(response.message, "#383838", false);
						}
					}
				}
			}, request, new AttentionService());
		}
	}

	/**
	 * Mirrors attentionPro. On success it restores "收藏" and the outline icon and sends the same
	 * two broadcasts.
	 */
	private void cancelAttention() {
		if (ProjectModule.getInstance().projectItemId != null && !"".equals(ProjectModule.getInstance().projectItemId)) {
			UnAttentionRequest req = new UnAttentionRequest(LoginMoudle.getInstance().sessionId);
			req.setAttentionID(ProjectModule.getInstance().projectAccId);
			displayProgressBar();
			async(new IBasicAsyncTask() {
				@SuppressLint("NewApi")
				@Override
				public void callback(Object result) {
					hiddenProgressBar();
					if (result == null) {
						toast(R.string.network_null);
					} else {
						UnAttentionResponse res = (UnAttentionResponse) result;
						checkLogin(res.code, res.message);
						if ("1".equals(res.code)) {
							showReminderContent(res.message, "#383838", false);
							add_attention.setText("收藏");
							add_attention.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.project_collect_btn, 0, 0, 0);
							sendBroadcast(new Intent("colection_action_name"));
							sendBroadcast(new Intent("updata_data_again"));
						} else {
							showReminderContent(res.message, "#383838", false);
						}
					}
				}
			}, req, new UnAttentionService());
		}
	}

	/**
	 * Needs the loaded response; the card goes to response.entity.accID parsed as an int. On
	 * success the label becomes "已递名片" in grey, which the click handler ignores, so the card
	 * cannot be sent twice from this screen.
	 */
	private void postCard() {
		if (response != null) {
			SendCardRequest req = new SendCardRequest(LoginMoudle.getInstance().sessionId);
			req.setSendID(Integer.parseInt(response.entity.accID));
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
						if (res.code.equals("1")) {
							showReminderContent("递名片成功!\r\n\r\n请在“名片夹”里查看记录，对方与您互换名片后，方可查看对方联系方式",
									"#383838", false);
							pass_credite.setText("已递名片");
							pass_credite.setTextColor(Color.parseColor("#a0a0a0"));
							sendBroadcast(new Intent("project_delete"));
							sendBroadcast(new Intent("updata_data_again"));
						} else {
							showReminderContent(res.message, "#383838", false);
						}
					}
				}
			}, req, new SendCardService());
		}
	}

	/**
	 * Returns a card to the project's account. On success the label becomes "已互换名片", which ends
	 * the card actions on this screen.
	 */
	private void replyCard() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
		} else {
			if (response != null) {
				ReplyCardRequest req = new ReplyCardRequest(LoginMoudle.getInstance().sessionId);
				req.setReplayCardID(Integer.parseInt(response.entity.accID));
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
								showReminderContent(res.message, "#383838", false);
								pass_credite.setText("已互换名片");
								pass_credite.setTextColor(Color.parseColor("#a0a0a0"));
								sendBroadcast(new Intent("project_delete"));
								sendBroadcast(new Intent("updata_data_again"));
							} else {
								showReminderContent(res.message, "#383838", false);
							}
						}
					}
				}, req, new ReplyCardService());
			}
		}
	}

	/**
	 * Created on first use and reused afterwards, so the listener is attached only once.
	 */
	private MessageWriteBackDialog wdialog;

	private void showWriteMessageDialog() {
		if (wdialog == null) {
			wdialog = new MessageWriteBackDialog(ProjectDetailActivity.this);
			wdialog.setListener(new OnDialogClickListener() {

				@Override
				public void send(MessageWriteBackDialog view, String content) {// 输入框内容
					// The dialog closes before the request is sent, so the progress bar and the
					// result reminder are not covered by it.
					wdialog.dismiss();
					/** 去请求发私信的接口 **/
					requestPrivateMessage(content);
				}

				@Override
				public void close(MessageWriteBackDialog view) {
					view.dismiss();
				}
			});
		}
		// The text is cleared on every show, so a reopened dialog starts empty.
		wdialog.clearText();
		wdialog.show();
	}

	/**
	 * Sends content to the project's account, response.entity.accID. This method applies no check
	 * on the content itself.
	 */
	private void requestPrivateMessage(String content) {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderContent("抱歉,您无查看权限!", "#eb5959", true);
		} else {
			if (response != null) {
				MessageSendRequest req = new MessageSendRequest(content, LoginMoudle.getInstance().sessionId);
				req.setMessageId(Integer.parseInt(response.entity.accID));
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
							if ("1".equals(res.code)) {
								showReminderContent("发送成功!\r\n\r\n您可以在“私信”栏目查看私信记录。", "#383838", false);
							} else {
								showReminderContent(res.message, "#383838", false);
							}
						}
					}
				}, req, new MessageSendService());
			}
		}
	}

	/**
	 * Every time the screen resumes, deletes the contents of the FinancePlatform folder on
	 * external storage through ConfigCache.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ConfigCache.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/FinancePlatform", true);
	}

	/**
	 * Clears projectAccId so the next detail screen does not reuse this id. With it blank,
	 * getProDetail falls back to the intent's Uri or extra.
	 */
	@Override
	protected void onDestroy() {
		ProjectModule.getInstance().projectAccId = "";
		super.onDestroy();
	}
}
