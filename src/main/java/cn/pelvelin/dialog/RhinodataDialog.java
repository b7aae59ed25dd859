/*
 * Shows a two-button confirm and cancel dialog, centred, at 80% of the screen width and 24% of its
 * height. The layout is inflated and both buttons are wired in onCreate on the first show. Each
 * tap calls the matching method of an OnCommitDialogClickListener, which can be set at any time
 * before the tap.
 */
package cn.pelvelin.dialog;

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

public class RhinodataDialog extends Dialog {
    private Context ctx;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public RhinodataDialog(Context ctx){
        super(ctx);
        this.ctx = ctx;
    }

    public void setListener(OnCommitDialogClickListener listener) {
        this.listener = listener;
    }

    private void init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_hasbaidu_dialog);
        // Touching outside closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);
        confirm = (TextView)findViewById(R.id.baidumap_dialog_confirm_tv);
        cancel = (TextView)findViewById(R.id.baidumap_dialog_cancel_tv);
        // Neither handler dismisses the dialog; the listener must do that if the dialog should
        // close.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.confirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // The casts truncate; for example, a 1080 x 1920 px display gives a window 864 px wide and
        // (int)460.8 = 460 px high.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = (int) (dm.heightPixels * 0.24);
        window.setAttributes(lp);
    }

    private OnCommitDialogClickListener listener;
    private TextView confirm;
    private TextView cancel;

    /**
     * confirm and cancel are called only from the two button views, not on an outside tap or a
     * back press.
     */
    public interface OnCommitDialogClickListener {
        void confirm();
        void cancel();
    }
}
