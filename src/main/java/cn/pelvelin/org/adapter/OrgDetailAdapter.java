/*
 * Shows each list element as one text row, labelled with its toString(), recycling views through a
 * one-field holder.
 */
package cn.pelvelin.org.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;

import java.util.List;

public class OrgDetailAdapter extends BasicAdapter {

	public OrgDetailAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		HolderView holder = null;
		if (v == null) {
			v = mInflater.inflate(R.layout.layout_org_actegory_item, null);
			holder = new HolderView();
			holder.text_org_item = (TextView) v.findViewById(R.id.text_org_item);
			v.setTag(holder);
		} else {
			holder = (HolderView) v.getTag();
		}
		// Any element type works because only toString() is used; a null element throws here.
		holder.text_org_item.setText(list.get(position).toString());
		return v;
	}

	public class HolderView {
		private TextView text_org_item;
	}

}
