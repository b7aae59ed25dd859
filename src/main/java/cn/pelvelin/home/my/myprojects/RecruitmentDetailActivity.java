/*
 * Shows one recruitment listing and lets the user push projects to it. onResume takes the
 * recruitment ID from the intent extras, or from the "recruitmentid" query parameter of a link
 * URI. queryData then fetches the listing through the async service and fills the header, the
 * requirement rows, the HTML "other" text and the push button state. isSee and clearRedPoint send
 * a clear request for a red-dot marker through one of two services, chosen by the "isrecruitment"
 * extra, then update SelfCenterModule flags and send a broadcast. Screens share state through the
 * LoginMoudle, ProjectModule, OrgModule, RecruitmentModule and SelfCenterModule singletons rather
 * than through intents.
 */
package cn.pelvelin.home.my.myprojects;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetRecruitmentInfoRequest;
import cn.syvavik.service.request.InterviewClearRedDotRequest;
import cn.syvavik.service.request.InvtpClearRedDotRequest;
import cn.syvavik.service.response.GetRecruitmentInfoResponse;
import cn.syvavik.service.response.InterviewClearRedDotResponse;
import cn.syvavik.service.response.InvtpClearRedDotResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.InterviewClearRedDotService;
import cn.syvavik.service.service.InvtpClearRedDotService;
import cn.syvavik.service.service.getRecruitmentInfoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.dialog.CustomDialog.OnCustomDialogClickListener;
import cn.pelvelin.home.HomeActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.myprojects.comp.PermissionDialog;
import cn.pelvelin.home.my.myprojects.module.MyProjects;
import cn.pelvelin.home.my.myprojects.module.RecruitmentModule;
import cn.pelvelin.home.my.myrecruit.adapter.RecProdetailitemAdapter;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.SelfCenterModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ToastUtils;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View fields are looked up in initComp, and the listeners that use them are attached in
 * initListener and in the query callback.
 */
