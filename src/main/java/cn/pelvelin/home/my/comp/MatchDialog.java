/*
 * Shows a title-less, centered dialog stretched to the full screen width on a transparent
 * background, whose only control, btn_like, forwards its click to an optional
 * OnMatchDialogClickListener. Views and window settings are applied in onCreate, so they exist
 * only once the dialog is first shown; the listener is read at click time, so it can be set before
 * or after that.
 */
package cn.pelvelin.home.my.comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MatchDialog extends Dialog {

    private OnMatchDialogClickListener onMatchDialogClickListener;
    /**
     * Kept only to read the screen width when the window is sized.
     */
    private Context context;
    public void setUpListener(OnMatchDialogClickListener listener) {
        this.onMatchDialogClickListener = listener;
    }

    ImageView btn_like;
    public MatchDialog(Context context,int theme) {
        super(context, theme);
        this.context =context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //取消标题
        setContentView(R.layout.layout_match_dialog);
        setCanceledOnTouchOutside(false);	//使点击Dialog之外的地方Dialog不消失
        Window win=getWindow();
        WindowManager.LayoutParams params=win.getAttributes();

        win.setGravity(Gravity.CENTER);
        win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        // Full display width in pixels, so the dialog spans edge to edge; the height is left as
        // the window already had it.
        params.width=context.getResources().getDisplayMetrics().widthPixels;
        win.setAttributes(params);

        btn_like = (ImageView) this.findViewById(R.id.btn_like);

        btn_like.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog never dismisses itself here; closing is left to the listener's
                // exit().
                if(onMatchDialogClickListener!=null)
                    onMatchDialogClickListener.exit();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnMatchDialogClickListener {
        void exit();
    }
}
