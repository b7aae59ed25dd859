/*
 * Binds a list of GetVideoDetailResponse.Projectenps items into recycled list rows, keeping the
 * looked-up row views in a HolderView stored as each row's tag. Each getView call casts the item
 * at the position and colors the project name by whether its ID is in LoginMoudle's proId set. It
 * then loads the logo or a default image and fills trade, area, stage and a USD amount. Amount and
 * stage visibility is reset on every bind and then narrowed by LoginMoudle's login_flag and idQI.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVideoDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

public class VnexVideoProjectAdapter extends BasicAdapter {

	/**
	 * Reassigned on every getView call, so it only describes the row being bound during that call.
	 */
	private HolderView holder = null;
	private Context context;
	private List<?> list;
	private int position = -1;
	private int cur_position=-1;

	public VnexVideoProjectAdapter(Context context,
			List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int version = Build.VERSION.SDK_INT;
		if (null == convertView) {
			// API 21 and above get the ripple variant of the row layout; both layouts must define
			// every view ID looked up below.
			if (version >= 21) {
				convertView = mInflater.inflate(R.layout.adapter_outside_project_ripple, null);
			} else {
				convertView = mInflater.inflate(R.layout.adapter_outside_project, null);
			}

			holder = new HolderView();

			holder.img = (ImageView) convertView.findViewById(R.id.adapter_matchingprojectenplist_img);
			holder.name = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_name);
			holder.trade = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_trade);
			holder.location = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_location);
			holder.money = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_money);
			holder.state = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_state);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The list must hold only Projectenps items, because any other element type makes this
		// cast throw ClassCastException.
		GetVideoDetailResponse.Projectenps projectenp = (GetVideoDetailResponse.Projectenps) list.get(position);
		Set<String> projId = LoginMoudle.getInstance().proId;
		// The context must be an NActivity for this cast to succeed; when proId is empty, the name
		// keeps whatever color the inflated or recycled view already has.
		if (!((NActivity) context).isEmpty(projId)) {
			if (projId.contains(projectenp.ID)) {
				holder.name.setTextColor(Color.parseColor("#999da6"));
			} else {
				holder.name.setTextColor(Color.parseColor("#383838"));
			}
		}
		holder.name.setText(projectenp.eprojName);
		holder.img.setTag(projectenp.logoUrlpath);
		// The tag was just set to the same path, so this comparison only fails when the path is
		// null, which falls through to the default image.
		if (holder.img.getTag() != null && holder.img.getTag().equals(projectenp.logoUrlpath)) {
			if (!isEmpty(projectenp.logoUrlpath)) {
				ImageLoadUtil.load(projectenp.logoUrlpath,R.drawable.project_default,holder.img);
			} else {
				holder.img.setImageResource(R.drawable.project_default);
			}
		} else {
			holder.img.setImageResource(R.drawable.project_default);
		}

		holder.trade.setText(projectenp.trades);
		holder.location.setText(projectenp.area);
		holder.state.setText(projectenp.proStage_App);

		// Both views are made visible first because a recycled row may still carry INVISIBLE or
		// GONE from an earlier item.
		holder.money.setVisibility(View.VISIBLE);
		holder.state.setVisibility(View.VISIBLE);
		// With login_flag 0 or 1, only the item whose ID equals idQI keeps its amount and stage,
		// and idQI must be non-null because equals is called on it.
		if (LoginMoudle.getInstance().login_flag == 0 || 1 == LoginMoudle.getInstance().login_flag) {
			if (!LoginMoudle.getInstance().idQI.equals(projectenp.ID)) {
				holder.money.setVisibility(View.INVISIBLE);
				holder.state.setVisibility(View.GONE);
			}
		}

		// For example, fincNum "500" shows as "500 USD", while an empty value clears any text left
		// from a recycled row.
		if(!isEmpty(projectenp.fincNum)){
			holder.money.setText(projectenp.fincNum + " USD");
		}else{
			holder.money.setText("");
		}
		return convertView;
	}

	public void setSelect(int position) {
		cur_position = position ;
		this.position= position;
	}

	public class HolderView {
		public ImageView img;
		public TextView name;
		public TextView trade;
		public TextView location;
		public TextView money;
		public TextView state;
	}
}
