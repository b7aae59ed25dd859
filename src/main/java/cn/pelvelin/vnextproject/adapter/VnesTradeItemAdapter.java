/*
 * Shows second-level industry options as toggleable rows and keeps the chosen ones in the shared
 * VnexOrgModule singleton. The selection lives in two lists, idList and nameList, and is mirrored
 * into entity.tradeNoTwo and entity.tradeName as comma-joined strings by initId after each change.
 * Binding reads tradeNoTwo to decide which rows look selected, while a click updates the lists,
 * the row's look and the strings directly, capped at eight choices.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVnextSearchCriteriaResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.VnexOrgModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class VnesTradeItemAdapter extends BasicAdapter {

    private List<GetVnextSearchCriteriaResponse.ChildTrade> list;
    private Context context;

    public VnesTradeItemAdapter(Context context, List<GetVnextSearchCriteriaResponse.ChildTrade> list){
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView holderView;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vnex_trade_2,null);

            holderView = new HolderView();

            holderView.root = (RelativeLayout) convertView.findViewById(R.id.industry_root);
            holderView.name = (TextView) convertView.findViewById(R.id.industry_name);
            holderView.tb = (ToggleButton)convertView.findViewById(R.id.industry_tb);

            convertView.setTag(holderView);

        } else holderView = (HolderView) convertView.getTag();
        final GetVnextSearchCriteriaResponse.ChildTrade entity = list.get(position);
        holderView.name.setText(entity.tradeName);
        // Both sides are wrapped in commas so only whole IDs match: with tradeNoTwo "3,12" the
        // text ",3,12," contains ",12," but not ",1,".
        if(("," + VnexOrgModule.getInstance().entity.tradeNoTwo + ",").contains("," + entity.tradeID + ",")){
            holderView.name.setTextColor(Color.parseColor("#0055cc"));
            holderView.tb.setBackgroundResource(R.drawable.area_press);
        }else{
            holderView.name.setTextColor(Color.parseColor("#383838"));
            holderView.tb.setBackgroundResource(R.drawable.area);
        }
        // A final copy lets the click listener reach this row's views; the listener is set anew on
        // each bind, so it refers to the entry the row shows now.
        final HolderView holder = holderView;
        holderView.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any click marks the module as changed, even one refused by the limit.
                VnexOrgModule.getInstance().hasCommit = true;
                    // Below eight choices a click toggles: an unselected ID and name are added to
                    // both lists, a selected one is removed from both, and the strings are
                    // rebuilt.
                    if(VnexOrgModule.getInstance().idList.size()<8){
                        if(!VnexOrgModule.getInstance().idList.contains(entity.tradeID)){
                            holder.name.setTextColor(Color.parseColor("#0055cc"));
                            holder.tb.setBackgroundResource(R.drawable.area_press);
                            VnexOrgModule.getInstance().idList.add(entity.tradeID);
                            VnexOrgModule.getInstance().nameList.add(entity.tradeName);
                        }else{
                            holder.name.setTextColor(Color.parseColor("#383838"));
                            holder.tb.setBackgroundResource(R.drawable.area);
                            VnexOrgModule.getInstance().idList.remove(entity.tradeID);
                            VnexOrgModule.getInstance().nameList.remove(entity.tradeName);
                        }
                        initId();
                    }else if(VnexOrgModule.getInstance().idList.size()==8){
                        if(VnexOrgModule.getInstance().idList.contains(entity.tradeID)){
                            holder.name.setTextColor(Color.parseColor("#383838"));
                            holder.tb.setBackgroundResource(R.drawable.area);
                            VnexOrgModule.getInstance().idList.remove(entity.tradeID);
                            VnexOrgModule.getInstance().nameList.remove(entity.tradeName);
                            initId();
                        }else{
                            ((NActivity)VnesTradeItemAdapter.this.context).toast("You can only select up to 8 options");
                        }

                    }else{
                        ((NActivity)VnesTradeItemAdapter.this.context).toast("You can only select up to 8 options");
                    }
                // The click is reported to the analytics SDK after the handling above.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;

    }

    public class HolderView {
        public RelativeLayout root;
        public TextView name;
        public ToggleButton tb;

    }

    /**
     * Rebuilds tradeNoTwo and tradeName from idList and nameList: each element gets a trailing
     * comma and the final comma is cut, so [3, 12] gives "3,12," then "3,12"; an empty list leaves
     * an empty string.
     */
    private void initId(){
        VnexOrgModule.getInstance().entity.tradeNoTwo ="";
        for(int i =0;i<VnexOrgModule.getInstance().idList.size();i++){
            VnexOrgModule.getInstance().entity.tradeNoTwo = VnexOrgModule.getInstance().entity.tradeNoTwo + VnexOrgModule.getInstance().idList.get(i) + ",";
        }
        // The length check skips the cut when nothing was appended.
        if(VnexOrgModule.getInstance().entity.tradeNoTwo.length()>1){
            VnexOrgModule.getInstance().entity.tradeNoTwo = VnexOrgModule.getInstance().entity.tradeNoTwo.substring(0,VnexOrgModule.getInstance().entity.tradeNoTwo.length() - 1);
        }

        VnexOrgModule.getInstance().entity.tradeName ="";
        for(int i = 0;i<VnexOrgModule.getInstance().nameList.size();i++){
            VnexOrgModule.getInstance().entity.tradeName = VnexOrgModule.getInstance().entity.tradeName + VnexOrgModule.getInstance().nameList.get(i) + ",";
        }
        if(VnexOrgModule.getInstance().entity.tradeName.length()>1){
            VnexOrgModule.getInstance().entity.tradeName = VnexOrgModule.getInstance().entity.tradeName.substring(0,VnexOrgModule.getInstance().entity.tradeName.length() - 1);
        }

    }
}
