/*
 * Serves several popups with one class: the public constructor fixes the advert layout with its
 * picture and close ids, while the protected one lets subclasses pass their own layout and ids.
 * onCreate inflates the layout, fills the picture and caption when they are given, wires the two
 * ids to the listener, then shapes the window. The click handlers read listener only when tapped,
 * so setUpListener may be called before or after show.
 */
package cn.pelvelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Start-up advert: the given picture (and text, when not empty) with a close button. A tap on the
 * picture calls cancel(), where the caller follows the advert's link; the close button calls exit().
 * Back cancels the dialog, which reaches the caller's OnCancelListener. Other popups of the same kind
 * pass their own layout and the ids of their "look" and close views.
 */
public class popMatchDialog extends Dialog {
	private Context ctx;
	private OnPopMatchDialogClickListener listener;
	/**
	 * Both stay null for dialogs made through the protected constructor, which makes onCreate skip
	 * the picture and caption steps.
	 */
	private Bitmap bitmap;
	private String text;
	private final int layout, look, close;

	public void setUpListener(OnPopMatchDialogClickListener listener) {
		this.listener = listener;
	}

	public interface OnPopMatchDialogClickListener {
		void cancel();

		void exit();
	}

	public popMatchDialog(Context ctx, Bitmap bitmap, String text) {
		this(ctx, R.layout.layout_popmatch_dialog, R.id.iv_popmatch_picture, R.id.tv_popmatch_close);
		this.bitmap = bitmap;
		this.text = text;
	}

	protected popMatchDialog(Context ctx, int layout, int look, int close) {
		super(ctx);
		this.ctx = ctx;
		this.layout = layout;
		this.look = look;
		this.close = close;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		// Taps outside the dialog are ignored, so only back or the listener's own code closes it.
		setCanceledOnTouchOutside(false);
		if (bitmap != null) {
			((ImageView) findViewById(R.id.iv_popmatch_picture)).setImageBitmap(bitmap);
		}
		// A text of only spaces counts as empty; the caption view then keeps the visibility its
		// layout gives it.
		if (text != null && text.trim().length() > 0) {
			TextView caption = (TextView) findViewById(R.id.tv_popmatch_text);
			caption.setText(text);
			caption.setVisibility(View.VISIBLE);
		}
		findViewById(look).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Neither button closes the dialog itself; the listener has to dismiss or cancel
				// it.
				if (listener != null) {
					listener.cancel();
				}
				// The tap is recorded after the listener runs, and also when no listener is set.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		findViewById(close).setOnClickListener(new View.OnClickListener() {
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
		// A transparent window background leaves only the layout's own background visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// 80% of the screen width, for example 864 pixels on a screen 1080 wide; the height stays
		// as the window already has it.
		wl.width = (int) (dm.widthPixels * 0.8);
		window.setAttributes(wl);
	}
}
