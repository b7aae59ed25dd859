/*
 * Binds each list row to a GetMainPageResponse.VenxtProjectenpList entry. getView picks a ripple
 * layout on API 21 and later, keeps six child views in a HolderView tag, and greys the name when
 * the entry's ID is in LoginMoudle's proId set. It then loads the logo and shows the funding
 * amount and stage only when the login state allows it.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

public class OutMatchingProjectenpAdapter extends BasicAdapter {
	/**
	 * Shared across getView calls and reassigned each time, so it is valid only within the current
	 * call.
	 */
	HolderView holder = null;
	private Context context;
	private List<?> list;
	
	public class HolderView {
		public ImageView img;
		public TextView name;
		public TextView trade;
		public TextView location;
		public TextView money;
		public TextView state;
	}

	public OutMatchingProjectenpAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}
	
	private int cur_position=-1;
	private int position=-1;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int ver = Build.VERSION.SDK_INT;
		if (convertView == null) {
			// Both layouts must define the same child ids, because the holder lookups below do not
			// depend on the version.
			if(ver >= 21)
				convertView = mInflater.inflate(
						R.layout.adapter_outside_project_ripple, null);
			else
				convertView = mInflater.inflate(
						R.layout.adapter_outside_project, null);
			holder = new HolderView();
			holder.img = (ImageView) convertView.findViewById(R.id.adapter_matchingprojectenplist_img);
			holder.name = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_name);
			holder.trade = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_trade);
			holder.location = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_location);
			holder.money = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_money);
			holder.state = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_state);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Every list element must be a VenxtProjectenpList, or this cast throws
		// ClassCastException.
		GetMainPageResponse.VenxtProjectenpList map = (GetMainPageResponse.VenxtProjectenpList) list.get(position);
		Set<String> id_set = LoginMoudle.getInstance().proId;
		// The color is set only when proId is non-empty: IDs in the set get grey #999da6 and
		// others #383838. With an empty set, the row keeps whatever color it last had.
		if(!((NActivity)context).isEmpty(id_set))
		{
			if(id_set.contains(map.ID))
					holder.name.setTextColor(Color.parseColor("#999da6"));
			else
					holder.name.setTextColor(Color.parseColor("#383838"));
		}
		holder.name.setText(map.eprojName);
		// The tag equals logoUrlpath right after it is set, so the branch depends only on isEmpty.
		// A usable path is loaded with project_default passed as the fallback; otherwise
		// project_default is shown directly.
		holder.img.setTag(map.logoUrlpath);
		if(holder.img.getTag() != null && holder.img.getTag().equals(map.logoUrlpath))
		{
			if (!isEmpty(map.logoUrlpath))
				ImageLoadUtil.load(map.logoUrlpath, R.drawable.project_default, holder.img);
			else
				holder.img.setImageResource(R.drawable.project_default);
		}
		else
			holder.img.setImageResource(R.drawable.project_default);
		holder.trade.setText(map.trades);
		holder.location.setText(map.area);
		holder.state.setText(map.proStage_App);
		// Example: login_flag 1 with idQI different from map.ID hides money with INVISIBLE, which
		// keeps its space, and removes state with GONE. Any other flag, or an entry whose ID
		// equals idQI, shows both.
		if((LoginMoudle.getInstance().login_flag == 0 || LoginMoudle.getInstance().login_flag == 1) && !LoginMoudle.getInstance().idQI.equals(map.ID))
		{
			holder.money.setVisibility(View.INVISIBLE);
			holder.state.setVisibility(View.GONE);
		}
		else
		{
			holder.money.setVisibility(View.VISIBLE);
			holder.state.setVisibility(View.VISIBLE);
		}
		// The amount is fincNum followed by " USD", so "500" becomes "500 USD". The text is set
		// even when the view is hidden.
		if(!((NActivity)context).isEmpty(map.fincNum))
		{
			holder.money.setText(map.fincNum+" USD");
		}
		else
		{
			holder.money.setText("");
		}
		return convertView;
	}
	/**
	 * Stores p in both fields; inside getView the parameter named position shadows the field of
	 * the same name.
	 */
	public void setSelect(int p){
		cur_position=p;
		position=p;
	}
}
