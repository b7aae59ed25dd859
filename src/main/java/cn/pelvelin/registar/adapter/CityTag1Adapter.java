/*
 * Lets the user pick up to five CitySelect tags, or the single "不限" entry on its own. getView
 * binds the name and style, then attaches a click listener that edits the checked flags in the
 * list. The listener then calls notifyDataSetChanged, so every row restyles from the updated
 * flags. The list is the same object the caller passed in, so the caller can read the selection
 * straight from it.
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
import java.util.List;

public class CityTag1Adapter extends BasicAdapter {

    private final Context context;
    private ArrayList<CitySelect> list;
    /**
     * Count of checked items. It is recomputed from the list at the start of every click rather
     * than kept up to date.
     */
    private int checknum = 0;
    private List<String> asList;

    public CityTag1Adapter(Context context, ArrayList<CitySelect> list) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.asList = asList;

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
        // During a TagGridView measuring pass the row is returned before its text, style or
        // listener are set.
        if (parent instanceof TagGridView) {
            if (((TagGridView) parent).isOnMeasure)
                return convertView;
        }
        final CitySelect citydata = list.get(position);
        holder.textView.setText(citydata.name);


        // Applies the style for the item's current flag. It also writes that same value back into
        // the list, which leaves the flag unchanged.
        setchaeck(position, holder, citydata.checked);//设置标签默认状态

        // A new listener is set on each bind, so it captures the item now shown in this possibly
        // recycled row.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checknum = 0;//重置选择个数记录
                // Counts every checked item, "不限" included, before the tap changes anything.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).checked) {
                        checknum++;
                    }
                }

                //点击标签可选中
                if ("不限".equals(citydata.name)) {
                    // Checking "不限" clears every other item, which makes it an exclusive choice;
                    // tapping it again just unchecks it.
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
                        // The limit applies only when adding. For example, once five cities are
                        // checked, checknum is 5, and tapping a sixth shows the toast and returns
                        // without changing flags or refreshing.
                        if (checknum >= 5) {
                            ((NActivity) context).toast("境内偏好不能超过五个");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        citydata.checked = true;
                        // Selecting a normal tag also clears whichever item sits at index 0.
                        list.get(0).checked = false;
                    }
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return convertView;
    }


    /**
     * Applies the same "不限" rules as the click handler, but without the five-item limit or a
     * refresh. A normal item is always checked here, never toggled off.
     */
    private void setcheck(CitySelect citydata) {
        if ("不限".equals(citydata.name)) {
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
            citydata.checked = true;
            list.get(0).checked = false;
        }

    }

    //设置标签默认选中状态
    public void setchaeck(int position, ViewHolder holder, boolean check) {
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
