/*
 * Shows a sign-up form for the video held in VideoModule, prefills it from the logged-in user and
 * from OrgModule's organisation profile, validates it and submits it through an async service
 * call. initComp binds the views and fills in event details and login data. initListener wires
 * focus checks, the two buttons and the address row. initData may then overwrite the prefill from
 * the organisation response, and setinfo and the listeners rely on the views that initComp
 * assigns. A successful reply shows one of three dialogs, greys out the submit button and sends an
 * "ActRegisterStatus" broadcast. Tapping outside a focused text field hides the soft keyboard.
 */
package cn.pelvelin.video.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.VideoSignUpInfoRequest;
import cn.syvavik.service.response.OrgUserInfoResponse;
import cn.syvavik.service.response.VideoSignUpInfoResponse;
import cn.syvavik.service.service.VideoSignUpInfoService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.project.activity.VideLocalMapActivity;
import cn.pelvelin.util.CheckTools;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Implements OnFocusChangeListener itself, so one onFocusChange method serves all six text fields
 * that initListener registers, telling them apart by view id.
 */
public class VideoSignUpActivity extends NActivity implements View.OnFocusChangeListener {

    private LinearLayout mytitlebar_left_button;
    private RelativeLayout mytitlebar_right_button;
    private TextView mytitlebar_right_text, mytitlebar_title;
    /**
     * Form inputs, assigned in initComp; trade is read on submit even when its row is hidden, in
     * which case it is normally sent empty.
     */
    private ContainsEmojiEditText name, phone, mail, weicat, dutry, compay, trade;
    private Button back, commit;
    private TextView title, adress, startTime, state;
    private RelativeLayout map, rl_adress;
    private LinearLayout ll_signup_trade;
    /**
     * Organisation profile taken from OrgModule in initData; it stays null when the module holds
     * none, and setinfo is then skipped.
     */
    private OrgUserInfoResponse response;

