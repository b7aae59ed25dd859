/*
 * Shows ChinaCity.Entity items as tag cells. Entries whose check flag is set get a check icon, the
 * selected background and blue text; the others get the plain style. There is no TagGridView
 * measure check here, so every getView call binds data.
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
import cn.pelvelin.database.bean.ChinaCity;

import java.util.ArrayList;

public class ChinaCityFirstTagAdapter extends BasicAdapter {

    private final Context context;
    private final ArrayList<ChinaCity.Entity> list;

    public ChinaCityFirstTagAdapter(Context context, ArrayList<ChinaCity.Entity> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. The holder stored in the
        // tag saves repeated findViewById lookups when a row is reused.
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

        // Appearance depends only on the entity's check flag. This adapter never changes that
        // flag, so the caller must update it and refresh the list for a change to show.
        ChinaCity.Entity taguser = list.get(position);
        holder.textView.setText(taguser.name);
        if (taguser.check) {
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

    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
        private ImageView iv;
    }
}
