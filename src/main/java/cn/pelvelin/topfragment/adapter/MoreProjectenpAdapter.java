/*
 * Fills ranked rows of a hot-project list from MoreHotProjectResponse entities. Each row shows a
 * logo, a rank badge, a chain badge, trade, area, stage, a heat count, labels and a funding range.
 * getView inflates a ripple layout on API 21 and up and a plain one below, caching the child views
 * in a HolderView set as the row's tag. Name colour and the visibility of money and stage come
 * from the LoginMoudle singleton's proId, login_flag and idQI. The context must be an NActivity
 * for its isEmpty checks. setNum turns heat counts into 万 units.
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
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.MoreHotProjectResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;

public class MoreProjectenpAdapter extends BasicAdapter {

    private Context context;
    /**
     * Set on every getView call to the holder of the row currently being bound.
     */
    HolderView holder = null;
    private List<?> list;
    private int cur_position = -1;
    private int position = -1;

    public MoreProjectenpAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    /**
     * Stores the index in both cur_position and the field position. getView's parameter named
     * position shadows that field.
     */
    public void setSelect(int i) {
        cur_position = i;
        position = i;
    }

    /**
     * Child views of one ranked row, looked up once per inflation and reused through the row's
     * tag.
     */
    public class HolderView {
        public RelativeLayout root;
        public ImageView img;
        public TextView name;
        public TextView rank;
        public TextView trade;
        public TextView money;
        public TextView state;
        public TextView location;
        public TextView hot;
        public RelativeLayout hot_rl;
        public TextView tag;
        public ImageView tag_iv;
        public ImageView iv_chain_tag;
    }

    public View getView(int position, View view, ViewGroup parent) {
        int sdk = Build.VERSION.SDK_INT;
        if (view == null) {
            // API 21 is where ripple drawables became available, so lower levels inflate the
            // layout without ripple.
            if (sdk >= 21) {
                view = mInflater.inflate(R.layout.adapter_projecttotal_ripple, null);

            } else {
                view = mInflater.inflate(R.layout.adapter_projecttotal, null);
            }
            holder = new HolderView();
            holder.root = (RelativeLayout) view.findViewById(R.id.adapter_matchingprojectenplist_root);
            holder.img = (ImageView) view.findViewById(R.id.adapter_matchingprojectenplist_img);
            holder.rank = (TextView) view.findViewById(R.id.tv_matchingprojectenplist_rank);
            holder.name = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_name);
            holder.trade = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_trade);
            holder.location = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_location);
            holder.money = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_money);
            holder.state = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_state);
            holder.hot = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_hotnum);
            holder.hot_rl = (RelativeLayout) view.findViewById(R.id.adapter_matchingprojectenplist_hotnum_rl);
            holder.tag = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_tag);
            holder.tag_iv = (ImageView) view.findViewById(R.id.iv_matchingprojectenplist_tag);
            holder.iv_chain_tag = (ImageView) view.findViewById(R.id.iv_morehot_chain_tag);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }

        // The list must hold MoreHotProjectResponse.Entity items, or the cast throws.
        MoreHotProjectResponse.Entity item = (MoreHotProjectResponse.Entity) list.get(position);
        // Only the first 40 positions carry a rank badge. Position 0 reads "第1名" and position 39
        // reads "第40名", and later rows hide the badge.
        if (position <= 39) {
            holder.rank.setVisibility(View.VISIBLE);
            String mrank = (position + 1) + "";
            holder.rank.setText("第" + mrank + "名");
        } else {
            holder.rank.setVisibility(View.GONE);
        }
        // Only the exact string "0" hides the chain badge, so a null chainTag shows it.
        if ("0".equals(item.chainTag)) {
            holder.iv_chain_tag.setVisibility(View.GONE);
        } else {
            holder.iv_chain_tag.setVisibility(View.VISIBLE);
        }
        Set<String> mset = LoginMoudle.getInstance().proId;
        // An empty proId set leaves the name colour untouched, so a recycled row keeps its earlier
        // colour. Otherwise listed accIDs are grey and all others dark.
        if (!((NActivity) context).isEmpty(mset)) {
            if (mset.contains(item.accID)) {
                holder.name.setTextColor(Color.parseColor("#999da6"));
            } else {
                holder.name.setTextColor(Color.parseColor("#383838"));
            }
        }
        holder.name.setText(item.projName);
        holder.img.setTag(item.logoUrlpath);
        // The tag was just set, so the outer else is reached only by a null logo path; an empty
        // one gets the default image too.
        if (holder.img.getTag() != null && holder.img.getTag().equals(item.logoUrlpath)) {
            if (!isEmpty(item.logoUrlpath)) {
                ImageLoadUtil.load(item.logoUrlpath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        } else {
            holder.img.setImageResource(R.drawable.project_default);
        }

        // INVISIBLE keeps the trade view's space in the layout, unlike GONE.
        if (!isEmpty(item.tradeNoTwoName)) {
            holder.trade.setVisibility(View.VISIBLE);
            holder.trade.setText(item.tradeNoTwoName);
        } else {
            holder.trade.setVisibility(View.INVISIBLE);
        }
        // 地域
        holder.location.setText(item.area);
        // 融资阶段
        holder.state.setText(item.proStage);
        // 热度
        holder.hot_rl.setVisibility(View.VISIBLE);
        // The heat container is always shown, and setNum makes the text "" when totalHot is empty
        // or unparsable.
        holder.hot.setText(setNum(item.totalHot));
        // Flag 0 hides money and state except on the row matching idQI, where both are shown.
        // Flag 1 hides money, and any other flag shows both.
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

        // 标签
        if (!isEmpty(item.projectLabelList)) {
            if (item.projectLabelList.size() > 0) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag_iv.setVisibility(View.VISIBLE);
                String tag = "";
                for (int i = 0; i < item.projectLabelList.size(); i++) {
                    // Each label is followed by three spaces, e.g. ["A","B"] gives "A   B   ".
                    tag += item.projectLabelList.get(i) + "   ";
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
        // 意向金额
        if (!((NActivity) context).isEmpty(item.startAvailFund)
                && !((NActivity) context).isEmpty(item.endAvailFund)) {
            // Unlike the visibility logic above, the money text here is written for every
            // login_flag, even when the view is hidden. Both bounds are amounts in 万, and both "0"
            // means no limit.
            if ("0".equals(item.startAvailFund) && "0".equals(item.endAvailFund)) {
                holder.money.setText("不限");
            } else {
                // Non-empty bounds that are not both "0" must parse as numbers.
                double startAvailFund = Double.parseDouble(item.startAvailFund);
                double endAvailFund = Double.parseDouble(item.endAvailFund);
                // A start of 10000 or more means 1亿 and above, whatever the end value.
                if (startAvailFund >= 10000) {
                    holder.money.setText("1亿以上");
                } else {
                    // Example: start "300" and end "10000" show "300万-1亿". End "15000" falls
                    // through to the next check and shows "300万-1亿以上".
                    if (startAvailFund < 10000 && endAvailFund == 10000) {
                        holder.money.setText((int) startAvailFund + "万" + "-" + "1亿");
                    } else {
                        if (startAvailFund < 10000 && endAvailFund > 10000) {
                            holder.money.setText((int) startAvailFund + "万" + "-"
                                    + "1亿以上");
                        } else {
                            // Example: start "50" and end "200" show "50-200万". The int casts drop
                            // any fraction.
                            holder.money.setText((int) startAvailFund + "-"
                                    + (int) endAvailFund + "万");
                        }
                    }
                }
            }
        } else {
            holder.money.setText("");
        }

        return view;
    }

    /**
     * Empty input returns "". Strings under five characters come back unchanged, e.g. "8888".
     * Longer strings are divided by 10000 with two decimals, e.g. "25000" becomes 2.5 and then
     * "2.50万". A NumberFormatException is logged and leaves the result "".
     */
    private String setNum(String num) {
        String viewnum = "";
        if (!isEmpty(num)) {
            if (num.length() >= 5) {
                try {
                    DecimalFormat df = new DecimalFormat();
                    df.applyPattern("0.00万");
                    viewnum = df.format(Double.parseDouble(num) / 10000);
                } catch (NumberFormatException e) {
                    Lg.print("Exception", e.getMessage());
                }
            } else {
                viewnum = num;
            }
        }
        return viewnum;
    }

}
