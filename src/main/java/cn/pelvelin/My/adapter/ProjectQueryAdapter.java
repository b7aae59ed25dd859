/*
 * Binds records of who viewed a project to rows of the adapter_proquery_ripple layout, caching
 * each row's child views in a HolderView kept as the view's tag. Each bind fills logo, name, duty
 * with institution, area and the latest view time. It then wires an expandable history section:
 * when the record carries a non-empty historyViewTimeList, a HistoryViewTimeListAdapter feeds the
 * nested list and clicks on the header row toggle it open or shut. The open/closed state lives in
 * the arrow ImageView's tag, so it belongs to the recycled view rather than to the record.
 */
package cn.pelvelin.My.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.QueryProjectInvtResponse;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.List;

public class ProjectQueryAdapter extends BasicAdapter {

    HolderView holder = null;

    public Context context = cxt;

    public ProjectQueryAdapter(Context cxt, List<?> list) {
        super(cxt, list);
        // getView casts every element to QueryProjectInvtResponse.InvtList, so the list must hold
        // only that type.
        this.list = list;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        // Declared final because the header click listener created below reads it to flip the
        // arrow and nested list.
        final HolderView holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_proquery_ripple, null);
            holder = new HolderView();
            holder.iv_adapter_proquery_img = (RoundedImageView) view.findViewById(R.id.iv_adapter_proquery_img);
            holder.iv_adapter_proquery_name = (TextView) view.findViewById(R.id.iv_adapter_proquery_name);
            holder.iv_adapter_proquery_duty = (TextView) view.findViewById(R.id.iv_adapter_proquery_duty);
            holder.tv_adapter_proquery_location = (TextView) view.findViewById(R.id.tv_adapter_proquery_location);
            holder.tv_adapter_proquery_time = (TextView) view.findViewById(R.id.tv_adapter_proquery_time);
            holder.lv_adapter_proquery_time = (ListViewForScrollView) view.findViewById(R.id.lv_adapter_proquery_time);
            holder.iv_adapter_proquery_time = (ImageView) view.findViewById(R.id.iv_adapter_proquery_time);
            holder.rl_adapter_proquery_time = (RelativeLayout) view.findViewById(R.id.rl_adapter_proquery_time);


            view.setTag(holder);

        } else {
            holder = (HolderView) view.getTag();
        }

        QueryProjectInvtResponse.InvtList data = (QueryProjectInvtResponse.InvtList) list.get(pos);
        // With a non-empty logo URL the loader fetches it using ico_org as placeholder; otherwise
        // ico_org is set directly so recycled rows do not show another record's logo.
        if (!isEmpty(data.logoUrlpath)) {
            holder.iv_adapter_proquery_img.setTag(data.logoUrlpath);
            if (holder.iv_adapter_proquery_img.getTag() != null && holder.iv_adapter_proquery_img.getTag().equals(data.logoUrlpath)) {
                ImageLoadUtil.load(data.logoUrlpath,R.drawable.ico_org,holder.iv_adapter_proquery_img);
            } else {
                holder.iv_adapter_proquery_img.setImageResource(R.drawable.ico_org);
            }
        } else {
            holder.iv_adapter_proquery_img.setImageResource(R.drawable.ico_org);
        }
        holder.iv_adapter_proquery_name.setText(data.name);
        holder.iv_adapter_proquery_duty.setText(data.duty + "  " + data.institutionsName);
        holder.tv_adapter_proquery_location.setText(data.area);
        // An empty historyViewTime clears the text, so a recycled row does not keep the previous
        // record's time.
        if (!isEmpty(data.historyViewTime)) {
            try {
                holder.tv_adapter_proquery_time.setText(Html.fromHtml("<font color = \"#a0a0a0\">最新查看时间 </font>" + DateUtil.getYMDTFA(data.historyViewTime)));
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
        } else {
            holder.tv_adapter_proquery_time.setText("");
        }

        // Three cases: a non-empty list makes the section expandable, an empty list hides it and
        // keeps a click listener that only tracks, and a list that isEmpty reports as empty hides
        // it and removes the listener.
        if (!isEmpty(data.historyViewTimeList)) {
            if (data.historyViewTimeList.size() > 0) {
                holder.iv_adapter_proquery_time.setVisibility(View.VISIBLE);
                // A new nested adapter is built on every bind, so the nested list always shows the
                // current record's history even in a recycled row.
                HistoryViewTimeListAdapter adapter = new HistoryViewTimeListAdapter(context, data.historyViewTimeList);
                holder.lv_adapter_proquery_time.setAdapter(adapter);
                holder.rl_adapter_proquery_time.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only a "0" tag expands, setting "1", arrow_up and a visible list; any
                        // other tag, including none, collapses, setting "0", arrow_down and a
                        // hidden list.
                        if ("0".equals(holder.iv_adapter_proquery_time.getTag())) {
                            holder.iv_adapter_proquery_time.setTag("1");
                            holder.iv_adapter_proquery_time.setImageResource(R.drawable.arrow_up);
                            holder.lv_adapter_proquery_time.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_adapter_proquery_time.setTag("0");
                            holder.iv_adapter_proquery_time.setImageResource(R.drawable.arrow_down);
                            holder.lv_adapter_proquery_time.setVisibility(View.GONE);
                        }
                        // The click is reported to the analytics helper after the toggle,
                        // whichever way it went.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else {
                holder.iv_adapter_proquery_time.setVisibility(View.GONE);
                holder.lv_adapter_proquery_time.setVisibility(View.GONE);
                holder.rl_adapter_proquery_time.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            holder.iv_adapter_proquery_time.setVisibility(View.GONE);
            holder.lv_adapter_proquery_time.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from still toggling a previous record's
            // history.
            holder.rl_adapter_proquery_time.setOnClickListener(null);
        }

        return view;
    }

    public class HolderView {
        public RoundedImageView iv_adapter_proquery_img;
        public TextView iv_adapter_proquery_name;
        public TextView iv_adapter_proquery_duty;
        public TextView tv_adapter_proquery_location;
        public TextView tv_adapter_proquery_time;
        public ListViewForScrollView lv_adapter_proquery_time;
        public ImageView iv_adapter_proquery_time;
        public RelativeLayout rl_adapter_proquery_time;
    }


}
