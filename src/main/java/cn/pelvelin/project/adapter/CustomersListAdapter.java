/*
 * Renders each customer row of a project detail with the customer's name and a content line.
 * Either view is hidden when its value is empty, and the divider is hidden under the last row.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;

import java.util.List;

public class CustomersListAdapter extends BasicAdapter {
	HolderView holder = null;
	private Context context;
	private List<?> list;
	public CustomersListAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = (List<?>) list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_customerslist, null);
			holder = new HolderView();
			holder.competitorsList_content = (TextView) convertView.findViewById(R.id.competitorsList_content);
			holder.competitorsList_customerName = (TextView) convertView.findViewById(R.id.competitorsList_customerName);
			holder.line = convertView.findViewById(R.id.line_name);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Every branch sets visibility explicitly because a recycled row may still carry a GONE
		// state from the item it showed before.
		if(position == list.size()-1){
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		GetProjectDetailResponse.CustomersList customerslist = (GetProjectDetailResponse.CustomersList) list
				.get(position);
		// An empty customer name hides its view instead of showing a blank line, and the content
		// below follows the same rule, so a row with both values empty shows no text.
		if (!isEmpty(customerslist.customerName)) {
			holder.competitorsList_customerName.setVisibility(View.VISIBLE);
			holder.competitorsList_customerName.setText(customerslist.customerName);
		}else{
			holder.competitorsList_customerName.setVisibility(View.GONE);
		}
		if (!isEmpty(customerslist.content)) {
			holder.competitorsList_content.setVisibility(View.VISIBLE);
		holder.competitorsList_content.setText(customerslist.content);
	}else{
			holder.competitorsList_content.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class HolderView {
		public TextView competitorsList_customerName;
		public TextView competitorsList_content;
		public View line;
	}

}
