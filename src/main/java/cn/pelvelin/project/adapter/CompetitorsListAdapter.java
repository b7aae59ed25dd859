/*
 * Renders each competitor row of a project detail: the competitor's name, its product and a
 * contrast line built from up to four contrast fields, with the divider hidden on the last row.
 * Views are found once per inflated row and reused through the HolderView tag.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompetitorsListAdapter extends BasicAdapter {
	HolderView holder = null;
	private Context context;
	private List<?> list;
	private String content;
	public CompetitorsListAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = (List<?>) list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_competitorslist, null);
			holder = new HolderView();
			holder.competitorsList_content = (TextView) convertView.findViewById(R.id.competitorsList_content);
			holder.competitorProduct =  (TextView) convertView.findViewById(R.id.competitorsList_competitorProduct);
			holder.competitorsList_customerName =  (TextView) convertView.findViewById(R.id.competitorsList_customerName);
			holder.line = convertView.findViewById(R.id.line_name);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Hiding the divider at position size-1 leaves no line under the final row; recycled views
		// need the VISIBLE branch to get it back.
		if(position == list.size()-1){
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		GetProjectDetailResponse.CompetitorsList competitorsList = (GetProjectDetailResponse.CompetitorsList) list
				.get(position);
		//竞品公司名称   holder.competitorsList_content
		if (!isEmpty(competitorsList.competitorName)) {
			holder.competitorsList_content.setText(competitorsList.competitorName);
		} else {
			holder.competitorsList_content.setText("");
		}
		//竞品
		if (!isEmpty(competitorsList.competitorProduct)) {
		holder.competitorProduct.setText(competitorsList.competitorProduct);
	    } else {
		holder.competitorProduct.setText("");
	    }
		// Parses the row object's toString() as JSON and reads each key's value without keeping
		// it. A JSONException, e.g. when that text is not JSON, is only logged and the row still
		// renders.
		Object object = list.get(position);
		try {
			JSONObject jsonObject = new JSONObject(object.toString());
			Iterator iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String json = (String) iterator.next();
				jsonObject.getString(json);
			}

		} catch (JSONException e) {

			Lg.print("Exception", e.getMessage());
		}
		// Reset on every call because the field is shared by all rows. The four parts are joined
		// with no separator, so contrast_1 "A", an empty contrast_2 and contrast_3 "C" give "AC";
		// when all four are empty the line is hidden.
		content = "";
		if (!isEmpty(competitorsList.contrast_1)) {
			content+=competitorsList.contrast_1;
		}
		if (!isEmpty(competitorsList.contrast_2)) {
			content+=competitorsList.contrast_2;
		}
		if (!isEmpty(competitorsList.contrast_3)) {
			content+=competitorsList.contrast_3;
		}
		if (!isEmpty(competitorsList.contrast_4)) {
			content+=competitorsList.contrast_4;
		}
		if(!isEmpty(content)){
			holder.competitorsList_customerName.setVisibility(View.VISIBLE);
			holder.competitorsList_customerName.setText(content);

		}else{
			holder.competitorsList_customerName.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class HolderView {
		//竞品公司名称
		public TextView competitorsList_content;
		//竞品
		public TextView competitorProduct;
		//对比内容
		public TextView competitorsList_customerName;
		public View line;
	}

}
