/*
 * Runs the investor sign-up form: the user enters a phone number, requests an SMS code, types the
 * code and a password twice, accepts the terms and submits. Requesting a code is a two-stage
 * chain. saveSessionid posts the device IMEI, stores the returned session id and timestamp in the
 * LoginMoudle singleton, then messages the handler, which runs getValidateNum to send the signed
 * SMS request. On success the ClassCut thread counts down on the send button, and the issend flag
 * blocks repeat requests until it ends. Submitting stores the code and password in the OrgModule
 * and LoginMoudle singletons, then fires registerInvtperen1 and nextMobile, and nextMobile's reply
 * decides where the user goes.
 */
package cn.pelvelin.registar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.draberex.tools.SystemInfo;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetSendSMSRequest;
import cn.syvavik.service.request.GetnextMobileRequest;
import cn.syvavik.service.request.RegisterInvtperen1Request;
import cn.syvavik.service.request.saveSessionidRequest;
import cn.syvavik.service.response.GetSendSMSResponse;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.response.saveSessionidResponse;
import cn.syvavik.service.service.GetSendSMSService;
import cn.syvavik.service.service.GetnextMobileService;
import cn.syvavik.service.service.RegisterInvtperen1Service;
import cn.syvavik.service.service.saveSessionidService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Acts as the focus listener for the form's inputs, so each field is checked as the user leaves it
 * rather than only on submit.
 */
public class RegistarDetailActivity extends NActivity implements View.OnFocusChangeListener {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private LinearLayout ll_registardetail_email, ll_registardetail_registrationname;
    private ContainsEmojiEditText mName, mPhone, mValidate,
            mPwdone, mPwdtwo, mEmail, mRegistrationname;
    private Button mButton, registardetail_nextbt;
    private CheckBox mSupport;
    private TextView activity_registardetail_tv, mServicetitle, registardetail_login;
    private int time;

    private InputMethodManager manager = null;
    private String registar_type;
    /**
     * True from a successful SMS request until the countdown thread posts its end; while true, the
     * send button does nothing.
     */
    private boolean issend = false;

