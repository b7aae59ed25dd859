/*
 * Binds recommended partner units to rows, keeping a view holder in each row's tag so recycled
 * rows skip the view lookups. The decoration of a row depends on its position in the same list
 * that BasicAdapter was given.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectDetailResponse;

import java.util.List;

/**
 * The partner units recommended for a project ("匹配推荐单位"), one row per unit with its name. The
 * list's own item click opens the unit. Only the first row shows the section's title image, and the
 * last row has no divider.
 */
public class SparksListAdapter extends BasicAdapter {

    private final List<GetProjectDetailResponse.SparksList> sparks;

    public SparksListAdapter(Context context, List<GetProjectDetailResponse.SparksList> sparks) {
        super(context, sparks);
        this.sparks = sparks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_videounit, null);
            holder = new HolderView();
            holder.title = (ImageView) convertView.findViewById(R.id.item_partner_recommand_title);
            holder.name = (TextView) convertView.findViewById(R.id.item_partner_recommand_name);
            holder.line = convertView.findViewById(R.id.item_partner_recommand_line);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // INVISIBLE rather than GONE keeps the title image's space in the other rows, so every row
        // keeps the same layout.
        holder.title.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        // Both visibilities are set on every bind because a recycled row still carries its
        // previous position's state. A one-item list shows the title and no divider.
        holder.line.setVisibility(position == sparks.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.name.setText(sparks.get(position).sparkName);
        return convertView;
    }

    private static class HolderView {
        ImageView title;
        TextView name;
        View line;
    }
}
