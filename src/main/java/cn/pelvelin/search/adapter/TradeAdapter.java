/*
 * Shows first-level trade rows, each displaying the investortradename of a
 * TradeOneResponse.Entity. The row's TextView is cached in a HolderView stored as the view's tag.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.TradeOneResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 1级行业适配器
 */
public class TradeAdapter extends BasicAdapter {

	public TradeAdapter(Context context, List<TradeOneResponse.Entity> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_trade, null);
			holder = new HolderView();
			holder.title = (TextView) convertView
					.findViewById(R.id.adapter_trade_text);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView
					.getTag();
		}
		// The superclass list is cast to ArrayList, so the list passed in must be an ArrayList;
		// any other List implementation throws a ClassCastException here.
		ArrayList<TradeOneResponse.Entity> lists = (ArrayList<TradeOneResponse.Entity>) list;
		// investortradename must be non-null, because toString is called on it.
		holder.title.setText(lists.get(position).investortradename.toString());
		return convertView;
	}


	/** 缓存View */
	public class HolderView {

		private TextView title;

	}

}
