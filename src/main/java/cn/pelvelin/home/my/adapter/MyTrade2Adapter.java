/*
 * Shows a list of enterprise trade names from TradeTwoResponse.Entity items, with a check mark on
 * each selected row. Selection is kept in a boolean array that setList creates, one slot per item,
 * each time a new list is supplied. The toggle and select-all methods change the array by position
 * and then call notifyDataSetChanged. getCheckedString joins the checked names with commas.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.TradeTwoResponse;

import java.util.List;

public class MyTrade2Adapter extends BasicAdapter{

    /**
     * One flag per list position. It is created only in setList, and replacing the list clears
     * every selection.
     */
    private boolean[] ischecked;

    public MyTrade2Adapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if(view==null){
            view = mInflater.inflate(R.layout.adapter_my_trade2, null);
            holderView = new HolderView();
            holderView.title = (TextView) view.findViewById(R.id.adapter_mytrade2_text);
            holderView.checked = (ImageView) view.findViewById(R.id.adapter_mytrade2_checked);
            view.setTag(holderView);
        }else{
            holderView = (HolderView) view.getTag();
        }
        // Until setList has created the array, rows are drawn without changing the check mark's
        // visibility.
        if(ischecked!=null) {
            if (ischecked[i]) {
                holderView.checked.setVisibility(View.VISIBLE);
            } else {
                holderView.checked.setVisibility(View.GONE);
            }
        }
        TradeTwoResponse.Entity info = (TradeTwoResponse.Entity) list.get(i);
        holderView.title.setText(info.enterprisetradename);
        return view;
    }

    public void setSelectStatus(int i){

        // Inverts one position's flag and then asks the list to redraw.
        ischecked[i] = ischecked[i]?false:true;
        notifyDataSetChanged();
    }

    public boolean getSelectStatus(int i){

        return ischecked[i];
    }

    /**
     * Writes the same value to every position, then redraws.
     */
    public void setAllStatus(boolean b){
        for(int i=0;i<ischecked.length;i++){
            ischecked[i] = b;
        }
        notifyDataSetChanged();
    }

    public String getCheckedString(){
        String s = "";
        if(ischecked!=null){
            for(int i =0;i<ischecked.length;i++){
                if(ischecked[i]){
                    // A comma goes before each name except the first, so no trimming is needed.
                    // For example, checked A and C give "A,C", and nothing checked gives "".
                    if(!s.isEmpty())
                        s+=",";
                    s+=((TradeTwoResponse.Entity) list.get(i)).enterprisetradename;
                }
            }
        }
        return s;
    }

    @Override
    public void setList(List<?> list) {
        // The flag array matches the new list's size before the base class stores the list.
        ischecked = new boolean[list.size()];
        super.setList(list);
    }

    public class HolderView{
        private TextView title;
        private ImageView checked;
    }
}
