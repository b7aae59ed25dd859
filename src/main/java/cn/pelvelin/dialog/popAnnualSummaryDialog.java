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
 * Invitation to the investor's annual summary. "立即查看" calls cancel(), where the caller opens the
 * summary; the close button calls exit(). Back cancels the dialog, which reaches the caller's
 * OnCancelListener.
 */
public class popAnnualSummaryDialog extends Dialog {
	private Context ctx;
	private OnPopAnnualSummaryDialogClickListener listener;

	public void setUpListener(OnPopAnnualSummaryDialogClickListener listener) {
		this.listener = listener;
	}

	public interface OnPopAnnualSummaryDialogClickListener {
		void cancel();

		void exit();
	}

	public popAnnualSummaryDialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_popannualsummary_dialog);
		setCanceledOnTouchOutside(false);
		TextView look = (TextView) findViewById(R.id.tv_annualsummary_look);
		TextView close = (TextView) findViewById(R.id.tv_annualsummary_close);
		look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.exit();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		wl.width = (int) (dm.widthPixels * 0.8);
		window.setAttributes(wl);
	}
}
