/*
 * Runs the second step of investor registration, where the phone number shown was filled in by an
 * earlier step and stored in RegistarModule. Tapping the code button opens a slide-puzzle dialog.
 * A solved puzzle triggers saveSessionid, then getValidateNum, which requests the SMS code and
 * starts a 60-second countdown. The next button runs orgRegistar and then registerInvtperen, which
 * submits everything and moves on to OrgAttestationActivity. Shared state lives in the token,
 * issend and countdown fields and in the LoginMoudle, RegistarModule and OrgModule singletons. An
 * ISSENDREG broadcast re-enters the chain at saveSessionid.
 */
package cn.pelvelin.registar;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.draberex.tools.SystemInfo;
import cn.com.cninfo.ssxh.R;
import cn.com.view.BanClickSeekbar;
import cn.com.view.SlideValidateView;
import cn.syvavik.service.request.GetBackPwdSMSRequest;
import cn.syvavik.service.request.GetGenerateImageRequest;
import cn.syvavik.service.request.NewRegisterV4Request;
import cn.syvavik.service.request.ValidImageRequest;
import cn.syvavik.service.request.saveSessionidRequest;
import cn.syvavik.service.response.GetBackPwdSMSResponse;
import cn.syvavik.service.response.GetGenerateImageResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.saveSessionidResponse;
import cn.syvavik.service.service.GetBackPwdSMSService;
import cn.syvavik.service.service.GetGenerateImageService;
import cn.syvavik.service.service.NewRegisterV4Service;
import cn.syvavik.service.service.ValidImageService;
import cn.syvavik.service.service.saveSessionidService;
import cn.pelvelin.NActivity;
import cn.pelvelin.bottomdialog.BottomDialog;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.util.BitmapUtils;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.PopUtils;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.StringUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;

/**
 * Screen for the second registration step; its receiver is registered in onCreate and must be
 * unregistered in onDestroy.
 */
public class OrgRegistarSecondActivity extends NActivity{
	//机构注册第二步界面
	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;

	private TextView captcha_orgregistar_second_tv;//获取验证码
	private TextView support_orgregistar_second;//服务条款
	private TextView next_orgregistar_second;//下一步
	private TextView login_orgregistar_second;//立即登录

	private ContainsEmojiEditText phone_orgregistar_second;
	private CheckBox support_orgregistar_second_cb;
	private ContainsEmojiEditText  captcha_orgregistar_second;
	private ContainsEmojiEditText pass_orgregistar_second;

	/**
	 * True from a successful SMS request until the countdown ends; while set, taps on the code
	 * button do nothing.
	 */
	private boolean issend = false;
	private int time;
	/**
	 * Created during field initialisation on the UI thread, so runnables posted here from the
	 * countdown thread update views on the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Token of the most recently loaded puzzle image; whether it is empty decides if releasing the
	 * slider validates or reloads.
	 */
	private String token = null;

	/**
	 * Broadcast action that makes the receiver call saveSessionid.
	 */
	public final static String ISSENDREG ="issendreg";


