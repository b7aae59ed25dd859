/*
 * Lets the user edit a lower and upper bound for available funds, kept as strings on the shared
 * entity of VnexOrgModule's singleton, or pick a toggle that stands for the fixed pair "1" and
 * "1000000000". initData loads the stored pair into the fields or the toggle. The title-bar back
 * button, the bottom button and the hardware back key each repeat the same checks before writing
 * the bounds back and closing. Touch dispatch hides the keyboard when a tap lands outside the
 * focused text field, and unchecks the toggle when it lands inside one.
 */
package cn.pelvelin.vnextproject.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.VnexOrgModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VnexInvestmentquotaActivity extends NActivity {
	private LinearLayout mytitlebar_left_button;
	private RelativeLayout mytitlebar_right_button;
	private TextView mytitlebar_right_text;
	private TextView mytitlebar_title;
	private Button bt_investmentquota;
	/**
	 * When checked, every exit path stores the fixed pair instead of the typed values.
	 */
	private ToggleButton bt_investmentquota_buxian;
	private ContainsEmojiEditText et_investmentquota_start;
	private ContainsEmojiEditText et_investmentquota_end;
	private RelativeLayout rl_mytitlebar_title;
	private TextView tv_name_quto;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vnexinvestmentquota);
	}

	@Override
	protected void initComp() {

		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
		mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);

		mytitlebar_title.setText("investment amount");

		// The listener reads fields that are assigned further down in this method, which works
		// because they are only read when a click arrives.
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				hideInput(VnexInvestmentquotaActivity.this, et_investmentquota_start);
				if(!bt_investmentquota_buxian.isChecked()){
					// Length and order checks run only when both fields are filled; a single empty
					// field falls through to the empty check below.
					if(!isEmpty(et_investmentquota_end.getText().toString()) && !isEmpty(et_investmentquota_start.getText().toString())){
						if(et_investmentquota_end.getText().length() > 10 || et_investmentquota_start.getText().length() >10){
							toast("数值长度超出限制");
							SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
							return;
						}

						try{
							// The upper bound must be strictly greater: start 500 with end 500 is
							// rejected, end 501 passes. Ten digits can still exceed int range,
							// e.g. 9999999999; parseInt then throws, the exception is only logged
							// and the comparison is skipped.
							if(Integer.parseInt(et_investmentquota_end.getText().toString())<= Integer.parseInt(et_investmentquota_start.getText().toString())){
								toast("上限数值不能小于或等于下限数值");
								SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
								return;
							}
						}catch (NumberFormatException e) {
							Lg.print("Exception", e.getMessage());
						}
					}
					// Reached when either field is empty, or both are filled and passed the checks
					// above.
					if(isEmpty(et_investmentquota_end.getText().toString()) || isEmpty(et_investmentquota_start.getText().toString())){
						toast("不能输入空数值");
						SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
						return;
					}

					// The raw text is stored, not the parsed number, so leading zeros stay as
					// typed.
					VnexOrgModule.getInstance().entity.startAvailFund = et_investmentquota_start.getText().toString();
					VnexOrgModule.getInstance().entity.endAvailFund = et_investmentquota_end.getText().toString();

				}else{
					// initData recognises exactly this pair to restore the checked state.
					VnexOrgModule.getInstance().entity.startAvailFund = "1";
					VnexOrgModule.getInstance().entity.endAvailFund = "1000000000";
				}

				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
			}
		});

		et_investmentquota_start = (ContainsEmojiEditText) findViewById(R.id.et_investmentquota_start);
		et_investmentquota_end = (ContainsEmojiEditText) findViewById(R.id.et_investmentquota_end);
		bt_investmentquota = (Button) findViewById(R.id.bt_investmentquota);
		bt_investmentquota_buxian = (ToggleButton) findViewById(R.id.bt_investmentquota_buxian);
		tv_name_quto = (TextView) findViewById(R.id.tv_name_quto);

	}

	@Override
	protected void initListener() {
		bt_investmentquota.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Set before validation, so it stays true even when a toast rejects the input and
				// the screen stays open.
				VnexOrgModule.getInstance().hasCommit = true;
				hideInput(VnexInvestmentquotaActivity.this, et_investmentquota_start);
				if(!bt_investmentquota_buxian.isChecked()){
					if(!isEmpty(et_investmentquota_end.getText().toString()) && !isEmpty(et_investmentquota_start.getText().toString())){
						if(et_investmentquota_end.getText().length() > 10 || et_investmentquota_start.getText().length() >10){
							toast("数值长度超出限制");
							SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
							return;
						}

						try{
							if(Integer.parseInt(et_investmentquota_end.getText().toString())<= Integer.parseInt(et_investmentquota_start.getText().toString())){
								toast("上限数值不能小于或等于下限数值");
								SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
								return;
							}
						}catch (NumberFormatException e) {
							Lg.print("Exception", e.getMessage());
						}
					}
					if(isEmpty(et_investmentquota_end.getText().toString()) || isEmpty(et_investmentquota_start.getText().toString())){
						toast("不能输入空数值");
						SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
						return;
					}

					VnexOrgModule.getInstance().entity.startAvailFund = et_investmentquota_start.getText().toString();
					VnexOrgModule.getInstance().entity.endAvailFund = et_investmentquota_end.getText().toString();

				}else{
					VnexOrgModule.getInstance().entity.startAvailFund = "1";
					VnexOrgModule.getInstance().entity.endAvailFund = "1000000000";
				}
				
				// This path closes with finish(), while the title-bar and back-key paths use
				// popActivity().
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
			}
		});

		bt_investmentquota_buxian
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Only the left, top and bottom padding are used; the right padding read
						// has no effect.
						int left = buttonView.getPaddingLeft();
						buttonView.getPaddingRight();
						int top = buttonView.getPaddingTop();
						int bottom = buttonView.getPaddingBottom();
						// The icon is decoded here only to learn its pixel width for the padding
						// calculation.
						Bitmap bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.ico_tagpress);
						// Example: left padding 30 and icon width 24 give margin 36, so 18 on each
						// side once the icon is shown.
						int margin = left * 2 - bitmap.getWidth();
						// Any toggle change counts as a commit, including the one triggered by
						// initData.
						VnexOrgModule.getInstance().hasCommit = true;
						if (isChecked) {
							bt_investmentquota_buxian.setCompoundDrawablesRelativeWithIntrinsicBounds(
									R.drawable.ico_tagpress, 0, 0, 0);
							bt_investmentquota_buxian.setPadding(
									margin / 2, top, margin / 2,
									bottom);
							bt_investmentquota_buxian.setTextColor(Color.parseColor("#0055cc"));
							bt_investmentquota_buxian.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg_press));
							// Greys out the label and both fields and hides their cursors to show
							// the typed range is ignored.
							tv_name_quto.setTextColor(Color.parseColor("#797979"));
							et_investmentquota_start.setTextColor(Color.parseColor("#797979"));
							et_investmentquota_end.setTextColor(Color.parseColor("#797979"));
							
							et_investmentquota_start.setCursorVisible(false);
							et_investmentquota_end.setCursorVisible(false);
						} else {
							bt_investmentquota_buxian.setCompoundDrawablesRelativeWithIntrinsicBounds(
									0, 0, 0, 0);
							// Horizontal padding becomes twice the top padding, e.g. top 8 gives
							// 16 on each side.
							buttonView.setPadding(top * 2, top, top * 2, bottom);
							bt_investmentquota_buxian.setTextColor(Color.parseColor("#797979"));
							bt_investmentquota_buxian.setBackgroundDrawable(getResources().getDrawable(R.drawable.mytag_bg));
							
							tv_name_quto.setTextColor(Color.parseColor("#383838"));
							et_investmentquota_start.setTextColor(Color.parseColor("#383838"));
							et_investmentquota_end.setTextColor(Color.parseColor("#383838"));
							
							et_investmentquota_start.setCursorVisible(true);
							et_investmentquota_end.setCursorVisible(true);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
					}

				});
	}

	@Override
	protected void initData() {
		// Expects the entity to hold both bounds; a pair other than the fixed one goes into the
		// fields as text.
		String start = VnexOrgModule.getInstance().entity.startAvailFund;
		String end = VnexOrgModule.getInstance().entity.endAvailFund;

		if("1".equals(start) && "1000000000".equals(end)){
			// Setting the toggle fires its change listener, which applies the checked styling and
			// sets hasCommit.
			bt_investmentquota_buxian.setChecked(true);
		}else{
		et_investmentquota_start.setText(start);
		et_investmentquota_end.setText(end);
		}
	}
	/**
	 * Uses the given view only for its window token; any attached view of this window would do.
	 */
	private void hideInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	 
		// Only ACTION_DOWN gets the keyboard check; every event then goes through the normal
		// dispatch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
	        View v = getCurrentFocus();
	        if (isShouldHideInput(v, event)) {
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            if (imm != null) {
	            	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	            }
	        }
	        return super.dispatchTouchEvent(event);
	    }
		// Same steps as the default Activity dispatch: the window's views first, then onTouchEvent
		// if they did not consume the event.
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	} 

	private boolean isShouldHideInput(View v, MotionEvent event) {
	    // Only a focused EditText is checked; with no focus or another view focused the keyboard
	    // is left alone.
	    if (v != null && (v instanceof EditText)) {
	        int[] leftTop = {0, 0};
	        //获取输入框当前的location位置
	        v.getLocationInWindow(leftTop);
	        int left = leftTop[0];
	        int top = leftTop[1];
	        int bottom = top + v.getHeight();
	        int right = left + v.getWidth();
	        // Strict comparisons, so a tap exactly on the field's edge counts as outside and hides
	        // the keyboard.
	        if (event.getX() > left && event.getX() < right
	                && event.getY() > top && event.getY() < bottom) {
	            // 点击的是输入框区域，保留点击EditText的事件
	        	bt_investmentquota_buxian.setChecked(false);
	            return false;
	        } else {
	            return true;
	        }
	    }
	    return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {



		// Same checks as the two buttons, but failures return false without calling super, so the
		// activity stays open.
		if(keyCode ==KeyEvent.KEYCODE_BACK){


			hideInput(VnexInvestmentquotaActivity.this, et_investmentquota_start);
			// Unlike the bottom button, this path does not set hasCommit.
			if(bt_investmentquota_buxian.isChecked()){
				VnexOrgModule.getInstance().entity.startAvailFund = "1";
				VnexOrgModule.getInstance().entity.endAvailFund = "1000000000";
			}else{
				if(!isEmpty(et_investmentquota_end.getText().toString()) && !isEmpty(et_investmentquota_start.getText().toString())){
					if(et_investmentquota_end.getText().length() > 10 || et_investmentquota_start.getText().length() >10){
						toast("数值长度超出限制");
						return false;
					}

					try{
						if(Integer.parseInt(et_investmentquota_end.getText().toString())<= Integer.parseInt(et_investmentquota_start.getText().toString())){
							toast("上限数值不能小于或等于下限数值");
							return false;
						}
					}catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
				}
				if(isEmpty(et_investmentquota_end.getText().toString()) || isEmpty(et_investmentquota_start.getText().toString())){
					toast("不能输入空数值");
					return false;
				}

				VnexOrgModule.getInstance().entity.startAvailFund = et_investmentquota_start.getText().toString();
				VnexOrgModule.getInstance().entity.endAvailFund = et_investmentquota_end.getText().toString();
			}

			// After popping, execution still falls through to super.onKeyDown with the same back
			// event.
			popActivity();

		}
		return super.onKeyDown(keyCode, event);
	}



}
