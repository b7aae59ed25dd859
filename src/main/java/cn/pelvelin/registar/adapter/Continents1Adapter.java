/*
 * Lists ChinaCity entries in a popup and highlights one entry as selected. The highlight is
 * decided by comparing each row's name with selectedText. So entries that share a name highlight
 * together, and the highlight follows the name when the list changes. A single shared click
 * listener reads the row position from the view tag, selects that row and then forwards the tap to
 * an optional OnItemClickListener.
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

public class Continents1Adapter extends BasicAdapter {

    private ArrayList<ChinaCity> list;
    private Context context;
    /**
     * Chooses the styling. 0 changes both background and text color; 1 and 2 keep the popup
     * background and change only the text color; any other value sets only the background.
     */
    private int type;
    private View.OnClickListener onClickListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Stays -1 until a selection is made. Rows are matched through selectedText, not through this
     * index.
     */
    private int selectedPos = -1;// 选中的位置
    private String selectedText = "";//选中的文字


    public Continents1Adapter(Context context, ArrayList<ChinaCity> data, int type) {
        super(context, data);
        this.context = context;
        list = data;
        this.type = type;
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set in getView. The selection is updated and
                // redrawn before the external listener runs.
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView. The holder is not stored,
        // because the view's tag carries the position instead.
        convertView = View.inflate(context, R.layout.item_pop_country_orgattestation_second, null);
        ViewHolder holder = new ViewHolder();
        holder.textView = (TextView) convertView.findViewById(R.id.tv_item_pop_country_orgattestation_second);
        holder.root = (RelativeLayout) convertView.findViewById(R.id.root_item_pop_country_orgattestation_second);
        String itemStr = list.get(position).name;
        holder.textView.setText(itemStr);

        if (type == 0) {
            // 类型0同时改变背景和文字颜色，其它类型只改变文字颜色
            if (selectedText != null && selectedText.equals(itemStr)) {
                holder.root.setBackgroundResource(R.drawable.bg_item_pop_country_orgattestation_second);
                holder.textView.setTextColor(context.getResources().getColor(R.color.bondblue));
            } else {
                holder.root.setBackgroundResource(com.just.agentweb.R.color.white);
                holder.textView.setTextColor(context.getResources().getColor(R.color.bondblack));
            }
        } else {
            holder.root.setBackgroundResource(R.color.bg_pop_area);
            if (type == 1) {
                if (selectedText != null && selectedText.equals(itemStr)) {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.bondblue));
                } else {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.bondblack));
                }
            } else if (type == 2) {
                if (selectedText != null && selectedText.equals(itemStr)) {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.bondblue));
                } else {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.bondblack));
                }
            }
        }
        // The tag must be the Integer position, because the shared click listener casts it back.
        convertView.setTag(position);
        convertView.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Reads the name from the list passed in, not from the adapter's list, and does not call
     * notifyDataSetChanged, so the highlight appears on the next redraw. selectedPos is set even
     * when it is out of range, and selectedText then keeps its old value.
     */
    public void setSelectedPositionNoNotify(int position, ArrayList<ChinaCity> chidcity) {
        selectedPos = position;
        if (chidcity != null) {
            if (selectedPos < chidcity.size())
                selectedText = chidcity.get(selectedPos).name;
        }
    }

    class ViewHolder {
        private RelativeLayout root;
        private TextView textView;
    }

    /**
     * @param position 设置选中item（选中item文字颜色变化）
     */
    public void setSelectedPosition(int position) {
        if (list != null) {
            // Positions at or past the end are ignored: nothing changes and no refresh happens.
            if (position < list.size()) {
                selectedPos = position;
                selectedText = list.get(position).name;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * item点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

}
