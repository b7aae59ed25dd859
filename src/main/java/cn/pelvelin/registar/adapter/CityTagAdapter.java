/*
 * Lets the user pick up to five CitySelect tags, with "不限" as an exclusive option. Each bind
 * styles the row from its checked flag and installs a click listener. The listener updates flags
 * in the caller's list, then calls notifyDataSetChanged so all rows restyle.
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
import cn.pelvelin.NActivity;
import cn.pelvelin.database.bean.CitySelect;
import cn.pelvelin.home.my.widget.TagGridView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class CityTagAdapter extends BasicAdapter {

    private final Context context;
    private ArrayList<CitySelect> list;
    /**
     * Holds only a per-click tally, which each click recounts from the list.
     */
    private int checknum = 0;

    public CityTagAdapter(Context context, ArrayList<CitySelect> list) {
        super(context, list);
        this.context = context;
        this.list = list;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_trade, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_trade_tag);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root_trade);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_tag_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // While the parent TagGridView is measuring, the row skips binding and gets no new
        // listener.
        if (parent instanceof TagGridView) {
            if (((TagGridView) parent).isOnMeasure)
                return convertView;
        }
        final CitySelect citydata = list.get(position);
        holder.textView.setText(citydata.name);


        // Writes the item's own flag back into the list and picks the background, icon visibility
        // and text color from it.
        setchaeck(position, holder, citydata.checked);//设置标签默认状态

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recounting on every tap keeps the limit correct even after other rows or the
                // caller have changed flags.
                checknum = 0;//重置选择个数记录
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).checked) {
                        checknum++;
                    }
                }

                //点击标签可选中
                if ("不限".equals(citydata.name)) {
                    // For "不限", a second tap unchecks it. A first tap checks it and unchecks every
                    // item with another name.
                    if (citydata.checked) {
                        citydata.checked = false;

                    } else {
                        citydata.checked = true;
                        for (int j = 0; j < list.size(); j++) {
                            if (!"不限".equals(list.get(j).name)) {
                                list.get(j).checked = false;
                            }
                        }
                    }
                } else {
                    if (citydata.checked) {
                        citydata.checked = false;
                    } else {
                        // Only additions are limited. With five items checked (checknum 5),
                        // tapping an unchecked one shows a toast and returns without changing
                        // flags or refreshing; unchecking is always allowed.
                        if (checknum >= 5) {
                            ((NActivity) context).toast("境内偏好不能超过五个");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        citydata.checked = true;
                        // Adding a normal tag unchecks the item at index 0.
                        list.get(0).checked = false;
                    }
                }
                // Redraws all rows so the flag changes made above show at once.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return convertView;
    }


    //设置标签默认选中状态
    public void setchaeck(int position, ViewHolder holder, boolean check) {
        // check comes from the item's own flag, so the write into list.get(position) leaves it as
        // it was.
        if (check) {
            list.get(position).checked = true;
            holder.root.setBackgroundResource(R.drawable.select_industry_subitem_bg);
            holder.iv.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.blue_uniform));
        } else {
            list.get(position).checked = false;
            holder.root.setBackgroundResource(R.drawable.unselect_secondary_industry_bg);
            holder.iv.setVisibility(View.GONE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.tag_bond));
        }
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
        private ImageView iv;
    }
}
