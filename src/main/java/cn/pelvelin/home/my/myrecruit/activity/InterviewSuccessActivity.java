/*
 * Screen shown after a successful meeting: it displays the counterpart's contact details and lets
 * the user rate the project. Details come from OrgModule's ProjectInfoResponse and any existing
 * score from ProjectModule.projScore. A score is sent through ProjScoreService for
 * ProjectModule.pushProjID. Any change on the rating bar sets isHasCommit, so leaving with the
 * back button first asks through ScoreDialog whether to submit. A successful submission finishes
 * the screen; a failure only shows the server message.
 */
package cn.pelvelin.home.my.myrecruit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ProjScoreRequest;
import cn.syvavik.service.response.ProjScoreResponse;
import cn.syvavik.service.service.ProjScoreService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.myrecruit.comp.ScoreDialog;
import cn.pelvelin.home.my.myrecruit.comp.XLHRatingBar;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.ToastUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class InterviewSuccessActivity extends NActivity {

	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	private TextView tv_interviewSuccess_name;
	private TextView tv_interviewSuccess_zhiwei;
	private TextView tv_interviewSuccess_companyname;
	private TextView tv_interviewSuccess_phone;
	private TextView tv_interviewSuccess_email;
	private Button commit_rating_btn;
	private RoundedImageView iv_interviewSuccess_pic;
	private XLHRatingBar rating;
	private RelativeLayout relativeLayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interviewsuccess);
		initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("约谈成功");
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A rating change not yet sent opens the dialog. Confirm submits the bar's current
				// value and leaves without waiting for the response; cancel discards the change
				// and leaves. Without a change the screen is popped at once.
				if (isHasCommit) {
					ScoreDialog ScoreDialog = new ScoreDialog(InterviewSuccessActivity.this);
					ScoreDialog.setListener(new ScoreDialog.OnCommitDialogClickListener() {
						@Override
						public void confirm() {
							ScoreDialog.dismiss();
							// Converts the star count to text, so 3 selected becomes "3", the form
							// setProjScor sends.
							setProjScor(rating.getCountSelected() + "");
							isHasCommit = false;
							popActivity();
						}

						@Override
						public void cancel() {
							ScoreDialog.dismiss();
							popActivity();
						}

					});
					ScoreDialog.show();
				} else {
					popActivity();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 确认评价
		commit_rating_btn = (Button) findViewById(R.id.commit_rating_btn);
		tv_interviewSuccess_name = (TextView) findViewById(R.id.tv_interviewSuccess_name);
		tv_interviewSuccess_zhiwei = (TextView) findViewById(R.id.tv_interviewSuccess_zhiwei);
		tv_interviewSuccess_companyname = (TextView) findViewById(R.id.tv_interviewSuccess_companyname);
		tv_interviewSuccess_phone = (TextView) findViewById(R.id.tv_interviewSuccess_phone);
		tv_interviewSuccess_email = (TextView) findViewById(R.id.tv_interviewSuccess_email);
		iv_interviewSuccess_pic = (RoundedImageView) findViewById(R.id.iv_interviewSuccess_pic);
		rating = (XLHRatingBar) findViewById(R.id.rating_bar_score);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
	}

	@Override
	protected void initListener() {
		commit_rating_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int rating_Score = rating.getCountSelected();
				// A score of 0 is never sent. The rating_zero_tip message is shown instead and the
				// screen stays open.
				if (rating_Score > 0) {
					setProjScor(rating_Score + "");
				}else {
					showDialogContent(InterviewSuccessActivity.this.getResources().getString(R.string.rating_zero_tip));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);;
			}
		});
		rating.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
			@Override
			public void onChange(int score) {
				// Marks the rating as unsent; only the back dialog's confirm path resets it.
				isHasCommit = true;
			}
		});
	}

	@Override
	protected void initData() {
		setData();
	}

	private boolean isHasCommit = false;

	private void setData() {
		// The early return leaves the text views at their layout defaults and shows no logo. It
		// also skips the prefilled score and the click handler on relativeLayout1.
		if (isEmpty(OrgModule.getInstance().ProjectInfoResponse)) {
			return;
		}
		tv_interviewSuccess_name.setText(OrgModule.getInstance().ProjectInfoResponse.accName);
		tv_interviewSuccess_zhiwei.setText(OrgModule.getInstance().ProjectInfoResponse.duty);
		tv_interviewSuccess_companyname.setText(OrgModule.getInstance().ProjectInfoResponse.institutionsName);
		tv_interviewSuccess_phone.setText(OrgModule.getInstance().ProjectInfoResponse.telephone);
		tv_interviewSuccess_email.setText(OrgModule.getInstance().ProjectInfoResponse.email);
		// The logo is loaded only for a non-empty path; otherwise the image view keeps its
		// default.
		if (!isEmpty(OrgModule.getInstance().ProjectInfoResponse.logoUrlPath)) {
			ImageLoadUtil.load(OrgModule.getInstance().ProjectInfoResponse.logoUrlPath, iv_interviewSuccess_pic);
		}
		setScore(ProjectModule.getInstance().projScore);
		relativeLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// NewOrgDetailActivity opens only when checkapprovalStatus returns false.
				if (!ToastUtils.checkapprovalStatus(InterviewSuccessActivity.this)) {
					pushActivity(NewOrgDetailActivity.class);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 设置评分
	 */
	private void setScore(String rate) {

		try {
			// Only positive whole numbers change the bar. For example, "4" selects 4; "0" or "-1"
			// leave it as it is; "abc" throws NumberFormatException, which the inner handler
			// catches.
			if (!isEmpty(rate)) {
				try {
					if (Integer.parseInt(rate) > 0) {
						rating.setCountSelected(Integer.parseInt(rate));
					}
				} catch (NumberFormatException e) {
					Lg.print("Exception", e.getMessage());
				}
			}
		} catch (NumberFormatException e) {
			Lg.print("Exception", e.getMessage());
		}
	}

	/**
	 * 项目评分
	 * 
	 */
	private void setProjScor(final String rate) {
		// With no network or an empty pushProjID the method returns here without sending a request
		// or showing a message.
		if (!isNetworkAvailable()) {
			return;
		}

		if (isEmpty(ProjectModule.getInstance().pushProjID)) {
			return;
		}
		// Request arguments in order: the rating text, "v" followed by getVersion(), the login
		// session id, and pushProjID.
		ProjScoreRequest request = new ProjScoreRequest(//
				rate, "v" + getVersion(), //
				LoginMoudle.getInstance().sessionId,//
				ProjectModule.getInstance().pushProjID);

		async(new IBasicAsyncTask() {
			public void callback(Object result) {
				// A null result is ignored: no toast appears and the screen stays open.
				if (result == null) {
					return;
				}
				// code：1成功
				ProjScoreResponse response = (ProjScoreResponse) result;
				// On code "1" the server message is shown, the sent score is set on the bar and
				// the screen finishes. Any other code only shows the message, so the user can
				// submit again.
				if ("1".equals(response.code)) {
					toast(response.message);
					setScore(rate);
					finish();
				} else {
					toast(response.message);
				}

			}
		}, request, new ProjScoreService());
	}

}
