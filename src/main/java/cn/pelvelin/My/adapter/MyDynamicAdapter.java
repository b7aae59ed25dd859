/*
 * Shows one row per MyDynamicResponse.Entity: the entry's createDate and six counters, each with
 * its own container, number and divider. For every counter, getView runs the same check: a missing
 * or "0" value hides the container and divider, and any other value shows them and binds a click
 * listener. A click stores a title, the entry's createDate and a type code from 1 to 6 in the
 * ProjectModule singleton, then pushes MyDynamicDetailActivity through the NActivity context.
 * Those three singleton fields are all the data passed along here, since the push carries no
 * extras.
 */
package cn.pelvelin.My.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.MyDynamicResponse;
import cn.pelvelin.My.activity.MyDynamicDetailActivity;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.DateUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.List;

public class MyDynamicAdapter extends BasicAdapter {

	private Context context;
	/**
	 * Every element must be a MyDynamicResponse.Entity, since getView casts each one. The Context
	 * must be an NActivity, because every counter's click casts it to push the detail screen.
	 */
	private List<?> list;

	private HolderView holder = null;

	public MyDynamicAdapter(Context cxt, List<?> list) {
		super(cxt, list);
		context = cxt;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Inflation and initUI run only for a new row view; a recycled one brings its HolderView
		// back through the tag.
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.mydynamic_child_item_partner, null);
			holderView = new HolderView();
			initUI(convertView, holderView);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		final MyDynamicResponse.Entity obj = (MyDynamicResponse.Entity) list.get(position);
		// When isEmpty reports the entry empty, the view is returned without any rebinding, so a
		// recycled view keeps the date and counters it showed last.
		if (isEmpty(obj)) {
			return convertView;
		}

		// The date is formatted with the pattern yyyy年MM月dd日. On a ParseException the message is
		// logged and the date text stays as it was.
		try {
			holderView.tv_mydynamic_item_time.setText(DateUtil
					.getCusTomDate(obj.createDate, "yyyy年MM月dd日"));
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}

