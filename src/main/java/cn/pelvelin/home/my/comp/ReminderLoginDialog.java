/*
 * Shows the same reminder layout as a login prompt that closes itself after two seconds without
 * touches. onCreate builds the views and posts message 1 with a 2000 ms delay. Every touch on the
 * dialog removes that message and posts a fresh one, and dismiss removes it so it never fires
 * after a manual close. When it fires, the dialog dismisses itself and, if the links are shown,
 * asks the owning NActivity to check login, so the context must be an NActivity. The back key is
 * always consumed, so it never closes this dialog.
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

public class ReminderLoginDialog extends Dialog {

    private Context ctx;
    private TextView content,stub_reg,stub_login;
    private LinearLayout layout;

    public ReminderLoginDialog(Context context) {
        super(context);
        ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Posted after init so the views exist before the timeout can close the dialog.
        handler.sendMessageDelayed(handler.obtainMessage(1), 2000L);
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Example: a touch at 1500 ms pushes the close to 3500 ms.
        resetTime();
        return super.onTouchEvent(paramMotionEvent);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message paramAnonymousMessage) {
            super.handleMessage(paramAnonymousMessage);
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
        // Removing first keeps at most one timeout pending, so repeated touches do not stack
        // closes.
        handler.sendMessageDelayed(handler.obtainMessage(1), 2000L);
    }

    private void init() {
        View localView = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog,null);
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

                // Either branch finishes every activity before opening the login screen.
                if (LoginMoudle.getInstance().login_flag == 1 && LoginMoudle.getInstance().cont == 5)	{
                    ((NActivity)ctx).finishAllActivity();
                    ((NActivity)ctx).pushActivity(LoginActivity.class, true);
                } else {
                    ((NActivity)ctx).finishAllActivity();
                    ((NActivity)ctx).pushActivity(LoginActivity.class, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Read once during onCreate, so the flag must be set before the first show.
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
        // 70% of the width and 20% of the height: for example, 756 by 384 on a 1080 by 1920
        // screen.
        localLayoutParams.width = (int) (0.7D * size.widthPixels);
        localLayoutParams.height = (int) (0.2D * size.heightPixels);

        window.setAttributes(localLayoutParams);
    }

    public void dismiss() {
        try {
            // Clears the pending timeout first. Any exception from closing is swallowed.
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
        // content stays null until onCreate, so earlier calls have no effect.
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
        // With login_flag 1 and cont above 4, tapping outside is disabled. In every case true is
        // returned, so the key is consumed and back never cancels the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && LoginMoudle.getInstance().login_flag == 1 ) {
            if (LoginMoudle.getInstance().cont > 4) {
                setCanceledOnTouchOutside(false);
            }
        }
        return true;
    }

}
