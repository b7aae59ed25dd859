/*
 * A LinearLayout that appends pre-inflated rows and binds each to partner or project data: addView
 * binds a spark from a list, addView1 a video's project, and addView2 a video's spark entry. Each
 * method adds the child first, then only when it is a RelativeLayout fills its text and sets a
 * click listener. The listener writes the chosen ids into the ProjectModule singleton before
 * opening the detail screen. The context is cast to both BasicActivity and NActivity, so it must
 * be both, and each click is also reported through SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package cn.pelvelin.recommendedunit.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.syvavik.service.response.GetVideoDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.project.activity.ProjectVideoDetailActivity;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PartnerContainerLayout extends LinearLayout {

	private Handler handler;
	/**
	 * Replaced by a new ProgressDialog on every add call.
	 */
	private ProgressDialog dialog;

	private Context mcontext;

	public PartnerContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mcontext = context;

	}

	public void addView(View child, final ArrayList<GetProjectDetailResponse.SparksList> list, final int position) {

		super.addView(child);

		dialog = new ProgressDialog((BasicActivity) mcontext);
		if (child instanceof RelativeLayout) {
			TextView unit_name = (TextView) child.findViewById(R.id.item_partner_recommand_name);

			View line = child.findViewById(R.id.line_name);

			RelativeLayout rl_unit = (RelativeLayout) child.findViewById(R.id.rl_partner_recommand);

			// position indexes into list, and the divider is hidden only on the last entry; with
			// three entries, position 2 hides it.
			if (position == list.size() - 1) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}

			final GetProjectDetailResponse.SparksList e = list.get(position);

			// When sparkAccID is empty the row keeps its layout defaults and gets no click
			// listener.
			if (!TextUtils.isEmpty(e.sparkAccID)) {
				unit_name.setText(e.sparkName);
				rl_unit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Lg.print("spark", e.toString());

						// sparkId must also be non-empty before navigating; the tracking call
						// below runs either way.
						if (e != null && !TextUtils.isEmpty(e.sparkAccID) && !TextUtils.isEmpty(e.sparkId)) {

							// Both ids are written to the shared ProjectModule before the activity
							// is started.
							ProjectModule.getInstance().sparkAccID = e.sparkAccID;
							ProjectModule.getInstance().sparkId = e.sparkId;

							Intent intent = new Intent();
							intent.setClass(mcontext, ProjectPartnerActivity.class);
							mcontext.startActivity(intent);
							((NActivity) mcontext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				});
			}

		}

	}

	public void addView1(View child, final GetVideoDetailResponse.Projectenps res) {

		super.addView(child);

		dialog = new ProgressDialog((BasicActivity) mcontext);
		if (child instanceof RelativeLayout) {
			TextView type = (TextView) child.findViewById(R.id.adapter_newvideoproject_type);
			TextView name = (TextView) child.findViewById(R.id.adapter_newvideoproject_title);
			RelativeLayout rl_unit = (RelativeLayout) child.findViewById(R.id.adapter_newvideoproject_content);

			// When res is empty the child stays added but gets no text and no listener.
			if (((NActivity) mcontext).isEmpty(res)) {
				return;
			}

			if (!((NActivity) mcontext).isEmpty(res.projName)) {
				name.setText(res.projName);
			} else {
				name.setText("");
			}
			if (!((NActivity) mcontext).isEmpty(res.tradeName)) {
				type.setText(res.tradeName);
			} else {
				type.setText("");
			}

			rl_unit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// projectAccId is overwritten even when the open is refused below.
					ProjectModule.getInstance().projectAccId = res.accID;
					String accId = ProjectModule.getInstance().projectAccId;
					String idQI = LoginMoudle.getInstance().idQI;

					// For the account type "企业项目", a project opens only when its accID equals the
					// logged-in idQI; otherwise a red reminder is shown.
					if ("企业项目".equals(LoginMoudle.getInstance().accType) && !accId.equals(idQI)) {
						((NActivity) mcontext).showReminderDismissContent("抱歉,该项目只对投资人公开!", "#eb5959", false);
					} else {

						// All four detail fields are set before pushActivity opens
						// ProjectVideoDetailActivity.
						ProjectModule.getInstance().projectId = res.ID;
						ProjectModule.getInstance().projectItemId = res.accID;
						ProjectModule.getInstance().projectAccId = res.accID;
						ProjectModule.getInstance().projectDetailTitle = res.projName;

						((NActivity) mcontext).pushActivity(ProjectVideoDetailActivity.class);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

				}
			});

		}

	}

	public void addView2(View child, final GetVideoDetailResponse.scinsparkList e) {

		super.addView(child);

		dialog = new ProgressDialog((BasicActivity) mcontext);
		if (child instanceof RelativeLayout) {

			// Read after super.addView, so p is this child's index in the layout; only index 0
			// shows the section title, and INVISIBLE keeps the other rows aligned.
			int p = indexOfChild(child);

			TextView unit_name = (TextView) child.findViewById(R.id.item_partner_recommand_name);
			TextView item_partner_recommand_title = (TextView) child.findViewById(R.id.item_partner_recommand_title);

			RelativeLayout rl_unit = (RelativeLayout) child.findViewById(R.id.rl_partner_recommand);

			if (!TextUtils.isEmpty(e.name)) {
				unit_name.setText(e.name);
				unit_name.setTextColor(Color.parseColor("#0055cc"));

				// only the first entry shows the section title
				if (p == 0) {
					item_partner_recommand_title.setVisibility(View.VISIBLE);
				} else {
					item_partner_recommand_title.setVisibility(View.INVISIBLE);
				}

				rl_unit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Lg.print("spark", e.toString());

						// Uses accID and ID instead of the spark fields and, unlike addView,
						// starts the activity with no slide transition.
						if (e != null && !TextUtils.isEmpty(e.accID) && !TextUtils.isEmpty(e.ID)) {

							ProjectModule.getInstance().sparkAccID = e.accID;
							ProjectModule.getInstance().sparkId = e.ID;

							Intent intent = new Intent();
							intent.setClass(mcontext, ProjectPartnerActivity.class);
							mcontext.startActivity(intent);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				});
			}

		}

	}
}
