/*
 * Shows a list of tag strings as selectable chips. Each row inflates tag_item, writes the string
 * and highlights only the row whose position equals cur_position. setSelect records that position
 * but does not refresh the list. The new highlight therefore appears only when the host next calls
 * getView, for example after notifyDataSetChanged.
 */
package cn.pelvelin.org.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;

import java.util.ArrayList;

/**
 * 标签视图设置
 *
 */
public class StringTagAdapter<T> extends BasicAdapter {
    /**
     * Typed as T, but getView casts each element to String, so a non-String element throws
     * ClassCastException there.
     */
    private final ArrayList<T> list;
    private final Context context;
    /**
     * -1 matches no position, because positions start at 0, so no tag is highlighted until
     * setSelect is called.
     */
    private int cur_position = -1;
    private int position = -1;

    public StringTagAdapter(Context context, ArrayList<T> list) {
        super(context, list);
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates through LayoutInflater.from(context) with a null parent rather than through
            // the base inflater.
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.ischeck = false;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String tag = (String) list.get(position);
        holder.textView.setText(tag);

        // Both the selected state and the text colour are set in each branch, so a reused view
        // never keeps the highlight of the tag it showed before.
        if (cur_position == position) {
            holder.textView.setSelected(true);
            holder.textView.setTextColor(Color.parseColor("#0b8ce2"));
        } else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.bondblack));
        }

        return convertView;
    }

    class ViewHolder {
        private TextView textView;
        private boolean ischeck;
    }

    @Override
    public boolean isEmpty(Object object) {
        boolean flag = true;
        if (object == null) {
            flag = true;
        } else {
            if (object instanceof TextView) {
                flag = TextUtils.isEmpty(((TextView) object).getText());
            } else {
                if (object instanceof EditText) {
                    flag = TextUtils.isEmpty(((EditText) object).getText());
                } else {
                    if (object instanceof String) {
                        flag = "".equals(((String) object).trim());
                        if ("null".equals(((String) object).trim())) {
                            flag = true;
                        }
                    } else {
                        flag = false;
                    }
                }
            }
        }

        return flag;
    }

    /**
     * Stores the same value in both fields. Callers must trigger a redraw themselves for the
     * highlight to move.
     */
    public void setSelect(int selectedPosition) {
        this.cur_position = selectedPosition;
        this.position = selectedPosition;
    }


}
