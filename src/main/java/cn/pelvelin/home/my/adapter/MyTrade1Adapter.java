/*
 * Shows a list of investor trade names from TradeOneResponse.Entity items, with a check mark on
 * each selected row. Selection lives in a boolean array that setList rebuilds, one slot per item,
 * each time a new list is supplied. setSelectStatus, setAllStatus and getSelectStatus read or
 * change that array by position, and the first two then call notifyDataSetChanged to redraw the
 * marks. getCheckedString joins the selected names with commas.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.TradeOneResponse;

import java.util.List;

public class MyTrade1Adapter extends BasicAdapter {

    /**
     * Indexed by list position. Only setList allocates it, and a new list resets every selection
     * to false.
     */
    private boolean[] ischecked;

    public MyTrade1Adapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_mytrade1, null);
            holderView = new HolderView();
            holderView.title = (TextView) view.findViewById(R.id.adapter_mytrade1_text);
            holderView.checked = (ImageView) view.findViewById(R.id.adapter_mytrade1_checked);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }

        // The check mark uses GONE, so an unselected row leaves no space for the icon.
        if (ischecked[i]) {
            holderView.checked.setVisibility(View.VISIBLE);
        } else {
            holderView.checked.setVisibility(View.GONE);
        }
        TradeOneResponse.Entity info = (TradeOneResponse.Entity) list.get(i);
        holderView.title.setText(info.investortradename);
        return view;
    }

    public void setSelectStatus(int i) {

        // Flips the selection of one position, for example false to true, and then redraws the
        // list.
        ischecked[i] = ischecked[i] ? false : true;
        notifyDataSetChanged();
    }

    public boolean getSelectStatus(int i) {

        return ischecked[i];
    }

    /**
     * Sets every position to the same value, as for a select-all or clear-all action.
     */
    public void setAllStatus(boolean b) {
        for (int i = 0; i < ischecked.length; i++) {
            ischecked[i] = b;
        }
        notifyDataSetChanged();
    }

    /**
     * A comma is added after each checked name, and the last one is then removed. For example,
     * checked A and C build "A,C," and return "A,C".
     */
    public String getCheckedString() {
        String s = "";
        if (ischecked != null) {
            for (int i = 0; i < ischecked.length; i++) {
                if (ischecked[i]) {
                    s += ((TradeOneResponse.Entity) list.get(i)).investortradename;
                    if (i != ischecked.length)
                        s += ",";
                }
            }
        }
        // With nothing checked, s is still the empty starting literal, so it is returned before
        // the trimming step.
        if (s == "")
            return s;
        // drop the trailing separator
        s = s.substring(0, s.length() - 1);
        return s;
    }

    @Override
    public void setList(List<?> list) {
        // The array is sized before the base class receives the list, so each item has a slot from
        // the start.
        ischecked = new boolean[list.size()];
        super.setList(list);
    }

    public class HolderView {
        private TextView title;
        private ImageView checked;
    }
}
