/*
 * Shows tag labels from a list of maps, taking each label from the first entry of the item's map.
 * The bg choice given at construction fixes the look of every row: either a selected-style
 * background, visible icon and blue text, or an unselected background, hidden icon and tag colour.
 */
package cn.pelvelin.registar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OaFirstTagAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * Raw list: each element must be a HashMap<String, String>, or the cast in getView fails.
     */
    private final ArrayList list;
    private boolean ischecked = false;

    public OaFirstTagAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    /**
     * False by default, so the two-argument constructor gives the unselected look.
     */
    private boolean bg = false;

    public OaFirstTagAdapter(Context context, ArrayList list, boolean bg) {
        this.context = context;
        this.list = list;
        this.bg = bg;
    }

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
        // The position doubles as the row id.
        return position;
    }

    /**
     * Shared between calls. It is cleared on every call, so every position is bound.
     */
    boolean flag = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_2, null);
            viewHolder.textView = ((TextView) convertView.findViewById(R.id.tv_tag_select));
            viewHolder.root = ((RelativeLayout) convertView.findViewById(R.id.root_tag_select));
            viewHolder.iv = ((ImageView) convertView.findViewById(R.id.iv_tag_select));
            // Styling is applied only when a row view is created and recycled views keep it, which
            // holds up because bg cannot change after construction.
            if (bg) {
                viewHolder.root.setBackgroundResource(R.drawable.select_industry_subitem_bg);
                viewHolder.iv.setVisibility(View.VISIBLE);
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.blue_uniform));
            } else {
                viewHolder.root.setBackgroundResource(R.drawable.unselect_custag_bg);
                viewHolder.iv.setVisibility(View.GONE);
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.tag_bond));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every position, including position 0, clears flag and is bound on each call.
        if (position == 0 && !flag) {
            flag = false;
        } else {
            flag = false;
        }
        if (flag) {
            return convertView;
        }
        // An empty map makes iterator().next() throw NoSuchElementException. With more than one
        // entry, which one comes first depends on HashMap's hash order, not on the order the
        // entries were put in.
        HashMap<String, String> hashMap = (HashMap<String, String>) list.get(position);
        // the first entry's value is the tag text
        String entityValue = hashMap.entrySet().iterator().next().getValue();

        viewHolder.textView.setText(entityValue);

        return convertView;
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
        private ImageView iv;
    }

}
