/*
 * Shows country entries from the search criteria response, one countryName per row, using the same
 * single-text row layout and ViewHolder caching as the plain string list adapter.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVnextSearchCriteriaResponse;

import java.util.List;

public class VnexAreaAdapter extends BasicAdapter {

    public VnexAreaAdapter(Context context, List<?> list) {

        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            // The layout is inflated from the inherited cxt context with no parent.
            convertView = LayoutInflater.from(cxt).inflate(R.layout.activity_project_work_type_list_item, null);

            holder = new ViewHolder();

            holder.work_type = (TextView) convertView.findViewById(R.id.work_name_show);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        // Elements of the inherited list must be GetVnextSearchCriteriaResponse.CountryList, or
        // the cast throws ClassCastException; each row shows only the country name.
        GetVnextSearchCriteriaResponse.CountryList entity = (GetVnextSearchCriteriaResponse.CountryList) list.get(position);

        holder.work_type.setText(entity.countryName);

        return convertView;
    }


    // 存放控件
    class ViewHolder {
        private TextView work_type;        // 工作分类
    }

}