    /**
     * Sets the layout and the title bar only; the rest of the view binding happens in initComp,
     * which depends on this layout being set first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_signup);
        initImmersionBar(true);
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("活动报名");
        // The back arrow just closes the screen; the click is also reported to the analytics
        // auto-track helper, as every click handler here does.
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoSignUpActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Binds the form and event views and fills them from shared module state; its assignments must
     * happen before initListener or setinfo use the fields.
     */
    @Override
    protected void initComp() {
        title = (TextView) findViewById(R.id.comp_video_play_title);
        // Title is only replaced when the stored title is neither null nor empty, so the layout's
        // default text survives otherwise.
        if (!(VideoModule.getInstance().videoTitle == null)) {
            if (!VideoModule.getInstance().videoTitle.equals("")) {
                title.setText(VideoModule.getInstance().videoTitle);
            }
        }

        startTime = (TextView) findViewById(R.id.comp_video_signup_time);
        adress = (TextView) findViewById(R.id.comp_video_play_adress);
        state = (TextView) findViewById(R.id.comp_video_signup_state);
        // time2 is appended only when time1 is present and is joined with no separator, e.g. "A"
        // and "B" display as "AB"; if time1 is empty nothing is shown, even when time2 is set.
        if (!isEmpty(VideoModule.getInstance().time1)) {
            if (!isEmpty(VideoModule.getInstance().time2)) {
                startTime.setText(VideoModule.getInstance().time1 + VideoModule.getInstance().time2);
            } else {
                startTime.setText(VideoModule.getInstance().time1);
            }
        }
        if (!isEmpty(VideoModule.getInstance().address)) {
            adress.setText(VideoModule.getInstance().address);
        }
        // Each of the three known status strings selects its own background drawable; any other
        // non-empty status is shown as text but keeps the layout's background.
        if (!isEmpty(VideoModule.getInstance().status)) {
            state.setText(VideoModule.getInstance().status);
            if ("进行中".equals(VideoModule.getInstance().status)) {
                state.setBackgroundResource(R.drawable.corren_pic_orange);
            } else if ("预告中".equals(VideoModule.getInstance().status)) {
                state.setBackgroundResource(R.drawable.corren_pic_blue);
            } else if ("已结束".equals(VideoModule.getInstance().status)) {
                state.setBackgroundResource(R.drawable.corren_pic_gray);
            }
        }
        name = (ContainsEmojiEditText) findViewById(R.id.et_signup_name);
        phone = (ContainsEmojiEditText) findViewById(R.id.et_signup_phone);
        weicat = (ContainsEmojiEditText) findViewById(R.id.et_signup_weicat);
        compay = (ContainsEmojiEditText) findViewById(R.id.et_signup_compay);
        dutry = (ContainsEmojiEditText) findViewById(R.id.et_signup_dutry);
        ll_signup_trade = (LinearLayout) findViewById(R.id.ll_signup_trade);
        // The trade row is visible only for login_flag 0, which matches commit(), where trade is
        // required only under the same condition.
        if (LoginMoudle.getInstance().login_flag == 0) {
            ll_signup_trade.setVisibility(View.VISIBLE);
        } else {
            ll_signup_trade.setVisibility(View.GONE);
        }
        trade = (ContainsEmojiEditText) findViewById(R.id.et_signup_trade);
        commit = (Button) findViewById(R.id.btn_signup_commit);
        back = (Button) findViewById(R.id.btn_signup_back);
        map = (RelativeLayout) findViewById(R.id.comp_video_play_local);
        rl_adress = (RelativeLayout) findViewById(R.id.rl_singnup_adress);
        mail = (ContainsEmojiEditText) findViewById(R.id.et_signup_mail);
        // Only res itself is checked here; res.entity is dereferenced directly, so this block
        // expects a non-null entity whenever res is set.
        if (!isEmpty(LoginMoudle.getInstance().res)) {
            if (!isEmpty(LoginMoudle.getInstance().res.entity.name)) {
                name.setText(LoginMoudle.getInstance().res.entity.name);
            }

            if (!isEmpty(LoginMoudle.getInstance().res.entity.mobile)) {
                phone.setText(LoginMoudle.getInstance().res.entity.mobile);
            }
            if (!isEmpty(LoginMoudle.getInstance().res.entity.email)) {
                mail.setText(LoginMoudle.getInstance().res.entity.email);
            }
            if (!isEmpty(LoginMoudle.getInstance().res.entity.company)) {
                compay.setText(LoginMoudle.getInstance().res.entity.company);
            }
        }

    }

