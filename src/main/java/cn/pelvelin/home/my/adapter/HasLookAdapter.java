/*
 * Binds rows of a grouped list in which each row carries a time label, a nested list of entries
 * and a "more" link. getView reuses views through HolderView, fills the time, and hands each row's
 * lookProjList to a fresh LookProjListAdapter, whose getCount caps the nested list at three rows.
 * A tap on a nested row writes the entry's accID into the OrgModule singleton, sends a tracking
 * event and may open NewOrgDetailActivity. A tap on "more" sends a broadcast, opens a screen
 * chosen by listtype and stores the row's time in OrgModule.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetLookProjResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.GetmoreFavoritesProjectActivity;
import cn.pelvelin.home.my.GetmoreLookProjActivity;
import cn.pelvelin.home.my.GetmorePhoneCallProjectActivity;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.org.activity.NewOrgDetailActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.util.ToastUtils;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;

public class HasLookAdapter extends BasicAdapter {

    public Context context;
    private HolderView holder = null;
    /**
     * Chooses the click behavior: 1, 2 and 3 each map to their own tracking path, broadcast action
     * and "more" screen; any other value skips tracking, and the "more" click then only reports to
     * Sensors.
     */
    private int listtype;

    /**
     * cxt must be an NActivity, since both click handlers cast it to push screens, and list must
     * hold GetLookProjResponse.List items, since getView casts each one.
     */
    public HasLookAdapter(Context cxt, List<?> list, int type) {
        super(cxt, list);
        this.context = cxt;
        this.list = list;
        this.listtype = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are cached in a HolderView tag; later binds take them back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_hailook, null);
            holder = new HolderView();
            holder.adapter_lookProj_time = (TextView) convertView
                    .findViewById(R.id.adapter_lookProj_time);
            holder.adapter_lookProj_more = (TextView) convertView
                    .findViewById(R.id.adapter_lookProj_more);
            holder.adapter_lookProj_orglist = (ListViewForScrollView) convertView
                    .findViewById(R.id.adapter_lookProj_orglist);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        final GetLookProjResponse.List item = (GetLookProjResponse.List) list.get(position);

        if (!isEmpty(item.time)) {

            holder.adapter_lookProj_time.setText(item.time);
        }
        // A row with entries gets a new nested adapter and a new click listener on every bind, so
        // both capture this row's item.
        if (!isEmpty(item.lookProjList) && item.lookProjList.size() > 0) {
            final LookProjListAdapter adapter = new LookProjListAdapter(context, item.lookProjList);
            holder.adapter_lookProj_orglist.setAdapter(adapter);
            holder.adapter_lookProj_orglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // position here is the tapped row inside the nested list, shadowing getView's
                // position, so it indexes item.lookProjList.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //跳投资人详情
                    OrgModule.getInstance().OrgId = item.lookProjList.get(position).accID;
                    OrgModule.getInstance().OrgSendId = item.lookProjList.get(position).accID;
                    String sensorsurl = "";
                    // Each case adds its own path to ConstantUtil.SENSORS_URL, e.g. listtype 2
                    // tracks the accID under the path ending in me-followMe-collectionMelist; a
                    // JSONException from SensorsUtils.track is printed and the click carries on.
                    switch (listtype) {
                        case 1:
                            sensorsurl = ConstantUtil.SENSORS_URL + "me-followMe-lookMelist";
                            try {
                                SensorsUtils.track(item.lookProjList.get(position).accID, sensorsurl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            sensorsurl = ConstantUtil.SENSORS_URL + "me-followMe-collectionMelist";
                            try {
                                SensorsUtils.track(item.lookProjList.get(position).accID, sensorsurl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:
                            sensorsurl = ConstantUtil.SENSORS_URL + "me-followMe-callPhonelist";
                            try {
                                SensorsUtils.track(item.lookProjList.get(position).accID, sensorsurl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // Navigation happens only when ToastUtils.checkapprovalStatus returns false;
                    // the OrgModule ids above are written either way.
                    if (!ToastUtils.checkapprovalStatus((NActivity) context)) {
                        ((NActivity) context).pushActivity(NewOrgDetailActivity.class);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            // LookProjListAdapter shows at most three entries, so the link appears exactly when
            // some are hidden: with 5 entries, three rows show and "more" is visible; with 3
            // entries it is gone.
            if (item.lookProjList.size() > 3) {
                holder.adapter_lookProj_more.setVisibility(View.VISIBLE);
                holder.adapter_lookProj_more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a time the click only reports to Sensors; with one, the
                        // broadcast goes out first, then the screen is pushed and the row's time
                        // is stored in OrgModule.lookProjList_time.
                        if (!isEmpty(item.time)) {
                            switch (listtype) {
                                case 1:
                                    context.sendBroadcast(new Intent("clearRed_ProAttentionMy_1"));
                                    ((NActivity) context).pushActivity(GetmoreLookProjActivity.class);
                                    OrgModule.getInstance().lookProjList_time = item.time;
                                    break;
                                case 2:
                                    context.sendBroadcast(new Intent("clearRed_ProAttentionMy_2"));
                                    ((NActivity) context).pushActivity(GetmoreFavoritesProjectActivity.class);
                                    OrgModule.getInstance().lookProjList_time = item.time;
                                    break;
                                case 3:
                                    context.sendBroadcast(new Intent("clearRed_ProAttentionMy_3"));
                                    ((NActivity) context).pushActivity(GetmorePhoneCallProjectActivity.class);
                                    OrgModule.getInstance().lookProjList_time = item.time;
                                    break;
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.adapter_lookProj_more.setVisibility(View.GONE);
            }
        } else {
            // Clearing the adapter and listener keeps a recycled view from showing, or reacting to
            // taps on, the nested list of a row bound earlier.
            holder.adapter_lookProj_orglist.setAdapter(null);
            holder.adapter_lookProj_orglist.setOnItemClickListener(null);
            holder.adapter_lookProj_more.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the three child views found at inflate time so rebinding skips findViewById.
     */
    public class HolderView {
        public TextView adapter_lookProj_time;
        public TextView adapter_lookProj_more;
        public ListViewForScrollView adapter_lookProj_orglist;
    }
}
