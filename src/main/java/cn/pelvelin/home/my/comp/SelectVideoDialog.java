/*
 * Shows a centered confirm-or-cancel dialog sized to the screen and forwards the two button clicks
 * to an OnDialogClickListener. Neither button dismisses the dialog, so the listener must close it.
 * With no listener set, clicks are only tracked.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SelectVideoDialog extends Dialog {

    private TextView confirm,cancel;
    private ListView videosListview;
    private Context ctx;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener{
        void exit();
        void cancel();
    }

    public SelectVideoDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setListener(OnDialogClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Runs from onCreate. The no-title feature must be requested before setContentView.
     */
    private void init(){
        requestWindowFeature(1);
        setContentView(R.layout.layout_select_video_dialog);
        // Tapping outside cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        confirm = (TextView) findViewById(R.id.videos_dialog_sure_tv);
        cancel = (TextView) findViewById(R.id.videos_dialog_cancel_tv);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button calls exit, not cancel.
                if (listener !=null){
                    listener.exit();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=null){
                    listener.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // A fully transparent color, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        DisplayMetrics size = ctx.getResources().getDisplayMetrics();
        // 70% of the screen width and 21% of its height: on 1080 by 1920 pixels this is 756 by
        // 403, since 0.21 times 1920 is 403.2, truncated.
        localLayoutParams.width = (int) (0.7D * size.widthPixels);
        localLayoutParams.height = (int) (0.21D * size.heightPixels);

        window.setAttributes(localLayoutParams);
    }
}
