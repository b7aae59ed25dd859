/*
 * Lists history view times, showing at most five rows, with the title label visible only on the
 * first row. Each time is formatted by DateUtil.getYMDTFA, and rows reuse a HolderView kept in the
 * view's tag.
 */
package cn.pelvelin.My.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.QueryProjectInvtResponse;
import cn.pelvelin.util.DateUtil;

import java.text.ParseException;
import java.util.List;

public class HistoryViewTimeListAdapter extends BasicAdapter {

	public Context context;
	public List<?> list;

	HolderView holder = null;

	public HistoryViewTimeListAdapter(Context cxt, List<?> list) {
		super(cxt, list);
		context = cxt;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.adapter_historyviewtimelist, null);
			holderView = new HolderView();

			holderView.item_adapter_historyviewtimelist_title = (TextView) convertView
					.findViewById(R.id.item_adapter_historyviewtimelist_title);
			holderView.item_adapter_historyviewtimelist_title_time = (TextView) convertView
					.findViewById(R.id.item_adapter_historyviewtimelist_title_time);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		QueryProjectInvtResponse.HistoryViewTimeList obj = (QueryProjectInvtResponse.HistoryViewTimeList) list.get(position);

		// Both branches set visibility because rows are recycled, and a view last used at position
		// 0 would otherwise keep its title. INVISIBLE rather than GONE keeps the title's space on
		// the later rows.
		if (position == 0) {
			holderView.item_adapter_historyviewtimelist_title.setVisibility(View.VISIBLE);
		} else {
			holderView.item_adapter_historyviewtimelist_title.setVisibility(View.INVISIBLE);
		}

		// If historyViewTime fails to parse, only the message is logged and the time text is left
		// as it was.
		try {
			holderView.item_adapter_historyviewtimelist_title_time.setText(DateUtil.getYMDTFA(obj.historyViewTime));
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}

		return convertView;
	}

	/**
	 * Caps the rows at five: a list of 8 entries shows its first 5, while a list of 3 shows all 3.
	 */
	@Override
	public int getCount() {
		if (list.size() > 5) {
			return 5;
		}
		return list.size();
	}

	public class HolderView {
		public TextView item_adapter_historyviewtimelist_title;
		public TextView item_adapter_historyviewtimelist_title_time;
	}
}
