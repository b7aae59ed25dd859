/*
 * Shows a full-screen form, which cannot be cancelled, where a visitor enters a phone number. Each
 * edit clears the error text and writes the whole current input into VideoModule's shared mobile
 * field, so the ok listener can read the number from there rather than from the dialog. The views
 * are built in onCreate. The close and ok taps only reach the listener, if one is set, and the
 * analytics helper.
 */
package cn.pelvelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.VideoModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 类说明: 视频  <br>
 * 弹窗
 */
public class VisitorVideoDialog extends Dialog {
	private Context ctx;
	private OnVisitorVideoDialogClickListener listener;

	private ImageView close;// 关闭
	private TextView ok;// 确认
	private TextView err;// 错误提示
	private ContainsEmojiEditText phone;// 手机
	private String mobile;

	public void setOnVisitorVideoDialogClickListener(OnVisitorVideoDialogClickListener listener) {
		this.listener = listener;
	}

	public interface OnVisitorVideoDialogClickListener {
		void close();

		void ok();
	}

	public VisitorVideoDialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	public VisitorVideoDialog(Context ctx, int theme) {
		super(ctx, theme);
		this.ctx = ctx;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_visitorvideo_dialog);
		setCanceledOnTouchOutside(false);// 按对话框以外的地方不起作用
		close = (ImageView) findViewById(R.id.visitorvideo_closeb);

		ok = (TextView) findViewById(R.id.visitorvideo_ok);
		err = (TextView) findViewById(R.id.visitorvideo_err);

		phone = (ContainsEmojiEditText) findViewById(R.id.phone_visitorvideo_et);
		phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Runs before every change, so any error shown in err disappears as soon as the
				// user edits.
				err.setText("");
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the full text after each change, so the module holds the field's latest
				// value; clearing the field stores an empty string.
				VideoModule.getInstance().mobile = s.toString();
			}
		});

		// Together with the outside-touch setting, this stops back presses from closing the
		// dialog, so it closes only from code such as a listener.
		setCancelable(false);// 按返回键不能取消

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.close();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.ok();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// The window spans the full display in both directions, for example 1080 by 1920 px, with
		// a transparent background behind the layout.
		wl.width = dm.widthPixels * 1;
		wl.height = dm.heightPixels * 1;
		window.setAttributes(wl);
	}
}
