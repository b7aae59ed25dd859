/*
 * A centered dialog with a title and one button, sized from the screen and drawn on a transparent
 * window. Its views are only looked up in onCreate, so setTitle and setButton work only once the
 * dialog has been created, for example after show(). A button click does not dismiss the dialog
 * itself; it calls the registered listener's cancel() and then records the click with the
 * analytics helper.
 */
package cn.pelvelin.home.my.myprojects.comp;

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

public class PermissionDialog extends Dialog {
    private Context ctx;
    /**
     * Null until setDialogDismissMeListener is called; while it is null, a button click is only
     * tracked.
     */
    private OnMeDialogClickListener listener;
    private TextView title;
    private TextView black;
    private TextView tv_updata_content;

    public PermissionDialog(Context context) {
        super(context);
        this.ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        this.setContentView(R.layout.dialog_mypro_permission);
        // 设置点击外部可取消
        this.setCanceledOnTouchOutside(true);

        title = (TextView) this.findViewById(R.id.dialog_title);
        black = (TextView) this.findViewById(R.id.dialog_i_black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancel();
                }

                // The tracking runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        // A fully transparent background replaces the default dialog frame, so only the layout's
        // own drawing shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        DisplayMetrics d = ctx.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // The int cast drops the fraction: a 1080 by 1920 pixel screen gives a window of roughly
        // 756 by 403 pixels.
        layoutParams.width = (int) (d.widthPixels * 0.7); // 宽度为屏幕宽度0.7
        layoutParams.height = (int) (d.heightPixels * 0.21); // 高度为屏幕高度0.21
        dialogWindow.setAttributes(layoutParams);
    }

    public interface OnMeDialogClickListener {
        public void cancel();
    }

    public void setDialogDismissMeListener(OnMeDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * title is assigned in init(), so calling this before the dialog is created throws a
     * NullPointerException; the same applies to setButton.
     */
    public void setTitle(String texts) {
        title.setText(texts);
    }

    public void setButton(String texts) {
        black.setText(texts);
    }

}