    /**
     * Focus listeners give per-field feedback as soon as a field loses focus; the trade field is
     * not registered and is checked only on submit.
     */
    @Override
    protected void initListener() {
        name.setOnFocusChangeListener(this);
        phone.setOnFocusChangeListener(this);
        mail.setOnFocusChangeListener(this);
        weicat.setOnFocusChangeListener(this);
        compay.setOnFocusChangeListener(this);
        dutry.setOnFocusChangeListener(this);


        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoSignUpActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The address row asks for both location permissions through checkPermission and opens the
        // local map screen from the callback it passes in.
        rl_adress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(new BasicActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        pushActivity(VideLocalMapActivity.class);
                    }
                }, R.string.ACCESS_FINE_LOCATION, "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast, so the user sees
     * one message per tap. Email format is not checked here, only that the field is non-empty; the
     * format check runs in onFocusChange.
     */
    private void commit() {
        if (isEmpty(name.getText().toString())) {
            toast("请填写姓名");
            return;
        }
        if (isEmpty(phone.getText().toString())) {
            toast("请填写手机");
            return;
        }
        if (!CheckTools.checktel(phone.getText().toString())) {
            toast("请输入正确的手机号码");
            return;
        }
        if (isEmpty(mail.getText().toString())) {
            toast("请填写邮箱");
            return;
        }
        if (isEmpty(weicat.getText().toString())) {
            toast("请填写微信");
            return;
        }
        if (isEmpty(compay.getText().toString())) {
            toast("请填写公司");
            return;
        }
        if (isEmpty(dutry.getText().toString())) {
            toast("请填写职位");
            return;
        }
        if ((LoginMoudle.getInstance().login_flag == 0) && isEmpty(trade.getText().toString())) {
            toast("请填写行业");
            return;
        }
        // The login flag is mapped through chageLoginflag (0 becomes "1", 2 becomes "0"), and the
        // platform is sent as the literal "android".
        VideoSignUpInfoRequest req = new VideoSignUpInfoRequest(
                LoginMoudle.getInstance().sessionId, VideoModule.getInstance().videoId, name.getText().toString(),
                phone.getText().toString(), weicat.getText().toString(), mail.getText().toString(),
                compay.getText().toString(), dutry.getText().toString(), "android", chageLoginflag(LoginMoudle.getInstance().login_flag), trade.getText().toString());
        // The progress bar shown here is hidden at the start of the callback, on every path,
        // before the result is inspected.
        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result is treated as a transport failure and gets a generic toast;
                // anything else is cast to VideoSignUpInfoResponse.
                if (result == null) {
                    toast("提交失败，请稍后再试！");
                } else {
                    VideoSignUpInfoResponse res = (VideoSignUpInfoResponse) result;
                    // checkLogin sees every non-null reply before the code is tested, so it runs
                    // for both success and failure codes.
                    checkLogin(res.code, res.message);
                    // Only code "1" counts as success; any other code shows the server's own
                    // message.
                    if ("1".equals(res.code)) {

                        // When watchLiveReview is "1", a single-button dialog reports that the
                        // sign-up is already approved; otherwise the cached flag chooses between
                        // the two follow dialogs below.
                        if ("1".equals(VideoModule.getInstance().watchLiveReview)) {
                            final CustomDialog dialog = new CustomDialog(VideoSignUpActivity.this, 2, false,
                                    R.drawable.icon_customdialog_ok, "",
                                    1, "您已报名成功并通过审核，感谢您的参与。", false, false,
                                    "", "我知道了");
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
                        } else {
                            // When the cached is_show_attention_dialog flag is false, the dialog
                            // offers a second action button; when it is true, the same title and
                            // content get only a single acknowledge button.
                            Boolean flag = CacheUtil.getBoolean("is_show_attention_dialog");
                            if (!flag) {
                                String title = getResources().getString(R.string.commit_apply_info_title);
                                String content = getResources().getString(R.string.attention_to_wechat_tip3);
                                final CustomDialog dialog = new CustomDialog(VideoSignUpActivity.this, 2, false,
                                        R.drawable.icon_customdialog_ok, title,
                                        0, content, true, false, "确定",
                                        "去关注");
                                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                                    @Override
                                    public void btn1() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void btn2() {
                                        dialog.dismiss();

                                        dialog.dismiss();

                                        // copy the account name and open WeChat
                                        Intent i = new Intent();
                                        // Builds an explicit launcher intent for the external
                                        // app's main activity; FLAG_ACTIVITY_NEW_TASK starts it in
                                        // its own task.
                                        ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                        i.setAction(Intent.ACTION_MAIN);
                                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.setComponent(cn);
                                        // The fixed account name is copied to the clipboard before
                                        // launching, so the user can paste it into the app's
                                        // search.
                                        copy(getBaseContext().getApplicationContext(), "示例公众号");
                                        startActivityForResult(i, 0);
                                    }
                                });
                                dialog.show();

                            } else {
                                String title = getResources().getString(R.string.commit_apply_info_title);
                                String content = getResources().getString(R.string.attention_to_wechat_tip3);
                                final CustomDialog dialog = new CustomDialog(VideoSignUpActivity.this, 2, false,
                                        R.drawable.icon_customdialog_ok, title,
                                        1, content, true, false, "",
                                        "我知道了");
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
                        }
                        // These steps run after whichever dialog was shown, on every success path;
                        // any receiver registered for the "ActRegisterStatus" action is notified.
                        VideoSignUpActivity.this.commit.setBackgroundResource(R.drawable.btn_signup_corren_pic_gray);
                        VideoSignUpActivity.this.commit.setText("已报名");
                        VideoSignUpActivity.this.sendBroadcast(new Intent("ActRegisterStatus"));
                    } else {
                        toast(res.message);
                    }
                }
            }
        }, req, new VideoSignUpInfoService());

    }

    /**
     * Overwrites the login-based prefill with the organisation profile when OrgModule holds one;
     * this needs the text fields from initComp to be assigned already.
     */
    @Override
    protected void initData() {
        response = OrgModule.getInstance().response;
        if (!isEmpty(response)) {
            setinfo();
        }
    }


    /**
     * Each organisation field replaces the form value only when it is non-empty, so blank profile
     * entries keep what initComp filled in; the profile's telephone, wxID and duty feed phone,
     * weicat and dutry.
     */
    private void setinfo() {
        if (!isEmpty(response.entity.name)) {
            name.setText(response.entity.name);
        }

        if (!isEmpty(response.entity.telephone)) {
            phone.setText(response.entity.telephone);
        }
        if (!isEmpty(response.entity.wxID)) {
            weicat.setText(response.entity.wxID);
        }

        if (!isEmpty(response.entity.email)) {
            mail.setText(response.entity.email);
        }
        if (!isEmpty(response.entity.institutionsName)) {
            compay.setText(response.entity.institutionsName);
        }

        if (!isEmpty(response.entity.duty)) {
            dutry.setText(response.entity.duty);
        }
    }

    /**
     * Validation here runs only when a field loses focus and shows at most one toast; return and
     * break have the same effect, since nothing follows the switch.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_signup_compay:
                if (!hasFocus) {
                    if (isEmpty(compay.getText().toString())) {
                        toast("请填写公司");
                        return;
                    }
                }
                break;
            case R.id.et_signup_dutry:
                if (!hasFocus) {
                    if (isEmpty(dutry.getText().toString())) {
                        toast("请填写职位");
                        return;
                    }
                }
                break;
            // Mail and phone get a format check on blur, via CheckTools, in addition to the empty
            // check that the other fields get.
            case R.id.et_signup_mail:
                if (!hasFocus) {
                    if (isEmpty(mail.getText().toString())) {
                        toast("请填写邮箱");
                        return;
                    } else {
                        if (!CheckTools.checkEmail(mail.getText().toString())) {
                            toast("请输入正确的邮箱地址");
                            return;
                        }
                    }
                }
                break;
            case R.id.et_signup_name:
                if (!hasFocus) {
                    if (isEmpty(name.getText().toString())) {
                        toast("请填写姓名");
                        return;
                    }
                }
                break;
            case R.id.et_signup_phone:
                if (!hasFocus) {
                    if (isEmpty(phone.getText().toString())) {
                        toast("请填写手机");
                        return;
                    } else {
                        if (!CheckTools.checktel(phone.getText().toString())) {
                            toast("请输入正确的手机号码");
                            return;
                        }
                    }
                }
                break;
            case R.id.et_signup_weicat:
                if (!hasFocus) {
                    if (isEmpty(weicat.getText().toString())) {
                        toast("请填写微信");
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }


    // 隐藏系统键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the tap falls outside the focused EditText,
        // then the event still goes through normal dispatch so the tapped view receives it.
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
     * Returns true only when the focused view is an EditText and the touch is outside its window
     * bounds. Example: a field at (40,300) sized 200x50 spans x 40–240 and y 300–350, so a touch
     * at (100,320) returns false and (100,400) returns true. The comparisons are strict, so a
     * touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the login flag to the request's string form: 2 gives "0", 0 gives "1", and any other
     * value, such as 1, gives an empty string.
     */
    private String chageLoginflag(int flag) {
        String tmpFlag = "";
        if (2 == flag) {
            tmpFlag = "0";
        } else if (0 == flag) {
            tmpFlag = "1";
        }
        return tmpFlag;
    }

}
