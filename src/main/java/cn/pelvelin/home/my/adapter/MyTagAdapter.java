/*
 * Shows industry tags in a grid as a multi-select list in which the entry named 不限 ("no limit")
 * excludes every other choice. Selection is stored in each HashMapCheckResponse.Item's checked
 * flag. The click handler changes those flags through setchaeck, which also restyles a holder and
 * asks the grid to redraw. Each getView redraws a tag from its flag and rebuilds a comma-joined
 * string of checked names that getNames returns. While a TagGridView is only measuring, views are
 * returned without being bound.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.HashMapCheckResponse;
import cn.pelvelin.home.my.widget.OnInitSelectedPosition;
import cn.pelvelin.home.my.widget.TagGridView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 行业的tag  adapter  gridview  布局
 */
public class MyTagAdapter<T> extends BasicAdapter implements OnInitSelectedPosition {

    /**
     * isSelectedPosition compares against this public field, which defaults to 0 until a caller
     * sets it.
     */
    public int position;
    /**
     * Scratch flag overwritten by both the click handler and setchaeck; it does not belong to any
     * single item.
     */
    private boolean ischecked = false;
    private final ArrayList<HashMapCheckResponse.Item> list;
    private final Context context;
    /**
     * Rebuilt at the end of every getView, so it reflects the flags as of the most recent bind.
     */
    private String names;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MyTagAdapter(Context context, ArrayList<HashMapCheckResponse.Item> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_trade, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_trade_tag);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root_trade);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_tag_select);
            //convertView缓存
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // During a TagGridView measuring pass, the view is returned unbound, which skips text,
        // styling and listener setup for that pass.
        if (parent instanceof TagGridView) {
            if (((TagGridView) parent).isOnMeasure) {
                return convertView;
            }
        }
        // Text and selection styling are applied only to items that exist and have a non-empty
        // name.
        if (!isEmpty(list.get(position)) && !isEmpty(list.get(position).name)) {
            holder.textView.setText(list.get(position).name);
            if (list.get(position).checked) {
                setchaeck(position, holder, true);
            } else {
                setchaeck(position, holder, false);
            }
        }

        final ViewHolder finalHolder = holder;
        // Clicking a checked tag unchecks it. Clicking an unchecked 不限 clears every item and then
        // checks only 不限. Clicking any other unchecked tag clears every 不限 entry and checks the
        // clicked tag, so the other choices can add up.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("不限".equals(list.get(position).name)) {
                    if (list.get(position).checked) {
                        ischecked = true;
                    } else {
                        ischecked = false;
                    }
                    if (ischecked) {
                        setchaeck(position, finalHolder, false);
                    } else {
                        // The loop clears every item's flag. The styling calls all go to
                        // finalHolder, the clicked row's views, but the notifyDataSetChanged
                        // inside setchaeck redraws every row from the flags.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).checked = false;
                            setchaeck(i, finalHolder, false);
                        }
                        list.get(position).checked = true;
                        setchaeck(position, finalHolder, true);
                    }
                } else {
                    if (list.get(position).checked) {
                        ischecked = true;
                    } else {
                        ischecked = false;
                    }
                    if (ischecked) {
                        setchaeck(position, finalHolder, false);
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            // Only items named 不限 are cleared, so other tags that are already
                            // selected stay selected.
                            if ("不限".equals(list.get(i).name)) {
                                list.get(i).checked = false;
                                setchaeck(i, finalHolder, false);
                            }
                        }
                        setchaeck(position, finalHolder, true);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Joins the names of checked items, each followed by a comma. For example, checked A and B
        // give "A,B,", and nothing checked gives "".
        String string = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).checked) {
                String name = list.get(i).name;
                string += name + ",";
            }
        }
        names = string;
        return convertView;
    }

    /**
     * Returns null until getView has run at least once; after that, it returns the string built by
     * the most recent bind.
     */
    public String getNames() {
        return names;
    }

    /**
     * Writes the checked flag into the item at this position and styles the given holder to match.
     * Each call also calls notifyDataSetChanged, so a loop over n items asks the grid to refresh n
     * times.
     */
    private void setchaeck(int position, ViewHolder holder, boolean isChecked) {
        if (isChecked) {
            ischecked = true;
            list.get(position).checked = true;
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.select_industry_subitem_bg));
            holder.iv.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.blue_uniform));
        } else {
            ischecked = false;
            list.get(position).checked = false;
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.unselect_subitem_industry_bg));
            holder.iv.setVisibility(View.GONE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.tag_bond));
        }
        notifyDataSetChanged();
    }

    /**
     * True only when the position equals the public position field.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        if (position == this.position) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the tag's text, its background root and the selected-tick icon for one grid cell.
     */
    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
        private ImageView iv;
    }

}
