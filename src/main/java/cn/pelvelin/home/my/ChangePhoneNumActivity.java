/*
 * Shows a screen titled for changing the phone number, with only the title and a back button set
 * up; initData and initListener do nothing.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChangePhoneNumActivity extends NActivity {
	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chagephonenum);
		initImmersionBar(true);
	}
	@Override
	protected void initComp() {
		mytitlebar_title = (TextView)findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("更换手机号码");
		mytitlebar_left_button = (LinearLayout)findViewById(R.id.mytitlebar_left_button);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closes the screen first, then reports the click to the Sensors analytics helper,
				// as the other click handlers in these screens do.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		
	}
	@Override
	protected void initData() {
		
	}
	@Override
	protected void initListener() {
		
	}
}
