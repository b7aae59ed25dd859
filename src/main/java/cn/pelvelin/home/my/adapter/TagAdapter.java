/*
 * Binds a list of secondary trade entries to tag cells and lets the user toggle each one,
 * mirroring every selection into shared OrgModule collections and HasMapUtils. getView renders a
 * row from its checked flag and also re-records that state, so each bind resyncs the shared
 * selection with the list. The click listener flips the flag, enforces a selection cap, broadcasts
 * "ADDVIEW" and updates the shared collections through savetradeMap. One ischecked field is shared
 * by all rows; setchaeck writes it and the click handler reads it.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetNewTradeResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.OnInitSelectedPosition;
import cn.pelvelin.home.my.widget.TagGridView;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.HasMapUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class TagAdapter<T> extends BasicAdapter implements OnInitSelectedPosition {

    /**
     * Position answered by isSelectedPosition; it starts at 0, so position 0 reports as selected
     * until setSelected is called.
     */
    public int position;

    /**
     * Single flag for all rows, holding whatever the last setchaeck call or click left in it.
     */
    private boolean ischecked = false;

    private final Context context;

    private final ArrayList<GetNewTradeResponse.TradeTwoList> list;

    /**
     * Keeps the same list reference passed to the base adapter, and setchaeck writes checked flags
     * straight into these items.
     */
    public TagAdapter(Context context, ArrayList<GetNewTradeResponse.TradeTwoList> list) {
        super(context, list);
        this.context = context;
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

        final ViewHolder holder;
        // Inflates and caches the three child views on first use; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_trade, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_trade_tag);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root_trade);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_tag_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // During a TagGridView measure pass, the view is returned unbound and without a click
        // listener, so measuring never touches the shared selection state.
        if (parent instanceof TagGridView && ((TagGridView) parent).isOnMeasure) {
            return convertView;
        }

        // Rows with a missing item or blank name are left with their recycled appearance.
        // Otherwise the checked string drives both the visuals and a re-save into OrgModule and
        // HasMapUtils.
        if (!isEmpty(list.get(position)) && !isEmpty(list.get(position).tradeNameTwo)) {
            holder.textView.setText(list.get(position).tradeNameTwo);
            if ("true".equals(list.get(position).checked)) {
                setchaeck(position, holder, true);
                savetradeMap(true, list.get(position));
                HasMapUtils.setBeTrade(list.get(position).beTradeNoTwo, true);
            } else {
                setchaeck(position, holder, false);
                savetradeMap(false, list.get(position));
                HasMapUtils.setBeTrade(list.get(position).beTradeNoTwo, false);
            }
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrgModule.getInstance().isHasChange = true;
                // If the item's checked value is blank, ischecked keeps its previous value from
                // another row or click.
                if (!isEmpty(list.get(position).checked)) {
                    if ("true".equals(list.get(position).checked)) {
                        ischecked = true;
                    } else {
                        ischecked = false;
                    }
                }

                // Deselection is never limited; only adding a tag goes through the cap check
                // below.
                if (ischecked) {
                    setchaeck(position, holder, false);
                } else {

                    // The cap defaults to 15 and is replaced by invtpersnTradeCount when that
                    // parses as an int; a parse failure is logged and 15 stays.
                    int countTradeToast = 15;
                    try {
                        if (!isEmpty(OrgModule.getInstance().invtpersnTradeCount)) {
                            countTradeToast = Integer.parseInt(OrgModule.getInstance().invtpersnTradeCount);
                        }
                    } catch (NumberFormatException e) {
                        Lg.print("Exception", e.getMessage());
                    }
                    // Counts both selection collections together; for example, 10 selected plus 5
                    // in numTrade gives 15, which meets a cap of 15, so the click shows the toast
                    // and returns without selecting.
                    if ((OrgModule.getInstance().tradeListMap_select.size() + OrgModule.getInstance().numTrade.size()) >= countTradeToast) {
                        ((NActivity) context).toast("最多只能选择" + OrgModule.getInstance().invtpersnTradeCount + "个行业标签");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    setchaeck(position, holder, true);
                }
                // After setchaeck, ischecked holds the new state, so HasMapUtils, the broadcast
                // and savetradeMap all see the toggled value.
                HasMapUtils.setBeTrade(list.get(position).beTradeNoTwo, ischecked);
                context.sendBroadcast(new Intent("ADDVIEW"));
                savetradeMap(ischecked, list.get(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
        private ImageView iv;
    }

    /**
     * Writes "true" or "false" into the item and into ischecked, then swaps background, tick icon
     * visibility and text color to match.
     */
    private void setchaeck(int position, ViewHolder holder, boolean chaeck) {

        if (chaeck) {
            ischecked = true;
            list.get(position).checked = "true";

            holder.root.setBackgroundResource(R.drawable.select_industry_subitem_bg);
            holder.iv.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.blue_uniform));
        } else {

            ischecked = false;

            list.get(position).checked = "false";
            holder.root.setBackgroundResource(R.drawable.unselect_secondary_industry_bg);
            holder.iv.setVisibility(View.GONE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.tag_bond));
        }

    }


    /**
     * On select, an entry with a beTradeNoTwo is handed to HasMapUtils.getDuplicate only when
     * neither its tradeIDTwo nor its beTradeNoTwo is already in the id list. On deselect, such an
     * entry is removed under both keys. Entries without beTradeNoTwo use tradeIDTwo alone.
     */
    private void savetradeMap(boolean ischecked, GetNewTradeResponse.TradeTwoList tagBean) {
        if (ischecked) {
            if (!isEmpty(tagBean.beTradeNoTwo)) {
                if (!OrgModule.getInstance().tradeListMap_select_id.contains(tagBean.tradeIDTwo) && !OrgModule.getInstance().tradeListMap_select_id.contains(tagBean.beTradeNoTwo)) {
                    HasMapUtils.getDuplicate(OrgModule.getInstance().tradeListMap_select, tagBean);
                    HasMapUtils.getDuplicate(OrgModule.getInstance().tradeListMap_select_id, tagBean.tradeIDTwo);
                }
            } else {
                HasMapUtils.getDuplicate(OrgModule.getInstance().tradeListMap_select, tagBean);
                HasMapUtils.getDuplicate(OrgModule.getInstance().tradeListMap_select_id, tagBean.tradeIDTwo);
            }
        } else {
            if (!isEmpty(tagBean.beTradeNoTwo)) {
                if (OrgModule.getInstance().tradeListMap_select_id.contains(tagBean.tradeIDTwo) || OrgModule.getInstance().tradeListMap_select_id.contains(tagBean.beTradeNoTwo)) {
                    HasMapUtils.removeDuplicate(OrgModule.getInstance().tradeListMap_select, tagBean.tradeIDTwo);
                    HasMapUtils.removeDuplicate_s(OrgModule.getInstance().tradeListMap_select_id, tagBean.tradeIDTwo);
                    HasMapUtils.removeDuplicate(OrgModule.getInstance().tradeListMap_select, tagBean.beTradeNoTwo);
                    HasMapUtils.removeDuplicate_s(OrgModule.getInstance().tradeListMap_select_id, tagBean.beTradeNoTwo);
                }
            } else {
                HasMapUtils.removeDuplicate(OrgModule.getInstance().tradeListMap_select, tagBean.tradeIDTwo);
                HasMapUtils.removeDuplicate_s(OrgModule.getInstance().tradeListMap_select_id, tagBean.tradeIDTwo);
            }
        }
    }

    @Override
    public boolean isEmpty(Object object) {
        boolean result = true;
        if (object != null) {
            if (object instanceof TextView) {
                result = TextUtils.isEmpty(((TextView) object).getText());
            } else if (object instanceof EditText) {
                result = TextUtils.isEmpty(((EditText) object).getText());
            } else if (object instanceof String) {
                result = "".equals(((String) object).trim());
                if ("null".equals(((String) object).trim())) {
                    result = true;
                }
            } else {
                result = false;
            }
        }
        return result;
    }


    /**
     * Only refreshes the views; callers change the shared list themselves before calling it.
     */
    public void onlyAddAll() {
        notifyDataSetChanged();
    }


    public void setSelected(int position) {
        this.position = position;

    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position == this.position;
    }
}
