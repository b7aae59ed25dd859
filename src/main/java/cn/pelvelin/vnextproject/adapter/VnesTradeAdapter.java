package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVnextSearchCriteriaResponse;
import cn.pelvelin.video.view.ListViewForScrollView;

import java.util.List;

/**
 * Each row is a parent trade with its child trades shown in a nested list.
 */
public class VnesTradeAdapter extends BasicAdapter {

    private List<GetVnextSearchCriteriaResponse.Trade> list;
    private Context context;

    public VnesTradeAdapter(Context context, List<GetVnextSearchCriteriaResponse.Trade> list) {

        super(context, list);
        this.context = context;
        this.list = list;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView holderView;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_vnex_trade, null);

            holderView = new HolderView();
            holderView.name = (TextView) convertView.findViewById(R.id.item_vnex_trade_name);
            holderView.lv = (ListViewForScrollView)convertView.findViewById(R.id.lv_item_vnex_trade);

            convertView.setTag(holderView);
        } else
            holderView = (HolderView) convertView.getTag();

        GetVnextSearchCriteriaResponse.Trade entity = list.get(position);
        // The name is set only when present; otherwise it is cleared, so a recycled row keeps no
        // previous trade name.
        if (!isEmpty(entity.tradeName))
            holderView.name.setText(entity.tradeName);
        else
            holderView.name.setText("");
        // A new child adapter is built on every bind. With no children the adapter is removed, so a
        // recycled row keeps no previous child list.
        holderView.lv.setAdapter(null);
        if(!isEmpty(entity.childTrade)){
            if(entity.childTrade.size()>0){
                VnesTradeItemAdapter adapter = new VnesTradeItemAdapter(context,entity.childTrade);
                holderView.lv.setAdapter(adapter);
            }

        }

        return convertView;
    }


    public class HolderView {

        public TextView name;
        public ListViewForScrollView lv;

    }
}
