/*
 * Collects feedback text of at most 140 characters and submits it with the session id through
 * FeedBackSaveService. A text watcher copies the box into the content field, truncates overflow
 * and updates the counter. The submit handler reads only that field. A login_flag of 1 blocks
 * sending with a login prompt. A success response shows a thank-you toast and closes the screen.
 */
package cn.pelvelin.home.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.FeedBackSaveRequest;
import cn.syvavik.service.response.FeedBackSaveResponse;
import cn.syvavik.service.service.FeedBackSaveService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.comp.ContainsEmojiEditText;
import cn.pelvelin.module.LoginMoudle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FeedbackActivity extends NActivity {
	private LinearLayout my_left_button;
	private TextView tv_feedback_comit, tv_length_my_feedback,
			tv_maxlength_my_feedback;
	private ContainsEmojiEditText metcontent;
	/**
	 * Kept in step by the watcher and initData; submit reads this, not the box.
	 */
	private String content;// 反馈内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysetting_feedback);
		initImmersionBar(true);

	}

	@Override
	protected void initComp() {
		metcontent = (ContainsEmojiEditText) findViewById(R.id.et_mysetting_feedback);
		tv_length_my_feedback = (TextView) findViewById(R.id.tv_length_my_feedback);
		tv_maxlength_my_feedback = (TextView) findViewById(R.id.tv_maxlength_my_feedback);
		my_left_button = (LinearLayout) findViewById(R.id.my_left_button);
		tv_feedback_comit = (TextView) findViewById(R.id.tv_feedback_comit);

		tv_length_my_feedback = (TextView) findViewById(R.id.tv_length_my_feedback);
		if ("".equals(metcontent.getText().toString())
				|| isEmpty(metcontent.getText().toString())) {
			// The submit text starts in light blue "#6fafeb" while the box is empty.
			tv_feedback_comit.setTextColor(Color.parseColor("#6fafeb"));
		}

	}

	@Override
	protected void initListener() {
		my_left_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				popActivity();
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		tv_feedback_comit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Empty content sends nothing and only resets the submit text color.
				if (isEmpty(content)) {
					tv_feedback_comit
							.setTextColor(Color.parseColor("#6fafeb"));
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
				}
				// A second check on the same 140 limit that the watcher enforces.
				if (content.length() > 140) {
					toast("字数超出限制，请重新修改！");
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					return;
				}
				feedBackSave(content);
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});

		metcontent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					 int count) {
			 // Here count is the number of characters inserted, so a pure deletion (count 0)
			 // resets the submit color.
			 if(count > 0){
				 
			 }else{
				 tv_feedback_comit
			 			.setTextColor(Color.parseColor("#6fafeb"));
			 }
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					 int after) {
				 // Here count is the number of characters about to be replaced, so an insertion
				 // with nothing selected (count 0) also resets the color.
				 if(count > 0){
					 
				 }else{
					 tv_feedback_comit
				 			.setTextColor(Color.parseColor("#6fafeb"));
				 }
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 // Reaching exactly 140 characters turns both counter labels red.
				 if (s.length() == 140) {
						tv_length_my_feedback.setTextColor(getResources().getColor(
								R.color.red));
						tv_maxlength_my_feedback.setTextColor(getResources()
								.getColor(R.color.red));

					}
					// Example: pasting up to 150 characters cuts the text to its first 140.
					// setText re-runs this watcher at length 140, which turns the counters red and
					// stores content from the box again.
					if (s.length() > 140) {
						showReminderContent("字数超过限制,字数不能超过140哦!", "#111111",
								false);

						// 截取0到140位，并赋给输入框
						String contentStr = s.toString().substring(0, 140);
						content = contentStr;
						metcontent.setText(content);
						tv_length_my_feedback.setText("140");
					} else {
						content = metcontent.getText().toString();
						tv_length_my_feedback.setText(s.length() + "");

					}
			}
		});
	}

	protected void feedBackSave(String content) {
		// A login_flag of 1 is treated as not logged in: only a toast is shown and no request is
		// sent.
		if(LoginMoudle.getInstance().login_flag==1)
		{
			toast("请登录");
			return;
		}
		FeedBackSaveRequest request = new FeedBackSaveRequest(content,
				LoginMoudle.getInstance().sessionId);
		displayProgressBar();
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				if (result == null) {

					return;
				}
				FeedBackSaveResponse response = (FeedBackSaveResponse) result;
				// checkLogin receives the code and message of each non-null response before the
				// success check.
				checkLogin(response.code, response.message);
				if (!isEmpty(response) && "1".equals(response.code)) {
					toast("发送成功，感谢您的宝贵意见，我们将不断改善，为您提供优质服务，谢谢！");
					finish();

				} else {

					// An empty response or any code other than "1" shows the same failure toast
					// and keeps the screen open.
					toast("发送失败");

				}

			}
		}, request, new FeedBackSaveService());
	}

	@Override
	protected void initData() {
		tv_feedback_comit.setTextColor(Color.parseColor("#6fafeb"));
		// Seeds content from the box, so a submit before any typing sees the box's current text.
		content = metcontent.getText().toString();
		if ("".equals(content)) {
			tv_feedback_comit.setTextColor(Color.parseColor("#6fafeb"));
		}

	}

}
