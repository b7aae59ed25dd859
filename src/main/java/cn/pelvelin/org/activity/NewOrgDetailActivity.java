/*
 * Shows an investor's detail screen. It loads the investor's record from GetOrgDetailService and
 * renders it into the views found in initComp, and it lets the viewer collect or uncollect the
 * investor, send a private message, or pass and return a business card. The investor being shown
 * is identified by OrgModule.OrgSendId. The viewer's role and session come from LoginMoudle, where
 * login_flag 1 marks a guest, 2 an investor, 0 an enterprise project and 3 a park account. The
 * loaded response is kept in detailRes and read later by the click handlers, so the card and link
 * actions depend on the detail request having completed first. A right swipe and the back key both
 * leave the screen, and they go to HomeActivity instead of popping when LoginMoudle.isOut is set.
 */
package cn.pelvelin.org.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.CanSendRequest;
import cn.syvavik.service.request.GetOrgDetailRequest;
import cn.syvavik.service.request.OrgAttentionCancelRequest;
import cn.syvavik.service.request.OrgAttentionRequest;
import cn.syvavik.service.request.ReplyCardRequest;
import cn.syvavik.service.request.SendCardRequest;
import cn.syvavik.service.response.CanSendResponse;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.OrgAttentionCancelResponse;
import cn.syvavik.service.response.OrgAttentionResponse;
import cn.syvavik.service.response.ReplyCardResponse;
import cn.syvavik.service.response.SendCardResponse;
import cn.syvavik.service.service.CanSendService;
import cn.syvavik.service.service.GetOrgDetailService;
import cn.syvavik.service.service.OrgAttentionCancelService;
import cn.syvavik.service.service.OrgAttentionService;
import cn.syvavik.service.service.ReplyCardService;
import cn.syvavik.service.service.SendCardService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.MessageDetailActivity;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.adapter.OrgLookProjListAdapter;
import cn.pelvelin.org.adapter.OrgTagAdapter;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.topfragment.activity.MoreNewsProjectActivity;
import cn.pelvelin.topfragment.widget.HorizontalListView;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * Acts as the shared click listener for the collect, private-message and business-card views
 * registered in initListener; the title bar and "more" link use their own anonymous listeners.
 */
