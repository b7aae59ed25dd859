/*
 * Drives the password-recovery screen: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password typed twice. Requesting a code is a two-step chain.
 * saveSessionid fetches a session id and a timestamp into the LoginMoudle singleton, then posts
 * ISHAISMS to handler, whose getValidateNum1 sends the signed SMS request and, on success, records
 * the returned mobile and starts the ClassCut countdown. Submitting runs commit's field checks,
 * then newResetPwd, which requires the typed phone to match that recorded mobile and sends the
 * stored session id. Every network step first needs LoginMoudle's imei; when it is empty the step
 * asks for CALL_PHONE permission and stops, so the user must tap again.
 */
package cn.pelvelin.registar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.draberex.tools.SystemInfo;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetBackPwdSMSRequest;
import cn.syvavik.service.request.GetResetPwdRequest;
import cn.syvavik.service.request.NewGetResetPwdRequest;
import cn.syvavik.service.request.saveSessionidRequest;
import cn.syvavik.service.response.GetBackPwdSMSResponse;
import cn.syvavik.service.response.GetResetPwdResponse;
import cn.syvavik.service.response.NewGetResetPwdResponse;
import cn.syvavik.service.response.saveSessionidResponse;
import cn.syvavik.service.service.GetBackPwdSMSService;
import cn.syvavik.service.service.GetResetPwdService;
import cn.syvavik.service.service.NewGetResetPwdService;
import cn.syvavik.service.service.saveSessionidService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.util.ThreeDESUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Implements the focus listener itself so all four input fields share one onFocusChange that warns
 * about bad input as the user leaves each field.
 */
