/*
 * A centered, titleless dialog with a message and a close button, which dismisses itself 5 seconds
 * after the last touch it receives. onCreate builds the view and sizes the window. onTouchEvent
 * restarts the timer through the handler, and dismiss cancels any pending timeout.
 */
package cn.pelvelin.home.my.comp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CloseDialog extends Dialog{
	private Context ctx;
	private TextView content;
	private TextView dialog__dialog_close;
	private LinearLayout layout;
	private TextView stub_login;
	private TextView stub_reg;
	private boolean viewStubDisplayable;

	/**
	 * Message 1 is the timeout. It runs on the thread that created the dialog.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					dismiss();
					// With viewStubDisplayable set, the timeout is also logged.
					if (viewStubDisplayable){
						Lg.print("fwd_test","游客未操作 .....");
					}
					break;
			}
		}
	};


	public CloseDialog(Context context) {
		super(context);
		ctx = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The timer starts only on the first touch that reaches here, so a dialog that is never
		// touched stays open.
		resetTime();
		return super.onTouchEvent(event);
	}
	/**
	 * Dropping any queued message before posting keeps a single timeout pending, so each touch
	 * pushes the dismissal 5000 ms past itself.
	 */
	private void resetTime()
	{
		handler.removeMessages(1);
		Message msg = handler.obtainMessage(1);
		handler.sendMessageDelayed(msg, 5000);
	}

	private void init()
	{
		View v = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_close, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(v);
		setCanceledOnTouchOutside(true);
		content = (TextView) v.findViewById(R.id.dialog_title_text_close);
		dialog__dialog_close = (TextView) findViewById(R.id.dialog__dialog_close);
		dialog__dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		Window mWindow = getWindow();
		WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Example: a 1080×1920 screen gives a 756×422 window.
		mLayoutParams.width = (int) (dm.widthPixels * 0.7);
		mLayoutParams.height = (int) (dm.heightPixels * 0.22);
		mWindow.setAttributes(mLayoutParams);
	}
	@Override
	public void dismiss() {
		// Cancelling the timeout first means that, once dismissed, no delayed dismiss is left
		// pending. Any exception from super.dismiss is swallowed.
		try {
			handler.removeMessages(1);
			super.dismiss();
		} catch (Exception e) {
		}
	}

	public void  setViewStubDisplayable(boolean viewStubDisplayable){
		this.viewStubDisplayable=viewStubDisplayable;
	}
	/**
	 * content is set in init, which runs from onCreate on first show, so text set before then is
	 * ignored.
	 */
	public void setReminderText(String text){
		if(content!=null){
			content.setText(text);
		}
	}

	public void setReminderTextColor(String color){
		if(content!=null){
			content.setTextColor(Color.parseColor(color));
		}
	}

}
