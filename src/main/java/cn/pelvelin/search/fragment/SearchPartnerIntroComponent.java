/*
 * Displays a partner's introduction and contact details, fetched once by initData through
 * GetPartnerIntroService for the partner id in ProjectModule. The async callback stores the
 * response in res and, after login, code and entity checks, calls initIntroDetail. initIntroDetail
 * reveals each contact row whose value is non-blank, wires the phone and email rows to the dialer
 * and mail apps, and renders the HTML description. A layout listener decides whether the
 * description needs the "查看更多" toggle, and the toggle's click listener switches between full and
 * five-line views. setConpanyIntroImageView separately loads the header image from a main-page
 * response its caller passes in.
 */
package cn.pelvelin.search.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.GetPartnerDataRequest;
import cn.syvavik.service.response.GetIntroDetailResponse;
import cn.syvavik.service.response.GetPartnerMainPageResponse;
import cn.syvavik.service.service.GetPartnerIntroService;
import cn.pelvelin.NFragment;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SearchPartnerIntroComponent extends NFragment {

	// 公司介绍
	private ImageView intro_imgs_vp_partner;
	private RelativeLayout partner_website_relativelayout;
	private LinearLayout partner_address_relativelayout;
	private View dividing_line2;
	private View dividing_line3;
	private View dividing_line4;
	private View dividing_line5;
	private TextView partner_service_introduction_text;
	// 查看更多
	private LinearLayout partner_intro_linearlayout_more;
	private ImageView partner_introduction_img_more;
	private TextView partner_introduction_text_more;
	private TextView partner_address;
	private TextView partner_website;
	private TextView partner_phone;
	private TextView partner_email;
	private TextView partner_weixin;
	private LinearLayout ll_partner_intro_phone;
	private LinearLayout ll_partner_intro_email;
	private LinearLayout ll_partner_intro_weixin;
	/**
	 * Base URL prefixed to the relative image path in setConpanyIntroImageView.
	 */
	private String Server = UrlMgr.Server;
	// 获得公司联系信息
	private GetIntroDetailResponse res;

	@Override
	public void initComp() {
		intro_imgs_vp_partner = (ImageView) findViewById(R.id.intro_imgs_vp_partner);
		partner_website_relativelayout = (RelativeLayout) findViewById(R.id.partner_website_relativelayout);
		partner_address_relativelayout = (LinearLayout) findViewById(R.id.partner_address_Linearlayout);
		dividing_line2=findViewById(R.id.dividing_line2);
		dividing_line3=findViewById(R.id.dividing_line3);
		dividing_line4 = findViewById(R.id.dividing_line4);
		dividing_line5 = findViewById(R.id.dividing_line5);
		partner_service_introduction_text = (TextView) findViewById(R.id.partner_service_introduction);
		partner_intro_linearlayout_more = (LinearLayout) findViewById(R.id.partner_intro_linearlayout_more);
		partner_introduction_img_more = (ImageView) findViewById(R.id.partner_introduction_img_more);
		partner_introduction_text_more = (TextView) findViewById(R.id.partner_introduction_text_more);
		partner_address = (TextView) findViewById(R.id.partner_address);
		partner_website = (TextView) findViewById(R.id.partner_website);
		partner_phone = (TextView) findViewById(R.id.partner_phone);
		partner_email = (TextView) findViewById(R.id.partner_email);
		partner_weixin = (TextView) findViewById(R.id.partner_weixin);
		ll_partner_intro_phone = ((LinearLayout) findViewById(R.id.ll_partner_intro_phone));
		ll_partner_intro_email = ((LinearLayout) findViewById(R.id.ll_partner_intro_email));
		ll_partner_intro_weixin = ((LinearLayout) findViewById(R.id.ll_partner_intro_weixin));
	}

	@Override
	public void initListener() {
		partner_intro_linearlayout_more
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The label records the state: "查看更多" means collapsed, so a click lifts
						// the line limit and relabels to "收起内容"; any other label collapses back to
						// five lines.
						if (partner_introduction_text_more.getText().toString()
								.equals("查看更多")) {
							partner_service_introduction_text
									.setSingleLine(false);
							partner_introduction_text_more.setText("收起内容");
							partner_introduction_img_more
									.setBackgroundResource(R.drawable.cancel_more);
						} else {
							// setLines(5) fixes the height at exactly five lines, the same
							// collapsed height the layout listener sets for short text.
							partner_service_introduction_text.setLines(5);
							partner_introduction_text_more.setText("查看更多");
							partner_introduction_img_more
									.setBackgroundResource(R.drawable.show_more);
						}

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

	}

	/**
	 * 初始化接口数据
	 */
	@Override
	public void initData() {
		// 服务商介绍查询
		getIntroDetail();

	}

	/**
	 * 查询服务商介绍
	 */
	private void getIntroDetail() {
		// When offline, nothing is requested and no message is shown.
		if (!activity.isNetworkAvailable()) {
			return;
		}
		String encryptString = null;
		try {
			encryptString = StringUtils.getEncrypt("1003",
					LoginMoudle.getInstance().imei, "", "");
		}
		catch( Exception e)
		{
			Lg.print("Exception", e.getMessage());
		}
		GetPartnerDataRequest request = new GetPartnerDataRequest(
				LoginMoudle.getInstance().sessionId, encryptString);
		request.setPartnerId(ProjectModule.getInstance().sparkAccID);
		// The progress bar shown here is hidden at the start of the callback, before any check.
		activity.displayProgressBar();
		activity.async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				activity.hiddenProgressBar();
				if (result == null) {
					activity.toast(R.string.network_null);
					return;
				} else {
					// res is assigned before the checks below, so it holds the latest response
					// even when that response is rejected.
					res = (GetIntroDetailResponse) result;

					if (!activity.checkLogin(res.code,
							res.message)) {
						return;
					}
					if (activity.isEmpty(res)) {
						activity.toast("获取数据失败");
						return;
					}
					// Only code "1" counts as success; any other code toasts the server's message.
					if (!"1".equals(res.code)) {
						activity.toast(res.message);
						return;
					}
					if (activity.isEmpty(res.entity)) {
						activity.toast(res.message);
						return;
					}
					if ("1".equals(res.code)) {
						initIntroDetail();
					}

				}
			}
		}, request, new GetPartnerIntroService());
	}

	/**
	 * Loads the first image URL, prefixed with Server, into the header image; does nothing when
	 * the response, entity, list or first URL is empty.
	 */
	public void setConpanyIntroImageView(GetPartnerMainPageResponse res) {
		if (!isEmpty(res) && !isEmpty(res.entity) && !isEmpty(res.entity.imageUrls) && res.entity.imageUrls.size() > 0&&  !isEmpty(res.entity.imageUrls.get(0))) {
			ImageLoadUtil.load(Server+res.entity.imageUrls.get(0),intro_imgs_vp_partner);		
		}
	}

	/**
	 * 服务商介绍
	 */
	public void initIntroDetail() {
		if (res != null) {

			// Each contact row and its divider become visible only when the value is non-blank
			// after trimming; otherwise their visibility from the layout is left unchanged.
			if (res.entity.address != null
					&& !res.entity.address.trim().equals("")) {
				dividing_line3.setVisibility(View.VISIBLE);
				partner_address_relativelayout.setVisibility(View.VISIBLE);
				partner_address.setText(res.entity.address);
			}
			if (res.entity.httpaddr != null
					&& !res.entity.httpaddr.trim().equals("")) {
				dividing_line2.setVisibility(View.VISIBLE);
				partner_website_relativelayout.setVisibility(View.VISIBLE);
				partner_website.setText(res.entity.httpaddr);
			}
			if (res.entity.telephone != null
					&& !res.entity.telephone.trim().equals("")) {
				ll_partner_intro_phone.setVisibility(View.VISIBLE);
				dividing_line4.setVisibility(View.VISIBLE);
				partner_phone.setVisibility(View.VISIBLE);
				partner_phone.setText("电话:" + res.entity.telephone);
			}
			// The phone listener is attached even when no number was shown.
			ll_partner_intro_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An account with login_flag 1 gets a red no-permission reminder instead of
					// the dialog.
					if (LoginMoudle.getInstance().login_flag == 1) {
						activity.showReminderDismissContent(
								"抱歉,您无查看权限!", "#eb5959", true);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					final CustomDialog mdialog = new CustomDialog(activity,
							2, true, R.drawable.icon_customdialog_phone,
							"立刻拨打联系电话？", 0, "", false, false, "取消", "确定");
					mdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

						@Override
						public void btn2() {
							mdialog.dismiss();
							// The call is placed only from checkPermission's callback once
							// CALL_PHONE is granted, using the trimmed number as a tel: URI with
							// ACTION_CALL, which dials without a further confirmation screen.
							activity.checkPermission(new BasicActivity.CheckPermListener() {

										@Override
										public void superPermission() {
											String url = "tel:"
													+ res.entity.telephone
															.trim();
											Intent intent = new Intent(
													Intent.ACTION_CALL);
											intent.setData(Uri.parse(url));
											activity.startActivity(intent);
										}
									}, R.string.REQUEST_CALL_PERMISSION,
									Manifest.permission.CALL_PHONE);

						}

						// btn1 is the cancel button and only closes the dialog.
						@Override
						public void btn1() {
							mdialog.dismiss();
						}
					});
					mdialog.show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

				}
			});
			if (res.entity.email != null
					&& !res.entity.email.trim().equals("")) {
				ll_partner_intro_email.setVisibility(View.VISIBLE);
				dividing_line5.setVisibility(View.VISIBLE);
				partner_email.setVisibility(View.VISIBLE);
				partner_email.setText("邮箱:" + res.entity.email);
			}
			ll_partner_intro_email.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (LoginMoudle.getInstance().login_flag == 1) {
						activity.showReminderDismissContent(
								"抱歉,您无查看权限!", "#eb5959", true);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// ACTION_SENDTO with a mailto: URI opens a mail app addressed to the partner's
					// trimmed email.
					String email = "mailto:" + res.entity.email.trim();
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse(email));
					activity.startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

				}
			});
			// The WeChat row has no divider and no click action.
			if (res.entity.webchat != null
					&& !res.entity.webchat.trim().equals("")) {
				ll_partner_intro_weixin.setVisibility(View.VISIBLE);
				partner_weixin.setVisibility(View.VISIBLE);
				partner_weixin.setText("微信:" + res.entity.webchat);
			}
			if (res.entity.descri != null) {
				// Strips paragraphs that hold only a non-breaking space, so empty paragraphs add
				// no blank lines to the rendered text.
				res.entity.descri = res.entity.descri.replaceAll("<p>\u00a0</p>",
						"");
				// Html.fromHtml turns the description's tags into styled spans for the TextView.
				Spanned spanneTtitle = Html.fromHtml(res.entity.descri);
				partner_service_introduction_text.setText(spanneTtitle);

				// The line count is known only after layout, so the decision waits for the next
				// global layout pass.
				partner_service_introduction_text
						.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {
									@Override
									public void onGlobalLayout() {
										// Removing the listener first makes the check run once;
										// later layout changes, including those caused by the
										// toggle, do not run it again.
										partner_service_introduction_text
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);

										Log.e("intro",
												"lineCount:"
														+ partner_service_introduction_text
																.getLineCount());

										// Text of five or more lines is truncated with an ellipsis
										// and gets the toggle; shorter text is fixed at five lines
										// and the toggle stays hidden.
										if (partner_service_introduction_text
												.getLineCount() >= 5) {
											partner_service_introduction_text
													.setEllipsize(TextUtils.TruncateAt.END);
											partner_intro_linearlayout_more
													.setVisibility(View.VISIBLE);
										} else {
											partner_service_introduction_text
													.setLines(5);
											partner_intro_linearlayout_more
													.setVisibility(View.GONE);
										}
									}
								});
			}
		}

	}

	@Override
	public int create() {
		return R.layout.fragment_introduction_search;
	}
}