		// Each counter block sets visibility in every branch because rows are recycled; a skipped
		// branch would leave a container visible from another entry. An empty value and "0" are
		// treated alike, and both hide the container and its divider.
		if (!isEmpty(obj.projectQuery)) {
			if ("0".equals(obj.projectQuery)) {
				holderView.rl_mydynamic_item_projectquery.setVisibility(View.GONE);
				holderView.line_mydynamic_item_projectquery.setVisibility(View.GONE);
			} else {
				holderView.rl_mydynamic_item_projectquery.setVisibility(View.VISIBLE);
				holderView.line_mydynamic_item_projectquery.setVisibility(View.VISIBLE);
				holderView.num_mydynamic_item_projectquery.setText(obj.projectQuery);
				// setOnClickListener replaces any listener left by an earlier bind, so a click
				// reads the entry bound now. When the block is hidden the old listener stays, but
				// a GONE container receives no clicks.
				holderView.rl_mydynamic_item_projectquery.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					// For projectQuery "3" the title becomes 被查看(3): the label, then the count in
					// parentheses. The three fields are written before pushActivity, so they are
					// set before the next screen is pushed.
					ProjectModule.getInstance().myDynamicTitle = "被查看(" + obj.projectQuery + ")";
					ProjectModule.getInstance().createDate = obj.createDate;
					// Type codes by counter are projectQuery 1, projectCollection 2, projectBP 3,
					// projectPrivletter 4, projectCard 5 and projectPhone 6; each click writes
					// exactly one of these.
					ProjectModule.getInstance().myDynamicType = 1;
					((NActivity)context).pushActivity(MyDynamicDetailActivity.class);

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		} else {
			// Reached when isEmpty reports projectQuery empty, which gives the same hidden state
			// as "0".
			holderView.rl_mydynamic_item_projectquery.setVisibility(View.GONE);
			holderView.line_mydynamic_item_projectquery.setVisibility(View.GONE);
		}

		if (!isEmpty(obj.projectCollection)) {
			if ("0".equals(obj.projectCollection)) {
				holderView.rl_mydynamic_item_projectcollection.setVisibility(View.GONE);
				holderView.line_mydynamic_item_projectcollection.setVisibility(View.GONE);
			} else {
				holderView.rl_mydynamic_item_projectcollection.setVisibility(View.VISIBLE);
				holderView.line_mydynamic_item_projectcollection.setVisibility(View.VISIBLE);
				holderView.num_mydynamic_item_projectcollection.setText(obj.projectCollection);
				holderView.rl_mydynamic_item_projectcollection.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					// Same pattern for projectCollection: title label plus the count, type code 2,
					// and the entry's createDate.
					ProjectModule.getInstance().myDynamicTitle = "被收藏(" + obj.projectCollection + ")";
					ProjectModule.getInstance().createDate = obj.createDate;
					ProjectModule.getInstance().myDynamicType = 2;
					((NActivity)context).pushActivity(MyDynamicDetailActivity.class);

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		} else {
			holderView.rl_mydynamic_item_projectcollection.setVisibility(View.GONE);
			holderView.line_mydynamic_item_projectcollection.setVisibility(View.GONE);
		}

		if (!isEmpty(obj.projectBP)) {
			if ("0".equals(obj.projectBP)) {
				holderView.rl_mydynamic_item_projectbp.setVisibility(View.GONE);
				holderView.line_mydynamic_item_projectbp.setVisibility(View.GONE);
			} else {
				holderView.rl_mydynamic_item_projectbp.setVisibility(View.VISIBLE);
				holderView.line_mydynamic_item_projectbp.setVisibility(View.VISIBLE);
				holderView.num_mydynamic_item_projectbp.setText(obj.projectBP);
				holderView.rl_mydynamic_item_projectbp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					// Type code 3 with the projectBP count in the title.
					ProjectModule.getInstance().myDynamicTitle = "被下载(" + obj.projectBP + ")";
					ProjectModule.getInstance().createDate = obj.createDate;
					ProjectModule.getInstance().myDynamicType = 3;
						((NActivity)context).pushActivity(MyDynamicDetailActivity.class);

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		} else {
			holderView.rl_mydynamic_item_projectbp.setVisibility(View.GONE);
			holderView.line_mydynamic_item_projectbp.setVisibility(View.GONE);
		}

		if (!isEmpty(obj.projectPrivletter)) {
			if ("0".equals(obj.projectPrivletter)) {
				holderView.rl_mydynamic_item_projectprivletter.setVisibility(View.GONE);
				holderView.line_mydynamic_item_projectprivletter.setVisibility(View.GONE);
			} else {
				holderView.rl_mydynamic_item_projectprivletter.setVisibility(View.VISIBLE);
				holderView.line_mydynamic_item_projectprivletter.setVisibility(View.VISIBLE);
				holderView.num_mydynamic_item_projectprivletter.setText(obj.projectPrivletter);
				holderView.rl_mydynamic_item_projectprivletter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					// Type code 4 with the projectPrivletter count in the title.
					ProjectModule.getInstance().myDynamicTitle = "私信(" + obj.projectPrivletter + ")";
					ProjectModule.getInstance().createDate = obj.createDate;
					ProjectModule.getInstance().myDynamicType = 4;
					((NActivity)context).pushActivity(MyDynamicDetailActivity.class);

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		} else {
			holderView.rl_mydynamic_item_projectprivletter.setVisibility(View.GONE);
			holderView.line_mydynamic_item_projectprivletter.setVisibility(View.GONE);
		}

		if (!isEmpty(obj.projectCard)) {
			if ("0".equals(obj.projectCard)) {
				holderView.rl_mydynamic_item_projectcard.setVisibility(View.GONE);
				holderView.line_mydynamic_item_projectcard.setVisibility(View.GONE);
			} else {
				holderView.rl_mydynamic_item_projectcard.setVisibility(View.VISIBLE);
				holderView.line_mydynamic_item_projectcard.setVisibility(View.VISIBLE);
				holderView.num_mydynamic_item_projectcard.setText(obj.projectCard);
				holderView.rl_mydynamic_item_projectcard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					// Type code 5 with the projectCard count in the title.
					ProjectModule.getInstance().myDynamicTitle = "递名片(" + obj.projectCard + ")";
					ProjectModule.getInstance().createDate = obj.createDate;
					ProjectModule.getInstance().myDynamicType = 5;
					((NActivity)context).pushActivity(MyDynamicDetailActivity.class);

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		} else {
			holderView.rl_mydynamic_item_projectcard.setVisibility(View.GONE);
			holderView.line_mydynamic_item_projectcard.setVisibility(View.GONE);
		}

		// Last of the six blocks, following the same hide-on-empty-or-"0" rule. The number shown
		// is the raw string from the entry, with no numeric parsing.
		if (!isEmpty(obj.projectPhone)) {
			if ("0".equals(obj.projectPhone)) {
				holderView.rl_mydynamic_item_projectphone.setVisibility(View.GONE);
				holderView.line_mydynamic_item_projectphone.setVisibility(View.GONE);
			} else {
				holderView.rl_mydynamic_item_projectphone.setVisibility(View.VISIBLE);
				holderView.line_mydynamic_item_projectphone.setVisibility(View.VISIBLE);
				holderView.num_mydynamic_item_projectphone.setText(obj.projectPhone);
				holderView.rl_mydynamic_item_projectphone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					// Type code 6 with the projectPhone count in the title.
					ProjectModule.getInstance().myDynamicTitle = "电话联系(" + obj.projectPhone + ")";
					ProjectModule.getInstance().createDate = obj.createDate;
					ProjectModule.getInstance().myDynamicType = 6;
					((NActivity)context).pushActivity(MyDynamicDetailActivity.class);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		} else {
			holderView.rl_mydynamic_item_projectphone.setVisibility(View.GONE);
			holderView.line_mydynamic_item_projectphone.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Looks up each holder view once per inflated row. The casts to TextView, ImageView and
	 * RelativeLayout depend on the view types in mydynamic_child_item_partner, and an id missing
	 * from the layout leaves its field null for getView.
	 */
	private void initUI(View view, HolderView holderView) {
		holderView.tv_mydynamic_item_time = (TextView) view
				.findViewById(R.id.tv_mydynamic_item_time);
		holderView.point_mydynamic_item_time = (ImageView) view
				.findViewById(R.id.point_mydynamic_item_time);
		holderView.line_mydynamic_item_top = view
				.findViewById(R.id.line_mydynamic_item_top);

		holderView.rl_mydynamic_item_projectquery = (RelativeLayout) view
				.findViewById(R.id.rl_mydynamic_item_projectquery);
		holderView.num_mydynamic_item_projectquery = (TextView) view
				.findViewById(R.id.num_mydynamic_item_projectquery);
		holderView.line_mydynamic_item_projectquery = view
				.findViewById(R.id.line_mydynamic_item_projectquery);

		holderView.rl_mydynamic_item_projectcollection = (RelativeLayout) view
				.findViewById(R.id.rl_mydynamic_item_projectcollection);
		holderView.num_mydynamic_item_projectcollection = (TextView) view
				.findViewById(R.id.num_mydynamic_item_projectcollection);
		holderView.line_mydynamic_item_projectcollection = view
				.findViewById(R.id.line_mydynamic_item_projectcollection);

		holderView.rl_mydynamic_item_projectbp = (RelativeLayout) view
				.findViewById(R.id.rl_mydynamic_item_projectbp);
		holderView.num_mydynamic_item_projectbp = (TextView) view
				.findViewById(R.id.num_mydynamic_item_projectbp);
		holderView.line_mydynamic_item_projectbp = view
				.findViewById(R.id.line_mydynamic_item_projectbp);

		holderView.rl_mydynamic_item_projectprivletter = (RelativeLayout) view
				.findViewById(R.id.rl_mydynamic_item_projectprivletter);
		holderView.num_mydynamic_item_projectprivletter = (TextView) view
				.findViewById(R.id.num_mydynamic_item_projectprivletter);
		holderView.line_mydynamic_item_projectprivletter = view
				.findViewById(R.id.line_mydynamic_item_projectprivletter);

		holderView.rl_mydynamic_item_projectcard = (RelativeLayout) view
				.findViewById(R.id.rl_mydynamic_item_projectcard);
		holderView.num_mydynamic_item_projectcard = (TextView) view
				.findViewById(R.id.num_mydynamic_item_projectcard);
		holderView.line_mydynamic_item_projectcard = view
				.findViewById(R.id.line_mydynamic_item_projectcard);

		holderView.rl_mydynamic_item_projectphone = (RelativeLayout) view
				.findViewById(R.id.rl_mydynamic_item_projectphone);
		holderView.num_mydynamic_item_projectphone = (TextView) view
				.findViewById(R.id.num_mydynamic_item_projectphone);
		holderView.line_mydynamic_item_projectphone = view
				.findViewById(R.id.line_mydynamic_item_projectphone);
	}

	/**
	 * Holds one row's views: the date heading parts first, then a container, number and divider
	 * for each of the six counters, in the same order getView handles them.
	 */
	public class HolderView {
		public TextView tv_mydynamic_item_time;
		public ImageView point_mydynamic_item_time;
		public View line_mydynamic_item_top;

		public RelativeLayout rl_mydynamic_item_projectquery;
		public TextView num_mydynamic_item_projectquery;
		public View line_mydynamic_item_projectquery;

		public RelativeLayout rl_mydynamic_item_projectcollection;
		public TextView num_mydynamic_item_projectcollection;
		public View line_mydynamic_item_projectcollection;

		public RelativeLayout rl_mydynamic_item_projectbp;
		public TextView num_mydynamic_item_projectbp;
		public View line_mydynamic_item_projectbp;

		public RelativeLayout rl_mydynamic_item_projectprivletter;
		public TextView num_mydynamic_item_projectprivletter;
		public View line_mydynamic_item_projectprivletter;

		public RelativeLayout rl_mydynamic_item_projectcard;
		public TextView num_mydynamic_item_projectcard;
		public View line_mydynamic_item_projectcard;

		public RelativeLayout rl_mydynamic_item_projectphone;
		public TextView num_mydynamic_item_projectphone;
		public View line_mydynamic_item_projectphone;
	}
}
