/*
 * Shows one investor's HistoryViewTimeList entries as rows of times formatted by
 * DateUtil.getYMDTFA, with a title shown only above the first row. MyProHistoryViewAdapter creates
 * one of these per bound row and passes in its own tag.
 */
package cn.pelvelin.My.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.QueryMyProListResponse;
import cn.pelvelin.util.DateUtil;

import java.text.ParseException;
import java.util.List;

/**
 * 功能：单个投资人历史记录列表适配器<br>
 * 描述：显示每次拨打电话时间列表<br>
 */
public class MyProTimeListitemAdapter extends BasicAdapter {

    /**
     * Takes the inherited cxt value once the superclass constructor has returned.
     */
    public Context context = cxt;
    public String tag;
    public List<?> list;
    HolderView holder = null;

    public MyProTimeListitemAdapter(Context context, List<?> list, String tag) {
        super(context, list);
        this.list = list;
        this.tag = tag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_historyphonetimelist, null);
            viewHolder = new HolderView();
            viewHolder.item_adapter_historyphonetimelist_title = (TextView) convertView.findViewById(R.id.item_adapter_historyphonetimelist_title);
            viewHolder.item_adapter_historyphonetimelist_title_time = (TextView) convertView.findViewById(R.id.item_adapter_historyphonetimelist_title_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HolderView) convertView.getTag();
        }

        // Every element must be a HistoryViewTimeList, or this cast throws.
        QueryMyProListResponse.HistoryViewTimeList item = (QueryMyProListResponse.HistoryViewTimeList) list.get(position);

        //1：历史拨打电话 2： 收藏项目  3： 下载记录
        if (position == 0) {
            viewHolder.item_adapter_historyphonetimelist_title.setVisibility(View.VISIBLE);
            if ("1".equals(tag)) {
                viewHolder.item_adapter_historyphonetimelist_title.setText("历史拨打电话时间 ");
            }

        } else {
            viewHolder.item_adapter_historyphonetimelist_title.setVisibility(View.INVISIBLE);
        }

        //时间
        try {
            // A ParseException is logged and leaves a recycled row's previous time in place.
            viewHolder.item_adapter_historyphonetimelist_title_time.setText(DateUtil.getYMDTFA(item.historyViewTime));
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        return convertView;
    }

    public class HolderView {
        public TextView item_adapter_historyphonetimelist_title, item_adapter_historyphonetimelist_title_time;

    }

}
