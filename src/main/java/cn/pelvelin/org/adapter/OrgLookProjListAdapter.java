/*
 * Shows up to nine looked-at projects of an organization as rows with a logo, a name with an
 * optional chain icon, and a trade line. Each item must be a GetOrgDetailResponse.LookProjList.
 * getView inflates the row once, keeps its child views in a HolderView stored as the view's tag,
 * and on reuse takes them back from that tag. mInflater and isEmpty are inherited from
 * BasicAdapter.
 */
package cn.pelvelin.org.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.XCRoundRectImageView;

import java.util.List;

public class OrgLookProjListAdapter extends BasicAdapter {

    private List<?> list;
    /**
     * Shared across calls and overwritten at the start of every getView, so it is only meaningful
     * inside the current call.
     */
    HolderView holder = null;
    private Context context;

    public OrgLookProjListAdapter(Context cxt, List<?> list) {
        super(cxt, list);
        this.context = cxt;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the row count at nine. A list of 12 shows rows 0 to 8 and never asks for the rest,
        // while a list of 4 shows all four.
        if (list.size() > 9) {
            return 9;
        } else {
            return list.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_album_newpro_item, null);
            holder = new HolderView();
            holder.img = (XCRoundRectImageView) convertView.findViewById(R.id.bg_album_newpro_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name_album_hotpro_tv);
            holder.trade = (TextView) convertView.findViewById(R.id.trade_album_hotpro_tv);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // The cast fails with ClassCastException if an element is not a LookProjList.
        GetOrgDetailResponse.LookProjList temp = (GetOrgDetailResponse.LookProjList) list.get(position);
        // The tag is set to the URL just before the check, so a non-null URL always passes it. A
        // null URL falls to the default image. An empty URL also shows the default image.
        holder.img.setTag(temp.logoUrlpath);
        if (holder.img.getTag() != null && holder.img.getTag().equals(temp.logoUrlpath)) {
            if (!isEmpty(temp.logoUrlpath)) {
                ImageLoadUtil.load(temp.logoUrlpath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        } else {
            holder.img.setImageResource(R.drawable.project_default);
        }
        // Clears any icon first, because a reused row may still carry the chain icon from the item
        // it showed before.
        holder.name.setCompoundDrawables(null, null, null, null);
        if (!isEmpty(temp.name)) {
            holder.name.setText(temp.name);
            // The chain icon is only shown when name is non-blank and chainTag is "1". Otherwise
            // the name has no icon.
            if (!isEmpty(temp.chainTag)) {
                if ("1".equals(temp.chainTag)) {
                    Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_chain_tag_min);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set here. The top of 3 moves the icon down by 3 px.
                    rightDrawable.setBounds(0, 3, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    holder.name.setCompoundDrawablePadding(5);
                    holder.name.setCompoundDrawables(rightDrawable, null, null, null);
                } else {
                    holder.name.setCompoundDrawables(null, null, null, null);
                }
            }
        } else {
            // The raw name is still written so a reused row does not keep the previous item's
            // name.
            holder.name.setText(temp.name);
        }
        // Written for every row, whatever value tradeNoTwo holds.
        holder.trade.setText(temp.tradeNoTwo);
        return convertView;
    }

    /**
     * Holds the three child views looked up once when a row is inflated.
     */
    public class HolderView {
        public XCRoundRectImageView img;
        public TextView name, trade;
    }
}
