/*
 * Binds ChinaCity.Entity rows into a single-choice popup list and stores the chosen row into the
 * shared RegistarModule and SearchModule singletons as the second area level. A tap reads the row
 * position from the view tag and runs setSelectedPosition. That saves the name, writes the module
 * fields through savecheck and refreshes the list, after which the optional OnItemClickListener is
 * called. Rows are highlighted by comparing their name with the saved selectedText.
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

public class CountryAdapter extends BasicAdapter {

    private ArrayList<ChinaCity.Entity> list;
    private Context context;
    /**
     * Style switch for getView: 0 only swaps the row background between a highlight drawable and
     * white, leaving the text colour from the layout. 1 and 2 use a fixed background and colour
     * the text blue or black, and any other value sets the background only.
     */
    private int type;
    private int selectedPos = -1;
    private String selectedText = "";
    private OnItemClickListener mOnItemClickListener;

    public CountryAdapter(Context context, ArrayList<ChinaCity.Entity> list, int type) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored.
        View view = View.inflate(context, R.layout.item_pop_country_orgattestation_second, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.textView = ((TextView) view.findViewById(R.id.tv_item_pop_country_orgattestation_second));
        viewHolder.root = ((RelativeLayout) view.findViewById(R.id.root_item_pop_country_orgattestation_second));
        String s = list.get(position).name;
        viewHolder.textView.setText(s);

        if (type == 0) {
            // The match is by name, so rows sharing a name are highlighted together.
            if (selectedText != null && selectedText.equals(s)) {
                viewHolder.root.setBackgroundResource(R.drawable.bg_item_pop_country_orgattestation_second);
            } else {
                viewHolder.root.setBackgroundResource(com.just.agentweb.R.color.white);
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


        // Read back in onClickListener to find the tapped row.
        view.setTag(position);
        view.setOnClickListener(onClickListener);
        return view;
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
    }

    /**
     * selectedText comes from the passed list, while savecheck indexes the adapter's own list, so
     * selectedPos must be valid there or list.get throws. No refresh is requested.
     */
    public void setSelectedPositionNoNotify(int selectedPos,ArrayList<ChinaCity.Entity> list) {
        this.selectedPos = selectedPos;
        if (list != null && selectedPos<list.size()){
            selectedText = list.get(selectedPos).name;
        }
        savecheck(selectedPos);
    }

    /**
     * Indices at or past the end are ignored; a negative index reaches list.get and throws.
     */
    public void setSelectedPosition(int selectedPos) {
        if (list != null && selectedPos<list.size()){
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
            selectedPos = (int) v.getTag();
            // The modules are updated before the listener runs, so onItemClick sees the new
            // values.
            setSelectedPosition(selectedPos);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, selectedPos);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * city gets the ID as a string when isEmpty reports continentsChineseName as non-empty (ID 305
     * becomes "305"), and the name otherwise. citys and mydata_area_two always get the name, and
     * mydata_area_two_id the ID string. isSearch is set to true each time.
     */
    private void savecheck(int position){
        if (!isEmpty(list.get(position).continentsChineseName)){
            RegistarModule.getInstance().city = list.get(position).ID + "";
        }else {
            RegistarModule.getInstance().city = list.get(position).name;
        }
        RegistarModule.getInstance().citys = list.get(position).name;

        SearchModule.getInstance().mydata_area_two = list.get(position).name;
        SearchModule.getInstance().mydata_area_two_id = list.get(position).ID + "";

        SearchModule.getInstance().isSearch = true;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
