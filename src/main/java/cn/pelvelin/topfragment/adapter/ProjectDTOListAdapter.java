/*
 * Binds each list row to a GetTradeProjectAlbumDetailsResponse.ProjectDTOList entry, using the
 * same holder recycling and API 21 ripple-layout choice as the other project adapters. getView
 * sets the name, greyed when accID is in proId and given a chain tag through the inherited
 * addChainTag and removeChainTag. It then fills the logo, trade, area, stage and a joined label
 * line, and builds a funding range from the start and end amounts. login_flag and idQI decide
 * whether the money and state views are shown.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetTradeProjectAlbumDetailsResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

public class ProjectDTOListAdapter extends BasicAdapter {
	/**
	 * Reassigned on each getView call; it refers to the current row's holder only during that
	 * call.
	 */
	HolderView holder = null;
	private Context context;
	private List<?> list;
	
	/**
	 * Child views of one row, looked up once at inflation and reused through the row's tag.
	 */
	public class HolderView {
		public RelativeLayout root;
		public ImageView img;
		public TextView trade;
		public TextView name;
		public TextView location;
		public TextView money;
		public TextView state;
		public TextView tag;
		public ImageView tag_iv;
	}

	public ProjectDTOListAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}
	
	private int cur_position=-1;
	private int position=-1;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int ver = Build.VERSION.SDK_INT;
		if (convertView == null) {
			if(ver >= 21)
				convertView = mInflater.inflate(
						R.layout.adapter_projecttotal_ripple, null);
			else
				convertView = mInflater.inflate(
						R.layout.adapter_projecttotal, null);
			holder = new HolderView();
			holder.root = (RelativeLayout) convertView.findViewById(R.id.adapter_matchingprojectenplist_root);
			holder.img = (ImageView) convertView.findViewById(R.id.adapter_matchingprojectenplist_img);
			holder.name = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_name);
			holder.trade = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_trade);
			holder.location = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_location);
			holder.money = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_money);
			holder.state = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_state);
			holder.tag = (TextView)convertView.findViewById(R.id.adapter_matchingprojectenplist_tag);
			holder.tag_iv = (ImageView)convertView.findViewById(R.id.iv_matchingprojectenplist_tag);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Every list element must be a ProjectDTOList, or this cast throws ClassCastException.
		GetTradeProjectAlbumDetailsResponse.ProjectDTOList map = (GetTradeProjectAlbumDetailsResponse.ProjectDTOList) list.get(position);
		Set<String> id_set = LoginMoudle.getInstance().proId;
		// With an empty proId set the name color is left unchanged, so a recycled row shows the
		// color of its previous entry.
		if(!((NActivity)context).isEmpty(id_set))
		{
			if(id_set.contains(map.accID))
					holder.name.setTextColor(Color.parseColor("#999da6"));
			else
					holder.name.setTextColor(Color.parseColor("#383838"));
		}
		// Both branches set the chain tag state, so a recycled row does not keep an icon from its
		// previous entry.
		if (!isEmpty(map.projName))
		{
			holder.name.setText(map.projName);
			addChainTag(context, map.chainTag, holder.name);
		}
		else
		{
			holder.name.setText("");
			removeChainTag(holder.name);
		}
		// Right after setTag the check always matches, so whether isEmpty accepts logoUrlpath
		// decides between loading it and showing project_default.
		holder.img.setTag(map.logoUrlpath);
		if(holder.img.getTag() != null && holder.img.getTag().equals(map.logoUrlpath))
		{
			if (!isEmpty(map.logoUrlpath))
				ImageLoadUtil.load(map.logoUrlpath,
						R.drawable.project_default,
						holder.img);
			else
				holder.img.setImageResource(R.drawable.project_default);
		}
		else
			holder.img.setImageResource(R.drawable.project_default);
		// INVISIBLE rather than GONE keeps the trade slot's space; the hidden view still holds its
		// old text.
		if (!isEmpty(map.tradeNoTwoName))
		{
			holder.trade.setVisibility(View.VISIBLE);
			holder.trade.setText(map.tradeNoTwoName);
		}
		else
		{
			holder.trade.setVisibility(View.INVISIBLE);
		}
		holder.location.setText(map.area);
		holder.state.setText(map.proStage);
		// Flag 0 shows money and state only for the entry whose accID equals idQI. Flag 1 removes
		// money with GONE and leaves state's visibility as the recycled view had it. Any other
		// flag shows both.
		if(LoginMoudle.getInstance().login_flag == 0)
		{
			if(!LoginMoudle.getInstance().idQI.equals(map.accID))
			{
				holder.money.setVisibility(View.INVISIBLE);
				holder.state.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.money.setVisibility(View.VISIBLE);
				holder.state.setVisibility(View.VISIBLE);
			}
		}
		else if(LoginMoudle.getInstance().login_flag == 1)
		{
			holder.money.setVisibility(View.GONE);	
		}
		else
		{
			holder.money.setVisibility(View.VISIBLE);	
			holder.state.setVisibility(View.VISIBLE);
		}
		// Each label is followed by three spaces, so ["A","B"] gives "A   B   ". A null or empty
		// list hides both the text and its icon.
		if(!isEmpty(map.projectLabelList))
        {
            if(map.projectLabelList.size() > 0){
	            holder.tag.setVisibility(View.VISIBLE);
	            holder.tag_iv.setVisibility(View.VISIBLE);
	            String tag = "";
	            for (int i = 0; i < map.projectLabelList.size(); i++) {
	            	tag += map.projectLabelList.get(i) + "   ";
				}
	            holder.tag.setText(tag);
            }
            else
            {
            	holder.tag.setVisibility(View.GONE);
                holder.tag_iv.setVisibility(View.GONE);
            }
        }
        else
        {
        	holder.tag.setVisibility(View.GONE);
            holder.tag_iv.setVisibility(View.GONE);
        }
		// Amounts are counted in 万 (ten thousand), so 10000 stands for 1亿. Worked cases: "0" and
		// "0" give 不限; a start of 12000 gives 1亿以上; 500 to 10000 gives 500万-1亿; 500 to 20000 gives
		// 500万-1亿以上; 50 to 200 gives 50-200万.
		if(!((NActivity)context).isEmpty(map.startAvailFund) && !((NActivity)context).isEmpty(map.endAvailFund))
		{
			if("0".equals(map.startAvailFund) && "0".equals(map.endAvailFund))
				holder.money.setText("不限");
			else
			{
				// A non-numeric amount makes parseDouble throw NumberFormatException out of
				// getView. The int casts below drop fractions, so 12.7 shows as 12.
				double startFinc = Double.parseDouble(map.startAvailFund);
				double endFinc = Double.parseDouble(map.endAvailFund);
				if(startFinc >= 10000)
					holder.money.setText("1亿以上");
				else if(startFinc < 10000 && endFinc == 10000)
					holder.money.setText((int)startFinc+"万-1亿");
				else if(startFinc < 10000 && endFinc > 10000)
					holder.money.setText((int)startFinc+"万-1亿以上");
				else
					holder.money.setText((int)startFinc+"-"+(int)endFinc+"万");
			}
		}
		else
		{
			// Cleared so that a recycled row does not keep the previous entry's range when either
			// amount is missing.
			holder.money.setText("");
		}
		return convertView;
	}
	/**
	 * Stores p in both fields; the parameter named position in getView shadows the field of the
	 * same name.
	 */
	public void setSelect(int p){
		cur_position=p;
		position=p;
	}
}
