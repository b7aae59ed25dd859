/*
 * Shows a list of plain strings, one per row, and limits the visible rows through getCount.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;

import java.util.List;

public class CoreCompetenceListAdapter extends BasicAdapter {
	HolderView holder = null;
	private Context context;
	private List<?> list;
	private boolean isCheck = false;
	public CoreCompetenceListAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = (List<?>) list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_corecompetencelist, null);
			holder = new HolderView();
			holder.name = (TextView) convertView
					.findViewById(R.id.name_corecompetencelist);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		String comp = (String) list.get(position);
		holder.name.setText(comp);
		return convertView;
	}
	/**
	 * Unless setCheck(true) was called, at most the first two entries show: five entries give 2
	 * rows collapsed and 5 expanded, and one entry gives 1.
	 */
	@Override
	public int getCount() {
		if(isCheck) {
			return list.size();
		} else {
			if(list.size() >= 2) {
				return 2;
			}else {
				return list.size();
			}
		}
	}
	/**
	 * Only stores the flag; nothing here redraws the list, so the new count shows after the
	 * adapter is refreshed.
	 */
	public void setCheck(boolean b) {

		isCheck = b;
	}
	public class HolderView {
		public TextView name;
	}

}
