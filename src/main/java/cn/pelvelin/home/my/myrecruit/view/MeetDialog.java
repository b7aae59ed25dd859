/*
 * Shows a two-button dialog and passes taps on its confirm and cancel text views to an optional
 * listener, recording each click with the Sensors Data tracker. All setup happens in init, which
 * runs from onCreate. That is when the layout is inflated, the clicks are wired and the window is
 * centred with a transparent background. The window is sized from screen metrics. setListener can
 * be called any time, because each tap reads the field when it happens; with no listener, taps are
 * only tracked.
 */
package cn.pelvelin.home.my.myrecruit.view;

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

public class MeetDialog extends Dialog {
    private TextView confirm, cancel;
    /**
     * Kept from the constructor so init can read the screen's display metrics.
     */
    private Context ctx;

    public interface OnCommitDialogClickListener {
        void confirm();
        void cancel();
    }

    private OnCommitDialogClickListener listener;


    public MeetDialog(Context context) {
        super(context);
        ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setListener(OnCommitDialogClickListener listener) {
        this.listener = listener;
    }

    private void init() {
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_meet);
        setCanceledOnTouchOutside(true);

        confirm = (TextView) findViewById(R.id.tv_meetdialog_confirm);
        cancel = (TextView) findViewById(R.id.tv_meetdialog_cancel);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        // A fully transparent window background, so only what the layout itself draws is visible.
        win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics d = ctx.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a screen 1080 px wide gives (int)(1080 * 0.8) = 864 px.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度0.8
        // For example, a screen 1920 px high gives 460.8, which the cast truncates to 460 px.
        lp.height = (int) (d.heightPixels * 0.24); // 高度为屏幕高度0.24
        win.setAttributes(lp); // 设置生效
    }
}
