/*
 * Shows a list of Stage items as plain text rows, one name per row, with no selection or click
 * handling.
 */
package cn.pelvelin.registar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.database.bean.Stage;

import java.util.ArrayList;

//任职
public class DutytypeAdapter extends BasicAdapter {

    private ArrayList<Stage> list;
    private Context context;

    public DutytypeAdapter(Context context, ArrayList<Stage> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates the layout and stores its ViewHolder in the tag; a recycled row
        // gets its holder back from the tag, so the text view is looked up once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_dutytype_orgattestation_second, null);
            viewHolder.textView = ((TextView) convertView.findViewById(R.id.tv_item_pop_dutytype_orgattestation_second));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Stage stage = list.get(position);
        // Set on every bind because a recycled view still shows the previous item's name.
        viewHolder.textView.setText(stage.name);

        return convertView;
    }

    class ViewHolder {
        private TextView textView;
    }

}
