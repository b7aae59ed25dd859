/*
 * A centered dialog with confirm and cancel buttons that forwards taps to an optional
 * OnCommitDialogClickListener. Button taps only call the listener and record the click, so closing
 * the dialog is left to the listener. The window is sized as fractions of the screen each time
 * onCreate runs.
 */
package cn.pelvelin.home.my.myrecruit.comp;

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

public class ScoreDialog extends Dialog {
    private Context ctx;
    private TextView confirm, cancel;
    private OnCommitDialogClickListener listener;

    public ScoreDialog(Context ctx) {
        super(ctx);
        this.ctx = ctx;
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
        // The no-title feature must be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_score_dialog);
        setCanceledOnTouchOutside(true);
        confirm = (TextView) findViewById(R.id.score_dialog_confirm_tv);
        cancel = (TextView) findViewById(R.id.score_dialog_cancel_tv);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is only tracked and nothing else happens.
                if (listener != null)
                    listener.confirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER);
        // A fully transparent window background leaves only the layout's own drawing visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        DisplayMetrics d = ctx.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Example: a 1080 by 1920 pixel screen gives a width of 864 and a height of 460, since
        // 460.8 is truncated by the int cast.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
        lp.height = (int) (d.heightPixels * 0.24); // 高度为屏幕的24%
        // The modified attributes take effect only once they are set back on the window.
        dialogWindow.setAttributes(lp);
    }

    public interface OnCommitDialogClickListener {
        void confirm();

        void cancel();
    }
}
