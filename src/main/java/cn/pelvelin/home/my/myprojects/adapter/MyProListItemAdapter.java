/*
 * Renders one project's recruitment entries as a vertical timeline inside the parent list row,
 * hiding the connector lines above the first entry and below the last. The tab flag picks the
 * content: tab 0 shows the push time depending on the parent project's status, and tab 1 shows an
 * unread dot and the interviewer with the institution name. After either branch, setState rewrites
 * the status label from the entry's viewed and interview flags.
 */
package cn.pelvelin.home.my.myprojects.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMyProjectsResponse;

import java.util.List;

public class MyProListItemAdapter extends BasicAdapter {
	private Context context;
	private List list;
	private int tab_flag;
	private String projStatus;

	public MyProListItemAdapter(Context context, List<?> list, int tab_flag,String projStatus) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.tab_flag = tab_flag;
		this.projStatus = projStatus;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.adapter_myproitem, null);
			holder = new HolderView();
			holder.title = (TextView) convertView.findViewById(R.id.tv_recproitem_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_recproitem_time);
			holder.state = (TextView) convertView.findViewById(R.id.tv_recproitem_state);
			holder.point = (ImageView) convertView.findViewById(R.id.iv_myrecproitem_rp);
			holder.line_top = convertView.findViewById(R.id.ll_top_line);
			holder.line_up = convertView.findViewById(R.id.ll_recproitem_1);
			holder.line_down = convertView.findViewById(R.id.ll_recproitem_2);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// For a single-entry list both position checks hold, so all three connector lines are
		// hidden.
		if(position == 0){
			holder.line_up.setVisibility(View.GONE);
			holder.line_top.setVisibility(View.GONE);
		}else{
			holder.line_up.setVisibility(View.VISIBLE);
			holder.line_top.setVisibility(View.VISIBLE);
		}
		if(position == list.size()-1){
			holder.line_down.setVisibility(View.GONE);
		}else{
			holder.line_down.setVisibility(View.VISIBLE);
		}
		GetMyProjectsResponse.getRecruitmentManageList data = (GetMyProjectsResponse.getRecruitmentManageList) list.get(position);
		if (!isEmpty(data)) {
			holder.title.setText(data.title);
			if(tab_flag == 0){
				// On tab 0 the label and dot start hidden; the label becomes visible only when the
				// parent project status is "1", and the dot stays hidden.
				holder.state.setVisibility(View.INVISIBLE);
				holder.point.setVisibility(View.INVISIBLE);
				if (!isEmpty(projStatus)) {
					if ("1".equals(projStatus)) {
						holder.state.setVisibility(View.VISIBLE);
						if(!isEmpty(data.projSubmitTime)) {
							holder.time.setVisibility(View.VISIBLE);
							holder.time.setText("推送时间：" + data.projSubmitTime);
						}
					}else{
						holder.time.setVisibility(View.GONE);
					}
				}else{
					// With no parent status known, the push time is shown regardless of the
					// project's state.
					holder.time.setVisibility(View.VISIBLE);
					holder.time.setText("推送时间：" + data.projSubmitTime);
				}
			}else if(tab_flag == 1){
                holder.state.setVisibility(View.INVISIBLE);
				// The dot marks an unviewed entry: only invtpSee "0" shows it, and
				// MyProListAdapter sets the value to "1" when the entry is tapped.
				if (!isEmpty(data.invtpSee)) {
					if("0".equals(data.invtpSee)){
						holder.point.setVisibility(View.VISIBLE);
					}else{
						holder.point.setVisibility(View.INVISIBLE);
					}
				}else{
					holder.point.setVisibility(View.INVISIBLE);
				}
				if(!isEmpty(data.institutionsName)) {
					// The institution name arrives with parentheses as HTML entities &#40; and
					// &#41;, which are turned back into "(" and ")".
					holder.time.setText("约谈人:"+ data.recruitmentName+" "+ data.institutionsName.replace("&#40;","(").replace("&#41;",")"));
				}
			}
			// setState may change the label text on either tab, but whether it is seen depends on
			// the visibility chosen above; on tab 1 it stays invisible.
			if (!isEmpty(data.see)) {
				setState(data.see, data.interview,holder.state);
			}
		}
		return convertView;
	}

	public class HolderView {
		private TextView title,time, state;
		private ImageView point;
		private View line_top,line_up,line_down;

	}

	/**
	 * Maps the pair of flags to a label: see "0" gives the not-viewed text in water blue; see "1"
	 * with interview "0" gives the viewed text in water blue, and with interview "1" the
	 * interviewed text in orange. Any other combination leaves the label's text and styling as
	 * they were.
	 */
	public void setState(String see, String interview, TextView state) {
		if ("0".equals(see)) {
			state.setText("未被查看");
			state.setTextColor(context.getResources().getColor(R.color.water_blue_uniform));
			state.setBackgroundResource(R.drawable.bg_water_blue);
		}
		if ("1".equals(see)) {
			if (!isEmpty(interview)) {
				if ("0".equals(interview)) {
					state.setText("已被查看");
					state.setTextColor(context.getResources().getColor(R.color.water_blue_uniform));
					state.setBackgroundResource(R.drawable.bg_water_blue);
				}
				if ("1".equals(interview)) {
					state.setText("被约谈");
					state.setTextColor(context.getResources().getColor(R.color.orange_uniform));
					state.setBackgroundResource(R.drawable.bg_r1_org);
				}
			}
		}
	}
}
