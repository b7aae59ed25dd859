/*
 * Shows one project's detail page: header, funding figures, introductions, partner, financing,
 * team and related-project lists, plus video, business-plan, favorite, private-message and share
 * actions. The data comes from the detail cached in VnexOrgModule.proEntity. When that holds no
 * entity, it comes from a GetProjectDetailsRequest keyed by mAccId, and a successful reply is
 * cached back into proEntity. Both paths store the detail in response and entity and run the same
 * render steps, with the related-project list deferred through a Handler post. Shared singletons
 * (LoginMoudle, ProjectModule, VnexOrgModule, VideoProjectModule, PrivateMessageModule) carry
 * login state and the selected ids between screens. A broadcast receiver registered in onCreate
 * and released in onDestroy re-renders the page on request.
 */
package cn.pelvelin.vnextproject.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.CanSendRequest;
import cn.syvavik.service.request.GetProjectDetailsRequest;
import cn.syvavik.service.request.MessageSendRequest;
import cn.syvavik.service.request.SavePhoneCallRequest;
import cn.syvavik.service.request.ShenCeWatchVideoRequest;
import cn.syvavik.service.request.UnAttentionRequest;
import cn.syvavik.service.request.VnextInvtFavoritesProjectRequest;
import cn.syvavik.service.response.AttentionResponse;
import cn.syvavik.service.response.CanSendResponse;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.GetVnextProjectDetailResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.MessageSendResponse;
import cn.syvavik.service.response.SavePhoneCallResponse;
import cn.syvavik.service.response.UnAttentionResponse;
import cn.syvavik.service.service.CanSendService;
import cn.syvavik.service.service.GetVnextProjectDetailService;
import cn.syvavik.service.service.MessageSendService;
import cn.syvavik.service.service.SavePhoneCallService;
import cn.syvavik.service.service.ShenCeWatchVideoService;
import cn.syvavik.service.service.UnAttentionService;
import cn.syvavik.service.service.VnextInvtFavoritesProjectService;
import cn.pelvelin.NActivity;
import cn.pelvelin.Web.FileDisplayActivity;
import cn.pelvelin.Web.WebViewVideoFullViewActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.comp.MessageWriteBackDialog;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.PrivateMessageModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.DownLoadManager;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.view.ListViewForScrollView;
import cn.pelvelin.vnextproject.adapter.VenxtVideosAdapter;
import cn.pelvelin.vnextproject.adapter.VnexEntpfincListAdapter;
import cn.pelvelin.vnextproject.adapter.VnextEntpListAdapter;
import cn.pelvelin.vnextproject.adapter.VnextProjectListAdapter;
import cn.pelvelin.vnextproject.view.VnexPartnerContainerLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Set;

/**
 * Clicks on the video entry and the business-plan entry go through onClick below; every other
 * clickable view gets its own anonymous listener in initComp or initListener.
 */
