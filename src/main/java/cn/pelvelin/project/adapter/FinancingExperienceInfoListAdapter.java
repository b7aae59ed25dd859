/*
 * Shows a project's financing history as a timeline list, one row per financing round. getView
 * reuses rows through a HolderView stored as the row's tag, then casts the item at the position to
 * a FinancingExperienceInfoList. It fills the round, time, amount and investor text from that
 * item. The first row gets the checked point icon and every other row the unchecked one, and the
 * connecting line is hidden when the list holds exactly one entry.
 */
package cn.pelvelin.project.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;
import cn.pelvelin.util.StringUtils;

import java.util.List;

public class FinancingExperienceInfoListAdapter extends BasicAdapter {
	private Context context = null;
	private List<?> list = null;
	/**
	 * Instance field reassigned on every getView call, so it only refers to the row currently
	 * being bound.
	 */
	HolderView holder = null;


	/**
	 * The same list reference goes to the superclass and into this class's own field, and getView
	 * reads items from the field.
	 */
	@SuppressLint("InflateParams") public FinancingExperienceInfoListAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Holds the six child views looked up once per inflated row, so recycled rows skip
	 * findViewById.
	 */
	public class HolderView {
		public ImageView point;// 点
		public View line;// 线
		public TextView financinground; // 轮次
		public TextView financingtime;  // 时间
		public TextView financingmoney; // 金额
		public TextView financinginvt;  // 投资人
	}

	@SuppressLint("InflateParams") @SuppressWarnings({"deprecation", "unchecked"})
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_financingexperienceinfo, null);
			holder = new HolderView();
			
			holder.point = (ImageView) convertView.findViewById(R.id.point_financingtime);
			holder.line = convertView.findViewById(R.id.line_financinginvt);
			holder.financinground = (TextView) convertView.findViewById(R.id.tv_financinground);
			holder.financingtime = (TextView) convertView.findViewById(R.id.tv_financingtime);
			holder.financingmoney = (TextView) convertView.findViewById(R.id.tv_financingmoney);
			holder.financinginvt = (TextView) convertView.findViewById(R.id.tv_financinginvt);
			
			// Storing the holder as the tag lets the else branch recover it when the ListView
			// hands back a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}


		// Every item must be a FinancingExperienceInfoList, or this cast throws
		// ClassCastException.
		GetProjectDetailResponse.FinancingExperienceInfoList financingexperienceinfolist  = (GetProjectDetailResponse.FinancingExperienceInfoList)list.get(position);
		// The line is hidden only for a single-entry list; with two or more entries this call is
		// skipped.
		if(list.size() == 1){
			holder.line.setVisibility(View.GONE);
		}

		// Only position 0 is marked. For three rounds, the first row shows
		// icon_financingtime_check and rows 1 and 2 show the nocheck icon.
		if(position == 0){
			holder.point.setImageResource(R.drawable.icon_financingtime_check);
		}else{
			holder.point.setImageResource(R.drawable.icon_financingtime_nocheck);
		}

		
		// Clearing first keeps a recycled row from showing the previous item's round when this
		// item's round is empty.
		holder.financinground.setText("");
		if (!isEmpty(financingexperienceinfolist.financingRound)) {
			holder.financinground.setText(StringUtils.chagefinancinground(financingexperienceinfolist.financingRound));
		}
		
		holder.financingtime.setText("");
		if (!isEmpty(financingexperienceinfolist.financingTime)) {
			holder.financingtime.setText(financingexperienceinfolist.financingTime);
		}
		
		holder.financingmoney.setText("");
		if (!isEmpty(financingexperienceinfolist.financingMoney)) {
			// The literal 未披露 is shown as it is; any other amount is wrapped, so "500" becomes
			// "金额：500万".
			if("未披露".equals(financingexperienceinfolist.financingMoney)){
				holder.financingmoney.setText(financingexperienceinfolist.financingMoney);
			}else{
				holder.financingmoney.setText("金额："+financingexperienceinfolist.financingMoney+"万");
			}
			
		}
		
		// Both branches set the investor text, so this view needs no clearing beforehand and falls
		// back to 投资方未披露.
		if (!isEmpty(financingexperienceinfolist.financingInvt)) {
			holder.financinginvt.setText(financingexperienceinfolist.financingInvt);
		}else{
			holder.financinginvt.setText("投资方未披露");
		}


		return convertView;
	}


}
