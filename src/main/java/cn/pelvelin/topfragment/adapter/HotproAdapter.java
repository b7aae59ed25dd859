/*
 * Binds hot-project entries from the main-page response to rows with a rounded logo, a project
 * name that may carry a chain icon, a trade name and a heat figure. getView inflates one layout,
 * caches the row views in a HolderView tag, and fills them from the HotProjectList entry at the
 * position. setNum formats the heat value the same way as in HotScinsparkAdapter, but puts 热度 in
 * front of each non-empty result.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.XCRoundRectImageView;

import java.text.DecimalFormat;
import java.util.List;

public class HotproAdapter extends BasicAdapter {
    private Context context;
    private List<?> list;

    public HotproAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    HolderView holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_album_hotpro_item, null);
            holder = new HolderView();
            holder.img = (XCRoundRectImageView) convertView.findViewById(R.id.bg_album_hotpro_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name_album_hotpro_tv);
            holder.trade = (TextView) convertView.findViewById(R.id.trade_album_hotpro_tv);
            holder.hot = (TextView) convertView.findViewById(R.id.hot_album_hotpro_tv);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        final GetMainPageResponse.HotProjectList entity = (GetMainPageResponse.HotProjectList) list.get(position);

        // Only a null logoUrlpath fails the tag check and shows the default drawable. An empty
        // path shows the default drawable too.
        holder.img.setTag(entity.logoUrlpath);
        if (holder.img.getTag() != null && holder.img.getTag().equals(entity.logoUrlpath)) {
            if (!isEmpty(entity.logoUrlpath)) {
                ImageLoadUtil.load(entity.logoUrlpath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        }else {
            holder.img.setImageResource(R.drawable.project_default);
        }
        // This reset runs before the name is bound, so a recycled row that showed the icon loses
        // it unless this entry sets it again.
        holder.name.setCompoundDrawables(null, null, null, null);
        if (!isEmpty(entity.projName)) {
            holder.name.setText(entity.projName);
            // Only a chainTag of "1" shows the icon; it was cleared above for every other row.
            if (!isEmpty(entity.chainTag)) {
                if ("1".equals(entity.chainTag)) {
                    // setCompoundDrawables uses the bounds set on the drawable rather than its
                    // intrinsic size. Here the box runs from left 0 to the minimum width and from
                    // top 3 to the minimum height, so it is 3 pixels shorter than the minimum
                    // height.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_chain_tag_min);
                    drawable.setBounds(0, 3, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // Puts a 5-pixel gap between the icon and the name text.
                    holder.name.setCompoundDrawablePadding(5);
                    holder.name.setCompoundDrawables(drawable, null, null, null);
                } else {
                    holder.name.setCompoundDrawables(null, null, null, null);
                }
            }
        }else{
            // Setting "" is needed so a recycled row does not keep the previous project's name.
            holder.name.setText("");
        }
        holder.trade.setText(entity.tradeNoTwoName);
        holder.hot.setText(setNum(entity.totalHot));

        return convertView;
    }
    /**
     * Example: "12345" becomes 1.2345 and shows as 热度1.23万, and "987" becomes 热度987. An empty
     * value or an unparsable one of five or more characters gives "" with no prefix.
     */
    private String setNum(String hot) {
        if (!isEmpty(hot)) {
            if (hot.length() >= 5) {
                try {
                    DecimalFormat df = new DecimalFormat();
                    String style = "0.00万";
                    df.applyPattern(style);
                    Double num = Double.parseDouble(hot);
                    num = num/10000;
                    return "热度" + df.format(num);
                } catch (NumberFormatException e) {
                    Lg.print("Exception", e.getMessage());
                    return "";
                }
            } else {
                return "热度" + hot;
            }
        } else {
            return "";
        }
    }
    /**
     * Holds one row's logo, name, trade and heat views, reused through the row's tag.
     */
    public class HolderView {
        public XCRoundRectImageView img;
        public TextView name;
        public TextView trade;
        public TextView hot;
    }
}
