package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;

import java.text.DecimalFormat;
import java.util.List;

public class EntpCtrlEmpeeDTOListAdapter extends BasicAdapter {
	HolderView holder = null;
	private Context context;
	private List<?> list;
	public EntpCtrlEmpeeDTOListAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = (List<?>) list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_entpctrlempeedtolist, null);
			holder = new HolderView();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ctrlpercent = (TextView) convertView.findViewById(R.id.tv_ctrlpercent);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		GetProjectDetailResponse.EntpCtrlEmpeeDTOList entpCtrlEmpeeDTOList = (GetProjectDetailResponse.EntpCtrlEmpeeDTOList) list
				.get(position);

		holder.name.setText(entpCtrlEmpeeDTOList.name);
        // ctrlpercent is a percentage held as a string. It is divided by 100 and formatted with
        // two decimals, so "12.5" becomes 0.125 and shows as "12.50%". Double.valueOf throws
        // NumberFormatException on a non-numeric string. An empty value clears the text.
        if(!isEmpty(entpCtrlEmpeeDTOList.ctrlpercent)) {
			double num = Double.valueOf(entpCtrlEmpeeDTOList.ctrlpercent)/100;
			DecimalFormat df = new DecimalFormat("0.00%");//格式化小数，不足的补0
			String percent     =df .format(num);//返回的是String类型的
			holder.ctrlpercent.setText("股权比例  "+percent);

		} else {
			holder.ctrlpercent.setText("");
		}
		return convertView;
	}

	public class HolderView {
		public TextView name;
		public TextView ctrlpercent;
	}

}
