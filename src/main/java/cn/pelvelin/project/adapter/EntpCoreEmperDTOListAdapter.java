/*
 * Renders the core members of a project company: each row shows a name, the duty names and a duty
 * description that can be expanded and collapsed in place. getCount limits the list to two rows
 * until setCheck(true), as in CoreCompetenceListAdapter.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

//核心成员适配器
public class EntpCoreEmperDTOListAdapter extends BasicAdapter {
	HolderView holder = null;
	private Context context;
	private List<?> list;
	private boolean isCheck = false;
	public EntpCoreEmperDTOListAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = (List<?>) list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_entpcoreemperdtolist, null);

			holder = new HolderView();
			holder.pic = (ImageView) convertView.findViewById(R.id.ic_entpcoreemperdtolist);
			holder.name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.dutyName = (TextView)convertView.findViewById(R.id.adapter_entpcoreemperdtolist_tag);
			holder.dutyDesc = (TextView)convertView.findViewById(R.id.tv_dutydesc);
			holder.dutyDescMore = (LinearLayout) convertView.findViewById(R.id.activity_project_detail_proj_company_intro_layout);
			holder.projMoreText = (TextView) convertView.findViewById(R.id.activity_project_detail_proj_company_introduction_more);
			holder.projMoreIv = (ImageView) convertView.findViewById(R.id.activity_project_detail_proj_company_intro_iv);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		GetProjectDetailResponse.EntpCoreEmperDTOList entpCoreEmperDTOList = (GetProjectDetailResponse.EntpCoreEmperDTOList) list
				.get(position);

		holder.name.setText(entpCoreEmperDTOList.name);
		// Cleared first so a recycled row never keeps the previous member's duties when this one
		// has none.
		holder.dutyName.setText("");
		if(!isEmpty(entpCoreEmperDTOList.dutyName)) {
			// The comma-separated duty names are joined back with no separator, so "A,B" shows
			// "AB". String.split drops trailing empty strings, so a value of just "," yields no
			// parts and the text stays empty.
			List<String> dutyNameList = Arrays.asList(entpCoreEmperDTOList.dutyName.split(","));
			if(dutyNameList.size() >0) {
				String names = "";
				for (int i = 0; i <dutyNameList.size() ; i++) {
					names += dutyNameList.get(i);
				}
				holder.dutyName.setText(names);
			}

		}
		if (!isEmpty(entpCoreEmperDTOList.dutyDesc)) {
			holder.dutyDesc.setVisibility(View.VISIBLE);
			holder.dutyDesc.setText(entpCoreEmperDTOList.dutyDesc);
			// 当前行的控件，避免点击时作用到最后绑定的行
			final HolderView itemHolder = holder;
			// Each call sets a new listener, so a recycled row toggles the description of the
			// member it now shows.
			holder.dutyDescMore.setOnClickListener(new  View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The label text holds the toggle state: "查看更多" means collapsed, so a tap
					// expands the description to all its lines, while any other label collapses it
					// back to five lines.
					if(itemHolder.projMoreText.getText().toString().equals("查看更多")) {
						itemHolder.dutyDesc.setSingleLine(false);
						itemHolder.projMoreText.setText("收起内容");
						itemHolder.projMoreIv.setBackgroundResource(R.drawable.cancel_more);
					}else {
						itemHolder.dutyDesc.setLines(5);
						itemHolder.projMoreText.setText("查看更多");
						itemHolder.projMoreIv.setBackgroundResource(R.drawable.show_more);

					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else {
			holder.dutyDesc.setVisibility(View.GONE);
		}

		return convertView;
	}
	/**
	 * Shows at most two members until setCheck(true); with three members the list has 2 rows
	 * collapsed and 3 expanded.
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
	 * Only stores the flag; nothing here redraws the list.
	 */
	public void setCheck(boolean b) {

		isCheck = b;
	}
	public class HolderView {
		public TextView name;
		public TextView dutyName;
		public TextView dutyDesc;
		public LinearLayout dutyDescMore;
		public ImageView pic;
		public TextView projMoreText;
		public ImageView projMoreIv;

	}

}
