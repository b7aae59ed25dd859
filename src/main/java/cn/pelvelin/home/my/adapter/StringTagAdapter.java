/*
 * Shows string tags as list rows. Tapping a tag stores it as match-search criteria in the
 * VideoModule singleton, broadcasts "dismiss" and pushes MatchEventsSearchResultActivity. The
 * constructor chosen sets the mode. The address constructor keeps a label that setReq checks for
 * "月". The bg constructor leaves the label "" and only switches the row styling. Each element must
 * be a String or null.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.NActivity;
import cn.pelvelin.match.activity.MatchEventsSearchResultActivity;
import cn.pelvelin.module.VideoModule;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class StringTagAdapter<T> extends BaseAdapter {
    private final ArrayList list;
    private final Context context;
    private boolean ischecked = false;
    boolean flag = false;
    /**
     * Selects the highlighted styling; it is read only when a row view is first inflated.
     */
    private boolean bg = false;
    /**
     * Label tested by setReq; stays "" when the bg constructor is used.
     */
    private String addressActiv = "";

    public StringTagAdapter(Context context, ArrayList list, String addressActiv) {
        this.context = context;
        this.list = list;
        this.addressActiv = addressActiv;
    }

    public StringTagAdapter(Context context, ArrayList list, boolean bg) {
        this.context = context;
        this.list = list;
        this.bg = bg;
    }

    @Override
    public int getCount() {
        // Null and empty entries are counted too; they get a row but no text or listener is bound
        // to it.
        return list.size();
    }

    @Override
    public Object getItem(int positon) {
        return list.get(positon);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Styling is applied only here, for new rows; recycled rows keep what was set when
            // they were inflated.
            view = LayoutInflater.from(context).inflate(R.layout.tag_item_string, null, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_tag_cus);
            viewHolder.root = (RelativeLayout) view.findViewById(R.id.root_tag_cus);
            if (bg) {
                viewHolder.root.setBackgroundResource(R.drawable.select_industry_subitem_bg);
                viewHolder.textView.setBackgroundResource(R.drawable.icon_hangye_two_long);
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.blue_uniform));
            } else {
                viewHolder.root.setBackgroundResource(R.drawable.unselect_custag_bg);
                viewHolder.textView.setBackgroundResource(R.drawable.transparent_bg);
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.tag_bond));
            }

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // flag persists across calls. Every index, including 0, clears it and binds the row.
        if (i == 0 && !flag) {
            flag = false;
        } else {
            flag = false;
        }

        if (flag) {//屏蔽空格位置
            return view;
        }
        // Null or "" entries skip binding, so a recycled view keeps the previous tag's text and
        // click handler. Any other entry must be a String or the cast throws ClassCastException.
        if (list.get(i) != null && !"".equals(list.get(i))) {
            final String s = (String) list.get(i);

            viewHolder.textView.setText(s);


            // Each row's listener captures its own tag text s.
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setReq(addressActiv, s);
                    context.sendBroadcast(new Intent("dismiss"));
                    ((NActivity) context).pushActivity(MatchEventsSearchResultActivity.class);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        return view;
    }

    /**
     * With a label containing "月", the text before the first "月" becomes the month and the tag
     * becomes the address. For example, "5月" gives month "5", an empty entryTradeCS and the tag as
     * the address. Otherwise month and address are cleared and the tag goes to entryTradeCS.
     */
    private void setReq(String addressActiv, String s) {
        VideoModule.getInstance().match_search_title = s;

        if (addressActiv.contains("月")) {
            String[] split = addressActiv.split("月");
            VideoModule.getInstance().month = split[0];
            VideoModule.getInstance().entryTradeCS = "";
            VideoModule.getInstance().match_search_address = s;
        } else {
            VideoModule.getInstance().month = "";
            VideoModule.getInstance().entryTradeCS = s;
            VideoModule.getInstance().match_search_address = "";
        }
    }

    class ViewHolder {
        private TextView textView;
        private RelativeLayout root;
    }
}