	//倒计时
	class CountDownTask implements Runnable {
		@Override
		public void run() {
			// Each pass decrements first, so a run starting at 60 normally shows 59秒 first and
			// stops after about 60 seconds.
			while (countdown > 0) {
				countdown--;
				// The posted runnable reads countdown when it runs, not when it was posted.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						captcha_orgregistar_second_tv.setTextColor(OrgRegistarSecondActivity.this.getResources().getColor(R.color.bondgray));
						captcha_orgregistar_second_tv.setText(countdown + "秒");
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Lg.print("Exception", e.getMessage());
				}
			}
			// After the loop ends, the button is turned back to blue "重新发送" and issend is cleared,
			// so the button accepts taps again.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					captcha_orgregistar_second_tv.setTextColor(OrgRegistarSecondActivity.this.getResources().getColor(R.color.bondblue));
					captcha_orgregistar_second_tv.setText("重新发送");
					OrgRegistarSecondActivity.this.issend = false;
				}
			});
			// Restored after the loop so the next countdown starts from the full 60.
			countdown = 60;
		}
	}

	/**
	 * Seconds left in the SMS countdown, written by the countdown thread and read by the posted UI
	 * runnables.
	 */
	int countdown = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orgregistar_second);
		ImmersionBar.with(this)
				.statusBarDarkFont(true)
				.transparentBar()
				.statusBarView(R.id.toolbarorgregistar_card)
				.init();
		// Registration here is paired with the unregister in onDestroy; the receiver lives for the
		// whole activity.
		registerOrgRegistarSecondBoradcastReceiver();
	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// The title text is fixed for this screen.
		mytitlebar_title.setText("投资人注册");
		support_orgregistar_second = (TextView) findViewById(R.id.support_orgregistar_second);
		// Html.fromHtml colours only the link part of the label blue.
		support_orgregistar_second.setText(Html.fromHtml("同意 <font color = \"#0055cc\">服务条款</font>"));
		login_orgregistar_second = (TextView) findViewById(R.id.login_orgregistar_second);
		login_orgregistar_second.setText(Html.fromHtml("已有账号？<font color = \"#0055cc\">立即登录</font>"));
		next_orgregistar_second = (TextView) findViewById(R.id.next_orgregistar_second);
		phone_orgregistar_second = (ContainsEmojiEditText) findViewById(R.id.phone_orgregistar_second);
		captcha_orgregistar_second_tv = (TextView) findViewById(R.id.captcha_orgregistar_second_tv);
		support_orgregistar_second_cb = (CheckBox) findViewById(R.id.support_orgregistar_second_cb);
		captcha_orgregistar_second = (ContainsEmojiEditText) findViewById(R.id.captcha_orgregistar_second);
		pass_orgregistar_second = (ContainsEmojiEditText) findViewById(R.id.pass_orgregistar_second);
	}

	@Override
	protected void initListener() {
		// The phone field is read-only because initData fills it from the earlier step, so the SMS
		// request always uses that number.
		phone_orgregistar_second.setEnabled(false);
		captcha_orgregistar_second_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps during a running countdown, though the click is still tracked.
				if(issend){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(isEmpty(phone_orgregistar_second.getText().toString())){
					toast(getString(R.string.err_login_empty_phone));
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (!CheckTools.checktel(phone_orgregistar_second.getText().toString())) {
					toast(getString(R.string.err_login_correctphone));
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The puzzle dialog is tagged so that PopUtils.dismiss can close it later using
				// the same tag, from the close button or after a successful validation.
				BottomDialog.create(getSupportFragmentManager())
						.setViewListener(new BottomDialog.ViewListener() {
							@Override
							public void bindView(View v) {
								initgenerateimagedialog(v);
							}
						})
						.setLayoutRes(R.layout.layout_generateimage_dialog)
						.setDimAmount(0.1f)
						.setTag("popgenerateimageWinBottomDialog")
						.show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		support_orgregistar_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pushActivity(ServiceTermsActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		login_orgregistar_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pushActivity(LoginActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		next_orgregistar_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orgRegistar();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Checks the earlier step's data in a fixed order, then the terms checkbox; the first failure
	 * shows a toast and stops. The captcha and password fields are not checked here and are passed
	 * on as typed.
	 */
	private void orgRegistar() {
		//注册校验
		if (isEmpty(RegistarModule.getInstance().parseImgResponse.entity.name)) {
			toast("姓名不能为空");
			return;
		}
		if (isEmpty(RegistarModule.getInstance().parseImgResponse.entity.company)) {
			toast("公司名称不能为空");
			return;
		}
		if (isEmpty(RegistarModule.getInstance().parseImgResponse.entity.email)) {
			toast("邮箱不能为空");
			return;
		}
		if (!CheckTools.checkEmail(RegistarModule.getInstance().parseImgResponse.entity.email)) {
			toast("请输入正确的邮箱地址");
			return;
		}
		if (isEmpty(RegistarModule.getInstance().parseImgResponse.entity.telephone)) {
			toast(getString(R.string.err_login_empty_phone));
			return;
		}
		if (!CheckTools.checktel(RegistarModule.getInstance().parseImgResponse.entity.telephone)) {
			toast(getString(R.string.err_login_correctphone));
			return;
		}
		if (!support_orgregistar_second_cb.isChecked()) {
			toast("请先同意服务条款");
			return;
		}
		registerInvtperen();
	}

	@Override
	protected void initData() {
		// Copies the phone number kept from the earlier step into the locked phone field.
		phone_orgregistar_second.setText(RegistarModule.getInstance().parseImgResponse.entity.telephone);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate so the receiver does not outlive the activity.
		unRegisterOrgRegistarSecondBoradcastReceiver();
	}

	/**
	 * Wires the dialog's close button and slider, then loads the first puzzle image.
	 */
	private void initgenerateimagedialog(View v) {
		ImageView closeb_generateimage = (ImageView) v.findViewById(R.id.closeb_generateimage);
		final SlideValidateView slide_generateimage = (SlideValidateView) v.findViewById(R.id.slide_generateimage);
		final BanClickSeekbar mSeekbar = (BanClickSeekbar) v.findViewById(R.id.mSeekbar);
		final FrameLayout content_BanClickSeekbar = (FrameLayout) v.findViewById(R.id.content_BanClickSeekbar);
		closeb_generateimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopUtils.dismiss(OrgRegistarSecondActivity.this, "popgenerateimageWinBottomDialog");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A token exists only after an image has loaded, so releasing the slider without
				// one just fetches a new image.
				if (!isEmpty(token)) {
					int slideMoveDistance = slide_generateimage.getSlideMoveDistance();
					int viewwidth = slide_generateimage.getViewwidth();
					validImage(token, viewwidth, slideMoveDistance, slide_generateimage, mSeekbar, content_BanClickSeekbar);
				} else {
					getGenerateImage(slide_generateimage, mSeekbar, content_BanClickSeekbar);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Slider progress is used directly as the x position of the puzzle piece.
				slide_generateimage.setSlide_X(progress);
			}
		});
		getGenerateImage(slide_generateimage, mSeekbar, content_BanClickSeekbar);
	}

	//校验验证码
	private void validImage(String token, int viewwidth, int slide, final SlideValidateView slide_generateimage,
							final BanClickSeekbar mSeekbar, final FrameLayout content_BanClickSeekbar) {
		long currentTimeMillis = System.currentTimeMillis();
		// The view width and the distance slid are sent as strings, together with the token that
		// identifies the puzzle.
		ValidImageRequest validImageRequest = new ValidImageRequest(token, viewwidth + "", slide + "");
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (result == null) {
					return;
				}
				GetGenerateImageResponse validImageResponse = (GetGenerateImageResponse) result;
				// A response is acted on only when its message is non-empty; otherwise nothing
				// changes.
				if (!isEmpty(validImageResponse) && !isEmpty(validImageResponse.message)) {
					// A success value of "1" moves on to fetching the session id and closes the
					// dialog. Any other value shows the error thumb and loads a fresh image, which
					// also replaces the token.
					if ("1".equals(validImageResponse.success)) {
						saveSessionid();
						changeThumb(R.mipmap.icon_seekbar_ok, mSeekbar);
						PopUtils.dismiss(OrgRegistarSecondActivity.this, "popgenerateimageWinBottomDialog");
					} else {
						changeThumb(R.mipmap.icon_seekbar_err, mSeekbar);
						getGenerateImage(slide_generateimage, mSeekbar, content_BanClickSeekbar);
					}
				}
			}
		}, validImageRequest, new ValidImageService());
	}

	private void changeThumb(int ImageId, BanClickSeekbar mSeekbar) {
		// Changes only the thumb drawable; the slider position is left as it is.
		mSeekbar.setThumb(getDrawable(ImageId));
	}
	//获取验证码图片
	private void getGenerateImage(final SlideValidateView slide_generateimage, final BanClickSeekbar mSeekbar, final FrameLayout content_BanClickSeekbar) {
		// The current time in milliseconds is used as the request id.
		String uuid = System.currentTimeMillis() + "";
		GetGenerateImageRequest getGenerateImageRequest = new GetGenerateImageRequest(uuid);
		async(new IBasicAsyncTask() {
					@Override
					public void callback(Object result) {
						if (result == null) {
							return;
						}
						GetGenerateImageResponse getGenerateImageResponse = (GetGenerateImageResponse) result;
						if (!isEmpty(getGenerateImageResponse)) {
							if (!isEmpty(getGenerateImageResponse.message)) {
								// Only a message of exactly "success" counts as a usable image.
								if ("success".equals(getGenerateImageResponse.message)) {
									Bitmap bgBitmap = null;
									Bitmap frontBitmap = null;
									int y = 0;
									if (!isEmpty(getGenerateImageResponse.bg)) {
										bgBitmap = BitmapUtils.stringToBitmap(getGenerateImageResponse.bg);
									}
									if (!isEmpty(getGenerateImageResponse.front)) {
										frontBitmap = BitmapUtils.stringToBitmap(getGenerateImageResponse.front);
									}
									if (!isEmpty(getGenerateImageResponse.token)) {
										// The token is replaced only when the response carries
										// one, so a response without one keeps the previous token.
										token = getGenerateImageResponse.token;
									}
									// If y does not parse, for example "abc", it stays 0 and the
									// slider area is hidden below.
									if (!isEmpty(getGenerateImageResponse.y)) {
										try {
											y = Integer.parseInt(getGenerateImageResponse.y);
										} catch (NumberFormatException e) {
											Lg.print("Exception", e.getMessage());
										}
									}
									//图片获取成功，显示并刷新seekbar
									if (bgBitmap != null && frontBitmap != null && y > 0) {
										// Resets the slider to 0 with the start thumb, then loads
										// both bitmaps and the piece height into the view and
										// resets it.
										content_BanClickSeekbar.setVisibility(View.VISIBLE);
										mSeekbar.setProgress(0);
										changeThumb(R.mipmap.icon_seekbar_start, mSeekbar);
										slide_generateimage.setImageBitmap(bgBitmap);
										slide_generateimage.setBitmap(frontBitmap);
										slide_generateimage.setSlideRandomY(y);
										slide_generateimage.reset();
									} else {
										// Each failure branch hides the slider container, so the
										// user cannot slide against a missing or partial image.
										content_BanClickSeekbar.setVisibility(View.GONE);
									}
								} else {
									content_BanClickSeekbar.setVisibility(View.GONE);
								}
							} else {
								content_BanClickSeekbar.setVisibility(View.GONE);
							}
						} else {
							content_BanClickSeekbar.setVisibility(View.GONE);
						}
					}
				}, getGenerateImageRequest,
				new GetGenerateImageService());
	}

	/**
	 * Submits the registration using the earlier step's data plus the typed captcha and password.
	 */
	private void registerInvtperen() {
		// Without a stored device id, this only asks for the permission; the callback stores the
		// id but does not submit, so the user must tap next again.
		if (isEmpty(LoginMoudle.getInstance().imei)) {
			checkPermission(new BasicActivity.CheckPermListener() {
				@Override
				public void superPermission() {
					LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(OrgRegistarSecondActivity.this);
				}
			}, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
			return;
		}
		// The "0" arguments are fixed values; the session id comes from saveSessionid.
		NewRegisterV4Request request = new NewRegisterV4Request(LoginMoudle.getInstance().imei, LoginMoudle.getInstance().sessionId
				, "0", "0", RegistarModule.getInstance().parseImgResponse.entity.name,
				RegistarModule.getInstance().parseImgResponse.entity.company,
				RegistarModule.getInstance().parseImgResponse.entity.email,
				RegistarModule.getInstance().parseImgResponse.entity.telephone,
				RegistarModule.getInstance().parseImgResponse.entity.logoUrlpath,
				captcha_orgregistar_second.getText().toString(), pass_orgregistar_second.getText().toString(), "0");
		// The progress bar is hidden first thing in the callback, before any early return.
		displayProgressBar();
		async(new IBasicAsyncTask() {
					@Override
					public void callback(Object result) {
						hiddenProgressBar();
						if (result == null) {
							return;
						}
						LoginResponse loginResponse = (LoginResponse) result;
						if (!isEmpty(loginResponse)) {
							if (!isEmpty(loginResponse.code)) {
								// On code "1", keeps the profile values from the response and
								// blanks the region, trade and investment fields, so the following
								// steps start empty.
								if ("1".equals(loginResponse.code)) {
									RegistarModule.getInstance().approvalStatus = loginResponse.entity.approvalStatus;
									RegistarModule.getInstance().logoUrlPath = loginResponse.entity.logoUrlPath;
									RegistarModule.getInstance().companyType = loginResponse.entity.companyType;
									RegistarModule.getInstance().companyTypeOther = loginResponse.entity.companyTypeOther;
									RegistarModule.getInstance().position = loginResponse.entity.position;
									RegistarModule.getInstance().duty = loginResponse.entity.duty;
									RegistarModule.getInstance().wxID = loginResponse.entity.wxID;
									RegistarModule.getInstance().area = loginResponse.entity.area;
									RegistarModule.getInstance().uid = loginResponse.entity.uid;
									RegistarModule.getInstance().prov = "";
									RegistarModule.getInstance().provs = "";
									RegistarModule.getInstance().city = "";
									RegistarModule.getInstance().citys = "";
									RegistarModule.getInstance().tradeNoTwo = "";
									RegistarModule.getInstance().tradeNoTwoName = "";
									RegistarModule.getInstance().invtArea = "";
									RegistarModule.getInstance().invtAreaEn = "";
									RegistarModule.getInstance().invtAreaEnId = "";
									RegistarModule.getInstance().invtpersnStage = "";
									RegistarModule.getInstance().invtpersnStage_id = "";
									RegistarModule.getInstance().amountFund = "";
									RegistarModule.getInstance().foreignCurrencyFunds = "";
									RegistarModule.getInstance().descri = "";
									RegistarModule.getInstance().invtpersnCase = "";
									// Sends a broadcast with the action "finish" before opening
									// the next screen and closing this one.
									sendBroadcast(new Intent("finish"));
									pushActivity(OrgAttestationActivity.class);
									try {
										//注册成功埋点
										SensorsUtils.ClickTrack("register-investor", ConstantUtil.SENSORS_URL+"register-investor");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									finish();
								} else {
									// Any other code shows the server message, or a generic
									// failure text if there is none.
									if (!isEmpty(loginResponse.message)) {
										toast(loginResponse.message);
									} else {
										toast("注册失败");
									}
								}
							}
						}
					}
				}, request,
				new NewRegisterV4Service());
	}

	//点击空白区域隐藏键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On touch-down, hides the keyboard when the touch lands outside the focused EditText,
		// then dispatches normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and then to onTouchEvent.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * @return 点击位置是否在当前获得焦点的EditText之外
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Compares the touch point with the field's bounds in window coordinates. For a field at
		// left 40, top 300, size 600×100, a touch at (50,350) is inside and returns false, while
		// (50,450) returns true. Because the comparisons are strict, a touch exactly on an edge
		// counts as outside.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// When nothing is focused, or the focused view is not an EditText, the keyboard is left
		// alone.
		return false;
	}

	//获取验证码（获取sessionid）
	private void saveSessionid() {
		// Uses the same device-id guard as registerInvtperen: without an id it only asks for the
		// permission and returns.
		if (isEmpty(LoginMoudle.getInstance().imei)) {
			checkPermission(new BasicActivity.CheckPermListener() {
				@Override
				public void superPermission() {
					LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(OrgRegistarSecondActivity.this);
				}
			}, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
			return;
		}
		saveSessionidRequest request = new saveSessionidRequest(LoginMoudle.getInstance().imei);
		displayProgressBar();
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				saveSessionidResponse response = (saveSessionidResponse) result;
				// A non-null response whose code is not "1" clears the registration SMS session; a
				// null response falls through to the last branch, which shows the message only.
				if (!isEmpty(response) && !"1".equals(response.code)) {
					showReminderContent("获取验证码失败", "#383838", false);
					LoginMoudle.getInstance().smsSessionid_reg = "";
				} else if (!isEmpty(response) && "1".equals(response.code)) {
					if (!isEmpty(response.sessionId)) {
						// The session id is stored both as the registration SMS session and as the
						// general session id, which registerInvtperen later sends.
						LoginMoudle.getInstance().smsSessionid_reg = response.sessionId;
						LoginMoudle.getInstance().sessionId = response.sessionId;
						// The server time is preferred; if it is missing, local time is used.
						// getValidateNum signs its request with this value.
						if (!isEmpty(response.entity.lastTime)) {
							LoginMoudle.getInstance().lastTime_reg = response.entity.lastTime;
						} else {
							LoginMoudle.getInstance().lastTime_reg = System.currentTimeMillis() + "";
						}
						try {
							// Exceptions from the SMS request are caught here, so a failure does
							// not escape the network callback.
							getValidateNum();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showReminderContent("获取验证码失败", "#383838", false);
					}
				} else {
					showReminderContent("获取验证码失败", "#383838", false);
				}
			}
		} , request,
				new saveSessionidService());
	}

	//获取验证码
	private void getValidateNum() throws Exception {
		if (isEmpty(phone_orgregistar_second.getText().toString())) {
			toast("请输入手机号");
			return;
		}
		if (isEmpty(LoginMoudle.getInstance().imei)) {
			checkPermission(new BasicActivity.CheckPermListener() {
				@Override
				public void superPermission() {
					LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(OrgRegistarSecondActivity.this);
				}
			}, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
			return;
		}
		// The signature combines the fixed value "1001", the device id, the phone number and the
		// lastTime_reg saved by saveSessionid, so saveSessionid must run first.
		String sign = StringUtils.getEncrypt("1001", LoginMoudle.getInstance().imei, phone_orgregistar_second.getText().toString(), LoginMoudle.getInstance().lastTime_reg);
		GetBackPwdSMSRequest request = new GetBackPwdSMSRequest(sign);
		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				if (result != null) {
					final GetBackPwdSMSResponse response = (GetBackPwdSMSResponse) result;
					// On success, starts a new countdown thread and keeps the returned captcha and
					// mobile in OrgModule.
					if ("1".equals(response.code)) {
						time = 60;
						issend = true;
						new Thread(new CountDownTask()).start();
						Lg.print("获取验证码", "获取验证码成功");
						if (!isEmpty(response.entity.captcha)) {
							OrgModule.getInstance().captcha = response.entity.captcha;
							Log.d("captcha", response.entity.captcha);
						}
						if (!isEmpty(response.entity.mobile)) {
							OrgModule.getInstance().mobile = response.entity.mobile;
						}
					} else {
						// A message saying the number is already registered opens a dialog
						// offering to go to login; any other failure is shown as a toast.
						if (response.message != null && response.message.contains("手机号已经注册")) {
							final CustomDialog dialog = new CustomDialog(OrgRegistarSecondActivity.this,2,false, R.drawable.icon_customdialog_err2, "手机号码已存在!", 0, "您可以直接登录", false, false,
									"取消", "登录");
							dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
								@Override
								public void btn1() {
									dialog.dismiss();
								}

								@Override
								public void btn2() {
									dialog.dismiss();
									Intent intent2 = new Intent(OrgRegistarSecondActivity.this, LoginActivity.class);
									pushActivity(intent2);
								}
							});
							dialog.show();
						} else {
							toast(response.message);
						}
						Lg.print("获取验证码", "获取验证码失败");
					}
				} else {
					// A null result means no response arrived at all.
					showReminderContent("获取验证码失败", "#383838", false);
					Lg.print("获取验证码", "获取验证码失败");
				}
			}
		}, request, new GetBackPwdSMSService());
	}

	/**
	 * Restarts the SMS flow from saveSessionid whenever an ISSENDREG broadcast arrives.
	 */
	private BroadcastReceiver mOrgRegistarSecondBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ISSENDREG)) {
				saveSessionid();
			}
		}
	};

	public void registerOrgRegistarSecondBoradcastReceiver() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(ISSENDREG);
		// From API 33 the receiver is registered as not exported, so only broadcasts from this app
		// reach it; older versions use the plain registration call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mOrgRegistarSecondBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mOrgRegistarSecondBroadcastReceiver, filter);
		}
	}

	public void unRegisterOrgRegistarSecondBoradcastReceiver() {
		// Unregisters the receiver set up in onCreate.
		if (mOrgRegistarSecondBroadcastReceiver != null) {
			unregisterReceiver(mOrgRegistarSecondBroadcastReceiver);
		}
	}
}