public class ResetPwdActivity extends NActivity implements View.OnFocusChangeListener {
	/**
	 * Message code that handler answers by sending the SMS request; it is the only code posted to
	 * handler.
	 */
	private static final int ISHAISMS = 2;

	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	
	private ContainsEmojiEditText mPhone;
    private ContainsEmojiEditText mValidate;
    private ContainsEmojiEditText mPwdone;
    private ContainsEmojiEditText mPwdtwo;
    private Button mButton;
    private Button btn_commit;
    private int time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_resetpwd);
		initImmersionBar(true);

		// Prefills the phone field from the launching intent's "mobile" extra; mPhone is assigned
		// only in initComp, so this line needs initComp to have run before it.
		String mobile = getIntent().getStringExtra("mobile");
		mPhone.setText(mobile);

		// Asks early for the permission that lets SystemInfo fill imei, so later steps are less
		// likely to stop at their own imei check; if granted, the callback stores the value in the
		// shared LoginMoudle.
		if (isEmpty(LoginMoudle.getInstance().imei)) {
			checkPermission(new BasicActivity.CheckPermListener() {

				@Override
				public void superPermission() {
					LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(ResetPwdActivity.this);
				}
			}, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initComp() {
		mytitlebar_left_button = findViewById(R.id.mytitlebar_left_button);
		mytitlebar_title = findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("找回密码");
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		mPhone = findViewById(R.id.activity_resetpwd_phone);
		mButton = findViewById(R.id.activity_resetpwd_button);
		mValidate = findViewById(R.id.activity_resetpwd_invalidate);
		mPwdone = findViewById(R.id.activity_resetpwd_pwdone);
		mPwdtwo = findViewById(R.id.activity_resetpwd_pwdtwo);
		btn_commit = findViewById(R.id.btn_commit_pwd);
	}
	
	/**
	 * Runs the checks in order and stops at the first failure with its toast: phone present, phone
	 * format per CheckTools.checktel, code present, password present, password rule per
	 * CheckTools.checkPassword, both passwords equal. Only when all pass does it call newResetPwd.
	 */
	private void commit() {
		if (isEmpty(mPhone.getText().toString())) {
            toast(getString(R.string.err_login_empty_phone));
            return;
        }
        if (!CheckTools.checktel(mPhone.getText().toString())) {
            toast(getString(R.string.err_login_correctphone));
            return;
        }
        if (isEmpty(mValidate.getText().toString())) {
            toast(getString(R.string.err_login_empty_validate));
            return;
        }
        if (isEmpty(mPwdone.getText().toString())) {
            toast(getString(R.string.err_login_empty_pass));
            return;
        }
        if (!CheckTools.checkPassword(mPwdone.getText().toString())) {
            toast(getString(R.string.err_login_min_pass));
            return;
        }
        if (!mPwdone.getText().toString().equals(mPwdtwo.getText().toString())) {
            toast(getString(R.string.err_login_inconformity_pass));
            return;
        }
        newResetPwd();
	}
	
	@Override
	protected void initListener() {
		// Each field warns about itself when it loses focus via onFocusChange; those toasts block
		// nothing, and commit repeats the checks before anything is sent.
		mPhone.setOnFocusChangeListener(this);
		mValidate.setOnFocusChangeListener(this);
		mPwdone.setOnFocusChangeListener(this);
		mPwdtwo.setOnFocusChangeListener(this);
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// issend stays true from a successful SMS send until the ClassCut countdown ends,
				// so taps during the countdown only record the click.
				if(issend){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (isEmpty(mPhone.getText().toString())) {
		            toast(getString(R.string.err_login_empty_phone));
		            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		            return;
		        }
		        if (!CheckTools.checktel(mPhone.getText().toString())) {
		        	toast(getString(R.string.err_login_correctphone));
		        	SensorsDataAutoTrackHelper.trackViewOnClick(v);
		            return;
		        }
				// Starts the two-step code request; the SMS itself is sent later from handler,
				// once a session id has arrived.
				saveSessionid();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * First step of the code request: sends imei, and on code "1" with a non-empty sessionId
	 * stores that id for newResetPwd and a timestamp in lastTime_reg for getValidateNum1's
	 * signature, then posts ISHAISMS. Every other outcome shows the same failure dialog, and a
	 * non-"1" code also clears the stored session id.
	 */
	private void saveSessionid() {
		if (isEmpty(LoginMoudle.getInstance().imei)) {
			checkPermission(new BasicActivity.CheckPermListener() {

				@Override
				public void superPermission() {
					LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(ResetPwdActivity.this);
				}
			}, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
			// Returns without requesting anything; after permission is granted the user has to tap
			// the send button again.
			return;
		}
		saveSessionidRequest request = new saveSessionidRequest(LoginMoudle.getInstance().imei);
		displayProgressBar();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object data) {
				hiddenProgressBar();
				saveSessionidResponse beans = (saveSessionidResponse) data;
				// When isEmpty reports the response empty, shows the failure dialog and stops
				// before any field of it is read.
				if (isEmpty(beans)) {
					final CustomDialog signupdialog = new CustomDialog(ResetPwdActivity.this, 2, false, R.drawable.icon_customdialog_err1,
							"获取验证码失败", 0, "", false, false, "", "我知道了");
					signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

						@Override
						public void btn1() {
							signupdialog.dismiss();
						}

						@Override
						public void btn2() {
							signupdialog.dismiss();
						}
					});
					signupdialog.show();
					return;
				} else if (!"1".equals(beans.code)) {
					final CustomDialog signupdialog = new CustomDialog(ResetPwdActivity.this, 2, false, R.drawable.icon_customdialog_err1,
							"获取验证码失败", 0, "", false, false, "", "我知道了");
					signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

						@Override
						public void btn1() {
							signupdialog.dismiss();
						}

						@Override
						public void btn2() {
							signupdialog.dismiss();
						}
					});
					signupdialog.show();
					LoginMoudle.getInstance().smsSessionid_rpwd = "";
					return;
				}
				if ("1".equals(beans.code)) {
					if (!isEmpty(beans.sessionId)) {
						LoginMoudle.getInstance().smsSessionid_rpwd = beans.sessionId;
						// Uses the server's lastTime when given, otherwise the device clock in
						// milliseconds written as a decimal string; either way getValidateNum1
						// signs with this value.
						if (!isEmpty(beans.entity.lastTime)) {
							LoginMoudle.getInstance().lastTime_reg = beans.entity.lastTime;
						} else {
							LoginMoudle.getInstance().lastTime_reg = System.currentTimeMillis() + "";
						}

						// Hands over to handler instead of calling getValidateNum1 directly, so
						// the SMS request is made later when handler's looper processes the
						// message.
						handler.sendMessage(handler.obtainMessage(ISHAISMS));
					} else {
						final CustomDialog signupdialog = new CustomDialog(ResetPwdActivity.this, 2, false, R.drawable.icon_customdialog_err1,
								"获取验证码失败", 0, "", false, false, "", "我知道了");
						signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void btn1() {
								signupdialog.dismiss();
							}

							@Override
							public void btn2() {
								signupdialog.dismiss();
							}
						});
						signupdialog.show();
					}
				} else {
					final CustomDialog signupdialog = new CustomDialog(ResetPwdActivity.this, 2, false, R.drawable.icon_customdialog_err1,
							"获取验证码失败", 0, "", false, false, "", "我知道了");
					signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

						@Override
						public void btn1() {
							signupdialog.dismiss();
						}

						@Override
						public void btn2() {
							signupdialog.dismiss();
						}
					});
					signupdialog.show();
				}
			}
		}, request, new saveSessionidService());
	}
	
	 /**
	  * Created as a field while the Activity is constructed, so it is bound to that thread's
	  * looper; any exception from getValidateNum1 is only logged, leaving the user with no dialog.
	  */
	 private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == ISHAISMS){
				try {
					getValidateNum1();
				} catch (Exception e) {
				    Lg.print("Exception", e.getMessage());
				}
			}
		}
	};
	
	/**
	 * Second step: signs "1002", imei, the phone text and lastTime_reg through
	 * StringUtils.getEncrypt and sends only that signature. On code "1" it starts the 60-second
	 * countdown and keeps the returned captcha and mobile in LoginMoudle, where newResetPwd later
	 * compares the typed phone against that mobile.
	 */
	private void getValidateNum1() throws Exception {
        if (isEmpty(mPhone.getText().toString())) {
            toast("请输入手机号");
            return;
        }

		if (isEmpty(LoginMoudle.getInstance().imei)) {
			checkPermission(new BasicActivity.CheckPermListener() {

				@Override
				public void superPermission() {
					LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(ResetPwdActivity.this);
				}
			}, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
			return;
		}

        String shastr = StringUtils.getEncrypt("1002", LoginMoudle.getInstance().imei,
                mPhone.getText().toString(), LoginMoudle.getInstance().lastTime_reg);

        GetBackPwdSMSRequest request = new GetBackPwdSMSRequest(shastr);

        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object data) {
                // A null result ends silently; this step showed no progress bar, so there is none
                // to hide.
                if (data == null) {
                    return;
                }
                GetBackPwdSMSResponse beans = (GetBackPwdSMSResponse) data;
                // checkLogin receives the code and message before this callback judges the result
                // itself.
                checkLogin(beans.code, beans.message);
                if (!("1".equals(beans.code))) {
                    final CustomDialog signupdialog = new CustomDialog(ResetPwdActivity.this, 2, false, R.drawable.icon_customdialog_err2, beans.message, 0,
                            "", false, false, "", "我知道了");
                    signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

                        @Override
                        public void btn1() {
                            signupdialog.dismiss();
                        }

                        @Override
                        public void btn2() {
                            signupdialog.dismiss();
                        }
                    });
                    signupdialog.show();
                    return;
                }
                // Setting issend here blocks further send taps until ClassCut clears it at the end
                // of its countdown.
                time = 60;
                issend = true;
                new Thread(new ClassCut()).start();   //启动倒计时子线程

                // Captcha and mobile are stored only when present, so a value saved by an earlier
                // send survives a response that lacks them.
                if (!isEmpty(beans.entity)) {
                    if (!isEmpty(beans.entity.captcha)) {
                        LoginMoudle.getInstance().validateNum_rpwd = beans.entity.captcha;
                    }
                    if (!isEmpty(beans.entity.mobile)) {
                        LoginMoudle.getInstance().mPhoneNum_rpwd = beans.entity.mobile;
                    }
                }
            }
        }, request, new GetBackPwdSMSService());
    }

    /**
     * Sends the phone, both passwords, the code and ThreeDESUtil.shaEncrypt of the second
     * password; it refuses when the phone differs from the mobile recorded by the SMS step, and on
     * code "1" shows the server message and closes the screen a second later.
     */
    private void resetPwd() {
    	if (!isEmpty(mPhone.getText().toString()) && !mPhone.getText().toString().equals(LoginMoudle.getInstance().mPhoneNum_rpwd)) {
            final CustomDialog signupdialog = new CustomDialog(this, 2, false, R.drawable.icon_customdialog_err1, "验证码失败",
                    0, "", false, false, "", "我知道了");
            signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

                @Override
                public void btn1() {
                    signupdialog.dismiss();
                }

                @Override
                public void btn2() {
                    signupdialog.dismiss();
                }
            });
            signupdialog.show();

            return;
        }
		GetResetPwdRequest request = new GetResetPwdRequest(mPhone.getText().toString(),mPwdone.getText().toString(),
				mPwdtwo.getText().toString(), mValidate.getText().toString(),  ThreeDESUtil.shaEncrypt(mPwdtwo.getText().toString()));
		displayProgressBar();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object data) {
				hiddenProgressBar();
				if(data == null){
					return;
				}
				GetResetPwdResponse beans = (GetResetPwdResponse)data;
				checkLogin(beans.code,beans.message);
				// Any code other than "1" counts as failure: the server's message is shown and the
				// screen stays open.
				if(!("1".equals(beans.code))||"0".equals(beans.code)){
					final CustomDialog signupdialog = new CustomDialog(ResetPwdActivity.this, 2, false, R.drawable.icon_customdialog_err2, beans.message,
							0, "", false, false, "", "我知道了");
					signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
						
						@Override
						public void btn1() {
							signupdialog.dismiss();
						}

						@Override
						public void btn2() {
							signupdialog.dismiss();
						}
					});
					signupdialog.show();
					return;
				}
				final CustomDialog signupdialog = new CustomDialog(ResetPwdActivity.this, 2, false, R.drawable.icon_customdialog_err2, beans.message,
						0, "", false, false, "", "我知道了");
				signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
					
					@Override
					public void btn1() {
						signupdialog.dismiss();
					}

					@Override
					public void btn2() {
						signupdialog.dismiss();
					}
				});
				signupdialog.show();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						popActivity();
					}
				}, 1000);
			}
		}, request, new GetResetPwdService());
	}

    /**
     * Final step: stops with the failure dialog when the typed phone differs from mPhoneNum_rpwd,
     * for example when no code was ever sent and the stored mobile is still empty, or the field
     * was edited after sending. Then it needs imei and sends phone, passwords, code, imei and the
     * session id saved by saveSessionid.
     */
    private void newResetPwd() {
        if (!isEmpty(mPhone.getText().toString()) && !mPhone.getText().toString().equals(LoginMoudle.getInstance().mPhoneNum_rpwd)) {
            final CustomDialog signupdialog = new CustomDialog(this, 2, false, R.drawable.icon_customdialog_err1, "获取验证码失败",
                    0, "", false, false, "", "我知道了");
            signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

                @Override
                public void btn1() {
                    signupdialog.dismiss();
                }

                @Override
                public void btn2() {
                    signupdialog.dismiss();
                }
            });
            signupdialog.show();

            return;
        }
		if (isEmpty(LoginMoudle.getInstance().imei)) {
			checkPermission(new BasicActivity.CheckPermListener() {

				@Override
				public void superPermission() {
					LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(ResetPwdActivity.this);
				}
			}, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
			return;
		}
        NewGetResetPwdRequest request = new NewGetResetPwdRequest(mPhone.getText().toString(), mPwdone.getText().toString(),
                mPwdtwo.getText().toString(), mValidate.getText().toString(), LoginMoudle.getInstance().imei, LoginMoudle.getInstance().smsSessionid_rpwd,
                mPwdtwo.getText().toString(), mPwdone.getText().toString(), mPwdtwo.getText().toString(), "1");
        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object data) {
                hiddenProgressBar();
                if (data == null) {
                    return;
                }
                NewGetResetPwdResponse beans = (NewGetResetPwdResponse) data;
                checkLogin(beans.code, beans.message);
                // Same rule as the SMS step: only code "1" counts as success, and the server's
                // message is shown in both cases.
                if (!("1".equals(beans.code)) || "0".equals(beans.code)) {
                    final CustomDialog signupdialog = new CustomDialog(ResetPwdActivity.this, 2, false, R.drawable.icon_customdialog_err2,
                            beans.message, 0, "", false, false, "", "我知道了");
                    signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

                        @Override
                        public void btn1() {
                            signupdialog.dismiss();
                        }

                        @Override
                        public void btn2() {
                            signupdialog.dismiss();
                        }
                    });
                    signupdialog.show();
                    return;
                }
                final CustomDialog signupdialog = new CustomDialog(ResetPwdActivity.this, 2, false, R.drawable.icon_customdialog_err2,
                        beans.message, 0, "", false, false, "", "我知道了");
                signupdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {

                    @Override
                    public void btn1() {
                        signupdialog.dismiss();
                    }

                    @Override
                    public void btn2() {
                        signupdialog.dismiss();
                    }
                });
                signupdialog.show();
                // The 1000 ms delay leaves the success dialog visible before LoginActivity opens
                // and the "change_press" broadcast goes out.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pushActivity(LoginActivity.class, true);
                        sendBroadcast(new Intent("change_press"));
                    }
                }, 1000);
            }
        }, request, new NewGetResetPwdService());
    }
	 
	/**
	 * Guards the send button; set to true by the SMS callback and back to false by ClassCut's
	 * final post on mHandler.
	 */
	private boolean issend = false;
	
	/**
	 * Seconds left in the resend countdown, shared between the ClassCut thread and the label
	 * updates it posts; ClassCut puts it back to 60 when done.
	 */
	int countdown = 60;
    /**
     * Bound to the looper of the thread constructing the Activity; ClassCut uses it to change
     * mButton from its background thread.
     */
    private Handler mHandler = new Handler();

	/**
	 * Checks a field only when it loses focus (hasFocus false) and only warns with a toast. The
	 * first password check here is just length, so 7 characters warn while 8 pass, whereas commit
	 * applies CheckTools.checkPassword.
	 */
	@Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.activity_resetpwd_phone:
                if (!hasFocus) {
                    if (isEmpty(mPhone.getText().toString())) {
                        toast(getString(R.string.err_login_empty_phone));
                        return;
                    }
                    if (!CheckTools.checktel(mPhone.getText().toString())) {
                    	toast(getString(R.string.err_login_correctphone));
                        return;
                    }
                }
                break;
            case R.id.activity_resetpwd_invalidate:
            	if (!hasFocus) {
                    if (isEmpty(mValidate.getText().toString())) {
                        toast(getString(R.string.err_login_empty_validate));
                        return;
                    }
                }
                break;
            case R.id.activity_resetpwd_pwdone:
            	if (!hasFocus) {
                    if (isEmpty(mPwdone.getText().toString())) {
                        toast(getString(R.string.err_login_empty_pass));
                        return;
                    }
                    if (mPwdone.getText().length() < 8) {
                    	toast(getString(R.string.err_login_min_pass));
                        return;
                    }
                }
                break;
            case R.id.activity_resetpwd_pwdtwo:
            	if (!hasFocus) {
            		// Compares with the first password's current text, so leaving the second field
            		// warns whenever the two differ, including when the second is still empty.
            		if (!mPwdone.getText().toString().equals(mPwdtwo.getText().toString())) {
                        toast(getString(R.string.err_login_inconformity_pass));
                    }
                }
                break;
        }

    }

	/**
	 * On ACTION_DOWN, hides the soft keyboard if the touch falls outside the focused EditText,
	 * then lets normal dispatch run; other actions go to the window first and fall back to
	 * onTouchEvent when nothing handles them.
	 */
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when v is an EditText and the touch lies outside its rectangle in window
     * coordinates; strict comparisons make a touch exactly on a border count as outside. Example:
     * a field at left 40, top 300, 600 wide and 100 high spans x 40 to 640 and y 300 to 400, so a
     * touch at (700, 350) returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];// 获取输入框当前的位置
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);// 点击输入框之外则隐藏键盘
        }
        return false;
    }
	
	/**
	 * Runs on its own thread: each second it decrements countdown and posts a new label to
	 * mButton, so starting from 60 the button counts 59 down to 0. It then posts the plain resend
	 * label, clears issend so the button works again, and restores countdown to 60 for the next
	 * send.
	 */
	class ClassCut implements Runnable {

        @Override
        public void run() {
            while (countdown > 0) {
                countdown--;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mButton.setText(countdown + "秒\n重新发送");
                    }
                });

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mButton.setText("重新发送");
                    issend = false;
                }
            });
            countdown = 60;
        }

    }
}
