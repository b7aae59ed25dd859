/*
 * Lists first-level districts as single text rows: each view is inflated once, its TextView cached
 * in a ViewHolder, and set to the entry's districtName.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.AreaOneResponse;

import java.util.List;

/**
 *  功能模块名称: area adapter
 *
 *  功能描述： 地址列表适配器
 */
public class AreaAdapter extends BasicAdapter
{
    public AreaAdapter(Context c, List<?> list)
    {
        super(c, list);
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // Inflates through LayoutInflater.from on the superclass context and with a null
            // parent, so the row root's layout parameters come from the list rather than from the
            // XML.
            convertView = LayoutInflater.from(cxt).inflate(
                    R.layout.activity_project_work_type_list_item, null);
            holder = new ViewHolder();
            holder.work_type = (TextView) convertView
                    .findViewById(R.id.work_name_show);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Elements must be AreaOneResponse.Entity, or this cast throws ClassCastException.
        AreaOneResponse.Entity data = (AreaOneResponse.Entity) list.get(position);
        holder.work_type.setText(data.districtName);
        return convertView;
    }

    class ViewHolder
    {
        private TextView work_type;
    }
}
