/*
 * Binds project entities into rows of a list. Each getView call inflates a row or reuses one,
 * keeping its child views in a HolderView stored as the row's tag, then fills the row from the
 * entity at that index: name, logo, trade, group, area, funding range and labels. Two values from
 * the shared LoginMoudle instance shape each row: its set of project ids decides the name colour,
 * and its login flag decides whether the funding range is shown.
 */
package cn.pelvelin.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetCxcyProjectResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

public class CxcyProjectAdapter extends BasicAdapter {
    private Context context;
    private int cur_position = -1;
    /**
     * Shared across calls. Each getView assigns it, either to a new holder or to the recycled
     * row's tag, before reading it.
     */
    HolderView holder = null;
    private int position = -1;
    /**
     * A value of 1 shows the header image on the first row only. The two-argument constructor
     * leaves it 0, so that adapter never shows the header.
     */
    private int form;
    private List<Tag> mTags;
    private List<?> list;


    public CxcyProjectAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;

    }

    public CxcyProjectAdapter(Context context, List<?> list, int form) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.form = form;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated only when there is no recycled view. The holder must be attached
        // with setTag so that later calls can recover it from a reused row.
        if (view == null) {
            view = mInflater.inflate(
                    R.layout.adapter_matchproject, null);
            holder = new HolderView();
            holder.head = (ImageView) view.findViewById(R.id.iv_header_innovationandstartup);
            
            holder.img = (ImageView) view.findViewById(R.id.adapter_matchingprojectenplist_img);
            holder.name = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_name);
            holder.trade = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_trade);
            holder.location = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_location);
            holder.money = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_money);
            holder.state = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_state);
            holder.tag = (TextView) view.findViewById(R.id.adapter_matchingprojectenplist_tag);
            holder.tag_iv = (ImageView) view.findViewById(R.id.iv_matchingprojectenplist_tag);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }

        // The header is set visible or gone on every bind because recycled rows move between
        // positions.
        if (i == 0 && form == 1) {
            holder.head.setVisibility(View.VISIBLE);
        } else {
            holder.head.setVisibility(View.GONE);
        }
        // The list must hold GetCxcyProjectResponse.Entity objects, or this cast throws
        // ClassCastException.
        GetCxcyProjectResponse.Entity entity = (GetCxcyProjectResponse.Entity) list.get(i);
        // Projects whose id is already in the user's set are shown greyed out
        Set<String> set = LoginMoudle.getInstance().proId;
        // When the activity reports the set as empty, the name colour is not set here at all. The
        // row then keeps the colour from the layout or from its last binding.
        if (!((NActivity) context).isEmpty(set)) {
            if (set.contains(entity.accID)) {
                holder.name.setTextColor(Color.parseColor("#999da6"));
            } else {
                holder.name.setTextColor(Color.parseColor("#383838"));
            }
        }

        holder.name.setText(entity.projName);
        holder.img.setTag(entity.logoUrlpath);

        // The tag was assigned on the line above, so this first branch runs only when logoUrlpath
        // is null, and the row then shows the default image. A non-null path is loaded, with the
        // default as placeholder, unless isEmpty rejects it.
        if (holder.img.getTag() == null || !holder.img.getTag().equals(entity.logoUrlpath)) {
            holder.img.setImageResource(R.drawable.project_default);
        } else {
            if (!isEmpty(entity.logoUrlpath)) {
                ImageLoadUtil.load(entity.logoUrlpath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        }
        if (!isEmpty(entity.entryTradeName)) {
            holder.trade.setVisibility(View.VISIBLE);
            holder.trade.setText(entity.entryTradeName);
        } else {
            // INVISIBLE keeps the trade view's space in the layout. By contrast, the group view
            // below uses GONE and collapses its space.
            holder.trade.setVisibility(View.INVISIBLE);
            holder.trade.setText("");
        }
        if (!isEmpty(entity.entryGroup)) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText(entity.entryGroup);
        } else {
            holder.state.setVisibility(View.GONE);

        }
        if (!isEmpty(entity.area)) {
            String s = "";
            String area[] = entity.area.split(",");
            // The area text is displayed exactly as received, commas included.
            s = entity.area;
            holder.location.setText(s);
        } else {
            holder.location.setText("");
        }
        // The funding range (in units of 10,000) is only shown for login flags 0, 2 and 3
        if (LoginMoudle.getInstance().login_flag == 2 || LoginMoudle.getInstance().login_flag == 3 || LoginMoudle.getInstance().login_flag == 0) {
            if (((NActivity) context).isEmpty(entity.startAvailFund) || ((NActivity) context).isEmpty(entity.endAvailFund)) {
                holder.money.setText("");
            } else {
                // Both bounds equal to "0" show "不限". Other values are parsed as numbers in units
                // of 10,000. For example, 20000 and any end give "1亿以上", 5000 and 10000 give
                // "5000万-1亿", 5000 and 20000 give "5000万-1亿以上", and 500 and 2000 give "500-2000万".
                if ("0".equals(entity.startAvailFund) && "0".equals(entity.endAvailFund)) {
                    holder.money.setText("不限");
                } else {
                    // Non-numeric text throws NumberFormatException. The int casts below truncate
                    // decimals, so a value of 150.5 displays as 150.
                    double startAvailFund = Double.parseDouble(entity.startAvailFund);
                    double endAvailFund = Double.parseDouble(entity.endAvailFund);
                    if (startAvailFund >= 10000) {
                        holder.money.setText("1亿以上");
                    } else {
                        if (startAvailFund < 10000 && endAvailFund == 10000) {
                            holder.money.setText((int) startAvailFund + "万-1亿");
                        } else {
                            if (startAvailFund < 10000 && endAvailFund > 10000) {
                                holder.money.setText((int) startAvailFund + "万-1亿以上");
                            } else {
                                holder.money.setText((int) startAvailFund + "-" + (int) endAvailFund + "万");
                            }
                        }

                    }
                }

            }
        } else if (LoginMoudle.getInstance().login_flag == -1 || 1 == LoginMoudle.getInstance().login_flag) {
            // Flags -1 and 1 collapse the funding view. Any other flag outside 0, 2 and 3 leaves
            // the view as it was.
            holder.money.setVisibility(View.GONE);
        }
        if (!isEmpty(entity.projectLabelList)) {
            // A non-null but empty label list also hides both the tag text and its icon.
            if (entity.projectLabelList.size() > 0) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag_iv.setVisibility(View.VISIBLE);
                String s = "";
                // Each label is followed by three spaces, including the last one. For example,
                // labels A and B give "A   B   ".
                for (int j = 0; j < entity.projectLabelList.size(); j++) {
                    s = s + entity.projectLabelList.get(j) + "   ";
                }
                holder.tag.setText(s);
            } else {
                holder.tag.setVisibility(View.GONE);
                holder.tag_iv.setVisibility(View.GONE);
            }
        } else {
            holder.tag.setVisibility(View.GONE);
            holder.tag_iv.setVisibility(View.GONE);
        }

        return view;
    }

    public void setSelect(int i) {
        position = i;
        cur_position = i;
    }

    /**
     * Caches a row's child views so that a recycled row is rebound without repeating the
     * findViewById lookups.
     */
    public class HolderView {
        public ImageView img;
        public ImageView head;
        public ImageView tag_iv;
        public TextView tag;
        public TextView name;
        public TextView trade;
        public TextView location;
        public TextView money;
        public TextView state;
    }

}
