/*
 * Shows the detail screen for the activity picked in ActModule, using its title and id from that
 * singleton. initData starts an asynchronous detail request with the login session id. On the
 * callback, a response with code "1" loads the picture and fills the address and time labels
 * through shouDetail and formatTime. The sign-up button opens ActSignUpActivity.
 */
package cn.pelvelin.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetActivityDetailRequest;
import cn.syvavik.service.response.GetActivityDetailResponse;
import cn.syvavik.service.service.GetActivityDetailService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.ActModule;
import cn.pelvelin.module.LoginMoudle;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ActDetailActivity extends NActivity {

	private TextView startime;
	private TextView endtime;
	private TextView act_detail_address_tv;
	private Button signup;
	private GetActivityDetailResponse res;
	private GetActivityDetailResponse.Entity entity;
	private ImageView act_detail_imageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// The title comes from the shared ActModule. The next lines keep it on one line of at most
		// 10 ems, with an ellipsis at the end.
		setTitle(ActModule.getInstance().ActTitle);
		navigationBar.rightBtn.setBackgroundResource(R.drawable.icon_share);
		navigationBar.titleText.setMaxEms(10);
		navigationBar.titleText.setEllipsize(TextUtils.TruncateAt.END);
		navigationBar.titleText.setSingleLine(true);
	}

	@Override
	protected void initComp() {
		signup = (Button) findViewById(R.id.act_detail_signup);
		startime = (TextView) findViewById(R.id.act_detail_startime_tv);
		act_detail_address_tv = (TextView) findViewById(R.id.act_detail_address_tv);
		act_detail_imageview = (ImageView) findViewById(R.id.act_detail_imageview);
		endtime = (TextView) findViewById(R.id.act_detail_endtime_tv);
	}

	@Override
	protected void initListener() {
		signup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pushActivity(ActSignUpActivity.class);
			}
		});
	}

	@Override
	protected void initData() {
		getActDetail();
	}

	private void getActDetail() {
		GetActivityDetailRequest req = new GetActivityDetailRequest(
				LoginMoudle.getInstance().sessionId);
		// The id is kept as a string in ActModule. A non-numeric value throws
		// NumberFormatException here.
		if (!isEmpty(ActModule.getInstance().ActId))
			req.setPageNum(Integer.parseInt(ActModule.getInstance().ActId));

		async(new IBasicAsyncTask() {
			@Override
			public void callback(Object result) {
				// A null result is ignored without any message. checkLogin sees every response
				// before the success check on code "1".
				if (result != null) {
					res = (GetActivityDetailResponse) result;
					checkLogin(res.code, res.message);
					if (res.code.equals("1")) {
						ImageLoader.getInstance().displayImage(
								res.entity.picUrl, act_detail_imageview);
						shouDetail();
					} else
						toast(res.message);
				}
			}
		}, req, new GetActivityDetailService());

	}

	/**
	 * Reads res, so it must only run after the callback has stored a successful response.
	 */
	protected void shouDetail() {
		this.entity = res.entity;
		act_detail_address_tv.setText(entity.address);
		formatTime(entity.startTime, entity.endTime);
	}

	/**
	 * "00-00-00" marks a missing time. The day part is the text before the first space, so a
	 * non-empty time without a space makes substring throw. Same day: "2014-10-21 09:00:00" to
	 * "2014-10-21 17:30:00" shows "2014.10.21 09:00" and "-17:30". Different days: the year is
	 * dropped, so "10.21 09:00" and "-10.22 17:30".
	 */
	private void formatTime(String stime, String etime) {
		String day1 = "00-00-00";
		String day2 = "00-00-00";
		if (stime != null && !"".equals(stime))
			day1 = stime.substring(0, stime.indexOf(" "));

		else {
			// This placeholder for a missing start may be overwritten by the branches below.
			startime.setText("00.00.00 00:00");
		}

		if ( etime != null && !"".equals(etime))
			day2 = etime.substring(0, etime.indexOf(" "));

		if (day1.equals(day2)) {
			// Both times are missing, so both labels show zero placeholders.
			if (day2.equals("00-00-00")) {
				startime.setText("00.00.00 00:00");
				endtime.setText("-00-00");
			} else {
				startime.setText(stime.substring(0, stime.lastIndexOf(":"))
						.replace("-", "."));
				endtime.setText("-"
						+ etime.substring(etime.indexOf(" ") + 1,
								etime.lastIndexOf(":")));
			}
		} else {
			// Start text runs from after the first "-" up to the last ":", which strips the year
			// and the seconds.
			if (day1.equals("00-00-00"))
				startime.setText("00.00 00:00");
			else
				startime.setText(stime
						.substring(stime.indexOf("-") + 1, stime.lastIndexOf(":"))
						.replace("-", "."));
			if (day2.equals("00-00-00"))
				endtime.setText("-00.00 00:00");
			else
				endtime.setText("-"
						+ etime.substring(etime.indexOf("-") + 1,
								etime.lastIndexOf(":")).replace("-", "."));
		}

	}

}
