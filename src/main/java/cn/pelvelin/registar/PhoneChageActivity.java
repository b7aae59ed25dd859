/*
 * Binds a phone number through a two-step SMS check. Tapping the captcha label validates the
 * number, then saveSessionid fetches a session id and last-send time into LoginMoudle and queues
 * an ISHAISMS message; the handler runs getValidateNum, which sends the SMS request and on success
 * starts the ClassCut countdown. The next button sends the typed code with that stored session id
 * to checkCasMobile, which on success writes the number into RegistarModule's parsed entity and
 * closes the screen. issend and countdown are shared between the click handler, network callbacks,
 * the countdown thread and the UI thread.
 */
package cn.pelvelin.registar;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.draberex.tools.SystemInfo;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.CheckCasMobileRequest;
import cn.syvavik.service.request.GetSendSMSRequest;
import cn.syvavik.service.request.saveSessionidRequest;
import cn.syvavik.service.response.GetSendSMSResponse;
import cn.syvavik.service.response.saveSessionidResponse;
import cn.syvavik.service.service.CheckCasMobileService;
import cn.syvavik.service.service.GetSendSMSService;
import cn.syvavik.service.service.saveSessionidService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.util.CheckTools;
import cn.pelvelin.util.StringUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PhoneChageActivity extends NActivity {
    /**
     * Created with the no-argument constructor during field setup, so it posts to the thread that
     * built the activity; ClassCut uses it to push label updates back from its worker thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set to true only after a successful SMS send and cleared on the UI thread when the countdown
     * ends, so captcha taps are ignored for that whole period.
     */
    private boolean issend = false; //是否在60秒之内
    private int time;
    private TextView captcha_orgregistar_second_tv;
    private Button next_orgregistar_second;
    private ContainsEmojiEditText captcha_orgregistar_second,phone_orgregistar_second;
    private static final int ISHAISMS=1;
    /**
     * Only ISHAISMS is handled: it runs getValidateNum on the UI thread after saveSessionid has
     * stored a session id. Any exception is logged, not rethrown, so a failed send leaves the
     * screen usable.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==ISHAISMS){
                try {
                    getValidateNum();
                }catch (Exception e){
                    Lg.print("Exception",e.getMessage());
                }
            }
        }
    };
    /**
     * Decremented on the ClassCut worker thread and read by the runnables it posts, so a label may
     * show a value already lowered by the next step; it is put back to 60 after each run so every
     * send starts from 60.
     */
    int countdown=60;
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonechage);
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .transparentBar()
                .statusBarView(R.id.toolbarorgregistar_card)
                .init();
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button=(LinearLayout)findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title=(TextView)findViewById(R.id.mytitlebar_title);
        // The title means "bind phone number".
        mytitlebar_title.setText("绑定手机号");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //验证码
        captcha_orgregistar_second=(ContainsEmojiEditText)findViewById(R.id.captcha_orgregistar_second);
        //手机号
        phone_orgregistar_second=(ContainsEmojiEditText)findViewById(R.id.phone_orgregistar_second);
        captcha_orgregistar_second_tv=(TextView)findViewById(R.id.captcha_orgregistar_second_tv);
        next_orgregistar_second=(Button)findViewById(R.id.next_orgregistar_second);
    }

    @Override
    protected void initListener() {
        captcha_orgregistar_second_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // A tap during the countdown does nothing beyond the click tracking, which every
               // return path here still calls.
               if(issend){
                   SensorsDataAutoTrackHelper.trackViewOnClick(view);
                   return;
               }
               // The number is checked first for emptiness, then for format with
               // CheckTools.checktel; only a number that passes both goes on to saveSessionid.
               if(isEmpty(phone_orgregistar_second.getText().toString())){
                   toast(getString(R.string.err_login_empty_phone));
                   SensorsDataAutoTrackHelper.trackViewOnClick(view);
                   return;
               }
               if(!CheckTools.checktel(phone_orgregistar_second.getText().toString())){
                   toast(getString(R.string.err_login_correctphone));
                   SensorsDataAutoTrackHelper.trackViewOnClick(view);
                   return;
               }
               // Starts the chain saveSessionid → handler → getValidateNum. The SMS itself is not
               // sent here.
               saveSessionid();
               SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        next_orgregistar_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same phone checks as the captcha label, plus a non-empty code; the code is
                // trimmed only when the request is built.
                if(isEmpty(phone_orgregistar_second.getText().toString())){
                    toast(getString(R.string.err_login_empty_phone));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if(!CheckTools.checktel(phone_orgregistar_second.getText().toString())){
                    toast(getString(R.string.err_login_correctphone));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if(isEmpty(captcha_orgregistar_second.getText().toString())){
                    toast(getString(R.string.err_login_empty_validate));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                 checkCasMobile();
                 SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initData() {
        // Prefills the field from the shared RegistarModule entity, the same field checkCasMobile
        // overwrites on success, so reopening this screen shows the last bound number.
        phone_orgregistar_second.setText(RegistarModule.getInstance().parseImgResponse.entity.telephone);
    }

    private void checkCasMobile() {
        // Uses the imei and the smsSessionid_reg stored by saveSessionid, so a code sent before a
        // session id was saved goes out with whatever value that field holds.
        CheckCasMobileRequest request = new CheckCasMobileRequest(LoginMoudle.getInstance().imei,LoginMoudle.getInstance().smsSessionid_reg,captcha_orgregistar_second.getText().toString().trim(),phone_orgregistar_second.getText().toString());
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                // A null result only hides the progress bar; the user gets no message.
                if(result==null){
                    return;
                }
                saveSessionidResponse response = (saveSessionidResponse) result;
                // Nothing is shown when entity or code is empty. Only code "1" counts as success,
                // and any other code shows the server message.
                if (!isEmpty(response.entity) && !isEmpty(response.code)) {
                    if("1".equals(response.code)){
                        // The trimmed number is written back before finish, so the screen that
                        // opened this one can read the new value from RegistarModule.
                        RegistarModule.getInstance().parseImgResponse.entity.telephone=phone_orgregistar_second.getText().toString().trim();
                        finish();
                    } else{
                        toast(response.message);
                    }
                }
            }
        }, request, new CheckCasMobileService());
    }

   private void saveSessionid() {
        // Without an imei, this only asks for the permission and fills the imei in the grant
        // callback. Nothing here retries, so the user must tap the captcha label again to go on.
        if(isEmpty(LoginMoudle.getInstance().imei)){
            checkPermission(new BasicActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(PhoneChageActivity.this);
                }
            }, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
            return;
        }
        saveSessionidRequest request=new saveSessionidRequest(LoginMoudle.getInstance().imei);
       displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(final Object result) {
                hiddenProgressBar();
                saveSessionidResponse response=(saveSessionidResponse)result;
                // Three outcomes: a non-"1" code clears the stored SMS session id; code "1" with a
                // session id goes on to send; anything else, including a missing session id, just
                // shows the failure reminder ("failed to get verification code").
                if (!isEmpty(response) && !"1".equals(response.code)){
                    showReminderContent("获取验证码失败","#383838",false);
                    // Clearing it keeps checkCasMobile from reusing the session id of an earlier
                    // attempt.
                    LoginMoudle.getInstance().smsSessionid_reg="";
                }else if(!isEmpty(response) && "1".equals(response.code)){
                    if(!isEmpty(response.sessionId)){
                        LoginMoudle.getInstance().smsSessionid_reg=response.sessionId;
                        LoginMoudle.getInstance().sessionId=response.sessionId;
                        // lastTime_reg feeds the token built in getValidateNum. When the server
                        // sends none, the current epoch milliseconds are stored as a string, e.g.
                        // "1700000000000".
                        if(!isEmpty(response.entity.lastTime)){
                            LoginMoudle.getInstance().lastTime_reg=response.entity.lastTime;
                        }else{
                            LoginMoudle.getInstance().lastTime_reg=System.currentTimeMillis()+"";
                        }
                        // Queued rather than called directly, so getValidateNum runs after this
                        // callback returns, inside the handler's exception guard.
                        handler.sendMessage(handler.obtainMessage(ISHAISMS));
                    }else{
                        showReminderContent("获取验证码失败","#383838",false);
                    }
                }else{
                    showReminderContent("获取验证码失败","#383838",false);
                }
            }
        }, request, new saveSessionidService());
   }

    private void getValidateNum() throws Exception {
        if(isEmpty(phone_orgregistar_second.getText().toString())){
            toast("请输入手机号");
            return;
        }
        // Same imei guard as saveSessionid. Normally the imei is already set here, because
        // saveSessionid returns early without one.
        if(isEmpty(LoginMoudle.getInstance().imei)){
            checkPermission(new BasicActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    LoginMoudle.getInstance().imei = SystemInfo.fetch_phoneimei(PhoneChageActivity.this);
                }
            }, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
            return;
        }
        // The token mixes the fixed "1004", the imei, the number and lastTime_reg, so it depends
        // on saveSessionid having stored lastTime_reg first.
        String encrypt = StringUtils.getEncrypt("1004", LoginMoudle.getInstance().imei, phone_orgregistar_second.getText().toString(), LoginMoudle.getInstance().lastTime_reg);
        GetSendSMSRequest request = new GetSendSMSRequest(encrypt);
        IBasicAsyncTask asyncTask = new IBasicAsyncTask() {
            @Override
            public void callback(final Object result) {
                if (result == null) {
                    showReminderContent("获取验证码失败", "#383838", false);
                    Lg.print("获取验证码", "获取验证码失败");
                } else {
                    GetSendSMSResponse response = (GetSendSMSResponse) result;
                    if ("1".equals(response.code)) {
                        // issend is set before the thread starts, so a tap arriving while the
                        // thread spins up is already ignored.
                        time = 60;
                        issend = true;
                        new Thread(new ClassCut()).start();
                        Lg.print("获取验证码", "获取验证码成功");
                        // Only non-empty values replace what OrgModule already holds, so an empty
                        // field in the reply keeps the earlier captcha or mobile.
                        if (!isEmpty(response.entity.captcha)) {
                            OrgModule.getInstance().captcha = response.entity.captcha;
                        }
                        if (!isEmpty(response.entity.mobile)) {
                            OrgModule.getInstance().mobile = response.entity.mobile;
                        }
                    } else {
                        // A message saying the number is already registered opens a two-button
                        // dialog instead of a toast. The second button opens ResetPwdActivity with
                        // the typed number in the "mobile" extra, and the first only dismisses.
                        if(response.message != null && response.message.contains("手机号已经注册")){
                            final CustomDialog dialog = new CustomDialog(PhoneChageActivity.this, 2, false, R.drawable.icon_customdialog_err2, "手机号码已存在!", 0, "您可以通过找回密码直接登录", false, false, "取消", "找回密码");
                            dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                                @Override
                                public void btn1() {
                                    dialog.dismiss();
                                }
                                @Override
                                public void btn2() {
                                    dialog.dismiss();
                                    Intent intent = new Intent(PhoneChageActivity.this, ResetPwdActivity.class);
                                    intent.putExtra("mobile", phone_orgregistar_second.getText().toString());
                                    pushActivity(intent);
                                }
                            });
                            dialog.show();
                        }else{
                            toast(response.message);
                        }
                        Lg.print("获取验证码", "获取验证码失败");
                    }
                }
            }
        };
        async(asyncTask, request, new GetSendSMSService());
    }

    // Counts the resend button down once per second, then re-enables sending
    class ClassCut implements Runnable{
        @Override
        public void run() {
            // With countdown at 60, the label shows 59秒 after the first step and 0秒 after the
            // sixtieth, each followed by a one-second sleep, so about sixty seconds pass before
            // the label changes to 重新发送 ("resend").
            while(countdown>0){
                countdown--;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        captcha_orgregistar_second_tv.setText(countdown+"秒");
                    }
                });

                try {
                    Thread.sleep(1000);
                }catch (InterruptedException e){
                    // An interrupt only shortens that one sleep; the loop keeps counting.
                    Lg.print("Exception",e.getMessage());
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    captcha_orgregistar_second_tv.setText("重新发送");
                    // issend is cleared inside the posted runnable, on the UI thread that reads it
                    // in the click listener, not on this worker thread.
                    issend=false;
                }
            });
            // This runs on the worker thread right after posting, possibly before the posted
            // runnable has executed.
            countdown=60;
        }
    }
}
