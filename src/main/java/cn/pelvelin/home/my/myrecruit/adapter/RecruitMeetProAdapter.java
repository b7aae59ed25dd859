/*
 * Lists the user's recruitment postings, each with a nested, fully expanded list of the projects
 * pushed to it. Each row binds one GetMeetProResponse.Entity and builds a
 * RecruitMeetProitemAdapter over its push list. Tapping a nested project copies that project's
 * fields into the shared ProjectModule and opens AatterDetailActivity, passing the project id and
 * interview flag as extras. Rows are recycled through a ViewHolder stored in the tag, so both
 * branches reset the nested adapter and its click listener.
 */
package cn.pelvelin.home.my.myrecruit.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMeetProResponse;
import cn.pelvelin.home.my.myrecruit.activity.AatterDetailActivity;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RecruitMeetProAdapter extends BasicAdapter {
    private Context context;
    private List list;

    public RecruitMeetProAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_my_meetpro,null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_meetpro_title);
            holder.trade = (TextView) convertView.findViewById(R.id.tv_meetpro_industry);
            holder.releaseTime = (TextView) convertView.findViewById(R.id.tv_meetpro_time);
            holder.lv_null = (TextView) convertView.findViewById(R.id.tv_meetpro_null);
            holder.ll_null = (LinearLayout) convertView.findViewById(R.id.ll_meetpro_null);
            holder.proList = convertView.findViewById(R.id.lv_meetpro_pro);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        GetMeetProResponse.Entity entity = (GetMeetProResponse.Entity)list.get(position);
        holder.title.setText(entity.title);
        holder.trade.setText(entity.trade);
        holder.releaseTime.setText("发布日期："+entity.releaseTime);
        // When isEmpty reports the pushed list empty, the nested list is emptied, its click handling
        // is removed and the empty-hint views are shown.
        if(!isEmpty(entity.getRecruitmentProjectPushVoList)){
            // Declared final so the click listener reads the list this row was bound with, even
            // after the holder has been reused for another row.
            final ArrayList ProjectPushVoList = entity.getRecruitmentProjectPushVoList;
            RecruitMeetProitemAdapter itemAdapter = new RecruitMeetProitemAdapter(context,ProjectPushVoList);
            holder.proList.setAdapter(itemAdapter);
            // The height helper is called after the adapter is set, so the inner list takes the
            // full height of its children instead of scrolling inside the row.
            ListViewForScrollView.setListViewHeightBasedOnChildren(holder.proList);
            // If the list passes the isEmpty check but has no items, the empty hint is shown here
            // as well.
            if(ProjectPushVoList.size()>0){
                holder.ll_null.setVisibility(View.GONE);
            }else{
                holder.ll_null.setVisibility(View.VISIBLE);
                holder.lv_null.setVisibility(View.VISIBLE);
            }
            // Inside this listener, position is the index within the nested list, not the outer
            // row.
            holder.proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The selected project's see, pushProjID, accName and projID are copied into
                    // the ProjectModule singleton first. Its projID and interview values then go
                    // into the intent extras as "projID" and "is_interview". The singleton values
                    // stay as they are until the next tap overwrites them.
                    if(ProjectPushVoList != null){
                        //招募人查阅时使用
                        ProjectModule.getInstance().see = ((GetMeetProResponse.RecruitmentProjectPushVoList) ProjectPushVoList.get(position)).see;
                        ProjectModule.getInstance().pushProjID = ((GetMeetProResponse.RecruitmentProjectPushVoList) ProjectPushVoList.get(position)).pushProjID;
                        ProjectModule.getInstance().accName = ((GetMeetProResponse.RecruitmentProjectPushVoList) ProjectPushVoList.get(position)).accName;
                        ProjectModule.getInstance().projID = ((GetMeetProResponse.RecruitmentProjectPushVoList) ProjectPushVoList.get(position)).projID;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("projID",((GetMeetProResponse.RecruitmentProjectPushVoList) ProjectPushVoList.get(position)).projID);
                        bundle.putString("is_interview",((GetMeetProResponse.RecruitmentProjectPushVoList) ProjectPushVoList.get(position)).interview);
                        intent.putExtras(bundle);
                        intent.setClass(context,AatterDetailActivity.class);
                        context.startActivity(intent);
                    }
                    // The tap is reported to the click-tracking helper whether or not a screen was
                    // opened.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }else{
            // Without this reset, a recycled row would keep showing the previous row's projects
            // and responding to taps on them.
            holder.proList.setAdapter(new RecruitMeetProitemAdapter(context,new ArrayList()));
            ListViewForScrollView.setListViewHeightBasedOnChildren(holder.proList);
            holder.proList.setOnItemClickListener(null);
            holder.ll_null.setVisibility(View.VISIBLE);
            holder.lv_null.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Caches the row's views so that recycled rows skip the view lookups.
     */
    class ViewHolder{
        private TextView title;
        private TextView trade;
        private TextView releaseTime;
        private TextView lv_null;
        private LinearLayout ll_null;
        private ListViewForScrollView proList;

    }
}
