/*
 * Binds a list of ChinaCity rows into a single-choice popup list and records the chosen row into
 * the shared RegistarModule and SearchModule singletons. Each row view carries its position in its
 * tag and shares one click listener. A tap goes through setSelectedPosition, which stores the
 * row's name, writes the module fields through savecheck and refreshes the list, and then the
 * optional OnItemClickListener is told. getView highlights rows by comparing their name with the
 * stored selectedText, so the highlight follows the name rather than the index.
 */
package cn.pelvelin.registar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.pelvelin.database.bean.ChinaCity;
import cn.pelvelin.module.RegistarModule;
import cn.pelvelin.module.SearchModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ContinentsAdapter extends BasicAdapter {

    private ArrayList<ChinaCity> list;
    private Context context;
    /**
     * Picks the row style in getView: 0 gives a highlighted background and text colour, 1 and 2 a
     * fixed background with only the text colour changing, and any other value sets the background
     * alone.
     */
    private int type;
    /**
     * Starts at -1, meaning nothing is selected yet; highlighting is decided by selectedText, not
     * by this index.
     */
    private int selectedPos = -1;
    /**
     * Empty until a selection is made, so at first no row matches unless a row's name is itself
     * empty.
     */
    private String selectedText = "";
    private OnItemClickListener mOnItemClickListener;

    public ContinentsAdapter(Context context, ArrayList<ChinaCity> list, int type) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each bind builds
        // fresh views and the ViewHolder is never reused.
        View view = View.inflate(context, R.layout.item_pop_country_orgattestation_second, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.textView = ((TextView) view.findViewById(R.id.tv_item_pop_country_orgattestation_second));
        viewHolder.root = ((RelativeLayout) view.findViewById(R.id.root_item_pop_country_orgattestation_second));
        String s = list.get(position).name;
        viewHolder.textView.setText(s);

        if (type == 0) {
            // Because the match is by name, two rows with the same name are highlighted together.
            if (selectedText != null && selectedText.equals(s)) {
                viewHolder.root.setBackgroundResource(R.drawable.bg_item_pop_country_orgattestation_second);
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.bondblue));
            } else {
                viewHolder.root.setBackgroundResource(com.just.agentweb.R.color.white);
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.bondblack));
            }

        } else {
            viewHolder.root.setBackgroundResource(R.color.bg_pop_area);
            if (type == 1) {
                if (selectedText != null && selectedText.equals(s)) {
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.bondblue));
                } else {
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.bondblack));
                }
            } else if (type == 2) {
                if (selectedText != null && selectedText.equals(s)) {
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.bondblue));
                } else {
                    viewHolder.textView.setTextColor(context.getResources().getColor(R.color.bondblack));
                }
            }
        }


        // The position stored here is what onClickListener reads back to know which row was
        // tapped.
        view.setTag(position);
        view.setOnClickListener(onClickListener);
        return view;
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
    }

    /**
     * The name comes from the list passed in, but savecheck reads the adapter's own list at
     * selectedPos, so selectedPos must be a valid index there or list.get throws. No refresh is
     * requested, so the highlight only shows on the next redraw.
     */
    public void setSelectedPositionNoNotify(int selectedPos, ArrayList<ChinaCity> list) {
        this.selectedPos = selectedPos;
        if (list != null && selectedPos < list.size()) {
            selectedText = list.get(selectedPos).name;
        }
        savecheck(selectedPos);
    }

    /**
     * Indices at or past the end of the list are ignored; a negative index still reaches list.get
     * and throws. On success it stores the name, updates the modules and refreshes the rows.
     */
    public void setSelectedPosition(int selectedPos) {
        if (list != null && selectedPos < list.size()) {
            this.selectedPos = selectedPos;
            selectedText = list.get(selectedPos).name;
            savecheck(selectedPos);
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //获取position，当前是那个对象
            selectedPos = (Integer) v.getTag();
            // Runs before the listener, so the modules already hold the new choice when
            // onItemClick is called.
            setSelectedPosition(selectedPos);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, selectedPos);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * prov becomes empty when isEmpty reports the row's continentsChineseName as non-empty, and
     * the row's name otherwise, while provs and mydata_area_one always get the name. The ID is
     * turned into a string, so ID 12 is stored as "12". isSearch is set to true on every call.
     */
    private void savecheck(int position) {
        if (!isEmpty(list.get(position).continentsChineseName)) {
            RegistarModule.getInstance().prov = "";
        } else {
            RegistarModule.getInstance().prov = list.get(position).name;
        }
        RegistarModule.getInstance().provs = list.get(position).name;

        SearchModule.getInstance().mydata_area_one_id = list.get(position).ID + "";
        SearchModule.getInstance().mydata_area_one = list.get(position).name;

        SearchModule.getInstance().isSearch = true;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
