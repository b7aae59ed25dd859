/*
 * Shows a grid of selectable tags and turns their checked flags into a comma-separated ID string.
 * A tap toggles one tag, and the tag named "不限" is exclusive: choosing it clears every other tag,
 * and choosing any other tag clears it. Selection lives only in each item's checked field.
 * setchaeck writes that field and calls notifyDataSetChanged, so rows are bound again and getView
 * rebuilds IDs from the flags. getIDs therefore reflects the checked state as of the last getView
 * call.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.HashMapCheckResponse;
import cn.pelvelin.home.my.widget.OnInitSelectedPosition;
import cn.pelvelin.home.my.widget.TagGridView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ProjectEvaluateTagAdapter<T> extends BasicAdapter implements OnInitSelectedPosition {

    /**
     * The same list is handed to the superclass, and the checked flags are changed in place, so
     * the caller's list carries the selection.
     */
    private final ArrayList<HashMapCheckResponse.Item> list;
    private final Context context;
    /**
     * A scratch flag that onClick sets from the tapped item and setchaeck overwrites; it carries
     * no meaning between taps.
     */
    private boolean ischecked = false;
    /**
     * Built by getView as "id1,id2," with a trailing comma; it stays null until getView first
     * binds a row.
     */
    private String IDs;
    /**
     * Read only by isSelectedPosition. Nothing in this class assigns it, so it stays 0 unless set
     * from outside.
     */
    public int position;

    public ProjectEvaluateTagAdapter(Context context, ArrayList<HashMapCheckResponse.Item> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_proevaluate_adapter, null);
            holder = new ViewHolder();
            holder.textView = convertView
                    .findViewById(R.id.tv_tag_select);
            holder.root = convertView.findViewById(R.id.root_tag_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // While TagGridView is measuring, the view is returned unbound: no text, no colours, no
        // listener and no IDs rebuild.
        if (parent instanceof TagGridView && ((TagGridView) parent).isOnMeasure) {
            return convertView;
        }

        // An item that is empty or has an empty name gets no text or colours, so its row keeps
        // what the recycled view showed.
        if (!isEmpty(list.get(position)) && !isEmpty(list.get(position).name)) {
            holder.textView.setText(list.get(position).name);
            if (list.get(position).checked) {
                // setchaeck writes back the same checked value and also calls
                // notifyDataSetChanged.
                setchaeck(position, holder, true);
            } else {
                setchaeck(position, holder, false);
            }
        }
        final int finalPosition = position;
        final ViewHolder finalHolder = holder;
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with "不限" checked, tapping "A" takes the else branch, clears "不限", then
                // checks "A". Tapping "不限" first clears every item, then checks it alone.
                if (list.get(finalPosition).name.equals("不限")) {//不限
                    if (list.get(finalPosition).checked) {
                        ischecked = true;
                    } else {
                        ischecked = false;
                    }

                    if (ischecked) {
                        setchaeck(finalPosition, finalHolder, false);
                    } else {
                        // Each cleared index is given the tapped row's holder, which only
                        // recolours that one view. The other rows pick up their colours when
                        // notifyDataSetChanged binds them again from the cleared flags.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).checked = false;
                            setchaeck(i, finalHolder, false);
                        }
                        list.get(finalPosition).checked = true;
                        setchaeck(finalPosition, finalHolder, true);
                    }
                } else {//不是不限
                    if (list.get(finalPosition).checked) {
                        ischecked = true;
                    } else {
                        ischecked = false;
                    }

                    if (ischecked) {//已选中
                        setchaeck(finalPosition, finalHolder, false);
                    } else {
                        for (int i = 0; i < list.size(); i++) {//取消“不限”
                            if ("不限".equals(list.get(i).name)) {
                                list.get(i).checked = false;
                                setchaeck(i, finalHolder, false);
                            }
                        }
                        setchaeck(finalPosition, finalHolder, true);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Rebuilt from scratch on every bind. Example: checked items with IDs "7" and "9" give
        // "7,9,".
        IDs = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).checked) {
                String s = list.get(i).ID;

                s = s + ",";
                IDs = IDs + s;
            }
        }

        return convertView;
    }

    /**
     * Strips the trailing comma, "a,b," becomes "a,b". IDs itself keeps the comma, so every call
     * gives the same answer.
     */
    public String getIDs() {
        if (!isEmpty(IDs)) {
            return IDs.substring(0, IDs.length() - 1);
        }
        return IDs;
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
    }

    /**
     * Sets the item's flag and colours the given row: blue background with white text when
     * checked, the plain background with blue text otherwise.
     */
    private void setchaeck(int finalPosition, final ViewHolder finalHolder, boolean b) {
        if (b) {
            ischecked = true;
            list.get(finalPosition).checked = true;
            finalHolder.root.setBackground(context.getResources().getDrawable(R.drawable.bg_proevaluate_adapter_blue));
            finalHolder.textView.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
        } else {
            ischecked = false;
            list.get(finalPosition).checked = false;
            finalHolder.root.setBackground(context.getResources().getDrawable(R.drawable.bg_proevaluate_adapter));
            finalHolder.textView.setTextColor(context.getResources().getColor(R.color.bondblue));
        }
        notifyDataSetChanged();
    }

    /**
     * Compares with the public position field, which this class never updates.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return position == this.position;
    }
}
