/*
 * Lists second-level trades as text rows with a check mark, keeping a boolean selection array that
 * runs parallel to the list. setList replaces that array with an all-false one sized to the new
 * list, so it must run before any selection method. Toggling one entry or setting all entries
 * updates the array and then calls notifyDataSetChanged to redraw.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;

import java.util.List;

/**
 * 2级行业适配器
 */
public class Trade2Adapter extends BasicAdapter {

	/**
	 * Indexed like the list: ischecked[i] is whether row i shows its check mark.
	 */
	private boolean[] ischecked;

	public Trade2Adapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_trade2, null);
			holder = new HolderView();
			holder.title = (TextView) convertView
					.findViewById(R.id.adapter_trade_two_text);
			holder.checked = (ImageView) convertView
					.findViewById(R.id.adapter_trade_two_checked);
			convertView.setTag(holder);
		} else {

			holder = (HolderView) convertView.getTag();

		}

		// Before setList has run, the array is null and the check mark keeps its inflated
		// visibility.
		if (ischecked != null) {
			if (ischecked[position]) {
				holder.checked.setVisibility(View.VISIBLE);
			} else {
				holder.checked.setVisibility(View.GONE);
			}
		}

		// The row text is the item's toString.
		holder.title.setText(list.get(position).toString());

		return convertView;
	}

	/**
	 * Flips one entry; for example, row 2 going from false to true makes its check mark visible on
	 * redraw.
	 */
	public void setSelectStatus(int position) {
		ischecked[position] = !ischecked[position];
		this.notifyDataSetChanged();
	}

	public boolean getSelectStatus(int position) {
		return ischecked[position];
	}

	/**
	 * Sets every entry to the same value, selecting or clearing all rows at once.
	 */
	public void setAllStatus(boolean status) {
		for (int i = 0; i < ischecked.length; i++) {
			ischecked[i] = status;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public void setList(List<?> list) {
		// The array is rebuilt before super.setList, so any redraw that call triggers finds an
		// array sized to the new list.
		ischecked = new boolean[list.size()];
		super.setList(list);
	}

	/** 缓存View */
	public class HolderView {

		private TextView title;

		private ImageView checked;
	}

}
