/*
 * Shows a full-screen privacy notice that cannot be cancelled, with a tappable link at the end of
 * its text, and forwards each tap to a listener the caller supplies. The constructors call init,
 * which inflates the layout, builds the styled text, wires the close and ok buttons and sizes the
 * window, so the dialog is ready once it is constructed. Each tap calls the matching listener
 * method if one is set, then passes the view to the Sensors analytics helper. The dialog never
 * dismisses itself, so the listener must close it.
 */
package cn.pelvelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 类说明: 跳转隐私政策  <br>
 */
public class TotermsDialog extends Dialog {
	private Context ctx;
	/**
	 * Receives the close, ok and content taps. It may be null, in which case a tap is only passed
	 * to the analytics helper.
	 */
	private OnTotermsDialogClickListener listener;

	private TextView content;//content	内容
	private TextView close;// 关闭
	private TextView ok;// 确认

	public void setOnTotermsDialogClickListener(OnTotermsDialogClickListener listener) {
		this.listener = listener;
	}

	public interface OnTotermsDialogClickListener {
		void close();

		void ok();

		void content();
	}

	public TotermsDialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		init();
	}

	public TotermsDialog(Context ctx, int theme) {
		super(ctx, theme);
		this.ctx = ctx;
		init();
	}

	private void init() {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_dialog_toterms);
		setCanceledOnTouchOutside(false);// 按对话框以外的地方不起作用
		setCancelable(false);// 按返回键不能取消
		content = (TextView) findViewById(R.id.tv_toterms_content);
		close = (TextView) findViewById(R.id.tv_toterms_btn1);
		ok = (TextView) findViewById(R.id.tv_toterms_btn2);
		
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("本《隐私政策》将向您说明：\n"
				+ "1、\u00a0 燧石星火在您未登录账户仅浏览时提供浏览等基本服务，可能会收集和使用您的设备信息。\n" + "2、\u00a0 燧石星火在您登录账户后，平台会给您提供系统性服务，但不会收集您的相关敏感信息。\n"
				+ "3、\u00a0 请您认真阅读《用户协议及隐私政策》，点击“同意”，将视为您接受其完整内容。\n" + "\u00a0\n" + "前往查看《用户协议及隐私政策》");
		// Link span over the final title. A tap calls listener.content() and opens no URL itself.
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (listener != null) {
					listener.content();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(widget);
			}
		};

		// 末尾的《用户协议及隐私政策》可点击
		ssb.setSpan(clickableSpan, 152, 161, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content.setText(ssb);
		// The colour span uses the same fixed character offsets as the click span. Any edit to the
		// text above shifts the characters, so both offset pairs must move together.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 152, 161, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what routes touches to the ClickableSpan; without it the link text
		// would not respond.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		// The text is set again after the colour span and movement method are added, so the view
		// shows the spans in their final state.
		content.setText(ssb);
		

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
		// The transparent background leaves only the layout's own drawing visible, and the width
		// and height below make the window cover the whole display.
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		wl.width = dm.widthPixels * 1;
		wl.height = dm.heightPixels * 1;
		window.setAttributes(wl);
	}
}
