/*
 * Shows Stage items as rows with a check box and lets the user toggle several of them, with the
 * item named "不限" acting as an exclusive choice. Each tap flips the tapped item's checked flag in
 * the shared list and clears the conflicting items. It then refreshes the list so every check box
 * is redrawn from the data.
 */
package cn.pelvelin.registar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.database.bean.Stage;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PopStageAdapter extends BasicAdapter {

    private ArrayList<Stage> list;
    private Context context;

    public PopStageAdapter(Context context, ArrayList<Stage> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_stage_orgattestation_second, null);
            viewHolder.root = ((RelativeLayout) convertView.findViewById(R.id.root_item_pop_stage_orgattestation_second));
            viewHolder.textView = ((TextView) convertView.findViewById(R.id.tv_item_pop_stage_orgattestation_second));
            viewHolder.cb = ((CheckBox) convertView.findViewById(R.id.cb_item_pop_stage_orgattestation_second));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Stage stage = list.get(position);
        viewHolder.textView.setText(stage.name);
        // The check box only displays stage.checked; it is reset on every bind so recycled rows
        // show their new item's state.
        viewHolder.cb.setChecked(stage.checked);

        // A new listener is set on each bind so that it captures the stage now shown by this
        // recycled row, not the one the row was first made for.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stage.checked){
                    stage.checked = false;
                }else {
                    stage.checked = true;
                }

                // Only checking has side effects. Checking "不限" clears every other index, and
                // checking any other item clears index 0.
                if (stage.checked) {
                    if ("不限".equals(stage.name)) {
                        for (int i = 1; i < list.size(); i++) {
                            list.get(i).checked = false;
                        }

                    }else {
                        // Index 0 is the entry cleared here. Example: with [不限 checked, A, B],
                        // tapping A gives [false, true, false].
                        list.get(0).checked = false;
                    }
                }

                // Refreshing rebinds all rows, which is how the cleared items' check boxes turn
                // off.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private RelativeLayout root;
        private TextView textView;
        private CheckBox cb;
    }

}
