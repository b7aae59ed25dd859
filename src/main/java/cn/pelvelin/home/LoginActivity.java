/*
 * Decides at start whether a kept login can be restored; otherwise it shows the phone-and-password
 * form, a guest entry and links to register and reset the password. A login goes out through async
 * with LoginService. On success, applyLogin copies the response into the LoginMoudle singleton,
 * saveLoginData writes it to CacheUtil under keys built from LoginResponse's class name, and
 * startPush starts push work. restoreLogin reads the same cache back through applyLogin, so both
 * paths fill LoginMoudle the same way. isNeedResult then chooses between returning RESULT_OK and
 * opening HomeActivity.
 */
package cn.pelvelin.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.MD5;
import cn.com.draberex.tools.SystemInfo;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.LoginRequest;
import cn.syvavik.service.response.LoginResponse;
import cn.syvavik.service.service.LoginService;
import cn.pelvelin.My.activity.ToTermsActivity;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.TotermsDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.module.VnexOrgModule;
import cn.pelvelin.registar.RegistarActivity;
import cn.pelvelin.registar.ResetPwdActivity;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.ThreeDESUtil;

import com.baidu.android.pushservice.PushManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 登录页（启动页）：手机号+密码登录、游客浏览、注册、找回密码。登录成功后把登录信息放进 LoginMoudle 并缓存
 * LoginResponse（其它页面从缓存恢复登录），然后打开首页 HomeActivity。
 * Opened for a result (extra "isNeedResult") it returns RESULT_OK instead of opening the home screen.
 */
public class LoginActivity extends NActivity implements View.OnClickListener {

    /** CacheUtil flag: the privacy policy (TotermsDialog) was accepted on this device. */
    private static final String TOTERMS_AGREED = "toterms_agreed";

