/*
 * Shows a full-screen update prompt with an image the caller supplies and two actions whose
 * availability depends on versionFlag. The views are built in onCreate, so the constructor only
 * stores the context, bitmap and flag. With versionFlag "2", the exit button is hidden and back
 * cannot cancel, which leaves cancel as the only button. Any other value, including null, shows
 * exit. Taps go to the listener if one is set, then to the analytics helper.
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
 * 类说明: 告诉用户  <br>
 */
public class UpdataDialog extends Dialog {
	private Context ctx;
	private OnUpdataDialogClickListener listener;

	private ImageView iv_up_cancel;// iv_up_cancel	内容
	private TextView cancel;// 关闭
	private TextView exit;// 确认
	/**
	 * The bitmap is shown directly in the image view; it is not loaded or decoded here.
	 */
	private Bitmap img_url;
	private String versionFlag;

	public void setUpListener(OnUpdataDialogClickListener listener) {
		this.listener = listener;
	}

	public interface OnUpdataDialogClickListener {
		void cancel();

		void exit();
	}

	public UpdataDialog(Context ctx, Bitmap img_url, String versionFlag) {
		super(ctx);
		this.ctx = ctx;
		this.img_url = img_url;
		this.versionFlag = versionFlag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_updata_dialog);
		setCanceledOnTouchOutside(false);// 按对话框以外的地方不起作用
		iv_up_cancel = (ImageView) findViewById(R.id.iv_up_cancel);
		exit = (TextView) findViewById(R.id.up_sure_tv);
		cancel = (TextView) findViewById(R.id.up_cancel_tv);

		iv_up_cancel.setImageBitmap(img_url);

		// The click listener is attached only in this branch, so a hidden exit button has no
		// handler.
		if (!"2".equals(versionFlag)) {
			exit.setVisibility(View.VISIBLE);
			exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.exit();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		if ("2".equals(versionFlag)) {
			exit.setVisibility(View.GONE);
			// Outside touches are already blocked above, so with flag "2" the dialog stays open
			// unless it is closed from code, for example by the listener.
			setCancelable(false);// 按返回键不能取消
		}

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		wl.width = dm.widthPixels * 1;
		wl.height = dm.heightPixels * 1;
		window.setAttributes(wl);
	}

}
