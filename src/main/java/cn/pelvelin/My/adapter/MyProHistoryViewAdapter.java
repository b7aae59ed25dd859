/*
 * Builds one row per QueryMyProListResponse.InvtList entry, showing a logo, the name, the duty
 * with the institution, the area and a latest-time line. A nested, expandable list of earlier
 * times sits below that line. The tag string given to the constructor chooses the prefix for the
 * time line and whether the expand header is visible. That same tag is handed on to the
 * MyProTimeListitemAdapter created for each row. Whether a row is expanded is kept only as the "0"
 * or "1" tag on its arrow ImageView, which toggles the nested list's visibility.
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
import cn.syvavik.service.response.QueryMyProListResponse;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.List;

/**
 * Describe：历史查看 item
 */

public class MyProHistoryViewAdapter extends BasicAdapter {

    /**
     * Field initialisers run after the superclass constructor returns, so this holds whatever cxt
     * contains at that point; it is the Context passed to each nested adapter.
     */
    public Context context = cxt;
    public String tag;

    HolderView holder = null;

    public MyProHistoryViewAdapter(Context context, List<?> list, String tag) {
        super(context, list);
        // list is not declared in this class, so this sets the inherited field that getView reads.
        this.list = list;
        this.tag = tag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_proquery_ripple, null);
            viewHolder = new HolderView();

