/*
 * Binds ProjectSearchV3Response.Result items into roadshow rows showing a picture, a status badge,
 * a title, an address and a start–end time span. Reused rows get their HolderView back from the
 * tag, and their picture is cleared before rebinding. Time text is built from DateUtil formats,
 * with a single-line form when start and end fall on the same day and two lines otherwise. A
 * ParseException from DateUtil is logged through Lg and leaves the time views as they were.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.ProjectSearchV3Response;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;

import java.text.ParseException;
import java.util.List;

/**
 * 路演列表适配器
 */
public class RoadShowListAdapter extends BasicAdapter {
    /**
     * getView casts each element to ProjectSearchV3Response.Result, so the list must hold only
     * that type.
     */
    private List<?> list;
    private Context context;

    public RoadShowListAdapter(Context context, List<?> list) {
        super(context, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Local to each call, unlike the shared holder field of the other search adapters.
        HolderView holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.adapter_roadshowlist, null);
            holder = new HolderView();
            holder.tv_state = (TextView) convertView
                    .findViewById(R.id.comp_act_state);
            holder.im_pic = (ImageView) convertView
                    .findViewById(R.id.comp_act_pic);
            holder.address = (TextView) convertView
                    .findViewById(R.id.comp_act_adress);
            holder.stime = (TextView) convertView
                    .findViewById(R.id.comp_video_play_time);
            holder.etime = (TextView) convertView
                    .findViewById(R.id.comp_video_play_time2);
            holder.roadshowname = (TextView) convertView
                    .findViewById(R.id.comp_roadshow_name);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
            // Clears the recycled row's bitmap so the previous item's picture is not shown while
            // the new one is bound.
            holder.im_pic.setImageBitmap(null);
        }
        ProjectSearchV3Response.Result entity = (ProjectSearchV3Response.Result) list.get(position);
        // A non-empty picture URL is stored as the view's tag and loaded through ImageLoadUtil,
        // with ico_project_img as the placeholder. An empty URL sets that placeholder directly.
        if (!isEmpty(entity.activityAppPicUrl)) {
            holder.im_pic.setTag(entity.activityAppPicUrl);
            if (holder.im_pic.getTag() == null
                    || !holder.im_pic.getTag().equals(entity.activityAppPicUrl)) {
            } else {
                ImageLoadUtil.load(entity.activityAppPicUrl, R.drawable.ico_project_img, holder.im_pic);
            }
        } else {
            holder.im_pic.setImageResource(R.drawable.ico_project_img);
        }
        // The first two known statuses get orange and blue backgrounds and show their own text.
        // The last two both get the grey background and show the same replay label. An
        // unrecognised non-empty status makes the badge visible without changing its background or
        // text.
        if (!isEmpty(entity.activityStatus)) {
            holder.tv_state.setVisibility(View.VISIBLE);
            if ("进行中".equals(entity.activityStatus)) {
                holder.tv_state
                        .setBackgroundResource(R.drawable.corren_pic_orange);
                holder.tv_state.setText(entity.activityStatus);
            } else if ("预告中".equals(entity.activityStatus)) {
                holder.tv_state
                        .setBackgroundResource(R.drawable.corren_pic_blue);
                holder.tv_state.setText(entity.activityStatus);
            } else if ("看回放".equals(entity.activityStatus)) {
                holder.tv_state
                        .setBackgroundResource(R.drawable.corren_pic_gray);
                holder.tv_state.setText("看回放");
            } else if ("已结束".equals(entity.activityStatus)) {
                holder.tv_state
                        .setBackgroundResource(R.drawable.corren_pic_gray);
                holder.tv_state.setText("看回放");
            }
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }
        if (!isEmpty(entity.activityTitle)) {
            holder.roadshowname.setText(Html.fromHtml(entity.activityTitle));
        }
        // The address is rendered as HTML, and the view is removed entirely when the address is
        // empty.
        if (!isEmpty(entity.activityAddress)) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(Html.fromHtml(entity.activityAddress));
        } else {
            holder.address.setVisibility(View.GONE);
        }
        // Both start and end times are required; if either is empty, both time views are hidden.
        if (!isEmpty(entity.activityStartTime) && !isEmpty(entity.activityEndTime)) {
            holder.stime.setVisibility(View.VISIBLE);
            // Both times are reduced with getYMDTFt and compared. When they match, stime holds the
            // date, the weekday and the start–end hours, and etime is hidden. Otherwise stime
            // holds the start date and etime holds the separator followed by the end date.
            try {
                // 判断起止时间是否在同一天
                if (DateUtil.getYMDTFt(entity.activityStartTime).equals(
                        DateUtil.getYMDTFt(entity.activityEndTime))) {
                    holder.etime.setVisibility(View.GONE);
                    String str = DateUtil
                            .getYMDTFo(entity.activityStartTime)
                            + " "
                            + DateUtil.getYMDTFEEE(entity.activityStartTime)
                            + " "
                            + DateUtil
                            .getHHmm2(entity.activityStartTime)
                            + "– "
                            + DateUtil.getHHmm2(entity.activityEndTime);
                    holder.stime.setText(str);
                } else {
                    holder.etime.setVisibility(View.VISIBLE);
                    holder.stime.setText(DateUtil
                            .getYMDTF(entity.activityStartTime));
                    holder.etime.setText(" 至 " + DateUtil
                            .getYMDTF(entity.activityEndTime));
                }

            } catch (ParseException e) {
                // Only the message is logged, so stime stays visible and keeps whatever text it
                // had before.
                Lg.print("Exception", e.getMessage());
            }
        } else {
            holder.stime.setVisibility(View.GONE);
            holder.etime.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 缓存View
     */
    public class HolderView {

        private TextView address;
        private TextView stime;
        private TextView etime;
        private ImageView im_pic;
        private TextView tv_state;
        private TextView roadshowname;
    }
}
