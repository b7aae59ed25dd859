/*
 * A progress dialog with a custom layout: title, icon, message, progress bar, percentage label and
 * one button that reports taps to an OnUpdataDialogClickListener. Views are looked up in init,
 * which runs from onCreate. The null-checking setters therefore ignore calls made before the
 * dialog is created, while setProgress and setProgressNum need it created.
 */
package cn.pelvelin.home.my.comp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DownLoadDialog extends ProgressDialog {


    private Context ctx;
    /**
     * Optional. When unset, a button tap only records the tracking event, and a tap never
     * dismisses the dialog.
     */
    private OnUpdataDialogClickListener listener;
    
    private ProgressBar  pb;
    private TextView  tv_download_1;
    private TextView  tv_download_2;
    
    private ImageView icon;
    private TextView title;
    private TextView Message;
    private TextView  btn;

    public DownLoadDialog(Context activity) {
        super(activity);
        ctx = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setUpListener(OnUpdataDialogClickListener l) {
        this.listener = l;
    }

    private void init()
    {
        setContentView(R.layout.dialog_appdownload);
        title = (TextView) findViewById(R.id.tv_download_title);
        Message = (TextView) findViewById(R.id.tv_download_content);
        tv_download_1 = (TextView) findViewById(R.id.tv_download_1);
        icon = (ImageView) findViewById(R.id.iv_download_title_icon);
        tv_download_2 = (TextView) findViewById(R.id.tv_download_2);
        pb = (ProgressBar) findViewById(R.id.tv_download_pb);

        btn = (TextView) findViewById(R.id.tv_download_btn);
        // Sets the default button color, which setbtnColor replaces.
        btn.setTextColor(ctx.getResources().getColor(R.color.bondblue));
        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                    listener.sure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        Window mWindow = getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Only the width is set, for example 864 px on a 1080 px wide screen; the height follows
        // the content.
        mLayoutParams.width = (int) (dm.widthPixels * 0.8);
        mWindow.setAttributes(mLayoutParams);
    }

    /**
     * Replaces ProgressDialog's own setProgress and drives the layout's bar instead.
     */
    public void setProgress(int prog)
    {
        pb.setProgress(prog);
    }
    public void setProgressNum(int prog)
    {
        // Sets the label only, so 42 shows "42%"; setProgress moves the bar separately.
        tv_download_1.setText(prog + "%");
    }
    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence), so only String arguments land
     * in this TextView.
     */
    public void setTitle(String title)
    {
        if (this.title != null)
            this.title.setText(title);
    }


    @Override
    public void setMessage(CharSequence txt)
    {
        if (Message == null)
            return;
        Message.setText(txt);
    }

    @Override
    public void setIcon(int icon)
    {

        if (this.icon != null)
            this.icon.setImageResource(icon);
    }

    /**
     * The argument goes straight to setTextColor, so it must be a color value such as 0xFF000000,
     * not a resource id.
     */
    public void setbtnColor(int colorid)
    {
        if (btn != null)
            btn.setTextColor(colorid);
    }

    /**
     * Called from the button's click handler.
     */
    public interface OnUpdataDialogClickListener
    {
        /**
         * 确定事件
         */
        public void sure();
    }
}
