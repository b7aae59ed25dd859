/*
 * Shows a list of ChinaCity.Entity rows in a popup and reports taps to an optional
 * OnItemClickListener, without writing to any shared module. Each row's text colour follows that
 * entity's own check flag, not the stored selection, so whatever code sets check decides which
 * rows look chosen. A tap only records the position and name and refreshes the list.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class Country1Adapter extends BasicAdapter {

    private ArrayList<ChinaCity.Entity> list;
    private Context context;
    private int type;
    private int selectedPos = -1;
    private String selectedText = "";
    private OnItemClickListener mOnItemClickListener;

    public Country1Adapter(Context context, ArrayList<ChinaCity.Entity> list, int type) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View view = View.inflate(context, R.layout.item_pop_country_orgattestation_second, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.textView = ((TextView) view.findViewById(R.id.tv_item_pop_country_orgattestation_second));
        viewHolder.root = ((RelativeLayout) view.findViewById(R.id.root_item_pop_country_orgattestation_second));

        ChinaCity.Entity mTrust = list.get(position);
        String s = mTrust.name;
        viewHolder.textView.setText(s);

        viewHolder.root.setBackgroundResource(R.color.bg_pop_area);

        // Blue for entities whose check is true and black otherwise, so several rows can be blue
        // at once.
        if (mTrust.check){
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.bondblue));
        }else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.bondblack));
        }

        view.setTag(position);
        view.setOnClickListener(onClickListener);
        return view;
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
    }

    /**
     * Nothing else changes and no refresh is requested, so the rows look the same afterwards.
     */
    public void setSelectedPositionNoNotify(int selectedPos,ArrayList<ChinaCity.Entity> list) {
        this.selectedPos = selectedPos;
        if (list != null && selectedPos<list.size()){
            selectedText = list.get(selectedPos).name;
        }
    }

    /**
     * Indices at or past the end are ignored; a negative index reaches list.get and throws.
     */
    public void setSelectedPosition(int selectedPos) {
        if (list != null && selectedPos<list.size()){
            this.selectedPos = selectedPos;
            selectedText = list.get(selectedPos).name;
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
            selectedPos = (int) v.getTag();
            setSelectedPosition(selectedPos);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, selectedPos);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
