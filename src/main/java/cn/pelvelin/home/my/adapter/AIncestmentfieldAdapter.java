/*
 * Binds a list of trades into expandable rows, each with a header showing the name and icon, a
 * grid of second-level trades, and a custom-tag button. Tapping a header opens or folds the row,
 * and openPositions records which list positions are open so getView can restore that state on any
 * recycled view. openFlow and closeFlow set the holder's isselect flag, and initUI and
 * setCustomLable read it. When a trade has more than 12 second-level entries, initUI shows the
 * first 12 or all of them, depending on the adapter-wide isopen flag and the row's own toggle bar.
 * The custom-tag button opens CustomTagActivity after checking a selection limit held in the
 * OrgModule singleton.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetNewTradeResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.CustomTagActivity;
import cn.pelvelin.home.my.widget.TagGridView;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AIncestmentfieldAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList<GetNewTradeResponse.Trade> list;
	/**
	 * Written only by setSelect, together with position.
	 */
	private int cur_position = -1;
	private int position = -1;
	/**
	 * Held by the adapter rather than by a row, so expanding one row's list makes every later
	 * initUI call on a row with more than 12 entries show its full list.
	 */
	private boolean isopen=false;//查看更多是否打开
	/**
	 * Holds list positions, not trades: the header tap adds or removes a position, and getView
	 * opens a row exactly when its position is in the set.
	 */
	private Set<Integer> openPositions = new HashSet<Integer>();//已展开的行
	
	public AIncestmentfieldAdapter(Context context,
			ArrayList<GetNewTradeResponse.Trade> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.aincestmentfield_listview_item, null);
			holder = new HolderView();
			
			holder.title_af = (TextView) convertView.findViewById(R.id.tv_if_item);
			holder.tv_if_item_more = (TextView) convertView.findViewById(R.id.tv_if_item_more);
			holder.tv_if_customLable = (TextView) convertView.findViewById(R.id.tv_if_customLable);//自定义标签名称
			holder.line_if_customLable = (TextView) convertView.findViewById(R.id.line_if_customLable);//自定义标签名称的横线
			holder.icon_af = (ImageView) convertView.findViewById(R.id.iv_if_item);
			holder.iv_if_item_more = (ImageView) convertView.findViewById(R.id.iv_if_item_more);
			holder.content_af = (RelativeLayout) convertView.findViewById(R.id.rl_if_tmt);
			holder.ll_flow_if_item = (LinearLayout) convertView.findViewById(R.id.ll_flow_if_item);
			holder.ll_if_item_more = (LinearLayout) convertView.findViewById(R.id.ll_if_item_more);
			holder.flow_af = (TagGridView) convertView.findViewById(R.id.flow_if_item);
			holder.icon_arrowst_af = (ImageButton) convertView.findViewById(R.id.iv_arrowst_if_item);
			holder.iv_if_customLable = (ImageView) convertView.findViewById(R.id.iv_if_customLable);//自定义标签的图标
			holder.rl_if_customLable = (RelativeLayout) convertView.findViewById(R.id.rl_if_customLable);//自定义标签
			holder.rl_if_customLable_content = (RelativeLayout) convertView.findViewById(R.id.rl_if_customLable_content);//自定义的的内容
			holder.ll_if_customLable = (LinearLayout) convertView.findViewById(R.id.ll_if_customLable);
			// A newly inflated row starts folded; isselect true means the next header tap opens
			// it. getView resets this holder state from the adapter's per-position state, so it
			// follows the list position rather than the recycled view.
			holder.isselect = true;
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// While the TagGridView parent is measuring, the row is returned without binding, so
		// measure passes skip image loads and listener setup.
		if (parent instanceof TagGridView && ((TagGridView)parent).isOnMeasure) {
			return convertView;
		}

		final GetNewTradeResponse.Trade object = list.get(position);
		
		// A null trade or a blank or "null" name skips all binding, and a recycled view then keeps
		// its previous content and listeners.
		if ( !isEmpty(object) && !isEmpty(object.tradeName)) {
			holder.title_af.setText(object.tradeName);
			holder.content_af.setTag(object.tradeName);
			// This runs before the listener and setCustomLable because openFlow and closeFlow set
			// holder.isselect, which both of them read.
			if (openPositions.contains(position)) {
				openFlow(holder,object);
			} else {
				closeFlow(holder);
			}
			
			// The tag was set to this same name just above, so this check passes whenever the
			// block is reached.
			if (holder.content_af.getTag().equals(object.tradeName)) {
				if(!isEmpty(object.tradeIcon)){
					ImageLoadUtil.load(object.tradeIcon, holder.icon_af);
				}else{
					holder.icon_af.setImageDrawable(null);
				}
				
				// A new listener is attached on each bind, so a recycled view's header always acts
				// on its current position and trade.
				holder.content_af.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						OrgModule.getInstance().Tradeposition=position;
						// isselect true means the row is folded. Opening records the position,
						// fills the grid and sends a "SCROLL" broadcast. Folding also clears
						// isopen, so the next opened long row starts with the truncated list.
						if (holder.isselect) {
							openFlow(holder,object);//二级行业
							openPositions.add(position);
							initUI(holder,object);
							context.sendBroadcast(new Intent("SCROLL"));
						} else {
							isopen=false;
							closeFlow(holder);
							openPositions.remove(position);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				});
				// This only has an effect on open rows, because setCustomLable does nothing when
				// isselect is true.
				setCustomLable(holder,object,holder.isselect);
				// 已展开时重新填充二级行业
				if (!holder.isselect) {
					// An open row refills its grid on every bind, because the recycled grid may
					// still show another trade's entries.
					initUI(holder,object);
				}
			}
			//自定义行业标签查看
			holder.tv_if_customLable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The limit blocks only trades that have no custom label yet. For example,
						// with a limit of "5", 3 selected trades plus 2 in numTrade makes 5, so a
						// toast is shown; a trade that already has a label still opens the editor.
						// A non-numeric limit is caught below and only logged.
						if((OrgModule.getInstance().tradeListMap_select.size()+OrgModule.getInstance().numTrade.size() >= Integer.parseInt(OrgModule.getInstance().invtpersnTradeCount) 
								&& isEmpty(object.customLableName))){
							((NActivity) context).toast("最多只能选择"+OrgModule.getInstance().invtpersnTradeCount+"个行业标签");
						}else{//进入自定义行业标签页面
							// pushActivity is given only the activity class, so the trade's id,
							// name, label and icon travel to it through these OrgModule fields.
							OrgModule.getInstance().isHasChange=true;
							OrgModule.getInstance().Tradeposition=position;
							OrgModule.getInstance().tradeID=object.tradeID;
							OrgModule.getInstance().custagName=object.tradeName;
							OrgModule.getInstance().customLableName=object.customLableName;
							OrgModule.getInstance().custagIcon=object.tradeIcon;
							((NActivity) context).pushActivity(CustomTagActivity.class);
						}
					} catch (NumberFormatException e) {
						Lg.print("Exception", e.getMessage());
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		return convertView;
	}

	/**
	 * 初始化UI，设置内容项
	 * @param holder
	 * @param object
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initUI(final HolderView holder, final GetNewTradeResponse.Trade object) {
		// tradeTwoLists backs the new TagAdapter, so clearing or refilling it and then calling
		// notifyDataSetChanged redraws the grid. Each call replaces the grid's adapter.
		final ArrayList tradeTwoLists= new ArrayList();
		final ArrayList tradeTwoLists_more = new ArrayList();
		final TagAdapter adapter = new TagAdapter(context, tradeTwoLists);
		holder.flow_af.setAdapter(adapter);
		setCustomLable(holder,object,holder.isselect);
		if(object.tradeTwoList.size()>0){
			// For example, with 15 entries and isopen false, entries 0 to 11 are shown along with
			// the view-more bar. With isopen true, all 15 are shown along with the collapse bar
			// and the custom-tag row. With 12 or fewer entries, all are shown and the bar is
			// hidden.
			if (object.tradeTwoList.size()>12) {
				if(isopen){
					itemClose(holder);
					tradeTwoLists.clear();
					tradeTwoLists.addAll(object.tradeTwoList);
					adapter.notifyDataSetChanged();
				}else{
					itemOpen(holder);
					tradeTwoLists_more.clear();
					for (int i = 0; i < 12; i++) {
						tradeTwoLists_more.add(object.tradeTwoList.get(i));
					}
					tradeTwoLists.clear();
					tradeTwoLists.addAll(tradeTwoLists_more);
					adapter.notifyDataSetChanged();
				}
				// The toggle is chosen by the bar's current label text rather than by isopen. It
				// swaps only this row's captured lists, but it also sets isopen for later binds of
				// every row.
				holder.ll_if_item_more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if("查看更多".equals(holder.tv_if_item_more.getText().toString())){
							isopen=true;
							itemClose(holder);
							tradeTwoLists.clear();
							tradeTwoLists.addAll(object.tradeTwoList);
							adapter.notifyDataSetChanged();
						}else{
							isopen=false;
							itemOpen(holder);
							tradeTwoLists.clear();
							tradeTwoLists.addAll(tradeTwoLists_more);
							adapter.notifyDataSetChanged();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});				
			}else{
				holder.ll_if_customLable.setVisibility(View.VISIBLE);
				holder.ll_if_item_more.setVisibility(View.GONE);
				tradeTwoLists.clear();
				tradeTwoLists.addAll(object.tradeTwoList);
				adapter.notifyDataSetChanged();				
			}
		}else{//没有二级标签
			// With no second-level trades only the bar is hidden, and the custom-tag row keeps the
			// visibility that openFlow gave it.
			holder.ll_if_item_more.setVisibility(View.GONE);
		}
	}

	/**
	 * 展开更多
	 * @param holder
	 */
	private void itemOpen(HolderView holder){
		// Truncated-list state: the custom-tag row is hidden, and the label set here is the text
		// the bar's click handler compares against.
		holder.ll_if_item_more.setVisibility(View.VISIBLE);
		holder.ll_if_customLable.setVisibility(View.GONE);
		holder.tv_if_item_more.setText("查看更多");
		holder.iv_if_item_more.setBackgroundResource(R.drawable.show_more);
		
	}
	
	/**
	 * 收起更多
	 * @param holder
	 */
	private void itemClose(HolderView holder){
		// Full-list state: the custom-tag row is shown beside the collapse label.
		holder.ll_if_item_more.setVisibility(View.VISIBLE);
		holder.ll_if_customLable.setVisibility(View.VISIBLE);
		holder.tv_if_item_more.setText("收起内容");
		holder.iv_if_item_more.setBackgroundResource(R.drawable.cancel_more);
	}
	/**
	 * 展开二级标签
	 * 
	 * @param holder
	 * @param trade
	 */
	private void openFlow(HolderView holder,GetNewTradeResponse.Trade trade) {
		// isselect is cleared first so that setCustomLable below sees the row as open. For long
		// lists this only presets the view-more state, and initUI then applies isopen.
		holder.isselect = false;
		holder.ll_flow_if_item.setVisibility(View.VISIBLE);
		holder.ll_if_customLable.setVisibility(View.VISIBLE);
		if (trade.tradeTwoList.size() > 12) {//判断是否大于12个，大于的话显示查看更多，小于的话显示收起内容
			holder.ll_if_item_more.setVisibility(View.VISIBLE);
			holder.ll_if_customLable.setVisibility(View.GONE);
			holder.tv_if_item_more.setText("查看更多");
		} else {
			holder.ll_if_item_more.setVisibility(View.GONE);
			holder.tv_if_item_more.setText("收起内容");
			setCustomLable(holder,trade,holder.isselect);
		}
		holder.icon_arrowst_af.setBackgroundResource(R.drawable.tag_arrow_up);
	}

	/*
	 * 关闭二级标签
	 */
	private void closeFlow(HolderView holder) {
		// Marks the row folded so the next header tap opens it. It hides the grid, the bar and the
		// custom-tag row, and points the arrow down.
		holder.isselect = true;
		holder.ll_if_item_more.setVisibility(View.GONE);
		holder.tv_if_item_more.setText("收起内容");
		holder.ll_flow_if_item.setVisibility(View.GONE);
		holder.ll_if_item_more.setVisibility(View.GONE);
		holder.ll_if_customLable.setVisibility(View.GONE);
		holder.icon_arrowst_af.setBackgroundResource(R.drawable.tag_arrow_down);
	}
	
	/**
	 * 显示或者隐藏自定义标签
	 * @param holder
	 * @param trade
	 */
	private void setCustomLable(HolderView holder,GetNewTradeResponse.Trade trade,boolean isSelected){
		// Nothing changes when isSelected is true, because the row is folded and closeFlow has
		// hidden the custom-tag row.
		if (!isSelected) {
			// An existing custom label is shown in blue with a pending-review suffix and no icon.
			// Otherwise the default prompt text and icon are shown.
			if(!isEmpty(trade.customLableName)){
				holder.ll_if_customLable.setVisibility(View.VISIBLE);
				holder.iv_if_customLable.setVisibility(View.INVISIBLE);
				holder.tv_if_customLable.setText(trade.customLableName+"（待审核）");
				holder.rl_if_customLable.setBackgroundResource(R.drawable.select_industry_subitem_bg);
				holder.rl_if_customLable_content.setBackgroundResource(R.drawable.screen_selected_bg_long);
				holder.tv_if_customLable.setTextColor(context.getResources().getColor(R.color.blue_uniform));
			}else{
				holder.iv_if_customLable.setVisibility(View.VISIBLE);
				holder.tv_if_customLable.setText("自定义行业标签");
				holder.rl_if_customLable.setBackgroundResource(R.drawable.unselect_secondary_industry_bg);
				holder.rl_if_customLable_content.setBackgroundResource(R.drawable.transparent_bg);
				holder.tv_if_customLable.setTextColor(context.getResources().getColor(R.color.tag_bond));
			}
		}
	}

	/*
	 * 把string加入链表，去除重复，并返回该list
	 */
	public List<String> getDuplicate(List<String> list, String key) {
		// Mutates and returns the caller's list. The LinkedHashSet keeps the first occurrence of
		// each value in order, so [a, b, a] plus "b" gives [a, b].
		list.add(key);
		Set<String> set = new LinkedHashSet<String>();
		set.addAll(list);

		list.clear();
		list.addAll(set);
		return list;
	}

	// 设置选中位置
	public void setSelect(int position) {
		this.cur_position = position;
		this.position = position;
	}

	/**
	 * One holder per inflated row, stored as the view's tag and reused with it.
	 */
	class HolderView {
		public boolean isselect;
		public TextView title_af;
		public TextView tv_if_item_more;
		public TextView line_if_customLable;
		public ImageView icon_af;
		public ImageView iv_if_item_more;
		public RelativeLayout content_af;
		public LinearLayout ll_flow_if_item;
		public LinearLayout ll_if_item_more;
		public TagGridView flow_af;
		public ImageButton icon_arrowst_af;
		public RelativeLayout rl_if_customLable;
		public TextView tv_if_customLable;
		public ImageView iv_if_customLable;
		public LinearLayout ll_if_customLable;
		public RelativeLayout rl_if_customLable_content;
	}
	
	/**
	 * 判断对象是否为空：null、空文本、空串或"null"字符串
	 * @param other
	 * @return
	 */
	public boolean isEmpty(Object other) {
		// A null object is empty. Strings are trimmed, and a blank string or the text "null"
		// counts as empty, so "  null " is empty. TextView text is checked for emptiness. Any
		// other non-null object counts as non-empty.
		boolean b=true;
		if(other!=null){
			if(other instanceof TextView){
				b=TextUtils.isEmpty(((TextView)other).getText());
		    }else if(other instanceof EditText){
		    	b=TextUtils.isEmpty(((EditText)other).getText());
		    }else if(other instanceof String){
		    	String istr=((String)other).trim();
		        b=("".equals(istr)||"null".equals(istr.trim()));
		    }else{ b=false;	}
		}
		return b;
	}
}
