/*
 * Shows a list of tags, each a HashMap<String, String>, and puts the first value from each map's
 * entry iterator as plain text in a tag_item_2 row. The check icon is chosen by bg only when a row
 * is inflated, and after that getView only replaces the text. Row styling and behaviour match the
 * custom-tag adapter, except for the layout, view ids and the missing text prefix.
 */
package cn.pelvelin.home.my.adapter;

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
import java.util.Iterator;
import java.util.Map;

/**
 * 标签adapter
 */

public class FirstTagAdapter<T> extends BaseAdapter {



    private final Context context;
    /**
     * Kept by reference and never copied, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private final ArrayList list;
    private boolean ischecked = false;
    /**
     * Shared between calls. It is cleared on every call, so every position is bound.
     */
    boolean flag = false;
    /**
     * When true, inflated rows show bg_check_false, and when false they show bg_check_true; it is
     * fixed once the constructor returns.
     */
    private boolean bg = false;

    public FirstTagAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    public FirstTagAdapter(Context context, ArrayList list, boolean bg) {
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
        // The position serves as the id, so an id refers to a different tag once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_2, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_tag_select);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root_tag_select);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_tag_select);

            // The branches differ only in the check image; background, visibility and colour are
            // the same in both.
            if (bg) {
                holder.root.setBackgroundResource(R.drawable.select_industry_subitem_bg);
                holder.iv.setVisibility(View.VISIBLE);
                holder.iv.setImageResource(R.drawable.bg_check_false);
                holder.textView.setTextColor(context.getResources().getColor(R.color.blue_uniform));
            } else {
                holder.root.setBackgroundResource(R.drawable.select_industry_subitem_bg);
                holder.iv.setVisibility(View.VISIBLE);
                holder.iv.setImageResource(R.drawable.bg_check_true);
                holder.textView.setTextColor(context.getResources().getColor(R.color.blue_uniform));
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every position, including position 0, clears flag and is bound on each call.
        if (position == 0 && !flag) {
            flag = false;
        } else
            flag = false;

        if (flag) {
            return convertView;
        }
        // A map with no entries throws NoSuchElementException at it.next(). With more than one
        // entry, HashMap order decides which value is shown.
        HashMap<String, String> map = (HashMap<String, String>) list.get(position);
        Iterator it = map.entrySet().iterator();
        Map.Entry entry = (Map.Entry) it.next();
        String value = (String) entry.getValue();


        // The value is shown unchanged, with no prefix, so a map holding "AI" displays "AI".
        holder.textView.setText(value);
        return convertView;
    }

    class ViewHolder {

        private TextView textView;
        private RelativeLayout root;
        private ImageView iv;
    }


}
