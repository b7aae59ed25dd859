/*
 * Binds a list of project entities into rows showing the project name and trade, plus a
 * review-status badge on tab 0 only. Each row nests a scroll-friendly list of that project's
 * recruitment entries, driven by MyProListItemAdapter, which receives the same tab flag and the
 * project's status. Tapping a nested entry copies its viewed flag and push id into the shared
 * ProjectModule singleton and marks the entry as viewed. It then redraws the nested list and opens
 * RecruitmentDetailActivity with the entry's id and interview flag as extras.
 */
package cn.pelvelin.home.my.myprojects.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMyProjectsResponse;
import cn.pelvelin.home.my.myprojects.RecruitmentDetailActivity;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyProListAdapter extends BasicAdapter {

	private Context context;
	private List list;
	private int tab_flag;

	public MyProListAdapter(Context context, List<?> list, int tab_flag) {
		super(context, list);
		this.context = context;
		this.list = list;
		this.tab_flag = tab_flag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Rows are recycled through the ViewHolder kept as the view tag, so each field set below
		// replaces whatever the previous project left on a reused row.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_myprojects, null);
			mHolder = new ViewHolder();
			mHolder.title = (TextView) convertView.findViewById(R.id.tv_repro_title);
			mHolder.industry = (TextView) convertView.findViewById(R.id.tv_repro_industry);
			mHolder.state = (TextView) convertView.findViewById(R.id.tv_recproitem_state);
			mHolder.proList = (ListViewForScrollView) convertView.findViewById(R.id.lv_repro_pro);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		// With an empty list nothing is bound and the inflated row is returned as is.
		if (!isEmpty(list) && list.size() > 0) {
			final GetMyProjectsResponse.Entity entity = (GetMyProjectsResponse.Entity) list.get(position);
			mHolder.title.setText(entity.projName);
			mHolder.industry.setText(entity.projTrade);
			// Only tab 0 shows the badge; other tabs remove it with GONE so it takes no space,
			// while status "1" uses INVISIBLE, which hides it but keeps its layout slot.
			if(tab_flag == 0){
				mHolder.state.setVisibility(View.VISIBLE);
				if (!isEmpty(entity.projStatus)) {
					if ("0".equals(entity.projStatus)) {
						mHolder.state.setText("审核中");
						mHolder.state.setTextColor(context.getResources().getColor(R.color.water_blue_uniform));
						mHolder.state.setBackgroundResource(R.drawable.bg_water_blue);
						mHolder.state.setVisibility(View.VISIBLE);
					}else if("1".equals(entity.projStatus)){
						mHolder.state.setVisibility(View.INVISIBLE);
					}else if("2".equals(entity.projStatus)){
						mHolder.state.setVisibility(View.VISIBLE);
						mHolder.state.setText("审核未通过");
						mHolder.state.setTextColor(context.getResources().getColor(R.color.water_blue_uniform));
						mHolder.state.setBackgroundResource(R.drawable.bg_water_blue);
					}
				}
			}else{
				mHolder.state.setVisibility(View.GONE);
			}
			final ArrayList getRecruitmentManageList = entity.getRecruitmentManageList;
			if (!isEmpty(getRecruitmentManageList) && getRecruitmentManageList.size() > 0) {
				// A fresh nested adapter is built on every bind and gets the parent's project
				// status, which decides whether push times appear on tab 0.
				final MyProListItemAdapter myproadapter = new MyProListItemAdapter(context, getRecruitmentManageList, tab_flag,entity.projStatus);
				mHolder.proList.setAdapter(myproadapter);
				mHolder.proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("recruitment_id", (((GetMyProjectsResponse.getRecruitmentManageList) getRecruitmentManageList.get(position)).ID));
						bundle.putString("is_interview", (((GetMyProjectsResponse.getRecruitmentManageList) getRecruitmentManageList.get(position)).interview));
						bundle.putInt("isrecruitment", 0);
						// These singleton fields are written before invtpSee is changed below, so
						// see_pro carries the value the entry had before this tap.
						ProjectModule.getInstance().see_pro=  ((GetMyProjectsResponse.getRecruitmentManageList) getRecruitmentManageList.get(position)).invtpSee;
						ProjectModule.getInstance().pushProjID = ((GetMyProjectsResponse.getRecruitmentManageList) getRecruitmentManageList.get(position)).pushProjID;
						intent.putExtras(bundle);
						intent.setClass(context, RecruitmentDetailActivity.class);
						((GetMyProjectsResponse.getRecruitmentManageList) getRecruitmentManageList.get(position)).invtpSee = "1";
						myproadapter.notifyDataSetChanged();
						context.startActivity(intent);
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
			} else {
				// Clearing the adapter and listener keeps a recycled row from showing or opening
				// another project's recruitment entries.
				mHolder.proList.setAdapter(null);
				mHolder.proList.setOnItemClickListener(null);
			}
		}
		return convertView;
	}
	
	class ViewHolder{
		private TextView title,industry,state;
		private ListViewForScrollView proList;
	}
}
