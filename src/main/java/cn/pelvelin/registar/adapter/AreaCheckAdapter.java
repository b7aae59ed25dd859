/*
 * Renders a list of CitySelect items as tag cells and styles each one by its checked flag. Checked
 * tags get the selected background, a visible check icon and blue text. Unchecked tags get the
 * plain background, a hidden icon and the tag_bond color. The adapter only displays state and
 * attaches no click handling.
 */
package cn.pelvelin.registar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.database.bean.CitySelect;
import cn.pelvelin.home.my.widget.TagGridView;

import java.util.ArrayList;

public class AreaCheckAdapter extends BasicAdapter {

    private final Context context;
    private final ArrayList<CitySelect> list;

    public AreaCheckAdapter(Context context, ArrayList<CitySelect> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated only when convertView is null, and its child
        // views are cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_2, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_tag_select);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root_tag_select);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_tag_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // While the parent TagGridView reports isOnMeasure, the row is returned without binding
        // text or colors, so a measuring pass skips all binding work.
        if (parent instanceof TagGridView) {
            if (((TagGridView) parent).isOnMeasure)
                return convertView;
        }
        CitySelect citydata = list.get(position);
        holder.textView.setText(citydata.name);
        if (citydata.checked) {
            holder.root.setBackgroundResource(R.drawable.select_industry_subitem_bg);
            holder.iv.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.blue_uniform));
        } else {
            holder.root.setBackgroundResource(R.drawable.unselect_custag_bg);
            holder.iv.setVisibility(View.GONE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.tag_bond));
        }


        return convertView;
    }

    /**
     * Caches the three child views of a row so a reused row needs no further findViewById lookups.
     */
    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
        private ImageView iv;
    }
}
