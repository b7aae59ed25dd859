/*
 * Shows the result of an on-site event check-in, read as an EventSignInResponse from the launching
 * intent, with status text chosen by its flag. For flag 4, event data is copied into the
 * VideoModule singleton, and the button requests video details asynchronously. A successful reply
 * fills VideoModule's address, status and times, then opens VideoSignUpActivity. onDestroy resets
 * VideoModule's videoId and activityTypeCs, so the next detail request starts from the intent's
 * URI.
 */
package cn.pelvelin.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetVideoDetailRequest;
import cn.syvavik.service.response.EventSignInResponse;
import cn.syvavik.service.response.GetVideoDetailResponse;
import cn.syvavik.service.service.GetVideoDetailService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.NewsModule;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.StringUtils;
import cn.pelvelin.video.activity.VideoSignUpActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;

/**
 * 现场签到页面
*/
public class EventSignInActivity extends NActivity {
	/**
	 * View references bound in initComp; setSignInInfromation and initListener use them and need
	 * them set first.
	 */
	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	private LinearLayout ll_part_one;
	private LinearLayout ll_event_info;
	private LinearLayout ll_event_sigin_in_btn;
	private RelativeLayout rl_part_two;
	private TextView tv_event_statusname;
	private TextView tv_event_name;
	private TextView tv_event_start_datetime;
	private TextView tv_name_of_investor;
	private TextView tv_phone_number;
	private TextView tv_wechat_number;
	private TextView tv_event_location;
	private Button btn_skip_to_sigin_activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_sign_in);
		initImmersionBar(true);
		Intent intent =	getIntent(); //获取签到的回传结果
		if (intent!=null){
			// A missing extra yields null, which setSignInInfromation ignores; a cast failure is
			// caught and logged, leaving the screen unfilled.
			try {
				EventSignInResponse event_sigin_in_result = (EventSignInResponse) intent.getSerializableExtra("sign_transfer_result_key");
				setSignInInfromation(event_sigin_in_result);//设置签到的结果信息
			}catch (Exception e){
				Lg.print("Exception", e.getMessage());
			}
		}
	}

	/**
	 * 设置签到的结果信息
	 */
	private void setSignInInfromation(EventSignInResponse event_sigin_in_result) {
		if (event_sigin_in_result==null){
			return;
		}
		// Both sections and the title are shown before the flag check, so an empty flag still
		// shows them, only without status text.
		ll_part_one.setVisibility(View.VISIBLE);
		rl_part_two.setVisibility(View.VISIBLE);
		mytitlebar_title.setText("现场签到");
		if (isEmpty(event_sigin_in_result.flag)) {
			return;
		}
		// Trimming lets a padded value such as " 2" match; a flag outside 1 to 4 sets no status
		// text, and no detail branch below runs for it.
		String flag = event_sigin_in_result.flag.trim();
		if ("1".equals(flag)) {
			tv_event_statusname.setText("活动已结束");
		}else if("2".equals(flag)){
			tv_event_statusname.setText("签到成功");
		}else if ("3".equals(flag)) {
			tv_event_statusname.setText("无参会权限");
		}else if ("4".equals(flag)) {
			tv_event_statusname.setText("无报名信息");
		}
		if(!isEmpty(event_sigin_in_result.title)){
			tv_event_name.setText(event_sigin_in_result.title);
		}
		if ("4".equals(flag)){//无报名信息
			ll_event_info.setVisibility(View.GONE);
			ll_event_sigin_in_btn.setVisibility(View.VISIBLE);
			if (!isEmpty(event_sigin_in_result.wxBMAddress)){
				// The address goes into shared VideoModule state; a later successful detail
				// request may replace it through setAddress, which reads VideoModule's wxBMAddress
				// field instead.
				VideoModule.getInstance().address = event_sigin_in_result.wxBMAddress;
			}
			if (!isEmpty(event_sigin_in_result.startAndEnd)){
				// "09:00-11:00" splits into time1 "09:00" and time2 "11:00"; any other part count
				// puts the whole string in time1 and leaves time2 as it was.
				String[] split = event_sigin_in_result.startAndEnd.split("-");
				if (split!=null && split.length==2) {
					VideoModule.getInstance().time1 = split[0];
					VideoModule.getInstance().time2 = split[1];
				}else{
					VideoModule.getInstance().time1 = event_sigin_in_result.startAndEnd;
				}
			}
			if (!isEmpty(event_sigin_in_result.title)) {
				VideoModule.getInstance().videoTitle = event_sigin_in_result.title;
			}
			if (!isEmpty(event_sigin_in_result.latitude)) {
				VideoModule.getInstance().latitude = event_sigin_in_result.latitude;
			}
			if (!isEmpty(event_sigin_in_result.status)) {
				VideoModule.getInstance().status = event_sigin_in_result.status;
			}
			// The check-in button gets a click handler only in this no-registration branch.
			btn_skip_to_sigin_activity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getVideoDetail();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else{
			// Flags 2 and 3 fill every detail row, with the WeChat and phone values prefixed by
			// their labels.
			if ("2".equals(flag) || "3".equals(flag)) {
				if (!isEmpty(event_sigin_in_result.startAndEnd)){
					tv_event_start_datetime.setText(event_sigin_in_result.startAndEnd);
				}
				if (!isEmpty(event_sigin_in_result.name)){
					tv_name_of_investor.setText(event_sigin_in_result.name);
				}
				if (!isEmpty(event_sigin_in_result.wxBMAddress)){
					tv_event_location.setText(event_sigin_in_result.wxBMAddress);
				}
				//添加微信和手机
				if (!isEmpty(event_sigin_in_result.weChatNumber)){
					tv_wechat_number.setText("微信:"+event_sigin_in_result.weChatNumber);
				}
				if (!isEmpty(event_sigin_in_result.mobile)){
					tv_phone_number.setText("手机:"+event_sigin_in_result.mobile);
				}
			}else if ("1".equals(flag)) {
				//活动已结束 现在直接添加地点信息
				if (!isEmpty(event_sigin_in_result.startAndEnd)){
					// An ended event shows only its time and place; the name, WeChat and phone
					// rows are hidden.
					tv_event_start_datetime.setText(event_sigin_in_result.startAndEnd);
				}
				if (!isEmpty(event_sigin_in_result.wxBMAddress)){
					tv_event_location.setText(event_sigin_in_result.wxBMAddress);
				}
				//去掉手机和微信
				tv_name_of_investor.setVisibility(View.GONE);
				tv_wechat_number.setVisibility(View.GONE);
				tv_phone_number.setVisibility(View.GONE);
			}
		}

	}

	protected void initComp() {
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		tv_event_statusname = (TextView) findViewById(R.id.tv_event_statusname);
		tv_event_name = (TextView) findViewById(R.id.tv_event_name);
		tv_name_of_investor = (TextView) findViewById(R.id.tv_name_of_investor);
		tv_event_start_datetime = (TextView) findViewById(R.id.tv_event_start_datetime);
		tv_event_location = (TextView) findViewById(R.id.tv_event_location);
		tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
		tv_wechat_number = (TextView) findViewById(R.id.tv_wechat_number);
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		ll_part_one = (LinearLayout) findViewById(R.id.ll_part_one);
		ll_event_info = (LinearLayout) findViewById(R.id.ll_event_info);
		ll_event_sigin_in_btn = (LinearLayout) findViewById(R.id.ll_event_sigin_in_btn);
		rl_part_two = (RelativeLayout) findViewById(R.id.rl_part_two);
		btn_skip_to_sigin_activity = (Button) findViewById(R.id.btn_skip_to_sigin_activity);
	}

	@Override
	protected void initData() {

	}
	@Override
	protected void initListener() {
		// The title bar's back button calls popActivity; both click handlers here also report the
		// click to the Sensors Data tracker.
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing videoId makes the next getVideoDetail take its ID from the intent URI, and
		// activityTypeCs "0" is sent with that request.
		VideoModule.getInstance().videoId = "";
		VideoModule.getInstance().activityTypeCs = "0";
	}

	/**
	 * 获取视频详情信息
	 */
	private void  getVideoDetail() {
		// When login_flag is -1 the call returns silently. When it is 1 and NewsModule's tag is
		// 10002, a red reminder is shown instead of a request.
		if(LoginMoudle.getInstance().login_flag==-1){//先登录
			return ;
		}
		if (1 == LoginMoudle.getInstance().login_flag && NewsModule.getInstance().tag == 10002) {//无权限访问
			showReminderContent("抱歉,您无查看权限!", "#eb5959", true);
			return;
		}
		// If encryption throws, signMD5 stays null and the request is built with it anyway.
		String signMD5 =null;
		try {
			signMD5 = StringUtils.getEncrypt("1003", LoginMoudle.getInstance().imei, "", "");
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
		GetVideoDetailRequest req = new GetVideoDetailRequest(
				LoginMoudle.getInstance().sessionId,
				VideoModule.getInstance().activityTypeCs,
				signMD5);
		// The ID is VideoModule's videoId, or else the intent URI's ID query parameter, so ID=57
		// gives setPageNum(57). A missing URI or a non-numeric ID is logged, and the page number
		// is left unset.
		try {
			Intent i = getIntent();
			Uri uri = i.getData();
			String id = VideoModule.getInstance().videoId;
			if(id == null || "".equals(id.trim())){
				try {
					id = uri.getQueryParameter("ID");
				} catch (Exception e) {
					Lg.print("Exception", e.getMessage());
				}

			}
			req.setPageNum(Integer.parseInt(id));
		} catch (Exception e) {
			Lg.print("Exception", e.getMessage());
		}
		// The progress bar is hidden first thing in the callback, so a null response still clears
		// it.
		displayProgressBar();
		async(new IBasicAsyncTask() {
			public void callback(Object actResp) {
				hiddenProgressBar();
				if (actResp == null) {
					return;
				}
				GetVideoDetailResponse res = (GetVideoDetailResponse) actResp;
				if (!checkLogin(res.code, res.message)) {
					return;
				}
				// The server time is kept with its offset from getTime_forserver_1; setState_new
				// later adds that offset to the local clock.
				if (!isEmpty(res.lastTime)) {
					LoginMoudle.getInstance().lastTime = res.lastTime;
					LoginMoudle.getInstance().lastTime_dif = EventSignInActivity.this.getTime_forserver_1(LoginMoudle.getInstance().lastTime);
				}
				// If initVideoPlayComp throws ParseException, it happens before pushActivity, so
				// VideoSignUpActivity is not opened.
				if ("1".equals(res.code)) {
					try {
						initVideoPlayComp(res);
						pushActivity(VideoSignUpActivity.class);
					} catch (ParseException e) {
						Lg.print("Exception", e.getMessage());
					}
				} else {
					// Any code other than "1" shows the server's message as a toast.
					toast(res.message);
					return;
				}
			}
		}, req, new GetVideoDetailService());
	}

	/**
	 * 设置视频播放器显示信息
	 *
	 * @param res
	 * @throws ParseException
	 */
	private void initVideoPlayComp(GetVideoDetailResponse res) throws ParseException {
		// setState_new overwrites the status stored from the entity with "已结束", "预告中" or "进行中".
		// setAddress runs first and setTime runs last.
		if (!isEmpty(res)) {
			VideoModule.getInstance().res = res;
			VideoModule.getInstance().status = res.entity.status;
			VideoModule.getInstance().videoTitle = res.entity.title;
			setAddress(VideoModule.getInstance().wxBMAddress, res.entity.address);
			setState_new(res.entity.status, res.entity.linkUrl, res.entity.startTime);
			setTime(res.entity.startTime, res.entity.endTime);
		}
	}

	/**
	 * 设置地址
	 */
	public void setAddress(String bmAddress, String rsAddress) {
		// The registration address wins over the response address; when both are empty,
		// VideoModule's address keeps its previous value.
		if (!isEmpty(bmAddress)) {
			VideoModule.getInstance().address = bmAddress;
		} else if (isEmpty(bmAddress) && !isEmpty(rsAddress)) {
			VideoModule.getInstance().address = rsAddress;
		}
	}

	/**
	 * Compares the start time from DateUtil.getDate with the local clock plus the server offset. A
	 * start 1000 ms ahead of that time gives "预告中" with playback disallowed. The second block sets
	 * isstartVideo again only when both the URL and the start time are present. It uses a strict
	 * comparison, so an exact match counts as started there. That is the only place isstartVideo
	 * is set for an ended event.
	 */
	public void setState_new(String state_main, String videoUrl, String time2) {
		long newDate = DateUtil.getDate(time2);
		long currentTime = System.currentTimeMillis();
		if (!isEmpty(LoginMoudle.getInstance().lastTime_dif)) {
			long lastTimeDiff = LoginMoudle.getInstance().lastTime_dif;
			currentTime = currentTime + lastTimeDiff;
		}
		if ("已结束".equals(state_main)) {//说明主状态为视频已经结束的状态
			VideoModule.getInstance().status = "已结束";
		} else {
			if (newDate >= currentTime) {//表示视频预告中
				VideoModule.getInstance().isstartVideo = false; //不允许进入视频播放页面
				VideoModule.getInstance().status = "预告中";

			} else if (newDate < currentTime) {//表示视频进行中
				VideoModule.getInstance().isstartVideo = true;	//允许进入视频播放页面
				VideoModule.getInstance().status = "进行中";

			}
		}

		if (isEmpty(videoUrl) || isEmpty(time2)) {
			return; //如果没有视频播放地址和开始时间
		} else {
			//但是有时间
			if (newDate > currentTime) {//表示视频预告中
				VideoModule.getInstance().isstartVideo = false; //不允许进入视频播放页面

			} else {//表示视频进行中
				VideoModule.getInstance().isstartVideo = true;	//允许进入视频播放页面
			}
		}

	}
	/**
	 * 设置时间的显示
	 */
	public void setTime(String beginTime, String endTime) throws ParseException {
		// On the same day, time1 becomes date, weekday and "09:00– 11:30", and time2 becomes null.
		// Across days, time1 is the full begin time plus "至" and time2 the full end time. An empty
		// input keeps the earlier values.
		if (isEmpty(beginTime) || isEmpty(endTime)) {
			return;
		} else {
			String newBgntime = DateUtil.getDay(beginTime);
			String newEndtime = DateUtil.getDay(endTime);
			String time1 = null;
			String time2 = null;
			if (newBgntime.equals(newEndtime)) {//说明开始结束时间在同一天
				time1 = DateUtil.getYMDs(beginTime) + " " + DateUtil.getEEEE(beginTime) + " " + DateUtil.getHHmm(beginTime) + "– " + DateUtil.getHHmm(endTime);
			} else {//说明开始和结束时间不在同一天
				time1 = DateUtil.getYMDHMS(beginTime) + "至";
				time2 = DateUtil.getYMDHMS(endTime);
			}
			VideoModule.getInstance().time1 = time1;
			VideoModule.getInstance().time2 = time2;
		}
	}
}
