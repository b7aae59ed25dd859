/*
 * Lists saved search strings, each row with a delete control. A click on delete removes that
 * string from the shared list, saves the whole list through CacheUtil under the key
 * "search_projects_history_key", and refreshes the rows.
 */
package cn.pelvelin.project.adapter;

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

public class ScreeningProjectsAdapter extends BasicAdapter{

    private List list;
    private Context context;

    public ScreeningProjectsAdapter(Context context, List<?> list) {
        super(context, list);
        this.context=context;
        this.list=list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HolderView holderView;
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.adapter_projectscreening,null);
            holderView=new HolderView();
            holderView.name=(TextView) convertView.findViewById(R.id.item_projectscreening_name);
            holderView.delete=(RelativeLayout) convertView.findViewById(R.id.item_projectscreening_delete);
            convertView.setTag(holderView);
        }
        else {
            holderView= (HolderView) convertView.getTag();
        }

        // Elements must be Strings. The click listener is replaced on every bind, so it captures
        // this row's string and not the one a recycled view showed before.
        final String data=(String) list.get(position);
        holderView.name.setText(data);
        holderView.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops only the first equal string, so with duplicates one
                // entry goes per click. The list is changed before it is saved and before
                // notifyDataSetChanged, so both of them see the new contents.
                list.remove(data);
                CacheUtil.saveObject("search_projects_history_key",list);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public class HolderView{
        private TextView name;
        private RelativeLayout delete;
    }
}
