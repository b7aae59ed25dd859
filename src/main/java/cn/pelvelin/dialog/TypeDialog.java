/*
 * Builds a full-screen prompt that cannot be cancelled. Its message, ok label and close-button
 * visibility are chosen from two strings: the optional type passed to the constructor and the
 * approval status read from RegistarModule. init runs from onCreate, so the views exist and the
 * texts are chosen only when the dialog is first shown, not when it is constructed. Both buttons
 * call the listener if one is set and then pass the view to the analytics helper; the dialog does
 * not dismiss itself.
 */
package cn.pelvelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 类说明: 告诉用户  <br>
 */
public class TypeDialog extends Dialog {
	private Context ctx;
	private OnTypeDialogClickListener listener;

	private TextView content;//content	内容
	private TextView close;// 关闭
	private TextView ok;// 确认
	/**
	 * Empty by default; the three-argument constructor sets it. Only "1", "2" and "3" change the
	 * content, so any other non-empty value leaves the layout's texts unchanged.
	 */
	private String type = "";

	public void setOnTypeDialogClickListener(OnTypeDialogClickListener listener) {
		this.listener = listener;
	}

	public interface OnTypeDialogClickListener {
		void close();

		void ok();
	}

	public TypeDialog(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	public TypeDialog(Context ctx, int theme) {
		super(ctx, theme);
		this.ctx = ctx;
	}

	public TypeDialog(Context ctx, String type) {
		super(ctx);
		this.ctx = ctx;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_type_dialog);
		setCanceledOnTouchOutside(false);// 按对话框以外的地方不起作用
		close = (TextView) findViewById(R.id.close_type);
		ok = (TextView) findViewById(R.id.ok_type);
		content = (TextView) findViewById(R.id.content_type);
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

		String approvalStatus = RegistarModule.getInstance().approvalStatus;// 0未认证1认证中2审核失败
		// A missing status is treated as "0", so an unset RegistarModule value gets the same texts
		// as status 0.
		if(StringUtils.isEmpty(approvalStatus)) {
			approvalStatus="0";
		}
		// With no type, the status picks the message. A status other than "0", "1" or "2" matches
		// no block and leaves the layout's default texts.
		if (StringUtils.isEmpty(type)) {

			if ("0".equals(approvalStatus)) {
				ok.setText("立即认证");
				close.setVisibility(View.VISIBLE);
				content.setText("查看完整项目信息，享更多平台特权。");
			}
			
			if ("1".equals(approvalStatus)) {
				ok.setText("我知道了");
				// Status "1" hides close, which leaves ok as the only button.
				close.setVisibility(View.GONE);
				// Html.fromHtml turns the font tag into a coloured span on the limit phrase.
				content.setText(Html.fromHtml("您的浏览次数<font color = \"#F7570D\">已达上限</font>，请等待认证成功后继续浏览。"));
			}
			
			if ("2".equals(approvalStatus)) {
				ok.setText("立即认证");
				close.setVisibility(View.VISIBLE);
				content.setText(Html.fromHtml("您身份认证未通过，浏览次数<font color = \"#F7570D\">已达上限</font>，请重新提交认证申请。"));
			}

		} else {

			// Example: type "1" with status "1" shows the fixed module message, ok reads 我知道了 and
			// close is hidden. With status "0" or "2", close stays visible and ok reads 立即认证.
			if ("1".equals(type)) {  
				content.setText("该模块面向认证用户开放。");
				if ("0".equals(approvalStatus)) {
					ok.setText("立即认证");
					close.setVisibility(View.VISIBLE);
				}

				if ("1".equals(approvalStatus)) {
					ok.setText("我知道了");
					close.setVisibility(View.GONE);
				}

				if ("2".equals(approvalStatus)) {
					ok.setText("立即认证");
					close.setVisibility(View.VISIBLE);
				}
			}
			
			
			if ("2".equals(type)) {              
				if ("0".equals(approvalStatus)) {
					content.setText("查看完整项目信息，享更多平台特权。");
					ok.setText("立即认证");
					close.setVisibility(View.VISIBLE);
				}

				if ("1".equals(approvalStatus)) {
					content.setText("查看完整项目信息，享更多平台特权。");
					ok.setText("我知道了");
					close.setVisibility(View.GONE);
				}

				if ("2".equals(approvalStatus)) {
					content.setText(Html.fromHtml("您身份认证未通过，请重新提交认证申请。"));
					ok.setText("立即认证");
					close.setVisibility(View.VISIBLE);
				}
			}
			
			if("3".equals(type)) {							
				if ("0".equals(approvalStatus)) {
					ok.setText("立即认证");
					close.setVisibility(View.VISIBLE);
					content.setText(Html.fromHtml("您的浏览次数<font color = \"#F7570D\">已达上限</font>，请认证后继续浏览。"));
				}
				
				if ("1".equals(approvalStatus)) {
					ok.setText("我知道了");
					close.setVisibility(View.GONE);
					content.setText(Html.fromHtml("您的浏览次数<font color = \"#F7570D\">已达上限</font>，请等待认证成功后继续浏览。"));
				}
				
				if ("2".equals(approvalStatus)) {
					ok.setText("立即认证");
					close.setVisibility(View.VISIBLE);
					content.setText(Html.fromHtml("您身份认证未通过，浏览次数<font color = \"#F7570D\">已达上限</font>，请重新提交认证申请。"));
				}

			}
		}

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// The window spans the full display in pixels, and the transparent background means only
		// the layout's own drawing shows.
		wl.width = dm.widthPixels * 1;
		wl.height = dm.heightPixels * 1;
		window.setAttributes(wl);
	}

}
