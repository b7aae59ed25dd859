/*
 * Builds a centered prompt dialog with a transparent background, a title text and optional
 * register and login links. Which links show is fixed when the dialog is created. The title and
 * color setters work only after onCreate has run, and setViewStubDisplayable must be called before
 * the first show because init reads it once. Both links dismiss the dialog and ask the owning
 * NActivity to open a screen, so the context passed in must be an NActivity. The back key and
 * outside touches depend on login_flag and cont in LoginMoudle.
 */
package cn.pelvelin.home.my.comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.LoginActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.registar.RegistarActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ReminderDialog extends Dialog {

    /**
     * The click handlers and the handler cast this to NActivity, so it must be of that type.
     */
    private Context ctx;
    private TextView content,stub_reg,stub_login;
    private LinearLayout layout;

    public ReminderDialog(Context context) {
        super(context);
        ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        resetTime();
        return super.onTouchEvent(paramMotionEvent);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message paramAnonymousMessage) {
            super.handleMessage(paramAnonymousMessage);
            // On message 1 the dialog closes and, when the links are shown, asks the activity to
            // check login.
            if (paramAnonymousMessage.what == 1 ) {
                dismiss();
                if (viewStubDisplayable){
                    Lg.print("fwd_test","游客未操作 .....");
                    ((NActivity)ctx).checkLogin("0", "请"+"登录");
                }
            }
        }
    };

    private void resetTime() {
        handler.removeMessages(1);
        handler.obtainMessage(1);
    }

    private void init() {
        View localView = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog,null);
        // Window features must be requested before setContentView, which would make the request
        // throw.
        requestWindowFeature(1);
        setContentView(localView);
        setCanceledOnTouchOutside(true);
        content = (TextView) localView.findViewById(R.id.dialog_title_text);
        layout = (LinearLayout)localView.findViewById(R.id.dialog_visitor_reminder_layout);
        stub_reg = (TextView) localView.findViewById(R.id.reminder_dialog_register_tv);
        stub_login = (TextView)localView.findViewById(R.id.reminder_dialog_login_tv);

        stub_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((NActivity)ctx).pushActivity(RegistarActivity.class, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        stub_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (1 == LoginMoudle.getInstance().login_flag && 5 == LoginMoudle.getInstance().cont)	{
                    ((NActivity)ctx).finishAllActivity();
                    ((NActivity)ctx).pushActivity(LoginActivity.class, true);
                } else {
                    ((NActivity)ctx).finishAllActivity();
                    ((NActivity)ctx).pushActivity(LoginActivity.class, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Read once here, so later calls to setViewStubDisplayable do not change what is shown.
        if(viewStubDisplayable){
            layout.setVisibility(View.VISIBLE);
        }else {
            layout.setVisibility(View.GONE);
        }

        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        DisplayMetrics size = ctx.getResources().getDisplayMetrics();
        // On a 1080 by 1920 screen this gives a 756 by 384 pixel window.
        localLayoutParams.width = (int) (0.7D * size.widthPixels);
        localLayoutParams.height = (int) (0.2D * size.heightPixels);

        window.setAttributes(localLayoutParams);

        // With login_flag 1 and cont of 5 or more, tapping outside no longer closes the dialog.
        if (1 == LoginMoudle.getInstance().login_flag && LoginMoudle.getInstance().cont > 4) {
            setCanceledOnTouchOutside(false);
        }
    }

    public void dismiss() {
        // Pending message 1 is removed first so it cannot fire after the dialog is gone. Any
        // exception from dismissing is swallowed.
        try {
            handler.removeMessages(1);
            super.dismiss();
        } catch (Exception localException) {
        }
    }

    private boolean viewStubDisplayable;

    public void setViewStubDisplayable(boolean displayable){
        viewStubDisplayable = displayable;
    }

    public void setReminderText(String text){
        // content is null until onCreate, so text set before the dialog is shown is dropped.
        if (content != null){
            content.setText(text);
        }
    }

    public void setReminderTextColor(String color){
        if (content != null){
            content.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default cancel on back does not run. With
        // login_flag 1 and cont 5, the dialog stays. With login_flag 1 and cont 3, it is dismissed
        // and false is returned. With login_flag other than 1, every key, back included, is
        // consumed and the dialog stays.
        if (keyCode == KeyEvent.KEYCODE_BACK && 1 == LoginMoudle.getInstance().login_flag) {
            if (LoginMoudle.getInstance().cont > 4) {
                setCanceledOnTouchOutside(false);
            } else {
                dismiss();
                setCanceledOnTouchOutside(true);
                return false;
            }
        }
        return true;
    }
}
