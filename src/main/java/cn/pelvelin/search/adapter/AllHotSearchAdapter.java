/*
 * Shows hot-search keywords as tag cells. getView inflates a row once, caches its TextView in a
 * HolderView stored with setTag, and sets each GetHotSearchResponse.HotSearchList's keywords. The
 * list kept here is the same reference passed to the superclass, so onlyAddAll and clearAndAddAll
 * change the displayed data before calling notifyDataSetChanged.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetHotSearchResponse;
import cn.pelvelin.search.view.FlowTag.OnInitSelectedPosition;

import java.util.List;

public class AllHotSearchAdapter extends BasicAdapter implements OnInitSelectedPosition {


    private List list;
    private Context context;

    /**
     * Keeps the caller's list reference rather than a copy, so the caller and this adapter share
     * one list.
     */
    public AllHotSearchAdapter(Context context, List<?> list) {
        super(context, list);
        this.context=context;
        this.list=list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.adapter_all_search_item, null);
            holder=new HolderView();
            holder.name=(TextView)convertView.findViewById(R.id.tv_tag_all_search_tag);
            convertView.setTag(holder);
        }else{
            holder=(HolderView)convertView.getTag();
        }
        // Every element must be a HotSearchList, or this cast throws ClassCastException; setText
        // runs only when isEmpty rejects the entry as empty.
        GetHotSearchResponse.HotSearchList hotSearch=(GetHotSearchResponse.HotSearchList)list.get(position);
        if(!isEmpty(hotSearch)){
            holder.name.setText(hotSearch.keywords);
        }
        return convertView;
    }


    public class HolderView {
        private TextView name;
        private RelativeLayout delete;
    }

    public void onlyAddAll(List list2){
        list.addAll(list2);
        notifyDataSetChanged();
    }
    /**
     * Clearing first and then delegating means notifyDataSetChanged fires once, after the new
     * items are in place.
     */
    public void clearAndAddAll(List list2){
        list.clear();
        onlyAddAll(list2);
    }

    /**
     * As a FlowTag.OnInitSelectedPosition, this reports which tags start out selected.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        // Alternates from position 0: positions 0, 2 and 4 return true, while 1 and 3 return
        // false.
        return position%2==0? true : false;
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

}
