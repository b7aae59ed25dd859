/*
 * A centred dialog without a title, sized to 80 percent of the screen width, with a transparent
 * window background. The button only reports the click to the listener, so the dialog stays open
 * unless the listener dismisses it. A touch outside the dialog closes it without calling the
 * listener.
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

/**
 * Tells the user where to find the WeChat ID asked for on the attestation page. Its button calls
 * OnDialogClickListener.exit(); the caller closes the dialog there.
 */
public class WeiCatDialog extends Dialog {
	private Context ctx;
	private OnDialogClickListener listener;

	public interface OnDialogClickListener {
		void exit();
	}

	public void setDialogClickListener(OnDialogClickListener listener) {
		this.listener = listener;
	}

	public WeiCatDialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_weicat_dialog);
		setCanceledOnTouchOutside(true);
		TextView ok = (TextView) findViewById(R.id.tv_weicatdialog_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.exit();
				}
				// The click is reported for tracking whether or not a listener is set.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Uses the display width of the context passed in, so on a screen 1080 px wide the dialog
		// is 864 px wide. The height keeps what the layout gives it.
		wl.width = (int) (dm.widthPixels * 0.8);
		window.setAttributes(wl);
	}
}