public class RecruitmentDetailActivity extends NActivity {
	private TextView mytitlebar_title;
	private LinearLayout mytitlebar_left_button;
	private ScrollView myrecruitment_scrollview;
	private RelativeLayout btn_pushprojects;
	private TextView tv_pushprojects_press;
	private LayoutInflater layoutInflater;
	/**
	 * Built on the first call to showPopWindow and reused on every later call.
	 */
	private PopupWindow popWindow;
	private RelativeLayout rl_popwindow;
	private ImageView img_show_company_name_tips;
	private TextView recruiment_detail_title;
	private TextView recruitment_published_time;
	private TextView recruitment_company_name;
	private TextView tv_other_requirement;
	private RecProdetailitemAdapter adapter;
	private ListViewForScrollView lv_requirements;
	/**
	 * Set only from the "isrecruitment" extra. When the intent carries a URI it keeps its earlier
	 * value, which is 0 on a new instance, and this value picks the red-dot service in
	 * clearRedPoint.
	 */
	private int whrere;
	private LinearLayout ll_other_requirements;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitmentdetail);
		initImmersionBar(true);
		// Incremented once per onCreate on the shared LoginMoudle instance.
		LoginMoudle.getInstance().ISWINNER++;
		
		// A login_flag of -1 makes queryData return early, so when getWxhost() is true the session
		// is restored from cache here, before onResume runs its query.
		if (getWxhost() && LoginMoudle.getInstance().login_flag == -1) {
			login_home();
		}
	}

	@Override
	protected void initComp() {
		myrecruitment_scrollview = (ScrollView) findViewById(R.id.myrecruitment_scrollview);
		btn_pushprojects = (RelativeLayout) findViewById(R.id.btn_pushprojects);
		tv_pushprojects_press = (TextView) findViewById(R.id.tv_pushprojects_press);
		// 初始化标题栏
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("招募");
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_left_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When isOut is set, HomeActivity is opened before this screen is popped;
				// onKeyDown makes the same two calls in the opposite order.
				if (LoginMoudle.getInstance().isOut) {
					pushActivity(HomeActivity.class);
				}
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rl_popwindow = (RelativeLayout) findViewById(R.id.rl_popwindow);
		img_show_company_name_tips = (ImageView) findViewById(R.id.img_show_company_name_tips);
		recruiment_detail_title = (TextView) findViewById(R.id.recruiment_detail_title);
		recruitment_published_time = (TextView) findViewById(R.id.recruitment_published_time);
		lv_requirements = (ListViewForScrollView) findViewById(R.id.lv_requirements);
		recruitment_company_name = (TextView) findViewById(R.id.recruitment_company_name);
		ll_other_requirements = (LinearLayout) findViewById(R.id.ll_other_requirements);
		tv_other_requirement = (TextView) findViewById(R.id.tv_other_requirement);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		rl_popwindow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is anchored to the tip icon, not to the layout that was clicked.
				showPopWindow(img_show_company_name_tips);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(getClass().getSimpleName(), "");
		// The ID is worked out again on every resume, so the listing reloads each time the screen
		// returns to the foreground.
		String recruitmentID = "";
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// With no URI the ID comes from the extras; with a URI it comes from the "recruitmentid"
		// query parameter.
		if (isEmpty(intent.getData())) {

			// Extras are null when the activity is started without a bundle. The
			// NullPointerException is logged, recruitmentID stays "", and no query is made.
			try {
				recruitmentID = extras.getString("recruitment_id");
				whrere = extras.getInt("isrecruitment");
			} catch (NullPointerException e) {
				Lg.print("Exception", e.getMessage());
			}

		} else {
			if (!isEmpty(intent.getData().getHost())) {
				// The link's ID is read only when the cached boolean keyed by the trimmed login
				// name plus "is_Precomd" is true; otherwise PermissPop runs and the ID stays
				// empty.
				if (CacheUtil.getBoolean(LoginMoudle.getInstance().login_name
						.trim()
						+ "is_Precomd")) {
					recruitmentID = intent.getData()
							.getQueryParameter("recruitmentid");
				} else {
					PermissPop();
				}
			}
		}
		// An empty ID skips the request, so the scroll view keeps the visibility set by the
		// layout.
		if (!isEmpty(recruitmentID)) {
			queryData(recruitmentID);
		}
		// Runs whether or not an ID was found.
		isSee();

	}

	/**
	 * 查询招募信息
	 */
	private void queryData(final String recruitmentID) {
		// Both guards return silently: no message is shown and the views are left unfilled.
		if (LoginMoudle.getInstance().login_flag == -1) {
			return;
		}
		if (!getActivity().isNetworkAvailable()) {
			return;
		}

		// The version is sent with a "v" prefix, so a getVersion() of "3.2" is sent as "v3.2".
		GetRecruitmentInfoRequest request = new GetRecruitmentInfoRequest("v"
				+ getVersion(), recruitmentID,
				LoginMoudle.getInstance().sessionId);
		this.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object response) {
				if (response == null) {
					return;
				}
				final GetRecruitmentInfoResponse res = (GetRecruitmentInfoResponse) response;

				// Only code "1" fills the page. Any other code, including an empty one, goes to
				// PermissPop, while a null response does nothing.
				if (!isEmpty(res.code) && "1".equals(res.code)) {
					// The content becomes visible only after a successful response.
					myrecruitment_scrollview.setVisibility(View.VISIBLE);
					recruiment_detail_title.setText(res.entity.title);
					recruitment_published_time.setText("发布日期："
							+ res.entity.releaseTime);
					if (!isEmpty(res.entity.institutionsName)) {
						// The name carries parentheses as the numeric entities &#40; and &#41;.
						// Only these two are decoded, so "A&#40;B&#41;" becomes "A(B)".
						recruitment_company_name
								.setText(res.entity.institutionsName.replace(
										"&#40;", "(")
										.replace("&#41;", ")"));
					}
					// 如果doubtView的值为"1"，则可点击，不需要显示图标；
					// 否则不可点击，需要显示图标
					if (!isEmpty(res.entity.doubtView)
							&& "1".equals(res.entity.doubtView)) {
						img_show_company_name_tips.setVisibility(View.GONE);
						recruitment_company_name
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// The organization ID is handed over through the OrgModule
										// singleton rather than the intent. The detail screen
										// opens only when checkapprovalStatus returns false.
										OrgModule.getInstance().OrgSendId = res.entity.accID;
										if (!ToastUtils.checkapprovalStatus(RecruitmentDetailActivity.this)) {
											pushActivity(NewOrgDetailActivity.class);
										}
										SensorsDataAutoTrackHelper
												.trackViewOnClick(arg0);
									}
								});
					} else {
						img_show_company_name_tips.setVisibility(View.VISIBLE);
					}
					String projectName = res.entity.title;
					String accID = res.entity.accID;

					// Only non-empty fields are copied in. This object becomes the serialized
					// payload that showPushDialog hands to PushRecruitmentProsActivity.
					final MyProjects myProjects = new MyProjects();
					if (!isEmpty(projectName)) {
						myProjects.setTitle(projectName);
					}
					if (!isEmpty(accID)) {
						myProjects.setAccID(accID);
					}
					if (!isEmpty(recruitmentID)) {
						myProjects.setRecruitmentID(recruitmentID);
						// The ID is also stored in the RecruitmentModule singleton.
						RecruitmentModule.getInstance().RecruitmentID = recruitmentID;
					}
					setOnPushOnClick(myProjects, res.entity);
					initRecruitmentInfo(res.entity);
					// 其他需求
					if (!isEmpty(res.entity.other)) {
						// The text is parsed as HTML, and LinkMovementMethod makes any links in it
						// respond to taps.
						Spanned spanned = Html.fromHtml(res.entity.other);
						tv_other_requirement.setText(spanned);
						tv_other_requirement
								.setMovementMethod(LinkMovementMethod
										.getInstance());
					} else {
						// INVISIBLE keeps the section's space in the layout, unlike GONE.
						ll_other_requirements.setVisibility(View.INVISIBLE);
					}
				} else {
					// A failed lookup shows the permission dialog, but only when isOut is set.
					PermissPop();
				}
			}
		}, request, new getRecruitmentInfoService());

	}

	/**
	 * Does nothing unless isOut is set. Cancelling the dialog opens HomeActivity and finishes this
	 * screen.
	 */
	private void PermissPop() {
		if (LoginMoudle.getInstance().isOut) {
			PermissionDialog dialog = new PermissionDialog(RecruitmentDetailActivity.this);
			dialog.setDialogDismissMeListener(new PermissionDialog.OnMeDialogClickListener() {
				@Override
				public void cancel() {
					pushActivity(HomeActivity.class);
					finish();
				}
			});
			dialog.show();
		}
	}

	/*
	 * 推送项目状态
	 */
	private void setOnPushOnClick(final MyProjects myProjects,
								  final GetRecruitmentInfoResponse.Entity entity) {
		// Status "1" enables pushing; any other or empty status greys out the button and shows the
		// closed-recruitment text.
		if (!isEmpty(entity.status) && "1".equals(entity.status)) {
			tv_pushprojects_press.setText("推送项目");
			tv_pushprojects_press.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
			btn_pushprojects
					.setBackgroundResource(R.drawable.yellow_corner_button_bg);
			btn_pushprojects.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Checks are made in order: the permission flag first (keyed by the untrimmed
					// login name plus "is_Precomd"), then missing counts, then the quota. Missing
					// counts still lead to the confirm dialog.
					if (!CacheUtil.getBoolean(LoginMoudle.getInstance().login_name
							+ "is_Precomd")) {
						showDialog();
					} else if (isEmpty(entity.recruitmentNumber)
							|| isEmpty(entity.recruitmentProjectTotal)) {
						showPushDialog(myProjects, entity);
					} else if (entity.recruitmentProjectTotal
							- entity.recruitmentNumber <= 0) {
						// Reached when total minus number is at most 0. With total 3 and number 3
						// the result is 0, so this limit tip is shown; with number 1 the result is
						// 2 and the final branch opens the confirm dialog.
						String tip = "该标的您已推送过"
								+ entity.recruitmentProjectTotal
								+ "个项目，不能对该标的再次推送项目";
						final CustomDialog dialog = new CustomDialog(RecruitmentDetailActivity.this,
								2, false, R.drawable.icon_customdialog_err2,
								tip, 0, "", false, false, "",
								"我知道了");
						// Both buttons only dismiss the dialog.
						dialog.setListener(new OnCustomDialogClickListener() {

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
					} else {
						showPushDialog(myProjects, entity);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});
		} else {
			// The closed state turns off clicks, so the listener from an earlier open state no
			// longer fires.
			btn_pushprojects.setClickable(false);
			btn_pushprojects
					.setBackgroundResource(R.drawable.bg_selector_grey);
			tv_pushprojects_press.setText("招募已结束");
			tv_pushprojects_press.setTextColor(Color.parseColor("#96a4ac"));
		}
	}

	/**
	 * 无推送权限时的提示
	 */
	private void showDialog() {
		// Information only: both buttons close the dialog.
		final CustomDialog dialog = new CustomDialog(RecruitmentDetailActivity.this, 2, false,
				R.drawable.icon_customdialog_err1, getResources().getString(R.string.reject_push_project_text),
				1, "", false, false, "", "我知道了");
		dialog.setListener(new OnCustomDialogClickListener() {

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

	/**
	 * 弹出确认推送对话框
	 *
	 */
	private void showPushDialog(final MyProjects myProjects,
								final GetRecruitmentInfoResponse.Entity entity) {

		// The confirm text includes the per-listing quota recruitmentProjectTotal. btn1 cancels,
		// and btn2 opens the push screen.
		final CustomDialog dialog = new CustomDialog(RecruitmentDetailActivity.this, 2, false,
				R.drawable.icon_customdialog_err2, "", 1, "1、一个招募标的，您最多只能推荐"
				+ entity.recruitmentProjectTotal + "个项目，请珍惜推荐机会！\n\n"
				+ "2、如招募方对您推荐的项目感兴趣，你们可看到彼此的真实身份和联系方式。\n\n"
				+ "3、如招募方对您推荐的项目不感兴趣，彼此无法看到对方的真实身份和联系方式。", false,
				false, "再想想", "推送项目");
		dialog.setListener(new OnCustomDialogClickListener() {

			@Override
			public void btn1() {
				dialog.dismiss();
			}

			@Override
			public void btn2() {
				dialog.dismiss();
				// Without a recruitment ID the push screen is not opened and a failure toast is
				// shown instead.
				if (!isEmpty(myProjects.getRecruitmentID())) { // 招募ID不为空
					Intent intent = new Intent(RecruitmentDetailActivity.this,
							PushRecruitmentProsActivity.class);
					Bundle bundle = new Bundle();
					// 将项目的实体传递给推送项目页面
					bundle.putSerializable("myproject_key", myProjects);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					toast("抱歉，请求失败");
				}
			}
		});
		dialog.show();
	}

	/**
	 * 初始化招募需求列表
	 */
	private void initRecruitmentInfo(GetRecruitmentInfoResponse.Entity res) {
		// Each non-empty field adds one row map under the shared key "info_item_key", always in
		// the order trade, stage, income, profit, method. A listing with only trade and proStage
		// yields two rows.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (!isEmpty((res.trade))) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("info_item_key", "行        业:"
					+ res.trade);
			list.add(map);
		}
		if (!isEmpty(res.proStage)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("info_item_key", "项目阶段:"
					+ res.proStage);
			list.add(map);
		}
		if (!isEmpty(res.preYearIncome)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("info_item_key", "营业收入:"
					+ res.preYearIncome);
			list.add(map);
		}
		if (!isEmpty(res.earnbyFund)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("info_item_key", "净  利  润:"
					+ res.earnbyFund);
			list.add(map);
		}
		if (!isEmpty(res.flotations)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("info_item_key", "并购方式:"
					+ res.flotations);
			list.add(map);
		}
		// A new adapter replaces the old one on every successful query.
		adapter = new RecProdetailitemAdapter(RecruitmentDetailActivity.this,
				list);
		lv_requirements.setAdapter(adapter);
	}

	public void showPopWindow(View view) {
		// 设置layout在PopupWindow中显示的布局
		if (popWindow == null) { // 首次显示
			View contentView = layoutInflater.inflate(R.layout.pop_note2, null);
			// The popup is sized at 190 by 80 dp, converted to pixels by dip2px. Passing true
			// makes it focusable, so losing focus closes it through the listener below.
			popWindow = new PopupWindow(contentView, dip2px(190),
					dip2px(80), true);
			// 失去焦点时关闭PopupWindow
			popWindow
					.getContentView()
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus == false) {
								popWindow.dismiss();
							}
						}
					});
		}
		popWindow.setFocusable(true);
		// 设置点击popWindow外屏幕其它地方消失
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// The x offset lines up the popup's right edge with the anchor's right edge: a 60 px
		// anchor and a 380 px popup give -320. The y offset is height minus 90 px, so a 50 px
		// anchor puts the popup 40 px above the anchor's bottom.
		popWindow.showAsDropDown(view, view.getWidth() - popWindow.getWidth(),
				view.getHeight() - 90);
	}

	/**
	 * Only a see_pro of "0" starts a red-dot clear; "1" and any other value do nothing.
	 */
	public void isSee() {

		if (!isEmpty(ProjectModule.getInstance().see_pro)) {
			if ("0".equals(ProjectModule.getInstance().see_pro)) {
				// The ID sent to the clear service is ProjectModule.pushProjID, not the
				// recruitment ID.
				clearRedPoint(ProjectModule.getInstance().pushProjID);
			} else if ("1".equals(ProjectModule.getInstance().see_pro)) {

			}
		}
	}

	private void clearRedPoint(final String prePushProjectID) {
		if (isEmpty(whrere)) {
			return;
		}
		// A value of 1 uses the Invtp service and the "InvtpClearRedDot" broadcast; 0 uses the
		// Interview service and "InvtpClearRedDotitem". Any other value sends nothing.
		if (whrere == 1) {
			if (!isNetworkAvailable()) {
				return;
			}
			if (isEmpty(prePushProjectID))
				return;

			InvtpClearRedDotRequest request = new InvtpClearRedDotRequest("v"
					+ getVersion(), LoginMoudle.getInstance().sessionId,
					prePushProjectID);
			async(new IBasicAsyncTask() {

				@Override
				public void callback(final Object response) {
					if (response == null) {
						return;
					}

					final InvtpClearRedDotResponse res = (InvtpClearRedDotResponse) response;

					// A recruitmentRP other than "true" or "false" leaves the flag unchanged, but
					// the broadcast is still sent.
					if ("1".equals(res.code)
							&& !isEmpty(res.entity.recruitmentRP)) {
						if ("true".equals(res.entity.recruitmentRP)) {
							SelfCenterModule.getInstance().isrecruitmentRP = true;
						}
						if ("false".equals(res.entity.recruitmentRP)) {
							SelfCenterModule.getInstance().isrecruitmentRP = false;
						}

						Intent intc = new Intent("InvtpClearRedDot");
						sendBroadcast(intc);
					}
				}

			}, request, new InvtpClearRedDotService());
		} else if (whrere == 0) {
			if (!isNetworkAvailable()) {
				return;
			}
			if (isEmpty(prePushProjectID))
				return;

			InterviewClearRedDotRequest request = new InterviewClearRedDotRequest(
					"v" + getVersion(), LoginMoudle.getInstance().sessionId,
					prePushProjectID);
			async(new IBasicAsyncTask() {

				@Override
				public void callback(final Object response) {
					if (response == null) {
						return;
					}

					final InterviewClearRedDotResponse res = (InterviewClearRedDotResponse) response;

					// Unlike the branch above, projInterviewedRP is not checked for emptiness; any
					// code-"1" response sends the broadcast.
					if ("1".equals(res.code)) {
						if ("true".equals(res.entity.projInterviewedRP)) {
							SelfCenterModule.getInstance().isprojInterviewedRP = true;
						}
						if ("false".equals(res.entity.projInterviewedRP)) {
							SelfCenterModule.getInstance().isprojInterviewedRP = false;
						}

						Intent intc = new Intent("InvtpClearRedDotitem");
						sendBroadcast(intc);
					}
				}

			}, request, new InterviewClearRedDotService());
		}
	}

	/**
	 * Fills LoginMoudle from the cached LoginResponse. If nothing is cached, it records login_flag
	 * "1" in the cache and opens LoginActivity.
	 */
	protected void login_home() {
		LoginMoudle.getInstance().login_token = (String) CacheUtil
				.getObject(LoginResponse.class.getName() + "login_token");
		LoginResponse cacheResp = (LoginResponse) CacheUtil
				.getObject(LoginResponse.class.getName());
		if (cacheResp != null) {
			LoginMoudle.getInstance().res = cacheResp;
			LoginMoudle.getInstance().idQI = cacheResp.entity.ID;
			LoginMoudle.getInstance().login_name = cacheResp.entity.mobile;
			if (!isEmpty(cacheResp.entity.accType)) {
				LoginMoudle.getInstance().accType = cacheResp.entity.accType;
			}

			getProPressData((cacheResp.entity.ID));
			LoginMoudle.getInstance().sessionId = cacheResp.sessionId;
			LoginMoudle.getInstance().ispreference = cacheResp.entity.preference;
			Lg.print("fwd_test", LoginMoudle.getInstance().login_name + "----"
					+ LoginMoudle.getInstance().accType);
			// accType sets login_flag: "投资人" gives 2, "企业项目" gives 0 with areRoadshow defaulting
			// to "-1", and "园区" gives 3. Any other type leaves login_flag at -1, so queryData will
			// still return early.
			if ("投资人".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 2;
			}
			if ("企业项目".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 0;
				if (!isEmpty(cacheResp.entity.areRoadshow)) {
					LoginMoudle.getInstance().areRoadshow = cacheResp.entity.areRoadshow;
				} else {
					LoginMoudle.getInstance().areRoadshow = "-1";
				}
			}
			if ("园区".equals(LoginMoudle.getInstance().accType)) {
				LoginMoudle.getInstance().login_flag = 3;
			}
		} else {
			CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag",
					"1");
			pushActivity(LoginActivity.class, true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After handling the back key, the event is still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popActivity();

			if (LoginMoudle.getInstance().isOut) {
				pushActivity(HomeActivity.class);
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
