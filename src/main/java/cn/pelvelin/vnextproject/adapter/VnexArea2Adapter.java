/*
 * Shows a list of plain strings, one per row, in a single text view. Rows are inflated with the
 * base adapter's context only when no recycled view is offered, and the text view is cached in a
 * ViewHolder kept as the view's tag.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;

import java.util.List;

public class VnexArea2Adapter extends BasicAdapter {

    private List<String> list;


    public VnexArea2Adapter(Context context, List<String> list) {

        super(context, list);

        this.list = list;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(cxt).inflate(R.layout.activity_project_work_type_list_item, null);

            holder = new ViewHolder();

            holder.work_type = (TextView) convertView.findViewById(R.id.work_name_show);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
            // The string is set as it is; a null element leaves the row text empty.
            String item = list.get(position);

            holder.work_type.setText(item);

        return convertView;
    }


    // 存放控件
    class ViewHolder {
        private TextView work_type;        // 工作分类
    }

}
