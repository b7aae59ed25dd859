/*
 * Binds the GetVideoDetailResponse.scinsparkList partner entries to rows of adapter_videounit.
 * Unless vnextActiv is "1", each row opens ProjectPartnerActivity when tapped. A tap checks
 * login_flag, sends an analytics event, stores the partner's accID and ID in the ProjectModule
 * singleton, and then pushes the activity. The base class's cxt is cast to NActivity for these
 * steps, so it must be one.
 */
package cn.pelvelin.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVideoDetailResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.recommendedunit.activity.ProjectPartnerActivity;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;

public class VideounitAdapter extends BasicAdapter {

    private List list;
    /**
     * This flag comes from the constructor. "1" hides the position icon and leaves rows with no
     * click listener set here.
     */
    private String vnextActiv = "";

    public VideounitAdapter(Context context, List<?> list, String vnextActiv) {
        super(context, list);
        this.list = list;
        this.vnextActiv = vnextActiv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_videounit, null);
            holderView = new HolderView();
            holderView.title = (ImageView) convertView.findViewById(R.id.item_partner_recommand_title);
            holderView.name = (TextView) convertView.findViewById(R.id.item_partner_recommand_name);
            holderView.line = convertView.findViewById(R.id.item_partner_recommand_line);
            holderView.ico = (TextView) convertView.findViewById(R.id.ico_video_project_recommand_position);
            holderView.content = (RelativeLayout) convertView.findViewById(R.id.rl_partner_recommand);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // While ListViewForScrollView reports isOnMeasure, the row is returned straight after
        // inflation or reuse with no data bound. This lets measuring passes skip the binding
        // below.
        if (parent instanceof ListViewForScrollView) {
            if (((ListViewForScrollView) parent).isOnMeasure) {
                return convertView;
            }
        }

        // Only the first row shows the title image. INVISIBLE on the other rows keeps every row
        // the same height.
        if (position == 0) {
            holderView.title.setVisibility(View.VISIBLE);
        } else {
            holderView.title.setVisibility(View.INVISIBLE);
        }

        //当数据只有一条数据时，隐藏分割线
        if (list.size() == 1) {
            holderView.line.setVisibility(View.INVISIBLE);
        }

        //当前为最后一条数据时，隐藏分割线
        if (position == list.size() - 1) {
            // For a one-item list the previous check has already hidden the divider, because
            // position 0 is also the last index.
            holderView.line.setVisibility(View.INVISIBLE);
        }

        final GetVideoDetailResponse.scinsparkList data = (GetVideoDetailResponse.scinsparkList) list
                .get(position);
        // If NActivity.isEmpty reports the item empty, only the title and divider handling above
        // applies to this row.
        if (!((NActivity) cxt).isEmpty(data)) {
            holderView.name.setText(data.name);
            if ("1".equals(vnextActiv)) {
                holderView.ico.setVisibility(View.INVISIBLE);
            } else {
                holderView.ico.setVisibility(View.VISIBLE);

                // The listener is attached on each bind so its closure holds this position's data.
                holderView.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Users with login_flag 1 get a red reminder instead of navigating.
                        if (1 == LoginMoudle.getInstance().login_flag) {
                            ((NActivity) cxt).showReminderDismissContent("抱歉,您无查看权限!", "#eb5959", true);
                        } else {
                            // Navigation needs both accID and ID. If either is empty, the tap only
                            // reaches the auto-track call at the end.
                            if (!((NActivity) cxt).isEmpty(data.accID) && !((NActivity) cxt).isEmpty(data.ID)) {
                                // 神策 单个合作方成员被点击 埋点
                                try {
                                    SensorsUtils.track(data.accID, ConstantUtil.SENSORS_URL + "activityDetail-newPartner");
                                } catch (JSONException e) {
                                    // A JSONException from tracking is only printed, so the ids
                                    // are still stored and the screen still opens.
                                    e.printStackTrace();
                                }
                                // Both ids are written to the shared ProjectModule singleton
                                // before pushActivity is called.
                                ProjectModule.getInstance().sparkAccID = data.accID;
                                ProjectModule.getInstance().sparkId = data.ID;
                                ((NActivity) cxt).pushActivity(ProjectPartnerActivity.class);
                            }
                        }
                        // This runs for every tap, whichever branch above was taken.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        }

        return convertView;
    }

    public class HolderView {
        private TextView name;
        private TextView ico;//项目位置（推荐）
        private View line;
        private ImageView title;
        private RelativeLayout content;
    }

}