public class NewOrgDetailActivity extends NActivity implements View.OnClickListener {
	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private TextView mytitlebar_title;
	private TextView tv_company, tv_position, tv_oraganization_Personal_experience, tv_organization_project,
			tv_neworganization_phone, tv_neworganization_email, tv_neworganization_area, tv_neworganization_state,
			tv_neworganization_invtArea, tv_neworganization_availfund,
			tv_name, org_pass_credite, org_add_attention;
	private RelativeLayout ll_neworg_pass_credite;
	private LinearLayout persionDescMore;
	private RoundedImageView iv_org_pic;
	private RelativeLayout org_private_message;
	private LinearLayout tradeLayout, experienceLayout, caseLayout, ll_org_detail, ll_neworg_detail_haslook,
			bottomLayout;
	private RelativeLayout neworg_add_attention_ll,
			rl_neworg_detail_haslook, activity_neworgdetail_bottom_layout_partenter;
	/**
	 * Mirrors whether the investor is already collected and decides whether a tap on the collect
	 * button cancels or adds. initOrgDetail sets it only for non-guests, and the attention
	 * callbacks update it after the server confirms.
	 */
	private boolean isAttention;
	private ImageView org_add_image_attention;
	/**
	 * Tag names shown in the org_tag grid. It is created empty in initComp and filled from the
	 * trade fields of the detail response in initOrgDetail.
	 */
	private ArrayList<String> dataSource;
	private Intent intent;
	private MyGridView org_tag;
	private final List<Tag> mTags = new ArrayList<Tag>();
	/**
	 * Last detail response. It stays null until the detail callback stores it, and the card,
	 * message and "more" handlers all read its entity.
	 */
	private GetOrgDetailResponse detailRes;
	private HorizontalListView lv_neworg_detail_haslook;
	private TextView adapter_lookProj_more;
	/**
	 * Pointer position at ACTION_DOWN, kept so the ACTION_UP branch of dispatchTouchEvent can
	 * measure the swipe distance.
	 */
	private float downX, downY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neworganization_detail);
		initImmersionBar(true);
		// Keeps the launching intent in a field. onNewIntent later updates only what getIntent()
		// returns, not this field.
		intent = getIntent();
		// Session restoration from cache runs only when the screen was opened from the external
		// host or after logging out, and only while login_flag is still -1, meaning no role has
		// been assigned yet.
		if (getWxhost() || LoginMoudle.getInstance().isOut) {
			if (LoginMoudle.getInstance().login_flag == -1) {
				login_home();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the activity's intent so later getIntent() calls see the newest one.
		setIntent(intent);
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		// Title text meaning "Investor details".
		mytitlebar_title.setText("投资人详情");
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a logout the previous screens are not returned to, so the home screen is
				// pushed instead; onKeyDown applies the same rule.
				if (LoginMoudle.getInstance().isOut) {
					pushActivity(HomeActivity.class);
				} else {
					popActivity();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		/**
		 * UI片段
		 */
		bottomLayout = (LinearLayout) findViewById(R.id.activity_neworgdetail_bottom_layout);
		activity_neworgdetail_bottom_layout_partenter = (RelativeLayout) findViewById(
				R.id.activity_neworgdetail_bottom_layout_partenter);
		org_pass_credite = (TextView) findViewById(R.id.neworg_pass_credite);
		ll_neworg_pass_credite = (RelativeLayout) findViewById(R.id.ll_neworg_pass_credite);
		org_add_attention = (TextView) findViewById(R.id.neworg_add_attention);
		org_private_message = (RelativeLayout) findViewById(R.id.neworg_private_message);
		org_add_image_attention = (ImageView) findViewById(R.id.neworg_add_image_attention);
		iv_org_pic = (RoundedImageView) findViewById(R.id.iv_neworg_pic);
		tv_name = (TextView) findViewById(R.id.activity_neworgdetail_name_tv);
		tv_company = (TextView) findViewById(R.id.tv_neworganization_companyname);
		tv_position = (TextView) findViewById(R.id.tv_neworganization_zhiwei);
		tv_oraganization_Personal_experience = (TextView) findViewById(R.id.tv_neworaganization_Personal_experience);
		tv_organization_project = (TextView) findViewById(R.id.tv_neworganization_project);
		tv_neworganization_phone = (TextView) findViewById(R.id.tv_neworganization_phone);
		tv_neworganization_email = (TextView) findViewById(R.id.tv_neworganization_email);
		tv_neworganization_area = (TextView) findViewById(R.id.tv_neworganization_area);
		tv_neworganization_state = (TextView) findViewById(R.id.tv_neworganization_state);
		tv_neworganization_invtArea = (TextView) findViewById(R.id.tv_neworganization_invtArea);
		tv_neworganization_availfund = (TextView) findViewById(R.id.tv_neworganization_availfund);
		dataSource = new ArrayList<String>();
		org_tag = (MyGridView) findViewById(R.id.neworgdetail_tag);
		persionDescMore = (LinearLayout) findViewById(R.id.activity_neworg_detail_persion_intro_layout);
		neworg_add_attention_ll = (RelativeLayout) findViewById(R.id.neworg_add_attention_ll);
		ll_org_detail = (LinearLayout) findViewById(R.id.ll_org_detail);
		tradeLayout = (LinearLayout) findViewById(R.id.neworg_detail_trade_layout);
		experienceLayout = (LinearLayout) findViewById(R.id.neworg_detail_personal_layout);
		caseLayout = (LinearLayout) findViewById(R.id.neworg_detail_case_layout);
		// 访问记录
		ll_neworg_detail_haslook = (LinearLayout) findViewById(R.id.ll_neworg_detail_haslook);
		rl_neworg_detail_haslook = (RelativeLayout) findViewById(R.id.rl_neworg_detail_haslook);
		lv_neworg_detail_haslook = (HorizontalListView) findViewById(R.id.lv_neworg_detail_haslook);
		// The action bar at the bottom starts visible for investor accounts and for guests
		// (login_flag 1). For park users, initOrgDetail may later swap it for the partner layout.
		if ("投资人".equals(LoginMoudle.getInstance().accType) || LoginMoudle.getInstance().login_flag == 1) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		adapter_lookProj_more = (TextView) findViewById(R.id.adapter_lookProj_more);
		// 查看量+1
		LoginMoudle.getInstance().ISWINNER = LoginMoudle.getInstance().ISWINNER + 1;
	}

	@Override
	protected void initListener() {
		neworg_add_attention_ll.setOnClickListener(this);
		ll_neworg_pass_credite.setOnClickListener(this);
		org_private_message.setOnClickListener(this);
		adapter_lookProj_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记录ID传给下个页面
				OrgModule.getInstance().accID_lookProjs = detailRes.entity.accID;
				try {
					SensorsUtils.ClickTrack("investorDetail-recentReview",
							ConstantUtil.SENSORS_URL + "investorDetail-recentReview");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				pushActivity(MoreNewsProjectActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 侧滑关闭页面
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only DOWN and UP are handled; MOVE and every other action fall through to the default
		// dispatch unchanged.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Logs the horizontal and vertical travel of the gesture.
			Lg.print("x-y", (ev.getX() - downX) + "  " + (ev.getY() - downY));
			//判断触点区域是否在容器内
			boolean inlookpro = touchEventInView(ll_neworg_detail_haslook, downX, downY);
			// A close needs more than 250 px to the right with under 80 px of vertical drift. For
			// example, DOWN (100,500) then UP (400,540) gives dx=300 and dy=40, which closes the
			// page; UP (300,540) gives dx=200 and does not.
			if ((ev.getX() - downX) > 250 && Math.abs(ev.getY() - downY) < 80 && !inlookpro) {
				popActivity();
				// Returning true consumes the UP so no child view also reacts to it.
				return true;
			}
			break;
		}
		// Gestures that do not close the page are delivered to the views as usual.
		return super.dispatchTouchEvent(ev);
	}
	
	/*
	 * view触点在容器内返回true
	 */
	private boolean touchEventInView(View view, float x, float y){
		// A null view counts as "not inside", so the swipe check still works if the list container
		// is absent.
		if (view == null) {
			return false;
		}
		int[] listViewLocation = new int[2];
		// Bounds are taken in screen coordinates from the view's measured size, so a view that has
		// not been measured yet has zero width and height.
		view.getLocationOnScreen(listViewLocation);
		int left = listViewLocation[0];
		int top = listViewLocation[1];
		int right = left +  view.getMeasuredWidth();
		int bottom = top + view.getMeasuredHeight();
		// Edges are inclusive. For a view at left 0, top 800 with measured size 1080x300, any y
		// from 800 to 1100 with x from 0 to 1080 counts as inside.
		if (y >= top && y <= bottom && x >= left && x <= right) {
			return true;
		}
		return false;
	}

	@Override
	protected void initData() {
		// 请求详情接口
		getOrgDetail();
		// 小喇叭新消息跳转
		if (NewsModule.getInstance().tag == 10006) {
			getIntentFlag("org");
			NewsModule.getInstance().tag = 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 请求详情接口并处理数据
	private void getOrgDetail() {
		// With no network the request is skipped without any message, and the page keeps its
		// layout defaults.
		if (!isNetworkAvailable()) {
			return;
		}
		String code = null;
		try {
			// If encryption throws, the error is logged and the request still goes out with a null
			// code.
			code = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
		GetOrgDetailRequest request = new GetOrgDetailRequest(LoginMoudle.getInstance().sessionId, code,
				ProjectModule.getInstance().type_lookProjList);
		// The investor id travels in the request's page-number field, or -1 when OrgSendId is
		// empty. A non-empty id must be numeric, because parseInt here has no catch.
		request.setPageNum(
				!isEmpty(OrgModule.getInstance().OrgSendId) ? Integer.parseInt(OrgModule.getInstance().OrgSendId) : -1);
		// The progress bar shown here is hidden first thing in the callback, on every outcome.
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object data) {
				hiddenProgressBar();
				// The list type passed into the request is cleared once the reply arrives, so the
				// next detail request starts without it.
				ProjectModule.getInstance().type_lookProjList = "";
				if (data == null) {
					toast(R.string.network_null);
					return;
				}
				detailRes = (GetOrgDetailResponse) data;
				// When checkLogin rejects the reply, the page stops here. Once LoginMoudle.cont
				// exceeds 4, the guest reminder is shown as well.
				if (!checkLogin(detailRes.code, detailRes.message)) {
					//游客访问幻灯片提示
					if (LoginMoudle.getInstance().cont > 4) {
						showTouristReminderContent();
					}
					return;
				}
				if (isEmpty(detailRes)) {
					toast("获取数据失败");
					return;
				}
				// Only code "1" counts as success; any other code shows the server's message and
				// leaves the page unfilled.
				if (!"1".equals(detailRes.code)) {
					toast(detailRes.message);
					return;
				}
				// A successful code with no entity is also treated as a failure and shows the
				// server message.
				if (isEmpty(detailRes.entity)) {
					toast(detailRes.message);
					return;
				}
				initOrgDetail();
			}
		}, request, new GetOrgDetailService());
	}

	private void initOrgDetail() {
		// Each field is written only when the server sent a non-empty value, so missing fields
		// keep whatever the layout shows by default.
		if (detailRes != null) {
			if (!isEmpty(detailRes.entity)) {
				if (!isEmpty(detailRes.entity.name)) {
					tv_name.setText(detailRes.entity.name);
				}
				if (!isEmpty(detailRes.entity.institutionsName)) {
					// The institution name arrives with HTML numeric entities for parentheses,
					// which are turned back into "(" and ")".
					tv_company.setText(
							detailRes.entity.institutionsName.replace("&#40;", "(").replace("&#41;", ")"));
				}
				if (!isEmpty(detailRes.entity.position)) {
					// Position code "5" means a free-text duty is shown as sent; every other code
					// is turned into a label by StringUtils.chageposition.
					if ("5".equals(detailRes.entity.position)) {
						if (!isEmpty(detailRes.entity.duty)) {
							tv_position.setText(detailRes.entity.duty);
						}
					} else {
						tv_position.setText(StringUtils.chageposition(detailRes.entity.position));
					}
				}
				if (!isEmpty(detailRes.entity.area)) {
					// A purely numeric area is an id looked up as a country name, while any other
					// text is shown as is.
					if (StringUtils.isInteger(detailRes.entity.area)) {
						tv_neworganization_area.setText(
								StringUtils.getContryNameById(this, detailRes.entity.area));
					} else {
						tv_neworganization_area.setText(detailRes.entity.area);
					}
				}
				if (!isEmpty(detailRes.entity.invtpersnStage)) {
					// Comma lists are mapped code by code and joined again. For "1,3" the result
					// is chageStage("1") + "," + chageStage("3"), and a single code without a
					// comma is mapped directly.
					if (detailRes.entity.invtpersnStage.contains(",")) {
						List<String> stageCodes = Arrays.asList(detailRes.entity.invtpersnStage.split(","));
						String stageNames = null;
						for (int i = 0; i < stageCodes.size(); i++) {
							if (!isEmpty(stageNames)) {
								stageNames = stageNames + "," + StringUtils.chageStage(stageCodes.get(i));
							} else {
								stageNames = StringUtils.chageStage(stageCodes.get(i));
							}
						}
						tv_neworganization_state.setText(stageNames);
					} else {
						tv_neworganization_state
								.setText(StringUtils.chageStage(detailRes.entity.invtpersnStage));
					}
				}
				if (!isEmpty(detailRes.entity.invtArea)) {
					tv_neworganization_invtArea.setText(detailRes.entity.invtArea);
				}
				if (!isEmpty(detailRes.entity.amountFund)) {
					// "unlimited" is shown as the word for "no limit", and any other value gets
					// the ten-thousand unit suffix, so "500" becomes "500万".
					if ("unlimited".equals(detailRes.entity.amountFund)) {
						tv_neworganization_availfund.setText("不限");
					} else {
						tv_neworganization_availfund.setText(detailRes.entity.amountFund + "万");
					}
				}
				if (!isEmpty(detailRes.entity.logoUrlPath)) {
					ImageLoadUtil.load(detailRes.entity.logoUrlPath, R.drawable.ico_org_tourists, iv_org_pic);
				}
				// The experience and case sections are hidden entirely when their text is empty,
				// instead of being left blank.
				if (!isEmpty(detailRes.entity.descri)) {
					experienceLayout.setVisibility(View.VISIBLE);
					tv_oraganization_Personal_experience.setText(detailRes.entity.descri);
				} else {
					experienceLayout.setVisibility(View.GONE);
				}
				if (!isEmpty(detailRes.entity.invtpersnCase)) {
					caseLayout.setVisibility(View.VISIBLE);
					tv_organization_project.setText(detailRes.entity.invtpersnCase);
				} else {
					caseLayout.setVisibility(View.GONE);
				}
				// An empty OrgSendId becomes "" so the equals check below cannot throw.
				String orgSendId = "";
				if (!isEmpty(OrgModule.getInstance().OrgSendId)) {
					orgSendId = OrgModule.getInstance().OrgSendId;
				}
				// 当本人看本人的时候
				if (orgSendId.equals(LoginMoudle.getInstance().idQI)) {
					tv_neworganization_phone.setText(detailRes.entity.telephone);
					tv_neworganization_email.setText(detailRes.entity.email);
					// 游客
				} else if (LoginMoudle.getInstance().login_flag == 1) {
					if ("已递名片".equals(detailRes.entity.passCardStatus)
							|| "回赠名片".equals(detailRes.entity.passCardStatus)
							|| "已互换名片".equals(detailRes.entity.passCardStatus)
							|| "递名片".equals(detailRes.entity.passCardStatus)) {
						org_pass_credite.setText(detailRes.entity.passCardStatus);
						tv_neworganization_phone.setText("互换名片后可见");
						tv_neworganization_email.setText("互换名片后可见");
					}
				} else {
					// For logged-in viewers looking at someone else, the card status decides the
					// label and whether contact details are revealed.
					if (!isEmpty(detailRes.entity.passCardStatus)) {
						org_pass_credite.setText(detailRes.entity.passCardStatus);
						if ("递名片".equals(detailRes.entity.passCardStatus)) {
							// 控制园区用户电话号码邮箱隐藏
							if(LoginMoudle.getInstance().login_flag == 3){
								// isScinsparkInvt "false" hides the contact text and swaps the
								// normal bottom bar for the partner layout. Otherwise the normal
								// bar stays and isScinsparkInvtPhone decides whether contact
								// details are shown.
								if("false".equals(detailRes.entity.isScinsparkInvt)){
									tv_neworganization_phone.setText("互换名片后可见");
									tv_neworganization_email.setText("互换名片后可见");
									bottomLayout.setVisibility(View.GONE);
									activity_neworgdetail_bottom_layout_partenter.setVisibility(View.VISIBLE);
								}else{
									bottomLayout.setVisibility(View.VISIBLE);
									activity_neworgdetail_bottom_layout_partenter.setVisibility(View.GONE);
									// isScinsparkInvtPhone "false" keeps the contact fields
									// masked; any other value reveals them.
									if("false".equals(detailRes.entity.isScinsparkInvtPhone)){
										tv_neworganization_phone.setVisibility(View.VISIBLE);
										tv_neworganization_email.setVisibility(View.VISIBLE);
										tv_neworganization_phone.setText("互换名片后可见");
										tv_neworganization_email.setText("互换名片后可见");
									}else{
										tv_neworganization_phone.setText(detailRes.entity.telephone);
										tv_neworganization_email.setText(detailRes.entity.email);
										tv_neworganization_phone.setVisibility(View.VISIBLE);
										tv_neworganization_email.setVisibility(View.VISIBLE);
									}
								}
							}else{
								tv_neworganization_phone.setText("互换名片后可见");
								tv_neworganization_email.setText("互换名片后可见");
							}
						} else if ("已递名片".equals(detailRes.entity.passCardStatus)) {
							// 控制园区用户电话号码邮箱隐藏
							if(LoginMoudle.getInstance().login_flag == 3){
								// For park users whose isScinsparkInvt is "false", the contact
								// fields are made invisible in this status rather than given
								// placeholder text.
								if("false".equals(detailRes.entity.isScinsparkInvt)){
									tv_neworganization_phone.setVisibility(View.INVISIBLE);
									tv_neworganization_email.setVisibility(View.INVISIBLE);
									bottomLayout.setVisibility(View.GONE);
									activity_neworgdetail_bottom_layout_partenter.setVisibility(View.VISIBLE);
								}else{
									bottomLayout.setVisibility(View.VISIBLE);
									activity_neworgdetail_bottom_layout_partenter.setVisibility(View.GONE);
									if("false".equals(detailRes.entity.isScinsparkInvtPhone)){
										tv_neworganization_phone.setVisibility(View.VISIBLE);
										tv_neworganization_email.setVisibility(View.VISIBLE);
										tv_neworganization_phone.setText("互换名片后可见");
										tv_neworganization_email.setText("互换名片后可见");
									}else{
										tv_neworganization_phone.setText(detailRes.entity.telephone);
										tv_neworganization_email.setText(detailRes.entity.email);
										tv_neworganization_phone.setVisibility(View.VISIBLE);
										tv_neworganization_email.setVisibility(View.VISIBLE);
									}
								}
							}else{
								tv_neworganization_phone.setText(detailRes.entity.telephone);
								tv_neworganization_email.setText(detailRes.entity.email);
								tv_neworganization_phone.setText("互换名片后可见");
								tv_neworganization_email.setText("互换名片后可见");
							}
						} else if ("回赠名片".equals(detailRes.entity.passCardStatus)) {
							// 控制园区用户电话号码邮箱隐藏
							if(LoginMoudle.getInstance().login_flag == 3){
								if("false".equals(detailRes.entity.isScinsparkInvt)){
									tv_neworganization_phone.setVisibility(View.INVISIBLE);
									tv_neworganization_email.setVisibility(View.INVISIBLE);
									bottomLayout.setVisibility(View.GONE);
									activity_neworgdetail_bottom_layout_partenter.setVisibility(View.VISIBLE);
								}else{
									bottomLayout.setVisibility(View.VISIBLE);
									activity_neworgdetail_bottom_layout_partenter.setVisibility(View.GONE);
									if("false".equals(detailRes.entity.isScinsparkInvtPhone)){
										tv_neworganization_phone.setVisibility(View.VISIBLE);
										tv_neworganization_email.setVisibility(View.VISIBLE);
										tv_neworganization_phone.setText("互换名片后可见");
										tv_neworganization_email.setText("互换名片后可见");
									}else{
										tv_neworganization_phone.setText(detailRes.entity.telephone);
										tv_neworganization_email.setText(detailRes.entity.email);
										tv_neworganization_phone.setVisibility(View.VISIBLE);
										tv_neworganization_email.setVisibility(View.VISIBLE);
									}
								}
							}else{
							tv_neworganization_phone.setText(detailRes.entity.telephone);
							tv_neworganization_email.setText(detailRes.entity.email);
							}
						} else if ("已互换名片".equals(detailRes.entity.passCardStatus)) {
							tv_neworganization_phone.setText(detailRes.entity.telephone);
							tv_neworganization_email.setText(detailRes.entity.email);
						}
					}
				}
				if (!isEmpty(detailRes.entity.logoUrlPath)) {
					ImageLoadUtil.load(detailRes.entity.logoUrlPath, R.drawable.ico_org_tourists, iv_org_pic);
				}
				// Guests always see the plain "collect" state, even for "true", and isAttention is
				// left at its current value.
				if (LoginMoudle.getInstance().login_flag == 1) {
					if ("true".equals(detailRes.entity.isAttention)
							|| "false".equals(detailRes.entity.isAttention)) {
						org_add_attention.setText("收藏");
						org_add_attention.setTextColor(Color.parseColor("#383838"));
						org_add_image_attention.setImageResource(R.drawable.icon_project_attention_be);
					}
				} else {
					// For everyone else, only the exact string "true" counts as collected;
					// anything else, including null, shows the uncollected style.
					if ("true".equals(detailRes.entity.isAttention)) {
						org_add_attention.setText("已收藏");
						org_add_attention.setTextColor(Color.parseColor("#ff860d"));
						org_add_image_attention.setImageResource(R.drawable.icon_project_attention_has);
						isAttention = true;
					} else {
						org_add_attention.setText("收藏");
						org_add_attention.setTextColor(Color.parseColor("#383838"));
						org_add_image_attention.setImageResource(R.drawable.icon_project_attention_be);
						isAttention = false;
					}
				}
			}
			// Without trade names the tag section is hidden.
			if (isEmpty(detailRes.entity.tradeNoTwoName)) {
				tradeLayout.setVisibility(View.GONE);
			} else {
				String[] names;
				// When the server sends this error marker instead of names, the tags are built
				// from attenttrade through getTradeName and split on the enumeration comma "、";
				// otherwise plain commas separate them.
				if ("行业数据格式错误".equals(detailRes.entity.tradeNoTwoName)) {
					names = getTradeName(detailRes.entity.attenttrade).split("、");
				} else {
					names = detailRes.entity.tradeNoTwoName.split(",");
				}
				for (int i = 0; i < names.length; i++) {
					dataSource.add(names[i]);
				}
				OrgTagAdapter orgTagAdapter1 = new OrgTagAdapter(this, dataSource);
				org_tag.setAdapter(orgTagAdapter1);
			}
			// 其他投资人访问
			if (!isEmpty(detailRes.entity.lookProjList)) {
				if (detailRes.entity.lookProjList.size() > 0) {
					// The "more" link appears only when there are more than 3 entries.
					if (detailRes.entity.lookProjList.size() > 3) {
						adapter_lookProj_more.setVisibility(View.VISIBLE);
					} else {
						adapter_lookProj_more.setVisibility(View.GONE);
					}
					ll_neworg_detail_haslook.setVisibility(View.VISIBLE);
					initLookProjList();
				} else {
					ll_neworg_detail_haslook.setVisibility(View.GONE);
				}
			} else {
				ll_neworg_detail_haslook.setVisibility(View.GONE);
			}
		}
	}

	private void initLookProjList() {
		// The adapter reads detailRes.entity.lookProjList, so this must run after a successful
		// detail load.
		OrgLookProjListAdapter orgLookProjListAdapter = new OrgLookProjListAdapter(this,
				detailRes.entity.lookProjList);
		lv_neworg_detail_haslook.setAdapter(orgLookProjListAdapter);
		lv_neworg_detail_haslook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 保存数据项目Id
				ProjectModule.getInstance().projectItemId = detailRes.entity.lookProjList
						.get(position).accID;
				ProjectModule.getInstance().projectAccId = detailRes.entity.lookProjList
						.get(position).accID;
				// The video detail request is issued before the browsing record is saved.
				getProjectVideoDetail();
				// 判断是不是游客
				if (LoginMoudle.getInstance().login_flag != 1) {
					Set<String> intArray = LoginMoudle.getInstance().proId;
					// The id is added to the shared set held by LoginMoudle, and a duplicate id
					// leaves the set unchanged.
					intArray.add(ProjectModule.getInstance().projectAccId);
					LoginMoudle.getInstance().proId = intArray;
					// The browse record is persisted only when a cached login response with a user
					// ID exists.
					if (!isEmpty(LoginMoudle.getInstance().res)
							&& !isEmpty(LoginMoudle.getInstance().res.entity.ID)) {
						// 保存浏览记录
						saveProPressData(LoginMoudle.getInstance().res.entity.ID,
								ProjectModule.getInstance().projectAccId);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/*
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.neworg_add_attention_ll: {
				// The toggle follows the last known state, so a tap on a collected investor
				// cancels and any other tap adds.
				if (isAttention) {
					cancelAttention();
				} else {
					Mobclick("attention_org");
					orgAttention();
				}
				break;
			}
			case R.id.neworg_private_message: {
				// 游客
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				} else {
					// Messaging yourself is refused locally. This assumes OrgSendId is non-null by
					// the time of the click.
					if (OrgModule.getInstance().OrgSendId.equals(LoginMoudle.getInstance().idQI)) { // 对方ID和当前登录者ID相同
						showReminderContent("不能给本人发私信", "#383838", false);
					} else {
						// Anyone else goes through a server check before the message screen opens.
						canSendPrivateMessage();
					}
				}
				break;
			}
			case R.id.ll_neworg_pass_credite: {
				try {
					// The action is chosen from the label text currently on screen, not from
					// detailRes. After a successful send, the label reads "已递名片" and further taps
					// do nothing.
					if ("递名片".equals(org_pass_credite.getText().toString())) {
						// 不能对自己操作
						if (("" + LoginMoudle.getInstance().idQI).equals(detailRes.entity.accID)) {
							showReminderContent("您不能给自己递名片", "#eb5959", false);
						} else {
							try {
								SensorsUtils.ClickTrack("investorDetail-passCard",
										ConstantUtil.SENSORS_URL + "investorDetail-passCard");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							sendCard();
						}
					} else if ("回赠名片".equals(org_pass_credite.getText().toString())) {
						// "回赠名片" means the other side already passed a card, so the reply request
						// is sent.
						replyCard();
					}
				} catch (Exception e) {
					Lg.print("Exception", e.getMessage());
				}
				break;
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void Mobclick(String event) {
		// The investor id is attached as the only event attribute.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("OrgSendId", OrgModule.getInstance().OrgSendId);
		MobclickAgent.onEvent(this, event, map);
	}

	private void canSendPrivateMessage() {
		CanSendRequest request = new CanSendRequest(LoginMoudle.getInstance().sessionId);
		// The send id must be numeric; parseInt is not guarded here.
		request.setSendId(Integer.parseInt(OrgModule.getInstance().OrgSendId));
		try {
			SensorsUtils.ClickTrack("investorDetail-privateLetter",
					ConstantUtil.SENSORS_URL + "investorDetail-privateLetter");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object data) {
				if (data == null) {
					toast(R.string.network_null);
					return;
				}
				CanSendResponse canSendRes = (CanSendResponse) data;
				// Code "1" means messaging is allowed; otherwise the server's reason is shown.
				if ("1".equals(canSendRes.code)) {
					sendPrivateMsg();
				} else {
					showReminderContent(canSendRes.message, "#383838", false);
				}
			}
		}, request, new CanSendService());
	}

	/*
	 * 点击私信处理逻辑
	 */
	private void sendPrivateMsg() {
		// The guest check is repeated here, so this method is also refused for guests when called
		// on its own.
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
		} else {
			// The recipient's id and name are passed to MessageDetailActivity through the
			// PrivateMessageModule singleton, and the name is set only when the detail was loaded.
			PrivateMessageModule.getInstance().msgItemId = OrgModule.getInstance().OrgSendId;
			if (!isEmpty(detailRes) && !isEmpty(detailRes.entity) && !isEmpty(detailRes.entity.name)) {
				PrivateMessageModule.getInstance().msgName = detailRes.entity.name;
			}
			pushActivity(MessageDetailActivity.class);
		}
	}

	/*
	 * 投资人详情收藏
	 */
	private void orgAttention() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
		} else {
			// Nothing happens until the detail has loaded.
			if (detailRes != null) {
				OrgAttentionRequest request = new OrgAttentionRequest(LoginMoudle.getInstance().sessionId);
				if (!isEmpty(OrgModule.getInstance().OrgSendId)) {
					// If the id is not numeric, the error is logged and the request is sent
					// without an attention id.
					try {
						request.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgSendId));
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
				}
				try {
					SensorsUtils.ClickTrack("investorDetail-collection",
							ConstantUtil.SENSORS_URL + "investorDetail-collection");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				async(new IBasicAsyncTask() {
					@Override
					public void callback(Object data) {
						if (data == null) {
							toast(R.string.network_null);
							return;
						}
						OrgAttentionResponse attentionRes = (OrgAttentionResponse) data;
						// checkLogin's result is not used; only the "1" code check below decides
						// whether the UI updates.
						checkLogin(attentionRes.code, attentionRes.message);
						if ("1".equals(attentionRes.code)) {
							toast(getString(R.string.note_project_attention));
							// The flag and the button style change only after the server confirms,
							// so a failed request leaves the screen as it was.
							isAttention = true;
							org_add_attention.setText("已收藏");
							org_add_attention.setTextColor(Color.parseColor("#ff860d"));
							org_add_image_attention.setImageResource(R.drawable.icon_project_attention_has);
							// 发送广播
							sendBroadcast(new Intent("colection_action_name"));
							sendBroadcast(new Intent("attention_project_action"));
						} else {
							showReminderContent(attentionRes.message, "#383838", false);
						}
					}
				}, request, new OrgAttentionService());
			}
		}
	}

	/*
	 * 取消收藏
	 */
	private void cancelAttention() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
		} else {
			OrgAttentionCancelRequest request = new OrgAttentionCancelRequest(
					LoginMoudle.getInstance().sessionId);
			// The id must be numeric here, because parseInt is not guarded in this path.
			request.setAttentionId(Integer.parseInt(OrgModule.getInstance().OrgSendId));
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object data) {
					if (data == null) {
						toast(R.string.network_null);
						return;
					}
					OrgAttentionCancelResponse attentionCancelRes = (OrgAttentionCancelResponse) data;
					checkLogin(attentionCancelRes.code, attentionCancelRes.message);
					if ("1".equals(attentionCancelRes.code)) {
						// On success the server's own message is shown, the button returns to the
						// plain style, and the same two broadcasts as in orgAttention are sent.
						showReminderContent(attentionCancelRes.message, "#383838", false);
						org_add_attention.setText("收藏");
						org_add_attention.setTextColor(Color.parseColor("#383838"));
						org_add_image_attention.setImageResource(R.drawable.icon_project_attention_be);
						isAttention = false;
						sendBroadcast(new Intent("colection_action_name"));
						sendBroadcast(new Intent("attention_project_action"));
					} else {
						showReminderContent(attentionCancelRes.message, "#383838", false);
					}
				}
			}, request, new OrgAttentionCancelService());
		}
	}

	/*
	 * 点击递名片时
	 */
	private void sendCard() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
		} else {
			SendCardRequest request;
			// createProjectLimit "1" selects the request constructor that takes the extra "1"
			// argument; this needs a cached login response with an entity.
			if ("1".equals(LoginMoudle.getInstance().res.entity.createProjectLimit)) {
				request = new SendCardRequest(LoginMoudle.getInstance().sessionId, "1");
			} else {
				request = new SendCardRequest(LoginMoudle.getInstance().sessionId);
			}
			if (!isEmpty(detailRes.entity)) {
				// An empty accID stops the send with a retry notice.
				if (isEmpty(detailRes.entity.accID)) {
					showReminderContent("递名片失败，请重新再试!", "#383838", false);
					return;
				}
				int accID;
				try {
					// A non-numeric accID is logged and the method returns without telling the
					// user.
					accID = Integer.parseInt(detailRes.entity.accID);
				} catch (NumberFormatException e) {
					Lg.print("Exception", e.getMessage());
					return;
				}

				// Zero or negative ids are rejected with the same retry notice as an empty one.
				if (accID <= 0) {
					showReminderContent("递名片失败，请重新再试!", "#383838", false);
					return;
				}
				request.setSendID(accID);
			}
			// The progress bar shown here is hidden first in the callback.
			displayProgressBar();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object data) {
					hiddenProgressBar();
					if (data == null) {
						toast(R.string.network_null);
						return;
					}
					SendCardResponse sendcardres = (SendCardResponse) data;
					// checkLogin's result is not used here either; only the code check below
					// decides what happens next.
					checkLogin(sendcardres.code, sendcardres.message);
					if (isEmpty(sendcardres)) {
						toast("操作失败");
						return;
					}
					if ("1".equals(sendcardres.code)) {
						// The label change also switches off further send taps, because onClick
						// matches only "递名片" and "回赠名片".
						org_pass_credite.setText("已递名片");
						// The cache flag "is_show_attention_dialog" chooses between the first-time
						// dialog with its follow button and a plain confirmation dialog; this
						// method only reads the flag and never writes it.
						if (!CacheUtil.getBoolean("is_show_attention_dialog")) {
							/**
							 *  首次弹框
							 */
							CustomDialog dialog = new CustomDialog(
									NewOrgDetailActivity.this,
									2, true,
									R.drawable.icon_sendcard,
									getResources().getString(
											R.string.send_card_success_title),
									1,
									getResources().getString(
											R.string.attention_to_wechat_tip1),
									true, false, "确定", "去关注");
							dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
								@Override
								public void btn1() {
									dialog.dismiss();
								}

								@Override
								public void btn2() {
									dialog.dismiss();
									// The follow button copies the account name text to the
									// clipboard and then launches the main launcher activity of
									// another app, named by the ComponentName, in a new task.
									Intent intent = new Intent();
									ComponentName cmp = new ComponentName("com.tencent.mm",
											"com.tencent.mm.ui.LauncherUI");
									intent.setAction(Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_LAUNCHER);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setComponent(cmp);
									copy(getBaseContext().getApplicationContext(), "示例公众号");
									startActivityForResult(intent, 0);
								}
							});
							dialog.show();
						} else {
							// When the flag is set, only a notice saying the card can be found in
							// the card folder is shown, and both buttons just dismiss it.
							CustomDialog dialog = new CustomDialog(NewOrgDetailActivity.this,
									2, true,
									R.drawable.icon_sendcard, getResources().getString(
									R.string.send_card_success_title),
									0,
									"您可以在“名片夹“栏目查看名片", true, false, "", "我知道了");
							dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
								@Override
								public void btn1() {
									dialog.dismiss();

								}

								@Override
								public void btn2() {
									dialog.dismiss();

								}
							});
							dialog.show();
						}
					} else {
						showReminderContent(sendcardres.message, "#383838", false);
					}
				}
			}, request, new SendCardService());
		}
	}

	/*
	 * 点击回赠时
	 */
	private void replyCard() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
		} else {
			ReplyCardRequest request = new ReplyCardRequest(LoginMoudle.getInstance().sessionId);
			// Replying uses the investor's accID from the loaded detail, and it must be numeric.
			request.setReplayCardID(Integer.parseInt(detailRes.entity.accID));
			displayProgressBar();
			async(new IBasicAsyncTask() {
				@Override
				public void callback(Object data) {
					hiddenProgressBar();
					if (data == null) {
						toast(R.string.network_null);
						return;
					}
					ReplyCardResponse replycardres = (ReplyCardResponse) data;
					checkLogin(replycardres.code, replycardres.message);
					if ("1".equals(replycardres.code)) {
						showReminderContent(replycardres.message, "#383838", false);
						// A successful reply marks the cards as exchanged, reveals the contact
						// details, and broadcasts "investor_delete".
						org_pass_credite.setText("已互换名片");
						tv_neworganization_phone.setText(detailRes.entity.telephone);
						tv_neworganization_email.setText(detailRes.entity.email);
						sendBroadcast(new Intent("investor_delete"));
					} else {
						showReminderContent(replycardres.message, "#383838", false);
					}
				}
			}, request, new ReplyCardService());
		}
	}

	/*
	 * 按返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same home-or-pop rule as the title bar's left button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (LoginMoudle.getInstance().isOut) {
				pushActivity(HomeActivity.class);
			} else {
				popActivity();
			}
		}
		// The first back press is consumed so the default handling does not also finish the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 从缓存恢复登录信息，缓存不存在则跳转到登录页面
	 */
	protected void login_home() {
		// The login token and the response object are read from CacheUtil under keys built from
		// the LoginResponse class name.
		LoginMoudle.getInstance().login_token = (String) CacheUtil
				.getObject(LoginResponse.class.getName() + "login_token");
		LoginResponse login_res = (LoginResponse) CacheUtil.getObject(LoginResponse.class.getName());
		// The cached response restores the user id, mobile number, account type, session and
		// preference into LoginMoudle, and it also loads the saved project records.
		if (login_res != null) {
			LoginMoudle.getInstance().res = login_res;
			LoginMoudle.getInstance().idQI = login_res.entity.ID;
			LoginMoudle.getInstance().login_name = login_res.entity.mobile;
			if (!isEmpty(login_res.entity.accType)) {
				LoginMoudle.getInstance().accType = login_res.entity.accType;
			}
			// 取保存的项目记录
			getProPressData(login_res.entity.ID);
			LoginMoudle.getInstance().sessionId = login_res.sessionId;
			LoginMoudle.getInstance().ispreference = login_res.entity.preference;
			Lg.print("fwd_test", LoginMoudle.getInstance().sessionId + "-----"
					+ LoginMoudle.getInstance().login_name + "----" + LoginMoudle.getInstance().accType);
			// Account types map to roles: investor sets 2, enterprise project sets 0, and park
			// sets 3. Any other type leaves login_flag unchanged.
			if ("投资人".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 2;
			}
			if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 0;
				if (!isEmpty(login_res.entity.areRoadshow)) {
					LoginMoudle.getInstance().areRoadshow = login_res.entity.areRoadshow;
				} else {
					// An enterprise account with no roadshow value is given "-1".
					LoginMoudle.getInstance().areRoadshow = "-1";
				}
			}
			if ("园区".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 3;
			}
		} else {
			// With no cached login, "1" is saved under the login_flag key and the login screen is
			// opened.
			CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
			pushActivity(LoginActivity.class, true);
		}
	}

}
