/*
 * Inflates its layout in onCreate, wires the two share targets to the listener and the cancel view
 * to dismiss, and pins the window to the bottom at full width. The listener is read only when a
 * target is tapped, so setListener may come before or after show; with none set, the two targets
 * only record the tap.
 */
package cn.pelvelin.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * "分享到" sheet at the bottom of the screen: the first target calls btn1(), the second btn2(), where
 * the caller shares and closes the dialog; 取消 just closes it.
 */
public class showShareDialog extends Dialog {

    public interface showShareDialogClickListener {
        void btn1();

        void btn2();
    }

    private showShareDialogClickListener listener;

    /**
     * themeResId is passed to Dialog unchanged.
     */
    public showShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(showShareDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView on the next line, which Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_showshare_dialog);
        // Unlike popMatchDialog, a tap outside the sheet closes it, as does back.
        setCanceledOnTouchOutside(true);
        TextView btn1 = (TextView) findViewById(R.id.tv_showshare_btn1);
        TextView btn2 = (TextView) findViewById(R.id.tv_showshare_btn2);
        TextView cancel = (TextView) findViewById(R.id.tv_showshare_cancel);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog stays open here; closing it after sharing is up to btn1's
                    // handler, and likewise for btn2.
                    listener.btn1();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.btn2();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener, so 取消 reports nothing to the caller.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Window window = getWindow();
        // Bottom gravity with full width makes the sheet span the lower edge of the screen, while
        // its height follows the layout.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }
}
