/*
 * Shows a list of ScinsparkList entries, each with logo, name, project and activity counts and one
 * highlighted count whose kind follows the shared sort setting
 * ProjectModule.getInstance().scinsparksort. The name color depends on whether the entry's accID
 * is in LoginMoudle.getInstance().proId, singleton state read on every bind. Counts pass through
 * setNum, which rescales strings of five or more characters into units of ten thousand. The
 * context must be an NActivity, because getView casts it to call isEmpty.
 */
package cn.pelvelin.My.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.QueryScinsparkResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.XCRoundRectImageView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;

public class QueryScinsparkListAdapter extends BasicAdapter {

    /**
     * Starts at -1; only setSelect changes it, copying the same index into position as well.
     */
    private int cur_position = -1;

    private List<?> list;

    private int position = -1;

    private Context context;

    /**
     * Shared by all calls: each getView overwrites it with the holder of the row being bound.
     */
    HolderView holder = null;

    public QueryScinsparkListAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_queryscinspark, null);
            holder = new HolderView();
            holder.adapter_queryscinspark_logoUrlPath = (XCRoundRectImageView) convertView.findViewById(R.id.adapter_queryscinspark_logoUrlPath);
            holder.adapter_queryscinspark_name = (TextView) convertView.findViewById(R.id.adapter_queryscinspark_name);

            holder.adapter_queryscinspark_projectSum = (TextView) convertView.findViewById(R.id.adapter_queryscinspark_projectSum);
            holder.adapter_queryscinspark_roadTotal = (TextView) convertView.findViewById(R.id.adapter_queryscinspark_roadTotal);
            holder.adapter_queryscinspark_projectQuery = (TextView) convertView.findViewById(R.id.adapter_queryscinspark_projectQuery);
            holder.adapter_queryscinspark_scinsparksorttype = (TextView) convertView.findViewById(R.id.adapter_queryscinspark_scinsparksorttype);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        QueryScinsparkResponse.ScinsparkList data = (QueryScinsparkResponse.ScinsparkList) list.get(pos);

        // When the element isEmpty, nothing is bound and the recycled view is returned with its
        // old content.
        if (!isEmpty(data)) {
            Set<String> proid = LoginMoudle.getInstance().proId;
            // The context is cast to NActivity, so any other context type fails here; a contained
            // accID gets grey #999da6 and others dark #383838, while an empty set leaves the name
            // color unchanged.
            if (!((NActivity) context).isEmpty(proid)) {
                if (proid.contains(data.accID)) {
                    holder.adapter_queryscinspark_name.setTextColor(Color.parseColor("#999da6"));
                } else {
                    holder.adapter_queryscinspark_name.setTextColor(Color.parseColor("#383838"));
                }
            }
            holder.adapter_queryscinspark_name.setText(data.name);
            holder.adapter_queryscinspark_name.setTag(pos);

            holder.adapter_queryscinspark_logoUrlPath.setTag(data.logoUrlPath);
            // A non-empty logo URL is loaded with project_default as placeholder; an empty one
            // sets project_default directly so recycled rows drop the old logo.
            if (holder.adapter_queryscinspark_logoUrlPath.getTag() != null && holder.adapter_queryscinspark_logoUrlPath.getTag().equals(data.logoUrlPath)) {
                if (!isEmpty(data.logoUrlPath)) {
                    ImageLoadUtil.load(data.logoUrlPath, R.drawable.project_default, holder.adapter_queryscinspark_logoUrlPath);
                } else {
                    holder.adapter_queryscinspark_logoUrlPath.setImageResource(R.drawable.project_default);
                }
            } else {
                holder.adapter_queryscinspark_logoUrlPath.setImageResource(R.drawable.project_default);
            }
            // Each count line is set only when its value is non-empty, e.g. projectSum "25" gives
            // the label with 25, and "123456" gives the label with 12.35万.
            if (!isEmpty(data.projectSum)) {

                holder.adapter_queryscinspark_projectSum.setText("推荐项目" + setNum(data.projectSum) + "个");

            }
            if (!isEmpty(data.roadTotal)) {

                holder.adapter_queryscinspark_roadTotal.setText("活动" + setNum(data.roadTotal) + "场");

            }
            // The sort setting picks the highlighted label and value: "0" shows projectSum, "1"
            // projectCard, "2" projectQuery and "3" projectBP; any other value leaves both views
            // untouched.
            if ("0".equals(ProjectModule.getInstance().scinsparksort)) {

                holder.adapter_queryscinspark_scinsparksorttype.setText("项目数");
                holder.adapter_queryscinspark_projectQuery.setText(setNum(data.projectSum));
            }
            if ("1".equals(ProjectModule.getInstance().scinsparksort)) {

                holder.adapter_queryscinspark_scinsparksorttype.setText("名片数");
                holder.adapter_queryscinspark_projectQuery.setText(setNum(data.projectCard));
            }
            if ("2".equals(ProjectModule.getInstance().scinsparksort)) {

                holder.adapter_queryscinspark_scinsparksorttype.setText("查看数");
                holder.adapter_queryscinspark_projectQuery.setText(setNum(data.projectQuery));
            }
            if ("3".equals(ProjectModule.getInstance().scinsparksort)) {
                holder.adapter_queryscinspark_scinsparksorttype.setText("下载数");
                holder.adapter_queryscinspark_projectQuery.setText(setNum(data.projectBP));
            }

        } else {
            holder = (HolderView) convertView.getTag();
        }
        return convertView;
    }

    public void setSelect(int pos) {
        cur_position = pos;
        position = cur_position;
    }

    /**
     * Returns "" for empty input, the input unchanged when it has fewer than five characters (e.g.
     * "9999"), and otherwise the number divided by 10000 with two decimals and the 万 suffix.
     */
    private String setNum(String data) {
        String str = "";
        if (!isEmpty(data)) {
            // The check counts characters, not magnitude: "1000.5" has six, so it becomes 0.10005
            // and formats as "0.10万", while "9999" stays as is.
            if (data.length() >= 5) {
                DecimalFormat df;
                try {
                    df = new DecimalFormat();
                    // 万 is not a pattern symbol, so DecimalFormat prints it as a literal suffix
                    // after the two fixed decimals; "123456" gives 12.3456, shown as "12.35万".
                    df.applyPattern("0.00万");
                    str = df.format(Double.parseDouble(data) / 10000);
                } catch (NumberFormatException e) {
                    Lg.print("Exception", e.getMessage());
                }

            } else {
                str = data;
            }
        }
        return str;
    }

    /**
     * Caches one row's child views; getView stores it as the row's tag and reads it back on
     * recycled rows.
     */
    public class HolderView {
        public XCRoundRectImageView adapter_queryscinspark_logoUrlPath;
        public TextView adapter_queryscinspark_name;
        public TextView adapter_queryscinspark_projectSum;
        public TextView adapter_queryscinspark_roadTotal;
        public TextView adapter_queryscinspark_projectQuery;
        public TextView adapter_queryscinspark_scinsparksorttype;

    }
}
