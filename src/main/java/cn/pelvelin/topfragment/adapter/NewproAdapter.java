/*
 * Binds each list row to one GetMainPageResponse.NewsProjectList entry. getView inflates
 * list_album_newpro_item only when no recycled row is passed in, keeps its three child views in a
 * HolderView stored as the row's tag, and then fills in the logo, the project name with an
 * optional chain icon, and the trade name.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.XCRoundRectImageView;

import java.util.List;

public class NewproAdapter extends BasicAdapter {
	/**
	 * Reassigned on every getView call, so it points at the current row's holder only while that
	 * call runs.
	 */
	HolderView holder = null;
	private Context context;
	private List<?> list;

	/**
	 * Child views of one row, kept in the row view's tag so a recycled row can skip the
	 * findViewById lookups.
	 */
	public class HolderView {
		public XCRoundRectImageView img;
		public TextView trade, name;
	}

	public NewproAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.list_album_newpro_item, null);
			holder = new HolderView();
			holder.img = (XCRoundRectImageView) convertView
					.findViewById(R.id.bg_album_newpro_iv);
			holder.name = (TextView) convertView
					.findViewById(R.id.name_album_hotpro_tv);
			holder.trade = (TextView) convertView
					.findViewById(R.id.trade_album_hotpro_tv);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Every list element must be a NewsProjectList, or this cast throws ClassCastException.
		GetMainPageResponse.NewsProjectList map = (GetMainPageResponse.NewsProjectList) list.get(position);
		// The tag is set just before it is checked, so any non-null logoUrlpath takes the load
		// branch; an empty or null path shows the default image.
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
		// Cleared first because a recycled row may still carry the chain icon from the entry it
		// showed before.
		holder.name.setCompoundDrawables(null, null, null, null);
		if (!isEmpty(map.projName)) {
			holder.name.setText(map.projName);
			// Only a chainTag of "1" shows the chain icon; any other value leaves it cleared.
			if (!isEmpty(map.chainTag))
			{
				if("1".equals(map.chainTag))
				{
					// setCompoundDrawables draws a drawable only after its bounds are set, so the
					// bounds are set here from the minimum size, with the top edge at 2.
					Drawable drawable= context.getResources().getDrawable(R.drawable.ic_chain_tag);
					drawable.setBounds(0, 2, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					holder.name.setCompoundDrawablePadding(10);
					holder.name.setCompoundDrawables(drawable, null, null, null);
				}
				else
				{
					holder.name.setCompoundDrawables(null, null, null, null);
				}
			}
		} else
			holder.name.setText("");
		// Set on every path, so a recycled row never keeps an old trade name; a null value shows
		// as empty text.
		holder.trade.setText(map.tradeNoTwoName);

		return convertView;
	}
}
