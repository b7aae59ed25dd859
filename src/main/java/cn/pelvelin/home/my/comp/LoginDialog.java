/*
 * Shows a centred, untitled dialog from layout_login_dialog whose confirm text calls the
 * registered OnLoginDialogClickListener. Its views are looked up in onCreate, so setButton and
 * setName only take effect once the dialog has been created, for example after show(); before that
 * they do nothing. The window is sized from the screen metrics of the context passed in.
 */
package cn.pelvelin.home.my.comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LoginDialog extends Dialog {
    /**
     * Kept to read the screen size when sizing the window.
     */
    private Context ctx;
    private OnLoginDialogClickListener listener;
    private TextView confirm;
    private TextView loginname;
    public LoginDialog( Context ctx ) {
        super(ctx);
        this.ctx = ctx;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setLoginDialogListener( OnLoginDialogClickListener listener ){
        this.listener = listener;
    }

    private void init() {
        // The title feature has to be requested before setContentView, as Android allows window
        // features only before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_login_dialog);
        setCanceledOnTouchOutside(true);
        loginname = (TextView)findViewById(R.id.login_dialog_name_tv);
        confirm = (TextView)findViewById(R.id.login_dialog_sure_tv);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and this handler does not dismiss the dialog itself.
                if (listener != null) {
                    listener.confirm();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置Dialog位置和大小
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // A fully transparent window background lets the layout's own shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        //设置Dialog宽度
        DisplayMetrics dr = ctx.getResources().getDisplayMetrics();
        // Width is 70% and height 50% of the screen, truncated to whole pixels; a 1080×1920 screen
        // gives 756×960.
        layoutParams.width = (int) (dr.widthPixels*0.7);
        layoutParams.height = (int) (dr.heightPixels*0.5);
        window.setAttributes(layoutParams);
    }

    public void setButton(String str) {
        if (confirm != null) {
            confirm.setText(str);
        }
    }

    public void setName(String name) {
        if (loginname != null) {
            // The given name is inserted into a fixed greeting and instruction text.
            loginname.setText("亲爱的"+name+"，为了保证您能全面的享受我们的服务，请您登录网站www.portal.example并完善资料，提交所有资料后，我们将在一个工作日内审核并通知您。");
        }
    }

    public interface OnLoginDialogClickListener {
        void confirm();
    }
}