            viewHolder.iv_adapter_proquery_img = (RoundedImageView) convertView.findViewById(R.id.iv_adapter_proquery_img);
            viewHolder.iv_adapter_proquery_name = (TextView) convertView.findViewById(R.id.iv_adapter_proquery_name);
            viewHolder.iv_adapter_proquery_duty = (TextView) convertView.findViewById(R.id.iv_adapter_proquery_duty);
            viewHolder.tv_adapter_proquery_location = (TextView) convertView.findViewById(R.id.tv_adapter_proquery_location);
            viewHolder.tv_adapter_proquery_time = (TextView) convertView.findViewById(R.id.tv_adapter_proquery_time);
            viewHolder.lv_adapter_proquery_time = (ListViewForScrollView) convertView.findViewById(R.id.lv_adapter_proquery_time);
            viewHolder.iv_adapter_proquery_time = (ImageView) convertView.findViewById(R.id.iv_adapter_proquery_time);
            viewHolder.rl_adapter_proquery_time = (RelativeLayout) convertView.findViewById(R.id.rl_adapter_proquery_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HolderView) convertView.getTag();
        }

        // Every element must be an InvtList, or this cast throws.
        QueryMyProListResponse.InvtList item = (QueryMyProListResponse.InvtList) list.get(position);

        //logo
        if (!isEmpty(item.logoUrlpath)) {
            // The image view's tag is set to the URL and compared with it before ImageLoadUtil
            // receives the URL, the ico_org drawable and the view. With no URL, ico_org is set
            // directly, which also replaces a logo left behind by a recycled row.
            viewHolder.iv_adapter_proquery_img.setTag(item.logoUrlpath);
            if (viewHolder.iv_adapter_proquery_img.getTag() != null && viewHolder.iv_adapter_proquery_img.getTag().equals(item.logoUrlpath)) {
                ImageLoadUtil.load(item.logoUrlpath, R.drawable.ico_org, viewHolder.iv_adapter_proquery_img);
            } else {
                viewHolder.iv_adapter_proquery_img.setImageResource(R.drawable.ico_org);
            }
        } else {
            viewHolder.iv_adapter_proquery_img.setImageResource(R.drawable.ico_org);
        }
        //投资人
        viewHolder.iv_adapter_proquery_name.setText(item.name);

        //职务
        viewHolder.iv_adapter_proquery_duty.setText(item.duty + "  " + item.institutionsName);

        //地区
        viewHolder.tv_adapter_proquery_location.setText(item.area);

        //1：历史拨打电话 2： 收藏项目  3： 下载记录
        if ("1".equals(tag)) {
            if (!isEmpty(item.historyViewTime)) {
                try {
                    viewHolder.tv_adapter_proquery_time.setText(Html.fromHtml("<font color = \"#797979\">最新拨打电话时间 </font>"
                            + DateUtil.getYMDTFA(item.historyViewTime)));
                } catch (ParseException e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
            viewHolder.rl_adapter_proquery_time.setVisibility(View.VISIBLE);

        } else if ("2".equals(tag)) {
            if (!isEmpty(item.historyViewTime)) {
                try {
                    viewHolder.tv_adapter_proquery_time.setText(Html.fromHtml("<font color = \"#797979\">收藏项目时间 </font>"
                            + DateUtil.getYMDTFA(item.historyViewTime)));
                } catch (ParseException e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
            viewHolder.rl_adapter_proquery_time.setVisibility(View.INVISIBLE);;

        } else if ("3".equals(tag)) {
            if (!isEmpty(item.historyViewTime)) {
                try {
                    viewHolder.tv_adapter_proquery_time.setText(Html.fromHtml("<font color = \"#797979\">下载时间 </font>"
                            + DateUtil.getYMDTFA(item.historyViewTime)));
                } catch (ParseException e) {
                    Lg.print("Exception", e.getMessage());
                }
            }
            viewHolder.rl_adapter_proquery_time.setVisibility(View.INVISIBLE);;
        }

        //历史拨打电话
        if (!isEmpty(item.historyViewTimeList)) {
            if (item.historyViewTimeList.size() > 0) {
                viewHolder.iv_adapter_proquery_time.setVisibility(View.VISIBLE);
                MyProTimeListitemAdapter adapter = new MyProTimeListitemAdapter(context, item.historyViewTimeList, tag);
                viewHolder.lv_adapter_proquery_time.setAdapter(adapter);
                // The listener needs a final copy of the holder because viewHolder is assigned in
                // more than one place.
                final HolderView finalViewHolder = viewHolder;
                // A tag of "0" means collapsed, so a click sets "1", arrow_up and a visible list.
                // Any other value, including no tag at all, collapses the row to "0", arrow_down
                // and GONE.
                viewHolder.rl_adapter_proquery_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //列表开关
                        if ("0".equals(finalViewHolder.iv_adapter_proquery_time.getTag())) {
                            finalViewHolder.iv_adapter_proquery_time.setTag("1");
                            finalViewHolder.iv_adapter_proquery_time.setImageResource(R.drawable.arrow_up);
                            finalViewHolder.lv_adapter_proquery_time.setVisibility(View.VISIBLE);
                        } else {
                            finalViewHolder.iv_adapter_proquery_time.setTag("0");
                            finalViewHolder.iv_adapter_proquery_time.setImageResource(R.drawable.arrow_down);
                            finalViewHolder.lv_adapter_proquery_time.setVisibility(View.GONE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // With nothing to expand, the row is reset to collapsed and its click listener is
                // removed, so a recycled row cannot toggle a stale nested list.
                viewHolder.iv_adapter_proquery_time.setVisibility(View.GONE);
                viewHolder.iv_adapter_proquery_time.setTag("0");
                viewHolder.iv_adapter_proquery_time.setImageResource(R.drawable.arrow_down);
                viewHolder.lv_adapter_proquery_time.setVisibility(View.GONE);
                viewHolder.rl_adapter_proquery_time.setOnClickListener(null);
            }
        } else {
            // The same collapsed reset applies when isEmpty reports the list itself as empty.
            viewHolder.iv_adapter_proquery_time.setVisibility(View.GONE);
            viewHolder.iv_adapter_proquery_time.setTag("0");
            viewHolder.iv_adapter_proquery_time.setImageResource(R.drawable.arrow_down);
            viewHolder.lv_adapter_proquery_time.setVisibility(View.GONE);
            viewHolder.rl_adapter_proquery_time.setOnClickListener(null);
        }


        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only once per inflated row.
     */
    public class HolderView {
        public RoundedImageView iv_adapter_proquery_img;
        public TextView iv_adapter_proquery_name, iv_adapter_proquery_duty, tv_adapter_proquery_location, tv_adapter_proquery_time;
        public ListViewForScrollView lv_adapter_proquery_time;
        public ImageView iv_adapter_proquery_time;
        public RelativeLayout rl_adapter_proquery_time;

    }
}