public class VnextProjectVideoDetailActivity extends NActivity implements
		View.OnClickListener {
	/**
	 * Broadcast action that makes the receiver re-render from the cached detail through
	 * getProjectVideoDetail, with no new request.
	 */
	public static final String UPDATE_DATA_AGAIN = "updata_data_again";
	/**
	 * Broadcast action that makes the receiver pass ProjectModule's bpType to contentBP.
	 */
	public static final String CONTENTBP = "contentBP";
	private RelativeLayout detailroot;
	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private ImageView mytitlebar_right_shape;
	private TextView mytitlebar_title;
	private TextView mytitlebar_right_text;
	private TextView tv_project_name;
	private TextView tv_project_address;
	private TextView tv_project_video_tag;
	private TextView tv_project_video_stage;
	private TextView tv_project_video_tradeName;
	private TextView tv_company_name;
	private LinearLayout ll_create_time_show;
	private LinearLayout ll_video_project_company_web;
	private TextView tv_video_project_company_web;
	private TextView create_time_tv;
	private TextView register_money_tv;
	/**
	 * Launch intent, kept so finishCurrentActivity can read its LoaddingActivity extra when the
	 * screen closes.
	 */
	private Intent intent;
	private TextView tv_money, tv_instruction, tv_company_instruction;
	private TextView tv_state;
	
	private TextView tv_priavte_message;
	private View line_video_bp, line_video_zhengxin,
			line_project_video_entpcoreemperdtolist,
			line_project_video_financingexperienceinfo;
	private TextView tv_attention;

	private RelativeLayout tv_activity_video_detail_layout;
	private RelativeLayout ll_video_project_click, ll_video_zhengxin_click;
	private LinearLayout projDescMore,projDescMore_company;
	private TextView projMoreText,projMoreText_company;
	private ImageView projMoreIv,projMoreIv_company;
	private RelativeLayout ll_project_private_message;
	private RelativeLayout ll_project_attention;
	private View line_match_company_introduction;
	private String loginName;
	/**
	 * Share arguments handed to popSharewin by the title bar's right button; initShare fills them,
	 * and each keeps its previous value when the matching response field is empty.
	 */
	private String id, title, shareContent, bitmap;
	private ListViewForScrollView lv_project_video_financingexperienceinfo,
			lv_project_video_entpcoreemperdtolist;
	private VnexPartnerContainerLayout extra_4_partner;
	private RoundedImageView projectcare_app_image_show;
	/**
	 * Must be assigned before initProjectInfo runs, because that method reads area and followState
	 * through this field rather than through response.
	 */
	private GetVnextProjectDetailResponse.Entity entity;// 刷新页面所需要实体
	private LinearLayout ll_match_company_introduction,
			ll_project_video_financingexperienceinfo,
			ll_project_video_entpcoreemperdtolist, ll_video_detail_state,
			ll_project_bottom, ll_recommand_position;
	private ListViewForScrollView body_detail_projectList;
	private RelativeLayout content_detail_projectList;
	private RelativeLayout bottomlayout;
	/**
	 * Project id taken from ProjectModule.projectAccId, or from the launch URI when that is null
	 * or blank; it is sent as the detail request id, used as the share id and carried by the
	 * unfollow request.
	 */
	private String mAccId;
	/**
	 * Built on the first showWriteMessageDialog call and reused for every later one.
	 */
	private MessageWriteBackDialog wdialog;
	private DownLoadManager DownLoadManager;
	private ImageView iv_project_attention_be;
	private RelativeLayout rl_video_detail_money;
	/** scrollview布局容器 */
	private ScrollView scrollView;
	private View line_video_detail_state;
	private boolean isOutOpen = false;// 是否是外联打开的
	private ImageView iv_projectlabeilist;
	/**
	 * Current favorite state; attentionPro gets type 1 when this is true and type 2 when false. It
	 * is set from followState during a render and flipped in attentionPro's success callback.
	 */
	boolean isfavorties = false;
	/**
	 * Last detail rendered, taken either from the VnexOrgModule cache or from fromWEB's callback;
	 * the click handlers and request methods read it.
	 */
	private GetVnextProjectDetailResponse response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outside_project_detail);
		initImmersionBar(true);
		// Registered before any render so UPDATE_DATA_AGAIN and CONTENTBP broadcasts reach this
		// screen for its whole life; onDestroy unregisters it.
		registerUpdataDataBoradcastReceiver();
		intent = getIntent();
		// Increments the shared LoginMoudle.ISWINNER counter once per creation of this screen.
		LoginMoudle.getInstance().ISWINNER++;
		// When opened under the wx host or from outside while login_flag is -1, login_home
		// restores the cached login (or opens LoginActivity), and this screen then finishes at
		// once.
		if ((getWxhost() || LoginMoudle.getInstance().isOut)
				&& LoginMoudle.getInstance().login_flag == -1) {
			login_home();
			finish();
		}
	}

	/**
	 * Binds views, wires the title bar's back and share buttons and sets the visibility that
	 * depends only on login state; visibility that depends on the data is set later by the render
	 * steps.
	 */
	@Override
	protected void initComp() {
		detailroot = (RelativeLayout) findViewById(R.id.detailroot);
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_right_shape = (ImageView) findViewById(R.id.mytitlebar_right_shape);
		mytitlebar_title.setText("Project Details");
		mytitlebar_right_text.setVisibility(View.GONE);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishCurrentActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mytitlebar_right_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares with whatever initShare has stored; until a detail has been rendered,
				// title, shareContent, bitmap and id are still null.
				VideoModule.getInstance().videoTag = 6;
				popSharewin(6, title, shareContent, bitmap, id);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_project_name = (TextView) findViewById(R.id.tv_project_video__name);
		tv_project_video_tradeName = (TextView) findViewById(R.id.tv_project_video_tradeName);
		tv_company_name = (TextView) findViewById(R.id.tv_video_project_company_name);
		ll_create_time_show = (LinearLayout) findViewById(R.id.ll_create_time_show);
		create_time_tv = (TextView) findViewById(R.id.tv_create_time_show);
		register_money_tv = (TextView) findViewById(R.id.tv_register_money);
		tv_project_address = (TextView) findViewById(R.id.tv_project_video_area);
		ll_video_detail_state = (LinearLayout) findViewById(R.id.ll_video_detail_state_content);
		rl_video_detail_money = (RelativeLayout) findViewById(R.id.rl_video_detail_money);
		// The funding-amount row is hidden for login_flag 1 and shown for every other value.
		if (LoginMoudle.getInstance().login_flag == 1) {
			rl_video_detail_money.setVisibility(View.GONE);
		} else {
			rl_video_detail_money.setVisibility(View.VISIBLE);
		}
		tv_money = (TextView) findViewById(R.id.tv_video_detail_money);
		line_video_detail_state = findViewById(R.id.line_video_detail_state);
		tv_state = (TextView) findViewById(R.id.tv_video_detail_state);
		tv_instruction = (TextView) findViewById(R.id.tv_video_detail_introduction_vnex);
		tv_company_instruction = (TextView) findViewById(R.id.tv_video_detail_company_introduction);
		ll_project_attention = (RelativeLayout) findViewById(R.id.ll_project_attention);
		iv_project_attention_be = (ImageView) findViewById(R.id.iv_project_attention_be);
		tv_attention = (TextView) findViewById(R.id.tv_add_attention);
		tv_priavte_message = (TextView) findViewById(R.id.tv_project_private_message);
		ll_project_private_message = (RelativeLayout) findViewById(R.id.ll_project_private_message);
		extra_4_partner = (VnexPartnerContainerLayout) findViewById(R.id.extra_4_partner);
		ll_recommand_position = (LinearLayout) findViewById(R.id.ll_recommand_position);
		tv_activity_video_detail_layout = (RelativeLayout) findViewById(R.id.tv_activity_video_detail_layout);
		tv_activity_video_detail_layout.setOnClickListener(this);
		line_video_bp = findViewById(R.id.line_video_bp);
		ll_video_project_click = (RelativeLayout) findViewById(R.id.ll_video_project_click);
		ll_video_project_click.setOnClickListener(this);
		projDescMore = (LinearLayout) findViewById(R.id.activity_project_detail_proj_intro_layout);
		projMoreText = (TextView) findViewById(R.id.activity_project_detail_proj_introduction_more);
		projMoreIv = (ImageView) findViewById(R.id.activity_project_detail_proj_intro_iv);
		projDescMore_company = (LinearLayout) findViewById(R.id.activity_project_detail_proj_company_intro_layout);
		projMoreText_company = (TextView) findViewById(R.id.activity_project_detail_proj_company_introduction_more);
		projMoreIv_company = (ImageView) findViewById(R.id.activity_project_detail_proj_company_intro_iv);
		projectcare_app_image_show = (RoundedImageView) findViewById(R.id.projectcare_app_image_show);

		ll_project_bottom = (LinearLayout) findViewById(R.id.ll_project_bottom);
		ll_match_company_introduction = (LinearLayout) findViewById(R.id.ll_match_company_introduction);
		line_match_company_introduction = findViewById(R.id.line_match_company_introduction);
		scrollView = (ScrollView) findViewById(com.chad.library.R.id.scrollView);
		bottomlayout = (RelativeLayout) findViewById(R.id.activity_project_bottom);
		if (LoginMoudle.getInstance().login_flag == 2) {
		} else {
			bottomlayout.setVisibility(View.GONE);
		}
		bottomlayout.setVisibility(View.GONE);
		// Takes the login name's string form, so LoginMoudle.login_name must be non-null by the
		// time the views are bound.
		loginName = LoginMoudle.getInstance().login_name.toString();
		content_detail_projectList = (RelativeLayout) findViewById(R.id.content_detail_projectList);
		body_detail_projectList = (ListViewForScrollView) findViewById(R.id.body_detail_projectList);
		line_video_zhengxin = findViewById(R.id.line_video_zhengxin);
		ll_video_zhengxin_click = (RelativeLayout) findViewById(R.id.ll_video_zhengxin_click);
		ll_video_zhengxin_click.setOnClickListener(this);
		tv_project_video_tag = (TextView) findViewById(R.id.tv_project_video_tag);
		iv_projectlabeilist = (ImageView) findViewById(R.id.iv_projectlabeilist);

		line_project_video_financingexperienceinfo = findViewById(R.id.line_project_video_financingexperienceinfo);
		ll_project_video_financingexperienceinfo = (LinearLayout) findViewById(R.id.ll_project_video_financingexperienceinfo);
		lv_project_video_financingexperienceinfo = (ListViewForScrollView) findViewById(R.id.lv_project_video_financingexperienceinfo);
		line_project_video_entpcoreemperdtolist = findViewById(R.id.line_project_video_entpcoreemperdtolist);
		ll_project_video_entpcoreemperdtolist = (LinearLayout) findViewById(R.id.ll_project_video_entpcoreemperdtolist);
		lv_project_video_entpcoreemperdtolist = (ListViewForScrollView) findViewById(R.id.lv_project_video_entpcoreemperdtolist);
		ll_video_project_company_web = (LinearLayout) findViewById(R.id.ll_video_project_company_web);
		tv_video_project_company_web = (TextView) findViewById(R.id.tv_video_project_company_web);
		tv_project_video_stage = (TextView) findViewById(R.id.tv_project_video_stage);
	}

	@Override
	protected void initListener() {
		// Each branch of this listener returns false, so the ScrollView still receives the touch
		// and scrolls normally.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			float mX = 0;
			float mY = 0;
			float mCurPosX = 0;
			float mCurPosY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				// Records where the finger went down; the later branches compare the current
				// position against mY.
				case MotionEvent.ACTION_DOWN: {
					mX = event.getX();
					mY = event.getY();
				}
					return false;
				case MotionEvent.ACTION_UP: {
					if (mY > mytitlebar_title.getHeight()) {
					} else {
						mytitlebar_title.setText("项目详情");
					}
					if ("投资人".equals(LoginMoudle.getInstance().accType)
							||LoginMoudle.getInstance().login_flag == 1 || "企业项目"
							.equals(LoginMoudle.getInstance().accType)) {
						if (scrollView.getScrollY() == 0) {
							if (LoginMoudle.getInstance().login_flag == 2) {
							} else {
								bottomlayout.setVisibility(View.GONE);
							}
						} else if (scrollView.getScrollY() > 0) {
							scrollView.getScrollY();
						}
					}

				}
					return false;

				case MotionEvent.ACTION_MOVE: {
					mCurPosX = event.getX();
					mCurPosY = event.getY();

					// The title switches by scroll offset: while scrollY is below the title bar's
					// height it reads 项目详情, otherwise it reads the project name. For example, with
					// a title height of 120 and scrollY 300, eprojName is shown. The try block
					// guards against a response whose entity or proj is null.
					if (scrollView.getScrollY() < mytitlebar_title.getHeight()) {
						mytitlebar_title.setText("项目详情");
					} else {
						if (!isEmpty(response)) {
							try {
								mytitlebar_title.setText(response.entity.proj.eprojName);
							} catch (Exception e) {
								Lg.print("Exception", e.getMessage());
							}
						}
					}

					// For 投资人 and 企业项目 accounts or login_flag 1, the bottom bar is only ever
					// hidden here, whichever direction the finger moves.
					if ("投资人".equals(LoginMoudle.getInstance().accType)||LoginMoudle.getInstance().login_flag == 1 || "企业项目"
							.equals(LoginMoudle.getInstance().accType)) {
						if (event.getY() - mY > 0) {
							if (LoginMoudle.getInstance().login_flag == 2) {
							} else {
								bottomlayout.setVisibility(View.GONE);
							}
						}
						if (event.getY() - mY < 0) {
							bottomlayout.setVisibility(View.GONE);
						}
					}

				}
					return false;

				default:
					break;
				}
				return false;
			}
		});
		// The label text itself is the toggle state. 查看更多 expands the introduction to unlimited
		// lines and swaps the icon; any other label collapses it back to 5 lines. The label's
		// initial text therefore decides what the first tap does.
		projDescMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("查看更多".equals(projMoreText.getText().toString())) {
					tv_instruction.setSingleLine(false);
					projMoreText.setText("收起内容");
					projMoreIv.setBackgroundResource(R.drawable.cancel_more);;
				} else {
					tv_instruction.setLines(5);
					projMoreText.setText("查看更多");
					projMoreIv.setBackgroundResource(R.drawable.show_more);;
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Same expand and collapse toggle, applied to the company introduction and its own label
		// and icon.
		projDescMore_company.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("查看更多".equals(projMoreText_company.getText().toString())) {
					tv_company_instruction.setSingleLine(false);
					projMoreText_company.setText("收起内容");
					projMoreIv_company.setBackgroundResource(R.drawable.cancel_more);;
				} else {
					tv_company_instruction.setLines(5);
					projMoreText_company.setText("查看更多");
					projMoreIv_company.setBackgroundResource(R.drawable.show_more);;
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// login_flag 1 is refused with the no-permission reminder. Otherwise an existing favorite
		// is removed (type 1) and a missing one is added (type 2), and isfavorties flips only in
		// attentionPro's success callback.
		ll_project_attention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (isfavorties) {
					attentionPro(1);
				} else {
					attentionPro(2);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Sending a private message passes three checks in order: login_flag 1 is refused, then
		// the own-project comparison is made, then the server is asked before the conversation
		// opens.
		tv_priavte_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LoginMoudle.getInstance().login_flag == 1) {
					showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// A user cannot message their own project. projectItemId must be non-null because
				// it is trimmed. (VnexOrgModule: where the overseas detail's opener sets it.)
				String itemid = "";
				if(!isEmpty(VnexOrgModule.getInstance().projectItemId.trim())){
					itemid = VnexOrgModule.getInstance().projectItemId;
				}
				if(itemid.equals(LoginMoudle.getInstance().idQI)){
					toast("不能给本人发私信");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				canSendPrivateMessage();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Tapping the root view hides it.
		detailroot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				detailroot.setVisibility(View.GONE);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Every path reaches trackViewOnClick exactly once: the early returns track before returning,
	 * and the breaks fall through to the call at the end.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_activity_video_detail_layout:
			// With no network the click is tracked and ignored, and no message is shown from here.
			if (!isNetworkAvailable()) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (LoginMoudle.getInstance().login_flag == 1) {
				showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (response != null) {
				if (!isEmpty(response.entity)
						&& !isEmpty(response.entity.roadList)) {
					// A single video plays directly after the watch is logged; with several, a
					// picker dialog lets the user choose a video and then confirm.
					if (response.entity.roadList.size() == 1) {
						VideoProjectModule.getInstance().play_URL = response.entity.roadList
								.get(0).projLinkUrl;
						VideoModule.getInstance().videoTitle = response.entity.roadList
								.get(0).title;
						sendWatchVideoEventToServer();
						pushActivity(WebViewVideoFullViewActivity.class);
					} else if (response.entity.roadList.size() > 1) {
						// The custom layout replaces the window content after show(), and the list
						// and both button lookups below search that layout.
						final AlertDialog videoDialog = new AlertDialog.Builder(
								this).create();
						videoDialog.show();
						videoDialog.getWindow().setContentView(
								R.layout.layout_select_video_dialog);
						videoDialog.setCanceledOnTouchOutside(true);
						final ListView listView = (ListView) videoDialog
								.getWindow().findViewById(R.id.videos_listview);
						listView.setAdapter(new VenxtVideosAdapter(this,
								response.entity.roadList));
						videoDialog.getWindow()
								.findViewById(R.id.videos_dialog_cancel_tv)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										videoDialog.dismiss();
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
									}
								});
						videoDialog.getWindow()
								.findViewById(R.id.videos_dialog_sure_tv)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										videoDialog.dismiss();
										// Confirm opens the player only when the shared play_URL
										// is non-empty; tapping an item sets it together with
										// videoTitle.
										if (!isEmpty(VideoProjectModule
												.getInstance().play_URL)) {
											sendWatchVideoEventToServer();
											pushActivity(WebViewVideoFullViewActivity.class);
										}
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
									}
								});
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								VideoProjectModule.getInstance().play_URL = response.entity.roadList
										.get(position).projLinkUrl;
								VideoModule.getInstance().videoTitle = response.entity.roadList
										.get(position).title;
								// Marks the tapped row as selected and every other visible child
								// as unselected, by comparing each child's index with the tapped
								// position.
								for (int i = 0; i < listView.getChildCount(); i++) {
									ImageView img = (ImageView) listView
											.getChildAt(i).findViewById(
													R.id.select_video_img);
									if (i == position) {
										img.setBackgroundResource(R.drawable.select_video);
									} else {
										img.setBackgroundResource(R.drawable.unselect_video);
									}
								}
								SensorsDataAutoTrackHelper.trackListView(parent, view, position);
							}
						});
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			break;
		// Business-plan entry: login_flag 1 is refused, then the network is checked, then the plan
		// file opens after the storage permission check. With no planUrl, a toast reports that the
		// project has no plan.
		case R.id.ll_video_project_click:
			if (LoginMoudle.getInstance().login_flag == 1) {
				showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!isNetworkAvailable()) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!isEmpty(response.entity.proj.planUrl)) {
				ProjectModule.getInstance().photoUrl = response.entity.proj.planUrl;
				// photoUrl is stored first and read inside the callback, which runs only after the
				// WRITE_EXTERNAL_STORAGE check passes.
				checkPermission(new BasicActivity.CheckPermListener() {

					@Override
					public void superPermission() {
						VideoProjectModule.getInstance().play_URL = replacehttps(ProjectModule
								.getInstance().photoUrl);
						pushActivity(FileDisplayActivity.class);
					}
				}, R.string.download_file_permissions_text,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
			} else {
				toast(getString(R.string.pro_nou_bp));
			}
			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * mAccId is resolved first because fromWEB sends it when the cache has no entity; the render
	 * follows.
	 */
	@Override
	protected void initData() {
		getInitData();
		getProjectVideoDetail();
	}

	/**
	 * On a re-delivered intent, the id comes from the accID query parameter, whereas getInitData
	 * reads projectId. A null or opaque URI throws inside the try block and is only logged,
	 * leaving isOutOpen unchanged. The page is not re-rendered here.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		mAccId = ProjectModule.getInstance().projectAccId;
		if (mAccId == null || "".equals(mAccId.trim())) {
			try {
				mAccId = uri.getQueryParameter("accID");
				isOutOpen = true;
			} catch (Exception e) {
				Lg.print("Exception", e.getMessage());
			}
		}

	}

	/** 外联打开时，获取的数据 */
	private void getInitData() {
		// A non-blank ProjectModule.projectAccId takes priority. Only when it is null or blank is
		// the projectId query parameter used and isOutOpen set; with login_flag -1 the cached
		// login is also restored.
		Intent intentnew = getIntent();
		Uri uri = intentnew.getData();
		mAccId = ProjectModule.getInstance().projectAccId;
		if (mAccId == null || "".equals(mAccId.trim())) {
			try {
				mAccId = uri.getQueryParameter("projectId");
				isOutOpen = true;
				if (LoginMoudle.getInstance().login_flag == -1) {
					login_home();
				}
			} catch (Exception e) {
				Lg.print("Exception", e.getMessage());
			}
		}
	}
	/**
	 * Down position of the current touch, kept for the swipe-back check below.
	 */
	private float downX;
	private float downY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
            float dy = Math.abs(ev.getY() - downY);
            Lg.print("x-y", dx+"  "+(ev.getY() - downY));
			// A rightward swipe of more than 250 px with less than 80 px of vertical drift closes
			// the screen and consumes the event. For example, down at (100,500) and up at
			// (400,540) gives dx 300 and dy 40, so the screen pops. A leftward swipe has a
			// negative dx and never triggers it.
			if (dx > 250 && dy < 80) {
				// 从左向右滑动
				popActivity();
				return true;
			} 
			break;
		}

		return super.dispatchTouchEvent(ev);
	}
	/**
	 * Renders from VnexOrgModule.proEntity when it carries an entity, and otherwise fetches the
	 * detail from the server; proEntity itself must be non-null when this runs.
	 */
	@Override
	public void getProjectVideoDetail() {

		response = VnexOrgModule.getInstance().proEntity;
		if (!isEmpty(response.entity)) {
			entity = response.entity;
			initShare();
			initProjectInfo();
			initSparksList();
			// For 企业项目 accounts and login_flag 1, full details show only on the user's own
			// project, where idQI equals projectItemId. Any other project gets the reduced view:
			// only the stage text shows, and the state, financing, team, plan and credit sections
			// are hidden. Every other account always gets setdata.
			if ("企业项目".equals(LoginMoudle.getInstance().accType) ||LoginMoudle.getInstance().login_flag == 1 ) {
				try {
					if (LoginMoudle.getInstance().idQI.equals(VnexOrgModule
							.getInstance().projectItemId)) {
						setdata();
					} else {
						tv_project_video_stage.setVisibility(View.VISIBLE);
						ll_video_detail_state.setVisibility(View.GONE);
						ll_match_company_introduction.setVisibility(View.GONE);
						line_video_bp.setVisibility(View.GONE);
						line_video_zhengxin.setVisibility(View.GONE);
						line_project_video_entpcoreemperdtolist
								.setVisibility(View.GONE);
						ll_project_video_entpcoreemperdtolist
								.setVisibility(View.GONE);
						line_project_video_financingexperienceinfo
								.setVisibility(View.GONE);
						line_match_company_introduction
								.setVisibility(View.GONE);
						ll_project_video_financingexperienceinfo
								.setVisibility(View.GONE);
						lv_project_video_financingexperienceinfo
								.setVisibility(View.GONE);
						lv_project_video_entpcoreemperdtolist
								.setVisibility(View.GONE);
					}
				} catch (NumberFormatException e) {
					Lg.print("Exception", e.getMessage());
				}
			} else {
				setdata();
			}
	
			// Related projects are filled on a later pass of the main looper, after the rest of
			// this render has finished.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					initProjectList();
				}
			});
		}else{
			fromWEB();
		}
		

	}
	/**
	 * Fetches the detail by mAccId. If getEncrypt throws, the request is still
	 * sent with a null encrypt value.
	 */
	private void fromWEB(){
		String encrypt = null;
		try {
			encrypt = StringUtils.getEncrypt("1003",
					LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}

		GetProjectDetailsRequest request = new GetProjectDetailsRequest(
				LoginMoudle.getInstance().sessionId, mAccId,
				encrypt, "v" + getVersion());
		// The progress bar is hidden first thing in the callback, whether or not a result arrived.
		displayProgressBar();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					toast(R.string.network_null);
					return;
				}
				// checkLogin sees every reply's code and message before the success test.
				response = (GetVnextProjectDetailResponse) result;
				checkLogin(response.code, response.message);
				if ("1".equals(response.code)) {
					// Caches the id, logo, name and the reply itself in VnexOrgModule, so a later
					// UPDATE_DATA_AGAIN broadcast re-renders from proEntity without a new request.
					// projectItemId is set to the project ID, and the own-project comparison below
					// uses it.
					VnexOrgModule.getInstance().projectId = response.entity.proj.ID;
					VnexOrgModule.getInstance().projectPic = replacehttps(response.entity.proj.logoUrlpath);
					VnexOrgModule.getInstance().projectDetailTitle = response.entity.proj.eprojName;
					VnexOrgModule.getInstance().projectItemId = response.entity.proj.ID;
					VnexOrgModule.getInstance().projectAccId = response.entity.proj.ID;
					if(isEmpty(response))return;
					VnexOrgModule.getInstance().proEntity = response;
					entity = response.entity;
					initShare();
					initProjectInfo();
					initSparksList();
					// Same own-project branch as in getProjectVideoDetail's cached path.
					if ("企业项目".equals(LoginMoudle.getInstance().accType) ||LoginMoudle.getInstance().login_flag == 1) {
						try {
							if (LoginMoudle.getInstance().idQI.equals(VnexOrgModule
									.getInstance().projectItemId)) {
								setdata();
							} else {
								tv_project_video_stage.setVisibility(View.VISIBLE);
								ll_video_detail_state.setVisibility(View.GONE);
								ll_match_company_introduction.setVisibility(View.GONE);
								line_video_bp.setVisibility(View.GONE);
								line_video_zhengxin.setVisibility(View.GONE);
								line_project_video_entpcoreemperdtolist
										.setVisibility(View.GONE);
								ll_project_video_entpcoreemperdtolist
										.setVisibility(View.GONE);
								line_project_video_financingexperienceinfo
										.setVisibility(View.GONE);
								line_match_company_introduction
										.setVisibility(View.GONE);
								ll_project_video_financingexperienceinfo
										.setVisibility(View.GONE);
								lv_project_video_financingexperienceinfo
										.setVisibility(View.GONE);
								lv_project_video_entpcoreemperdtolist
										.setVisibility(View.GONE);
							}
						} catch (NumberFormatException e) {
							Lg.print("Exception", e.getMessage());
						}
					} else {
						setdata();
					}
			
					new Handler().post(new Runnable() {
		
						@Override
						public void run() {
							initProjectList();
						}
					});
				} else if ("请完善境外平台资料".equals(response.message)) {
					CustomDialog dialog = new CustomDialog(
							VnextProjectVideoDetailActivity.this, 2, false,
							R.drawable.icon_customdialog_err2, "", 0,
							"Please complete your information to generate a V-Next investor account and enjoy platform services",
							false, false, "", "confirm");
					dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

						@Override
						public void btn1() {
							dialog.dismiss();
						}

						@Override
						public void btn2() {
							dialog.dismiss();
							VnexOrgModule.getInstance().response = new GetOrgDetailResponse();
							VnexOrgModule.getInstance().pagenum = 1;
							pushActivity(MyVnexdataActivity.class);
						}
					});
					dialog.show();
				} else {
					toast(response.message);
					return;
				}
			}
		}, request, new GetVnextProjectDetailService());
	
	
	}
	/**
	 * Derives the share id, title, text and image from mAccId and the project, so mAccId must
	 * already be resolved by getInitData or onNewIntent.
	 */
	private void initShare() {
		if (!isEmpty(mAccId)) {
			id = mAccId;
		}
		if (!isEmpty(response.entity.proj.eprojName)) {
			title = response.entity.proj.eprojName;
		}
		if (!isEmpty(response.entity.proj.descri)) {
			// Descriptions longer than 140 characters are cut to their first 100. For example, a
			// 150-character text gives 100 characters, while a 140-character text is kept whole.
			if (response.entity.proj.descri.length() > 140) {
				shareContent = response.entity.proj.descri.substring(0, 100);
			} else {
				shareContent = response.entity.proj.descri;
			}
		}
		if (!isEmpty(replacehttps(response.entity.proj.logoUrlpath))) {
			bitmap = replacehttps(response.entity.proj.logoUrlpath);
		}
	}

	/**
	 * Full view: hides the stage label and shows the state, plan, credit, company-introduction and
	 * financing sections. It then fills the video entry and the financing list, and also the team
	 * and plan entries unless projType is 1.
	 */
	private void setdata() {
		tv_project_video_stage.setVisibility(View.GONE);
		ll_video_detail_state.setVisibility(View.VISIBLE);
		line_video_zhengxin.setVisibility(View.VISIBLE);
		line_video_bp.setVisibility(View.VISIBLE);
		ll_match_company_introduction.setVisibility(View.VISIBLE);
		line_project_video_financingexperienceinfo.setVisibility(View.VISIBLE);
		line_match_company_introduction.setVisibility(View.VISIBLE);
		ll_project_video_financingexperienceinfo.setVisibility(View.VISIBLE);
		lv_project_video_financingexperienceinfo.setVisibility(View.VISIBLE);
		initVideoPlayComp();
		initFinancingExperienceInfoList();
		if (!isEmpty(response.entity.proj.projType)) {
			// projType 1 hides the team list and skips initFileContInfoList, so the plan entry
			// keeps the visibility it already had. An empty projType is handled like any type
			// other than 1.
			if ("1".equals(response.entity.proj.projType)) {
				line_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
				ll_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
				lv_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
			} else {
				line_project_video_entpcoreemperdtolist
						.setVisibility(View.VISIBLE);
				ll_project_video_entpcoreemperdtolist
						.setVisibility(View.VISIBLE);
				lv_project_video_entpcoreemperdtolist
						.setVisibility(View.VISIBLE);
				initEntpCoreEmperDTOList();
				initFileContInfoList();
			}
		} else {
			line_project_video_entpcoreemperdtolist.setVisibility(View.VISIBLE);
			ll_project_video_entpcoreemperdtolist.setVisibility(View.VISIBLE);
			lv_project_video_entpcoreemperdtolist.setVisibility(View.VISIBLE);
			initEntpCoreEmperDTOList();
			initFileContInfoList();
		}
	}
	/**
	 * A null entpfincList and an empty one both collapse the divider, header and list together;
	 * otherwise a new adapter is set on every render.
	 */
	private void initFinancingExperienceInfoList() {
		if (!isEmpty(response.entity.entpfincList)) {
			if (response.entity.entpfincList.size() > 0) {
				line_project_video_financingexperienceinfo
						.setVisibility(View.VISIBLE);
				ll_project_video_financingexperienceinfo
						.setVisibility(View.VISIBLE);
				lv_project_video_financingexperienceinfo
						.setVisibility(View.VISIBLE);
				VnexEntpfincListAdapter adapter = new VnexEntpfincListAdapter(
						this, response.entity.entpfincList);
				lv_project_video_financingexperienceinfo.setAdapter(adapter);
			} else {
				line_project_video_financingexperienceinfo
						.setVisibility(View.GONE);
				ll_project_video_financingexperienceinfo
						.setVisibility(View.GONE);
				lv_project_video_financingexperienceinfo
						.setVisibility(View.GONE);
			}
		} else {
			line_project_video_financingexperienceinfo
					.setVisibility(View.GONE);
			ll_project_video_financingexperienceinfo.setVisibility(View.GONE);
			lv_project_video_financingexperienceinfo.setVisibility(View.GONE);
		}
	}

	/**
	 * Same show-or-collapse rule, applied to the team list entpList and its divider and header.
	 */
	private void initEntpCoreEmperDTOList() {
		if (!isEmpty(response.entity.entpList)) {
			if (response.entity.entpList.size() > 0) {
				line_project_video_entpcoreemperdtolist
						.setVisibility(View.VISIBLE);
				ll_project_video_entpcoreemperdtolist
						.setVisibility(View.VISIBLE);
				lv_project_video_entpcoreemperdtolist.setVisibility(View.VISIBLE);
				VnextEntpListAdapter adapter = new VnextEntpListAdapter(this,
						response.entity.entpList);
				lv_project_video_entpcoreemperdtolist.setAdapter(adapter);
			} else {
				line_project_video_entpcoreemperdtolist
						.setVisibility(View.GONE);
				ll_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
				lv_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
			}
		} else {
			line_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
			ll_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
			lv_project_video_entpcoreemperdtolist.setVisibility(View.GONE);
		}
	}

	/** 相关项目列表 */
	private void initProjectList() {
		// A null lookProjeList leaves the section's visibility untouched, while an empty one hides
		// it.
		if (!isEmpty(response.entity.lookProjeList)) {
			final ArrayList<GetVnextProjectDetailResponse.LookProjeList> projectList = response.entity.lookProjeList;
			if (projectList.size() == 0) {
				content_detail_projectList.setVisibility(View.GONE);
			} else if (projectList.size() > 0) {
				content_detail_projectList.setVisibility(View.VISIBLE);
				final VnextProjectListAdapter adapter = new VnextProjectListAdapter(
						this, projectList);
				body_detail_projectList.setAdapter(adapter);
				body_detail_projectList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Positions at or past the list size are skipped, so only real
								// project rows are indexed.
								if (position < projectList.size()) {
									// Stores the tapped project's ID (as account, project and item
									// id), logo and name in ProjectModule before
									// getVnextProjectVideoDetail is called.
									ProjectModule.getInstance().projectAccId = projectList
											.get(position).ID;
									ProjectModule.getInstance().projectId = projectList
											.get(position).ID;
									ProjectModule.getInstance().projectPic = projectList
											.get(position).logoUrlpath;
									ProjectModule.getInstance().projectDetailTitle = projectList
											.get(position).eprojName;
									ProjectModule.getInstance().projectItemId = projectList
											.get(position).ID;
									ProjectModule.getInstance().projectAccId =projectList
											.get(position).ID;
									// Unless login_flag is 1, the id is added to the browsed set
									// LoginMoudle.proId. When a cached login response with an
									// entity ID exists, saveProPressData also records the view and
									// the adapter redraws.
									if (LoginMoudle.getInstance().login_flag != 1) {
										// 记录已浏览的项目id
										Set<String> proId = LoginMoudle.getInstance().proId;
										proId.add(ProjectModule.getInstance().projectAccId);
										LoginMoudle.getInstance().proId = proId;
										if (!isEmpty(LoginMoudle.getInstance().res)) {
											if (!isEmpty(LoginMoudle
															.getInstance().res.entity.ID)) {
												saveProPressData(
														LoginMoudle.getInstance().res.entity.ID,
														projectList.get(position).ID);
												adapter.notifyDataSetChanged();
											}
										}
									}
									getVnextProjectVideoDetail();
								}
								SensorsDataAutoTrackHelper.trackListView(parent,view, position);
							}
						});
			}
		}
	}


	/** 战略合作伙伴 */
	private void initSparksList() {
		// A null parkList and an empty one both hide the partner section and its header.
		if (!isEmpty(response.entity.parkList)) {
			if (response.entity.parkList.size() == 0) {
				ll_recommand_position.setVisibility(View.GONE);
				extra_4_partner.setVisibility(View.GONE);
			} else {
				extra_4_partner.setVisibility(View.VISIBLE);
				ll_recommand_position.setVisibility(View.VISIBLE);
				// Earlier partner views are cleared so that a repeated render, such as one after
				// UPDATE_DATA_AGAIN, adds no duplicates; one inflated item is then added for each
				// partner, with its name.
				extra_4_partner.removeAllViews();
				if (response.entity.parkList.size() > 0) {
					for (int i = 0; i < response.entity.parkList.size(); i++) {
						RelativeLayout relativeLayout = (RelativeLayout) inflater
								.inflate(R.layout.expandlistview_child_item_vnexpartner, null);
						extra_4_partner.addView(relativeLayout,
								response.entity.parkList.get(i).name);

					}
				}
			}

		} else {
			ll_recommand_position.setVisibility(View.GONE);
			extra_4_partner.setVisibility(View.GONE);
		}
	}

	/**
	 * The business-plan entry shows only when planUrl is non-empty.
	 */
	private void initFileContInfoList() {
		if (!isEmpty(response.entity.proj.planUrl)) {
			ll_video_project_click.setVisibility(View.VISIBLE);
		} else {
			ll_video_project_click.setVisibility(View.GONE);
		}
	}

	/**
	 * The video entry shows only when login_flag is not 1, response is present and roadList has at
	 * least one entry.
	 */
	private void initVideoPlayComp() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			tv_activity_video_detail_layout.setVisibility(View.GONE);
		} else {
			if (!isEmpty(response)) {
				if (!isEmpty(response.entity.roadList)) {
					if (response.entity.roadList.size() > 0) {
						tv_activity_video_detail_layout.setVisibility(View.VISIBLE);
					} else {
						tv_activity_video_detail_layout.setVisibility(View.GONE);
					}
				} else {
					tv_activity_video_detail_layout.setVisibility(View.GONE);
				}
			} else {
				tv_activity_video_detail_layout.setVisibility(View.GONE);
			}
		}
	}

	private void initProjectInfo() {
		tv_project_name.setText(response.entity.proj.eprojName);// 项目名称
		if (!isEmpty(response.entity.proj.trades)) {
			tv_project_video_tradeName.setVisibility(View.VISIBLE);
			tv_project_video_tradeName
					.setText(response.entity.proj.trades);// 行业
		} else {
			tv_project_video_tradeName.setVisibility(View.INVISIBLE);
		}
		if (!isEmpty(response.entity.proj.logoUrlpath)) {
			 ImageLoadUtil.load(response.entity.proj.logoUrlpath,
			  R.drawable.project_default, projectcare_app_image_show);
		} else {
			projectcare_app_image_show
					.setBackgroundResource(R.drawable.project_default);
		}

		tv_company_name.setText(response.entity.proj.name);// 公司名称
		// Registered capital and funding amount get " USD" appended; for example, 500 gives "500
		// USD". An empty regifund leaves the previous text in place, while an empty fincNum clears
		// it.
		if (!isEmpty(response.entity.proj.regifund)) {
				register_money_tv.setText(response.entity.proj.regifund
						+ " USD");// 注册资金
		}
		// Shown here in every case; the reduced view in getProjectVideoDetail and fromWEB hides it
		// again right after this method returns, so the call order matters.
		ll_video_detail_state.setVisibility(View.VISIBLE);
		if (!isEmpty(response.entity.proj.fincNum)) {
				tv_money.setText(response.entity.proj.fincNum + " USD");// 融资金额
		} else {
			tv_money.setText("");// 融资金额
		}
		tv_state.setText(response.entity.proj.proStage_App);// 融资阶段
		tv_project_video_stage.setText(response.entity.proj.proStage_App);// 融资阶段
		tv_instruction.setText(response.entity.proj.descri);// 项目介绍
		tv_company_instruction.setText(response.entity.proj.intrds);// 公司介绍

		// Line counts exist only after layout, so the check is posted to run once the TextView has
		// been measured. Five or more lines are ellipsized at the end and the more toggle is
		// shown. Fewer lines fix the height to the count, with a minimum of 1, and hide the
		// toggle; for example, 3 lines gives setLines(3).
		tv_instruction.post(new Runnable() {

			@Override
			public void run() {
				if (tv_instruction.getLineCount() >= 5) {
					tv_instruction.setEllipsize(TextUtils.TruncateAt.END);
				    projDescMore.setVisibility(View.VISIBLE);
				} else {
					int lineCount = tv_instruction.getLineCount();
					if (lineCount > 0) {
						tv_instruction.setLines(lineCount);
					} else {
						tv_instruction.setLines(1);
					}
					projDescMore.setVisibility(View.GONE);
				}
			}
		});
		// Same line-count check, applied to the company introduction and its toggle.
		tv_company_instruction.post(new Runnable() {

			@Override
			public void run() {
				if (tv_company_instruction.getLineCount() >= 5) {
					tv_company_instruction.setEllipsize(TextUtils.TruncateAt.END);
                    projDescMore_company.setVisibility(View.VISIBLE);
				} else {
					int lineCount = tv_company_instruction.getLineCount();
					tv_company_instruction.setLines(lineCount);
                    projDescMore_company.setVisibility(View.GONE);
				}
			}
		});
		// 创建时间和网站
		if(!isEmpty(response.entity.proj.projType)){
			// projType 1 hides both the founding date and the website. Other types show each one
			// only when it is present, with buildTime formatted by DateUtil; a parse failure is
			// logged and leaves the row visible with its old text. An empty projType leaves both
			// rows as they were.
			if("1".equals(response.entity.proj.projType)){
				ll_video_project_company_web.setVisibility(View.GONE);
				ll_create_time_show.setVisibility(View.GONE);

			}else{
				if(!isEmpty(response.entity.proj.buildTime)){
			    	try {
			    		ll_create_time_show.setVisibility(View.VISIBLE);
						create_time_tv.setText(DateUtil.getYYMMdd_Long(response.entity.proj.buildTime));
					} catch (ParseException e) {
						Lg.print("Exception", e.getMessage());
					}
			    }else{
			    	ll_create_time_show.setVisibility(View.GONE);
			    }
			    if(!isEmpty(response.entity.proj.httpAddr)){
			    	ll_video_project_company_web.setVisibility(View.VISIBLE);
			    	tv_video_project_company_web.setText(response.entity.proj.httpAddr);
			    }else{
			    	ll_video_project_company_web.setVisibility(View.GONE);
			    }
		
			}
		}

		// Reads through entity, which both callers set to response.entity just before calling this
		// method.
		tv_project_address.setText(entity.proj.area);//地址
		// A followState other than 1 or 0 leaves isfavorties, the text color and the icon
		// unchanged.
		if ("1".equals(entity.proj.followState)) {
			isfavorties = true;
			tv_attention.setTextColor(Color.parseColor("#ff860d"));
			iv_project_attention_be.setImageResource(R.drawable.icon_project_attention_has);
		} else if ("0".equals(entity.proj.followState)) {
			isfavorties = false;
			tv_attention.setTextColor(Color.parseColor("#383838"));
			iv_project_attention_be.setImageResource(R.drawable.icon_project_attention_be);
		}
		//是否关注 1关注 0未关注
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Resets ProjectModule's type and projectTypeCs to "0" and clears projectAccId and
	 * activityNameCs. It also unregisters the receiver and calls deleteBp.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProjectModule.getInstance().type = "0";
		ProjectModule.getInstance().projectAccId = "";
		unRegisterUpdataDataBoradcastReceiver();
		ProjectModule.getInstance().projectTypeCs = "0";
		ProjectModule.getInstance().activityNameCs = "";
		deleteBp();
	}

	/** 广播接收 动态更新数据 */
	private BroadcastReceiver mUpdateDataBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only UPDATE_DATA_AGAIN and CONTENTBP pass the filter, so action is always one of the
			// two tested here.
			if (action.equals(UPDATE_DATA_AGAIN)) {
				getProjectVideoDetail();
			}
			if (action.equals(CONTENTBP)) {
				contentBP(ProjectModule.getInstance().bpType);
			}
		}
	};

	/**
	 * 注册广播
	 */
	public void registerUpdataDataBoradcastReceiver() {
		// Listens for both actions declared at the top of the class.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(UPDATE_DATA_AGAIN);
		myIntentFilter.addAction(CONTENTBP);
		getActivity().registerReceiver(mUpdateDataBroadcastReceiver,
				myIntentFilter);
	}

	/** 广播接收者注销 */
	public void unRegisterUpdataDataBoradcastReceiver() {
		// Must run only once per registration, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		if (mUpdateDataBroadcastReceiver != null) {
			unregisterReceiver(mUpdateDataBroadcastReceiver);
		}
	}

	public void contentBP(String tag) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back event, repeats included, runs finishCurrentActivity. Only the first press
		// (repeat count 0) is consumed; held-key repeats go on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishCurrentActivity();
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 观看视频发给服务器，加入到观看记录
	 */
	private void sendWatchVideoEventToServer() {

		// Logs the watch with the app version, session, platform name, device model and
		// ProjectModule.projectAccId; the reply is not used.
		ShenCeWatchVideoRequest request = new ShenCeWatchVideoRequest("v"
				+ getVersion(), LoginMoudle.getInstance().sessionId, "Android",
				Build.MODEL, ProjectModule.getInstance().projectAccId);

		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
			}
		}, request, new ShenCeWatchVideoService());
	}
	/**
	 * 保存手机号
	 * 
	 * @param phoneNum
	 */
	private void savePhoneCall(String phoneNum) {
		// Sends the number with the session and ProjectModule.projectAccId; the reply is only
		// logged, under the same tag whether or not its code is 1.
		SavePhoneCallRequest request = new SavePhoneCallRequest(
				LoginMoudle.getInstance().sessionId,
				ProjectModule.getInstance().projectAccId, phoneNum);
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				SavePhoneCallResponse response = (SavePhoneCallResponse) result;
				if ("1".equals(response.code)) {
					Lg.print("SavePhoneCall", response.message);
				} else {
					Lg.print("SavePhoneCall", response.message);
				}
			}
		}, request, new SavePhoneCallService());
	}

	/**
	 * Asks the server whether a message may be sent to this project, and opens the conversation
	 * only on code 1; any other code shows the server's message. proj.ID must be a decimal integer
	 * string, because Integer.parseInt throws on anything else. A null response or entity does
	 * nothing.
	 */
	protected void canSendPrivateMessage() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
			return;
		}
		if (response == null)
			return;
		CanSendRequest request = new CanSendRequest(
				LoginMoudle.getInstance().sessionId);
		if (response.entity != null) {
			request.setSendId(Integer
					.parseInt(response.entity.proj.ID));

			async(new IBasicAsyncTask() {

				@Override
				public void callback(Object result) {
					if (result == null) {
						toast(R.string.network_null);
						return;
					}
					CanSendResponse response = (CanSendResponse) result;
					if ("1".equals(response.code)) {
						sendMessage();
					} else {
						toast(response.message);
					}
				}
			}, request, new CanSendService());
		}
	}

	/**
	 * Passes scinspakID as both the message item and the receiver, along with the project ID and
	 * name, through PrivateMessageModule, then opens VnexMessageDetailActivity.
	 */
	private void sendMessage() {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
			return;
		}
		PrivateMessageModule.getInstance().msgItemId_vnex = response.entity.proj.scinspakID;
		PrivateMessageModule.getInstance().projectID_vnex = response.entity.proj.ID;
		PrivateMessageModule.getInstance().receiverID_vnex = response.entity.proj.scinspakID;
		if (!isEmpty(response)) {
			PrivateMessageModule.getInstance().msgName = response.entity.proj.eprojName;
		}
		pushActivity(VnexMessageDetailActivity.class);
	}

	/** 发送私信 */
	protected void showWriteMessageDialog() {
		// The dialog is built once; later calls only clear its text and show it again.
		if (wdialog == null) {
			wdialog = new MessageWriteBackDialog(this);
			wdialog.setListener(new MessageWriteBackDialog.OnDialogClickListener() {

				@Override
				public void send(MessageWriteBackDialog dialog, String text) {
					// send dismisses the dialog first and then posts the text to the server.
					wdialog.dismiss();
					requestPrivateMessage(text);

				}

				@Override
				public void close(MessageWriteBackDialog dialog) {
					dialog.dismiss();
				}
			});
		}

		wdialog.clearText();
		wdialog.show();
	}

	/**
	 * 互动交流给服务器发送请求
	 * 
	 * @param text
	 */
	protected void requestPrivateMessage(String text) {
		if (LoginMoudle.getInstance().login_flag == 1) {
			showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
			return;
		}
		if (response == null)
			return;
		// privletterType is joined onto an empty string so it is passed as a String; the message
		// id below comes from proj.ID, which must parse as an int.
		MessageSendRequest request = new MessageSendRequest(text,
				LoginMoudle.getInstance().sessionId, ""
						+ PrivateMessageModule.getInstance().privletterType);
		if (response.entity != null) {
			request.setMessageId(Integer
					.parseInt(response.entity.proj.ID));
			displayProgressBar();
			async(new IBasicAsyncTask() {

				@Override
				public void callback(Object result) {
					hiddenProgressBar();
					if (result == null) {
						toast(R.string.network_null);
						return;
					}
					MessageSendResponse response = (MessageSendResponse) result;
					checkLogin(response.code, response.message);
					if ("1".equals(response.code)) {
						// On success, the showAttentionToWechat prompt appears while the cached
						// is_show_attention_dialog flag is false; once the flag is true, a plain
						// success toast is used instead.
						if (!CacheUtil.getBoolean("is_show_attention_dialog")) {
							showAttentionToWechat(getResources()
									.getString(R.string.send_msg_success_title),
									getResources()
											.getString(R.string.attention_to_wechat_tip1));
						} else {
							toast("发送成功!\r\n\r\n您可以在“私信”栏目查看私信记录。");
						}
					} else {
						toast(response.message);
					}
				}
			}, request, new MessageSendService());
		}
	}

	/** 取消关注 */
	protected void cancelAttention() {
		// Stops when ProjectModule.projectAccId is null or empty, yet the request itself carries
		// mAccId.
		if (ProjectModule.getInstance().projectAccId == null || "".equals(ProjectModule.getInstance().projectAccId)) {
			return;
		}
		UnAttentionRequest request = new UnAttentionRequest(
				LoginMoudle.getInstance().sessionId);
		request.setAttentionID(mAccId);
		displayProgressBar();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					toast(R.string.network_null);
					return;
				}
				UnAttentionResponse response = (UnAttentionResponse) result;
				checkLogin(response.code, response.message);
				// Success is silent; any other reply shows its message as a toast.
				if (!isEmpty(response) && "1".equals(response.code)) {
					return;
				}
				toast(response.message);
			}
		}, request, new UnAttentionService());
	}

	/**
	 * 关注项目
	 */
	protected void attentionPro(int type) {
		// id stays null when response, entity or proj is missing; the exception is only logged and
		// the request is still sent.
		String id = null;
		try {
			id = "" + response.entity.proj.ID;
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}

		VnextInvtFavoritesProjectRequest request = new VnextInvtFavoritesProjectRequest(
				LoginMoudle.getInstance().sessionId, id, type + "", "1");
		displayProgressBar();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {
					toast(R.string.network_null);
					return;
				}
				AttentionResponse response = (AttentionResponse) result;
				checkLogin(response.code, response.message);
				// Type 2 marks the project as a favorite and type 1 removes it, updating the flag,
				// text color and icon and showing a toast. Both cases then send the
				// attentionpro_vnex_1 and attention_tot_vnex broadcasts; a failed reply only shows
				// its message.
				if ("1".equals(response.code)) {
					if (type == 2) {
						isfavorties = true;
						tv_attention.setTextColor(Color.parseColor("#ff860d"));
						toast("Added to favorites!");
						iv_project_attention_be.setImageResource(R.drawable.icon_project_attention_has);
					} else {
						isfavorties = false;
						toast("Favorite cancelled!");
						tv_attention.setTextColor(Color.parseColor("#383838"));
						iv_project_attention_be.setImageResource(R.drawable.icon_project_attention_be);
					}
					sendBroadcast(new Intent("attentionpro_vnex_1"));
					sendBroadcast(new Intent("attention_tot_vnex"));
				} else {
					toast(response.message);
				}
			};
		}, request, new VnextInvtFavoritesProjectService());
	}
	/**
	 * An external open returns to Home. isSeeAndSee is a one-shot flag reset after use. With no
	 * LoaddingActivity string extra, or one other than "20006", the screen pops itself.
	 */
	private void finishCurrentActivity() {
		// ProjectModule.type is reset to "0" before the exit route is chosen.
		ProjectModule.getInstance().type = "0";
		if (LoginMoudle.getInstance().isOut) {
			// 回到主页
			pushActivity(HomeActivity.class, true);
		} else {
			if (ProjectModule.getInstance().isSeeAndSee) {
				finish();
				ProjectModule.getInstance().isSeeAndSee = false;
			} else {
				if (!isEmpty(intent.getStringExtra("LoaddingActivity"))) {
					if ("20006"
							.equals(intent.getStringExtra("LoaddingActivity"))) {
						pushActivity(HomeActivity.class, true);
					} else {
						popActivity();
					}
				} else {
					popActivity();
				}
			}
		}

		// deleteBp runs on every route, after the navigation call.
		deleteBp();
	}

	/**
	 * 登录
	 */
	protected void login_home() {

		// Restores the token and the cached LoginResponse into LoginMoudle. With no cached
		// response, "1" is saved under the login_flag key and LoginActivity is opened.
		LoginMoudle.getInstance().login_token = (String) CacheUtil.getObject(LoginResponse.class.getName() + "login_token");
		LoginResponse object = (LoginResponse) CacheUtil
				.getObject(LoginResponse.class.getName());
		if (object != null) {
			LoginMoudle.getInstance().res = object;
			LoginMoudle.getInstance().idQI = object.entity.ID;
			LoginMoudle.getInstance().login_name = object.entity.mobile;
			// accType is replaced only when the cached one is non-empty; otherwise the account
			// type already held in LoginMoudle drives the mapping below.
			if (!isEmpty(object.entity.accType)) {
				LoginMoudle.getInstance().accType = object.entity.accType;
			}
			getProPressData(object.entity.ID);
			LoginMoudle.getInstance().sessionId = object.sessionId;
			LoginMoudle.getInstance().ispreference = object.entity.preference;
			// accType sets login_flag: 投资人 gives 2, 企业项目 gives 0 (with areRoadshow defaulting to
			// "-1"), and 园区 gives 3. Any other type leaves login_flag as it was.
			if ("投资人"
					.equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 2;
			}
			if ("企业项目"
					.equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 0;
				if (!isEmpty(object.entity.areRoadshow)) {
					LoginMoudle.getInstance().areRoadshow = object.entity.areRoadshow;
				} else {
					LoginMoudle.getInstance().areRoadshow = "-1";
				}
			}
			if ("园区".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 3;
			}
		} else {
			CacheUtil.saveObject(
					LoginResponse.class.getName() + "login_flag", "1");
			pushActivity(LoginActivity.class, true);
		}
	}

}