    private EditText mPhone;
    private EditText mPwd;
    private Button mLogin;
    private TextView mRegister;
    private TextView mForget;
    private TextView mVisitor;
    /**
     * Read once in onCreate from the starting intent; loginSuccess and visitorLogin both check it
     * to either finish with RESULT_OK or open the home screen.
     */
    private boolean isNeedResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNeedResult = getIntent().getBooleanExtra("isNeedResult", false);
        // Started from the launcher with a kept login (logout clears the cached response): go
        // straight to the home screen. Other screens open this page to log in again, so they
        // always get the form.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && restoreLogin()) {
            pushActivity(HomeActivity.class, true);
            // Returning here skips setContentView and the privacy check, so this instance never
            // builds the form.
            return;
        }
        setContentView(R.layout.activity_login);
        initImmersionBar(true);
        // Only ok() in showToterms saves this flag as true, so every launch that reaches the form
        // shows the dialog until then.
        if (!CacheUtil.getBoolean(TOTERMS_AGREED)) {
            showToterms();
        }
    }

    @Override
    protected void initComp() {
        mPhone = (EditText) findViewById(R.id.activity_login_phone);
        mPwd = (EditText) findViewById(R.id.activity_login_pwd);
        mLogin = (Button) findViewById(R.id.activity_login_button);
        mRegister = (TextView) findViewById(R.id.activity_login_register);
        mForget = (TextView) findViewById(R.id.activity_login_forget);
        mVisitor = (TextView) findViewById(R.id.activity_login_visitor);
        // The last account logged in on this device is filled in.
        String lastName = LoginMoudle.getInstance().login_name;
        // login_flag 1 is what visitorLogin sets, so a guest session does not prefill the phone
        // even though login_name still holds the earlier account.
        if (!isEmpty(lastName) && LoginMoudle.getInstance().login_flag != 1) {
            mPhone.setText(lastName);
        }
        // The device id is fetched once and kept in LoginMoudle; login() checks again before
        // sending because the request carries it.
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(this);
        }
    }

    @Override
    protected void initListener() {
        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mForget.setOnClickListener(this);
        mVisitor.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_button:
                login();
                break;
            case R.id.activity_login_register:
                pushActivity(RegistarActivity.class);
                break;
            case R.id.activity_login_forget:
                // The typed phone goes to the reset screen under "mobile", trimmed and possibly
                // empty.
                Intent intent = new Intent(this, ResetPwdActivity.class);
                intent.putExtra("mobile", mPhone.getText().toString().trim());
                pushActivity(intent);
                break;
            case R.id.activity_login_visitor:
                visitorLogin();
                break;
        }
        // Tracked for every click on the four views, after the action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 手机号+密码登录。The checks run before any request; the password goes out as its MD5 (pwd) and
     * its SHA (saltCode), never as plain text.
     */
    private void login() {
        // Only the phone is trimmed; the password is hashed exactly as typed, spaces included.
        final String mobile = mPhone.getText().toString().trim();
        String pwd = mPwd.getText().toString();
        // Each failed check toasts and returns, so at most one error shows and no request is sent.
        if (isEmpty(mobile)) {
            toast(getString(R.string.err_login_empty_phone));
            return;
        }
        if (!CheckTools.checktel(mobile)) {
            toast(getString(R.string.err_login_correctphone));
            return;
        }
        if (isEmpty(pwd)) {
            toast(getString(R.string.err_login_empty_pass));
            return;
        }
        if (isEmpty(LoginMoudle.getInstance().imei)) {
            LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(this);
        }
        // The version is sent as "v" plus getVersion(), so "3.0.1" goes out as "v3.0.1"; the third
        // argument is always empty.
        LoginRequest request = new LoginRequest(mobile, MD5.getMD5(pwd), "",
                LoginMoudle.getInstance().imei, "v" + getVersion(), ThreeDESUtil.shaEncrypt(pwd));
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                // Hidden before any check, so the bar also goes away on a null network result or a
                // refused login.
                hiddenProgressBar();
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                LoginResponse res = (LoginResponse) result;
                // A failed login shows the server's message and stays on this page.
                if (!"1".equals(res.code)) {
                    toast(isEmpty(res.message) ? getString(R.string.login_failed) : res.message);
                    return;
                }
                // When the entity has no mobile, the typed number fills it, so applyLogin always
                // sets login_name to a phone.
                if (isEmpty(res.entity.mobile)) {
                    res.entity.mobile = mobile;
                }
                // The session id may come at the top level or inside entity; restoreLogin later
                // requires the top-level one, so it is copied up before caching.
                if (isEmpty(res.sessionId)) {
                    res.sessionId = res.entity.sessionId;
                }
                loginSuccess(res);
            }
        }, request, new LoginService());
    }

    private void loginSuccess(LoginResponse res) {
        resetWinState();
        LoginMoudle.getInstance().cont = 0;
        // A guest flag from before must not outlive the login.
        LoginMoudle.getInstance().login_flag = -1;
        // applyLogin must run before saveLoginData, because saveLoginData reads its values from
        // LoginMoudle, not from res.
        applyLogin(res);
        saveLoginData();
        startPush();
        if (isNeedResult) {
            setResult(RESULT_OK);
            finish();
        } else {
            pushActivity(HomeActivity.class, true);
        }
    }

    /**
     * 登录信息放进 LoginMoudle。The account type picks login_flag the same way the screens that
     * restore a cached login do (NewOrgDetailActivity.login_home): 投资人 2, 企业项目 0, 园区 3.
     */
    private void applyLogin(LoginResponse res) {
        LoginMoudle m = LoginMoudle.getInstance();
        m.res = res;
        m.sessionId = res.sessionId;
        m.idQI = res.entity.ID;
        m.login_name = res.entity.mobile;
        // An empty accType keeps the type already in LoginMoudle, and the login_flag checks below
        // then use that one.
        if (!isEmpty(res.entity.accType)) {
            m.accType = res.entity.accType;
        }
        m.ispreference = res.entity.preference;
        m.isFirstLogin = res.entity.isFirstLogin;
        m.isDataIsComplete = res.entity.dataIsComplete;
        // The three checks test exact equality; an accType matching none leaves login_flag as it
        // was, which after loginSuccess is -1.
        if ("投资人".equals(m.accType)) {
            m.login_flag = 2;
        }
        if ("企业项目".equals(m.accType)) {
            m.login_flag = 0;
            // Project accounts always get an areRoadshow, "-1" when the response has none; other
            // types keep whatever value was there before.
            if (!isEmpty(res.entity.areRoadshow)) {
                m.areRoadshow = res.entity.areRoadshow;
            } else {
                m.areRoadshow = "-1";
            }
        }
        if ("园区".equals(m.accType)) {
            m.login_flag = 3;
        }
        // Where the account's data came from (0 registered here, 1 imported); the 我的 tab routes
        // messages and favourites by it.
        VnexOrgModule.getInstance().source = isEmpty(res.entity.source) ? "0" : res.entity.source;
        // approvalStatus is only overwritten when the response has one.
        if (!isEmpty(res.entity.approvalStatus)) {
            RegistarModule.getInstance().approvalStatus = res.entity.approvalStatus;
        }
        // 身份认证 (OrgAttestationActivity) starts from the investor's own data, which it reads
        // from RegistarModule as registering leaves it; the phone there can't be typed.
        if (m.login_flag == 2) {
            RegistarModule r = RegistarModule.getInstance();
            r.parseImgResponse.entity.name = res.entity.name;
            r.parseImgResponse.entity.company = res.entity.institutionsName;
            r.parseImgResponse.entity.email = res.entity.email;
            r.parseImgResponse.entity.telephone = res.entity.mobile;
            r.logoUrlPath = res.entity.logoUrlPath;
            r.uploadCardUrlPath = res.entity.uploadCardUrlPath;
            r.companyType = res.entity.companyType;
            r.companyTypeOther = res.entity.companyTypeOther;
            r.position = res.entity.position;
            r.duty = res.entity.duty;
            r.wxID = res.entity.wxID;
            r.uid = res.entity.uid;
        }
    }

    /**
     * 持久化登录数据, under the same keys the other screens save and read them.
     */
    private void saveLoginData() {
        LoginMoudle m = LoginMoudle.getInstance();
        // The keys are the class name plus a suffix; "_imei" and "_id" have an underscore and the
        // login_* keys don't, so readers must use them exactly as written here.
        CacheUtil.saveObject(LoginResponse.class.getName(), m.res);
        CacheUtil.saveObject(LoginResponse.class.getName() + "_imei", m.imei);
        CacheUtil.saveObject(LoginResponse.class.getName() + "_id", m.idQI);
        // Saved as the int login_flag here, while visitorLogin saves the string "1" under the same
        // key.
        CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", m.login_flag);
        CacheUtil.saveObject(LoginResponse.class.getName() + "login_token", m.login_token);
        CacheUtil.saveObject(LoginResponse.class.getName() + "login_preference", m.ispreference);
    }

    /**
     * 从缓存恢复登录信息; false when no usable login is kept.
     */
    private boolean restoreLogin() {
        Object cached = CacheUtil.getObject(LoginResponse.class.getName());
        // instanceof is also false for null, so a first launch with nothing cached returns false.
        if (!(cached instanceof LoginResponse)) {
            return false;
        }
        LoginResponse res = (LoginResponse) cached;
        // applyLogin reads res.entity fields, and a response without a session id has no login to
        // resume.
        if (res.entity == null || isEmpty(res.sessionId)) {
            return false;
        }
        // login_flag is not read back; applyLogin derives it again from accType.
        String token = (String) CacheUtil.getObject(LoginResponse.class.getName() + "login_token");
        if (token != null) {
            LoginMoudle.getInstance().login_token = token;
        }
        // Unlike loginSuccess, login_flag is not reset to -1 first and the cache is not rewritten.
        applyLogin(res);
        startPush();
        return true;
    }

    /**
     * 游客浏览: no session, login_flag 1, then the home screen.
     */
    private void visitorLogin() {
        resetWinState();
        LoginMoudle.getInstance().login_flag = 1;
        // Session, response, id and account type are cleared, so no data from an earlier login is
        // used while browsing as a guest.
        LoginMoudle.getInstance().sessionId = "";
        LoginMoudle.getInstance().res = null;
        LoginMoudle.getInstance().idQI = "";
        LoginMoudle.getInstance().accType = "";
        LoginMoudle.getInstance().cont = 0;
        // Only the flag is cached; a LoginResponse saved by an earlier login stays, so a later
        // start from the launcher can still restore that login through restoreLogin.
        CacheUtil.saveObject(LoginResponse.class.getName() + "login_flag", "1");
        startPush();
        if (isNeedResult) {
            setResult(RESULT_OK);
            finish();
        } else {
            pushActivity(HomeActivity.class, true);
        }
    }

    private void startPush() {
        // Called after a login, a restored login and a guest entry alike.
        PushManager.startWork(getApplicationContext(), 0, "YOUR_PUSH_API_KEY");
    }

    /**
     * 隐私政策: shown until accepted. Declining closes the app; the link opens the terms.
     */
    private void showToterms() {
        final TotermsDialog dialog = new TotermsDialog(this, R.style.common_dialog);
        dialog.setOnTotermsDialogClickListener(new TotermsDialog.OnTotermsDialogClickListener() {
            @Override
            public void close() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void ok() {
                // Saving this flag is the only thing that stops onCreate from showing the dialog
                // again.
                CacheUtil.saveBoolean(TOTERMS_AGREED, true);
                dialog.dismiss();
            }

            @Override
            public void content() {
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from the terms.
                pushActivity(ToTermsActivity.class);
            }
        });
        dialog.show();
    }
}
