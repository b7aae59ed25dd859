/*
 * Shows a list of district entries in which one row, picked through setSelectPosition, is drawn
 * highlighted and the others plain. getView inflates the row layout only when no recycled view is
 * passed in, and keeps the row's three child views in a ViewHolder stored as the view's tag. It
 * then chooses backgrounds and text color by comparing the row index with selectPosition, and
 * shows the entry's districtName. Count and items are read straight from the list held here, so
 * they follow whatever that list contains.
 */
package cn.pelvelin.project.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectLocationResponse;

import java.util.ArrayList;
import java.util.List;

public class ProLocationAdapter<T> extends ArrayAdapter {
    /**
     * Defaults to 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectPosition;
    private final Context mContext;
    private final List<T> list;

    public ProLocationAdapter(Context context, int resourceId, int textViewResourceId, List list) {
        super(context, resourceId, textViewResourceId, list);
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.industries_item_layout, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.tv_industries);
            holder.all_relativelayout = convertView.findViewById(R.id.all_relativelayout);
            holder.ll_selected_bg = convertView.findViewById(R.id.ll_selected_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled view showing its previous colors and text.
        if (list.get(position) != null) {
            // Both branches set all three properties, so a recycled row never keeps an old
            // highlight; with selectPosition 2, rows 0, 1 and 3 get the unselected backgrounds and
            // gray text, and row 2 gets the selected ones and blue text.
            if (position != selectPosition) {
                holder.all_relativelayout.setBackground(mContext.getResources().getDrawable(R.drawable.unselect_primary_industry_bg));
                holder.ll_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.transparent_bg));
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.bondgray));
            } else {
                holder.all_relativelayout.setBackground(mContext.getResources().getDrawable(R.drawable.select_industry_subitem_bg));
                holder.ll_selected_bg.setBackground(mContext.getResources().getDrawable(R.drawable.screen_selected_bg));
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.blue_uniform));
            }

            // The cast requires the constructor's list to be an ArrayList of location entities; a
            // list of another class fails here at runtime.
            final ArrayList<GetProjectLocationResponse.Entity> chosenStockIndustryList = (ArrayList<GetProjectLocationResponse.Entity>) list;
            if (null != chosenStockIndustryList) {
                holder.textView.setText(chosenStockIndustryList.get(position).districtName);
            }

        }
        return convertView;
    }

    /**
     * Only stores the index; each row shows it the next time getView runs for that row.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout all_relativelayout;
        private LinearLayout ll_selected_bg;
    }
}
