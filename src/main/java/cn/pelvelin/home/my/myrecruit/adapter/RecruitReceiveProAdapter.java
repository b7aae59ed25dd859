/*
 * Binds each recruitment entry to an outer row with its title, trade, release date and an embedded
 * list of its pushed projects drawn by RecruitRecProitemAdapter. The embedded
 * ListViewForScrollView is given a new adapter and re-measured on every bind. A click on one of
 * its projects copies that project's identifiers into the shared ProjectModule, marks the project
 * as seen, redraws the embedded list and opens AatterDetailActivity.
 */
package cn.pelvelin.home.my.myrecruit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetReceiveProResponse;
import cn.pelvelin.home.my.myrecruit.activity.AatterDetailActivity;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RecruitReceiveProAdapter extends BasicAdapter {

    private Context context;
    /**
     * Raw list whose elements getView casts to GetReceiveProResponse.Entity.
     */
    private List list;


    public RecruitReceiveProAdapter(Context context, List<?> data) {
        super(context, data);

        this.context = context;
        this.list = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent and cached in a ViewHolder through the tag, so recycled
            // rows skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_my_receivepro, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_repro_title);
            holder.trade = (TextView) convertView.findViewById(R.id.tv_repro_industry);
            holder.releaseTime = (TextView) convertView.findViewById(R.id.tv_repro_time);
            holder.lv_null = (TextView) convertView.findViewById(R.id.tv_repro_null);
            holder.ll_null = (LinearLayout) convertView.findViewById(R.id.ll_repro_null);
            holder.proList = (ListViewForScrollView) convertView.findViewById(R.id.lv_repro_pro);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetReceiveProResponse.Entity item = (GetReceiveProResponse.Entity) list.get(position);
        holder.title.setText(item.title);
        holder.trade.setText(item.trade);
        holder.releaseTime.setText("发布日期："+item.releaseTime);

        // A new inner adapter is built on every bind, so the nested list always reflects this
        // item's own projects. When the list is empty by isEmpty, the nested list is cleared and
        // the empty placeholder is shown.
        if (!isEmpty(item.getRecruitmentProjectPushVoList)) {
            final ArrayList<GetReceiveProResponse.RecruitmentProjectPushVoList> projectPushVoList = item.getRecruitmentProjectPushVoList;
            final RecruitRecProitemAdapter adapter = new RecruitRecProitemAdapter(context, projectPushVoList);
            holder.proList.setAdapter(adapter);
            // Called after setAdapter, so the height is worked out for this row's projects rather
            // than for those of the row the view was recycled from.
            ListViewForScrollView.setListViewHeightBasedOnChildren(holder.proList);
            if (projectPushVoList.size() > 0) {//项目
                holder.ll_null.setVisibility(View.GONE);
            } else {
                holder.ll_null.setVisibility(View.VISIBLE);
                holder.lv_null.setVisibility(View.VISIBLE);
            }

            // A fresh listener is set on each bind and captures this row's list and adapter, so a
            // recycled row never opens another entry's project.
            holder.proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (projectPushVoList != null) {
                        // The detail screen gets no intent extras; the project's see, push ID,
                        // account name and project ID are handed over through the ProjectModule
                        // singleton. see is copied before it is set to "1" below, so the module
                        // keeps the state from before the click.
                        ProjectModule.getInstance().see=projectPushVoList.get(position).see;
                        ProjectModule.getInstance().pushProjID=projectPushVoList.get(position).pushProjID;
                        ProjectModule.getInstance().accName=projectPushVoList.get(position).accName;
                        ProjectModule.getInstance().projID=projectPushVoList.get(position).projID;
                        Intent intent = new Intent();
                        // Marking the project seen and notifying the adapter redraws that embedded
                        // row with the viewed label and hides its dot, unless its interview is
                        // "1", in which case the met label stays.
                        projectPushVoList.get(position).see = "1";
                        adapter.notifyDataSetChanged();
                        intent.setClass(context, AatterDetailActivity.class);
                        context.startActivity(intent);
                    }
                    // Tracking runs on each click, whether or not the list was present.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else {
            // An empty adapter and a null listener replace whatever a recycled row carried, so no
            // stale projects or click handling remain.
            holder.proList.setAdapter(new RecruitRecProitemAdapter(context, new ArrayList<GetReceiveProResponse.RecruitmentProjectPushVoList>()));
            ListViewForScrollView.setListViewHeightBasedOnChildren(holder.proList);
            holder.proList.setOnItemClickListener(null);
            holder.ll_null.setVisibility(View.VISIBLE);
            holder.lv_null.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    class ViewHolder {

        private TextView title;
        private TextView trade;
        private TextView releaseTime;
        private TextView lv_null;
        private LinearLayout ll_null;
        private ListViewForScrollView proList;
    }

}
