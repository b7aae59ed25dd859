/*
 * Lists saved video search strings, one per row of adapter_projectscreening, each with a delete
 * control. Tapping delete removes that string from the list given to the constructor. It then
 * writes the whole list to CacheUtil under "search_video_history_key" and refreshes the rows.
 * Because the list object is mutated in place, the caller's list shrinks as well.
 */
package cn.pelvelin.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.CacheUtil;
import cn.com.cninfo.ssxh.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ScreeningVideoAdapter extends BasicAdapter {

    private List list;
    private Context context;

    public ScreeningVideoAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_projectscreening, null);
            holderView = new HolderView();
            holderView.name = (TextView) view.findViewById(R.id.item_projectscreening_name);
            holderView.delete = (RelativeLayout) view.findViewById(R.id.item_projectscreening_delete);

            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        // Items are cast to String, so the list must contain only strings.
        final String name = (String) list.get(i);
        holderView.name.setText(name);

        // A fresh listener is attached on every bind so it captures this row's current name, not
        // the name of an item the row showed earlier.
        holderView.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops only the first entry equal to name. With duplicate entries,
                // one copy goes per tap.
                list.remove(name);

                // The updated list is saved before the rows are refreshed, so the cache and the
                // display agree after each delete.
                CacheUtil.saveObject("search_video_history_key", list);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    public class HolderView {
        private TextView name;
        private RelativeLayout delete;
    }
}
