/*
 * Shows a reminder to a visitor, with buttons and closing rules that follow the shared LoginMoudle
 * values cont and login_flag. Each touch delivered to the dialog restarts a two-second timer. When
 * message 1 fires, the dialog closes and, if viewStubDisplayable is set, asks the hosting
 * NActivity to check login. When cont is above 4, the first button is grey and does nothing, and a
 * different header image is used. The context must be an NActivity, because the timer and the
 * second button cast it to that type.
 */
package cn.pelvelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.registar.RegistarActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

//游客未操作提醒
public class TouristReminderDialog extends Dialog {
	private Context ctx;

	private TextView content;
	private TextView stub_reg;// 登录
	private TextView stub_login;// 注册
	private TextView line;
	private ImageView topBg;// 顶部背景
	private boolean viewStubDisplayable;

	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TouristReminderDialog.this.dismiss();
                if (viewStubDisplayable) {
                    Lg.print("fwd_test", "游客未操作 .....");
                    ((NActivity) ctx).checkLogin("0", "请登录");
                }
            }
        }
    };

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the dialog itself restart the timeout, so it closes 2 s after the
		// last one.
		resetTime();
		return super.onTouchEvent(event);
	}

	// 重置倒计时
	private void resetTime() {
		// Removing the pending message first keeps at most one timeout queued, so repeated touches
		// push the deadline back instead of stacking closes.
		handler.removeMessages(1);
		handler.sendMessageDelayed(handler.obtainMessage(1), 2000L);
	}

	public TouristReminderDialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		init();
	}

	private void init() {
		LayoutInflater layoutInflater = LayoutInflater.from(ctx);
		View view = layoutInflater.inflate(R.layout.layout_dialog_tourist, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		topBg = (ImageView) findViewById(R.id.iv_touristdialog_title_icon1);
		content = (TextView) view.findViewById(R.id.tv_touristdialog_title);
		line = (TextView) findViewById(R.id.line_touristdialog);

		stub_reg = (TextView) view.findViewById(R.id.tv_touristdialog_btn1);
		stub_login = (TextView) view.findViewById(R.id.tv_touristdialog_btn2);

		if (LoginMoudle.getInstance().cont > 4) {
			stub_reg.setTextColor(ctx.getResources().getColor(R.color.bondgray));
		} 
		
		if (LoginMoudle.getInstance().cont > 4) {
			topBg.setImageResource(R.drawable.bg_custoomdialog_tourist1);
		} else {
			topBg.setImageResource(R.drawable.bg_custoomdialog_tourist);
		}

		stub_reg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // When cont is 5 or more, this click does nothing beyond tracking, which matches
				 // the grey colour set above.
				 if (LoginMoudle.getInstance().cont <= 4) {
					dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		stub_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog, then asks the hosting NActivity to finish all activities and
				// push RegistarActivity.
				dismiss();
				((NActivity) ctx).finishAllActivity();
				((NActivity) ctx).pushActivity(RegistarActivity.class, true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Only the width is changed, to 70 percent of the display; for example, 1080 px gives 756
		// px. The height keeps its existing value.
		wl.width = (int) (dm.widthPixels * 0.7);
		window.setAttributes(wl);

		// When login_flag is 1 and cont is above 4, this overrides the outside-touch setting made
		// earlier in init.
		if (LoginMoudle.getInstance().login_flag == 1) {
			if (LoginMoudle.getInstance().cont > 4) {
				setCanceledOnTouchOutside(false);
			}
		}

	}

	@Override
	public void dismiss() {
		try {
			// Cancels any pending timeout so the handler cannot act after the dialog is gone. Any
			// exception from closing is caught and dropped.
			handler.removeMessages(1);
			super.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with login_flag 1 and cont of 4 or less closes the dialog and returns false. Every
		// other back press, and every other key, is consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (LoginMoudle.getInstance().login_flag == 1) {
				if (LoginMoudle.getInstance().cont > 4) {

					setCanceledOnTouchOutside(false);
					return true;
				} else {
					dismiss();
					setCanceledOnTouchOutside(true);
					return false;
				}
			} else {
				return true;
			}

		}
		return true;
	}

}
