/*
 * Shows plain keyword strings as tag cells, using the same view-holder reuse as the hot-search
 * adapter but casting each element straight to String. The adapter shares its list reference with
 * the superclass, so the add helpers change the displayed data directly and then notify observers.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.search.view.FlowTag.OnInitSelectedPosition;

import java.util.List;

public class AllSearchAdapter extends BasicAdapter implements OnInitSelectedPosition {


    private List list;
    private Context context;

    public AllSearchAdapter(Context context, List<?> list) {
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
        // Any element that is not a String fails this cast; the text is set only when isEmpty
        // accepts the keyword.
        String keyword=(String)list.get(position);
        if(!isEmpty(keyword)){
            holder.name.setText(keyword);
        }
        return convertView;
    }


    public class HolderView {
        private TextView name;
        private RelativeLayout delete;
    }

    /**
     * Appends without clearing, so calling this twice with the same list shows each keyword twice.
     */
    public void onlyAddAll(List list2){
        list.addAll(list2);
        notifyDataSetChanged();
    }
    public void clearAndAddAll(List list2){
        list.clear();
        onlyAddAll(list2);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Even positions start selected and odd ones do not, e.g. 0 is true and 1 is false.
        return position%2==0? true : false;
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

}
