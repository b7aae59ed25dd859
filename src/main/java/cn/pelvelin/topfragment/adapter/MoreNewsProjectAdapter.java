/*
 * Fills project list rows from GetLookProjsResponse entities: logo, name, trade, area, stage,
 * funding range and labels. Rows come from a ripple layout on API 21 and up and from a plain
 * layout below that, with views cached in a HolderView tag. Several fields depend on state held by
 * the LoginMoudle singleton. proId greys out names of listed projects. login_flag together with
 * idQI decides whether the money and stage views show and whether money text is written at all.
 * The context must be an NActivity, because its isEmpty check is called through a cast.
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
import cn.syvavik.service.response.GetLookProjsResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

public class MoreNewsProjectAdapter extends BasicAdapter {

	/**
	 * Reassigned to the current row's holder on each getView call.
	 */
	HolderView holder = null;
	private Context context;
	private List<?> list;

	/**
	 * Child views of one project row, found once when the row is inflated and then reused.
	 */
	public class HolderView {
		public RelativeLayout root;
		public ImageView img;
		public TextView name;
		public TextView trade;
		public TextView money;
		public TextView state;
		public TextView location;
		public TextView hot;
		public RelativeLayout hot_rl;
		public TextView tag;
		public ImageView tag_iv;
		public TextView cancel_care;
		public ImageView iv_morehot_chain_tag;
	}

	public MoreNewsProjectAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		int sdk = Build.VERSION.SDK_INT;
		if (convertView == null) {
			// Ripple drawables exist from API 21, so older devices get the layout without them.
			if (sdk >= 21) {
				convertView = this.mInflater.inflate(R.layout.adapter_projecttotal_ripple, null);

			} else {
				convertView = this.mInflater.inflate(R.layout.adapter_projecttotal, null);
			}
			holder = new HolderView();
			holder.root = (RelativeLayout) convertView.findViewById(R.id.adapter_matchingprojectenplist_root);
			holder.img = (ImageView) convertView.findViewById(R.id.adapter_matchingprojectenplist_img);
			holder.name = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_name);
			holder.trade = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_trade);
			holder.location = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_location);
			holder.money = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_money);
			holder.state = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_state);
			holder.hot = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_hotnum);
			holder.hot_rl = (RelativeLayout) convertView.findViewById(R.id.adapter_matchingprojectenplist_hotnum_rl);
			holder.tag = (TextView) convertView.findViewById(R.id.adapter_matchingprojectenplist_tag);
			holder.cancel_care = (TextView) convertView.findViewById(R.id.cancel_total_sliding_btn);
			holder.tag_iv = (ImageView) convertView.findViewById(R.id.iv_matchingprojectenplist_tag);
			holder.iv_morehot_chain_tag = (ImageView) convertView.findViewById(R.id.iv_morehot_chain_tag);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// The list must hold GetLookProjsResponse.Entity items.
		final GetLookProjsResponse.Entity item = (GetLookProjsResponse.Entity) list.get(position);
		Set<String> mset = LoginMoudle.getInstance().proId;
		// When proId is empty the name colour is not set here, so a recycled row keeps its
		// previous colour. Otherwise projects whose accID is in the set turn grey and the rest are
		// dark.
		if (!((NActivity) context).isEmpty(mset)) {
			if (mset.contains(item.accID)) {
				holder.name.setTextColor(Color.parseColor("#999da6"));
			} else {
				holder.name.setTextColor(Color.parseColor("#383838"));
			}
		}
		holder.name.setText(item.name);
		// Only the exact string "1" shows the chain badge, and null or any other value hides it.
		if ("1".equals(item.chainTag)) {
			holder.iv_morehot_chain_tag.setVisibility(View.VISIBLE);
		} else {
			holder.iv_morehot_chain_tag.setVisibility(View.GONE);
		}
		holder.img.setTag(item.logoUrlpath);
		if (holder.img.getTag() != null && holder.img.getTag().equals(item.logoUrlpath)) {
			if (!isEmpty(item.logoUrlpath)) {
				ImageLoadUtil.load(item.logoUrlpath, R.drawable.project_default, holder.img);
			} else {
				holder.img.setImageResource(R.drawable.project_default);
			}
		} else {
			holder.img.setImageResource(R.drawable.project_default);
		}
		if (!isEmpty(item.tradeNoTwo)) {
			holder.trade.setVisibility(View.VISIBLE);
			holder.trade.setText(item.tradeNoTwo);
		} else {
			// INVISIBLE keeps the trade view's space in the row, unlike GONE.
			holder.trade.setVisibility(View.INVISIBLE);
		}

		//地域
		holder.location.setText(item.area);
		//融资阶段
		holder.state.setText(item.proStage);

		// login_flag 0 hides money and state unless idQI matches the row's accID, in which case
		// both are shown. Flag 1 hides money only, and any other value shows both.
		if (LoginMoudle.getInstance().login_flag == 0) {
			if (LoginMoudle.getInstance().idQI.equals(item.accID)) {
				holder.money.setVisibility(View.VISIBLE);
				holder.state.setVisibility(View.VISIBLE);
			} else {
				holder.money.setVisibility(View.INVISIBLE);
				holder.state.setVisibility(View.INVISIBLE);
			}
		} else if (LoginMoudle.getInstance().login_flag == 1) {
			holder.money.setVisibility(View.GONE);
		} else {
			holder.money.setVisibility(View.VISIBLE);
			holder.state.setVisibility(View.VISIBLE);
		}

		//意向金额
		if (LoginMoudle.getInstance().login_flag == 2 || LoginMoudle.getInstance().login_flag == 3 || LoginMoudle.getInstance().login_flag == 0) {
			if (!((NActivity) context).isEmpty(item.startAvailFund) && !((NActivity) context).isEmpty(item.endAvailFund)) {
				// Both bounds are treated as amounts in 万, so 10000 stands for 1亿. Both strings
				// must parse as numbers once they are non-empty and not both "0".
				if ("0".equals(item.startAvailFund) && "0".equals(item.endAvailFund)) {
					holder.money.setText("不限");
				} else {
					double startAvailFund = Double.parseDouble(item.startAvailFund);
					double endAvailFund = Double.parseDouble(item.endAvailFund);
					// A start of at least 10000 shows "1亿以上" whatever the end value is.
					if (startAvailFund >= 10000) {
						holder.money.setText("1亿以上");
					} else {
						// Example: start "500" and end "10000" give "500万-1亿", while end "20000"
						// takes the next branch and gives "500万-1亿以上".
						if (startAvailFund < 10000 && endAvailFund == 10000) {
							holder.money.setText((int) startAvailFund + "万" + "-" + "1亿");
						} else {
							if (startAvailFund < 10000 && endAvailFund > 10000) {
								holder.money.setText((int) startAvailFund + "万" + "-" + "1亿以上");
							} else {
								// Example: start "100" and end "500" give "100-500万". Fractions
								// are dropped by the int casts.
								holder.money.setText((int) startAvailFund + "-" + (int) endAvailFund + "万");
							}
						}
					}
				}
			} else {
				holder.money.setText("");
			}
		} else if (LoginMoudle.getInstance().login_flag == -1 || LoginMoudle.getInstance().login_flag == 1) {
			holder.money.setVisibility(View.GONE);
		}

		//标签
		if (!isEmpty(item.projectLabelPlus)) {
			if (item.projectLabelPlus.size() > 0) {
				holder.tag.setVisibility(View.VISIBLE); 
				holder.tag_iv.setVisibility(View.VISIBLE);
	            String tag = "";
	            // Each label is followed by three spaces, so ["A","B"] gives "A   B   ", trailing
	            // spaces included.
	            for (int i = 0; i < item.projectLabelPlus.size(); i++) {
                    tag += item.projectLabelPlus.get(i) + "   ";
                }
	            holder.tag.setText(tag);
	        } else {
	        	holder.tag.setVisibility(View.GONE); 
	        	holder.tag_iv.setVisibility(View.GONE);
	        }
		} else {
        	holder.tag.setVisibility(View.GONE); 
        	holder.tag_iv.setVisibility(View.GONE);
        }
		return convertView;
	}
	
}
