/*
 * Lets a logged-in user change the account password. Three emoji-filtering fields feed
 * oldpassword, newpasswork and confirmpressword through TextWatchers; focus-loss listeners give
 * early toasts, and the watchers keep ischange equal to whether the two new entries match. The
 * commit button runs getPwd, which repeats every check and then sends an UpdatePwdRequest. On
 * success, all activities are finished, the thread pools are shut down and LoginActivity is
 * opened. A Handler message routes to ChackPassWord, which asks the server whether the old
 * password is correct and shows or hides the old-password error label.
 */
package cn.pelvelin.home.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicApplication;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.net.ThreadPool;
import cn.com.draberex.tools.MD5;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.PwdIsCorrectRequest;
import cn.syvavik.service.request.UpdatePwdRequest;
import cn.syvavik.service.response.PwdIsCorrectResponse;
import cn.syvavik.service.response.UpdatePwdResponse;
import cn.syvavik.service.service.PwdIsCorrectService;
import cn.syvavik.service.service.UpdatePwdService;
import cn.pelvelin.NActivity;
import cn.pelvelin.NApplication;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.CheckTools;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChangePasswordActivity extends NActivity implements View.OnClickListener {

    private LinearLayout mytitlebar_left_button;

    private RelativeLayout mytitlebar_right_button;

    private TextView mytitlebar_title;
    private TextView mytitlebar_right_text;

    private ContainsEmojiEditText et_oldpassword;
    private TextView tv_changepwd_old_error;
    private ContainsEmojiEditText et_newpasswork;
    private ContainsEmojiEditText et_confirmpressword;
    private TextView tv_changepwd_new_error;

    private Button btn_setting_commit;

    private String oldpassword;
    private String newpasswork;
    private String confirmpressword;
    private InputMethodManager manager = null;
    private boolean istrue = false;
    private boolean ischange = false;
    /**
     * OLDPASSWORD is the only message code mHandler handles. The no-argument Handler binds to the
     * looper of the thread that creates the activity, so ChackPassWord runs there.
     */
    private final static int OLDPASSWORD = 1;

    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OLDPASSWORD:
                    ChackPassWord();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {

        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);

        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);

        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("修改密码");

        // The back button only pops this screen; nothing typed is kept.
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        et_oldpassword = (ContainsEmojiEditText) findViewById(R.id.et_oldpassword);
        tv_changepwd_old_error = (TextView) findViewById(R.id.tv_changepwd_old_error);
        et_newpasswork = (ContainsEmojiEditText) findViewById(R.id.et_newpasswork);

        et_confirmpressword = (ContainsEmojiEditText) findViewById(R.id.et_confirmpressword);
        tv_changepwd_new_error = (TextView) findViewById(R.id.tv_changepwd_new_error);

        btn_setting_commit = (Button) findViewById(R.id.btn_setting_commit);
    }

    @Override
    protected void initListener() {

        // Only the commit button uses this activity as its click listener, and onClick dispatches
        // on the view id.
        btn_setting_commit.setOnClickListener(this);

        et_oldpassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit refreshes the cached string, so the focus listener and getPwd always
                // read the current text; after clearing the field it is an empty string.
                oldpassword = et_oldpassword.getText().toString();
            }
        });

        et_oldpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus-loss checks only show a toast and never keep focus in the field, and
                // getPwd repeats them. For example, '1234567' (7 characters) triggers the length
                // toast.
                if (!hasFocus) {// lose focus
                    if (isEmpty(oldpassword)) {
                        toast("原密码不能为空！");
                        return;
                    } else if (oldpassword.length() < 8) {
                        toast("密码长度不能少于8位！");
                        return;
                    }
                }
            }
        });

        et_newpasswork.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                newpasswork = et_newpasswork.getText().toString();
                // ischange is recomputed here too, so editing the new password after a match
                // clears the stale result. While confirmpressword is still null, equals returns
                // false.
                ischange = newpasswork.equals(confirmpressword);
            }
        });

        et_newpasswork.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {// lose focus
                    if (isEmpty(newpasswork)) {
                        toast("新密码不能为空！");
                        return;
                    } else if (!CheckTools.checkPassword(newpasswork)) {
                        toast(getString(R.string.err_login_min_pass));
                        return;
                    }
                }
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (!imm.isActive()) {// 软键盘未开启则弹出一次
                        imm.showSoftInput(et_newpasswork,
                                InputMethodManager.SHOW_FORCED);
                    }
                }
            }
        });

        et_confirmpressword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmpressword = et_confirmpressword.getText().toString();
                // A mismatch is judged only once both entries are non-empty. Clearing the confirm
                // field leaves the error label and ischange as they were.
                if (!isEmpty(newpasswork) && !isEmpty(confirmpressword)) {// 两次输入都不为空时比较

                    if (!newpasswork.equals(confirmpressword)) {
                        tv_changepwd_new_error.setVisibility(View.VISIBLE);
                        ischange = false;
                    } else {
                        tv_changepwd_new_error.setVisibility(View.INVISIBLE);
                        ischange = true;
                    }
                }
            }
        });

        et_confirmpressword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {// lose focus
                    if (isEmpty(newpasswork)) {
                        toast("请再次输入密码！");
                        return;
                    } else if (!CheckTools.checkPassword(newpasswork)) {
                        toast(getString(R.string.err_login_min_pass));
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_setting_commit:
                getPwd();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On ACTION_DOWN, a touch outside the focused EditText hides the soft keyboard, and the
        // event is then dispatched normally. Other actions go straight to the window and fall back
        // to onTouchEvent when nothing consumes them.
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds. It returns false for a null focus, for a view of another type, or for a touch inside
     * the field.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {
            // Bounds come from getLocationInWindow plus the view size, and the comparisons are
            // strict, so edges count as outside. For example, a field at (40,200) sized 600x120
            // keeps the keyboard for a tap at (100,250) and hides it for one at (100,400).
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击输入框区域时，不能隐藏软键盘
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    private void getPwd() {

        // Checks run in this order and stop at the first failure, so only one toast shows: old
        // empty, new empty, new rejected by CheckTools.checkPassword, confirm empty, then mismatch
        // via ischange.
        if (isEmpty(oldpassword)) {
            toast("原密码不能为空！");
            return;
        } else if (isEmpty(newpasswork)) {
            toast("新密码不能为空！");
            return;
        } else if (!CheckTools.checkPassword(newpasswork)) {
            toast(getString(R.string.err_login_min_pass));
            return;
        } else if (isEmpty(confirmpressword)) {
            toast("请再次输入密码！");
            return;
        } else if (!ischange) {
            toast("新密码不一致！");
            return;
        }

        // Arguments in order: session id; MD5 of the old, new and confirm entries; then the new
        // text, the old text, the new text again, and '1'.
        UpdatePwdRequest request = new UpdatePwdRequest(LoginMoudle
                .getInstance().sessionId, MD5.getMD5(oldpassword), MD5
                .getMD5(newpasswork), MD5.getMD5(confirmpressword), newpasswork, oldpassword, newpasswork, "1");

        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {

                // The progress bar is hidden before the null check, so a call that yields a null
                // result still clears it.
                hiddenProgressBar();

                if (result == null) {
                    return;
                }

                UpdatePwdResponse response = (UpdatePwdResponse) result;
                if ("1".equals(response.code)) {// 正确
                    toast(response.message);
                    // After 1500 ms, with the success toast shown, the app is torn down. Both
                    // thread pools are shut down, every activity is finished, LoginActivity is
                    // pushed, and isChangepress is set.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ThreadPool.basicPool.shutdown();
                            ThreadPool.fixedPool.shutdown();
                            NApplication.finishAllActivity();
                            // 关闭所有活动
                            while (BasicApplication.activityStack.size() > 0) {
                                Activity activity = BasicApplication.activityStack.pop();
                                activity.finish();
                            }
                            pushActivity(LoginActivity.class, true);
                            LoginMoudle.getInstance().isChangepress = true;
                        }
                    }, 1500);
                } else {
                    toast(response.message);
                }
            }
        }, request, new UpdatePwdService());
    }

    private void ChackPassWord() {
        // The error label is hidden while the check is pending and shown again for any code other
        // than '1'. istrue records the outcome, and et_newpasswork is passed to showSoftInput in
        // both cases. A null result returns without touching the label or istrue.
        tv_changepwd_old_error.setVisibility(View.INVISIBLE);
        PwdIsCorrectRequest request = new PwdIsCorrectRequest(LoginMoudle
                .getInstance().sessionId, LoginMoudle.getInstance().login_name, MD5
                .getMD5(oldpassword));
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {

                if (result == null) {
                    return;
                }
                PwdIsCorrectResponse response = (PwdIsCorrectResponse) result;
                if ("1".equals(response.code)) {// 正确
                    tv_changepwd_old_error.setVisibility(View.INVISIBLE);
                    istrue = true;

                } else {
                    tv_changepwd_old_error.setVisibility(View.VISIBLE);
                    istrue = false;
                }
                showSoftInput(et_newpasswork);
            }
        }, request, new PwdIsCorrectService());
    }

}