    private LinearLayout activity_registardetail_tip_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registardetail);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {


        mytitlebar_left_button = (LinearLayout) this.findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) this.findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("投资人注册");

        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        activity_registardetail_tv = (TextView) findViewById(R.id.activity_registardetail_tv);

        mName = (ContainsEmojiEditText) findViewById(R.id.activity_registardetail_name);
        mPhone = (ContainsEmojiEditText) findViewById(R.id.activity_registardetail_phone);
        mButton = (Button) findViewById(R.id.activity_registardetail_button);
        mValidate = (ContainsEmojiEditText) findViewById(R.id.activity_registardetail_invalidate);
        mPwdone = (ContainsEmojiEditText) findViewById(R.id.activity_registardetail_pwdone);
        mPwdtwo = (ContainsEmojiEditText) findViewById(R.id.activity_registardetail_pwdtwo);
        registardetail_nextbt = (Button) findViewById(R.id.registardetail_nextbt);
        mEmail = (ContainsEmojiEditText) findViewById(R.id.activity_registardetail_email);
        mServicetitle = (TextView) findViewById(R.id.activity_registardetail_servicetitle);
        mServicetitle.setText(Html.fromHtml("同意<u><font color = \"#0055cc\">服务条款</font></u>"));
        mSupport = (CheckBox) findViewById(R.id.activity_registardetail_support);

        // The type comes from the shared RegistarModule and must be non-null here, because equals
        // is called on it directly.
        registar_type = RegistarModule.getInstance().registar_type;
        mRegistrationname = (ContainsEmojiEditText) findViewById(R.id.activity_registardetail_registrationname);
        ll_registardetail_email = (LinearLayout) findViewById(R.id.ll_registardetail_email);
        ll_registardetail_registrationname = (LinearLayout) findViewById(R.id.ll_registardetail_registrationname);

        registardetail_login = (TextView) this.findViewById(R.id.registardetail_login);

        registardetail_login.setText(Html.fromHtml("<u><font color = \"#0055cc\"> 立即登录</font></u>"));

        // For this type the email row is hidden, but both fields are still filled with fixed text.
        // The registration-name row stays visible.
        if (registar_type.equals("企业项目")) {
            ll_registardetail_email.setVisibility(View.GONE);
            mEmail.setText("user@mail.example");
            mRegistrationname.setText("123456789012349");
        }

        activity_registardetail_tip_ll = (LinearLayout) this.findViewById(R.id.activity_registardetail_tip_ll);


        // The IMEI is fetched only after the permission check passes. If the user refuses, imei
        // stays empty and each later request path asks again.
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            this.checkPermission(
                    new BasicActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(RegistarDetailActivity.this);
                        }
                    }, R.string.REQUEST_CALL_PERMISSION
                    , Manifest.permission.CALL_PHONE);
        }

        time = 60;
    }

    /**
     * Created during construction on the main thread, so runnables posted to it by the countdown
     * thread run where the button may be touched.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initListener() {
        mName.setOnFocusChangeListener(this);
        mPhone.setOnFocusChangeListener(this);
        mValidate.setOnFocusChangeListener(this);
        mPwdone.setOnFocusChangeListener(this);
        mPwdtwo.setOnFocusChangeListener(this);
        mEmail.setOnFocusChangeListener(this);
        mRegistrationname.setOnFocusChangeListener(this);
        registardetail_nextbt.setOnFocusChangeListener(this);
        // Send-code button. It returns early while a countdown is active, then validates the phone
        // with the same two checks as submit. Only then does it start the session-then-SMS chain.
        // The click is tracked on every exit path.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (issend) {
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
                saveSessionid();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Submit button. Checks run in a fixed order and stop at the first failure with its own
        // message. The phone is checked first, then the SMS code, the password rule, the password
        // match and the terms box.
        registardetail_nextbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // When an SMS reply stored a mobile, the field must still match it. For example,
                // if the code went to 13800000000 and the field now reads 13900000000, submit is
                // refused with the wrong-phone message.
                if (!isEmpty(OrgModule.getInstance().mobile)) {
                    if (!mPhone.getText().toString().equals(OrgModule.getInstance().mobile)) {
                        toast(getString(R.string.err_login_correctphone));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                if (isEmpty(mValidate.getText().toString())) {
                    toast(getString(R.string.err_login_empty_validate));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The typed code is stored before the password checks, so even a submit that later
                // fails replaces any code the SMS reply stored.
                OrgModule.getInstance().captcha = mValidate.getText().toString();
                if (isEmpty(mPwdone.getText().toString())) {
                    toast(getString(R.string.err_login_empty_pass));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!CheckTools.checkPassword(mPwdone.getText().toString())) {
                    toast(getString(R.string.err_login_min_pass));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A mismatch shows the inline tip row instead of a toast. The focus handler hides
                // that row again when the second field regains focus.
                if (!mPwdone.getText().toString().equals(mPwdtwo.getText().toString())) {
                    activity_registardetail_tip_ll.setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Both passwords are saved to the shared module before the terms check, so they
                // are stored even when that check then stops the submit.
                LoginMoudle.getInstance().reg_password = mPwdone.getText().toString();
                LoginMoudle.getInstance().reg_rePassword = mPwdtwo.getText().toString();

                if (!mSupport.isChecked()) {
                    toast("请先同意服务条款");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The two requests are started together without waiting. Only nextMobile's reply
                // affects navigation.
                registerInvtperen1();
                nextMobile();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mServicetitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(ServiceTermsActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        registardetail_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(LoginActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Runs getValidateNum on the main thread once saveSessionid has stored the session data. Any
     * exception it throws is only logged.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ISHAISMS:
                    try {
                        getValidateNum();
                    } catch (Exception e) {
                        Lg.print("Exception", e.getMessage());
                    }
                    break;
            }
        }
    };

    private static final int ISHAISMS = 1;

    /**
     * Second stage of a code request. It relies on lastTime_reg, which saveSessionid sets just
     * before triggering this.
     */
    private void getValidateNum() throws Exception {
        if (isEmpty(mPhone.getText().toString())) {
            toast("请输入手机号");
            return;
        }

        // If the IMEI is still missing, the method only asks for permission and stops, so the user
        // must tap send again.
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            this.checkPermission(
                    new BasicActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(RegistarDetailActivity.this);
                        }
                    }, R.string.REQUEST_CALL_PERMISSION
                    , Manifest.permission.CALL_PHONE);
            return;
        }

        // The sign is built by StringUtils.getEncrypt from the fixed code, IMEI, phone and stored
        // timestamp, and only the sign goes into the request.
        String code = "1001";
        String timestamp = LoginMoudle.getInstance().lastTime_reg;
        String imei = LoginMoudle.getInstance().imei;
        String number = mPhone.getText().toString();
        String sign = StringUtils.getEncrypt(code, imei, number, timestamp);

        GetSendSMSRequest request = new GetSendSMSRequest(sign);

        async(new IBasicAsyncTask() {
            public void callback(final Object result) {
                if (result == null) {
                    showReminderContent("获取验证码失败", "#383838", false);
                    Lg.print("获取验证码", "获取验证码失败");
                    return;
                }
                final GetSendSMSResponse response = (GetSendSMSResponse) result;
                // Any code other than "1" is a failure. An already-registered message opens a
                // dialog whose second button goes to ResetPwdActivity, passing the phone as the
                // mobile extra. Other failures toast the server message.
                if (!"1".equals(response.code)) {
                    if (response.message != null && response.message.contains("手机号已经注册")) {

                        final CustomDialog dialog = new CustomDialog(RegistarDetailActivity.this, 2, false, R.drawable.icon_customdialog_err2, "手机号码已存在!", 0, "您可以通过找回密码直接登录", false, false, "取消", "找回密码");
                        dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void btn1() {
                                dialog.dismiss();
                            }

                            @Override
                            public void btn2() {
                                dialog.dismiss();
                                Intent intent = new Intent(RegistarDetailActivity.this, ResetPwdActivity.class);
                                intent.putExtra("mobile", mPhone.getText().toString());
                                pushActivity(intent);
                            }
                        });
                        dialog.show();
                    } else {
                        toast(response.message);
                    }


                    Lg.print("获取验证码", "获取验证码失败");
                } else {
                    // On success the counter is reset, resending is blocked and the countdown
                    // thread starts.
                    time = 60;
                    issend = true;


                    new Thread(new ClassCut()).start();

                    Lg.print("获取验证码", "获取验证码成功");

                    // The server's captcha and mobile are kept only when non-empty. The mobile is
                    // later compared on submit and sent by nextMobile.
                    if (!isEmpty(response.entity.captcha)) {
                        OrgModule.getInstance().captcha = response.entity.captcha;
                    }

                    if (!isEmpty(response.entity.mobile)) {
                        OrgModule.getInstance().mobile = response.entity.mobile;
                    }
                }
            }
        }, request, new GetSendSMSService());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen whenever it resumes with the shared pushToWeiCat flag set.
        if (LoginMoudle.getInstance().pushToWeiCat) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * First stage of a code request. It needs an IMEI; without one it only asks for permission and
     * returns.
     */
    private void saveSessionid() {
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            this.checkPermission(
                    new BasicActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(RegistarDetailActivity.this);
                        }
                    }, R.string.REQUEST_CALL_PERMISSION
                    , Manifest.permission.CALL_PHONE);
            return;
        }
        final saveSessionidRequest request = new saveSessionidRequest(LoginMoudle.getInstance().imei);

        // The progress bar shown here is hidden first thing in the callback, whichever branch the
        // reply takes.
        displayProgressBar();

        async(new IBasicAsyncTask() {
            public void callback(final Object result) {
                hiddenProgressBar();
                saveSessionidResponse response = (saveSessionidResponse) result;
                // A reply with a code other than "1" clears the stored SMS session id. Replies
                // that match neither branch, including an empty reply, fall to the last branch,
                // which shows the failure text.
                if (!isEmpty(response) && !"1".equals(response.code)) {
                    showReminderContent("获取验证码失败", "#383838", false);

                    LoginMoudle.getInstance().smsSessionid_reg = "";
                } else if (!isEmpty(response) && "1".equals(response.code)) {
                    // A success without a session id is still treated as a failure, and no SMS
                    // request is made.
                    if (!isEmpty(response.sessionId)) {
                        // The same id is written to both the registration SMS session and the
                        // general session.
                        LoginMoudle.getInstance().smsSessionid_reg = response.sessionId;
                        LoginMoudle.getInstance().sessionId = response.sessionId;


                        // The server's lastTime is preferred. Otherwise the device clock in
                        // milliseconds, as a string, becomes the timestamp signed in
                        // getValidateNum.
                        if (!isEmpty(response.entity.lastTime)) {
                            LoginMoudle.getInstance().lastTime_reg = response.entity.lastTime;
                        } else {
                            LoginMoudle.getInstance().lastTime_reg = System.currentTimeMillis() + "";
                        }


                        // Sends the SMS request through the handler rather than calling
                        // getValidateNum directly.
                        handler.sendMessage(handler.obtainMessage(ISHAISMS));
                    } else {
                        showReminderContent("获取验证码失败", "#383838", false);
                    }
                } else {
                    showReminderContent("获取验证码失败", "#383838", false);
                }

            }
        }, request, new saveSessionidService());
    }

    /**
     * Checks run only for the phone and both password fields. The other registered views reach no
     * case and get no feedback.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.activity_registardetail_phone:
                if (!hasFocus) {
                    if (isEmpty(mPhone.getText().toString())) {
                        toast("手机号码不能为空");
                    } else {
                        if (!CheckTools.checktel(mPhone.getText().toString())) {
                            toast("请输入正确的手机号码");
                        }
                    }
                }
                break;
            // On blur only a length under 8 is reported. The full CheckTools.checkPassword rule is
            // applied only on submit.
            case R.id.activity_registardetail_pwdone:
                if (!hasFocus) {
                    if (isEmpty(mPwdone.getText().toString())) {
                        toast("密码不能为空");
                    } else {
                        if (mPwdone.getText().length() < 8) {
                            toast(getString(R.string.err_login_min_pass));
                        }
                    }
                }
                break;
            // Gaining focus hides the mismatch tip, and leaving the field shows it again if the
            // two entries differ.
            case R.id.activity_registardetail_pwdtwo:
                if (hasFocus) {
                    activity_registardetail_tip_ll.setVisibility(View.GONE);
                } else {
                    if (!mPwdone.getText().toString().equals(mPwdtwo.getText().toString())) {
                        activity_registardetail_tip_ll.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }


    /**
     * Runs on its own thread. Once per second it lowers countdown and posts a label update, so the
     * button reads about 59 down to 0 seconds. It then posts the plain resend label and clears
     * issend on the main thread. Finally it restores countdown to 60 for the next run.
     */
    class ClassCut implements Runnable {

        @Override
        public void run() {
            while (countdown > 0) {
                countdown--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted runnable reads countdown when it runs, not when it was
                        // posted, so it shows the current value.
                        mButton.setText(countdown + "秒\n" + "重新发送");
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
    // 定义来初始化的值
    int countdown = 60;

    // 点击软键盘外的区域隐藏键盘----begin
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden if the touch lands outside the focused text field,
        // and the event is then dispatched as normal. Other actions go to the window first, then
        // to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
     * Compares the touch point with the focused EditText's window bounds. For example, a field at
     * left 40, top 300, 600 wide and 100 high counts as inside only for x between 40 and 640 and y
     * between 300 and 400. Because the comparisons are strict, a tap exactly on an edge counts as
     * outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // Any focused view that is not an EditText, or no focus at all, keeps the keyboard as it
        // is.
        return false;
    }
    // 点击软键盘外的区域隐藏键盘----end

    //立即登陆判断
    private void nextMobile() {
        // Sends the IMEI with the mobile and captcha held in OrgModule. These are the values the
        // SMS reply or submit stored, not necessarily what the phone field shows.
        GetnextMobileRequest request = new GetnextMobileRequest(LoginMoudle.getInstance().imei, OrgModule.getInstance().mobile, OrgModule.getInstance().captcha);

        async(new IBasicAsyncTask() {
            @Override
            public void callback(final Object result) {
                if (result == null) {
                    Lg.print("神策", "投资人注册第一步:result== null");
                } else {
                    // The reply is cast to saveSessionidResponse. Code "1" moves on to
                    // RegisterVerifyDataActivity, code "0" means the number is unusable or taken,
                    // and any other code toasts the message if there is one.
                    saveSessionidResponse nextmobileResponse = (saveSessionidResponse) result;
                    if (!isEmpty(nextmobileResponse) && !isEmpty(nextmobileResponse.code)) {
                        if ("1".equals(nextmobileResponse.code)) {
                            pushActivity(RegisterVerifyDataActivity.class);

                        } else if ("0".equals(nextmobileResponse.code)) {

                            popHasPhoone();
                        } else {
                            if (!isEmpty(nextmobileResponse.message)) {
                                toast(nextmobileResponse.message);
                            }

                        }
                    }

                }
            }
        }, request, new GetnextMobileService());

    }

    /**
     * Offers two choices. The first button stores the trimmed phone as the login name, sends the
     * "to_login" broadcast and opens LoginActivity. The second button only dismisses the dialog.
     */
    private void popHasPhoone() {
        final CustomDialog saveerror = new CustomDialog(RegistarDetailActivity.this, 2, false, R.drawable.icon_customdialog_err2, "", 0, "手机号格式不正确或已存在", false, false, "立即登录", "重新填写");
        // Button colouring and showing the dialog are each guarded, so a failure there is logged
        // and does not reach the callback.
        try {
            saveerror.setButtonColor("#0055cc", "#0055cc");
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
        saveerror.setListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void btn1() {
                saveerror.dismiss();
                LoginMoudle.getInstance().login_name = mPhone.getText().toString().trim();
                Intent intent_login = new Intent("to_login");
                sendBroadcast(intent_login);
                pushActivity(LoginActivity.class);
            }

            @Override
            public void btn2() {
                saveerror.dismiss();
            }
        });
        try {
            saveerror.setCanceledOnTouchOutside(true);
            saveerror.show();
        } catch (Exception e) {
            Lg.print("Exception", e.getMessage());
        }
    }


    /**
     * Sends an empty request whose reply is only logged, with the same log text for success and
     * failure, so it never changes the screen.
     */
    private void registerInvtperen1() {
        RegisterInvtperen1Request request = new RegisterInvtperen1Request();

        async(new IBasicAsyncTask() {
            @Override
            public void callback(final Object result) {
                if (result == null) {
                    Lg.print("神策", "投资人注册第一步:result== null");
                } else {
                    LoginResponse loginResponse = (LoginResponse) result;
                    if (!isEmpty(loginResponse) && !isEmpty(loginResponse.code)) {
                        if ("1".equals(loginResponse.code)) {
                            if (!isEmpty(loginResponse.message)) {
                                Lg.print("神策", "投资人注册第一步:" + loginResponse.message);
                            }
                        } else {
                            if (!isEmpty(loginResponse.message)) {
                                Lg.print("神策", "投资人注册第一步:" + loginResponse.message);
                            }
                        }
                    }

                }
            }
        }, request, new RegisterInvtperen1Service());

    }
}
