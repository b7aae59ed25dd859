/*
 * Shows a full-screen, non-cancellable loading dialog with an optional label. The layout is
 * inflated in onCreate, which Dialog runs on the first show or create, so setText only takes
 * effect after that point.
 */
package cn.pelvelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class LoadDiaLog extends Dialog {
    private TextView label;
    private Context ctx;

    public LoadDiaLog(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    public LoadDiaLog(Context ctx,int style){
        super(ctx,style);
        this.ctx = ctx;

    }

    protected LoadDiaLog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_load_dialog);
        // Back presses and outside taps cannot close it; it stays until the caller dismisses it.
        setCancelable(false);
        label = (TextView) findViewById(R.id.frame_progress_label);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Width and height equal the full display size, for example 1080 x 1920 px, so the
        // transparent window covers the whole screen.
        lp.width = dm.widthPixels*1;
        lp.height = dm.heightPixels*1;
        window.setAttributes(lp);

    }

    /**
     * Before onCreate the label is null, so the call is ignored and the text is not kept for
     * later.
     */
    public void setText(String txt) {
        if(label!=null){
            label.setVisibility(View.VISIBLE);
            label.setText(txt);
        }
    }
}
